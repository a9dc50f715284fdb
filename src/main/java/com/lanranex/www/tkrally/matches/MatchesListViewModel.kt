/*
 * Backs a matches list screen: it exposes the DAO's players and matches as LiveData, keeps a flag
 * saying whether the list adapter has been built, and deletes one or all matches. Each delete is
 * launched on the main dispatcher and moves to the IO dispatcher for the DAO calls. All coroutines
 * share one parent Job, which onCleared cancels.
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

class MatchesListViewModel(
    val database: OrangeDataDao, application: Application) : AndroidViewModel(application) {


    /**
     * Parent of every coroutine launched through uiScope.
     */
    private val loadDataJob = Job()

    private val uiScope = CoroutineScope(Dispatchers.Main + loadDataJob)

    // All players and matches, loaded from the database
    val players: LiveData<List<Players>> = database.getAllPlayers()
    val matches: LiveData<List<Matches>> = database.getAllMatches()

    private val _isListCreated = MutableLiveData<Boolean>()
    val isListCreated: LiveData<Boolean>
    get() = _isListCreated

    init {
        // Starts false so observers see no built list until createAdapterListComplete sets it;
        // setIsMatchListCreatedToFalse resets it for the next build.
        _isListCreated.value = false
    }

    fun createAdapterListComplete(){
        _isListCreated.value = true
    }

    fun deleteMatch(matchID : Int) {
        uiScope.launch {
            delete(matchID)
        }
    }

    fun deleteAllMatches() {
        uiScope.launch {
            deleteAll()
        }
    }

    private suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            database.clearAllMatches()
        }
    }

    private suspend fun delete(matchId : Int) {
        withContext(Dispatchers.IO) {
            val match = database.getMatch(matchId)
            // If no match is stored under the id, nothing is deleted.
            if (match != null) {
                database.delete(match)
            }
        }
    }

    fun setIsMatchListCreatedToFalse(){
        _isListCreated.value = false
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops pending database work once the screen is gone.
        loadDataJob.cancel()
    }
}
