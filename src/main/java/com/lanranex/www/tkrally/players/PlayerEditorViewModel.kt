/*
 * Holds the player being edited and runs the player's load, insert, update and delete through the
 * DAO. Each public method launches a coroutine in uiScope on the main thread, moves the DAO call
 * to the IO dispatcher with withContext, and writes any result back to LiveData on the main
 * thread. Call getCurrentPlayer before deletePlayer, since deletion acts only on the player it
 * loaded.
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

class PlayerEditorViewModel(
    val database: OrangeDataDao,
    application: Application) : AndroidViewModel(application) {

    /**
     * Parent job of uiScope, so cancelling it in onCleared cancels every coroutine launched here.
     */
    private var loadDataJob: Job = Job()

    /**
     * Main dispatcher, so the LiveData value writes after each IO call run on the main thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + loadDataJob)

    private val _currentPlayer = MutableLiveData<Players?>()

    val currentPlayer: LiveData<Players?>
        get() = _currentPlayer


    fun deletePlayer() {
        uiScope.launch {
            // Skips deletion when no player has been loaded or the lookup found none.
            if (currentPlayer.value != null) {
                delete(currentPlayer.value!!)
            }
        }
    }


    fun updateCurrentPlayer(player: Players) {
        uiScope.launch {
            updatePlayer(player)
        }
    }


    private suspend fun delete(player: Players) {
        withContext(Dispatchers.IO) {
            database.delete(player)
        }
    }

    private suspend fun updatePlayer(player: Players) {
        withContext(Dispatchers.IO) {
            database.update(player)
        }
    }


    private val _insertedPlayerId = MutableLiveData<Long?>()

    val insertedPlayerId: LiveData<Long?>
        get() = _insertedPlayerId


    fun insertNewPlayer(player: Players) {
        uiScope.launch {
            // Publishes the id that the DAO's insert returns, for observers of insertedPlayerId.
            _insertedPlayerId.value = insertPlayer(player)
        }
    }

    private suspend fun insertPlayer( player: Players): Long {
        return withContext(Dispatchers.IO) {
            database.insertPlayer(player)
        }
    }


    fun getCurrentPlayer(playerId: Int) {
        uiScope.launch {
            // A missing player is published as null.
            _currentPlayer.value = getPlayerFromDatabase(playerId)
        }
    }

    private suspend fun getPlayerFromDatabase(playerId: Int): Players? {
        return withContext(Dispatchers.IO) {
            database.getPlayer(playerId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops pending database work once the screen is gone.
        loadDataJob.cancel()
    }
}
