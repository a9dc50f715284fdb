/*
 * Tests the saved-matches list: rows built from the database, with names, flags, set score and
 * date; a tap opening the details; and the row menu that loads or deletes a match. Each match
 * stores two states, and the row shows the sets of the last one. launch() waits for the expected
 * row count because rows load asynchronously. The list builds its rows into static collections, so
 * they survive between tests unless cleared.
 */
package com.lanranex.www.tkrally.matches

import com.lanranex.www.tkrally.TestUtil.db
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.database.Matches
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.players.GENDER_MALE
import com.lanranex.www.tkrally.players.clickPopupItem
import com.lanranex.www.tkrally.players.pressDialog
import com.lanranex.www.tkrally.players.rowsOf
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity as Main
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchesListActivityTest {
    @Before
    fun setUp() {
        TestUtil.resetApp()
        // the built rows live in a static list that outlives the activity
        MatchesListActivity.matchInformation.clear()
    }

    /**
     * A bare state with only the sets set. The score array is all zeros, side 1 serves and no
     * counters are counted.
     */
    private fun state(s1: Int, s2: Int) = UndoRedo(true, 0, 0, "0", "0", s1, s2, IntArray(20), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, true)

    private fun player(name: String, nationality: String?) =
        db { TestUtil.dao().insertPlayer(Players(0, name, nationality, 1990, GENDER_MALE, 80, 180)).toInt() }

    /** A match whose last state has sets [s1]:[s2]. */
    private fun match(ids: List<Int?>, singlesOrDoubles: Int, date: String, s1: Int, s2: Int): Int = db {
        // The first state is 0:0; the list reads the sets from the second, last one.
        val states = Utility.getStringFromUndoRedoArrayList(arrayListOf(state(0, 0), state(s1, s2)))
        // Settings "2;6" and finish 1 are what the load test expects to reach the main screen.
        TestUtil.dao().insert(Matches(0, ids[0], ids[1], ids[2], ids[3], states, "00:50:00", date, singlesOrDoubles, "2;6", 1))
        TestUtil.dao().getLastMatch()!!._id
    }

    private fun launch(rowCount: Int): MatchesListActivity {
        val activity = Robolectric.buildActivity(MatchesListActivity::class.java).setup().get()
        // Waits until the list holds exactly rowCount rows; with zero it waits for an empty list.
        TestUtil.waitFor { rowsOf(activity, R.id.matches_list).childCount == rowCount }
        return activity
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    private fun shown(row: View, vararg ids: Int) = ids.map { row.findViewById<View>(it).visibility }

    @Test
    fun rowsShowNamesFlagsScoreAndDateAndOpenTheDetails() {
        val ana = player("Ana", "Spain")
        val bea = player("Bea", null)
        val singles = match(listOf(ana, bea, null, null), 1, "2024-05-01", 2, 0)
        // A doubles match with only team 1's first player set.
        match(listOf(ana, null, null, null), 2, "2024-06-02", 1, 2)
        val activity = launch(2)
        // With rows present, the empty view is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.match_empty_view).visibility)

        // Row 0 is the match inserted first.
        val row = rowsOf(activity, R.id.matches_list).getChildAt(0)
        assertEquals(listOf("Ana", "Bea", "2 : 0", "Date: 2024-05-01"),
            listOf(R.id.match_team_1_player_1, R.id.match_team_2_player_1, R.id.list_match_vs_text, R.id.match_date).map { text(row, it) })
        // a player without nationality counts as "US", which names no country: no flag
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.GONE, View.GONE),
            shown(row, R.id.match_flag_player1, R.id.match_flag_player2, R.id.match_team_1_player_2, R.id.list_match_card_team1_player2))

        val doubles = rowsOf(activity, R.id.matches_list).getChildAt(1)
        // Empty slots show placeholder names for their position.
        assertEquals(listOf("Ana", "Team 1 Player 2", "Team 2 Player 1", "Team 2 Player 2", "1 : 2"),
            listOf(R.id.match_team_1_player_1, R.id.match_team_1_player_2, R.id.match_team_2_player_1, R.id.match_team_2_player_2, R.id.list_match_vs_text).map { text(doubles, it) })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
            shown(doubles, R.id.match_team_2_player_2, R.id.list_match_card_team2_player2, R.id.match_flag_player1))

        // A row tap opens the details with that match's id as "currentMatchID".
        row.performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(MatchDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(singles, it.getIntExtra("currentMatchID", -1))
        }
    }

    @Test
    fun theOpenListShowsAChangedMatchAndForgetsDeletedPlayers() {
        val id = match(listOf(player("Ana", "Spain"), null, null, null), 1, "2024-05-01", 2, 0)
        val activity = launch(1)
        // Deleting every player while the list is open must empty its static player cache.
        db { TestUtil.dao().clearAllPlayers() }
        TestUtil.waitFor { MatchesListActivity.playersInformation.isEmpty() }
        // Replaces the stored states with a single 2:1 state, which the open list must pick up.
        db { TestUtil.dao().update(TestUtil.dao().getMatch(id)!!.copy(mMatch = Utility.getStringFromUndoRedoArrayList(arrayListOf(state(2, 1))))) }
        val row = { rowsOf(activity, R.id.matches_list).getChildAt(0) }
        TestUtil.waitFor { text(row(), R.id.list_match_vs_text) == "2 : 1" }
        // The row's player is gone, so it falls back to the placeholder.
        assertEquals("Player 1", text(row(), R.id.match_team_1_player_1))
    }

    @Test
    fun noMatchesShowsTheEmptyState() {
        val activity = launch(0)
        val shown = { listOf(R.id.match_empty_view, R.id.match_empty_loading_text, R.id.match_empty_subtitle_text,
            R.id.match_empty_progress_bar_loading).map { activity.findViewById<View>(it).visibility } }
        // Once loading ends with no matches, the loading text and spinner are hidden and the
        // subtitle shows.
        TestUtil.waitFor { shown() == listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE) }
    }

    @Test
    fun rowMenuLoadsTheMatchIntoTheMainScreen() {
        val ana = player("Ana", "Spain")
        val id = match(listOf(null, ana, null, null), 2, "2024-05-01", 1, 1)
        val activity = launch(1)
        rowsOf(activity, R.id.matches_list).getChildAt(0).findViewById<View>(R.id.list_match_menu_more).performClick()
        // Loading hands the match to the main screen through its static fields and closes the
        // list.
        clickPopupItem(R.id.action_match_load)

        assertTrue(activity.isFinishing)
        assertTrue(Main.CURRENT_LOAD_MATCH_STATE)
        // Both states are handed over, and the last one carries sets 1:1.
        assertEquals(listOf(2, 1, 1), Main.savedState.let { listOf(it.size, it[1].setsPlayer1, it[1].setsPlayer2) })
        // Empty slots become -1. The player in slot 1 becomes PLAYER2ID, alongside the match id
        // and the doubles flag.
        assertEquals(listOf(-1, ana, -1, -1, id, 2), listOf(Main.PLAYER1ID, Main.PLAYER2ID, Main.PLAYER3ID, Main.PLAYER4ID, Main.mCurrentMatchID, Main.singlesOrDoubles))
        assertEquals("2;6", Main.matchSettings)
    }

    @Test
    fun deletingOneOrAllMatchesAsksFirst() {
        val first = match(listOf(null, null, null, null), 1, "2024-05-01", 2, 0)
        val second = match(listOf(null, null, null, null), 1, "2024-05-02", 0, 2)
        val activity = launch(2)
        // Keeps the view of row 0 to check its animation after the deletion.
        val slid = rowsOf(activity, R.id.matches_list).getChildAt(0)
        val deleteFirst = {
            rowsOf(activity, R.id.matches_list).getChildAt(0).findViewById<View>(R.id.list_match_menu_more).performClick()
            clickPopupItem(R.id.action_match_delete)
        }
        deleteFirst()
        // The first request is cancelled, so nothing is deleted until the second one is confirmed.
        pressDialog(AlertDialog.BUTTON_NEGATIVE)
        deleteFirst()
        pressDialog(AlertDialog.BUTTON_POSITIVE)
        // the row slides out for 400 ms before the match is deleted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Waits until the row is gone from both the database and the list.
        TestUtil.waitFor { db { TestUtil.dao().getMatch(first) } == null && rowsOf(activity, R.id.matches_list).childCount == 1 }
        // The remaining row is the second match.
        assertEquals("0 : 2", text(rowsOf(activity, R.id.matches_list).getChildAt(0), R.id.list_match_vs_text))
        // the row view that slid out goes back to be reused, so it slides back into place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf(0f, 1f), listOf(slid.translationX, slid.alpha))

        // Deleting all matches also asks for confirmation; afterwards the list closes.
        shadowOf(activity).clickMenuItem(R.id.action_delete_all_matches)
        pressDialog(AlertDialog.BUTTON_POSITIVE)
        TestUtil.waitFor { db { TestUtil.dao().getMatch(second) } == null }
        assertTrue(activity.isFinishing)
    }
}
