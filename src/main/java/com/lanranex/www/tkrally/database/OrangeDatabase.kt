/*
 * Opens the app's single Room database, tkrally.db, with players and matches tables at schema
 * version 6. A synchronized companion method builds it once and caches it. Top-level Migration
 * objects carry the schema from each earlier version up to 6, and Room runs them in sequence on
 * open.
 */
package com.lanranex.www.tkrally.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [Players::class, Matches::class],
          version = 6, exportSchema = false)
abstract class OrangeDatabase : RoomDatabase() {

    /**
     * Room generates the implementation of this DAO property.
     */
    abstract val orangeDataDao: OrangeDataDao
    companion object {
        /**
         * Holding the companion's lock means two threads calling at once cannot build two
         * instances: the first call builds and stores the database, and later calls return the
         * stored one.
         */
        fun getInstance(context: Context): OrangeDatabase {
            synchronized(this) {
                // Uses the application context so the cached database holds no reference to an
                // activity.
                return INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            OrangeDatabase::class.java, "tkrally.db")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                        .build()
                        .also { INSTANCE = it }
            }
        }

        /**
         * Volatile makes the instance written inside the lock visible to all threads.
         */
        @Volatile
        private var INSTANCE: OrangeDatabase? = null
    }
}

/**
 * The added columns are nullable, so existing match rows simply get NULL in them.
 */
val MIGRATION_1_2 = object : Migration(1,2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE matches ADD COLUMN player2Team1 INTEGER")
        database.execSQL("ALTER TABLE matches ADD COLUMN player2Team2 INTEGER")
        database.execSQL("ALTER TABLE matches ADD COLUMN singlesOrDoubles INTEGER")
    }
}

val MIGRATION_2_3 = object : Migration(2,3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE matches ADD COLUMN matchSettings TEXT")
    }
}

/**
 * SQLite cannot change column constraints in place, so each table is rebuilt by creating a new
 * table, copying every row, dropping the old one, and renaming.
 */
val MIGRATION_3_4 = object : Migration(3,4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL(
                    "CREATE TABLE new_players " +
                            "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "name TEXT NOT NULL, " +
                            "nationality TEXT, " +
                            "year INTEGER NOT NULL, " +
                            "gender INTEGER NOT NULL, " +
                            "weight INTEGER NOT NULL, " +
                            "height INTEGER NOT NULL, " +
                            "picture BLOB" +
                            ");")
            // The column lists in the INSERT and the SELECT must follow the same order, because
            // values are copied by position.
            execSQL("INSERT INTO new_players (_id, name, nationality, year, gender, weight, height, picture)\n" +
                    "SELECT _id, name, nationality, year, gender, weight, height, picture FROM players")
            execSQL("DROP TABLE players")
            execSQL("ALTER TABLE new_players RENAME TO players")

            execSQL(
                "CREATE TABLE new_matches " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "player1 INTEGER, " +
                        "player2 INTEGER, " +
                        "player2team1 INTEGER, " +
                        "player2team2 INTEGER, " +
                        "array TEXT, " +
                        "time TEXT, " +
                        "date TEXT, " +
                        "singlesOrDoubles INTEGER, " +
                        "matchSettings TEXT, " +
                        "finish INTEGER" +
                        ");")
            execSQL("INSERT INTO new_matches (_id, player1, player2, player2team1, player2team2, array, time, date, singlesOrDoubles, matchSettings, finish)\n" +
                    "SELECT _id, player1, player2, player2team1, player2team2, array, time, date, singlesOrDoubles, matchSettings, finish FROM matches")
            execSQL("DROP TABLE matches")
            execSQL("ALTER TABLE new_matches RENAME TO matches")
        }
    }
}

/**
 * An empty migration still gives Room a path from 4 to 5; with no path and no destructive
 * fallback, opening a version-4 database would fail.
 */
val MIGRATION_4_5 = object : Migration(4,5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema changes.
    }
}

val MIGRATION_5_6 = object : Migration(5,6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema changes.
    }
}
