// Stand-in for XPopup's popup views (see com.lxj.xpopup.XPopup): the layout is inflated and onCreate
// runs on the first show; an attached popup sits below its view, a drawer fills the height at the left.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasePopupView(context: Context) : FrameLayout(context) {
    internal var atView: View? = null
    internal var offsetY = 0
    private var created = false

    protected open fun getImplLayoutId() = 0

    protected open fun onCreate() {}

    protected open fun popupLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(-2, -2)
        atView?.let {
            val location = IntArray(2)
            it.getLocationInWindow(location)
            params.leftMargin = location[0]
            params.topMargin = location[1] + it.height + offsetY
        }
        return params
    }

    open fun show(): BasePopupView {
        if (!created) {
            created = true
            LayoutInflater.from(context).inflate(getImplLayoutId(), this)
            onCreate()
        }
        if (parent == null) {
            (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(this, popupLayoutParams())
        }
        return this
    }

    /**
     * Removes the view at once; XPopup's own dismiss plays an exit animation and then calls
     * onDismiss, which this never calls.
     */
    fun dismiss() {
        (parent as ViewGroup?)?.removeView(this)
    }
}

open class DrawerPopupView(context: Context) : BasePopupView(context) {
    override fun popupLayoutParams() = FrameLayout.LayoutParams(-2, -1, Gravity.START)
}

open class BubbleAttachPopupView(context: Context) : BasePopupView(context) {
    private val bubble = GradientDrawable().also { background = it }

    fun setBubbleBgColor(color: Int) = bubble.setColor(color)

    fun setArrowRadius(radius: Int) {
        bubble.cornerRadius = radius.toFloat()
    }
}
