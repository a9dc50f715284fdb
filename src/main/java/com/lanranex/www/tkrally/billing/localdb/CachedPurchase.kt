/*
 * Wraps a billing Purchase so that Room can store it as a row.
 */
package com.lanranex.www.tkrally.billing.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.android.billingclient.api.Purchase

/**
 * One row of purchase_table. The Purchase is stored through PurchaseTypeConverter.
 */
@Entity(tableName = "purchase_table")
class CachedPurchase(val data: Purchase) {
    /**
     * When left at 0, the insert binds it through nullif, so SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
