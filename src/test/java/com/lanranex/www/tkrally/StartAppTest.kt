/*
 * Starts the launcher activity and lets queued work settle. It then walks the window's view tree
 * depth first and prints the title plus one line per visible text or image view that has an id.
 * The test asserts that the first player's picture is among those lines.
 */
package com.lanranex.www.tkrally

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: launches the app's launcher under Robolectric and prints what its
 * screen shows, one visible view a line.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Before
    fun setUp() = TestUtil.resetApp()

    @Test
    fun launcherShowsTheScoreKeeper() {
        val activity = Robolectric.buildActivity(MainScoreKeeperActivity::class.java).setup().get()
        TestUtil.idle()
        val lines = ArrayList<String>()
        describe(activity.window.decorView, lines)
        println("=== ${activity.title} (${activity.javaClass.simpleName}) ===")
        lines.forEach { println(it) }
        assertTrue(lines.any { it.contains("score_image_player1") })
    }

    private fun describe(view: View, lines: MutableList<String>) {
        // An invisible view ends the walk for its whole subtree, so children of a hidden layout
        // never print.
        if (view.visibility != View.VISIBLE) return
        // Views without an id are skipped, and runCatching turns an id that has no resource entry
        // name into null.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (id != null && (view is TextView || view is ImageView)) {
            // Line breaks are flattened so each view stays on one printed line.
            val text = (view as? TextView)?.text?.toString()?.replace("\n", " ")
            lines.add("${view.javaClass.simpleName} $id" + if (text.isNullOrEmpty()) "" else ": $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), lines)
    }
}
