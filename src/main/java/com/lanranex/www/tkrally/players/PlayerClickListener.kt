/*
 * Wraps a lambda so a list item can report its player's id on click.
 */
package com.lanranex.www.tkrally.players

import com.lanranex.www.tkrally.database.Players

class PlayerClickListener(val clickListener: (playerId: Int) -> Unit) {
    fun onClick(player: Players) = clickListener(player._id)
}
