/*
 * Holds the state of a rally-counting screen: a rally count, up to four player records and the
 * most recently stored match, each exposed read-only as LiveData. Database reads and writes run on
 * the IO dispatcher inside coroutines launched on the main thread, so LiveData values are set on
 * the main thread once each query returns. Inserting a match reloads the last match afterwards, so
 * observers see the stored row. All launched work belongs to one Job, which is cancelled when the
 * ViewModel is cleared.
 */
package com.lanranex.www.tkrally.mainScreen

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

class MainScreenViewModel(val database: OrangeDataDao, application: Application) :
    AndroidViewModel(application) {

    /**
     * Parent of every coroutine started in uiScope; cancelling it in onCleared stops pending loads
     * and writes.
     */
    private var loadDataJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + loadDataJob)

    private var _rallyCounter = MutableLiveData<Int?>()
    private var _player1 = MutableLiveData<Players?>()
    private var _player2 = MutableLiveData<Players?>()
    private var _player3 = MutableLiveData<Players?>()
    private var _player4 = MutableLiveData<Players?>()
    private var _lastMatch = MutableLiveData<Matches?>()

    val rallyCounter: LiveData<Int?>
        get() = _rallyCounter

    val player1: LiveData<Players?>
        get() = _player1

    val player2: LiveData<Players?>
        get() = _player2

    val player3: LiveData<Players?>
        get() = _player3

    val player4: LiveData<Players?>
        get() = _player4

    val lastMatch: LiveData<Matches?>
        get() = _lastMatch

    /**
     * The counter starts at 0 rather than null, so increaseRallyCounter's null-safe plus has a
     * value to add to.
     */
    init {
        _rallyCounter.value = 0
        initializeLastMatch()
    }

    fun initializeLastMatch() {
        uiScope.launch {
            _lastMatch.value = getLastMatchFromDatabase()
        }
    }

    private suspend fun getLastMatchFromDatabase(): Matches? {
        return withContext(Dispatchers.IO) {
            database.getLastMatch()
        }
    }

    fun resetCurrentPlayingMatch() {
        // Clears only the LiveData; the stored row stays in the database, and the next
        // initializeLastMatch loads it again.
        _lastMatch.value = null
    }

    fun setRallyCounter(count: Int) {
        _rallyCounter.value = count
    }

    fun increaseRallyCounter() {
        _rallyCounter.value = _rallyCounter.value?.plus(1)
    }

    fun decreaseRallyCounter() {
        // The elvis operator binds tighter than >=, so a null count is treated as 0. The count
        // never drops below zero: 1 becomes 0, and 0 stays 0.
        if (_rallyCounter.value ?: 0 >= 1)
            _rallyCounter.value = _rallyCounter.value?.minus(1)
    }

    fun resetRallyCounter() {
        _rallyCounter.value = 0
    }

    /**
     * The player loads asynchronously, so observers keep seeing the previous value until the query
     * returns; a null result is passed through as is.
     */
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

    fun saveCurrentMatch(
        id: Int,
        player1: Int,
        player2: Int?,
        player2Team1: Int?,
        player2Team2: Int?,
        matchData: String?,
        time: String?,
        date: String?,
        singlesOrDoubles: Int?,
        matchSettings: String?,
        finish: Int?
    ) {
        uiScope.launch {
            // Builds the row from the given fields unchanged; insert then refreshes lastMatch.
            val newMatch = Matches(
                id,
                player1,
                player2,
                player2Team1,
                player2Team2,
                matchData,
                time,
                date,
                singlesOrDoubles,
                matchSettings,
                finish
            )
            insert(newMatch)
        }
    }

    fun updateCurrentMatch(
        id: Int,
        player1: Int,
        player2: Int?,
        player2Team1: Int?,
        player2Team2: Int?,
        matchData: String?,
        time: String?,
        date: String?,
        singlesOrDoubles: Int?,
        matchSettings: String?,
        finish: Int?
    ) {
        uiScope.launch {
            val match = Matches(
                id,
                player1,
                player2,
                player2Team1,
                player2Team2,
                matchData,
                time,
                date,
                singlesOrDoubles,
                matchSettings,
                finish
            )
            // res is the value returned by the DAO update, checked below against zero.
            val res = update(match)
            // No row was updated, so the match is stored as a new one
            if (res == 0) {
                insert(match)
            }
        }

    }

    private suspend fun insert(match: Matches) {
        withContext(Dispatchers.IO) {
            database.insert(match)
        }
        // This runs only after the IO insert has finished, because withContext suspends until
        // then, so the reload can see the new row.
        initializeLastMatch()
    }

    private suspend fun update(match: Matches): Int {
        return withContext(Dispatchers.IO) {
            database.update(match)
        }
    }

    private suspend fun getPlayerFromDatabase(id: Int): Players? {
        return withContext(Dispatchers.IO) {
            database.getPlayer(id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any coroutine still running in uiScope, so no LiveData is set after the ViewModel
        // is gone.
        loadDataJob.cancel()
    }
}
