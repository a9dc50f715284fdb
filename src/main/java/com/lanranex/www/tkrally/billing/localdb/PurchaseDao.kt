/*
 * Room access interface for cached billing purchases: it reads and clears purchase_table, deletes
 * given rows, and wraps each raw Purchase in CachedPurchase before inserting it.
 */
package com.lanranex.www.tkrally.billing.localdb

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.android.billingclient.api.Purchase

@Dao
interface PurchaseDao {
    @Query("SELECT * FROM purchase_table")
    fun getPurchases(): List<CachedPurchase>

    @Insert
    fun insert(purchase: CachedPurchase)

    /**
     * Runs as one Room transaction, so if any insert throws, none of the purchases from this call
     * stay stored.
     */
    @Transaction
    fun insert(vararg purchases: Purchase) {
        purchases.forEach { insert(CachedPurchase(it)) }
    }

    @Delete
    fun delete(vararg purchases: CachedPurchase)

    @Query("DELETE FROM purchase_table")
    fun deleteAll()
}
