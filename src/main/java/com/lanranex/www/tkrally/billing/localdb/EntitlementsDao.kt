/*
 * Writes and observes the single remove_ads row, and each write runs in its own transaction.
 */
package com.lanranex.www.tkrally.billing.localdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room DAO for the entitlement tables.
 */
@Dao
interface EntitlementsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(removeAds: RemoveAds)

    /**
     * Matches on id and changes nothing when no row has that id, unlike insert, which creates the
     * row.
     */
    @Update
    fun update(removeAds: RemoveAds)

    /**
     * Emits null while no entitlement is stored.
     */
    @Query("SELECT * FROM remove_ads LIMIT 1")
    fun getRemoveAds(): LiveData<RemoveAds>
}
