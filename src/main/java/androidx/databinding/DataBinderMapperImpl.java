// 手写的 data binding 生成类: 按布局创建对应的 binding
package androidx.databinding;

import android.view.View;
import com.example.lib_login.databinding.ActivityLoginBinding;
import com.example.lib_main.databinding.ActivityHomeBinding;
import com.example.lib_main.databinding.FragmentTradeBinding;
import com.java.ys_client.R;

/**
 * Maps a layout id to its binding class; DataBindingUtil looks bindings up through this class, so
 * a layout not listed in getDataBinder gets no binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Compares layoutId with each of the three layouts in turn; any other id yields null.
     */
    @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(component, view);
        if (layoutId == R.layout.activity_home) return new ActivityHomeBinding(component, view);
        if (layoutId == R.layout.fragment_trade) return new FragmentTradeBinding(component, view);
        return null;
    }
    /**
     * Multi-root layouts are never bound: this variant returns null for every id.
     */
    @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) { return null; }
    @Override public int getLayoutId(String tag) { return 0; }
    @Override public String convertBrIdToString(int id) { return null; }
}
