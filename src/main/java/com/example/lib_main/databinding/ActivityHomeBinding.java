// 手写的 data binding 生成类 (Maven 构建中不运行 data binding 编译器)
package com.example.lib_main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.example.lib_main.R;

/**
 * Binds only the menu button tv_menu, which is looked up once from the root.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    public final TextView tvMenu;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        // Declares zero observed fields, so onFieldChange never reports a change.
        super(component, root, 0);
        tvMenu = root.findViewById(R.id.tv_menu);
    }
    /**
     * Accepts no variable, so the viewModel that BaseMvvmActivity passes is dropped and nothing in
     * this layout reaches HomeViewModel.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public void invalidateAll() { }
}
