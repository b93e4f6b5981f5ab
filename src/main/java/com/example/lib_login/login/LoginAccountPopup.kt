/*
 * Popup that lists saved accounts by name. A tap passes the row position to the callback and
 * dismisses the popup. setCallBack must run before any tap, because callBack is lateinit and the
 * tap would throw.
 */
package com.example.lib_login.login

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.lib_framework.module.AccountBean
import com.example.lib_framework.utils.UiUtil
import com.example.lib_login.R
import com.lxj.xpopup.core.BasePopupView

/**
 * 已保存账户选择弹窗
 */
class LoginAccountPopup(context: Context) : BasePopupView(context) {
    interface CallBack {
        fun onCallBack(position: Int)
    }

    private lateinit var callBack: CallBack
    private val adapter = object : BaseQuickAdapter<AccountBean, BaseViewHolder>(R.layout.item_text) {
        override fun convert(holder: BaseViewHolder, item: AccountBean) {
            // Text is always color_020, whatever the stored theme is.
            holder.setText(R.id.tv, item.account).setTextColor(R.id.tv, UiUtil.getResColor(R.color.color_020))
        }
    }

    /**
     * Replaces the rows; the position sent to the callback indexes this list.
     */
    fun setData(list: MutableList<AccountBean>) = adapter.setList(list)

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    override fun getImplLayoutId() = R.layout.min_popup

    override fun onCreate() = initList(adapter) { callBack.onCallBack(it) }
}
