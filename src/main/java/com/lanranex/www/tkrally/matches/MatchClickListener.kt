/*
 * Passes a tapped match's ID on to the supplied callback.
 */
package com.lanranex.www.tkrally.matches

import com.lanranex.www.tkrally.Match

class MatchClickListener(val clickListener: (matchId: Int) -> Unit) {
    fun onClick(match: Match) {
        clickListener(match.matchID)
    }
}
