/*
 * Drives the main and match-details screens under Robolectric and switches the remove-ads
 * entitlement through the billing database's DAO. It then checks banner visibility, the ad views'
 * text and whether an interstitial was loaded. Each test starts from TestUtil.resetApp. Every DAO
 * write goes through TestUtil.db because Room refuses main-thread work, and the screens react only
 * once TestUtil.waitFor has run the main looper.
 */
package com.lanranex.www.tkrally

import com.lanranex.www.tkrally.TestUtil.db
import android.view.View
import android.widget.TextView
import com.lanranex.www.tkrally.billing.localdb.LocalBillingDb
import com.lanranex.www.tkrally.billing.localdb.RemoveAds
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import com.lanranex.www.tkrally.matches.MatchDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ads show until the remove-ads entitlement is stored in the local billing database. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestUtil.resetApp()

    /**
     * Inserts a RemoveAds row; the tests rely on the latest insert deciding the state, so writing
     * true and then false brings the ads back.
     */
    private fun entitle(entitled: Boolean) = db { LocalBillingDb.getInstance(app).entitlementsDao.insert(RemoveAds(entitled)) }

    @Test
    fun bannersAndInterstitialShowUntilRemoveAdsIsStored() {
        val main = Robolectric.buildActivity(MainScoreKeeperActivity::class.java).setup().get()
        val details = Robolectric.buildActivity(MatchDetailsActivity::class.java).setup().get()
        // Waiting for the interstitial first means the ad setup has finished before any banner is
        // read.
        TestUtil.waitFor { main.mInterstitialAd != null }
        val banners = { listOf(main.findViewById<View>(R.id.main_screen_banner), details.findViewById(R.id.match_details_banner)).map { it.visibility } }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), banners())
        // the ad views that are loaded show the stand-in's placeholder
        assertEquals(listOf("Ad", "Ad"), listOf(main.findViewById<TextView>(R.id.infoAdView), details.findViewById(R.id.matches_main_adView)).map { it.text.toString() })

        entitle(true)
        TestUtil.waitFor { banners() == listOf(View.GONE, View.GONE) }
        entitle(false)
        TestUtil.waitFor { banners() == listOf(View.VISIBLE, View.VISIBLE) }
    }

    @Test
    fun anEntitledUserGetsNoInterstitial() {
        entitle(true)
        val main = Robolectric.buildActivity(MainScoreKeeperActivity::class.java).setup().get()
        TestUtil.waitFor { main.findViewById<View>(R.id.main_screen_banner).visibility == View.GONE }
        // Entitled before launch, no interstitial is ever loaded and the main ad view keeps empty
        // text.
        assertNull(main.mInterstitialAd)
        assertEquals("", main.findViewById<TextView>(R.id.infoAdView).text.toString())
    }
}
