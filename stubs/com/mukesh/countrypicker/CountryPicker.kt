// Working replacement for com.mukesh.countrypicker.CountryPicker (library not served here),
// written from the app's callers. Countries come from the JDK (Locale.getISOCountries(), names in
// English); every country has the same plain placeholder flag.
package com.mukesh.countrypicker

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.lanranex.www.tkrally.R
import java.util.Locale

class CountryPicker private constructor(private val listener: OnCountryPickerListener?) {

    class Builder {
        private var listener: OnCountryPickerListener? = null

        // The context is not needed: names come from the JDK, the flag is one drawable.
        fun with(context: Context): Builder = this

        fun listener(listener: OnCountryPickerListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): CountryPicker = CountryPicker(listener)
    }

    /** The country whose English name is [name] (case ignored), or null. */
    fun getCountryByName(name: String): Country? =
        COUNTRIES.firstOrNull { it.name.equals(name, ignoreCase = true) }

    /** The country of the locale's country code, or null when it has none or an unknown one. */
    fun getCountryByLocale(locale: Locale): Country? =
        COUNTRIES.firstOrNull { it.code.equals(locale.country, ignoreCase = true) }

    /** Shows all countries in a list dialog; the chosen one goes to the listener. */
    fun showDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Select Country")
            .setItems(COUNTRIES.map { it.name }.toTypedArray()) { dialog, which ->
                listener?.onSelectCountry(COUNTRIES[which])
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        private val COUNTRIES: List<Country> by lazy {
            Locale.getISOCountries()
                .map { Country(it, Locale("", it).getDisplayCountry(Locale.ENGLISH), R.drawable.flag_placeholder) }
                .sortedBy { it.name }
        }
    }
}
