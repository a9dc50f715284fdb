/*
 * Loads one match and a list of players from the DAO on the IO dispatcher, then sets each result
 * on LiveData from the main thread. Both loads run in uiScope, which is tied to loadDataJob, so
 * onCleared cancels any still pending.
 */
package com.lanranex.www.tkrally.matches

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanranex.www.tkrally.database.Matches
import com.lanranex.www.tkrally.database.OrangeDataDao
import com.lanranex.www.tkrally.database.Players

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MatchesDetailsViewModel(val database: OrangeDataDao, application: Application) : AndroidViewModel(application) {

    /**
     * Parent of every coroutine launched here; once cancelled, later launches in uiScope do not
     * run.
     */
    private var loadDataJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + loadDataJob)

    private val _currentMatch = MutableLiveData<Matches>()
    val currentMatch: LiveData<Matches>
        get() = _currentMatch


    private val _defaultPlayers = MutableLiveData<List<Players>>()
    val defaultPlayers: LiveData<List<Players>>
        get() = _defaultPlayers

    /**
     * Each call starts a separate load; if calls overlap, whichever finishes last sets
     * currentMatch, possibly to null.
     */
    fun loadCurrentMatch(matchId: Int) {

        uiScope.launch {
            _currentMatch.value = getMatchFromDatabase(matchId)
        }
    }

    private suspend fun getMatchFromDatabase(id: Int): Matches? {
        return withContext(Dispatchers.IO) {
            database.getMatch(id)
        }
    }

    /**
     * Returns nothing itself; the players arrive later through defaultPlayers.
     */
    fun getDefaultPlayers(ids: List<Int>) {
        uiScope.launch {
            _defaultPlayers.value = getDefaultPlayersFromDatabase(ids)
        }
    }

    private suspend fun getDefaultPlayersFromDatabase(ids: List<Int>): List<Players>? {
        return withContext(Dispatchers.IO) {
            database.getDefaultPlayers(ids)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops pending database work once the screen is gone.
        loadDataJob.cancel()
    }
}
