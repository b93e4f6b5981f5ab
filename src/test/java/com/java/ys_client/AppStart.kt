package com.java.ys_client

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tradeserver.TradeServer

// The start (mvn -q test -Dtest=AppStart): the launcher activity against the stand-in server; prints the
// screen's texts and the websocket connect that the server received, writes target/start.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val root = startApp().window.decorView
        val end = System.currentTimeMillis() + 2000
        // Runs the main looper for two seconds so server replies reach the screen before its texts
        // are read.
        waitUntil { System.currentTimeMillis() > end }
        println("screen: " + texts(root).filter { it.isNotEmpty() })
        // Blocks with no timeout until the server has recorded a request.
        val connect = TradeServer.server.takeRequest()
        println("stand-in received: ${connect.requestLine} X-API-TOKEN: ${connect.getHeader("X-API-TOKEN")}")
        // Drawn at the root's laid-out size. NATIVE graphics mode makes the saved pixels real.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
