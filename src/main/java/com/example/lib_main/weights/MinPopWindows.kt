/*
 * Shows a bubble popup listing the chart periods that fall beyond the first maxNum + 1 entries of
 * the period list, and reports the one the user taps. onCreate reads the saved list, or a fixed
 * default when none is saved, and keeps only the tail. It binds that tail to a vertical
 * RecyclerView, and a tap calls the listener and closes the popup. Call setMaxNum and
 * setClickListener before the popup is created, since onCreate and the tap handler read them.
 */
package com.example.lib_main.weights

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.R
import com.example.lib_framework.adapter.MinPopAdapter
import com.example.lib_framework.helper.ChartType
import com.example.lib_framework.utils.UiUtil
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils

class MinPopWindows(context: Context) : BubbleAttachPopupView(context) {
    private val minPopAdapter: MinPopAdapter by lazy {
        MinPopAdapter()
    }

    /**
     * Positions 0 through maxNum are left out of the popup; it is read only when onCreate runs.
     */
    private var maxNum = 5

    fun setMaxNum(maxNum: Int) {
        this.maxNum = maxNum
    }

    interface OnClickListener {
        fun click(chartType: ChartType)
    }

    /**
     * Must be set before any item is tapped, otherwise the lateinit access throws.
     */
    private lateinit var onClickListener: OnClickListener
    fun setClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.min_popup
    }

    override fun onCreate() {
        super.onCreate()
        setBubbleBgColor(UiUtil.getResColor(R.color.color_f2f2))
        setArrowRadius(XPopupUtils.dp2px(context, 2f))
        val chartList = mutableListOf<ChartType>()

        // When no value is saved this yields an empty list, which selects the default periods
        // below.
        val allList = SpUtils.mmkv.decodeString("chartPeriodList")
            ?.let {
                SpUtils.gson.fromJson<MutableList<ChartType>>(
                    it, object : TypeToken<MutableList<ChartType>>() {}.type
                )!!
            } ?: mutableListOf()

        val periodList = if (allList.isEmpty()) {
            mutableListOf(
                ChartType.D1,
                ChartType.M1,
                ChartType.M5,
                ChartType.M15,
                ChartType.M30,
                ChartType.H1,
                ChartType.H2,
                ChartType.H4,
                ChartType.W1,
                ChartType.MN1,
                ChartType.S15,
                ChartType.M3,
                ChartType.M10
            )
        } else {
            allList
        }

        // Only the periods after the first maxNum + 1 entries go into the popup
        if (periodList.size > maxNum + 1) {
            // With the 13 defaults and maxNum 5, indices 6 to 12 are added: H2, H4, W1, MN1, S15,
            // M3, M10. A list of six or fewer entries leaves the popup empty.
            periodList.forEachIndexed { index, chartType ->
                if (index > maxNum) {
                    chartList.add(chartType)
                }
            }
        }
        val rv = findViewById<RecyclerView>(R.id.rv)
        minPopAdapter.setList(chartList)
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        rv.adapter = minPopAdapter
        minPopAdapter.setOnItemClickListener { _, _, position ->
            onClickListener.click(chartList[position])
            dismiss()
        }
    }
}
