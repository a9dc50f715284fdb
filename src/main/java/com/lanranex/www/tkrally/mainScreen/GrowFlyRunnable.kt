/*
 * Over 200 ms at constant speed, moves a view to the offset held in two FloatRefs, grows it to
 * 120% and spins it to 360 degrees.
 */
package com.lanranex.www.tkrally.mainScreen

import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.jvm.internal.Ref

class GrowFlyRunnable (private val animation: View, private val transXend: Ref.FloatRef, private val transYend: Ref.FloatRef) : Runnable {
    override fun run() {
        // Y is negated, so a positive stored value moves the view up; both values are read when
        // this runs.
        animation.animate()
                .translationX(transXend.element)
                .translationY(-transYend.element)
                .setInterpolator(LinearInterpolator())
                .setDuration(200L)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .rotation(360f)
                .start()
    }
}
