// Stand-in for the ads SDK's AdView (an ads service we lack; the real SDK would use the network).
// Usable in layouts with android: attributes only. Like a real AdView it is empty until an ad is
// requested; loadAd loads nothing and shows a plain placeholder that says it is an ad.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
    }

    /**
     * Loads without checking that ad size and unit ID are set, unlike the SDK's AdView, which
     * throws then.
     */
    fun loadAd(request: AdRequest) {
        text = "Ad"
        setBackgroundColor(Color.LTGRAY)
    }
}
