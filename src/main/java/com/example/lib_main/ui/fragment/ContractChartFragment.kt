/*
 * Keeps the current contract and chart period and redraws three labels from them in showData.
 * setData may arrive before the view exists; showData then returns early, and onViewCreated draws
 * the labels later.
 */
package com.example.lib_main.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.lib_framework.helper.ChartType
import com.example.lib_framework.module.ContractInfoBean
import com.example.lib_main.R
import com.example.lib_main.weights.MinPopWindows
import com.lxj.xpopup.XPopup

/**
 * 合约图表面板: 合约名, 最新价与 K 线周期; "更多" 弹出其余周期
 */
class ContractChartFragment : Fragment(R.layout.fragment_contract_chart) {
    private var contractInfoBean: ContractInfoBean? = null
    /**
     * Starts at D1; only the More popup changes it.
     */
    private var chartType = ChartType.D1

    fun setData(value: ContractInfoBean) {
        contractInfoBean = value
        showData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val more = view.findViewById<View>(R.id.tv_more)
        more.setOnClickListener {
            // Creates a new popup on each tap; its choice replaces chartType and redraws the
            // labels.
            val popup = MinPopWindows(requireContext())
            popup.setClickListener(object : MinPopWindows.OnClickListener {
                override fun click(chartType: ChartType) {
                    this@ContractChartFragment.chartType = chartType
                    showData()
                }
            })
            // The popup is anchored at the More view.
            XPopup.Builder(requireContext()).atView(more).asCustom(popup).show()
        }
        showData()
    }

    private fun showData() {
        val view = view ?: return
        // A null contract gives null text, which TextView shows as empty.
        view.findViewById<TextView>(R.id.tv_name).text = contractInfoBean?.name
        view.findViewById<TextView>(R.id.tv_price).text = contractInfoBean?.lastPrice
        view.findViewById<TextView>(R.id.tv_period).text = chartType.name
    }
}
