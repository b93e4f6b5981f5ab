// 手写的 data binding 生成类
package androidx.databinding;

/**
 * Has no members, so bindings cannot call anything on it.
 */
public interface DataBindingComponent {
}
