// Working replacement for com.mukesh.countrypicker.OnCountryPickerListener (library not served
// here), written from the app's callers: told which country the picker's dialog chose.
package com.mukesh.countrypicker

interface OnCountryPickerListener {
    fun onSelectCountry(country: Country)
}
