/*
 * Turns nine match settings into tennis scoring: the constructor checks each settings word against
 * its allowed values, the properties decode the words, and nextState derives each new UndoRedo
 * score state from the previous one and a single court event. nextState never changes the state it
 * is given; each result gets its own counters and its own copy of the set-score array, so earlier
 * states are left as they were. fromPreferences reads the same nine words from the default shared
 * preferences, and toString gives a string that fromString turns back into the same rules.
 */
package com.lanranex.www.tkrally.mainScreen

import android.content.Context
import androidx.preference.PreferenceManager
import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.R
import kotlin.math.abs
import kotlin.math.max

/**
 * The nine match settings and the tennis rules they give. The settings travel as one string: the
 * nine preference words joined by ";" in this order: sets to win, games to win a set, tiebreak,
 * tiebreak at, tiebreak points, last set as tiebreak, advantage, doubles, serve change locked.
 * A word that is not one of its setting's values falls back to that setting's default.
 */
class MatchRules(settings: List<String>) {

    /** What happened on the court; by side 1 or 2 for point, winner and errors. */
    enum class Event { POINT, WINNER, FORCED_ERROR, UNFORCED_ERROR, ACE, FAULT }

    /**
     * Missing positions and unknown words both take the default: "3;x" gives 3 sets, 6 games for
     * the bad "x", and defaults for the seven missing words.
     */
    private val words = VALUES.indices.map { i ->
        settings.getOrNull(i)?.takeIf { it in VALUES[i] } ?: DEFAULTS[i]
    }

    val numberOfSetsForWin = words[0].toInt()
    val numberOfGamesForWin = words[1].toInt()
    val tiebreak = words[2] == YES
    /** 0 plays the tiebreak at games-games (6-6), 1 at one game less each (5-5). */
    val tiebreakDifference = if (words[3] == "6-6") 0 else 1
    val numberOfPointsInTiebreak = words[4].toInt()
    val playLastSetAsTiebreak = words[5] == YES
    val advantage = words[6] == YES
    val doubles = words[7] == YES
    val serveChangeLocked = words[8] == YES

    /**
     * Gives the checked words with defaults filled in, so passing the result to fromString
     * rebuilds the same rules.
     */
    override fun toString() = words.joinToString(";")

    /** State 0: nothing played, [firstServer1] true when side 1 serves first. */
    fun startState(firstServer1: Boolean = true) = UndoRedo(firstServer1, 0, 0, "0", "0", 0, 0,
        IntArray(20) { if (it < 10) 0 else -1 }, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, true)

    fun isFinished(s: UndoRedo) = s.setsPlayer1 >= numberOfSetsForWin || s.setsPlayer2 >= numberOfSetsForWin

    /** The deciding set, played as one tiebreak when the last-set setting says so. */
    private fun isMatchTiebreak(sets1: Int, sets2: Int) =
        playLastSetAsTiebreak && sets1 == numberOfSetsForWin - 1 && sets2 == numberOfSetsForWin - 1

    /**
     * The deciding set is a tiebreak from its first point; any other set becomes one when games
     * stand level at numberOfGamesForWin minus tiebreakDifference, so 6-6, or 5-5 with the "5-5"
     * setting.
     */
    fun isTiebreak(s: UndoRedo) = isMatchTiebreak(s.setsPlayer1, s.setsPlayer2) ||
            (tiebreak && s.gamesPlayer1 == s.gamesPlayer2 &&
                    s.gamesPlayer1 == numberOfGamesForWin - tiebreakDifference)

    /**
     * The state after [event]; [side1] tells who hit the point, winner or error. Counters go to the
     * player who made the shot or error, the ace and double fault to the server.
     */
    fun nextState(s: UndoRedo, event: Event, side1: Boolean, rallyCounter: Int, time: Long): UndoRedo {
        // winner, ace, forced error, unforced error, double fault; player 1 then player 2
        val counters = intArrayOf(s.winnerPlayer1, s.winnerPlayer2, s.acePlayer1, s.acePlayer2,
            s.forcedErrorPlayer1, s.forcedErrorPlayer2, s.unforcedErrorPlayer1, s.unforcedErrorPlayer2,
            s.doubleFaultPlayer1, s.doubleFaultPlayer2)
        val server1 = s.serveOfPlayer
        // Each event first names the side that takes the point: an error gives it to the opponent,
        // an ace to the server, a second fault to the receiver.
        val pointToSide1 = when (event) {
            Event.POINT -> side1
            Event.WINNER -> { counters[if (side1) 0 else 1]++; side1 }
            Event.ACE -> { counters[if (server1) 2 else 3]++; server1 }
            Event.FORCED_ERROR -> { counters[if (side1) 4 else 5]++; !side1 }
            Event.UNFORCED_ERROR -> { counters[if (side1) 6 else 7]++; !side1 }
            Event.FAULT -> {
                // A first fault scores nothing: the same score comes back with firstFault false,
                // so the next fault counts as a double fault.
                if (s.firstFault) return build(server1, s.gamesPlayer1, s.gamesPlayer2,
                    s.displayPointsPlayer1, s.displayPointsPlayer2, s.setsPlayer1, s.setsPlayer2,
                    s.setsScore, rallyCounter, time, counters, false)
                counters[if (server1) 8 else 9]++
                !server1
            }
        }
        var games1 = s.gamesPlayer1
        var games2 = s.gamesPlayer2
        var sets1 = s.setsPlayer1
        var sets2 = s.setsPlayer2
        val setsScore = s.setsScore.clone()
        var server = server1
        var points1: String
        var points2: String
        var tiebreak1 = -1
        var tiebreak2 = -1
        var gameWon = false
        if (isTiebreak(s)) {
            var p1 = s.displayPointsPlayer1.toIntOrNull() ?: 0
            var p2 = s.displayPointsPlayer2.toIntOrNull() ?: 0
            // The first server of the tiebreak: the serve changed after point 1, 3, 5, ...
            val firstServer1 = if ((p1 + p2 + 1) / 2 % 2 == 1) !server1 else server1
            // The count is taken before this point is added: after 3 points (3+1)/2 = 2 serve
            // changes were made, so the current server also opened the tiebreak; after 2 points
            // there was 1, so the receiver opened it.
            if (pointToSide1) p1++ else p2++
            if (max(p1, p2) >= numberOfPointsInTiebreak && abs(p1 - p2) >= 2) {
                // A tiebreak needs numberOfPointsInTiebreak points and a two-point lead: with 7,
                // 7-5 wins, 7-6 goes on, 8-6 wins.
                gameWon = true
                // The points are kept for the set score, and a value of 0 or more tells the set
                // check below that a tiebreak ended; a 7-0 stores 0 and still counts.
                tiebreak1 = p1
                tiebreak2 = p2
                // The tiebreak counts as a game: its receiver serves next.
                server = !firstServer1
            } else if ((p1 + p2) % 2 == 1) {
                server = !server
            }
            points1 = p1.toString()
            points2 = p2.toString()
        } else {
            var p1 = GAME_POINTS.indexOf(s.displayPointsPlayer1)
            var p2 = GAME_POINTS.indexOf(s.displayPointsPlayer2)
            if (pointToSide1) p1++ else p2++
            val lead = max(p1, p2)
            // With advantage a game needs four points and a two-point lead; without it the first
            // to four wins, so 40-40 (3-3) becomes 4-3 and ends the game.
            gameWon = lead >= 4 && (!advantage || abs(p1 - p2) >= 2)
            if (gameWon) server = !server
            if (p1 >= 3 && p2 >= 3) {
                // deuce or advantage
                points1 = if (p1 > p2) "AD" else "40"
                points2 = if (p2 > p1) "AD" else "40"
            } else {
                points1 = GAME_POINTS[minOf(p1, 3)]
                points2 = GAME_POINTS[minOf(p2, 3)]
            }
        }
        if (gameWon) {
            points1 = "0"
            points2 = "0"
            // The point's winner takes the game, so a won tiebreak turns 6-6 into 7-6, and a match
            // tiebreak is recorded as 1-0.
            if (pointToSide1) games1++ else games2++
            val setWon = tiebreak1 >= 0 ||
                    (max(games1, games2) >= numberOfGamesForWin && abs(games1 - games2) >= 2)
            // Outside tiebreaks a set needs numberOfGamesForWin games and a two-game lead: 6-4
            // ends it, 6-5 goes on to 7-5 or 6-6.
            if (setWon) {
                // k counts finished sets, so set k from 0 writes its games at 2k and 2k+1 and its
                // tiebreak points at 10+2k and 11+2k; a second set won 6-4 writes 6, 4, -1, -1.
                val k = sets1 + sets2
                setsScore[2 * k] = games1
                setsScore[2 * k + 1] = games2
                setsScore[10 + 2 * k] = tiebreak1
                setsScore[11 + 2 * k] = tiebreak2
                if (pointToSide1) sets1++ else sets2++
                games1 = 0
                games2 = 0
            }
        }
        // Every scored point sets firstFault again, so the next fault is a first-serve fault.
        return build(server, games1, games2, points1, points2, sets1, sets2, setsScore,
            rallyCounter, time, counters, true)
    }

    /**
     * Copies setsScore again, so the returned state never shares its array; c holds the ten
     * counters in the order listed in nextState.
     */
    private fun build(server1: Boolean, games1: Int, games2: Int, points1: String,
                      points2: String, sets1: Int, sets2: Int, setsScore: IntArray, rallyCounter: Int,
                      time: Long, c: IntArray, firstFault: Boolean) =
        UndoRedo(server1, games1, games2, points1, points2, sets1, sets2, setsScore.clone(),
            rallyCounter, time, c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], firstFault)

    companion object {
        const val YES = "Yes"
        private val YES_NO = listOf(YES, "No")
        private val GAME_POINTS = listOf("0", "15", "30", "40", "AD")
        // VALUES, DEFAULTS and KEYS use one index per setting in the same order, so a new setting
        // needs an entry at the same place in all three.
        private val VALUES = listOf(listOf("1", "2", "3"), listOf("4", "6"), YES_NO,
            listOf("6-6", "5-5"), listOf("7", "10"), YES_NO, YES_NO, YES_NO, YES_NO)
        val DEFAULTS = listOf("2", "6", YES, "6-6", "7", "No", YES, "No", "No")
        private val KEYS = intArrayOf(R.string.settings_number_of_sets_key,
            R.string.settings_number_of_games_key, R.string.settings_tiebreak_key,
            R.string.settings_tiebreak_difference_key, R.string.settings_tiebreak_points_number_key,
            R.string.settings_tiebreak_last_set_key, R.string.settings_advantage_key,
            R.string.settings_doubles_key, R.string.settings_serve_key)

        /** An empty or null string means the current preferences. */
        fun fromString(settings: String?, context: Context): MatchRules =
            if (settings.isNullOrEmpty()) fromPreferences(context) else MatchRules(settings.split(";"))

        fun fromPreferences(context: Context): MatchRules {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return MatchRules(KEYS.indices.map { prefs.getString(context.getString(KEYS[it]), DEFAULTS[it]) ?: DEFAULTS[it] })
        }
    }
}
