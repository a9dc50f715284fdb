/*
 * Room entity for the remove-ads entitlement; purchase is offered only while not yet entitled.
 */
package com.lanranex.www.tkrally.billing.localdb

import androidx.room.Entity

@Entity(tableName = "remove_ads")
data class RemoveAds(val entitled: Boolean): Entitlement() {
    override fun mayPurchase(): Boolean = !entitled
}
