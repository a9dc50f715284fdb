/*
 * Tests four settings screens: the match preference screen with its summaries, the read-only
 * display of settings passed as intent extras, the app switches kept in the default
 * SharedPreferences together with the night mode, and the smartwatch screen's two links. Each test
 * builds its activity with Robolectric after TestUtil.resetApp. The prefs field is the same
 * default preferences file the screens read and write, so the tests can seed values before launch
 * and check what a click stored.
 */
package com.lanranex.www.tkrally.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.lanranex.www.tkrally.AppSettingsActivity
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.SmartwatchActivity
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both fields are set when the test instance is constructed, before setUp runs.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() = TestUtil.resetApp()

    @Test
    fun matchSettingsShowTheirValuesAndATapMarksThemChanged() {
        // the main screen stores the defaults at start
        PreferenceManager.setDefaultValues(app, R.xml.settings_main, false)
        // commit() writes synchronously, so the activity built next reads "3" as the number of
        // sets, shown as the first summary.
        prefs.edit().putString(app.getString(R.string.settings_number_of_sets_key), "3").commit()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.fragmentManager.findFragmentById(R.id.settings_fragment) as PreferenceFragment
        val screen = fragment.preferenceScreen
        // The summaries of the nine preferences, in screen order.
        assertEquals(listOf("3", "6", "Yes", "6-6", "7", "No", "Yes", "No", "No"),
            (0 until screen.preferenceCount).map { screen.getPreference(it).summary.toString() })

        // Tapping the first list row, the number of sets, opens its AlertDialog and sets the main
        // screen's static changed flag.
        fragment.view!!.findViewById<ListView>(android.R.id.list).performItemClick(null, 0, 0)
        assertTrue(MainScoreKeeperActivity.areSettingsChanged)
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        // a value chosen in the dialog goes through the change listener: shown as the summary
        val sets = screen.getPreference(0)
        // The listener returns true to accept the value and copies it into the preference summary.
        assertTrue(sets.onPreferenceChangeListener.onPreferenceChange(sets, "1"))
        assertEquals("1", sets.summary)
    }

    @Test
    fun showSettingsListsTheMatchSettingsItWasGiven() {
        // The extra keys mix cases and must match those the display screen reads.
        val intent = Intent(app, DisplaySettingsActivity::class.java).putExtra("numberOfSetsForWin", 3)
            .putExtra("NUMBER_OF_GAMES_FOR_WIN", 4).putExtra("singlesOrDoubles", 2).putExtra("playAdvantageFinal", false)
            .putExtra("tiebreakFinal", false).putExtra("TIEBREAK_DIFFERENCE", 1).putExtra("NUMBER_OF_POINTS_IN_TIEBREAK", 10)
            .putExtra("PLAY_LAST_SET_AS_TIEBREAK", true).putExtra("serveChangeLocked", true)
        val ids = listOf(R.id.settings_display_sets, R.id.settings_display_games, R.id.settings_display_doubles,
            R.id.settings_display_advantage, R.id.settings_display_tiebreak, R.id.settings_display_tiebreak_diff,
            R.id.settings_display_tiebreak_points, R.id.settings_display_tiebreak_last_set, R.id.settings_display_serve_locked)
        val given = Robolectric.buildActivity(DisplaySettingsActivity::class.java, intent).setup().get()
        // Each label holds a title, a newline, a space and then the value; the next check keeps
        // only the value with substringAfter.
        assertEquals("Sets to win the match\n 3", given.findViewById<TextView>(ids[0]).text.toString())
        assertEquals(listOf("3", "4", "Yes", "No", "No", "5-5", "10", "Yes", "Yes"),
            ids.map { given.findViewById<TextView>(it).text.toString().substringAfter("\n ") })
        // missing extras: unknown numbers, advantage and tiebreak on, the rest off
        val missing = Robolectric.buildActivity(DisplaySettingsActivity::class.java).setup().get()
        assertEquals(listOf("-1", "-1", "N/A", "Yes", "Yes", "N/A", "-1", "No", "No"),
            ids.map { missing.findViewById<TextView>(it).text.toString().substringAfter("\n ") })
    }

    @Test
    fun appSettingsKeepBothSwitchesAndApplyTheDarkTheme() {
        val activity = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        // On a first launch ball animation is on and the dark theme is off.
        assertTrue(activity.ballAnimation.isChecked)
        assertFalse(activity.darkTheme.isChecked)
        activity.ballAnimation.performClick()
        activity.darkTheme.performClick()
        // Each switch click writes its key at once, and the dark theme click also changes the
        // default night mode.
        assertFalse(prefs.getBoolean("PLAY_ANIMATION_BALL", true))
        assertTrue(prefs.getBoolean("DARK_MODE_ON", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A new instance reads the stored values, so both switches show the state from the first
        // round.
        val again = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        assertTrue(again.darkTheme.isChecked)
        assertFalse(again.ballAnimation.isChecked)
        again.darkTheme.performClick()
        assertFalse(prefs.getBoolean("DARK_MODE_ON", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun smartwatchLinksOpenTheStoreAndThePairingPage() {
        val activity = Robolectric.buildActivity(SmartwatchActivity::class.java).setup().get()
        // Each click must start one activity; the intents are collected in the order of the ids.
        val started = listOf(R.id.download_smartwatch, R.id.click_here_text).map {
            activity.findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), started.map { it.action })
        assertEquals(listOf(Uri.parse("market://details?id=com.example.tenniswear"), Uri.parse("https://wearos.google.com/#find-your-watch")),
            started.map { it.data })
    }
}
