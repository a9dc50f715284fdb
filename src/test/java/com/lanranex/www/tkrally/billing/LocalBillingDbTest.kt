/*
 * Exercises the billing module's local Room database: the purchase cache DAO, the converter that
 * packs a Purchase into one text value, and the remove-ads entitlement as BillingViewModel exposes
 * it. DAO calls go through TestUtil.db. LiveData emissions are collected by a forever-observer
 * while TestUtil.waitFor runs the main looper.
 */
package com.lanranex.www.tkrally.billing

import com.lanranex.www.tkrally.TestUtil.db
import com.android.billingclient.api.Purchase
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.billing.localdb.LocalBillingDb
import com.lanranex.www.tkrally.billing.localdb.PurchaseTypeConverter
import com.lanranex.www.tkrally.billing.localdb.RemoveAds
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalBillingDbTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a Purchase from a minimal JSON body carrying the given token and from a signature of
     * sig- plus the token, so each stored row can be told apart.
     */
    private fun purchase(token: String) = Purchase(
        "{\"orderId\":\"o-$token\",\"productId\":\"remove_ads\",\"purchaseToken\":\"$token\",\"purchaseState\":1}",
        "sig-$token")

    @Before
    fun setUp() = TestUtil.resetApp()

    @Test
    fun purchaseCacheStoresReadsAndDeletesPurchases() {
        val dao = LocalBillingDb.getInstance(app).purchaseDao
        val stored = db {
            dao.insert(purchase("t1"), purchase("t2"))
            dao.getPurchases()
        }
        // Rows come back in insertion order with both the token and the signature intact.
        assertEquals(listOf("t1" to "sig-t1", "t2" to "sig-t2"), stored.map { it.data.purchaseToken to it.data.signature })
        db { dao.delete(stored[0]) }
        assertEquals(listOf("t2"), db { dao.getPurchases() }.map { it.data.purchaseToken })
        db { dao.deleteAll() }
        assertTrue(db { dao.getPurchases() }.isEmpty())
    }

    @Test
    fun converterJoinsJsonAndSignatureAndRejectsBadData() {
        val converter = PurchaseTypeConverter()
        val p = purchase("t1")
        val data = converter.toString(p)
        // The stored form is the original JSON, a pipe and then the signature; reading splits on
        // the pipe, so text without one fails on the index and a bad left side fails JSON parsing.
        assertEquals("${p.originalJson}|sig-t1", data)
        assertEquals("t1", converter.toPurchase(data).purchaseToken)
        assertThrows(IndexOutOfBoundsException::class.java) { converter.toPurchase("no separator") }
        assertThrows(JSONException::class.java) { converter.toPurchase("not json|sig") }
    }

    @Test
    fun removeAdsIsNullUntilAnEntitlementIsStoredAndTheLastWriteWins() {
        val seen = mutableListOf<RemoveAds?>()
        BillingViewModel(app).removeAdsLiveData.observeForever { seen.add(it) }
        TestUtil.waitFor { seen.isNotEmpty() }
        assertNull(seen.last())
        val dao = LocalBillingDb.getInstance(app).entitlementsDao
        db { dao.insert(RemoveAds(true)) }
        TestUtil.waitFor { seen.last()?.entitled == true }
        // An entitled row forbids a purchase, and the later non-entitled insert replaces it in the
        // LiveData and allows one again.
        assertFalse(seen.last()!!.mayPurchase())
        db { dao.insert(RemoveAds(false)) }
        TestUtil.waitFor { seen.last()?.entitled == false }
        assertTrue(seen.last()!!.mayPurchase())
    }
}
