/*
 * Builds PlayersListViewModel with the given DAO and Application, so a ViewModelProvider can
 * create a ViewModel that needs constructor arguments.
 */
package com.lanranex.www.tkrally.players

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanranex.www.tkrally.database.OrangeDataDao

class PlayersListViewModelFactory(
    private val dataSource: OrangeDataDao,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T{
        // Accepts PlayersListViewModel or any supertype of it; the cast is unchecked, hence the
        // suppression.
        if (modelClass.isAssignableFrom(PlayersListViewModel::class.java)) {
            return PlayersListViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
