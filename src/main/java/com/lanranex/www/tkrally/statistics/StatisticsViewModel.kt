/*
 * Loads a match and up to four players from the DAO and exposes each as read-only LiveData for the
 * statistics screen. Each loader launches on a main-thread scope, moves to the IO dispatcher for
 * the DAO call, and writes the result back on the main thread, where observers are notified. The
 * loaders are independent of one another, and a missing row sets the matching value to null. All
 * of these coroutines share one Job, which onCleared cancels.
 */
package com.lanranex.www.tkrally.statistics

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

class StatisticsViewModel(
        val database: OrangeDataDao,
        application: Application) : AndroidViewModel(application) {

    /**
     * This is the parent of every coroutine launched below, so cancelling it stops them all.
     */
    private var loadDataJob = Job()

    /**
     * The Main dispatcher matters because LiveData.value may only be set on the main thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + loadDataJob)

    val player1: LiveData<Players>
        get() = _player1

    val player2: LiveData<Players>
        get() = _player2

    val player3: LiveData<Players>
        get() = _player3

    val player4: LiveData<Players>
        get() = _player4

    val currentMatch: LiveData<Matches>
        get() = _currentMatch

    /**
     * The mutable holders stay private, so only this class can change what observers see.
     */
    private var _player1 = MutableLiveData<Players>()

    private var _player2 = MutableLiveData<Players>()

    private var _player3 = MutableLiveData<Players>()

    private var _player4 = MutableLiveData<Players>()

    private var _currentMatch = MutableLiveData<Matches>()

    /**
     * Repeated calls start separate coroutines, and whichever finishes last decides the value.
     */
    fun getMatch(id: Int) {
        uiScope.launch {
            _currentMatch.value = getMatchFromDatabase(id)
        }
    }

    private suspend fun getMatchFromDatabase(id: Int): Matches? {
        return withContext(Dispatchers.IO) {
            database.getMatch(id)
        }
    }

    fun setPlayer1(id: Int) {
        uiScope.launch {
            _player1.value = getPlayerFromDatabase(id)
        }
    }

    fun setPlayer2(id: Int) {
        uiScope.launch {
            _player2.value = getPlayerFromDatabase(id)
        }
    }

    fun setPlayer3(id: Int) {
        uiScope.launch {
            _player3.value = getPlayerFromDatabase(id)
        }
    }

    fun setPlayer4(id: Int) {
        uiScope.launch {
            _player4.value = getPlayerFromDatabase(id)
        }
    }

    /**
     * withContext suspends the caller until the query returns, so the DAO never runs on the main
     * thread.
     */
    private suspend fun getPlayerFromDatabase(id: Int): Players? {
        return withContext(Dispatchers.IO) {
            database.getPlayer(id)
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops pending database work once the screen is gone.
        loadDataJob.cancel()
    }
}
