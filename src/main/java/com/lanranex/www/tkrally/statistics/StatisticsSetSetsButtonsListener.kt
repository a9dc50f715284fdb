/*
 * Handles a click on the all-sets choice of the statistics screen. It asks the Statistics instance
 * to print figures over every saved set, then colors the all-sets label with the accent color and
 * sets the five per-set labels back to gray. It keeps no state beyond the views and the Statistics
 * instance it was built with.
 */
package com.lanranex.www.tkrally.statistics

import android.view.View
import android.widget.TextView

import com.lanranex.www.tkrally.R

internal class StatisticsSetSetsButtonsListener(private val statistics: Statistics, private val textViewAll: TextView, private val textView1st: TextView, private val textView2nd: TextView, private val textView3rd: TextView, private val textView4th: TextView, private val textView5th: TextView)
    : View.OnClickListener {
    override fun onClick(view: View) {
        // savedState must be non-null when a click arrives, or the !! throws; with 3 saved sets
        // the range passed is 0 to 2, and with none it is 0 to -1.
        val numberOfSavedSets = statistics.savedState!!.size
        statistics.printSetStatistics(0, numberOfSavedSets - 1)
        textViewAll.setTextColor(statistics.resources.getColor(R.color.colorAccent))
        textView1st.setTextColor(statistics.resources.getColor(R.color.textGray800))
        textView2nd.setTextColor(statistics.resources.getColor(R.color.textGray800))
        textView3rd.setTextColor(statistics.resources.getColor(R.color.textGray800))
        textView4th.setTextColor(statistics.resources.getColor(R.color.textGray800))
        textView5th.setTextColor(statistics.resources.getColor(R.color.textGray800))
    }
}
