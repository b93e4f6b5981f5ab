/*
 * Sends the login request on viewModelScope and turns the caller's loading indicator on before the
 * request and off after it.
 */
package com.example.lib_login.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.lib_net.manager.HttpManager
import kotlinx.coroutines.launch

class ViewModelLogin : ViewModel() {
    val loginLiveData = MutableLiveData<String?>()

    // 登录请求; 结果由 websocket 的 user_login 事件返回, 请求失败时经 loginLiveData 提示
    fun login(account: String, password: String, type: Int, loading: (Boolean) -> Unit) {
        loading(true)
        viewModelScope.launch {
            try {
                HttpManager.createHttpClient()
                    .login(mapOf("account" to account, "password" to password, "type" to type.toString()))
            } catch (e: Exception) {
                // Runs on the main thread, which is viewModelScope's dispatcher, so value is set
                // directly; a missing message is posted as null.
                loginLiveData.value = e.message
            }
            // Reached on success and failure alike, because the catch swallows the exception.
            loading(false)
        }
    }
}
