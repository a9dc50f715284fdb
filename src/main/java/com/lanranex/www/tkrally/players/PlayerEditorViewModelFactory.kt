/*
 * Builds PlayerEditorViewModel with its DAO and Application for ViewModelProvider, which cannot
 * supply constructor arguments itself.
 */
package com.lanranex.www.tkrally.players

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranex.www.tkrally.database.OrangeDataDao

class PlayerEditorViewModelFactory (
    private val dataSource: OrangeDataDao,
    private val application: Application) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A request for any other ViewModel class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PlayerEditorViewModel::class.java)) {
            return PlayerEditorViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
