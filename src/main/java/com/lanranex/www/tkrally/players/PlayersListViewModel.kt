/*
 * Exposes stored players to the UI and runs single-player lookups, inserts and deletes away from
 * the main thread. Each public method launches a coroutine on uiScope, which runs on
 * Dispatchers.Main, and delegates to a private suspend helper that switches to Dispatchers.IO for
 * the DAO call. Lookup results are published through selectedPlayer back on the main thread. All
 * launched work is a child of loadDataJob, so onCleared cancels anything still pending.
 */
package com.lanranex.www.tkrally.players

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanranex.www.tkrally.database.OrangeDataDao
import com.lanranex.www.tkrally.database.Players
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayersListViewModel(val database : OrangeDataDao, application: Application):
    AndroidViewModel(application) {

    private var loadDataJob = Job()
    /**
     * Main plus loadDataJob makes every launch a child of one job that onCleared can cancel in a
     * single call.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + loadDataJob)

    val players = database.getAllPlayers()

    private val _selectedPlayer = MutableLiveData<Players?>()
    val selectedPlayer: LiveData<Players?>
        get() = _selectedPlayer



    override fun onCleared() {
        super.onCleared()
        // Without this cancel, coroutines started by the public methods could outlive the
        // ViewModel.
        loadDataJob.cancel()
    }


    fun getPlayerFromDatabase(playerId: Int) {
        uiScope.launch {
            // Assigning value directly is allowed because the coroutine resumes on
            // Dispatchers.Main after get returns; a null result is published as is.
            _selectedPlayer.value = get(playerId)
        }
    }
    fun insertDefaultPlayer(player: Players) {
        uiScope.launch {
            insert(player)
        }
    }


    fun deleteAllPlayers() {
        uiScope.launch {
            clearAllPlayers()
        }
    }

    fun deletePlayer(player: Players) {
        uiScope.launch {
            delete(player)
        }
    }

    private suspend fun get(playerId: Int): Players? {
        return withContext(Dispatchers.IO) {
            database.getPlayer(playerId)
        }
    }

    private suspend fun delete(player: Players) {
        withContext(Dispatchers.IO) {
            database.delete(player)
        }
    }

    private suspend fun insert(player: Players) {
        withContext(Dispatchers.IO) {
            database.insert(player)
        }
    }

    private suspend fun clearAllPlayers() {
        withContext(Dispatchers.IO) {
            database.clearAllPlayers()
        }
    }

}
