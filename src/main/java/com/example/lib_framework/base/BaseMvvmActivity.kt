/*
 * Activity base that creates the ViewModel and the data binding, then runs initView and initData.
 * onCreate finds the ViewModel class by reflection, binds it under bindVariableId and registers
 * with EventBus, and onDestroy unregisters. navigate launches another screen of this app by intent
 * action.
 */
package com.example.lib_framework.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.lib_framework.toast.ToastTool
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

abstract class BaseMvvmActivity<B : ViewDataBinding, VM : ViewModel> : FragmentActivity() {
    lateinit var bindingView: B
    lateinit var viewModel: VM
    private val loading by lazy { Dialog(this).apply { setContentView(ProgressBar(context)) } }

    abstract fun getLayoutRes(): Int
    abstract fun bindVariableId(): Int
    abstract fun initView()
    open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the direct superclass's type arguments, so a subclass must extend this class with
        // concrete types; index 1 is VM.
        val type = javaClass.genericSuperclass as ParameterizedType
        viewModel = ViewModelProvider(this).get(type.actualTypeArguments[1] as Class<VM>)
        bindingView = DataBindingUtil.setContentView(this, getLayoutRes())
        bindingView.setVariable(bindVariableId(), viewModel)
        // EventBus rejects a subscriber that has no public @Subscribe method, so each subclass
        // needs one.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun toast(msg: String) = ToastTool.showTips(msg)
    fun showLoading() = loading.show()
    fun dismissLoading() = loading.dismiss()

    // 路由: 启动本应用中以 path 为 action 的界面
    fun navigate(path: String) = startActivity(Intent(path).setPackage(packageName))

    fun navigateAndFinish(path: String) {
        // Throws ActivityNotFoundException, before finish runs, if no screen in this package
        // declares the action.
        navigate(path)
        finish()
    }
}
