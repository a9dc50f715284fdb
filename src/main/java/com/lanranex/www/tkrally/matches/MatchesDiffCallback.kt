/*
 * Lets DiffUtil pair items by matchID and detect changes by comparing matchArrayList.
 */
package com.lanranex.www.tkrally.matches

import androidx.recyclerview.widget.DiffUtil

import com.lanranex.www.tkrally.Match

class MatchesDiffCallback : DiffUtil.ItemCallback<Match>() {
    override fun areItemsTheSame(oldItem: Match, newItem: Match): Boolean {
        return oldItem.matchID == newItem.matchID
    }

    override fun areContentsTheSame(oldItem: Match, newItem: Match): Boolean {
        // Other fields are ignored, so changes outside matchArrayList do not rebind a row.
        return oldItem.matchArrayList == newItem.matchArrayList
    }
}
