// Working replacement for com.mukesh.countrypicker.Country (that library is not served by any
// registry here), written from the app's callers: a country's English name, ISO code and flag.
// The flag is one plain placeholder image for every country (R.drawable.flag_placeholder).
package com.mukesh.countrypicker

class Country(val code: String, val name: String, val flag: Int)
