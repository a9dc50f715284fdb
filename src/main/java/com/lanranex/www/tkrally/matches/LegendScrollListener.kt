package com.lanranex.www.tkrally.matches

import android.os.Handler
import android.view.View
import android.widget.LinearLayout

// Fades the legend out while scrolling down and back in while scrolling up
internal class LegendScrollListener(private val legend: LinearLayout) : View.OnScrollChangeListener {
    private val handler = Handler()

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val animLength: Long = 200

        if (oldScrollY < scrollY) { //scroll down
            legend.animate().alpha(0f).setDuration(animLength).start()
            // Hide only after the fade ends, so the legend doesn't vanish mid-animation.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    legend.visibility = View.GONE
                }
            }, animLength)
        }
        if (oldScrollY > scrollY) { //scroll up
            // Must be visible before fading in, or a GONE legend stays unseen; a pending hide
            // from an earlier scroll down is dropped.
            handler.removeCallbacksAndMessages(null)
            legend.visibility = View.VISIBLE
            legend.animate().alpha(1f).setDuration(animLength).start()
        }
    }
}
