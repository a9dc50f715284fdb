/*
 * Builds StatisticsViewModel with the given DAO and application, because the default provider
 * cannot supply constructor arguments.
 */
package com.lanranex.www.tkrally.statistics

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranex.www.tkrally.database.OrangeDataDao

class StatisticsViewModelFactory(
    private val dataSource: OrangeDataDao,
    private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StatisticsViewModel::class.java)) {
            // The unchecked cast holds because the class check above passed.
            return StatisticsViewModel(dataSource, application) as T
        }
        // Any other requested class throws.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
