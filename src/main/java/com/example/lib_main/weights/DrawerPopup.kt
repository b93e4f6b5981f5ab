/*
 * Side drawer popup that lists menu items and shows the account name and whether the real or
 * analog server is active. Its colors and item list follow the stored "uiModel" preference. That
 * preference is applied in onCreate and again on each later show, so a theme change made while the
 * drawer is hidden appears when it reopens. A tapped item's position goes to the listener set
 * through setClickListener, and then the drawer closes.
 */
package com.example.lib_main.weights

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.lib_common.module.UserCache
import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.R
import com.example.lib_framework.adapter.DrawerItemAdapter
import com.example.lib_framework.manager.FileManager
import com.example.lib_framework.utils.UiUtil
import com.example.lib_main.data.DrawerDataProvide
import com.example.lib_net.manager.ServerType
import com.example.lib_net.manager.UrlManager
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView

/**
 * Description: 自定义侧滑弹窗
 */
@Suppress("DEPRECATION")
open class DrawerPopup(context: Context) : DrawerPopupView(context) {

    interface OnClickListener {
        fun click(position: Int)
    }

    /**
     * Becomes true after onCreate binds the views; show refreshes the theme only after that.
     */
    private var isCreate = false

    private lateinit var rv : RecyclerView
    private lateinit var tvName: TextView
    private lateinit var tvServerName: TextView
    private lateinit var clBg: ConstraintLayout
    private lateinit var viewLine: View
    /**
     * Read at construction and read again in onCreate and updateUIMode; any value other than
     * "whiteUIMode" selects night colors.
     */
    private var uiMode = SpUtils.getString("uiModel", "nightUIMode")

    /**
     * Paths of the app root and image directories, appended in onCreate.
     */
    private var allCacheDir = mutableListOf<String>()

    /**
     * Must be set through setClickListener before any item is tapped, or the lateinit read throws.
     */
    private lateinit var onClickListener: OnClickListener

    private val adapter: DrawerItemAdapter by lazy { DrawerItemAdapter() }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_drawer_layout
    }

    override fun onCreate() {
        super.onCreate()
        isCreate = true
        // app 根目录和图片目录
        val rootDir = FileManager.appRootDir
        val imageDir = FileManager.getImageDirectory(context).absolutePath
        allCacheDir.apply {
            add(rootDir)
            add(imageDir)
        }

        rv = findViewById(R.id.rv)
        clBg = findViewById(R.id.cl_bg)
        tvName = findViewById(R.id.tv_name)
        tvServerName = findViewById(R.id.tv_server)
        viewLine = findViewById(R.id.view_line)
        val account = UserCache.account
        val accountId = UserCache.accountId
        // An empty account string falls back to the account id.
        tvName.text = if (account != "") account else accountId

        // The adapter is attached before a theme method fills its list.
        rv.adapter = adapter
        uiMode = SpUtils.getString("uiModel", "nightUIMode")
        if (uiMode == "whiteUIMode") {
            initWhiteModeUI()
        } else {
            initNightModeUI()
        }

        // Any server type other than Real shows the analog label.
        tvServerName.text = if(UrlManager.serverType == ServerType.Real) UiUtil.getResString(context, R.string.s_real) else UiUtil.getResString(context, R.string.s_analog)

        // The position is the adapter index of the tapped item; the drawer is dismissed after the
        // listener returns.
        adapter.setOnItemClickListener { _, _, i ->
            onClickListener.click(i)
            dismiss()
        }
    }

    /**
     * Reads the preference again, lets the adapter switch its own mode, and then reloads the list
     * and colors. It needs the views bound in onCreate.
     */
    fun updateUIMode() {
        uiMode = SpUtils.getString("uiModel", "nightUIMode")
        adapter.updateUIMode()
        if (uiMode == "whiteUIMode") {
            initWhiteModeUI()
        } else {
            initNightModeUI()
        }
    }

    /**
     * 更新 Cache 大小
     * @param cacheSize [String] Cache大小
     */
    fun setCacheSize(cacheSize: String) {
        adapter.setCacheSize(cacheSize)
    }

    /**
     * 显示时若已创建, 先刷新白天/黑夜模式
     */
    override fun show(): BasePopupView {
        // Before onCreate the views are not bound yet, so onCreate applies the theme itself.
        if (isCreate) {
            updateUIMode()
        }
        return super.show()
    }

    private fun initWhiteModeUI() {
        // Each theme switch replaces the whole item list with the white-mode items.
        val list = DrawerDataProvide.getWhiteData(context)
        adapter.setList(list)
        clBg.setBackgroundColor(UiUtil.getResColor(R.color.white))
        viewLine.setBackgroundColor(UiUtil.getResColor(R.color.color_f2f2))
        tvName.setTextColor(UiUtil.getResColor(R.color.color_020))
        tvServerName.setTextColor(UiUtil.getResColor(R.color.color_020))
    }

    private fun initNightModeUI() {
        // Night mode loads its own item list and uses dark background colors.
        val list = DrawerDataProvide.getNightData(context)
        adapter.setList(list)
        clBg.setBackgroundColor(UiUtil.getResColor(R.color.color_020))
        viewLine.setBackgroundColor(UiUtil.getResColor(R.color.color_3f42))
        tvName.setTextColor(UiUtil.getResColor(R.color.color_f2f2))
        tvServerName.setTextColor(UiUtil.getResColor(R.color.color_f2f2))

    }

    /**
     * 设置子条目的点击事件
     * @param onClickListener
     */
    fun setClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

}
