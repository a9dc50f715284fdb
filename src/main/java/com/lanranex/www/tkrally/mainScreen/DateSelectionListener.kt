/*
 * Copies each date picked in a CalendarView into a shared Calendar.
 */
package com.lanranex.www.tkrally.mainScreen

import android.widget.CalendarView
import java.util.Calendar

class DateSelectionListener (private val calendar: Calendar) :
    CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // Sets year, month and day in one call, passing the month on unchanged.
        calendar[year, month] = dayOfMonth
    }
}
