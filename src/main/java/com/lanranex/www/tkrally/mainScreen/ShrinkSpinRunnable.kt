/*
 * Shrinks a view to 70% and flips it one full turn about the X axis, speeding up, over the
 * duration in the shared LongRef.
 */
package com.lanranex.www.tkrally.mainScreen

import android.view.View
import android.view.animation.AccelerateInterpolator
import kotlin.jvm.internal.Ref

class ShrinkSpinRunnable (private val button: View, private val animationDuration: Ref.LongRef) : Runnable {
    override fun run() {
        // BounceBackRunnable undoes exactly this scale and X rotation.
        button.animate()
                .setInterpolator(AccelerateInterpolator())
                .scaleX(0.7f)
                .scaleY(0.7f)
                .rotationX(360f)
                .setDuration(animationDuration.element).start()
    }
}
