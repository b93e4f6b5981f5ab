// 手写的 data binding 生成类 (Maven 构建中不运行 data binding 编译器)
package com.example.lib_main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.example.lib_main.R;

/**
 * Holds the trade layout's views, each found once by id in the constructor; a missing id leaves
 * its field null.
 */
public class FragmentTradeBinding extends ViewDataBinding {
    /**
     * tvSearchTx opens the contract chooser when tapped.
     */
    public final TextView tvTitle, tvSearchTx, tvLastPrice, tvSellPrice, tvBuyPrice;
    /**
     * etPrice, tvPlus and tvMinus are handed to the price stepper in TradeFragment.onViewCreated.
     */
    public final EditText etPrice;
    public final TextView tvMinus, tvPlus;
    /**
     * TradeFragment.initPositionCount writes "1" here.
     */
    public final EditText etNum;
    /**
     * tvPositionNum shows the held volume from SubscribeData through updateCloseOutPositionNum.
     */
    public final TextView tvPositionNum, tvBuyNumTx, tvSellNumTx;

    public FragmentTradeBinding(DataBindingComponent component, View root) {
        // Declares zero observed fields, which matches onFieldChange.
        super(component, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvSearchTx = root.findViewById(R.id.tv_search_tx);
        tvLastPrice = root.findViewById(R.id.tv_last_price);
        tvSellPrice = root.findViewById(R.id.tv_sell_price);
        tvBuyPrice = root.findViewById(R.id.tv_buy_price);
        etPrice = root.findViewById(R.id.et_price);
        tvMinus = root.findViewById(R.id.tv_minus);
        tvPlus = root.findViewById(R.id.tv_plus);
        etNum = root.findViewById(R.id.et_num);
        tvPositionNum = root.findViewById(R.id.tv_position_num);
        tvBuyNumTx = root.findViewById(R.id.tv_buy_num_tx);
        tvSellNumTx = root.findViewById(R.id.tv_sell_num_tx);
    }
    /**
     * Takes no variables and runs no expressions, so view contents come only from fragment code.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public void invalidateAll() { }
}
