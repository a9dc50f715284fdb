/*
 * Tests the statistics screen for a stored match. A list of UndoRedo states is serialized with
 * Utility.getStringFromUndoRedoArrayList into a Matches row, the screen is opened with that row's
 * "matchID", and its counters are compared for the whole match and for a single set. The static
 * getSetsIndexes is tested on its own, and printSetStatistics is called directly with an empty
 * savedState. The helpers st and sets build states in which only the set score, rally, time and
 * the ten counters matter.
 */
package com.lanranex.www.tkrally.statistics

import com.lanranex.www.tkrally.TestUtil.db
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.database.Matches
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.matches.MatchDetailsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    @Before
    fun setUp() = TestUtil.resetApp()

    /** A state with sets s1:s2, its rally, seconds since the start and the counters
     *  winner1, winner2, ace1, ace2, forced1, forced2, unforced1, unforced2, doubleFault1, doubleFault2. */
    private fun st(s1: Int, s2: Int, rally: Int, sec: Long, vararg c: Int): UndoRedo {
        // copyOf(10) pads the missing counters with zeros, so st(0, 0, 5, 60, 1) sets only winner1
        // to 1.
        val v = c.copyOf(10)
        // Seconds are stored as milliseconds; every other field is the same in all states.
        return UndoRedo(true, 0, 0, "0", "0", s1, s2, IntArray(20), rally, sec * 1000, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], true)
    }

    /** States with the given sets pairs s1, s2, s1, s2, ... */
    private fun sets(vararg p: Int) = ArrayList((p.indices step 2).map { st(p[it], p[it + 1], 0, 0) })

    private fun open(states: ArrayList<UndoRedo>, player1: Int?, finish: Int, fromDetails: Boolean): Statistics {
        val id = db {
            // A null player1 is shown as "Player 1". The last argument is the finish flag, 1 for
            // the finished match and 0 for the one in play.
            TestUtil.dao().insert(Matches(0, player1, null, null, null, Utility.getStringFromUndoRedoArrayList(states), "00:25:00", "2024-05-01", 1, "", finish))
            TestUtil.dao().getLastMatch()!!._id
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), Statistics::class.java).putExtra("matchID", id)
        if (fromDetails) intent.putExtra("isFromMatchDetailsCreated", true)
        val a = Robolectric.buildActivity(Statistics::class.java, intent).setup().get()
        // Waits until every state has been loaded and the minutes label, the last figure, has been
        // filled.
        TestUtil.waitFor { a.savedState!!.size == states.size && figures(a).last() != "" }
        return a
    }

    /** Winners, aces, forced, unforced errors and double faults of player 1 and 2, longest rally, minutes. */
    private fun figures(a: Statistics) = listOf(R.id.statistics_winners_player1, R.id.statistics_winners_player2,
            R.id.statistics_aces_player1, R.id.statistics_aces_player2, R.id.statistics_forced_errors_player1,
            R.id.statistics_forced_errors_player2, R.id.statistics_unforced_errors_player1,
            R.id.statistics_unforced_errors_player2, R.id.statistics_double_faults_player1,
            R.id.statistics_double_faults_player2, R.id.statistics_longest_rally, R.id.statistics_minutes)
            .map { a.findViewById<TextView>(it).text.toString() }

    /**
     * The match details item is hidden when the screen was opened from the details screen.
     */
    private fun menuItemShown(a: Statistics) =
            RoboMenu(a).also { a.onCreateOptionsMenu(it) }.findItem(R.id.statistics_menu_match_details).isVisible

    private fun label(a: Statistics, id: Int) = a.findViewById<TextView>(id)

    private val setLabels = listOf(R.id.statistics_sets_1st, R.id.statistics_sets_2nd, R.id.statistics_sets_3rd,
            R.id.statistics_sets_4th, R.id.statistics_sets_5th)

    /**
     * Counts the set labels that are VISIBLE; unused ones are GONE.
     */
    private fun shownSets(a: Statistics) = setLabels.count { label(a, it).visibility == View.VISIBLE }

    @Test
    fun storedMatchShowsAllSetsAndOneSetAndOpensDetails() {
        val png = ByteArrayOutputStream().also {
            // A tiny PNG is enough to give the player a picture to show.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val ann = db { TestUtil.dao().insertPlayer(Players(0, "Ann", "France", 1990, 2, 60, 170, png)).toInt() }
        // Three sets, 2:1: set 1 ends at state 2, set 2 at 4, set 3 at 6.
        val states = arrayListOf(st(0, 0, 0, 0), st(0, 0, 5, 60, 1), st(1, 0, 3, 400, 1, 0, 1),
                st(1, 0, 12, 700, 1, 0, 1, 0, 0, 1), st(1, 1, 4, 1000, 1, 0, 1, 0, 0, 1, 0, 0, 0, 1),
                st(1, 1, 7, 1300, 2, 0, 1, 0, 0, 1, 0, 0, 0, 1), st(2, 1, 2, 1500, 2, 0, 1, 0, 0, 1, 1, 0, 0, 1))
        val a = open(states, ann, 1, false)

        TestUtil.waitFor { label(a, R.id.statistics_player1_name).text.toString() == "Ann" }
        assertEquals("Player 2", label(a, R.id.statistics_player2_name).text.toString())
        assertNotNull(a.findViewById<ImageView>(R.id.statistics_picture_player1).drawable)
        // The whole match shows the last state's counters, the longest rally over all states (12),
        // and 25m.
        assertEquals(listOf("2", "0", "1", "0", "0", "1", "1", "0", "0", "1", "12", "25m"), figures(a))
        assertEquals(3, shownSets(a))
        assertEquals(View.GONE, label(a, R.id.statistics_sets_4th).visibility)

        // Set 2 covers states 2 to 4: each counter is state 4 minus state 2, so forced2 and
        // doubleFault2 are 1 and the rest 0. Its time is 1000 minus 400 seconds, which is 10m, and
        // the 12 rally of state 3 falls inside the set.
        label(a, R.id.statistics_sets_2nd).performClick()
        assertEquals(listOf("0", "0", "0", "0", "0", "1", "0", "0", "0", "1", "12", "10m"), figures(a))
        val accent = a.resources.getColor(R.color.colorAccent)
        // Only the selected set label takes the accent colour.
        assertEquals(accent, label(a, R.id.statistics_sets_2nd).currentTextColor)
        assertFalse(accent == label(a, R.id.statistics_sets_all).currentTextColor)

        label(a, R.id.statistics_sets_all).performClick()
        assertEquals("25m", figures(a).last())
        assertEquals(accent, label(a, R.id.statistics_sets_all).currentTextColor)
        assertFalse(accent == label(a, R.id.statistics_sets_2nd).currentTextColor)

        assertTrue(menuItemShown(a))
        shadowOf(a).clickMenuItem(R.id.statistics_menu_match_details)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MatchDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(a.intent.getIntExtra("matchID", 0), next.getIntExtra("currentMatchID", -1))
        assertTrue(next.getBooleanExtra("isFromStatisticCreated", false))
    }

    /**
     * getSetsIndexes always returns four entries, one for the end of each of sets 1 to 4: the
     * index of the first state whose s1 plus s2 reaches that count, or -1. For 2:0 the totals are
     * 0, 0, 1, 2, giving 2 and 3.
     */
    @Test
    fun getSetsIndexesGivesTheStateEndingEachSetOrMinusOne() {
        // Five sets: each entry is the first state with that many sets played; set 5 has none.
        assertArrayEquals(intArrayOf(1, 3, 4, 6), Statistics.getSetsIndexes(sets(0, 0, 1, 0, 1, 0, 1, 1, 1, 2, 1, 2, 2, 2, 3, 2)))
        // Won 2:0: sets 3 and 4 never reached.
        assertArrayEquals(intArrayOf(2, 3, -1, -1), Statistics.getSetsIndexes(sets(0, 0, 0, 0, 0, 1, 0, 2)))
        // Still in play in the first set, and a match without states.
        assertArrayEquals(intArrayOf(-1, -1, -1, -1), Statistics.getSetsIndexes(sets(0, 0, 0, 0)))
        assertArrayEquals(intArrayOf(-1, -1, -1, -1), Statistics.getSetsIndexes(ArrayList()))
    }

    @Test
    fun setInPlayRunsToTheLastStateAndTheClosingRallyBelongsToTheSetBefore() {
        // In play at 1:0; the state ending set 1 (index 2) has the longest rally, 20.
        val states = arrayListOf(st(0, 0, 0, 0), st(0, 0, 3, 30, 0, 1), st(1, 0, 20, 200, 0, 1, 1),
                st(1, 0, 6, 330, 0, 1, 1, 1), st(1, 0, 4, 450, 0, 2, 1, 1))
        // No player 1 and opened from the details screen, so the name falls back and the menu item
        // is hidden.
        val a = open(states, null, 0, true)

        assertEquals("Player 1", label(a, R.id.statistics_player1_name).text.toString())
        assertFalse(menuItemShown(a))
        assertEquals(2, shownSets(a))
        label(a, R.id.statistics_sets_2nd).performClick()
        // Set 2 runs from state 2 to the last state: winner2 goes from 1 to 2 and ace2 from 0 to
        // 1. The longest rally is 6, and 450 minus 200 is 250 seconds, shown as 4m.
        assertEquals(listOf("0", "1", "0", "1", "0", "0", "0", "0", "0", "0", "6", "4m"), figures(a))
        label(a, R.id.statistics_sets_1st).performClick()
        // Set 1 covers states 0 to 2, including the closing 20 rally; 200 seconds shows as 3m.
        assertEquals(listOf("0", "1", "1", "0", "0", "0", "0", "0", "0", "0", "20", "3m"), figures(a))

        // A range outside the states (a match stored without any) prints zeros.
        a.savedState = ArrayList()
        // An end index of -1 with no states makes every counter print as zero.
        a.printSetStatistics(0, -1)
        assertEquals(listOf("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0m"), figures(a))
    }
}
