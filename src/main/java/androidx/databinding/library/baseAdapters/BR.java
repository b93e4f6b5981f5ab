// 手写的 data binding 生成类
package androidx.databinding.library.baseAdapters;

public class BR {
    /**
     * These are the ids passed to setVariable. ActivityLoginBinding accepts only viewModel.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}
