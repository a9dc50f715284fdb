/*
 * Lets ViewModelProvider build a MatchesListViewModel with the DAO and Application it needs; a
 * request for any other class throws IllegalArgumentException.
 */
package com.lanranex.www.tkrally.matches

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanranex.www.tkrally.database.OrangeDataDao

class MatchesListViewModelFactory(
    private val dataSource: OrangeDataDao,
    private val application: Application) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MatchesListViewModel::class.java)) {
            // The unchecked cast holds because the check above accepts this class.
            return MatchesListViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
