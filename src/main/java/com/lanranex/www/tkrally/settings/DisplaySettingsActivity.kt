/*
 * Shows a read-only summary of match settings passed in through the launching intent. Each setting
 * is read from an extra and, where needed, turned into Yes, No or a score text. The result is
 * appended on a new line below the label text that the layout already gives its TextView. Nothing
 * is written back, so the screen only reflects the extras it was started with.
 */
package com.lanranex.www.tkrally.settings

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lanranex.www.tkrally.R

class DisplaySettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_display)
        // A missing extra falls back to -1, and that number is printed as it is rather than as
        // N/A.
        val numberOfSetsForWin = intent.getIntExtra("numberOfSetsForWin", -1)
        val tvNumberOfSets = findViewById<TextView>(R.id.settings_display_sets)
        // Appending keeps the layout text as the first line; with 3 sets the view ends with a
        // newline, a space and 3.
        tvNumberOfSets.text = tvNumberOfSets.text.toString() + "\n " + numberOfSetsForWin

        val numberOfGamesForWin = intent.getIntExtra("NUMBER_OF_GAMES_FOR_WIN", -1)
        val tvNumberOfGames = findViewById<TextView>(R.id.settings_display_games)
        tvNumberOfGames.text = tvNumberOfGames.text.toString() + "\n " + numberOfGamesForWin

        val singlesOrDoublesInt = intent.getIntExtra("singlesOrDoubles", -1)
        val tvDoubles = findViewById<TextView>(R.id.settings_display_doubles)
        // Only 1 and 2 are known values; the -1 default or any other number shows N/A.
        val doubles = when (singlesOrDoublesInt) {
            1 -> "No"
            2 -> "Yes"
            else -> "N/A"
        }
        tvDoubles.text = tvDoubles.text.toString() + "\n " + doubles

        // Advantage and tiebreak default to Yes when the extra is absent, while the last-set and
        // serve-lock flags below default to No.
        val advantageBool = intent.getBooleanExtra("playAdvantageFinal", true)
        val tvAdvantage = findViewById<TextView>(R.id.settings_display_advantage)
        val advantage = if (advantageBool) "Yes" else "No"
        tvAdvantage.text = tvAdvantage.text.toString() + "\n " + advantage

        val tiebreakBool = intent.getBooleanExtra("tiebreakFinal", true)
        val tvTiebreak = findViewById<TextView>(R.id.settings_display_tiebreak)
        val tiebreak = if (tiebreakBool) "Yes" else "No"
        tvTiebreak.text = tvTiebreak.text.toString() + "\n " + tiebreak

        val tiebreakDifference = intent.getIntExtra("TIEBREAK_DIFFERENCE", -1)
        val tvTiebreakDifference = findViewById<TextView>(R.id.settings_display_tiebreak_diff)
        // 0 is shown as 6-6 and 1 as 5-5; any other value, including the -1 default, shows N/A.
        val tvTiebreakDifferenceString = when (tiebreakDifference) {
            0 -> "6-6"
            1 -> "5-5"
            else -> "N/A"
        }
        tvTiebreakDifference.text = tvTiebreakDifference.text.toString() + "\n " + tvTiebreakDifferenceString

        // Unlike the mapped settings, the points count is shown unchanged, so a missing extra
        // prints -1.
        val tiebreakPoints = intent.getIntExtra("NUMBER_OF_POINTS_IN_TIEBREAK", -1)
        val tvTiebreakPoints = findViewById<TextView>(R.id.settings_display_tiebreak_points)
        tvTiebreakPoints.text = tvTiebreakPoints.text.toString() + "\n " + tiebreakPoints

        val tiebreakOnLastSetBool = intent.getBooleanExtra("PLAY_LAST_SET_AS_TIEBREAK", false)
        val tvTiebreakOnLastSet = findViewById<TextView>(R.id.settings_display_tiebreak_last_set)
        val tiebreakOnLastSet = if (tiebreakOnLastSetBool) "Yes" else "No"
        tvTiebreakOnLastSet.text = tvTiebreakOnLastSet.text.toString() + "\n " + tiebreakOnLastSet

        val serveChangeLockedBool = intent.getBooleanExtra("serveChangeLocked", false)
        val tvServeChangeLocked = findViewById<TextView>(R.id.settings_display_serve_locked)
        val serveChangeLocked = if (serveChangeLockedBool) "Yes" else "No"
        tvServeChangeLocked.text = tvServeChangeLocked.text.toString() + "\n " + serveChangeLocked

    }
}
