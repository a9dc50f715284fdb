/*
 * Every score button goes through onEvent, which asks MatchRules.nextState for the next UndoRedo
 * state and appends it. Undo and redo move states between savedState and redoStates. All three end
 * in onStatesChanged, which runs the chronometer, redraws through showMatch and queues a save.
 * Saves are merged through saveRunnable on the main handler and sent to the view model. The first
 * save inserts; later ones update, once onLastMatchLoaded has recognised the inserted row and
 * taken its id. The companion fields are shared state: the matches list, settings and player
 * picker write them, and onResume acts on the flags they set.
 */
package com.lanranex.www.tkrally.mainScreen

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CalendarView
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.AppSettingsActivity
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.SmartwatchActivity
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.billing.BillingViewModel
import com.lanranex.www.tkrally.database.Matches
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.mainScreen.MatchRules.Event
import com.lanranex.www.tkrally.matches.MatchesListActivity
import com.lanranex.www.tkrally.players.PlayersListActivity
import com.lanranex.www.tkrally.settings.DisplaySettingsActivity
import com.lanranex.www.tkrally.settings.SettingsActivity
import com.lanranex.www.tkrally.statistics.Statistics
import com.mukesh.countrypicker.CountryPicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The launcher: keeps the score of one match by the nine match settings (MatchRules). Each event
 * appends one UndoRedo state to savedState, and the match is stored after every event, undo and
 * redo.
 */
class MainScoreKeeperActivity : AppCompatActivity() {

    /**
     * Companion fields live as long as the process, not the activity, so a recreated activity
     * still finds the match. After process death they are back at these defaults.
     */
    companion object {
        const val TAG = "MainScoreKeeperActivity"

        /** 1 singles, 2 doubles. */
        var singlesOrDoubles = 1

        /** Player ids, -1 for none: 1 team 1 player 1, 2 team 2 player 1, 3 team 1 player 2, 4 team 2 player 2. */
        var PLAYER1ID = -1
        var PLAYER2ID = -1
        var PLAYER3ID = -1
        var PLAYER4ID = -1

        /** The states of the current match, state 0 first; the last one is the score shown. */
        var savedState = ArrayList<UndoRedo>()

        /** Set by the matches list when it loads a match: onResume continues that match. */
        var CURRENT_LOAD_MATCH_STATE = false

        /** The current match's settings string (see MatchRules); empty means the preferences. */
        var matchSettings = ""

        /** The stored id of the current match, -1 until it is first saved. */
        var mCurrentMatchID = -1

        /** Set by SettingsActivity: onResume starts a new match with the new settings. */
        var areSettingsChanged = false

        /**
         * Bundle key for the match date, the only match value kept in the saved instance state;
         * the rest stays in the companion.
         */
        private const val DATE_KEY = "matchDate"
        /**
         * Differs from every real id and from -1, so the first refreshPlayers call loads all four
         * slots, even slots that have no player.
         */
        private const val NOT_SHOWN = Int.MIN_VALUE
        /**
         * Alpha given to the ball of the side that is not serving.
         */
        private const val FAINT = 0.25f
    }

    /** Set by AdsObserver while ads are on; shown when a new match starts, if one has loaded. */
    var mInterstitialAd: InterstitialAd? = null

    /** One place a player is shown: picture, flag and name, with the name used for nobody. */
    private class Slot(val picture: ImageView, val flag: ImageView, val name: TextView, val defaultName: Int)

    private lateinit var viewModel: MainScreenViewModel
    /**
     * setUpNewMatch or continueMatch always assigns this before onCreate returns, so click
     * handlers, which run later, find it set.
     */
    private lateinit var rules: MatchRules
    /**
     * Indexed like the player ids. Entries 0 and 1 each hold a singles view and a doubles view of
     * the first player of a team. Entries 2 and 3 are the doubles partners, with one view each.
     */
    private lateinit var slots: Array<List<Slot>>
    private lateinit var pointsViews: Array<TextView>
    private lateinit var gamesViews: Array<TextView>
    private lateinit var setsViews: Array<TextView>
    private lateinit var serveBalls: Array<ImageView>
    private lateinit var chronometer: Chronometer
    private lateinit var statusView: TextView
    private lateinit var faultButton: TextView

    /**
     * Built on first use, when a player is first shown.
     */
    private val countryPicker by lazy { CountryPicker.Builder().with(this).build() }
    /**
     * States taken off by undo, newest last. Any new event, first-server pick, or new or continued
     * match clears them, so redo only replays states undone since then.
     */
    private val redoStates = ArrayList<UndoRedo>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var matchDate: Calendar = Calendar.getInstance()
    /**
     * Whether the chronometer was last started rather than stopped. onEvent rebases the clock only
     * while this is false.
     */
    private var isChronometerRunning = false
    /**
     * Set once the stored last match has been considered or made irrelevant, so later lastMatch
     * values cannot replace the match in play.
     */
    private var isLastMatchChecked = false
    /**
     * True from an insert until the reloaded last match shows the inserted row; in that time
     * saveNow only marks a save as pending.
     */
    private var isWaitingForMatchId = false
    /**
     * The serialized states sent with that insert, compared with the reloaded row to recognise it
     * as the row just inserted.
     */
    private var insertedMatchData: String? = null
    /**
     * Null until the first showServe, so that first call never counts as a change of server.
     */
    private var shownServer1: Boolean? = null
    private val shownPlayerIds = intArrayOf(NOT_SHOWN, NOT_SHOWN, NOT_SHOWN, NOT_SHOWN)

    /**
     * Animations and saves are all posted here, so they run on the main thread in the order they
     * are posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A shared holder, so ShrinkSpinRunnable and BounceBackRunnable read the same duration; the
     * bounce is posted that many milliseconds after the shrink.
     */
    private val animationDuration = Ref.LongRef().apply { element = 150L }
    /**
     * Half the ball's flight, shared with ShrinkFlyRunnable; showServe sets them before posting
     * it.
     */
    private val flyX = Ref.FloatRef()
    private val flyY = Ref.FloatRef()
    private val flyEnd = Ref.FloatRef()
    /**
     * The posted landing of the ball, kept so the next change of server can remove it before it
     * runs.
     */
    private var ballLanding: Runnable? = null
    /**
     * With this flag a burst of saveMatch calls makes one write: three quick taps post, remove and
     * repost saveRunnable, which then runs once. onLastMatchLoaded also reads the flag to learn
     * whether events came in while the id was unknown.
     */
    private var isSavePending = false
    private val saveRunnable = Runnable {
        if (isSavePending) {
            isSavePending = false
            saveNow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the theme is applied, so the screen opens in the chosen mode.
        val nightMode = if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DARK_MODE_ON", false))
            AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) AppCompatDelegate.setDefaultNightMode(nightMode)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_score_keeper)
        // Stores the settings' defaults once, so the settings screen shows them as summaries.
        @Suppress("DEPRECATION")
        android.preference.PreferenceManager.setDefaultValues(this, R.xml.settings_main, false)

        val application = application
        val dataSource = OrangeDatabase.getInstance(application).orangeDataDao
        viewModel = ViewModelProvider(this, MainScreenViewModelFactory(dataSource, application))
            .get(MainScreenViewModel::class.java)
        // AdsObserver receives this activity so it can set mInterstitialAd; the billing view model
        // is scoped to this activity.
        ViewModelProvider(this).get(BillingViewModel::class.java).removeAdsLiveData.observe(this, AdsObserver(this))

        // findViews must run first, because setListeners reads slots and serveBalls.
        findViews()
        setListeners()

        val rallyCounterView = findViewById<TextView>(R.id.main_rally_counter)
        // A null counter value is shown as 0.
        viewModel.rallyCounter.observe(this, Observer { rallyCounterView.text = (it ?: 0).toString() })
        // Each player LiveData fills the slots of its index; refreshPlayers chooses which player
        // each one loads.
        viewModel.player1.observe(this, Observer { showPlayer(0, it) })
        viewModel.player2.observe(this, Observer { showPlayer(1, it) })
        viewModel.player3.observe(this, Observer { showPlayer(2, it) })
        viewModel.player4.observe(this, Observer { showPlayer(3, it) })

        // The bundle survives process death but the companion does not. An empty savedState there
        // means the match has to come from the database instead.
        if (savedInstanceState != null && savedState.isNotEmpty()) {
            // Recreated, e.g. after a theme change: the match in memory goes on.
            isLastMatchChecked = true
            continueMatch(savedInstanceState.getString(DATE_KEY))
        } else {
            setUpNewMatch()
        }
        // Observed only after the match is set up, so the first value is compared with a
        // savedState that already holds state 0.
        viewModel.lastMatch.observe(this, Observer { onLastMatchLoaded(it) })
    }

    private fun findViews() {
        fun slot(picture: Int, flag: Int, name: Int, defaultName: Int) =
            Slot(findViewById(picture), findViewById(flag), findViewById(name), defaultName)
        slots = arrayOf(
            listOf(slot(R.id.score_image_player1, R.id.main_player1_flag, R.id.main_player1_name, R.string.default_player_1),
                slot(R.id.score_image_team1_player1, R.id.team1_player1_flag, R.id.team1_player1_name, R.string.default_team1_player_1)),
            listOf(slot(R.id.score_image_player2, R.id.main_player2_flag, R.id.main_player2_name, R.string.default_player_2),
                slot(R.id.score_image_team2_player1, R.id.team2_player1_flag, R.id.team2_player1_name, R.string.default_team2_player_1)),
            listOf(slot(R.id.score_image_team1_player2, R.id.team1_player2_flag, R.id.team1_player2_name, R.string.default_team1_player_2)),
            listOf(slot(R.id.score_image_team2_player2, R.id.team2_player2_flag, R.id.team2_player2_name, R.string.default_team2_player_2)))
        pointsViews = arrayOf(findViewById(R.id.main_points_player1), findViewById(R.id.main_points_player2))
        gamesViews = arrayOf(findViewById(R.id.main_games_player1), findViewById(R.id.main_games_player2))
        setsViews = arrayOf(findViewById(R.id.main_sets_player1), findViewById(R.id.main_sets_player2))
        serveBalls = arrayOf(findViewById(R.id.main_serve_ball_player1), findViewById(R.id.main_serve_ball_player2))
        chronometer = findViewById(R.id.main_chronometer)
        statusView = findViewById(R.id.main_match_status)
        faultButton = findViewById(R.id.main_fault)
    }

    private fun setListeners() {
        // Each entry is a view id, an event and a side; the ace and fault buttons always pass true
        // as side1.
        listOf(
            Triple(R.id.main_point_player1, Event.POINT, true), Triple(R.id.main_point_player2, Event.POINT, false),
            Triple(R.id.main_winner_player1, Event.WINNER, true), Triple(R.id.main_winner_player2, Event.WINNER, false),
            Triple(R.id.main_forced_error_player1, Event.FORCED_ERROR, true),
            Triple(R.id.main_forced_error_player2, Event.FORCED_ERROR, false),
            Triple(R.id.main_unforced_error_player1, Event.UNFORCED_ERROR, true),
            Triple(R.id.main_unforced_error_player2, Event.UNFORCED_ERROR, false),
            Triple(R.id.main_ace, Event.ACE, true), Triple(R.id.main_fault, Event.FAULT, true)
        ).forEach { (id, event, side1) -> findViewById<View>(id).setOnClickListener { onEvent(it, event, side1) } }
        findViewById<View>(R.id.main_undo).setOnClickListener { animateButton(it); undo() }
        findViewById<View>(R.id.main_redo).setOnClickListener { animateButton(it); redo() }
        findViewById<View>(R.id.main_rally_plus).setOnClickListener { viewModel.increaseRallyCounter() }
        findViewById<View>(R.id.main_rally_minus).setOnClickListener { viewModel.decreaseRallyCounter() }
        // Taps on the serve balls only act before the first point; see pickFirstServer.
        serveBalls[0].setOnClickListener { pickFirstServer(true) }
        serveBalls[1].setOnClickListener { pickFirstServer(false) }
        // The players list, in picker mode, puts the chosen player into the slot of this view id.
        val openPlayers = View.OnClickListener {
            startActivity(Intent(this, PlayersListActivity::class.java).putExtra("playerPosition", it.id))
        }
        slots.forEach { list -> list.forEach { it.picture.setOnClickListener(openPlayers) } }
        // The team 2 player 2 name view also opens the picker, with its own id as the position.
        findViewById<View>(R.id.team2_player2_name).setOnClickListener(openPlayers)
    }

    override fun onResume() {
        super.onResume()
        // A loaded match wins over a settings change. The settings flag is cleared too, so the
        // loaded match is not replaced at once.
        if (CURRENT_LOAD_MATCH_STATE) {
            // The matches list has put the match into the companion fields; its date is in the list.
            CURRENT_LOAD_MATCH_STATE = false
            areSettingsChanged = false
            // Stops a later lastMatch value from restoring the stored last match over the loaded
            // one.
            isLastMatchChecked = true
            // If no listed match has this id, the date is null and continueMatch uses the current
            // date.
            continueMatch(MatchesListActivity.matchInformation.firstOrNull { it.matchID == mCurrentMatchID }?.matchDate)
        } else if (areSettingsChanged) {
            areSettingsChanged = false
            startNewMatch()
        }
        // Runs on every resume, because the player picker and the matches list change the ids
        // while this screen is paused.
        refreshPlayers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written in the yyyy-MM-dd pattern that continueMatch parses back.
        outState.putString(DATE_KEY, dateFormat.format(matchDate.time))
    }

    /**
     * The first value is the stored last match: an unfinished one goes on unless play has begun
     * here. After the first save of a new match, the reloaded value gives the match its id.
     */
    private fun onLastMatchLoaded(match: Matches?) {
        // While an insert waits for its id, every value marks the last match as checked. Only a
        // row whose stored states equal the inserted string is taken as the new row; other rows
        // are ignored until it arrives.
        if (isWaitingForMatchId) {
            isLastMatchChecked = true
            if (match != null && match.mMatch == insertedMatchData) {
                isWaitingForMatchId = false
                mCurrentMatchID = match._id
                // Events made while the id was unknown are stored now; with none, the row is up to date.
                if (isSavePending) saveMatch()
            }
            return
        }
        // Outside that wait, only the first value counts.
        if (isLastMatchChecked) return
        isLastMatchChecked = true
        // A stored match is resumed only if it exists, is unfinished and nothing has been played
        // here yet; failing any one keeps the match in play.
        if (match == null || match.mFinish == 1 || savedState.size > 1) return
        val states = Utility.getUndoRedoArrayListFromString(match.mMatch)
        // An empty or unreadable state list leaves the new match as it is.
        if (states.isEmpty()) return
        savedState = states
        matchSettings = match.mMatchSettings ?: ""
        singlesOrDoubles = match.mSinglesOrDoubles ?: 1
        // Stored columns map to the companion ids: player2team1 becomes team 1 player 2 and
        // player2team2 becomes team 2 player 2. A null column becomes -1.
        PLAYER1ID = match.mPlayer1 ?: -1
        PLAYER2ID = match.mPlayer2 ?: -1
        PLAYER3ID = match.mPlayer2Team1 ?: -1
        PLAYER4ID = match.mPlayer2Team2 ?: -1
        mCurrentMatchID = match._id
        continueMatch(match.mDate)
        // Loads the resumed match's players, since their ids have just changed.
        refreshPlayers()
    }

    /** Goes on with the match in the companion fields; singlesOrDoubles stays as the match has it. */
    private fun continueMatch(date: String?) {
        // The settings string becomes rules and is written back from them, so matchSettings always
        // has the form MatchRules.toString gives.
        rules = MatchRules.fromString(matchSettings, this)
        matchSettings = rules.toString()
        // Guarantees a state 0, since showMatch and the chronometer read savedState.last().
        if (savedState.isEmpty()) savedState.add(rules.startState())
        // The date falls back to now when none is given or it cannot be parsed.
        matchDate = Calendar.getInstance()
        try {
            if (date != null) matchDate.time = dateFormat.parse(date)!!
        } catch (e: ParseException) {
            Log.w(TAG, "Unreadable match date $date")
        }
        // Undone states from before do not belong to this match, so redo is emptied, and the rally
        // counter and chronometer restart from the last state.
        redoStates.clear()
        isWaitingForMatchId = false
        viewModel.resetRallyCounter()
        resetChronometer()
        showMatch(false)
    }

    /** A new match by the current preferences (menu, changed settings); shows a loaded interstitial. */
    private fun startNewMatch() {
        // Marks the last match as checked, so a later value cannot bring back the stored match.
        isLastMatchChecked = true
        viewModel.resetCurrentPlayingMatch()
        setUpNewMatch()
        // The ad is shown only if it has already loaded; nothing waits for it.
        mInterstitialAd?.let { if (it.isLoaded) it.show() }
    }

    private fun setUpNewMatch() {
        rules = MatchRules.fromPreferences(this)
        matchSettings = rules.toString()
        singlesOrDoubles = if (rules.doubles) 2 else 1
        // A new list holding only state 0, so the match is not stored until its first event:
        // saveNow skips a match with no id and one state.
        savedState = arrayListOf(rules.startState())
        // -1 makes the next save an insert.
        mCurrentMatchID = -1
        matchDate = Calendar.getInstance()
        redoStates.clear()
        isWaitingForMatchId = false
        viewModel.resetRallyCounter()
        resetChronometer()
        showMatch(false)
    }

    private fun onEvent(button: View, event: Event, side1: Boolean) {
        animateButton(button)
        val current = savedState.last()
        // A finished match takes no more events; the toast is the only effect.
        if (rules.isFinished(current)) {
            Toast.makeText(this, R.string.match_finished, Toast.LENGTH_SHORT).show()
            return
        }
        // When the clock is not running (first event, or after a reload), its base is moved so it
        // reads the last state's time. With 65,000 ms stored, base becomes now minus 65,000, and
        // the new state's time counts on from 65,000.
        if (!isChronometerRunning) chronometer.base = SystemClock.elapsedRealtime() - current.chronometerTime
        val time = SystemClock.elapsedRealtime() - chronometer.base
        // The count of the rally just ended is stored with the state, and the counter restarts for
        // the next rally.
        savedState.add(rules.nextState(current, event, side1, viewModel.rallyCounter.value ?: 0, time))
        // A new event ends the redo history.
        redoStates.clear()
        viewModel.resetRallyCounter()
        onStatesChanged()
    }

    private fun undo() {
        // State 0 is never undone.
        if (savedState.size <= 1) return
        redoStates.add(savedState.removeAt(savedState.size - 1))
        onStatesChanged()
    }

    private fun redo() {
        if (redoStates.isEmpty()) return
        savedState.add(redoStates.removeAt(redoStates.size - 1))
        onStatesChanged()
    }

    private fun onStatesChanged() {
        // Reaching a finished state stops the clock; the first state after state 0 starts it.
        if (rules.isFinished(savedState.last())) {
            chronometer.stop()
            isChronometerRunning = false
        } else if (savedState.size > 1 && !isChronometerRunning) {
            chronometer.start()
            isChronometerRunning = true
        }
        showMatch(true)
        saveMatch()
    }

    /** Before the first point, a tap on a serve ball picks the first server, unless that is locked. */
    private fun pickFirstServer(side1: Boolean) {
        // Only state 0 can be replaced, so the first server cannot change once play has begun.
        if (savedState.size != 1) return
        if (rules.serveChangeLocked) {
            Toast.makeText(this, R.string.main_serve_locked, Toast.LENGTH_SHORT).show()
            return
        }
        savedState[0] = rules.startState(side1)
        redoStates.clear()
        showMatch(true)
        // For a new match this stores nothing yet, since saveNow skips a match with no id and one
        // state; a match that already has an id is updated.
        saveMatch()
    }

    /** The chronometer shows the last state's time; it runs once play has begun until the match is won. */
    private fun resetChronometer() {
        val last = savedState.last()
        // The base is set so the clock shows the last state's stored time whether or not it runs.
        chronometer.base = SystemClock.elapsedRealtime() - last.chronometerTime
        isChronometerRunning = savedState.size > 1 && !rules.isFinished(last)
        if (isChronometerRunning) chronometer.start() else chronometer.stop()
    }

    /**
     * Stores the match once the events already queued are handled, so a burst of them is one write
     * (the view model's writes run in parallel and could otherwise land out of order).
     */
    private fun saveMatch() {
        isSavePending = true
        handler.removeCallbacks(saveRunnable)
        handler.post(saveRunnable)
    }

    override fun onPause() {
        super.onPause()
        // A save still queued is made before the screen may go.
        handler.removeCallbacks(saveRunnable)
        saveRunnable.run()
    }

    /** The first save inserts the match, later ones update its row. */
    private fun saveNow() {
        // Events made while the first save waits for its id stay pending until the id arrives.
        if (isWaitingForMatchId) { isSavePending = true; return }
        // Nothing is stored for a new match that has no event.
        if (mCurrentMatchID <= 0 && savedState.size <= 1) return
        val data = Utility.getStringFromUndoRedoArrayList(savedState)
        // The match time is stored as the chronometer's shown text.
        val time = chronometer.text.toString()
        val date = dateFormat.format(matchDate.time)
        val finish = if (rules.isFinished(savedState.last())) 1 else 0
        // A positive id means the row exists. Otherwise the row is inserted with id 0, which the
        // autoincrement key replaces, and the real id arrives later in onLastMatchLoaded.
        if (mCurrentMatchID > 0) {
            viewModel.updateCurrentMatch(mCurrentMatchID, PLAYER1ID, PLAYER2ID, PLAYER3ID, PLAYER4ID,
                data, time, date, singlesOrDoubles, matchSettings, finish)
        } else {
            // Set before the insert call, so events that follow are held until the id is known.
            isWaitingForMatchId = true
            insertedMatchData = data
            viewModel.saveCurrentMatch(0, PLAYER1ID, PLAYER2ID, PLAYER3ID, PLAYER4ID,
                data, time, date, singlesOrDoubles, matchSettings, finish)
        }
    }

    private fun showMatch(animate: Boolean) {
        val s = savedState.last()
        pointsViews[0].text = s.displayPointsPlayer1
        pointsViews[1].text = s.displayPointsPlayer2
        gamesViews[0].text = s.gamesPlayer1.toString()
        gamesViews[1].text = s.gamesPlayer2.toString()
        setsViews[0].text = s.setsPlayer1.toString()
        setsViews[1].text = s.setsPlayer2.toString()
        // The button reads fault while firstFault is true and double fault otherwise.
        faultButton.setText(if (s.firstFault) R.string.main_fault else R.string.main_double_fault)
        // Finished takes precedence over tiebreak; otherwise the status is empty.
        statusView.text = when {
            rules.isFinished(s) -> getString(R.string.match_finished)
            rules.isTiebreak(s) -> getString(R.string.main_tiebreak)
            else -> ""
        }
        showServe(s.serveOfPlayer, animate)
        // The singles and doubles score panels are switched by visibility; both stay in the
        // layout.
        val doubles = singlesOrDoubles == 2
        for (id in intArrayOf(R.id.main_singles_side1, R.id.main_singles_side2))
            findViewById<View>(id).visibility = if (doubles) View.GONE else View.VISIBLE
        for (id in intArrayOf(R.id.main_doubles_side1, R.id.main_doubles_side2))
            findViewById<View>(id).visibility = if (doubles) View.VISIBLE else View.GONE
    }

    /**
     * The server's ball is full and large, the other faint. When the server changes and the ball
     * animation is on, the ball flies from the other side: ShrinkFlyRunnable to half way, then
     * GrowFlyRunnable into place.
     */
    private fun showServe(server1: Boolean, animate: Boolean) {
        val ball = serveBalls[if (server1) 0 else 1]
        val other = serveBalls[if (server1) 1 else 0]
        // On the first call changed is false, since no server was shown before.
        val changed = shownServer1 != null && shownServer1 != server1
        shownServer1 = server1
        // Same server: the ball stays where it is, or lands from its flight.
        if (animate && !changed) return
        // A landing still queued from an earlier flight is removed, and the other ball is put back
        // at rest: faint, unscaled and in place.
        ballLanding?.let { handler.removeCallbacks(it) }
        other.animate().cancel()
        other.alpha = FAINT
        other.scaleX = 1f
        other.scaleY = 1f
        other.translationX = 0f
        other.translationY = 0f
        ball.alpha = 1f
        if (animate &&
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PLAY_ANIMATION_BALL", true)) {
            val from = IntArray(2).also { other.getLocationInWindow(it) }
            val to = IntArray(2).also { ball.getLocationInWindow(it) }
            // The ball starts drawn at the other ball's place. With the other ball at x 100 and
            // this one at x 900, translationX is -800 and flyX is -400.
            ball.translationX = (from[0] - to[0]).toFloat()
            ball.translationY = (from[1] - to[1]).toFloat()
            ball.rotation = 0f
            flyX.element = ball.translationX / 2
            // The runnables move up for a positive y.
            flyY.element = -ball.translationY / 2
            handler.post(ShrinkFlyRunnable(ball, flyX, flyY))
            // The landing is posted 200 ms later and kept in ballLanding, so a new change of
            // server can cancel it.
            ballLanding = GrowFlyRunnable(ball, flyEnd, flyEnd).also { handler.postDelayed(it, 200L) }
        } else {
            ball.animate().cancel()
            ball.translationX = 0f
            ball.translationY = 0f
            // Without the flight, the server's ball is placed at once, 1.2 times its normal size.
            ball.scaleX = 1.2f
            ball.scaleY = 1.2f
        }
    }

    /** An event button shrinks and spins, then bounces back. */
    private fun animateButton(button: View) {
        // The bounce is posted to start when the shrink's duration has passed.
        handler.post(ShrinkSpinRunnable(button, animationDuration))
        handler.postDelayed(BounceBackRunnable(button, animationDuration), animationDuration.element)
    }

    /** Loads the players whose ids changed since they were last shown. */
    private fun refreshPlayers() {
        val ids = intArrayOf(PLAYER1ID, PLAYER2ID, PLAYER3ID, PLAYER4ID)
        var changed = false
        for (i in ids.indices) {
            // Unchanged ids are skipped, so a resume with the same players loads nothing.
            if (ids[i] == shownPlayerIds[i]) continue
            shownPlayerIds[i] = ids[i]
            changed = true
            when (i) {
                0 -> viewModel.setPlayer1(ids[i])
                1 -> viewModel.setPlayer2(ids[i])
                2 -> viewModel.setPlayer3(ids[i])
                else -> viewModel.setPlayer4(ids[i])
            }
        }
        // Saving stores the new ids with the match; for an untouched new match saveNow stores
        // nothing.
        if (changed) saveMatch()
    }

    /** Name, picture and flag of a player (null: nobody) in its slots; a picture goes to the watch. */
    private fun showPlayer(index: Int, player: Players?) {
        val picture = player?.mPicture
        // A picture that cannot be decoded gives null, and the placeholder is shown.
        val bitmap = picture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // A player with no nationality is looked up as US; with nobody, or any null country, the
        // flag is hidden.
        val country = player?.let { countryPicker.getCountryByName(it.mNationality ?: "US") }
        for (slot in slots[index]) {
            slot.name.text = player?.mName ?: getString(slot.defaultName)
            if (bitmap != null) slot.picture.setImageBitmap(bitmap)
            else slot.picture.setImageResource(R.drawable.main_player_placeholder)
            if (country != null) slot.flag.setImageResource(country.flag)
            slot.flag.visibility = if (country != null) View.VISIBLE else View.INVISIBLE
        }
        // Only a player who has a picture is sent to the watch.
        if (picture != null) sendPictureToWatch(index, picture)
    }

    /** Sends a player's picture to the watch as a data item; without a watch it fails quietly. */
    private fun sendPictureToWatch(index: Int, picture: ByteArray) {
        try {
            // Each player index has its own path; index 0 gives /player1_image.
            val request = PutDataMapRequest.create("/player${index + 1}_image").apply {
                dataMap.putAsset("image", Asset.createFromBytes(picture))
                // The time makes each request differ from the last stored item, so sending the
                // same picture again still counts as a change.
                dataMap.putLong("time", System.currentTimeMillis())
            }.asPutDataRequest().setUrgent()
            Wearable.getDataClient(this).putDataItem(request).addOnSuccessListener(PhotoSentListener)
        } catch (e: Exception) {
            Log.w(TAG, "Sending the picture to the watch failed", e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_score_keeper, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.main_menu_players -> startActivity(Intent(this, PlayersListActivity::class.java))
            R.id.main_menu_matches -> startActivity(Intent(this, MatchesListActivity::class.java))
            // Statistics need a stored match id, and there is none before the first save.
            R.id.main_menu_statistics ->
                if (mCurrentMatchID > 0) startActivity(Intent(this, Statistics::class.java).putExtra("matchID", mCurrentMatchID))
                else Toast.makeText(this, R.string.main_no_statistics, Toast.LENGTH_SHORT).show()
            R.id.main_menu_match_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            // Passes the rules of the match in play, not the preferences, so the screen shows what
            // this match uses.
            R.id.main_menu_show_settings -> startActivity(Intent(this, DisplaySettingsActivity::class.java)
                .putExtra("numberOfSetsForWin", rules.numberOfSetsForWin)
                .putExtra("NUMBER_OF_GAMES_FOR_WIN", rules.numberOfGamesForWin)
                .putExtra("singlesOrDoubles", singlesOrDoubles)
                .putExtra("playAdvantageFinal", rules.advantage)
                .putExtra("tiebreakFinal", rules.tiebreak)
                .putExtra("TIEBREAK_DIFFERENCE", rules.tiebreakDifference)
                .putExtra("NUMBER_OF_POINTS_IN_TIEBREAK", rules.numberOfPointsInTiebreak)
                .putExtra("PLAY_LAST_SET_AS_TIEBREAK", rules.playLastSetAsTiebreak)
                .putExtra("serveChangeLocked", rules.serveChangeLocked))
            R.id.main_menu_app_settings -> startActivity(Intent(this, AppSettingsActivity::class.java))
            R.id.main_menu_smartwatch -> startActivity(Intent(this, SmartwatchActivity::class.java))
            R.id.main_menu_new_match -> startNewMatch()
            R.id.main_menu_match_date -> showMatchDateDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The match date, picked on a calendar; stored with the match. */
    private fun showMatchDateDialog() {
        // Works on a copy, so cancelling leaves matchDate unchanged.
        val picked = matchDate.clone() as Calendar
        val view = layoutInflater.inflate(R.layout.dialog_match_date, null)
        view.findViewById<CalendarView>(R.id.main_match_date_calendar).apply {
            date = picked.timeInMillis
            setOnDateChangeListener(DateSelectionListener(picked))
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.main_menu_match_date)
            .setView(view)
            .setPositiveButton(R.string.main_ok) { _, _ ->
                matchDate = picked
                // Stores the new date at once if the match is already stored or has events.
                saveMatch()
            }
            .setNegativeButton(R.string.cancel, DismissClickListener)
            .show()
    }
}
