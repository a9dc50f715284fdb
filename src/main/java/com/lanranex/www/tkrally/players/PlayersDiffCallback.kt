/*
 * Decides, for the players list's DiffUtil, which rows show the same player and which of them need
 * rebinding.
 */
package com.lanranex.www.tkrally.players

import androidx.recyclerview.widget.DiffUtil
import com.lanranex.www.tkrally.database.Players

class PlayersDiffCallback : DiffUtil.ItemCallback<Players>() {

    override fun areItemsTheSame(oldItem: Players, newItem: Players): Boolean {
        // Matching ids keep a row in place even when the player's other fields change.
        return oldItem._id == newItem._id
    }

    override fun areContentsTheSame(oldItem: Players, newItem: Players): Boolean {
        return oldItem == newItem
    }
}
