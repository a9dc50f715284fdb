// Stand-in for the ads SDK's InterstitialAd (an ads service we lack; the real SDK would use the
// network). Nothing ever loads, so isLoaded stays false and show() does nothing.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded: Boolean get() = false

    /**
     * Unlike the SDK, no throw without adUnitId.
     */
    fun loadAd(request: AdRequest) {}

    fun show() {}
}
