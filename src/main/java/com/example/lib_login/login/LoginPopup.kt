/*
 * Server picker popup that draws the selected bean in holo_blue_dark and the others in color_020.
 * A tap marks only that row, reports its position and dismisses the popup.
 */
package com.example.lib_login.login

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.lib_framework.module.LoginTypeBean
import com.example.lib_framework.utils.UiUtil
import com.example.lib_login.R
import com.lxj.xpopup.core.BasePopupView

/**
 * 服务器选择弹窗, 标记选中的服务器
 */
class LoginPopup(context: Context) : BasePopupView(context) {
    interface CallBack {
        fun onCallBack(position: Int)
    }

    private lateinit var callBack: CallBack
    private val adapter = object : BaseQuickAdapter<LoginTypeBean, BaseViewHolder>(R.layout.item_text) {
        override fun convert(holder: BaseViewHolder, item: LoginTypeBean) {
            holder.setText(R.id.tv, item.name)
                .setTextColor(R.id.tv, UiUtil.getResColor(if (item.selected) android.R.color.holo_blue_dark else R.color.color_020))
        }
    }

    fun setData(list: MutableList<LoginTypeBean>) = adapter.setList(list)

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    override fun getImplLayoutId() = R.layout.min_popup

    override fun onCreate() = initList(adapter) { position ->
        adapter.data.forEachIndexed { i, bean -> bean.selected = i == position }
        callBack.onCallBack(position)
    }
}

// 白底列表弹窗: 点击一项后回调并关闭
internal fun <T> BasePopupView.initList(adapter: BaseQuickAdapter<T, BaseViewHolder>, onChoose: (Int) -> Unit) {
    setBackgroundColor(UiUtil.getResColor(R.color.white))
    // Both popups use min_popup, which must contain an rv RecyclerView, or the next line throws.
    val rv = findViewById<RecyclerView>(R.id.rv)
    rv.layoutManager = LinearLayoutManager(context)
    rv.adapter = adapter
    // onChoose runs before dismiss, so the caller handles the tap while the popup is still
    // showing.
    adapter.setOnItemClickListener { _, _, position ->
        onChoose(position)
        dismiss()
    }
}
