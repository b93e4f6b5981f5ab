/*
 * Picks the title and body strings from the launch intent's action. Any action other than the
 * password and privacy routes, including null, shows the user agreement.
 */
package com.example.lib_main.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.example.lib_main.R

/**
 * 忘记密码, 隐私政策, 用户协议: 按路由显示标题与正文
 */
class TextActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        // The actions match the route strings passed to BaseMvvmActivity.navigate.
        val (title, text) = when (intent.action) {
            "/login/activity/password" -> R.string.s_forget_password to R.string.s_forget_password_text
            "/main/activity/privacy_policy" -> R.string.s_privacy_policy to R.string.s_privacy_policy_text
            else -> R.string.s_user_agreement to R.string.s_user_agreement_text
        }
        findViewById<TextView>(R.id.tv_title).setText(title)
        findViewById<TextView>(R.id.tv_text).setText(text)
    }
}
