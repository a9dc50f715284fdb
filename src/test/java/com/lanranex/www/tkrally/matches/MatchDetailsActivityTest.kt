/*
 * Tests the match details screen, which shows a stored match: names, pictures, set scores with
 * tiebreak superscripts, set durations and a point-by-point breakdown for each game. Recorder
 * builds the list of states the screen reads, keeping cumulative counters, serve and a per-set
 * score array in the layout the screen expects. open() stores that list through the DAO and
 * launches the activity with the new row's id, then waits, because loading is asynchronous. The
 * other tests then tap set headers, scroll, pick menu items and check which screens are started.
 */
package com.lanranex.www.tkrally.matches

import com.lanranex.www.tkrally.TestUtil.db
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.SuperscriptSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.database.Matches
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.players.GENDER_FEMALE
import com.lanranex.www.tkrally.players.PlayerEditorActivity
import com.lanranex.www.tkrally.statistics.Statistics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** Records a match as the main screen does: one state per event, counters cumulative
 *  (counter type 0 winner, 1 ace, 2 forced error, 3 unforced error, 4 double fault; made by side 0 or 1). */
private class Recorder {
    /**
     * One entry per save(), starting with the 0-0 state that init stores.
     */
    val states = ArrayList<UndoRedo>()
    /**
     * True while side 1 serves. It flips after each game won through point() and is never changed
     * by set().
     */
    private var serve = true
    private val g = IntArray(2)
    /**
     * Point labels "0", "15", "30" or "40" for the current game.
     */
    private val p = arrayOf("0", "0")
    private val s = IntArray(2)
    /**
     * Twenty slots covering five sets. Games of set k go at 2k and 2k+1, tiebreak points at 10+2k
     * and 11+2k, and -1 means no tiebreak.
     */
    private val score = IntArray(20) { if (it < 10) 0 else -1 }
    /**
     * Ten cumulative counters indexed type*2 + side. For example, an unforced error (type 3) by
     * side 1 goes to c[7].
     */
    private val c = IntArray(10)
    private var time = 0L
    /**
     * False only in the state saved right after a fault.
     */
    private var firstFault = true

    /**
     * The first saved state is the empty 0-0 match.
     */
    init { save(0) }

    /**
     * The score array is cloned so that later writes to it do not change states already saved.
     */
    private fun save(rally: Int) = states.add(UndoRedo(serve, g[0], g[1], p[0], p[1], s[0], s[1], score.clone(), rally, time,
        c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], firstFault))

    /** A point to [side] at minute [min] (no deuce: a point at 40 wins the game). */
    fun point(side: Int, min: Long, rally: Int = 2, type: Int = -1, by: Int = side) {
        time = min * 60_000
        // A type of -1 records no counter. by defaults to the winner, so a loser's error needs by
        // set explicitly.
        if (type >= 0) c[type * 2 + by]++
        val next = mapOf("0" to "15", "15" to "30", "30" to "40")[p[side]]
        // There is no deuce: a point at 40 wins the game, resets both labels and passes the serve.
        if (next != null) p[side] = next else { g[side]++; p.fill("0"); serve = !serve }
        firstFault = true
        save(rally)
    }

    /**
     * A fault only clears firstFault and saves, with a rally count of 0; the score is unchanged.
     */
    fun fault(min: Long) { time = min * 60_000; firstFault = false; save(0) }

    /** The state ending a set at games g1:g2, tiebreak t1:t2 (shortened: the games before it are not recorded). */
    fun set(min: Long, g1: Int, g2: Int, t1: Int = -1, t2: Int = -1) {
        // k is the number of sets already ended, so it indexes the set being written. The second
        // set (k=1) at 7:6 with tiebreak 7:5 fills slots 2, 3, 12 and 13.
        val k = s[0] + s[1]
        score[2 * k] = g1; score[2 * k + 1] = g2; score[10 + 2 * k] = t1; score[11 + 2 * k] = t2
        // The set goes to the side with more games; equal games would count for side 2.
        s[if (g1 > g2) 0 else 1]++
        g.fill(0); p.fill("0"); time = min * 60_000
        // Set-ending states are saved with a fixed rally count of 3.
        save(3)
    }
}

@RunWith(RobolectricTestRunner::class)
class MatchDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestUtil.resetApp()

    /**
     * Inserts a female player born 1990 and returns the new row id as an Int.
     */
    private fun player(name: String, nationality: String?, picture: ByteArray? = null) =
        db { TestUtil.dao().insertPlayer(Players(0, name, nationality, 1990, GENDER_FEMALE, 60, 170, picture)).toInt() }

    /**
     * ids holds the four player slots in database order, with null for an empty slot. Time played,
     * date and an empty settings string are fixed; finish is stored as given.
     */
    private fun open(ids: List<Int?>, states: ArrayList<UndoRedo>, singlesOrDoubles: Int, finish: Int, fromStatistics: Boolean = false): MatchDetailsActivity {
        val id = db {
            TestUtil.dao().insert(Matches(0, ids[0], ids[1], ids[2], ids[3], Utility.getStringFromUndoRedoArrayList(states),
                "01:10:00", "2024-05-01", singlesOrDoubles, "", finish))
            // getLastMatch reads back the row just inserted to learn its generated id.
            TestUtil.dao().getLastMatch()!!._id
        }
        val intent = Intent(app, MatchDetailsActivity::class.java).putExtra("currentMatchID", id)
        // This extra is what hides the statistics menu item in the last test.
        if (fromStatistics) intent.putExtra("isFromStatisticCreated", true)
        val activity = Robolectric.buildActivity(MatchDetailsActivity::class.java, intent).setup().get()
        // Loading is asynchronous, so the test waits until setEndIndexes is set and player 1's
        // short name has been filled in.
        TestUtil.waitFor { activity.setEndIndexes != null && text(activity, R.id.match_details_player1_short).isNotEmpty() }
        return activity
    }

    /** Ana beats Bea 6:3 7:6(7:5); the first two games of set 1 are recorded point by point. */
    private fun finishedMatch(): MatchDetailsActivity {
        val out = ByteArrayOutputStream()
        // A 4×4 PNG gives player 1 a stored picture.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        val ana = player("Ana", "Spain", out.toByteArray())
        val bea = player("Bea", null)
        val m = Recorder()
        m.point(0, 1, rally = 3, type = 0)             // 15:0 winner Ana
        m.fault(2)
        m.point(1, 3, rally = 12, type = 0, by = 1)    // 15:15 winner Bea on the second serve
        m.point(0, 4, rally = 1, type = 1)             // 30:15 ace Ana
        m.point(0, 5, rally = 6, type = 3, by = 1)     // 40:15 unforced error Bea
        m.point(0, 6, rally = 9)                       // game Ana 1:0, Bea serves
        m.point(0, 7, rally = 0, type = 4, by = 1)     // 15:0 double fault Bea
        // Set 1 ends 6:3 at minute 25. Only the two games before it exist as point states.
        m.set(25, 6, 3)
        m.set(70, 7, 6, 7, 5)
        // Singles (1) and finished (1).
        return open(listOf(ana, bea, null, null), m.states, 1, 1)
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(a: MatchDetailsActivity, id: Int) = text(a.window.decorView, id)
    private fun texts(a: MatchDetailsActivity, vararg ids: Int) = ids.map { text(a, it) }
    private fun shown(a: MatchDetailsActivity, vararg ids: Int) = ids.map { a.findViewById<View>(it).visibility }
    private fun games(game: View) = text(game, R.id.set_details_games_score_player1) + " " + text(game, R.id.set_details_games_score_player2)
    private fun color(id: Int) = ContextCompat.getColor(app, id)
    /**
     * Reads the solid fill color of a view's GradientDrawable background.
     */
    private fun bg(v: View) = (v.background as GradientDrawable).color!!.defaultColor
    /**
     * One grid child per point cell shown for a game.
     */
    private fun points(game: View) = (game.findViewById<ViewGroup>(R.id.set_details_points_grid)).let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it) }
    }

    @Test
    fun finishedMatchShowsSetsTimesAndEachGamePointByPoint() {
        val a = finishedMatch()
        assertEquals(listOf("Ana", "Bea", "2 : 0", "Date: 2024-05-01", "Time played: 01:10:00", "Match finished"),
            texts(a, R.id.match_details_player1_short, R.id.match_details_player2_short, R.id.match_details_players_sets,
                R.id.match_details_date, R.id.match_details_time, R.id.match_details_finish))
        // Ana's picture shows, Bea has none
        val picture = { id: Int -> (a.findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap }
        assertNotNull(picture(R.id.match_details_image_player_1))
        assertNull(picture(R.id.match_details_image_player_2))
        assertEquals(listOf(View.INVISIBLE, View.GONE), shown(a, R.id.match_details_team1_player2, R.id.match_details_set3_details))

        // games per set, tiebreak points as superscripts, the winner of the set in bold
        assertEquals(listOf("6", "3", "77", "65", "", ""), texts(a, R.id.match_details_set1_player1, R.id.match_details_set1_player2,
            R.id.match_details_set2_player1, R.id.match_details_set2_player2, R.id.match_details_set3_player1, R.id.match_details_set3_player2))
        // In "77" the second character is the tiebreak score, so exactly one superscript span
        // covers index 1 to 2.
        val tiebreak = a.findViewById<TextView>(R.id.match_details_set2_player1).text as Spanned
        assertEquals(1, tiebreak.getSpans(1, 2, SuperscriptSpan::class.java).size)
        assertEquals(Typeface.BOLD, a.findViewById<TextView>(R.id.match_details_set1_player1).typeface.style)
        // set 1 is timed from the start, set 2 from the end of set 1; sets not played have no row
        assertEquals(listOf("1st set 6 - 3", "25m", "2nd set 77 - 65", "45m"), texts(a, R.id.match_details_set1_details,
            R.id.match_details_set1_min, R.id.match_details_set2_details, R.id.match_details_set2_min))

        // Tapping the arrow of set 1 fills its layout with one view per recorded game.
        a.findViewById<View>(R.id.match_details_set1_details_image).performClick()
        val games = a.findViewById<ViewGroup>(R.id.match_details_layout_set1)
        assertEquals(2, games.childCount)
        val first = games.getChildAt(0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.set_details_serve_ball_player1).visibility)
        // The first game had a fault and five points but shows four cells. The fault adds no cell,
        // and the game-winning point appears as the games score 1 0.
        assertEquals(listOf("15:0 3", "15:15 12", "30:15 1", "40:15 6"), points(first).map {
            text(it, R.id.points_view_player1) + ":" + text(it, R.id.points_view_player2) + " " + text(it, R.id.rally_counter_view) })
        val (winner, secondServeWinner, ace, unforced) = points(first)
        assertEquals(color(R.color.pointWinner), bg(winner.findViewById(R.id.points_view_player1)))
        // The winner on the point after a fault gets the second-serve color.
        assertEquals(color(R.color.pointWinnerSecond), bg(secondServeWinner.findViewById(R.id.points_view_player2)))
        assertEquals(color(R.color.pointAce), bg(ace.findViewById(R.id.points_view_player1)))
        unforced.findViewById<TextView>(R.id.points_view_player2).let {
            assertEquals(color(R.color.pointUnforcedError), bg(it))
            assertEquals(color(R.color.colorTextLightMatchDetails), it.currentTextColor)
        }
        // rally counters: 0-4 white, 5-8 light orange, 9 and more orange
        assertEquals(listOf(R.color.counterWhite, R.color.counterOrange, R.color.counterWhite, R.color.counterOrangeLight).map { color(it) },
            points(first).map { bg(it.findViewById(R.id.rally_counter_view)) })
        assertEquals("1 0", games(first))

        val second = games.getChildAt(1)
        // The serve passed when side 1 won game 1, so side 2 has the serve ball in game 2.
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.set_details_serve_ball_player2).visibility)
        assertEquals(color(R.color.pointDoubleFault), bg(points(second).single().findViewById(R.id.points_view_player2)))
        // Game 2 is followed by the set-ending state, so its games score is the set's 6 3.
        assertEquals("6 3", games(second))

        a.findViewById<View>(R.id.match_details_set2_details).performClick()
        assertEquals("77 65", games(a.findViewById<ViewGroup>(R.id.match_details_layout_set2).getChildAt(0)))
        // a second tap folds the set again
        a.findViewById<View>(R.id.match_details_set1_details).performClick()
        assertEquals(0, games.childCount)
    }

    @Test
    fun unfinishedDoublesShowsTheRunningSetAndBothTeams() {
        val ids = listOf("A", "B", "C", "D").map { player(it, "France") }
        val m = Recorder()
        // Set 1 ends 6:4 at minute 30. Love games for sides 1, 2 and 1 follow, then one point to
        // side 2, so set 2 runs at 2:1 for 13 minutes (43 − 30).
        m.set(30, 6, 4)
        for ((side, min) in listOf(0 to 34L, 1 to 38L, 0 to 42L)) repeat(4) { m.point(side, min) }
        m.point(1, 43)
        val a = open(ids, m.states, 2, 0)
        // Team 1 is id slots 0 and 2, so it reads "A/\nC".
        assertEquals(listOf("A/\nC", "B/\nD", "1 : 0", "Match not finished", "6", "4", "2", "1", "30m", "13m"),
            texts(a, R.id.match_details_player1_short, R.id.match_details_player2_short, R.id.match_details_players_sets, R.id.match_details_finish,
                R.id.match_details_set1_player1, R.id.match_details_set1_player2, R.id.match_details_set2_player1,
                R.id.match_details_set2_player2, R.id.match_details_set1_min, R.id.match_details_set2_min))
        // Only ended sets get a details header, so set 2 still in play has none.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), shown(a, R.id.match_details_team2_player2,
            R.id.match_details_flag_team2_player2, R.id.match_details_set1_details, R.id.match_details_set2_details))
    }

    @Test
    fun legendHidesWhileScrollingAndPictureMenuAndShareOpenTheirScreens() {
        val a = finishedMatch()
        val legend = a.findViewById<View>(R.id.match_details_legend)
        val scroll = a.findViewById<ScrollView>(R.id.match_details_scroll_view)
        a.findViewById<View>(R.id.match_details_set1_details).performClick()
        a.findViewById<View>(R.id.match_details_set2_details).performClick()
        // opening a set scrolls down to it; let that finish, then scroll by hand
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scroll.scrollTo(0, 0)
        scroll.scrollTo(0, 150)
        assertEquals(150, scroll.scrollY)
        // The legend hides only after the scroll has settled for a while. Back at the top, it
        // shows again without waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(View.GONE, legend.visibility)
        scroll.scrollTo(0, 0)
        assertEquals(View.VISIBLE, legend.visibility)

        a.findViewById<View>(R.id.match_details_image_player_1).performClick()
        shadowOf(a).nextStartedActivity.let {
            assertEquals(PlayerEditorActivity::class.java.name, it.component!!.className)
            // The picture of player 1 opens that player's editor with the id under "playerId".
            assertEquals(a.player1ID, it.getIntExtra("playerId", -2))
        }
        shadowOf(a).clickMenuItem(R.id.match_details_menu_stats)
        shadowOf(a).nextStartedActivity.let {
            assertEquals(Statistics::class.java.name, it.component!!.className)
            assertTrue(it.getIntExtra("matchID", -1) > 0 && it.getBooleanExtra("isFromMatchDetailsCreated", false))
        }

        shadowOf(a).clickMenuItem(R.id.match_details_menu_share)
        // Share starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        assertEquals("com.lanranex.www.tkrally.provider", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
        // The shared PNG is written under the cache directory before sending.
        assertTrue(File(a.cacheDir, "images/image.png").length() > 0)

        // opened from the statistics screen, the menu does not lead back to it
        val fromStatistics = open(listOf(null, null, null, null), Recorder().apply { set(20, 6, 0) }.states, 1, 0, true)
        // The menu is built by hand so its items can be inspected without an action bar.
        val menu = androidx.appcompat.view.menu.MenuBuilder(fromStatistics).also { fromStatistics.onCreateOptionsMenu(it) }
        assertFalse(menu.findItem(R.id.match_details_menu_stats).isVisible)
        // A missing player shows the placeholder name.
        assertEquals("Player 1", text(fromStatistics, R.id.match_details_player1_short))
    }
}
