/*
 * Gives a ViewModelProvider a MainScreenViewModel built from the DAO and Application passed in
 * here.
 */
package com.lanranex.www.tkrally.mainScreen

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanranex.www.tkrally.database.OrangeDataDao

class MainScreenViewModelFactory(
    private val dataSource: OrangeDataDao,
    private val application: Application) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes for MainScreenViewModel or any supertype of it, so the unchecked cast holds; any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(MainScreenViewModel::class.java)) {
            return MainScreenViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
