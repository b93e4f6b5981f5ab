// Stand-in for XPopup's PopupAnimation (see com.lxj.xpopup.XPopup).
package com.lxj.xpopup.enums

/**
 * Only one constant here; XPopup's enum has many more.
 */
enum class PopupAnimation { ScrollAlphaFromTop }
