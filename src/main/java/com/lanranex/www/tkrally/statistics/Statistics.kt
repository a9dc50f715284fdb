/*
 * Shows the winners, aces, errors, double faults, longest rally and minutes of one stored match,
 * for the whole match or for one set. onCreate binds the views, then asks StatisticsViewModel for
 * the match; when it arrives, its saved states are parsed, the set end indexes found, the set
 * labels and default names shown, and four player lookups started, each of which later replaces a
 * name and picture as it loads. A set label or All then picks a range of states, and
 * printSetStatistics turns the two end states of that range into the figures. The menu opens
 * MatchDetailsActivity for the same match.
 */
package com.lanranex.www.tkrally.statistics

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.matches.MatchDetailsActivity

/**
 * Statistics of one stored match (extra "matchID"). The labels All and 1st..5th choose the range
 * of saved states the figures are counted over; the counters in UndoRedo are cumulative, so each
 * figure is the difference between the last and the first state of the range.
 */
class Statistics : AppCompatActivity() {

    /**
     * The states of the loaded match. Empty until the match is loaded, so a tap on All before
     * that prints zeros.
     */
    var savedState: ArrayList<UndoRedo>? = ArrayList()

    /**
     * -1 when the extra is missing; the same id is passed on as currentMatchID when the details
     * are opened.
     */
    private var matchID = -1
    private var isFromMatchDetailsCreated = false
    /**
     * 2 means doubles here; any other value is shown as singles. Stays 1 until the match loads.
     */
    private var singlesOrDoubles = 1

    /** End state of each set from getSetsIndexes, -1 for a set not ended. */
    private var setEndIndexes = intArrayOf(-1, -1, -1, -1)

    /**
     * The shown names: defaults first, then each replaced by the stored player's name once it
     * loads.
     */
    private var namePlayer1: String? = null
    private var namePlayer2: String? = null
    private var nameTeam1Player2: String? = null
    private var nameTeam2Player2: String? = null

    private lateinit var statisticsViewModel: StatisticsViewModel

    private lateinit var textViewPlayer1: TextView
    private lateinit var textViewPlayer2: TextView
    private lateinit var imageViewPlayer1: ImageView
    private lateinit var imageViewPlayer2: ImageView
    private lateinit var imageViewTeam1Player2: ImageView
    private lateinit var imageViewTeam2Player2: ImageView

    private lateinit var textViewAll: TextView
    /**
     * Labels 1st to 5th at index 0 to 4, matching set number minus one.
     */
    private lateinit var textViewSets: Array<TextView>

    /**
     * Each figure array holds side 1 at index 0 and side 2 at index 1.
     */
    private lateinit var textViewWinners: Array<TextView>
    private lateinit var textViewAces: Array<TextView>
    private lateinit var textViewForcedErrors: Array<TextView>
    private lateinit var textViewUnforcedErrors: Array<TextView>
    private lateinit var textViewDoubleFaults: Array<TextView>
    private lateinit var textViewLongestRally: TextView
    private lateinit var textViewMinutes: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statistics)

        matchID = intent.getIntExtra("matchID", -1)
        // Opened from MatchDetailsActivity: the menu item back to the details is hidden.
        isFromMatchDetailsCreated = intent.getBooleanExtra("isFromMatchDetailsCreated", false)

        textViewPlayer1 = findViewById(R.id.statistics_player1_name)
        textViewPlayer2 = findViewById(R.id.statistics_player2_name)
        imageViewPlayer1 = findViewById(R.id.statistics_picture_player1)
        imageViewPlayer2 = findViewById(R.id.statistics_picture_player2)
        imageViewTeam1Player2 = findViewById(R.id.statistics_picture_team1_player2)
        imageViewTeam2Player2 = findViewById(R.id.statistics_picture_team2_player2)

        textViewAll = findViewById(R.id.statistics_sets_all)
        textViewSets = arrayOf(findViewById(R.id.statistics_sets_1st), findViewById(R.id.statistics_sets_2nd),
                findViewById(R.id.statistics_sets_3rd), findViewById(R.id.statistics_sets_4th),
                findViewById(R.id.statistics_sets_5th))

        textViewWinners = arrayOf(findViewById(R.id.statistics_winners_player1), findViewById(R.id.statistics_winners_player2))
        textViewAces = arrayOf(findViewById(R.id.statistics_aces_player1), findViewById(R.id.statistics_aces_player2))
        textViewForcedErrors = arrayOf(findViewById(R.id.statistics_forced_errors_player1), findViewById(R.id.statistics_forced_errors_player2))
        textViewUnforcedErrors = arrayOf(findViewById(R.id.statistics_unforced_errors_player1), findViewById(R.id.statistics_unforced_errors_player2))
        textViewDoubleFaults = arrayOf(findViewById(R.id.statistics_double_faults_player1), findViewById(R.id.statistics_double_faults_player2))
        textViewLongestRally = findViewById(R.id.statistics_longest_rally)
        textViewMinutes = findViewById(R.id.statistics_minutes)

        // All gets a listener object that is handed all five set labels, while the set labels call
        // showSet directly.
        textViewAll.setOnClickListener(StatisticsSetSetsButtonsListener(this, textViewAll, textViewSets[0],
                textViewSets[1], textViewSets[2], textViewSets[3], textViewSets[4]))
        // Each pass has its own set value, so each label's lambda keeps its own number.
        for (set in 1..5) {
            textViewSets[set - 1].setOnClickListener { showSet(set) }
        }
        // Nothing is played until the match is loaded.
        for (textView in textViewSets) {
            textView.visibility = View.GONE
        }

        val application = application
        val dataSource = OrangeDatabase.getInstance(application).orangeDataDao
        val factory = StatisticsViewModelFactory(dataSource, application)
        statisticsViewModel = ViewModelProvider(this, factory).get(StatisticsViewModel::class.java)

        // Everything that reads the states waits here, since savedState stays empty until the
        // match arrives.
        statisticsViewModel.currentMatch.observe(this, Observer { match ->
            if (match != null) {
                singlesOrDoubles = match.mSinglesOrDoubles ?: 1
                savedState = Utility.getUndoRedoArrayListFromString(match.mMatch)
                // Must run before showSetLabels, which reads setEndIndexes.
                setEndIndexes = getSetsIndexes(savedState!!)
                showSetLabels()
                // The defaults are written before any player lookup starts, so they are in place
                // before a loaded name can replace them.
                showDefaultNames()
                statisticsViewModel.setPlayer1(match.mPlayer1 ?: -1)
                statisticsViewModel.setPlayer2(match.mPlayer2 ?: -1)
                // Slots 3 and 4 hold the partners; they are requested in singles too, though
                // showNames prints their names only in doubles.
                statisticsViewModel.setPlayer3(match.mPlayer2Team1 ?: -1)
                statisticsViewModel.setPlayer4(match.mPlayer2Team2 ?: -1)
                // Fires the listener set on All now that the states and labels are ready, so the
                // figures are filled when the screen opens.
                textViewAll.performClick()
            }
        })
        // A slot without a stored player (id -1 or deleted) loads null and keeps its default name.
        statisticsViewModel.player1.observe(this, Observer { player ->
            if (player != null) {
                namePlayer1 = player.mName
                showPicture(imageViewPlayer1, player)
                // Redrawn after each player, so the names match whichever players have loaded so
                // far.
                showNames()
            }
        })
        statisticsViewModel.player2.observe(this, Observer { player ->
            if (player != null) {
                namePlayer2 = player.mName
                showPicture(imageViewPlayer2, player)
                showNames()
            }
        })
        statisticsViewModel.player3.observe(this, Observer { player ->
            if (player != null) {
                nameTeam1Player2 = player.mName
                showPicture(imageViewTeam1Player2, player)
                showNames()
            }
        })
        statisticsViewModel.player4.observe(this, Observer { player ->
            if (player != null) {
                nameTeam2Player2 = player.mName
                showPicture(imageViewTeam2Player2, player)
                showNames()
            }
        })

        // Starts the load that the currentMatch observer above waits for.
        statisticsViewModel.getMatch(matchID)
    }

    /**
     * Set N starts at the end state of set N-1 (state 0 for set 1) and ends at its own end state;
     * a set still in play, and set 5, which has no end index, run to the last state.
     */
    private fun showSet(set: Int) {
        // With no states last is -1, so set 1 gets the range 0..-1 and prints zeros.
        val last = savedState!!.size - 1
        // Example with 41 states and end indexes 12, 30, -1, -1: set 1 spans 0..12, set 2 spans
        // 12..30, set 3 spans 30..40 because its own end is -1.
        val firstIndex = if (set == 1) 0 else setEndIndexes[set - 2]
        // setEndIndexes has only four entries, so set 5 never reads its own end.
        val lastIndex = if (set < 5 && setEndIndexes[set - 1] >= 0) setEndIndexes[set - 1] else last
        printSetStatistics(firstIndex, lastIndex)
        // Only the chosen label is highlighted; All goes back to gray.
        textViewAll.setTextColor(resources.getColor(R.color.textGray800))
        for (index in textViewSets.indices) {
            val color = if (index == set - 1) R.color.colorAccent else R.color.textGray800
            textViewSets[index].setTextColor(resources.getColor(color))
        }
    }

    /**
     * A set was played when states follow the end of the set before it, so a match that has just
     * finished a set shows no label for the next one.
     */
    private fun showSetLabels() {
        val last = savedState!!.size - 1
        for (set in 1..5) {
            val firstIndex = if (set == 1) 0 else setEndIndexes[set - 2]
            // In the same example set 3 starts at 30 and shows, set 4 starts at -1 and stays
            // hidden; had the match ended at state 30, set 3 would start at the last state and
            // stay hidden too.
            textViewSets[set - 1].visibility = if (firstIndex in 0 until last) View.VISIBLE else View.GONE
        }
    }

    /**
     * Prints the figures of the states firstIndex..lastIndex: counter differences between the two
     * states, the longest rally of the points after firstIndex (the state at firstIndex holds the
     * point that closed the range before) and the minutes between them, truncated. A range outside
     * the saved states prints zeros.
     */
    fun printSetStatistics(firstIndex: Int, lastIndex: Int) {
        val states = savedState!!
        // Covers an empty list, a set whose start is -1, and an end before the start.
        if (firstIndex < 0 || lastIndex >= states.size || firstIndex > lastIndex) {
            // The same zero state on both ends makes every difference 0.
            val none = UndoRedo(true, 0, 0, "0", "0", 0, 0, IntArray(20), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, true)
            printFigures(none, none, 0)
            return
        }
        var longestRally = 0
        // When firstIndex equals lastIndex the range is empty and the rally stays 0.
        for (index in (firstIndex + 1)..lastIndex) {
            longestRally = Math.max(longestRally, states[index].getRallyCounter())
        }
        printFigures(states[lastIndex], states[firstIndex], longestRally)
    }

    private fun printFigures(end: UndoRedo, start: UndoRedo, longestRally: Int) {
        textViewWinners[0].text = (end.getWinnerPlayer1() - start.getWinnerPlayer1()).toString()
        textViewWinners[1].text = (end.getWinnerPlayer2() - start.getWinnerPlayer2()).toString()
        textViewAces[0].text = (end.getAcePlayer1() - start.getAcePlayer1()).toString()
        textViewAces[1].text = (end.getAcePlayer2() - start.getAcePlayer2()).toString()
        textViewForcedErrors[0].text = (end.getForcedErrorPlayer1() - start.getForcedErrorPlayer1()).toString()
        textViewForcedErrors[1].text = (end.getForcedErrorPlayer2() - start.getForcedErrorPlayer2()).toString()
        textViewUnforcedErrors[0].text = (end.getUnforcedErrorPlayer1() - start.getUnforcedErrorPlayer1()).toString()
        textViewUnforcedErrors[1].text = (end.getUnforcedErrorPlayer2() - start.getUnforcedErrorPlayer2()).toString()
        textViewDoubleFaults[0].text = (end.getDoubleFaultPlayer1() - start.getDoubleFaultPlayer1()).toString()
        textViewDoubleFaults[1].text = (end.getDoubleFaultPlayer2() - start.getDoubleFaultPlayer2()).toString()
        textViewLongestRally.text = longestRally.toString()
        // Long division truncates: a difference of 125000 gives 2m.
        val min = Math.abs((end.getChronometerTime() - start.getChronometerTime()) / 60000)
        textViewMinutes.text = "$min" + "m"
    }

    /**
     * Default names as MatchDetailsActivity shows them: team labels in doubles, player labels
     * otherwise; the partners' pictures show only in doubles.
     */
    private fun showDefaultNames() {
        if (singlesOrDoubles == 2) {
            namePlayer1 = getString(R.string.default_team1_player_1)
            namePlayer2 = getString(R.string.default_team2_player_1)
        } else {
            namePlayer1 = getString(R.string.default_player_1)
            namePlayer2 = getString(R.string.default_player_2)
        }
        // Partner names are set in singles too, but only the doubles branch of showNames shows
        // them.
        nameTeam1Player2 = getString(R.string.default_team1_player_2)
        nameTeam2Player2 = getString(R.string.default_team2_player_2)
        val partnerVisibility = if (singlesOrDoubles == 2) View.VISIBLE else View.GONE
        imageViewTeam1Player2.visibility = partnerVisibility
        imageViewTeam2Player2.visibility = partnerVisibility
        showNames()
    }

    private fun showNames() {
        if (singlesOrDoubles == 2) {
            // In doubles each side shows both partners, split over two lines after the slash.
            textViewPlayer1.text = namePlayer1 + "/\n" + nameTeam1Player2
            textViewPlayer2.text = namePlayer2 + "/\n" + nameTeam2Player2
        } else {
            textViewPlayer1.text = namePlayer1
            textViewPlayer2.text = namePlayer2
        }
    }

    private fun showPicture(imageView: ImageView, player: Players) {
        val picture = player.mPicture
        // Without a stored picture the view keeps its current image.
        if (picture != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.size))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_statistics, menu)
        // Opened from the details: going "to the details" would stack another details screen.
        if (isFromMatchDetailsCreated) {
            menu.findItem(R.id.statistics_menu_match_details).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.statistics_menu_match_details -> {
                val intent = Intent(applicationContext, MatchDetailsActivity::class.java)
                intent.putExtra("currentMatchID", matchID)
                // Tells MatchDetailsActivity to hide its statistics item.
                intent.putExtra("isFromStatisticCreated", true)
                startActivity(intent)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * For sets 1 to 4, the index of the state that ended the set: the first state whose
         * setsPlayer1 + setsPlayer2 reaches the set's number. -1 when the set has not ended.
         * Set 5 ends the match, so it has no entry: it runs from [3] to the last state.
         */
        @JvmStatic
        fun getSetsIndexes(states: ArrayList<UndoRedo>): IntArray {
            // -1 marks a set not yet ended; once a slot is filled later states leave it alone, so
            // it keeps the first state that reached the total.
            val setIndexes = intArrayOf(-1, -1, -1, -1)
            for (index in states.indices) {
                // Set totals 0, 0, 1, 1, 2 over five states give 2 for set 1 and 4 for set 2; the
                // >= test lets one state fill several slots if the total jumps.
                val setsPlayed = states[index].getSetsPlayer1() + states[index].getSetsPlayer2()
                for (set in 1..4) {
                    if (setsPlayed >= set && setIndexes[set - 1] < 0) {
                        setIndexes[set - 1] = index
                    }
                }
            }
            return setIndexes
        }
    }
}
