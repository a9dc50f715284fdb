/*
 * Plays matches on the main score-keeper screen under Robolectric by clicking its buttons and menu
 * items. It checks the shown score, the static match state on MainScoreKeeperActivity and the
 * match row the screen saves after every event. launch writes the match settings into the default
 * preferences before building the activity, since the screen reads them on start, and each test
 * begins from TestUtil.resetApp. Saves run in the background, so tests read the stored row through
 * TestUtil.db and poll it with TestUtil.waitFor rather than reading it right after a tap.
 */
package com.lanranex.www.tkrally.mainScreen

import com.lanranex.www.tkrally.TestUtil.db
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.CalendarView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.database.Matches
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.matches.MatchDetailsActivity
import com.lanranex.www.tkrally.matches.MatchesListActivity
import com.lanranex.www.tkrally.players.PlayersListActivity
import com.lanranex.www.tkrally.settings.DisplaySettingsActivity
import com.lanranex.www.tkrally.statistics.Statistics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The main screen as the app runs it: taps on its buttons, its views and the stored match. */
@RunWith(RobolectricTestRunner::class)
class MainScoreKeeperActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resource ids of the preference keys; launch turns each into its key string with getString.
     */
    private val sets = R.string.settings_number_of_sets_key
    private val games = R.string.settings_number_of_games_key
    private val tiebreak = R.string.settings_tiebreak_key
    private val tiebreakAt = R.string.settings_tiebreak_difference_key
    private val doubles = R.string.settings_doubles_key
    private val locked = R.string.settings_serve_key

    @Before
    fun setUp() = TestUtil.resetApp()

    /**
     * Reads the newest match row through the background database thread.
     */
    private fun lastRow(): Matches? = db { TestUtil.dao().getLastMatch() }
    /**
     * The last row once the screen holds its id, which a first save learns one reload later; else null.
     * Waited for before a test reads the id, resets the app or ends, so no reload lands after a reset.
     */
    private fun storedRow(): Matches? = lastRow()?.takeIf { it._id == MainScoreKeeperActivity.mCurrentMatchID }
    /**
     * The list's size is what the tests compare: one initial state plus one per recorded event.
     */
    private fun states(m: Matches?) = Utility.getUndoRedoArrayListFromString(m?.mMatch)

    /** Stores the given match settings (key to word) in the preferences, then starts the launcher. */
    private fun launch(vararg settings: Pair<Int, String>, animation: Boolean = false): ActivityController<MainScoreKeeperActivity> {
        // commit writes synchronously, so the settings are in place before the activity reads
        // them; the ball animation stays off unless a test asks for it.
        val prefs = PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PLAY_ANIMATION_BALL", animation)
        settings.forEach { (key, word) -> prefs.putString(app.getString(key), word) }
        prefs.commit()
        // idle lets work the screen queued on start reach the main looper before the test taps
        // anything.
        return Robolectric.buildActivity(MainScoreKeeperActivity::class.java).setup().also { TestUtil.idle() }
    }

    /**
     * performClick runs the click handler at once, so the score can be read right after the taps.
     */
    private fun MainScoreKeeperActivity.tap(id: Int, times: Int = 1) = repeat(times) { findViewById<View>(id).performClick() }
    private fun MainScoreKeeperActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainScoreKeeperActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** "sets games points" as the screen shows them, side 1 first in each. */
    private fun MainScoreKeeperActivity.score() = listOf(
        R.id.main_sets_player1 to R.id.main_sets_player2, R.id.main_games_player1 to R.id.main_games_player2,
        R.id.main_points_player1 to R.id.main_points_player2).joinToString(" ") { text(it.first) + "-" + text(it.second) }

    @Test
    fun startsWithTheDefaultSettingsInTheNightModeOfTheAppSettings() {
        // The night mode is taken from this app setting when the screen starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("DARK_MODE_ON", true).commit()
        val main = launch()
        val a = main.get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("0-0 0-0 0-0", a.score())
        // The default settings string; games to 4 turns it into 2;4;..., as the saved-row test
        // shows.
        assertEquals("2;6;Yes;6-6;7;No;Yes;No;No", MainScoreKeeperActivity.matchSettings)
        // The defaults are stored, so the settings screen shows them.
        assertEquals("6-6", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(tiebreakAt), ""))
        assertTrue(a.shown(R.id.main_singles_side1) && !a.shown(R.id.main_doubles_side1))
        main.destroy()
        // The activity is destroyed first so that this mode change cannot recreate it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun aWonMatchIsFinishedRefusesPointsAndIsNotResumed() {
        // One set of four games without a tiebreak: 15 points for side 1 are three four-point
        // games plus three points, hence 3-0 and 40-0.
        val a = launch(sets to "1", games to "4", tiebreak to "No").get()
        a.tap(R.id.main_point_player1, 15)
        assertEquals("0-0 3-0 40-0", a.score())
        // The sixteenth point wins the fourth game, and with it the only set and the match.
        a.tap(R.id.main_point_player1)
        assertEquals("1-0 0-0 0-0", a.score())
        assertEquals(app.getString(R.string.match_finished), a.text(R.id.main_match_status))
        // 17 states are the initial one plus 16 points, and the row must also be marked finished.
        TestUtil.waitFor { storedRow().let { it?.mFinish == 1 && states(it).size == 17 } }
        a.tap(R.id.main_point_player2)
        assertEquals(app.getString(R.string.match_finished), ShadowToast.getTextOfLatestToast())
        // A point on a finished match only shows the toast and adds no state.
        assertEquals(17, MainScoreKeeperActivity.savedState.size)
        TestUtil.resetApp()
        val b = launch().get()
        assertEquals("0-0 0-0 0-0", b.score())
        assertEquals(-1, MainScoreKeeperActivity.mCurrentMatchID)
    }

    @Test
    fun eachEventIsOneStateWithItsPointTypeRallyAndTime() {
        val a = launch().get()
        // Rally taps change only the counter: three up and one down leave 2, and they add no
        // state.
        a.tap(R.id.main_rally_plus, 3)
        a.tap(R.id.main_rally_minus)
        assertEquals("2", a.text(R.id.main_rally_counter))
        // 90 seconds pass before the first event, yet the first event's time stays within a
        // second, so that wait is not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        a.tap(R.id.main_winner_player1)
        // A point event stores the rally count in its state and resets the counter to 0.
        assertEquals("0", a.text(R.id.main_rally_counter))
        a.tap(R.id.main_forced_error_player1)
        a.tap(R.id.main_unforced_error_player2)
        a.tap(R.id.main_ace)
        // The first fault only arms the double-fault button; the four events before it gave side 1
        // three points and side 2 one, so the score stays 40-15.
        a.tap(R.id.main_fault)
        assertEquals(app.getString(R.string.main_double_fault), a.text(R.id.main_fault))
        assertEquals("0-0 0-0 40-15", a.score())
        // The second fault counts as a double fault by side 1, gives side 2 its point and puts the
        // button back to plain fault.
        a.tap(R.id.main_fault)
        assertEquals("0-0 0-0 40-30", a.score())
        assertEquals(app.getString(R.string.main_fault), a.text(R.id.main_fault))
        val s = MainScoreKeeperActivity.savedState
        // Seven states are the initial one plus six events, because rally taps are not counted.
        assertEquals(7, s.size)
        assertEquals(listOf(2, 0), listOf(s[1].rallyCounter, s[2].rallyCounter))
        assertTrue(s[1].chronometerTime in 0..1000)
        // firstFault is false only in the state that the first fault recorded.
        assertEquals(listOf(true, true, true, true, false, true), s.drop(1).map { it.firstFault })
        assertEquals(listOf(1, 0, 1, 0, 1, 0, 0, 1, 1, 0), s.last().run { listOf(winnerPlayer1, winnerPlayer2, acePlayer1,
            acePlayer2, forcedErrorPlayer1, forcedErrorPlayer2, unforcedErrorPlayer1, unforcedErrorPlayer2, doubleFaultPlayer1, doubleFaultPlayer2) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        a.tap(R.id.main_point_player2)
        // The 60 seconds idled after the events do reach the stored time.
        assertTrue(MainScoreKeeperActivity.savedState.last().chronometerTime >= 60_000)
        // One more state is saved for the final point, 8 in all.
        TestUtil.waitFor { states(storedRow()).size == 8 }
    }

    @Test
    fun undoAndRedoStepAcrossAGameAndASetAndANewEventDropsTheRedo() {
        // With four games a set, 16 points for side 1 make a won set, shown as 1-0.
        val a = launch(games to "4").get()
        a.tap(R.id.main_point_player1, 16)
        assertEquals("1-0 0-0 0-0", a.score())
        a.tap(R.id.main_undo)
        assertEquals("0-0 3-0 40-0", a.score())
        // Four more undos remove points 15 to 12 and leave 11 points: two games and 40-0.
        a.tap(R.id.main_undo, 4)
        assertEquals("0-0 2-0 40-0", a.score())
        // Only five steps can be redone, so the sixth redo is ignored and the won set is back.
        a.tap(R.id.main_redo, 6)
        assertEquals("1-0 0-0 0-0", a.score())
        a.tap(R.id.main_undo, 2)
        a.tap(R.id.main_point_player2)
        // The new point after two undos dropped the redo history, so this redo changes nothing: 14
        // points for side 1 give 3-0 and 30-0, and side 2's point makes it 30-15.
        a.tap(R.id.main_redo)
        assertEquals("0-0 3-0 30-15", a.score())
        // The stored states follow the undo: 1 initial, 14 and 1 make 16.
        TestUtil.waitFor { states(lastRow()).size == 16 }
        // Fifteen undos return to the initial state, and the row shrinks to that one state.
        a.tap(R.id.main_undo, 15)
        assertEquals("0-0 0-0 0-0", a.score())
        TestUtil.waitFor { states(lastRow()).size == 1 }
    }

    @Test
    fun savesAfterEveryEventAndResumesTheUnfinishedLastMatch() {
        // Set before launch, so the saved row takes side 2's player id from this static.
        MainScoreKeeperActivity.PLAYER2ID = 7
        val a = launch(games to "4").get()
        a.tap(R.id.main_point_player1, 3)
        TestUtil.waitFor { states(storedRow()).size == 4 }
        val row = lastRow()!!
        // -1 marks the empty slots, 1 means singles and 0 an unfinished match.
        assertEquals(listOf(-1, 7, -1, -1, 1, 0), listOf(row.mPlayer1, row.mPlayer2, row.mPlayer2Team1, row.mPlayer2Team2, row.mSinglesOrDoubles, row.mFinish))
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), row.mDate)
        assertEquals("2;4;Yes;6-6;7;No;Yes;No;No", row.mMatchSettings)
        assertEquals("00:00", row.mTime)
        assertEquals(row._id, MainScoreKeeperActivity.mCurrentMatchID)
        a.tap(R.id.main_undo)
        // An undo is saved too and shrinks the row to 3 states.
        TestUtil.waitFor { states(lastRow()).size == 3 }
        // A new start (the settings changed meanwhile) goes on with the stored match and its settings.
        TestUtil.resetApp()
        val b = launch(games to "6").get()
        // Two points remain after the undo, so the resumed score is 30-0.
        TestUtil.waitFor { b.score() == "0-0 0-0 30-0" }
        assertEquals(row._id, MainScoreKeeperActivity.mCurrentMatchID)
        assertEquals(7, MainScoreKeeperActivity.PLAYER2ID)
        // Fourteen more make 16 points; under the stored four games that is a won set, whereas six
        // games would show 0-0 4-0 0-0.
        b.tap(R.id.main_point_player1, 14)
        assertEquals("1-0 0-0 0-0", b.score())
        // The same row grows to 17 states, and no new row is written.
        TestUtil.waitFor { states(lastRow()).size == 17 }
        assertEquals(row._id, lastRow()!!._id)
    }

    @Test
    fun doublesShowsTheFourSlotsWithTeamLabels() {
        // Doubles is read from the settings on start and switches the screen to the four-slot
        // views.
        val a = launch(doubles to "Yes").get()
        assertTrue(a.shown(R.id.main_doubles_side1) && a.shown(R.id.main_doubles_side2))
        assertTrue(!a.shown(R.id.main_singles_side1) && !a.shown(R.id.main_singles_side2))
        assertEquals(listOf("Team 1", "Team 2", "Team 1 Player 2", "Team 2 Player 2"),
            listOf(R.id.main_team1_label, R.id.main_team2_label, R.id.team1_player2_name, R.id.team2_player2_name).map { a.text(it) })
        a.tap(R.id.team2_player2_name)
        // The picker is started with the tapped view's id as its playerPosition extra.
        assertEquals(R.id.team2_player2_name, shadowOf(a).nextStartedActivity.getIntExtra("playerPosition", 0))
        a.tap(R.id.main_point_player2)
        // The saved row records 2 for doubles.
        TestUtil.waitFor { storedRow()?.mSinglesOrDoubles == 2 }
    }

    @Test
    fun aPlayerPickedForASlotShowsWithNamePictureAndFlag() {
        // A small PNG, so the player row has a picture to show.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        db { TestUtil.dao().insertPlayer(Players(0, "Ann", "France", 1990, 2, 60, 170, png)) }
        val main = launch()
        val a = main.get()
        a.tap(R.id.score_image_player1)
        val pick = shadowOf(a).nextStartedActivity
        assertEquals(R.id.score_image_player1, pick.getIntExtra("playerPosition", 0))
        // The picker is built from the intent the main screen sent, so it knows which slot to
        // fill.
        val list = Robolectric.buildActivity(PlayersListActivity::class.java, pick).setup().get()
        // Waits until the list has bound its row, then picks it, after which the picker finishes
        // itself.
        TestUtil.waitFor { list.findViewById<View>(R.id.some_linearlayout) != null }
        list.findViewById<View>(R.id.some_linearlayout).performClick()
        TestUtil.waitFor { list.isFinishing }
        // Back on the main screen; the picture also goes to the watch, which fails quietly here.
        main.pause().resume()
        // The name arrives once the reload's database read reaches the main thread, and slot 2
        // keeps its default label.
        TestUtil.waitFor { a.text(R.id.main_player1_name) == "Ann" }
        assertTrue(a.shown(R.id.main_player1_flag))
        assertTrue(a.findViewById<android.widget.ImageView>(R.id.score_image_player1).drawable is BitmapDrawable)
        assertEquals("Player 2", a.text(R.id.main_player2_name))
    }

    @Test
    fun continuesAMatchLoadedFromTheListAndStartsANewOneAfterASettingsChange() {
        val main = launch()
        val a = main.get()
        // Three points make four states in the first match's row.
        a.tap(R.id.main_point_player1, 3)
        TestUtil.waitFor { states(lastRow()).size == 4 }
        val first = lastRow()!!
        // A new match and then a point, so a second row exists with a larger id.
        shadowOf(a).clickMenuItem(R.id.main_menu_new_match)
        a.tap(R.id.main_point_player2)
        TestUtil.waitFor { MainScoreKeeperActivity.mCurrentMatchID > first._id }
        // What the matches list does when it loads a match: here the first one, as if played with no advantage.
        MainScoreKeeperActivity.apply {
            savedState = states(first)
            matchSettings = "2;6;Yes;6-6;7;No;No;No;No"
            mCurrentMatchID = first._id
            // With the flag set, the next resume restores savedState and these settings instead of
            // starting afresh, which shows as the loaded 40-0.
            CURRENT_LOAD_MATCH_STATE = true
        }
        main.pause().resume()
        assertEquals("0-0 0-0 40-0", a.score())
        a.tap(R.id.main_point_player2, 3)
        // Three points to side 2 make 40-40, and under the loaded settings the fourth wins the
        // game, shown as 0-1.
        a.tap(R.id.main_point_player2)
        assertEquals("0-0 0-1 0-0", a.score())
        // The four new points are saved into the loaded row: 4 and 4 make 8 states.
        TestUtil.waitFor { states(db { TestUtil.dao().getMatch(first._id) }).size == 8 }
        // A settings change (the settings screen sets the flag) starts a new match by the new rules.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(games), "4").commit()
        MainScoreKeeperActivity.areSettingsChanged = true
        main.pause().resume()
        // The new match takes its settings from the preferences, not from the loaded match.
        assertEquals("0-0 0-0 0-0", a.score())
        assertEquals(-1, MainScoreKeeperActivity.mCurrentMatchID)
        assertEquals("2;4;Yes;6-6;7;No;Yes;No;No", MainScoreKeeperActivity.matchSettings)
    }

    @Test
    fun menuOpensTheScreensWithTheirExtras() {
        // Non-default sets and tiebreak values, so the displayed-settings extras are checked
        // against values a default would not produce.
        val a = launch(sets to "3", tiebreakAt to "5-5").get()
        val screens = mapOf(R.id.main_menu_players to "PlayersListActivity", R.id.main_menu_matches to "MatchesListActivity",
            R.id.main_menu_match_settings to "SettingsActivity", R.id.main_menu_app_settings to "AppSettingsActivity",
            R.id.main_menu_smartwatch to "SmartwatchActivity")
        screens.forEach { (item, screen) ->
            shadowOf(a).clickMenuItem(item)
            // Each menu item starts its screen, and the class is compared by its simple name.
            assertEquals(screen, shadowOf(a).nextStartedActivity.component!!.className.substringAfterLast('.'))
        }
        shadowOf(a).clickMenuItem(R.id.main_menu_show_settings)
        val show = shadowOf(a).nextStartedActivity
        assertEquals(DisplaySettingsActivity::class.java.name, show.component!!.className)
        assertEquals(listOf(3, 6, 1, 1, 7), listOf("numberOfSetsForWin", "NUMBER_OF_GAMES_FOR_WIN", "singlesOrDoubles",
            "TIEBREAK_DIFFERENCE", "NUMBER_OF_POINTS_IN_TIEBREAK").map { show.getIntExtra(it, -1) })
        // Each default is the opposite of the expected value, so a missing extra fails.
        assertEquals(listOf(true, true, false, false), listOf(show.getBooleanExtra("playAdvantageFinal", false),
            show.getBooleanExtra("tiebreakFinal", false), show.getBooleanExtra("PLAY_LAST_SET_AS_TIEBREAK", true),
            show.getBooleanExtra("serveChangeLocked", true)))
        a.tap(R.id.main_point_player1)
        // The statistics screen gets the id of the saved row, so the test waits until the first
        // save has set that id.
        TestUtil.waitFor { MainScoreKeeperActivity.mCurrentMatchID > 0 }
        shadowOf(a).clickMenuItem(R.id.main_menu_statistics)
        val stats = shadowOf(a).nextStartedActivity
        assertEquals(Statistics::class.java.name, stats.component!!.className)
        assertEquals(MainScoreKeeperActivity.mCurrentMatchID, stats.getIntExtra("matchID", -1))
        shadowOf(a).clickMenuItem(R.id.main_menu_new_match)
        assertEquals("0-0 0-0 0-0", a.score())
        assertEquals(-1, MainScoreKeeperActivity.mCurrentMatchID)
    }

    @Test
    fun theMatchDatePickedInTheDialogIsSaved() {
        val a = launch().get()
        // The date item opens a dialog holding a calendar, and the picked day is kept until the
        // next save.
        shadowOf(a).clickMenuItem(R.id.main_menu_match_date)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val calendar = dialog.findViewById<CalendarView>(R.id.main_match_date_calendar)!!
        // What the calendar calls when a day is tapped.
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(calendar, "mDelegate"),
            "mOnDateChangeListener").onSelectedDayChange(calendar, 2023, 4, 17)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A point triggers the save that writes the picked date; the listener's month counts from
        // zero, so 4 is stored as month 05.
        a.tap(R.id.main_point_player1)
        TestUtil.waitFor { storedRow()?.mDate == "2023-05-17" }
    }

    @Test
    fun aServeBallTapPicksTheFirstServerUnlessLockedAndTheBallFliesOnAChange() {
        // The animation is on this time, so the serve ball's move can be watched.
        val a = launch(games to "4", animation = true).get()
        val ball1 = a.findViewById<View>(R.id.main_serve_ball_player1)
        val ball2 = a.findViewById<View>(R.id.main_serve_ball_player2)
        // Before any point, a tap on side 2's ball makes side 2 the first server, recorded in the
        // initial state as false.
        ball2.performClick()
        assertEquals(false, MainScoreKeeperActivity.savedState[0].serveOfPlayer)
        TestUtil.idle()
        // Four points win the first game, so the serve passes to side 1.
        a.tap(R.id.main_point_player1, 4)
        // Side 1 serves now: its ball starts from side 2's place and flies home.
        assertTrue(ball1.alpha == 1f && ball2.alpha < 1f)
        assertNotEquals(0f, ball1.translationY)
        // One second is enough for the animation to end at the ball's rest place, scaled to 1.2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(0f, 1.2f), listOf(ball1.translationY, ball1.scaleX))
        ball2.performClick()
        // Once points are played the tap changes nothing, and the last state still has side 1
        // serving.
        assertEquals(true, MainScoreKeeperActivity.savedState.last().serveOfPlayer)
        // Five states are the initial one plus four points, because the serve taps added none.
        TestUtil.waitFor { states(storedRow()).size == 5 }
        // Locked: the first server stays side 1, and without the animation the ball is placed at once.
        TestUtil.resetApp()
        val b = launch(locked to "Yes").get()
        shadowOf(b).clickMenuItem(R.id.main_menu_new_match)
        b.tap(R.id.main_serve_ball_player2)
        assertEquals(app.getString(R.string.main_serve_locked), ShadowToast.getTextOfLatestToast())
        b.tap(R.id.main_point_player1, 4)
        // Locked keeps side 1 as the first server, stored as true.
        assertTrue(MainScoreKeeperActivity.savedState[0].serveOfPlayer)
        assertEquals(0f, b.findViewById<View>(R.id.main_serve_ball_player2).translationY)
        TestUtil.waitFor { states(storedRow()).size == 5 }
    }

    @Test
    fun aMatchPlayedOnTheScreenOpensInMatchDetailsAndTheMatchesList() {
        // One set of four games; three rounds of four points each leave 3-3, and the seven points
        // after that take the set.
        val a = launch(sets to "1", games to "4", tiebreakAt to "5-5").get()
        repeat(3) { a.tap(R.id.main_point_player1, 4); a.tap(R.id.main_point_player2, 4) }
        a.tap(R.id.main_point_player1, 7)
        assertEquals("1-0 0-0 0-0", a.score())
        TestUtil.waitFor { storedRow()?.mFinish == 1 }
        // The details screen is opened for the row the main screen just saved.
        val intent = Intent(app, MatchDetailsActivity::class.java).putExtra("currentMatchID", MainScoreKeeperActivity.mCurrentMatchID)
        val d = Robolectric.buildActivity(MatchDetailsActivity::class.java, intent).setup().get()
        val text = { id: Int -> d.findViewById<TextView>(id).text.toString() }
        TestUtil.waitFor { text(R.id.match_details_players_sets) == "1 : 0" }
        assertEquals(listOf("47", "30"), listOf(text(R.id.match_details_set1_player1), text(R.id.match_details_set1_player2)))
        assertEquals(app.getString(R.string.match_finished), text(R.id.match_details_finish))
        val list = Robolectric.buildActivity(MatchesListActivity::class.java).setup().get()
        // The list row shows the same set score once its load has finished.
        TestUtil.waitFor { list.findViewById<TextView>(R.id.list_match_vs_text)?.text?.toString() == "1 : 0" }
    }
}
