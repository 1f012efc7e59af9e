/*
 * Bridges page JavaScript to app code. Each method can be called from a WebView's JavaScript once
 * this object is registered, and forwards the call to its matching optional OnActionListener,
 * doing nothing while that listener is null. WebView runs these calls on a background thread, so
 * listeners that touch views must switch to the main thread.
 */
package com.garlalin.management.ui.main

import android.webkit.JavascriptInterface

@Suppress("unused")
class WebAppInterface{

    var onUserLogInListener: OnActionListener? = null
    var onUserLogOutListener: OnActionListener? = null
    var onMakeCallListener: OnActionListener? = null
    var onPrintBillListener: OnActionListener? = null
    var onPartnerContextNotFoundListener: OnActionListener? = null

    @JavascriptInterface
    fun onUserLoggedIn(sessionId: String?) {
        // Fires only when a session id is present; the listener receives null.
        if(sessionId != null) onUserLogInListener?.onAction(null)
    }

    @JavascriptInterface
    fun onUserLoggedOut() {
        onUserLogOutListener?.onAction(null)
    }

    @JavascriptInterface
    fun onMakeCall(value: String?) {
        onMakeCallListener?.onAction(value)
    }

    @JavascriptInterface
    fun onPrintBill(value: String?) {
        onPrintBillListener?.onAction(value)
    }

    @JavascriptInterface
    fun onPartnerContextNotFound(value: String?) {
        onPartnerContextNotFoundListener?.onAction(value)
    }

}
