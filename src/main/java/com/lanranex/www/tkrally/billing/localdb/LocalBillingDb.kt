/*
 * All purchases and entitlements live in one Room database file, purchase_db. The whole process
 * shares it through getInstance, and both DAOs come from it.
 */
package com.lanranex.www.tkrally.billing.localdb

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The local billing cache: purchases and the entitlements they grant.
 */
@Database(entities = [CachedPurchase::class, RemoveAds::class],
          version = 1, exportSchema = false)
@TypeConverters(PurchaseTypeConverter::class)
abstract class LocalBillingDb : RoomDatabase() {

    abstract val purchaseDao: PurchaseDao
    abstract val entitlementsDao: EntitlementsDao

    companion object {
        fun getInstance(context: Context): LocalBillingDb {
            synchronized(this) {
                // INSTANCE is checked inside the lock, so threads that race here still build only
                // one database. Using the application context keeps the instance from holding on
                // to an activity.
                return INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            LocalBillingDb::class.java, "purchase_db")
                        .build()
                        .also { INSTANCE = it }
            }
        }

        @Volatile
        private var INSTANCE: LocalBillingDb? = null
    }
}
