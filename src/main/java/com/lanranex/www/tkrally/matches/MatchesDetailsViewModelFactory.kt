/*
 * Builds MatchesDetailsViewModel with its DAO and Application for a ViewModelProvider; any other
 * requested class throws.
 */
package com.lanranex.www.tkrally.matches

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranex.www.tkrally.database.OrangeDataDao

class MatchesDetailsViewModelFactory(
        private val dataSource: OrangeDataDao,
        private val application: Application ) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MatchesDetailsViewModel::class.java)) {
            // The unchecked cast holds because the check above accepts only this model's class or
            // a supertype.
            return MatchesDetailsViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
