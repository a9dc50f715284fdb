/*
 * Over 200 ms at constant speed, moves a view to the offset in two FloatRefs, shrinks it to 30%
 * and turns its rotation back to 0.
 */
package com.lanranex.www.tkrally.mainScreen

import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.jvm.internal.Ref

class ShrinkFlyRunnable (private val animation: View, private val transX: Ref.FloatRef, private val transY: Ref.FloatRef) : Runnable {
    override fun run() {
        // Y is negated, so a positive stored value lifts the view; the targets are read when this
        // runs.
        animation.animate()
                .translationX(transX.element)
                .translationY(-transY.element)
                .setInterpolator(LinearInterpolator())
                .setDuration(200L)
                .scaleX(0.3f)
                .scaleY(0.3f)
                .rotation(0f)
                .start()
    }
}
