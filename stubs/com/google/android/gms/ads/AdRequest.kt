// Stand-in for the ads SDK's AdRequest (an ads service we lack; the real SDK would use the
// network). Carries nothing: only AdRequest.Builder().build(), which the app calls.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
