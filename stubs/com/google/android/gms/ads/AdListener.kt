// Stand-in for the ads SDK's AdListener (an ads service we lack). Every callback is empty; since
// the stand-in loads nothing, none is ever called.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}
