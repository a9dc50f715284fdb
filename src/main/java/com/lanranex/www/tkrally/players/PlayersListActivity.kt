/*
 * Lists the stored players and either opens one for editing or, when started with extras from the
 * score screen, picks one for a slot there. The activity builds its view model from the database
 * DAO and binds it to the layout. It then observes two LiveData values: the player list, which
 * feeds the adapter and toggles an empty view, and the selected player, which arrives after a
 * click in picking mode. Picking writes the player's id into a static field on
 * MainScoreKeeperActivity chosen by the slot id passed in, shows a toast and finishes the
 * activity. The menu adds a default player or deletes all players after confirmation.
 */
package com.lanranex.www.tkrally.players

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.database.OrangeDataDao
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.databinding.ActivityPlayerCatalogBinding
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import com.mukesh.countrypicker.CountryPicker

import java.util.Locale

class PlayersListActivity : AppCompatActivity() {
    lateinit var playersViewModel: PlayersListViewModel
    private var playerPosition = 0
    private var isFromMainScreen: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_catalog)
        // Any extras at all switch the screen into picking mode. If the "playerPosition" key is
        // absent, getInt gives 0, which matches none of the slot checks in setPlayerNameAndImage.
        if(intent?.extras != null){
            isFromMainScreen = true
            playerPosition = intent.extras!!.getInt("playerPosition")
        }
        val dataSource: OrangeDataDao = OrangeDatabase.getInstance(application).orangeDataDao
        val viewModelFactory = PlayersListViewModelFactory(dataSource, application)
        playersViewModel = ViewModelProvider(this, viewModelFactory).get(
            PlayersListViewModel::class.java
        )
        // The data-binding setContentView inflates the layout again and replaces the view set
        // above, so the findViewById call below looks in this bound view.
        val binding = DataBindingUtil.setContentView<ActivityPlayerCatalogBinding>(this, R.layout.activity_player_catalog)
        binding.playersListViewModel = playersViewModel
        val adapter = PlayersAdapter(PlayerClickListener { playerId -> onPlayerClicked(playerId) }, this, playersViewModel)
        binding.playersList.adapter = adapter
        val emptyView: ConstraintLayout = findViewById(R.id.empty_view)
        playersViewModel.players.observe(
            this,
            Observer { players: List<Players>? ->
                players?.let { adapter.submitList(it) }
                // The empty view is shown for a zero-length list and otherwise made INVISIBLE, so
                // it is hidden but still keeps its space in the layout.
                if (players!!.isEmpty()) {
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.INVISIBLE
                }
            })

        // In the shown code, this observer receives a player after onPlayerClicked asks the view
        // model to load one in picking mode. Null values are ignored.
        playersViewModel.selectedPlayer.observe(this,
            object:Observer<Players?>{
                override fun onChanged(player: Players?) {
                    player?.let { setPlayerNameAndImage(player) }
                }
            })

        val fab = binding.fabPlayer
        fab.setOnClickListener {
            val intent = Intent(this@PlayersListActivity, PlayerEditorActivity::class.java)
            startActivity(intent)
        }
    }
    /**
     * Outside picking mode, a click opens the editor with the id under "playerId". In picking mode
     * it only asks the view model to load the player, and the result reaches setPlayerNameAndImage
     * through the selectedPlayer observer.
     */
    private fun onPlayerClicked(playerId: Int) {
        if (!isFromMainScreen){
            val intent = Intent(this,PlayerEditorActivity::class.java)
            intent.putExtra("playerId", playerId)
            startActivity(intent)
        }else{
            playersViewModel.getPlayerFromDatabase(playerId)
        }
    }

    /**
     * playerPosition holds a view id from the score screen, and each check stores the id in the
     * static slot for that view. Team 1 player 1 shares PLAYER1ID with player 1, and team 2 player
     * 1 shares PLAYER2ID with player 2. For example, score_image_team1_player2 sets PLAYER3ID. The
     * activity finishes even when no slot matched.
     */
    private fun setPlayerNameAndImage(player: Players) {
        if (playerPosition == R.id.score_image_player1) {
            MainScoreKeeperActivity.PLAYER1ID = player._id
            Toast.makeText(this, player.mName + " " + getString(R.string.is_player_1), Toast.LENGTH_SHORT).show()
        }
        if (playerPosition == R.id.score_image_player2) {
            MainScoreKeeperActivity.PLAYER2ID = player._id
            Toast.makeText(this, player.mName + " " + getString(R.string.is_player_2), Toast.LENGTH_SHORT).show()
        }
        if (playerPosition == R.id.score_image_team1_player1) {
            MainScoreKeeperActivity.PLAYER1ID = player._id
            Toast.makeText(this, player.mName + " " + getString(R.string.is_player_1_in_team_1), Toast.LENGTH_SHORT).show()
        }
        if (playerPosition == R.id.score_image_team2_player1) {
            MainScoreKeeperActivity.PLAYER2ID = player._id
            Toast.makeText(this, player.mName + " " + getString(R.string.is_player_1_in_team_2), Toast.LENGTH_SHORT).show()
        }
        if (playerPosition == R.id.score_image_team1_player2) {
            MainScoreKeeperActivity.PLAYER3ID = player._id
            Toast.makeText(this, player.mName + " " + getString(R.string.is_player_2_in_team_1), Toast.LENGTH_SHORT).show()
        }
        // This check also accepts team2_player2_name as a position and fills PLAYER4ID for it.
        if (playerPosition == R.id.score_image_team2_player2 || playerPosition == R.id.team2_player2_name) {
            MainScoreKeeperActivity.PLAYER4ID = player._id
            Toast.makeText(this, player.mName + " " + getString(R.string.is_player_2_in_team_2), Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    /**
     * Builds a sample player with id 0 and fixed sample values. Its country is the CountryPicker
     * name for the default locale, or an empty string when no country is found.
     */
    private fun insertPlayer() {
        val defaultPlayer = Players(
            0,
            "Player",
            CountryPicker.Builder().with(this).build().getCountryByLocale(Locale.getDefault())?.name ?: "",
            1981,
            GENDER_MALE,
            79, 181
        )
        playersViewModel.insertDefaultPlayer(defaultPlayer)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_player_catalog, menu)
        return true
    }

    /**
     * Returning true marks the item as handled, and any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_insert_dummy_data -> {
                insertPlayer()
                true
            }
            R.id.action_delete_all_entries -> {
                showDeleteConfirmationDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Deletion runs only from the positive button, while cancel just dismisses the dialog.
     */
    private fun showDeleteConfirmationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.delete_all_players_dialog_msg)
        builder.setPositiveButton(
            R.string.delete
        ) { _: DialogInterface?, _: Int -> deleteAllPlayers() }
        builder.setNegativeButton(R.string.cancel
        ) { dialog: DialogInterface?, _ ->
            dialog?.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The toast is shown as soon as the view model call returns.
     */
    private fun deleteAllPlayers() {
        playersViewModel.deleteAllPlayers()
        Toast.makeText(
            this,
            getString(R.string.editor_delete_all_players_successful),
            Toast.LENGTH_SHORT
        )
            .show()
    }
}
