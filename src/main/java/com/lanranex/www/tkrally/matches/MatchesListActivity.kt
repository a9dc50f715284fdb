/*
 * Shows the saved matches as a list, joining each match row to the names, pictures and
 * nationalities of its players. The view model's matches and players LiveData are observed, and
 * once both have delivered a value, onLoadFinished builds new Player and Match lists on a
 * background thread. Those lists are swapped into the companion lists on the main thread, and only
 * then is the view model told the build is complete. The isListCreated observer in onCreate reacts
 * by submitting matchInformation to the adapter and asking the view model to clear the flag.
 * Tapping a row opens the details screen for that match id, and the menu can delete all matches
 * after a confirmation.
 */
package com.lanranex.www.tkrally.matches

import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.Match
import com.lanranex.www.tkrally.Player
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.databinding.ActivityMatchCatalogBinding
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.OnCountryPickerListener

class MatchesListActivity: AppCompatActivity(), OnCountryPickerListener {

    companion object {
        /**
         * These lists belong to the class rather than to one activity instance. Each build fills
         * new lists on the background thread, which replace these on the main thread before they
         * are handed to the adapter, and they outlive finish().
         */
        var playersInformation = ArrayList<Player>()
        var matchInformation = ArrayList<Match>()
    }

    /**
     * Each flag is set when its LiveData delivers a non-null value; onLoadFinished runs only while
     * both are true, which lets it use !! on both values.
     */
    private var isMatchTableLoaded = false
    private var isPlayerTableLoaded = false
    private lateinit var matchesViewModel: MatchesListViewModel
    private lateinit var textViewLoading: TextView
    private lateinit var textViewEmpty: TextView
    private lateinit var progressBarLoading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_catalog)

        val dao = OrangeDatabase.getInstance(application).orangeDataDao
        val viewModelFactory = MatchesListViewModelFactory(dao, application)
        // The factory supplies the DAO and application, so the view model is built with the
        // database access it needs for matches, players and deletion.
        matchesViewModel = ViewModelProvider(this, viewModelFactory).get(MatchesListViewModel::class.java)
        val binding: ActivityMatchCatalogBinding = DataBindingUtil.setContentView(this, R.layout.activity_match_catalog)
        binding.matchesListViewModel = matchesViewModel

        // The adapter reports only the tapped match's id, which onMatchClicked forwards to the
        // details screen.
        val clickListener: MatchClickListener = MatchClickListener { mMatchesId -> onMatchClicked(mMatchesId) }
        val adapter: MatchesAdapter = MatchesAdapter(clickListener, this, matchesViewModel)
        binding.matchesList.adapter = adapter

        val mEmptyStateTextView: View = binding.matchEmptyView
        // The screen starts in its loading state: loading text and progress bar shown, empty
        // subtitle hidden until a load finds no matches.
        textViewLoading = findViewById(R.id.match_empty_loading_text)
        textViewLoading.visibility = View.VISIBLE
        textViewEmpty = findViewById(R.id.match_empty_subtitle_text)
        textViewEmpty.visibility = View.INVISIBLE

        progressBarLoading = findViewById(R.id.match_empty_progress_bar_loading)
        progressBarLoading.visibility = View.VISIBLE

        // After both tables have arrived once, every later emission of either LiveData runs
        // onLoadFinished again, so each change rebuilds the whole list.
        matchesViewModel.matches.observe(this, Observer{ matches ->
            if (matches != null)
                isMatchTableLoaded = true
            if (matches == null)
                isPlayerTableLoaded = false
            if (isMatchTableLoaded && isPlayerTableLoaded)
                onLoadFinished()
        })

        matchesViewModel.players.observe(this, Observer{ players ->
            if (players != null)
                isPlayerTableLoaded = true
            if (players == null)
                isPlayerTableLoaded = false
            if (isMatchTableLoaded && isPlayerTableLoaded)
                onLoadFinished()
        })

        // Fires after a background build has been published; the adapter gets the companion list,
        // the empty view follows its size, and the flag is then cleared through the view model so
        // a later true value means a new build.
        matchesViewModel.isListCreated.observe(this, Observer {
            if (it == true){
                adapter.submitList(matchInformation)
                if (matchInformation.isNotEmpty())
                    mEmptyStateTextView.visibility = View.INVISIBLE
                else
                    mEmptyStateTextView.visibility = View.VISIBLE
                matchesViewModel.setIsMatchListCreatedToFalse()
            }
        })
    }

    private fun onMatchClicked(id: Int){
        val intent =
            Intent(this@MatchesListActivity,
                MatchDetailsActivity::class.java)
        // MatchDetailsActivity must read the id under this same "currentMatchID" key.
        intent.putExtra("currentMatchID", id)
        startActivity(intent)
    }

    /** Builds the player and match lists in the background, then notifies the view model. */
    private fun onLoadFinished(): Unit {
        // With matches present, the loading indicators stay up until the adapter is filled; with
        // none, the empty message replaces them at once, although a build still runs and publishes
        // empty lists.
        if (matchesViewModel.matches.value!!.isNotEmpty()) {
            textViewLoading.visibility = View.VISIBLE
            progressBarLoading.visibility = View.VISIBLE
        } else {
            textViewLoading.visibility = View.INVISIBLE
            textViewEmpty.visibility = View.VISIBLE
            progressBarLoading.visibility = View.GONE
        }

        // onLoadFinished is only called from LiveData observers, which run on the main thread, so
        // this Handler's callback and posted runnables also run there. The callback ignores the
        // message and just signals the view model.
        val handlerMatchLoad: Handler = Handler{
            matchesViewModel.createAdapterListComplete()
            true
        }

        // The join runs off the main thread; the LiveData values it reads are the ones current
        // when the task starts.
        AsyncTask.execute {
            try {
                // New lists, so that the adapter never reads a list while it is refilled here
                val playersInformation = ArrayList<Player>()
                val matchInformation = ArrayList<Match>()
                if (matchesViewModel.players.value!!.isNotEmpty()) {
                    matchesViewModel.players.value?.forEach {
                        val playerID: Int = it._id
                        val playerName: String = it.mName
                        val playerBitmapImage: ByteArray? = it.mPicture
                        var playerNationality: String? = it.mNationality
                        // A player without a stored nationality is given "US", matching the
                        // default used below for unmatched match slots.
                        if (playerNationality==null)
                            playerNationality = "US"
                        val player = Player(playerName, playerBitmapImage, playerNationality, playerID)
                        playersInformation.add(player)
                    }
                }
                if (matchesViewModel.matches.value!!.isNotEmpty()) {
                    matchesViewModel.matches.value?.forEach {
                        val id: Int = it._id
                        val player1ID: Int? = it.mPlayer1
                        val player2ID: Int? = it.mPlayer2
                        val team1Player2ID: Int? = it.mPlayer2Team1
                        val team2Player2ID: Int? = it.mPlayer2Team2
                        val mMatch: String? = it.mMatch
                        val mMatchSettings: String? = it.mMatchSettings
                        val mMatchDate: String? = it.mDate
                        var player1BitmapImage: Bitmap? = null
                        var player2BitmapImage: Bitmap? = null
                        var player1Team2BitmapImage: Bitmap? = null
                        var player2Team2BitmapImage: Bitmap? = null
                        // Each slot starts with default strings and "US", so a slot whose id is
                        // null or matches no player keeps these values.
                        var player1Nationality = "US"
                        var player2Nationality = "US"
                        var player1Team2Nationality = "US"
                        var player2Team2Nationality = "US"
                        var player1Name: String = resources.getString(R.string.default_player_1)
                        var player2Name: String = resources.getString(R.string.default_player_2)
                        var player2Team1Name: String =
                            resources.getString(R.string.default_team1_player_2)
                        var player2Team2Name: String =
                            resources.getString(R.string.default_team2_player_2)
                        // A value of 2 swaps the default names for team labels; null is stored as
                        // 1 in the Match below.
                        val singlesOrDoubles: Int? = it.mSinglesOrDoubles
                        if (singlesOrDoubles != null) {
                            if (singlesOrDoubles == 2) {
                                player1Name = resources.getString(R.string.default_team1_player_1)
                                player2Name = resources.getString(R.string.default_team2_player_1)
                            }
                        }
                        if (playersInformation.size > 0) {
                            val numberOfPlayers: Int = playersInformation.size
                            // Each match scans the whole player list, so the build costs matches
                            // times players comparisons.
                            for (i in 0 until numberOfPlayers) {
                                val playerID: Int = playersInformation[i].playerID
                                // For example, with player1ID = 7 and the player at index 3 having
                                // id 7, that player's image, name and nationality replace the
                                // defaults. The comparisons below use nullable ids, and a null id
                                // never equals a player id.
                                if (player1ID != null && player1ID == playerID) {
                                    player1BitmapImage = playersInformation[i].playerBitmapImage
                                    player1Name = playersInformation[i].playerName
                                    player1Nationality = playersInformation[i].playerNationality
                                }
                                if (player2ID == playerID) {
                                    player2BitmapImage = playersInformation[i].playerBitmapImage
                                    player2Name = playersInformation[i].playerName
                                    player2Nationality = playersInformation[i].playerNationality
                                }
                                if (team1Player2ID == playerID) {
                                    player1Team2BitmapImage = playersInformation[i].playerBitmapImage
                                    player2Team1Name = playersInformation[i].playerName
                                    player1Team2Nationality = playersInformation[i].playerNationality
                                }
                                if (team2Player2ID == playerID) {
                                    player2Team2BitmapImage = playersInformation[i].playerBitmapImage
                                    player2Team2Name = playersInformation[i].playerName
                                    player2Team2Nationality = playersInformation[i].playerNationality
                                }
                            }
                        }
                        // The score comes from the last undo/redo entry, so mMatch must parse to
                        // at least one entry; a last entry with setsPlayer1 = 3 and setsPlayer2 =
                        // 1 gives "3 : 1".
                        val undoRedoArrayList: ArrayList<UndoRedo> =
                            Utility.getUndoRedoArrayListFromString(mMatch)
                        val finalMatchScore =
                            undoRedoArrayList[undoRedoArrayList.size - 1].setsPlayer1.toString() +
                                    " : " +
                                    undoRedoArrayList[undoRedoArrayList.size - 1].setsPlayer2
                        // Missing player ids are stored as -1 and a missing singles/doubles value
                        // as 1.
                        val match = Match(
                            id,
                            singlesOrDoubles?:1,
                            player1BitmapImage,
                            player2BitmapImage,
                            player1Team2BitmapImage,
                            player2Team2BitmapImage,
                            player1Name,
                            player2Name,
                            player2Team1Name,
                            player2Team2Name,
                            player1Nationality,
                            player2Nationality,
                            player1Team2Nationality,
                            player2Team2Nationality,
                            finalMatchScore,
                            mMatch,
                            mMatchSettings,
                            mMatchDate,
                            player1ID ?: -1,
                            player2ID ?: -1,
                            team1Player2ID ?: -1,
                            team2Player2ID ?: -1
                        )
                        matchInformation.add(match)
                    }
                }
                // The runnable and the empty message go to the same main-thread queue in this
                // order, so the companion lists are replaced before createAdapterListComplete
                // leads the isListCreated observer to submit them.
                handlerMatchLoad.post {
                    MatchesListActivity.playersInformation = playersInformation
                    MatchesListActivity.matchInformation = matchInformation
                }
                handlerMatchLoad.sendEmptyMessage(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_matches_catalog, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Deleting all matches is never done directly from the menu; it waits for the dialog's
            // confirmation.
            R.id.action_delete_all_matches -> {
                showDeleteConfirmationDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSelectCountry(country: Country) {

    }

    private fun showDeleteConfirmationDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.delete_all_matches_dialog_msg)
        // Clearing the companion list matters because it outlives this activity and would
        // otherwise still hold the deleted matches; the screen then closes.
        builder.setPositiveButton(R.string.delete) { dialog, which ->
            matchesViewModel.deleteAllMatches()
            matchInformation.clear()
            finish()
        }
        // Cancel only dismisses the dialog, leaving the data and the list untouched.
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            dialog?.dismiss()
        }
        // Create and show the AlertDialog
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }
}
