/*
 * Checks MatchRules by replaying strings of scoring events and reading back the score, set array,
 * tiebreak flag and server of every state produced. A rules object is built from nine
 * semicolon-separated settings. play() feeds each character through nextState, always passing the
 * previous result, so character order is the order of play. score() renders sets, games and
 * displayed points with side 1 first. The setsScore checks use the layout the assertions imply:
 * games of set k at 2k and 2k+1, tiebreak points at 10+2k and 11+2k, and -1 for a tiebreak not
 * played.
 */
package com.lanranex.www.tkrally.mainScreen

import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.mainScreen.MatchRules.Event
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tennis rules the main screen scores by, for the nine settings. */
class MatchRulesTest {
    /** Words in MatchRules order: sets, games, tiebreak, tiebreak at, points, last set, advantage, doubles, locked. */
    private fun rules(words: String) = MatchRules(words.split(";"))

    /**
     * Two sets to win, six-game sets, a tiebreak to 7 at 6-6, no last-set tiebreak, advantage
     * scoring, singles.
     */
    private val standard = rules("2;6;Yes;6-6;7;No;Yes;No;No")

    /** Events: 1/2 point to side 1/2, e/E forced error by side 1/2, a ace, f fault. All states after [from]. */
    private fun play(r: MatchRules, events: String, from: UndoRedo = r.startState()): List<UndoRedo> {
        // The start state seeds the list so that states.last() is always the input for the next
        // event; it is dropped on return, so index i holds the state after event i.
        val states = arrayListOf(from)
        for (c in events) {
            // Any character other than those listed, such as 'f', counts as a fault.
            val event = when (c) { '1', '2' -> Event.POINT; 'e', 'E' -> Event.FORCED_ERROR; 'a' -> Event.ACE; else -> Event.FAULT }
            // The flag is true for '1' and for every lowercase letter. So 'e' is side 1's error,
            // while 'a' and 'f' always pass true; the tests below show these are then credited to
            // the server.
            states.add(r.nextState(states.last(), event, c == '1' || c.isLowerCase(), 0, 0L))
        }
        return states.drop(1)
    }

    private fun last(r: MatchRules, events: String) = play(r, events).last()
    private fun last(r: MatchRules, from: UndoRedo, events: String) = play(r, events, from).last()

    /** "sets games points", side 1 first in each. */
    private fun score(s: UndoRedo) = "${s.setsPlayer1}-${s.setsPlayer2} ${s.gamesPlayer1}-${s.gamesPlayer2} " +
            "${s.displayPointsPlayer1}-${s.displayPointsPlayer2}"

    /**
     * Each argument becomes a love game of four straight points for that side; games(1, 2) is
     * "11112222".
     */
    private fun games(vararg pairs: Int) = pairs.joinToString("") { if (it == 1) "1111" else "2222" }

    @Test
    fun pointsDeuceAdvantageAndNoAd() {
        // Trace: "111" gives 40-0 and "222" gives deuce. Then 1, 2, 2, 1 swing between advantage
        // and deuce, and "11" from deuce wins the game for side 1.
        assertEquals(listOf("0-0 0-0 15-0", "0-0 0-0 30-0", "0-0 0-0 40-0", "0-0 0-0 40-15", "0-0 0-0 40-30",
            "0-0 0-0 40-40", "0-0 0-0 AD-40", "0-0 0-0 40-40", "0-0 0-0 40-AD", "0-0 0-0 40-40", "0-0 0-0 AD-40",
            "0-0 1-0 0-0"), play(standard, "111222122111").map(::score))
        // No advantage: at 40:40 the next point wins the game.
        val noAd = rules("2;6;Yes;6-6;7;No;No;No;No")
        // Without advantage, six points still only reach 40-40.
        assertEquals("0-0 0-0 40-40", score(last(noAd, "111222")))
        // The seventh point, to side 2, takes the game straight from deuce.
        assertEquals("0-0 0-1 0-0", score(last(noAd, "1112222")))
    }

    @Test
    fun setsNeedTwoGamesLeadOrATiebreakAtTheSetting() {
        // Twelve alternating love games reach 6-6.
        val sixAll = games(1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2)
        // Twelve tiebreak points, six to each side, reach 6-6. Side 1 then needs two more points,
        // because 7-6 is not a two-point lead.
        var s = play(standard, sixAll + "111111222222" + "1" + "1")
        assertEquals("0-0 6-6 0-0", score(play(standard, sixAll).last()))
        assertEquals("0-0 6-6 7-6", score(s[s.size - 2]))
        assertEquals("1-0 0-0 0-0", score(s.last()))
        // Set 1 holds games 7-6 and tiebreak points 8-6. Set 2 has no games yet, and its tiebreak
        // slot stays -1.
        assertArrayEquals(intArrayOf(7, 6, 0, -1, 8, 6), s.last().setsScore.sliceArray(listOf(0, 1, 3, 13, 10, 11)))
        // 6-5 is no set; 7-5 is.
        assertEquals("0-0 6-5 0-0", score(last(standard, sixAll.dropLast(4))))
        assertEquals("1-0 0-0 0-0", score(last(standard, sixAll.dropLast(4) + "1111")))
        // Tiebreak at 5-5 to 10 points.
        val fiveAll = rules("2;6;Yes;5-5;10;No;Yes;No;No")
        // Ten alternating games reach 5-5, then ten straight points are played.
        s = play(fiveAll, games(1, 2, 1, 2, 1, 2, 1, 2, 1, 2) + "1".repeat(10))
        // s[s.size - 10] is the state after the first of the ten tiebreak points.
        assertTrue(fiveAll.isTiebreak(s[s.size - 10]))
        // 9-0 does not end a tiebreak to 10; the tenth point does.
        assertEquals("0-0 5-5 9-0", score(s[s.size - 2]))
        // The set is stored as 6-5 in games with tiebreak points 10-0.
        assertArrayEquals(intArrayOf(6, 5, 10, 0), s.last().setsScore.sliceArray(listOf(0, 1, 10, 11)))
        // Without tiebreak the set goes on at 6-6.
        val none = rules("2;6;No;6-6;7;No;Yes;No;No")
        // With tiebreaks off, 7-6 is not a two-game lead, so the set goes on.
        assertEquals("0-0 7-6 0-0", score(last(none, sixAll + "1111")))
        s = play(none, sixAll + games(1, 1))
        // 8-6 ends the set, and both tiebreak slots stay -1.
        assertArrayEquals(intArrayOf(8, 6, -1, -1), s.last().setsScore.sliceArray(listOf(0, 1, 10, 11)))
    }

    @Test
    fun lastSetTiebreakAndMatchEnd() {
        // Four-game sets and a last-set tiebreak to 10. At one set all, the deciding set is played
        // as a tiebreak from 0-0 games.
        val r = rules("2;4;Yes;6-6;10;Yes;Yes;No;No")
        val oneAll = play(r, games(1, 1, 1, 1, 2, 2, 2, 2)).last()
        assertEquals("1-1 0-0 0-0", score(oneAll))
        assertTrue(r.isTiebreak(oneAll))
        // Nine points each give 9-9. 10-9 is no two-point lead, so the set ends at 11-9.
        val s = play(r, "1".repeat(9) + "2".repeat(9) + "11", oneAll)
        assertEquals("1-1 0-0 10-9", score(s[s.size - 2]))
        assertFalse(r.isFinished(s[s.size - 2]))
        assertEquals("2-1 0-0 0-0", score(s.last()))
        assertTrue(r.isFinished(s.last()))
        // Sets 4-0 and 0-4, then the decider stored as 1-0 in games with tiebreak 11-9 in slots 14
        // and 15 (10 + 2·2).
        assertArrayEquals(intArrayOf(4, 0, 0, 4, 1, 0, 11, 9), s.last().setsScore.sliceArray(listOf(0, 1, 2, 3, 4, 5, 14, 15)))
        // Sets to win: one set ends a 1-set match, two sets do not end a 3-set match.
        assertTrue(rules("1;4;Yes;6-6;7;No;Yes;No;No").isFinished(last(r, games(1, 1, 1, 1))))
        val bestOfFive = rules("3;4;Yes;6-6;7;No;Yes;No;No")
        // Eight love games for side 1 make two 4-0 sets.
        val twoNil = last(bestOfFive, games(1, 1, 1, 1, 1, 1, 1, 1))
        assertEquals("2-0 0-0 0-0", score(twoNil))
        assertFalse(bestOfFive.isFinished(twoNil))
    }

    @Test
    fun serveChangesEachGameAndInTiebreaksAfterTheFirstPointThenEveryTwo() {
        val r = rules("2;4;Yes;6-6;7;No;Yes;No;No")
        // Taking every fourth state keeps the state after each game's last point. Side 2 serves
        // after game 1 and side 1 after game 2, so true means side 1 serves next.
        assertEquals(listOf(false, true), play(r, games(1, 2)).filterIndexed { i, _ -> i % 4 == 3 }.map { it.serveOfPlayer })
        // When side 2 starts serving, side 1 serves after one game.
        assertTrue(play(r, "1111", r.startState(false)).last().serveOfPlayer)
        // With four-game sets, 4-4 already counts as a tiebreak here, and side 1 serves its first
        // point.
        val fourAll = play(r, games(1, 2, 1, 2, 1, 2, 1, 2)).last()
        assertTrue(r.isTiebreak(fourAll) && fourAll.serveOfPlayer)
        // Side 1 serves point 1, side 2 points 2-3, side 1 points 4-5, ...; after it, the receiver of
        // its first point serves.
        assertEquals("FFTTFF" + "F", play(r, "1111111", fourAll).joinToString("") { if (it.serveOfPlayer) "T" else "F" })
        assertEquals("1-0 0-0 0-0", score(last(r, fourAll, "1111111")))
        // Twelve alternating points give 6-6, then "22" gives side 2 the tiebreak 8-6.
        val wonBySide2 = last(r, fourAll, "12".repeat(6) + "22")
        assertEquals("0-1 0-0 0-0", score(wonBySide2))
        // The server of the next set does not depend on who won the tiebreak: it is still side 2.
        assertFalse(wonBySide2.serveOfPlayer)
    }

    @Test
    fun faultThenDoubleFaultAceAndErrorsCountForTheRightSide() {
        // Trace: f is a first fault; ff is a double fault, giving 0-15; a is side 1's ace, 15-15;
        // f is another first fault; e, side 1's forced error, gives 15-30; E, side 2's forced
        // error, gives 30-30.
        val s = play(standard, "ffafeE")
        assertEquals(listOf("0-0 0-0 0-0", "0-0 0-0 0-15", "0-0 0-0 15-15", "0-0 0-0 15-15", "0-0 0-0 15-30", "0-0 0-0 30-30"), s.map(::score))
        // firstFault is false only right after a single fault, and any point resets it.
        assertEquals(listOf(false, true, true, false, true, true), s.map { it.firstFault })
        assertEquals(listOf(1, 0, 1, 0, 1, 1), s.last().run { listOf(doubleFaultPlayer1, doubleFaultPlayer2, acePlayer1, acePlayer2, forcedErrorPlayer1, forcedErrorPlayer2) })
        // Side 2 serving: its ace and double fault.
        val two = play(standard, "aff", standard.startState(false))
        assertEquals(listOf("0-0 0-0 0-15", "0-0 0-0 0-15", "0-0 0-0 15-15"), two.map(::score))
        assertEquals(listOf(0, 1, 0, 1), two.last().run { listOf(acePlayer1, acePlayer2, doubleFaultPlayer1, doubleFaultPlayer2) })
    }
}
