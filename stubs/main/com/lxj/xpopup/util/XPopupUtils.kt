// Stand-in for XPopup's XPopupUtils (see com.lxj.xpopup.XPopup).
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
