/*
 * Builds the four drawer items for either theme by pairing each name with the icon at the same
 * index.
 */
package com.example.lib_main.data

import android.content.Context
import com.example.lib_framework.adapter.DrawerItemBean
import com.example.lib_main.R

/**
 * 侧滑菜单条目: 切换主题, 清除缓存, 联系客服, 退出登录
 */
object DrawerDataProvide {
    private val names = intArrayOf(R.string.s_theme, R.string.s_clear_cache, R.string.s_customer_service, R.string.s_logout)

    fun getWhiteData(context: Context) =
        getData(context, R.mipmap.icon_theme_white, R.mipmap.icon_cache_white, R.mipmap.icon_service_white, R.mipmap.icon_logout_white)

    fun getNightData(context: Context) =
        getData(context, R.mipmap.icon_theme_night, R.mipmap.icon_cache_night, R.mipmap.icon_service_night, R.mipmap.icon_logout_night)

    /**
     * icons needs at least names.size entries; this order fixes the positions that HomeActivity
     * and DrawerItemAdapter rely on.
     */
    private fun getData(context: Context, vararg icons: Int) =
        names.indices.map { DrawerItemBean(icons[it], context.getString(names[it])) }.toMutableList()
}
