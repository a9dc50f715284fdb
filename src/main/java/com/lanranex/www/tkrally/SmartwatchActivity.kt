/*
 * Offers two ways to leave the app and set up a companion smartwatch app. A button opens the app's
 * store listing through a market URI. A text view opens the Wear OS page for finding and pairing a
 * watch.
 */
package com.lanranex.www.tkrally

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class SmartwatchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartwatch)

        //Button to go to the Google Play Store to download TennisWear
        val downloadTennisWearButton = findViewById<Button>(R.id.download_smartwatch)
        downloadTennisWearButton.setOnClickListener {
            if (it != null) {
                // ACTION_VIEW with a data URI lets the system choose the app that handles it. For
                // the market scheme this is normally the store app, and for the https page a
                // browser.
                val goToPlayStore = Intent(Intent.ACTION_VIEW)
                goToPlayStore.data = Uri.parse("market://details?id=com.example.tenniswear")
                startActivity(goToPlayStore)
            }
        }

        //Text to show how to connect Smartwatch & Smartphone again
        val buttonToGoToWearOSApp = findViewById<TextView>(R.id.click_here_text)
        buttonToGoToWearOSApp.setOnClickListener {
            if (it != null) {
                val goToWearStorePairing = Intent(Intent.ACTION_VIEW)
                goToWearStorePairing.data = Uri.parse("https://wearos.google.com/#find-your-watch")
                startActivity(goToWearStorePairing)
            }
        }

    }


}
