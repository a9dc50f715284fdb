/*
 * Checks the app's Room database through its DAO: player and match reads and writes on a fresh
 * file, and the opening of a hand-built version-one file so that the migration path runs. All DAO
 * work sits inside TestUtil.db, since Room refuses the main thread. resetApp has dropped the
 * cached database, so each test opens its own file.
 */
package com.lanranex.www.tkrally.database

import com.lanranex.www.tkrally.TestUtil.db
import android.database.sqlite.SQLiteDatabase
import com.lanranex.www.tkrally.TestUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrangeDatabaseTest {

    @Before
    fun setUp() = TestUtil.resetApp()

    @Test
    fun playersAndMatchesAreStoredReadUpdatedAndDeleted() {
        db {
            val dao = TestUtil.dao()
            // Ids are autoincremented, so the second insert gets the first id plus one.
            val ann = dao.insertPlayer(Players(0, "Ann", "Spain", 1990, 2, 60, 170)).toInt()
            val bob = dao.insertPlayer(Players(0, "Bob", null, 1985, 1)).toInt()
            assertEquals(ann + 1, bob)
            dao.update(dao.getPlayer(ann)!!.copy(mName = "Anna"))
            assertEquals("Anna", dao.getPlayer(ann)!!.mName)
            // An unknown id such as 99 is simply absent from the result, and the names are sorted
            // because the query's order is not asserted.
            assertEquals(listOf("Anna", "Bob"), dao.getDefaultPlayers(listOf(bob, 99, ann)).map { it.mName }.sorted())
            dao.delete(dao.getPlayer(bob)!!)
            assertNull(dao.getPlayer(bob))

            fun match(date: String) = Matches(0, ann, bob, null, null, "[]", "00:10", date, 1, "", 0)
            dao.insert(match("2021-01-01"))
            dao.insert(match("2020-01-01"))
            val last = dao.getLastMatch()!!
            assertEquals("2020-01-01", last.mDate) // the newest row, not the latest date
            assertEquals(1, dao.update(last.copy(mFinish = 1)))
            assertEquals(1, dao.getMatch(last._id)!!.mFinish)
            // update returns the number of rows changed, so an id with no row gives 0.
            assertEquals(0, dao.update(last.copy(_id = 99)))
        }
    }

    @Test
    fun versionOneFileIsMigratedToSixKeepingItsRows() {
        // Written under the file name the app opens, so getInstance finds this file and upgrades
        // it instead of creating a new one.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("tkrally.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE players (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
                    "nationality TEXT, year INTEGER, gender INTEGER, weight INTEGER, height INTEGER, picture BLOB)")
            execSQL("CREATE TABLE matches (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, player1 INTEGER, " +
                    "player2 INTEGER, array TEXT, time TEXT, date TEXT, finish INTEGER)")
            execSQL("INSERT INTO players (name, nationality, year, gender, weight, height) VALUES (?, ?, ?, ?, ?, ?)",
                    arrayOf("Ann", "Spain", 1990, 2, 60, 170))
            execSQL("INSERT INTO matches (player1, player2, array, time, date, finish) VALUES (?, ?, ?, ?, ?, ?)",
                    arrayOf(1, 2, "[]", "01:02:03", "2019-05-01", 1))
            // Setting the user version to 1 is what makes Room run the migrations when the DAO
            // next opens the file.
            version = 1
            close()
        }
        db {
            val dao = TestUtil.dao()
            assertEquals(Players(1, "Ann", "Spain", 1990, 2, 60, 170).toString(), dao.getPlayer(1).toString())
            // Columns the old schema lacked come back as null, while the old values keep their
            // fields.
            assertEquals(Matches(1, 1, 2, null, null, "[]", "01:02:03", "2019-05-01", null, null, 1), dao.getMatch(1))
            // The next player id continues after the migrated row.
            assertEquals(2L, dao.insertPlayer(Players(0, "Bob", null, 1985, 1)))
        }
    }
}
