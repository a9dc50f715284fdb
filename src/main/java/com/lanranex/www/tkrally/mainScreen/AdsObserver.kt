package com.lanranex.www.tkrally.mainScreen

import android.view.View
import androidx.lifecycle.Observer
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.billing.localdb.RemoveAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

/**
 * Ads are shown when no RemoveAds value exists or it is not entitled; an entitled value only hides
 * the banner.
 */
class AdsObserver (private val screen: MainScoreKeeperActivity) : Observer<RemoveAds> {
    override fun onChanged(ads: RemoveAds?) {
        if(ads == null) {
            screen.findViewById<AdView>(R.id.main_screen_banner).apply {
                visibility = View.VISIBLE
            }
            // Runs on every ads-enabled change, so each such emission re-initialises and replaces
            // the interstitial.
            MobileAds.initialize(screen.applicationContext, screen.resources.getString(R.string.admob_orange_app_id))
            screen.mInterstitialAd = InterstitialAd(screen.applicationContext).apply {
                adUnitId = screen.resources.getString(R.string.interstitial_ad_unit_id)
                loadAd(AdRequest.Builder().build())

                adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        // Code to be executed when an ad request fails.
                    }

                    override fun onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    override fun onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    override fun onAdClosed() {
                        // Reloads after each close so the next interstitial is ready; the !! needs
                        // mInterstitialAd to still be set.
                        screen.mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                }
            }

            screen.findViewById<AdView>(R.id.infoAdView).apply {
                // Only loads the info banner; its visibility is not changed here.
                loadAd(AdRequest.Builder().build())
            }
        }
        // Not an else: a null value has already been handled as not entitled.
        if(ads != null) {
            if (!ads.entitled) {
                screen.findViewById<AdView>(R.id.main_screen_banner).apply {
                    visibility = View.VISIBLE
                }
                MobileAds.initialize(screen.applicationContext, screen.resources.getString(R.string.admob_orange_app_id))
                screen.mInterstitialAd = InterstitialAd(screen.applicationContext).apply {
                    adUnitId = screen.resources.getString(R.string.interstitial_ad_unit_id)
                    loadAd(AdRequest.Builder().build())

                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            // Code to be executed when an ad request fails.
                        }

                        override fun onAdOpened() {
                            // Code to be executed when the ad is displayed.
                        }

                        override fun onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        override fun onAdClosed() {
                            screen.mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                        }
                    }
                }

                screen.findViewById<AdView>(R.id.infoAdView).apply {
                    loadAd(AdRequest.Builder().build())
                }
            }
            else {
                // Entitled: infoAdView and any interstitial already created are left as they are.
                screen.findViewById<AdView>(R.id.main_screen_banner).apply {
                    visibility = View.GONE
                }
            }
        }

    }
}
