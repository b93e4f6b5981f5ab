/*
 * Runs the login screen: it checks the agreement flag and the typed credentials, then asks the
 * view model to log in, while the final success or failure arrives separately as an EventBus
 * message handled in onEvent. Picking a server from the popup writes that server's hosts and type
 * into UserCache and UrlManager, reloads the saved accounts for that server type and reconnects
 * the websocket. Saved accounts are kept as a JSON list in MMKV, with one key for the Real type
 * and another for every other type. The account and password fields are set by toLogin and read
 * back by onEvent.
 */
package com.example.lib_login.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.annotation.LayoutRes
import com.example.lib_common.module.EventMessage
import com.example.lib_common.module.UserCache
import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.base.BaseMvvmActivity
import com.example.lib_framework.ext.getDp2px
import com.example.lib_framework.ext.gone
import com.example.lib_framework.ext.onClick
import com.example.lib_framework.ext.visible
import com.example.lib_framework.module.AccountBean
import com.example.lib_framework.module.LoginTypeBean
import com.example.lib_framework.module.WsLoginEventBean
import com.example.lib_framework.toast.ToastTool
import com.example.lib_framework.utils.UiUtil
import com.example.lib_login.R
import com.example.lib_login.databinding.ActivityLoginBinding
import com.example.lib_net.BuildConfig
import com.example.lib_net.error.LoginError
import com.example.lib_net.manager.HttpManager
import com.example.lib_net.manager.ServerType
import com.example.lib_net.manager.UrlManager
import com.example.lib_net.manager.WebSocketEvent
import com.example.lib_net.module.WebsocketBean
import com.example.lib_net.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import androidx.databinding.library.baseAdapters.BR
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *登录界面
 */
class LoginActivity constructor(
    @LayoutRes private val layoutRes: Int = R.layout.activity_login
) : BaseMvvmActivity<ActivityLoginBinding, ViewModelLogin>() {

    /**
     * Whether the password is shown as plain text; setPasswordHide flips it, and it starts false
     * to match the masked field set up in initView.
     */
    private var isShowPassword = false

    /**
     * Read once from SpUtils when the activity is built; the click handlers flip it and write it
     * back under the same key.
     */
    private var loginAgree = SpUtils.getBoolean("loginAgree")
    private var rememberPW = SpUtils.getBoolean("rememberPassword")
    /**
     * Trimmed values from the last toLogin call; onEvent reads them when the websocket confirms
     * the login, so they must still hold the values from that attempt.
     */
    private var account = ""
    private var password = ""
    /**
     * Saved accounts for the current server type, replaced by initAccount on every server change;
     * the account popup callback indexes into this list.
     */
    private var accountList: MutableList<AccountBean> = mutableListOf()

    /**
     * Lazy, so each popup is built on first use; initPopup registers both callbacks.
     */
    private val mAccountPopupSel: LoginAccountPopup by lazy { LoginAccountPopup(this) }
    private val mPopupSel: LoginPopup by lazy { LoginPopup(this) }

    // 服务器配置数据类
    data class ServerConfig(
        val name: String,
        val serverType: ServerType,
        val whichServer: Int,
        val apiHost: String,
        val chartHost: String,
        val wsHost: String
    )

    // 服务器类型列表
    private val serverTypeList by lazy {
        /**
         * The order matters because handleServerSelection maps the popup position to a
         * configuration by index; only the first entry is built with true.
         */
        mutableListOf(
            LoginTypeBean(UiUtil.getResString(this, R.string.s_spfwq), true),
            LoginTypeBean(UiUtil.getResString(this, R.string.s_spfwq1),  false),
            LoginTypeBean(UiUtil.getResString(this, R.string.s_mnfwq),  false),
            LoginTypeBean(UiUtil.getResString(this, R.string.s_mnfwq1),  false)
        )
    }

    /**
     * Defaults to activity_login through the constructor's default argument.
     */
    override fun getLayoutRes(): Int = layoutRes

    override fun bindVariableId(): Int = BR.viewModel

    override fun initView() {
        initLoginAgree()
        initRememberPW()
        initClick()
        initObserve()
        initPopup()
        // The field starts masked with the closed-eye icon, which matches isShowPassword being
        // false.
        bindingView.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
        bindingView.ivPasswordToggle.setImageResource(R.mipmap.icon_eye_close)
    }

    override fun initData() {
        super.initData()
        setupServerConfiguration()
    }

    /**
     * Applies the same configuration as position 0 in handleServerSelection, so a fresh screen
     * starts on that server.
     */
    private fun setupServerConfiguration() {
        val realServerA = ServerConfig(
            name = serverTypeList[0].name,
            serverType = ServerType.Real,
            whichServer = 1,
            apiHost = BuildConfig.API_HOST1,
            chartHost = BuildConfig.CHART_HOST1,
            wsHost = BuildConfig.WS_HOST1
        )

        updateServerConfiguration(realServerA)
    }

    private fun initClick() {
        bindingView.apply {
            // Each toggle flips its flag, redraws the icon and persists the new value.
            ivAgree.onClick {
                loginAgree = !loginAgree
                initLoginAgree()
                SpUtils.put("loginAgree",loginAgree)
            }
            ivRememberPw.onClick {
                rememberPW = !rememberPW
                initRememberPW()
                SpUtils.put("rememberPassword",rememberPW)
            }
            btn.onClick {
                // Login is refused with a hint until the agreement is accepted.
                if(!loginAgree){
                    toast(UiUtil.getResString(this@LoginActivity, R.string.s_login_hint))
                    return@onClick
                }
                toLogin()
            }
            // The chosen position comes back through the mPopupSel callback set in initPopup.
            rlServer.setOnClickListener {
                mPopupSel.setData(serverTypeList)
                XPopup.Builder(this@LoginActivity)
                    .atView(rlServer)
                    .offsetY(getDp2px(2))
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .asCustom(mPopupSel)
                    .show()
            }
            tvForgetPassword.onClick {
                navigate("/login/activity/password")
            }
            tvPolicy.onClick {
                navigate("/main/activity/privacy_policy")
            }
            tvAgreement.onClick {
                navigate("/main/activity/user_agreement")
            }
            ivPasswordToggle.onClick {
                setPasswordHide()
            }
            ivSelAccount.onClick {
                // Does nothing with no saved accounts; initAccount also hides this icon in that
                // case.
                if (accountList.isNotEmpty()) {
                    mAccountPopupSel.setData(accountList)
                    XPopup.Builder(this@LoginActivity)
                        .atView(llSelAccount)
                        .offsetY(getDp2px(2))
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .asCustom(mAccountPopupSel)
                        .show()
                }
            }
        }
    }

    // 监听返回的数据
    private fun initObserve() {
        // A null message is shown as an empty toast.
        viewModel.loginLiveData.observe(this){ result ->
            toast(result ?: "")
        }
    }

    // 弹窗回调
    private fun initPopup() {
        mAccountPopupSel.setCallBack(object : LoginAccountPopup.CallBack {
            override fun onCallBack(position: Int) {
                // The position indexes accountList as it was handed to the popup, and it fills
                // both fields from the chosen entry.
                val bean = accountList[position]
                bindingView.etAccount.setText(bean.account)
                bindingView.etPassword.setText(bean.password)
            }
        })
        mPopupSel.setCallBack(object : LoginPopup.CallBack {
            override fun onCallBack(position: Int) {
                handleServerSelection(position)
            }
        })
    }

    private fun handleServerSelection(position: Int) {
        // Maps 0 to Real/1 with HOST1, 1 to Real/2 with HOST2, 2 to Analog/1 with HOST1, and
        // anything else to Analog/2 with HOST2; for example, position 3 gives Analog, whichServer
        // 2 and the HOST2 set. Positions 0 and 2 share the same hosts and differ only in
        // serverType.
        val serverConfig = when (position) {
            0 -> ServerConfig(
                name = serverTypeList[position].name,
                serverType = ServerType.Real,
                whichServer = 1,
                apiHost = BuildConfig.API_HOST1,
                chartHost = BuildConfig.CHART_HOST1,
                wsHost = BuildConfig.WS_HOST1
            )

            1 -> ServerConfig(
                name = serverTypeList[position].name,
                serverType = ServerType.Real,
                whichServer = 2,
                apiHost = BuildConfig.API_HOST2,
                chartHost = BuildConfig.CHART_HOST2,
                wsHost = BuildConfig.WS_HOST2
            )

            2 -> ServerConfig(
                name = serverTypeList[position].name,
                serverType = ServerType.Analog,
                whichServer = 1,
                apiHost = BuildConfig.API_HOST1,
                chartHost = BuildConfig.CHART_HOST1,
                wsHost = BuildConfig.WS_HOST1
            )

            else -> ServerConfig(
                name = serverTypeList[position].name,
                serverType = ServerType.Analog,
                whichServer = 2,
                apiHost = BuildConfig.API_HOST2,
                chartHost = BuildConfig.CHART_HOST2,
                wsHost = BuildConfig.WS_HOST2
            )
        }

        updateServerConfiguration(serverConfig)
    }

    private fun updateServerConfiguration(config: ServerConfig) {
        // Cached user info is cleared on every switch, including the default one, before the new
        // server values are written.
        UserCache.clearUserInfo()
        bindingView.tvServerType.text = config.name
        // Must be set before initAccount, because getAccountList picks its MMKV key from
        // UrlManager.serverType.
        UrlManager.serverType = config.serverType
        UserCache.putServer(config.serverType.type)
        UserCache.putWhichServer(config.whichServer)
        UserCache.putApiServer(config.apiHost)
        UserCache.putChartServer(config.chartHost)
        UserCache.putWebStockServer(config.wsHost)
        initAccount()
        // Reconnects only after all hosts are stored in UserCache.
        HttpManager.wsConnect()

    }

    // 修改保存账户数据
    private fun updateAccount(bean:AccountBean){
        // Real uses the RealDiskServerAccount key; any other server type falls through to
        // AnalogServerAccount.
        val serverType = UrlManager.serverType
        if (serverType == ServerType.Real){
            val userStr = SpUtils.mmkv.decodeString("RealDiskServerAccount")
            val list = if (userStr == null) mutableListOf() else SpUtils.gson.fromJson<MutableList<AccountBean>>(userStr,object :
                TypeToken<MutableList<AccountBean>>() {}.type)!!
            // An entry with the same account takes the new password. For example, stored (a, old)
            // plus a saved (a, new) becomes (a, new). Whether that entry then counts as already
            // present below depends on AccountBean's equality.
            for (i in list){
                if(i.account == bean.account){
                    i.password = bean.password
                }
            }
            if (!list.contains(bean)){
                list.add(bean)
            }
            // The whole list is serialized again and replaces the stored string.
            val addUserStr = SpUtils.gson.toJson(list)
            SpUtils.mmkv.encode("RealDiskServerAccount",addUserStr)
        }else{
            val userStr = SpUtils.mmkv.decodeString("AnalogServerAccount")
            val list = if (userStr == null) mutableListOf() else SpUtils.gson.fromJson<MutableList<AccountBean>>(userStr,object :
                TypeToken<MutableList<AccountBean>>() {}.type)!!
            for (i in list){
                if(i.account == bean.account){
                    i.password = bean.password
                }
            }
            if (!list.contains(bean)){
                list.add(bean)
            }
            val addUserStr = SpUtils.gson.toJson(list)
            SpUtils.mmkv.encode("AnalogServerAccount",addUserStr)
        }
    }

    /**
     * Builds a new list from MMKV on each call; a missing key gives an empty list.
     */
    private fun getAccountList(): MutableList<AccountBean> {
        val serverType = UrlManager.serverType
        return if (serverType == ServerType.Real){
            val userStr = SpUtils.mmkv.decodeString("RealDiskServerAccount")
            if (userStr == null) mutableListOf() else SpUtils.gson.fromJson<MutableList<AccountBean>>(userStr,object :
                TypeToken<MutableList<AccountBean>>() {}.type)!!

        }else{
            val userStr = SpUtils.mmkv.decodeString("AnalogServerAccount")
            if (userStr == null) mutableListOf() else SpUtils.gson.fromJson<MutableList<AccountBean>>(userStr,object :
                TypeToken<MutableList<AccountBean>>() {}.type)!!
        }
    }

    /**
     * Only redraws the icon from the flag; saving is done by the click handler.
     */
    private fun initLoginAgree(){
        if(loginAgree){
            bindingView.ivAgree.setImageResource(R.mipmap.icon_oval_sel)
        }else{
            bindingView.ivAgree.setImageResource(R.mipmap.icon_oval_no_sel)
        }
    }
    private  fun initRememberPW(){
        if(rememberPW){
            bindingView.ivRememberPw.setImageResource(R.mipmap.icon_oval_sel)
        }else{
            bindingView.ivRememberPw.setImageResource(R.mipmap.icon_oval_no_sel)
        }
    }

    // 设置密码显示隐藏
    private fun setPasswordHide() {
        isShowPassword = !isShowPassword
        if (isShowPassword) {
            bindingView.ivPasswordToggle.setImageResource(R.mipmap.icon_eye_open)
            bindingView.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            bindingView.ivPasswordToggle.setImageResource(R.mipmap.icon_eye_close)
            bindingView.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the caret at the end after the transformation changes.
        bindingView.etPassword.setSelection(bindingView.etPassword.length())
    }

    // 设置账户
    private fun initAccount() {
        // The last entry is the one updateAccount appended most recently, so it prefills the
        // fields.
        accountList = getAccountList()
        if (accountList.isEmpty()) {
            bindingView.ivSelAccount.gone()
        } else {
            bindingView.ivSelAccount.visible()
            val bean = accountList.last()
            bindingView.etAccount.setText(bean.account)
            bindingView.etPassword.setText(bean.password)
        }
    }

    // 登录
    private fun toLogin(){
        // Stored in fields because onEvent needs them after the asynchronous login completes.
        account = bindingView.etAccount.text.toString().trim()
        password = bindingView.etPassword.text.toString().trim()
        if(account.isEmpty()){
            ToastTool.showTips(UiUtil.getResString(this, R.string.s_qsrzh))
            return
        }
        if(password.isEmpty()){
            ToastTool.showTips(UiUtil.getResString(this, R.string.s_qsrmm))
            return
        }
        // The callback's boolean drives the loading dialog: true shows it and false dismisses it.
        viewModel.login(account, password, UrlManager.serverType.type) {
            if (it) showLoading() else dismissLoading()
        }
    }


    // 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // Every EventMessage is parsed as a WebsocketBean from its String message; events other
        // than USER_LOGIN are ignored.
        val bean = GsonUtil.gson.fromJson(event.msg as String, WebsocketBean::class.java)
        if (bean?.event == WebSocketEvent.USER_LOGIN.event) {
            // An empty code means success; any other code is turned into a message by LoginError.
            if (bean.code.isEmpty()) {
                //websocket返回登陆成功
                val data = GsonUtil.gson
                    .fromJson(event.msg as String, WsLoginEventBean::class.java)
                //缓存秘钥
                UserCache.putPassword(password)
                //缓存账户
                val bean = AccountBean(account, password,false)
                //记住密码
                if(rememberPW){
                    // Saved only when remember-password is on, under the key for the current
                    // server type.
                    updateAccount(bean)
                }
                // The id stored is the typed account, while the display account comes from
                // user_name in the websocket payload.
                UserCache.putAccountId(account)
                UserCache.putAccount(data.user_name)
                // Opens home and closes this screen, so back does not return to login.
                navigateAndFinish("/main/activity/home")
            } else {
                //连接返回登录失败
                toast(LoginError.getMsg(bean.code))
            }
        }
    }
}
