// 手写的 data binding 生成类 (Maven 构建中不运行 data binding 编译器)
package com.example.lib_login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import com.example.lib_login.R;
import com.example.lib_login.login.ViewModelLogin;

/**
 * Looks up each view of the login layout once by id; a field is null if the layout lacks that id.
 * No binding expressions run, so the views change only through code.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Fields are final and filled only in the constructor, so they always point at views of this
     * root.
     */
    public final EditText etAccount, etPassword;
    public final ImageView ivPasswordToggle, ivAgree, ivRememberPw, ivSelAccount;
    public final LinearLayout llSelAccount, rlServer;
    public final TextView tvServerType, tvForgetPassword, tvPolicy, tvAgreement, btn;
    protected ViewModelLogin mViewModel;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        // Declares 0 observed fields, which is why onFieldChange never reports a change.
        super(component, root, 0);
        etAccount = root.findViewById(R.id.et_account);
        etPassword = root.findViewById(R.id.et_password);
        ivPasswordToggle = root.findViewById(R.id.iv_password_toggle);
        ivAgree = root.findViewById(R.id.iv_agree);
        ivRememberPw = root.findViewById(R.id.iv_remember_pw);
        ivSelAccount = root.findViewById(R.id.iv_sel_account);
        llSelAccount = root.findViewById(R.id.ll_sel_account);
        rlServer = root.findViewById(R.id.rl_server);
        tvServerType = root.findViewById(R.id.tv_server_type);
        tvForgetPassword = root.findViewById(R.id.tv_forget_password);
        tvPolicy = root.findViewById(R.id.tv_policy);
        tvAgreement = root.findViewById(R.id.tv_agreement);
        btn = root.findViewById(R.id.btn);
    }
    /**
     * Only BR.viewModel is accepted, and its value must be a ViewModelLogin or the cast throws.
     * Other ids return false and leave mViewModel unchanged.
     */
    @Override public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) return false;
        mViewModel = (ViewModelLogin) variable;
        return true;
    }
    /**
     * Empty, so executePendingBindings pushes nothing from mViewModel into the views.
     */
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public void invalidateAll() { }
}
