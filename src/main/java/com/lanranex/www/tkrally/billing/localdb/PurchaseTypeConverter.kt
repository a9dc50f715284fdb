/*
 * Room type converter that stores a Purchase as its original JSON and signature joined by a pipe,
 * then splits that text to rebuild it.
 */
package com.lanranex.www.tkrally.billing.localdb

import androidx.room.TypeConverter

import com.android.billingclient.api.Purchase

class PurchaseTypeConverter {
    @TypeConverter
    fun toString(purchase: Purchase): String = "${purchase.originalJson}|${purchase.signature}"

    @TypeConverter
    fun toPurchase(data: String): Purchase {
        val (original, signature) = data.split('|')
        return Purchase(original, signature)
    }
}
