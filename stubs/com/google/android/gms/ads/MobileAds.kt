// Stand-in for the ads SDK's MobileAds (an ads service we lack): initialize does nothing and
// makes no network call.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, appId: String?) {}
}
