package com.lanranex.www.tkrally.players

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.databinding.ListPlayerItemBinding
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.OnCountryPickerListener

/**
 * Adapter for the players list [RecyclerView].
 */
class PlayersAdapter(val clickListener: PlayerClickListener,
                     private val mContext: Context,
                     private val mViewModel: PlayersListViewModel) : ListAdapter<Players, PlayersAdapter.ViewHolder>(PlayersDiffCallback()), OnCountryPickerListener {
    /**
     * Built once per adapter and used here only to look up countries by name.
     */
    private val countryPicker = CountryPicker.Builder().with(mContext).listener(this).build()

    /**
     * The ViewHolder constructor takes in the binding variable from the associated ListPlayerItemBinding,
     * which - is a generated class based on the list_player_item XML layout. <p>
     *
     * The binding object stores the player data and click listener directly in the layout.
     * The constructor passes the binding.root to the superclass, as root is the top-level View in the binding.
     *
     */
    class ViewHolder(val binding: ListPlayerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        return ViewHolder(ListPlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))
    }

    /**
     * <p> The onBindViewHolder() method is where you bind your ViewHolder to the data.
     * display the Player by accessing the Players data at the correct position:  <p>
     *
     * Hook up the clickListener to the clickListener in the XML layout by assigning the clickListener property.
     */

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val res = holder.itemView.context.resources
        val item = getItem(position)
        holder.binding.player = item
        holder.binding.clickListener = clickListener
        // Applies the player binding immediately so the direct text and flag updates in bind() are
        // not later overwritten by pending data-binding work.
        holder.binding.executePendingBindings()
        bind(item, holder, res, position)
    }

    /**
     * Binds views in the ViewHolder to the data in the Players.
     */
    private fun bind(item: Players, holder: ViewHolder, res: Resources, position: Int) {
        val playerNationality = item.mNationality
        val playerId = item._id
        val playerPicture = item.mPicture
        val playerName = item.mName
        holder.binding.name.text = playerName
        // TextUtils.isEmpty treats both null and "" as missing, so either shows the
        // unknown-nationality text.
        if (TextUtils.isEmpty(playerNationality)) {
            holder.binding.summary.text = res.getString(R.string.Unknown_nationality)
        } else holder.binding.summary.text = playerNationality

        // A null nationality is looked up as "US", and an empty one is passed through as is. The
        // flag is set only when the picker finds a matching country name, and cleared otherwise.
        val mCountry = countryPicker.getCountryByName(playerNationality ?: "US")
        if (mCountry != null) holder.binding.playerItemFlagImage.setImageResource(mCountry.flag)
        else holder.binding.playerItemFlagImage.setImageDrawable(null)
        setMenuForPlayer(holder, playerPicture, playerId, playerName, playerNationality, position, item)
    }

    /**
     * popup menu options for players for adding to game board
     * @param holder - holder of player Item
     * @param playerPicture - byte array for player picture
     * @param playerId - int id for players(room db id)
     * @param playerName - String name of player
     * @param playerNationality - String player nationality
     * @param position - position
     * @param item - player item
     */
    private fun setMenuForPlayer(holder: ViewHolder, playerPicture: ByteArray?, playerId: Int, playerName: String?, playerNationality: String?, position: Int, item: Players) {
        /** <p> The "more" button opens a popup menu; the selected menu item
        is handled by the popup's OnMenuItemClickListener.  </p>  **/


        holder.binding.playerCatalogItemMenuMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.player_catalog_item_menu_more -> {
                        val popup = PopupMenu(v.context, v)
                        popup.menuInflater.inflate(R.menu.menu_player_set, popup.menu)
                        //Pairs Double games
                        if (MainScoreKeeperActivity.singlesOrDoubles == 2) {
                            // In doubles, the first-player entries are removed and re-added under
                            // the same ids with team labels. The handlers below still assign
                            // PLAYER1ID and PLAYER2ID. The order values 1 and 3 set their position
                            // within the menu.
                            popup.menu.removeItem(R.id.action_player1_set)
                            popup.menu.removeItem(R.id.action_player2_set)
                            popup.menu.add(1, R.id.action_player1_set, 1, R.string.action_team1_play_1)
                            popup.menu.add(1, R.id.action_player2_set, 3, R.string.action_team2_play_1)
                        } else {
                            //Singles games
                            popup.menu.removeItem(R.id.action_team1_player2_set)
                            // In singles, only the two first-player slots can be assigned, so the
                            // team second-player entries are removed.
                            popup.menu.removeItem(R.id.action_team2_player2_set)
                        }
                        popup.show()
                        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                                when (menuItem.itemId) {
                                    R.id.action_player1_set -> {
                                        // Assignments go to static fields shared by the whole
                                        // process. Choosing another player for the same slot
                                        // replaces the earlier choice.
                                        MainScoreKeeperActivity.PLAYER1ID = playerId
                                        Toast.makeText(v.context, playerName + " " + mContext.getString(R.string.is_player_1), Toast.LENGTH_SHORT).show()
                                    }
                                    R.id.action_player2_set -> {
                                        MainScoreKeeperActivity.PLAYER2ID = playerId
                                        Toast.makeText(v.context, playerName + " " + mContext.getString(R.string.is_player_2), Toast.LENGTH_SHORT).show()
                                    }
                                    R.id.action_player_delete -> {
                                        // Deletion runs only from the positive button. Cancel just
                                        // closes the dialog.
                                        val mAlertDialogBuilder = AlertDialog.Builder(v.context)
                                        mAlertDialogBuilder
                                                .setMessage(R.string.delete_player_dialog_msg)
                                                .setPositiveButton(R.string.delete, DialogInterface.OnClickListener { _, _ ->

                                                    mViewModel.deletePlayer(item)
                                                })
                                                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                                                    if (dialog != null) {
                                                        dialog.dismiss()
                                                    }
                                                })
                                        val alertDialog = mAlertDialogBuilder.create()
                                        alertDialog.show()
                                    }

                                    R.id.action_player_edit -> {
                                        val intent = Intent(mContext, PlayerEditorActivity::class.java)
                                        intent.putExtra("playerId", playerId)
                                        mContext.startActivity(intent)
                                    }
                                R.id.action_team1_player2_set -> {
                                    MainScoreKeeperActivity.PLAYER3ID = playerId
                                    Toast.makeText(v.context, (playerName + " " + mContext.getString(R.string.is_player_2_in_team_1)), Toast.LENGTH_SHORT).show()
                                    }
                                    R.id.action_team2_player2_set -> {
                                        MainScoreKeeperActivity.PLAYER4ID = playerId
                                        Toast.makeText(v.context, (playerName + " " + mContext.getString(R.string.is_player_2_in_team_2)), Toast.LENGTH_SHORT).show()
                                    }
                                    else -> {
                                    }
                                }

                                // Returning true marks every click as handled, including ids that
                                // match no branch.
                                return true
                            }
                        })
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Required by OnCountryPickerListener. A selected country has no effect in this adapter.
     */
    override fun onSelectCountry(country: Country) {

    }
}
