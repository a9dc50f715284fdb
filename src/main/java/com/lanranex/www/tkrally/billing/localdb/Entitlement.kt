/*
 * Supplies the shared key column and the purchase rule for the entitlement entities that Room
 * stores, such as RemoveAds.
 */
package com.lanranex.www.tkrally.billing.localdb

import androidx.room.PrimaryKey

/**
 * Base of the entitlement tables. Each table holds at most one row, so every entitlement uses the
 * fixed primary key 1 and a later write replaces it.
 */
abstract class Entitlement {
    @PrimaryKey
    var id: Int = 1

    /**
     * Whether the user may buy this entitlement now.
     */
    abstract fun mayPurchase(): Boolean
}
