package com.lanranex.www.tkrally

import android.os.Looper
import com.lanranex.www.tkrally.database.OrangeDataDao
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared by the Robolectric tests: a fresh app state per test, and waits for background work. */
object TestUtil {
    /** Forgets the database singleton (each test has its own files) and the main screen's statics. */
    fun resetApp() {
        val field = OrangeDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as OrangeDatabase?)?.close()
        field.set(null, null)
        MainScoreKeeperActivity.apply {
            singlesOrDoubles = 1
            PLAYER1ID = -1; PLAYER2ID = -1; PLAYER3ID = -1; PLAYER4ID = -1
            savedState = ArrayList()
            CURRENT_LOAD_MATCH_STATE = false
            matchSettings = ""
            mCurrentMatchID = -1
            areSettingsChanged = false
        }
    }

    fun dao(): OrangeDataDao = OrangeDatabase.getInstance(RuntimeEnvironment.getApplication()).orangeDataDao

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s")
            Thread.sleep(10)
        }
    }

    /** Lets background work that is already queued finish and reach the main looper. */
    fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
