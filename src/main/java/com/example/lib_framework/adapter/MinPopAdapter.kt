/*
 * Rows of chart periods, each showing the ChartType constant's name, such as M15, in its tv text
 * view.
 */
package com.example.lib_framework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.lib_framework.R
import com.example.lib_framework.helper.ChartType

class MinPopAdapter : BaseQuickAdapter<ChartType, BaseViewHolder>(R.layout.item_text) {
    override fun convert(holder: BaseViewHolder, item: ChartType) {
        holder.setText(R.id.tv, item.name)
    }
}
