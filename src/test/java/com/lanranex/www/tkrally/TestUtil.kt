/*
 * Holds the per-test reset that every test's @Before calls, plus helpers for background database
 * work. db runs Room work on a background thread, and waitFor and idle pump the Robolectric main
 * looper until background results have landed. Tests call db for every DAO access, then waitFor or
 * idle so that LiveData and other main-thread callbacks get delivered.
 */
package com.lanranex.www.tkrally

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import com.lanranex.www.tkrally.billing.localdb.LocalBillingDb
import com.lanranex.www.tkrally.database.OrangeDataDao
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Shared by the Robolectric tests: a fresh app state per test, and waits for background work. */
object TestUtil {
    /**
     * Forgets the database singletons (each test has its own files), the main screen's statics,
     * the night mode that an earlier test may have switched on, and earlier tests' activities, which
     * a night-mode change would otherwise recreate.
     */
    fun resetApp() {
        ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The default ViewModel factory keeps the first test's Application, and with it its databases.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        for (db in listOf(OrangeDatabase::class.java, LocalBillingDb::class.java)) {
            // Each Room singleton is closed before its field is nulled, so the next getInstance
            // opens a database on this test's files.
            val field = db.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (field.get(null) as RoomDatabase?)?.close()
            field.set(null, null)
        }
        // Puts the main screen's static match state back to a fresh, unsaved singles match, where
        // -1 means no player and no stored match.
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

    /**
     * With one thread, db blocks run one at a time in submission order. The caller waits on get,
     * and an exception or failed assertion inside a block comes back wrapped in an
     * ExecutionException.
     */
    private val io = Executors.newSingleThreadExecutor()

    /** Runs database work off the main thread, where Room refuses it, and returns its result. */
    fun <T> db(block: () -> T): T = io.submit(Callable { block() }).get()

    fun dao(): OrangeDataDao = OrangeDatabase.getInstance(RuntimeEnvironment.getApplication()).orangeDataDao

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling first lets results posted from the background reach the main thread before
            // the condition is checked; the short sleep gives that thread time to work.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s")
            Thread.sleep(10)
        }
    }

    /** Lets background work that is already queued finish and reach the main looper. */
    fun idle() {
        // Five rounds of idling with a 20 ms sleep take about 100 ms in all, and a last idle
        // delivers whatever the final round posted.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
