/*
 * Home screen whose menu button opens a drawer popup. Drawer taps act by position: 0 flips the
 * stored theme, 1 empties the cache and image directories and shows the new size, 2 opens the
 * customer service URL, and any other position logs out. Logout clears the login data and routes
 * to the login screen, finishing this one. An event on the UN_LOGIN channel triggers logout too.
 */
package com.example.lib_main.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.ViewModel
import com.example.lib_common.module.EventMessage
import com.example.lib_common.module.UserCache
import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.base.BaseMvvmActivity
import com.example.lib_framework.ext.onClick
import com.example.lib_framework.manager.FileManager
import com.example.lib_main.R
import com.example.lib_main.databinding.ActivityHomeBinding
import com.example.lib_main.weights.DrawerPopup
import com.example.lib_net.manager.UrlManager
import com.example.lib_net.manager.WebSocketEvent
import com.lxj.xpopup.XPopup
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Empty, but the base class needs a concrete ViewModel type argument to create one by reflection.
 */
class HomeViewModel : ViewModel()

/**
 * 首页: 交易界面与侧滑菜单
 */
class HomeActivity : BaseMvvmActivity<ActivityHomeBinding, HomeViewModel>() {
    private val drawerPopup by lazy { DrawerPopup(this) }

    override fun getLayoutRes() = R.layout.activity_home

    override fun bindVariableId() = BR.viewModel

    override fun initView() {
        drawerPopup.setClickListener(object : DrawerPopup.OnClickListener {
            override fun click(position: Int) {
                when (position) {
                    0 -> {
                        // An unset value reads as nightUIMode, so the first toggle stores
                        // whiteUIMode.
                        val white = SpUtils.getString("uiModel", "nightUIMode") == "whiteUIMode"
                        SpUtils.put("uiModel", if (white) "nightUIMode" else "whiteUIMode")
                        drawerPopup.updateUIMode()
                    }
                    1 -> {
                        // Deletes each directory's contents but keeps the directories; a missing
                        // one gives null and is skipped.
                        cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
                        drawerPopup.setCacheSize(cacheSize())
                    }
                    2 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.customerServerUrl)))
                    else -> logout()
                }
            }
        })
        bindingView.tvMenu.onClick {
            // Recomputed on each open so that the drawer shows the current size.
            drawerPopup.setCacheSize(cacheSize())
            XPopup.Builder(this).asCustom(drawerPopup).show()
        }
    }

    private fun cacheDirs() = listOf(File(FileManager.appRootDir), FileManager.getImageDirectory(this))

    /**
     * Sums the length of every walked entry in MiB and formats it with the default locale, so
     * 3,145,728 bytes gives "3.00M".
     */
    private fun cacheSize() = "%.2fM".format(cacheDirs().sumOf { dir -> dir.walk().sumOf { it.length() } } / 1048576.0)

    private fun logout() {
        UserCache.clearUserInfo()
        navigateAndFinish("/login/activity/login")
    }

    // 账号在别处登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        if (event.channel == WebSocketEvent.UN_LOGIN.event) logout()
    }
}
