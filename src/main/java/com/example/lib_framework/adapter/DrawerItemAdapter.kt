/*
 * Drawer menu rows show an icon, a name and, on row 1 only, the cache size. Text is colored by the
 * stored theme: "whiteUIMode" picks color_020 and any other value picks color_f2f2.
 */
package com.example.lib_framework.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.R
import com.example.lib_framework.utils.UiUtil

class DrawerItemBean(val icon: Int, val name: String)

class DrawerItemAdapter : BaseQuickAdapter<DrawerItemBean, BaseViewHolder>(R.layout.item_drawer) {
    private var uiMode = SpUtils.getString("uiModel", "nightUIMode")
    private var cacheSize = ""

    override fun convert(holder: BaseViewHolder, item: DrawerItemBean) {
        val color = UiUtil.getResColor(if (uiMode == "whiteUIMode") R.color.color_020 else R.color.color_f2f2)
        holder.getView<ImageView>(R.id.iv_icon).setImageResource(item.icon)
        holder.setText(R.id.tv_name, item.name).setTextColor(R.id.tv_name, color)
        // 第二项为清除缓存, 显示缓存大小
        holder.setText(R.id.tv_size, if (holder.layoutPosition == 1) cacheSize else "").setTextColor(R.id.tv_size, color)
    }

    /**
     * Rereads the theme only; rows already on screen keep their old color until they are bound
     * again.
     */
    fun updateUIMode() {
        uiMode = SpUtils.getString("uiModel", "nightUIMode")
    }

    fun setCacheSize(cacheSize: String) {
        this.cacheSize = cacheSize
        notifyItemChanged(1)
    }
}
