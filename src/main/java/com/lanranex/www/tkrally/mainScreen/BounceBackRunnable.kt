/*
 * Animates a view back to full size and zero X rotation, with a bounce at the end.
 */
package com.lanranex.www.tkrally.mainScreen

import android.view.View
import android.view.animation.BounceInterpolator
import kotlin.jvm.internal.Ref

class BounceBackRunnable(private val button: View, private val animationDuration: Ref.LongRef) : Runnable {
    override fun run() {
        // The duration is read from the shared LongRef when this runs, so a value set after
        // construction takes effect.
        button.animate()
                .setInterpolator(BounceInterpolator())
                .scaleX(1.0f)
                .scaleY(1.0f)
                .rotationX(0f)
                .setDuration(animationDuration.element).start()
    }
}
