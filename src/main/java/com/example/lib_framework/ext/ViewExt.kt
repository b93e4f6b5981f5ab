/*
 * View helpers. getDp2px rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
 */
package com.example.lib_framework.ext

import android.content.res.Resources
import android.view.View

fun getDp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.onClick(block: (View) -> Unit) = setOnClickListener(block)
