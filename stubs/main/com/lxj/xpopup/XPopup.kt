// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup is a view added over the
// activity's content and removed on dismiss; animations and shadows are not drawn.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

class XPopup {
    class Builder(context: Context) {
        private var atView: View? = null
        private var offsetY = 0

        fun atView(view: View) = apply { atView = view }
        fun offsetY(offsetY: Int) = apply { this.offsetY = offsetY }
        /**
         * Both arguments are ignored here; XPopup applies them.
         */
        fun hasShadowBg(hasShadowBg: Boolean) = this
        fun popupAnimation(popupAnimation: PopupAnimation) = this
        fun asCustom(popupView: BasePopupView) = popupView.also {
            it.atView = atView
            it.offsetY = offsetY
        }
    }
}
