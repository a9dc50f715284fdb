package com.lanranex.www.tkrally.matches

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanranex.www.tkrally.Match
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.databinding.ListMatchItemBinding
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import com.lanranex.www.tkrally.matches.MatchesListActivity.Companion.matchInformation
import com.bumptech.glide.Glide
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.OnCountryPickerListener

/**
 * Constructor for the adapter to set the click listener.
 */
class MatchesAdapter(private val clickListener: MatchClickListener,
                     private val mContext: Context,
                     private val mViewModel: MatchesListViewModel) : ListAdapter<Match, MatchesAdapter.ViewHolder>(
    MatchesDiffCallback()) , OnCountryPickerListener {

    /**
     * Built once per adapter and used only for getCountryByName lookups in bind. The picker is
     * never shown, so the listener passed here is never called.
     */
    private val countryPicker = CountryPicker.Builder().with(mContext).listener(this).build()


    /**
     * When RecyclerView needs a new [MatchesAdapter.ViewHolder] of the given type to represent
     * an item.
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @return ViewHolder A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        return ViewHolder(ListMatchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * When RecyclerView needs to display an item at the given position it calls this method,
     * which in turn uses the bind method to update the contents of the item View.
     * @param holder The ViewHolder which should be updated to represent the contents
     * of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Resources come from the item view's context and are used for the default names and the
        // date prefix.
        val res = holder.itemView.context.resources
        // Set the binding variables
        holder.binding.match = item
        // Assigned to the binding so the layout can route item clicks to the click listener.
        holder.binding.clickListenerMatches = clickListener
        // Applies the data-binding expressions now, before bind() writes to the same views
        // directly. Otherwise a later pending binding pass could overwrite those manual values.
        holder.binding.executePendingBindings()
        // Bind the item
        bind(item, holder = holder, res = res, position = position)
    }



    /**
     * A ViewHolder holds and describes a View, including all View’s subviews, that RecyclerView
     * can display.
     * The View Holder Pattern is to avoid costly and unnecessary calls to findViewById()
     * to find the views again and again.
     */
    class ViewHolder(val binding: ListMatchItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Suppressed because the date text is built by joining strings rather than using a formatted
     * resource.
     */
    @SuppressLint("SetTextI18n")
    private fun bind(item: Match, holder: ViewHolder, res: Resources, position: Int) {
        /**
         * Placeholder names, used only when matchInformation has no entry at this position.
         * Singles gets the two player defaults; doubles swaps in the four team defaults.
         */
        var mTeam1Player1Name = res.getString(R.string.default_player_1)
        var mTeam2Player1Name = res.getString(R.string.default_player_2)
        var mTeam1Player2Name = ""
        var mTeam2Player2Name = ""
        if (item.singlesOrDoubles == 2) {
            mTeam1Player1Name = res.getString(R.string.default_team1_player_1)
            mTeam1Player2Name = res.getString(R.string.default_team1_player_2)
            mTeam2Player1Name = res.getString(R.string.default_team2_player_1)
            mTeam2Player2Name = res.getString(R.string.default_team2_player_2)
        }
        /**
         * Nationalities stay empty unless matchInformation has an entry at this position. Each one
         * is looked up by name to pick a flag.
         */
        var team1Player1Nationality: String = ""
        var team1Player2Nationality: String = ""
        var team2Player1Nationality: String = ""
        var team2Player2Nationality: String = ""
        // Prefix for the match date text
        var datePrefix = res.getString(R.string.date)
        /**
         * Prefix for the date line, for example "Date: " followed by the stored matchDate.
         */
        datePrefix += ": "
        // Get the information from the matchInformation list
        if (position < MatchesListActivity.matchInformation.size) {
            // Get the match object
            val match = MatchesListActivity.matchInformation[position]
            // Set the final result
            holder.binding.listMatchVsText.text = match.finalResult
            // Set the first image (Player 1)
            Glide.with(mContext).load(match.team1Player1Bitmap).into(holder.binding.catalogPlayer1Image)
            // Set the second image (Player 2)
            Glide.with(mContext).load(match.team2Player1Bitmap).into(holder.binding.catalogPlayer2Image)
            // Set the third image (Team 1 Player 2)
            Glide.with(mContext).load(match.team1Player2Bitmap).into(holder.binding.listMatchTeam1Player2Image)
            // Set the fourth image (Team 2 Player 2)
            Glide.with(mContext).load(match.team2Player2Bitmap).into(holder.binding.listMatchTeam2Player2Image)
            // Set the player names
            mTeam1Player1Name = match.team1Player1Name
            // Names from matchInformation replace the placeholders set above.
            mTeam2Player1Name = match.team2Player1Name
            mTeam1Player2Name = match.team1Player2Name
            mTeam2Player2Name = match.team2Player2Name
            // Set the nationalities
            team1Player1Nationality = match.team1Player1Nationality
            // Team 2 player 1 is the second singles player, and team 1 player 2 is the first
            // side's doubles partner.
            team2Player1Nationality = match.team2Player1Nationality
            team1Player2Nationality = match.team1Player2Nationality
            team2Player2Nationality = match.team2Player2Nationality
            // Set the match date
            holder.binding.matchDate.text = datePrefix + MatchesListActivity.matchInformation[position].matchDate
        }

        /**
         * Singles hides every second-player view, name and flag so that only one player per side
         * is shown.
         */
        if (item.singlesOrDoubles == 1) {
            holder.binding.matchTeam1Player1.text = mTeam1Player1Name
            holder.binding.matchTeam2Player1.text = mTeam2Player1Name
            holder.binding.matchTeam1Player2.visibility = View.GONE
            holder.binding.matchTeam2Player2.visibility = View.GONE
            holder.binding.matchFlagTeam1Player2.visibility = View.GONE
            holder.binding.matchFlagTeam2Player2.visibility = View.GONE
            holder.binding.listMatchCardTeam1Player2.visibility = View.GONE
            holder.binding.listMatchCardTeam2Player2.visibility = View.GONE
            // Check if we have a country in the library that is passed as the country string
            var country = countryPicker.getCountryByName(team1Player1Nationality)
            if (country != null) {
                holder.binding.matchFlagPlayer1.visibility = View.VISIBLE
                // Set the flag image
                holder.binding.matchFlagPlayer1.setImageResource(country.flag)
            } else {
                // INVISIBLE rather than GONE keeps the flag's space, so the name next to it stays
                // in the same place whether or not a country matched.
                holder.binding.matchFlagPlayer1.visibility = View.INVISIBLE
            }

            country = countryPicker.getCountryByName(team2Player1Nationality)
            if (country != null) {
                holder.binding.matchFlagPlayer2.visibility = View.VISIBLE
                // Set the flag image
                holder.binding.matchFlagPlayer2.setImageResource(country.flag)
            } else {
                holder.binding.matchFlagPlayer2.visibility = View.INVISIBLE
            }
        }

        /**
         * Doubles has to show the second-player views again, because a recycled holder may have
         * had them hidden by the singles branch. If singlesOrDoubles is neither 1 nor 2,
         * visibility and names are left as they were.
         */
        if (item.singlesOrDoubles == 2) {
            holder.binding.matchTeam1Player1.text = mTeam1Player1Name
            holder.binding.matchTeam1Player2.text = mTeam1Player2Name
            holder.binding.matchTeam2Player1.text = mTeam2Player1Name
            holder.binding.matchTeam2Player2.text = mTeam2Player2Name

            // These cards were hidden by the singles branch and have to be made visible again.
            holder.binding.listMatchCardTeam1Player2.visibility = View.VISIBLE
            holder.binding.listMatchCardTeam2Player2.visibility = View.VISIBLE

            holder.binding.matchTeam1Player2.visibility = View.VISIBLE
            holder.binding.matchTeam2Player2.visibility = View.VISIBLE
            // Check if we have a country in the library that is passed as the country string
            var country = countryPicker.getCountryByName(team1Player1Nationality)
            if (country != null) {
                // Team 1 player 1's flag is shown only when getCountryByName finds a country;
                // otherwise the view is INVISIBLE.
                holder.binding.matchFlagPlayer1.visibility = View.VISIBLE
                // Set the flag image
                holder.binding.matchFlagPlayer1.setImageResource(country.flag)
            } else {
                holder.binding.matchFlagPlayer1.visibility = View.INVISIBLE
            }
            country = countryPicker.getCountryByName(team2Player1Nationality)
            if (country != null) {
                holder.binding.matchFlagPlayer2.visibility = View.VISIBLE
                // Set the flag image
                holder.binding.matchFlagPlayer2.setImageResource(country.flag)
            } else {
                holder.binding.matchFlagPlayer2.visibility = View.INVISIBLE
            }
            // The partners' flags follow the same rule: VISIBLE when the name matches a country,
            // INVISIBLE when it does not.
            country = countryPicker.getCountryByName(team1Player2Nationality)
            if (country != null) {
                holder.binding.matchFlagTeam1Player2.visibility = View.VISIBLE
                // Set the flag image
                holder.binding.matchFlagTeam1Player2.setImageResource(country.flag)
            } else {
                holder.binding.matchFlagTeam1Player2.visibility = View.INVISIBLE
            }

            country = countryPicker.getCountryByName(team2Player2Nationality)
            if (country != null) {
                holder.binding.matchFlagTeam2Player2.visibility = View.VISIBLE
                // Set the flag image
                holder.binding.matchFlagTeam2Player2.setImageResource(country.flag)
            } else {
                holder.binding.matchFlagTeam2Player2.visibility = View.INVISIBLE
            }
        }

        // Get the singles or doubles information here
        val singlesOrDoubles = item.singlesOrDoubles

        // Handle the overflow menu click
        holder.binding.listMatchMenuMore.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // The listener is only on list_match_menu_more, so only that view opens the popup.
                if (view.id == R.id.list_match_menu_more) {
                    // Setup a popup menu
                    val popup = PopupMenu(view.context, view)
                    // Inflate the popup menu
                    popup.menuInflater.inflate(R.menu.menu_matches_load, popup.menu)
                    // Show it
                    popup.show()
                    // The listener is attached after show(); menu selections can only happen
                    // later, so none are missed.
                    popup.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener{
                        override fun onMenuItemClick(item: MenuItem?): Boolean {
                            when (item!!.itemId) {
                                // Everything the score keeper needs is copied into
                                // MainScoreKeeperActivity's static fields before this activity
                                // finishes, so it is all in place when that screen is back on top.
                                R.id.action_match_load -> {
                                    // Get the array list
                                    val undoRedoArrayList = matchInformation[position].matchArrayList
                                    // Set the saved state
                                    MainScoreKeeperActivity.savedState = Utility.getUndoRedoArrayListFromString(undoRedoArrayList)
                                    // Set the current load state
                                    MainScoreKeeperActivity.CURRENT_LOAD_MATCH_STATE = true
                                    // Get the match settings
                                    val matchSettings = matchInformation[position].matchSettings

                                    // Use an empty string if the match has no settings
                                    MainScoreKeeperActivity.matchSettings = matchSettings ?: ""

                                    // Set the singles or doubles selection in the main activity
                                    MainScoreKeeperActivity.singlesOrDoubles = singlesOrDoubles

                                    // Get all the necessary information for loading the match
                                    MainScoreKeeperActivity.PLAYER1ID = matchInformation[position].team1player1ID
                                    // ID mapping: PLAYER1 is team 1 player 1, PLAYER2 is team 2
                                    // player 1, PLAYER3 is team 1 player 2, and PLAYER4 is team 2
                                    // player 2.
                                    MainScoreKeeperActivity.PLAYER2ID = matchInformation[position].team2player1ID
                                    MainScoreKeeperActivity.PLAYER3ID = matchInformation[position].team1player2ID
                                    MainScoreKeeperActivity.PLAYER4ID = matchInformation[position].team2player2ID

                                    // The current match ID is kept alongside the loaded state.
                                    MainScoreKeeperActivity.mCurrentMatchID = matchInformation[position].matchID

                                    // Finish the activity and go back to the main score keeper activity
                                    (mContext as Activity).finish()
                                }
                                // Deletion only happens after the user confirms in a dialog. The
                                // positive button slides the row off to the right, fades it out,
                                // and defers the actual delete.
                                R.id.action_match_delete -> {
                                    // Open the dialogue asking if they are sure
                                    val dialogClickListener = DialogInterface.OnClickListener{ _, _ ->
                                            // Get the ID of the match to delete
                                            val matchID = matchInformation[position].matchID

                                            // A negative ID means nothing is deleted and nothing
                                            // is animated. The dialog still closes as usual.
                                            if (matchID < 0)
                                                return@OnClickListener

                                        // Animate the entire layout to the right
                                        holder.binding
                                                .mainLayoutMatchItem
                                                .animate()
                                                .translationX(Resources.getSystem().displayMetrics.widthPixels.toFloat())
                                                .setInterpolator(LinearInterpolator())
                                                .setDuration(400)
                                                .start()
                                        // Animate the alpha
                                        holder.binding
                                                .mainLayoutMatchItem
                                                .animate()
                                                .alpha(0f)
                                                .setDuration(400)
                                                .start()

                                        // Post a delayed runnable for the deletion (so the animation finishes)
                                        Handler().postDelayed(object : Runnable {
                                            // Runs 400 ms later, matching the duration of both
                                            // swipe-out animations. It deletes from the database
                                            // first, then removes the entry from matchInformation,
                                            // rebuilds the list and refreshes the adapter.
                                            override fun run() {
                                                // Delete the match from the actual database
                                                mViewModel.deleteMatch(matchID)
                                                // Delete the match from the current list
                                                matchInformation.remove(matchInformation[position])
                                                // Rebuild the list
                                                mViewModel.createAdapterListComplete()
                                                // Notify the adapter that the data has changed
                                                notifyDataSetChanged()
                                                // Animate the layout back into place, as the row view is reused
                                                holder.binding
                                                        .mainLayoutMatchItem
                                                        .animate()
                                                        .translationX(0f)
                                                        .setInterpolator(LinearInterpolator())
                                                        .setDuration(400)
                                                        .start()

                                                // Animate the alpha back to its original value
                                                holder.binding
                                                        .mainLayoutMatchItem
                                                        .animate()
                                                        .alpha(1f)
                                                        .setDuration(400)
                                                        .start()

                                            }
                                        }, 400)


                                    }

                                    // mContext must be an Activity: the dialog needs a window, and
                                    // the load action casts it to Activity.
                                    val builder = AlertDialog.Builder(mContext)
                                    builder.setMessage(R.string.delete_match_dialog_msg)
                                    builder.setPositiveButton(R.string.delete, dialogClickListener)
                                    builder.setNegativeButton(R.string.cancel, object: DialogInterface.OnClickListener{
                                        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                                            // Cancel only closes the dialog; the match and the
                                            // list are left untouched.
                                            dialogInterface?.dismiss()
                                        }
                                    })
                                    val dialog = builder.create()
                                    dialog.show()
                                }
                            }
                            // Returns true for any menu item, so the click always counts as
                            // handled.
                            return true
                        }
                    })
                }
            }
        })
    }

    /**
     * Required by OnCountryPickerListener, since this adapter is passed as the picker's listener.
     * Selection never occurs here.
     */
    override fun onSelectCountry(country: Country) {
        // Country selection is not used by this adapter
    }
}
