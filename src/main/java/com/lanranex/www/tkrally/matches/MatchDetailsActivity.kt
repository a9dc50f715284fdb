/*
 * Shows one recorded match: final and running set scores, set lengths, the players' names,
 * pictures and flags, and a game-by-game breakdown of each set that opens on tap. The match id
 * comes from the intent and the view model loads the match. Its observer then calls
 * onLoadFinished, which parses the stored match string into a list of UndoRedo states and takes
 * the set scores from the last one. It also gets the state indexes where sets end, and fills the
 * screen. Expanding a set runs inflateSetView over that set's range of states, and getTypeOfPoint
 * with colorPoint marks how each point ended by comparing consecutive states. The state list,
 * setsScore and setEndIndexes are shared by these methods, so set expansion works only after a
 * load has finished; the menu shares a screenshot or opens statistics, and a banner ad shows
 * unless the billing entitlement says otherwise.
 */
package com.lanranex.www.tkrally.matches

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanranex.shared.UndoRedo
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.Utility
import com.lanranex.www.tkrally.billing.BillingViewModel
import com.lanranex.www.tkrally.billing.localdb.RemoveAds
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.players.PlayerEditorActivity
import com.lanranex.www.tkrally.statistics.Statistics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.OnCountryPickerListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements OnCountryPickerListener so that the CountryPicker can be built with this activity as
 * its listener. Most fields are view references found in onCreate and later used with !!, so any
 * method that touches them must run after onCreate has looked them up.
 */
class MatchDetailsActivity : AppCompatActivity(), OnCountryPickerListener {

    /**
     * Point-type codes that getTypeOfPoint returns and colorPoint matches. colorPoint tests them
     * in one if-else chain and stops at the first equal value, so the values 0 to 18 must stay
     * distinct for each code to get its own look.
     */
    internal var CODE_NORMAL = 0
    internal val CODE_WINNER_PLAYER_1 = 1
    internal val CODE_WINNER_PLAYER_2 = 2
    internal val CODE_WINNER_SECOND_PLAYER_1 = 3
    internal val CODE_WINNER_SECOND_PLAYER_2 = 4
    internal val CODE_ACE_PLAYER_1 = 5
    internal val CODE_ACE_PLAYER_2 = 6
    internal val CODE_ACE_SECOND_PLAYER_1 = 7
    internal val CODE_ACE_SECOND_PLAYER_2 = 8
    internal val CODE_F_ERROR_PLAYER_1 = 9
    internal val CODE_F_ERROR_PLAYER_2 = 10
    internal val CODE_F_ERROR_SECOND_PLAYER_1 = 11
    internal val CODE_F_ERROR_SECOND_PLAYER_2 = 12
    internal val CODE_U_ERROR_PLAYER_1 = 13
    internal val CODE_U_ERROR_PLAYER_2 = 14
    internal val CODE_U_ERROR_SECOND_PLAYER_1 = 15
    internal val CODE_U_ERROR_SECOND_PLAYER_2 = 16
    internal val CODE_D_FAULT_PLAYER_1 = 17
    internal val CODE_D_FAULT_PLAYER_2 = 18

    /**
     * State-list indexes at which sets 1 to 4 end, from Statistics.getSetsIndexes in
     * onLoadFinished; printTimeOfSets treats a negative entry as a set with no end. It stays null
     * until a match has loaded, and each showSetN does nothing while it is null. Set 1 spans state
     * 0 to entry 0, set k spans entry k-2 to entry k-1, and set 5 spans entry 3 to the last state.
     */
    internal var setEndIndexes: IntArray? = null

    /**
     * Whether each set's breakdown is open. Only the matching showSetN flips a flag, and it
     * rotates that set's arrow at the same time, so flag and arrow stay in step.
     */
    private var setDetailsShownSet1 = false
    private var setDetailsShownSet2 = false
    private var setDetailsShownSet3 = false
    private var setDetailsShownSet4 = false
    private var setDetailsShownSet5 = false

    /**
     * Read from the intent, with -1 when the extra is missing; the same value goes to
     * loadCurrentMatch on create and on each resume, and to the statistics screen.
     */
    private var mCurrentMatchID = -1

    /**
     * Country names passed to CountryPicker.getCountryByName for the flags. They are empty until
     * the player records arrive, then hold the record's nationality, or "US" when the record has
     * none.
     */
    private var nationalityPlayer1 = ""
    private var nationalityPlayer2 = ""
    private var nationalityTeam1Player2 = ""
    private var nationalityTeam2Player2 = ""

    /**
     * onLoadFinished first fills these with localized default names, and the player lookup
     * replaces a name when a record's id matches that slot.
     */
    private var namePlayer1: String? = null
    private var namePlayer2: String? = null
    private var nameTeam1Player2: String? = null
    private var nameTeam2Player2: String? = null

    /**
     * Player record ids from the match, -1 when the match has none. They match loaded player
     * records to the four slots, and the picture click listeners send them to the player editor as
     * the playerId extra.
     */
    internal var player1ID = -1
    internal var player2ID = -1
    internal var player2Team1ID = -1
    internal var player2Team2ID = -1

    /**
     * Decoded from the player records' picture bytes. A field is only assigned when a record
     * brings bytes, so a slot keeps an earlier bitmap when a later load brings none.
     */
    private var picturePlayer1: Bitmap? = null
    private var picturePlayer2: Bitmap? = null
    private var pictureTeam1Player2: Bitmap? = null
    private var pictureTeam2Player2: Bitmap? = null

    private var billingViewModel: BillingViewModel? = null

    /**
     * Built in onCreate and used only for name-to-flag lookups in onLoadFinished.
     */
    private var countryPicker: CountryPicker? = null

    /**
     * Supplies currentMatch and defaultPlayers, both observed with this activity as lifecycle
     * owner.
     */
    private var detailsViewModel: MatchesDetailsViewModel? = null

    private var textViewPlayer1: TextView? = null
    private var textViewPlayer2: TextView? = null
    private var textViewPlayer1Set1: TextView? = null
    private var textViewPlayer1Set2: TextView? = null
    private var textViewPlayer1Set3: TextView? = null
    private var textViewPlayer1Set4: TextView? = null
    private var textViewPlayer1Set5: TextView? = null
    private var textViewPlayer2Set1: TextView? = null
    private var textViewPlayer2Set2: TextView? = null
    private var textViewPlayer2Set3: TextView? = null
    private var textViewPlayer2Set4: TextView? = null
    private var textViewPlayer2Set5: TextView? = null
    private var textViewDate: TextView? = null
    private var textViewTime: TextView? = null
    private var textViewFinish: TextView? = null
    private var textViewDetailsSet1: TextView? = null
    private var textViewDetailsSet2: TextView? = null
    private var textViewDetailsSet3: TextView? = null
    private var textViewDetailsSet4: TextView? = null
    private var textViewDetailsSet5: TextView? = null
    private var textViewTimeSet1: TextView? = null
    private var textViewTimeSet2: TextView? = null
    private var textViewTimeSet3: TextView? = null
    private var textViewTimeSet4: TextView? = null
    private var textViewTimeSet5: TextView? = null

    private var textViewDetailsSet1Image: ImageView? = null
    private var textViewDetailsSet2Image: ImageView? = null
    private var textViewDetailsSet3Image: ImageView? = null
    private var textViewDetailsSet4Image: ImageView? = null
    private var textViewDetailsSet5Image: ImageView? = null

    private var imageViewPicturePlayer1: ImageView? = null
    private var imageViewFlagPlayer1: ImageView? = null
    private var imageViewPicturePlayer2: ImageView? = null
    private var imageViewFlagPlayer2: ImageView? = null
    private var imageViewPictureTeam1Player2: ImageView? = null
    private var imageViewFlagTeam1Player2: ImageView? = null
    private var imageViewPictureTeam2Player2: ImageView? = null
    private var imageViewFlagTeam2Player2: ImageView? = null

    private var cardViewTeam1Player2: CardView? = null
    private var cardViewTeam2Player2: CardView? = null
    private var scrollViewMain: ScrollView? = null

    /**
     * 2 selects the doubles layout; 1 or 0 select singles. It stays 0 until a match loads, and a
     * match without a value counts as 1.
     */
    private var singlesOrDoubles = 0
    /**
     * Serialized state list from the match record; onLoadFinished turns it into
     * savedStateMatchDetails with Utility.getUndoRedoArrayListFromString.
     */
    private var stringArrayList: String? = null

    /**
     * Twenty entries. Indexes 0 to 9 hold games per set as player 1 and player 2 pairs, so set k
     * sits at 2k-2 and 2k-1. Indexes 10 to 19 hold tiebreak points for the same pairs, with -1
     * meaning no tiebreak: set 3 reads games from 4 and 5 and tiebreak from 14 and 15. The default
     * shows no games and no tiebreaks until onLoadFinished replaces the array.
     */
    internal var setsScore = intArrayOf(
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        -1,
        -1,
        -1,
        -1,
        -1,
        -1,
        -1,
        -1,
        -1,
        -1
    )
    /**
     * Read from the intent on create; when true, onCreateOptionsMenu hides the statistics item.
     */
    internal var isFromStatisticsCreated = false
    /**
     * Sets up both view models, then finds the views and attaches listeners. The match observer is
     * registered before the view lookups, but LiveData only delivers once the activity is started,
     * so onLoadFinished runs after every findViewById below has finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_details)

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        // A null entitlement is handled like one whose entitled is false: the banner is made
        // visible and an ad request is loaded. Only an entitled record hides the banner, and it
        // uses GONE so the banner takes no space.
        billingViewModel!!.removeAdsLiveData.observe(this, Observer<RemoveAds> { entitlement ->
            if (entitlement == null) {
                findViewById<AdView>(R.id.match_details_banner).visibility = View.VISIBLE
                MobileAds.initialize(applicationContext,  resources.getString(R.string.admob_orange_app_id))
                val mAdView = findViewById<AdView>(R.id.matches_main_adView)
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
            }
            if (entitlement != null) {
                if (entitlement.entitled) {
                    findViewById<AdView>(R.id.match_details_banner).visibility = View.GONE
                } else {
                    findViewById<AdView>(R.id.match_details_banner).visibility = View.VISIBLE
                    MobileAds.initialize(applicationContext,  resources.getString(R.string.admob_orange_app_id))
                    val mAdView = findViewById<AdView>(R.id.matches_main_adView)
                    val adRequest = AdRequest.Builder().build()
                    mAdView.loadAd(adRequest)
                }
            }
        })

        // The factory passes the database access object and the application into the view model,
        // which the default provider could not do.
        val dataSource = OrangeDatabase.getInstance(application).orangeDataDao
        val factory = MatchesDetailsViewModelFactory(dataSource, application)
        detailsViewModel = ViewModelProvider(this, factory).get(MatchesDetailsViewModel::class.java)

        // The extra keys must match exactly what the caller puts into the intent; the second key
        // is spelled "isFromStatisticCreated".
        mCurrentMatchID = intent.getIntExtra("currentMatchID", -1)
        isFromStatisticsCreated = intent.getBooleanExtra("isFromStatisticCreated", false)
        // loadCurrentMatch starts the load. The observer gets the result through currentMatch, and
        // null emissions leave the screen as it is.
        detailsViewModel!!.loadCurrentMatch(mCurrentMatchID)
        detailsViewModel!!.currentMatch.observe(this, Observer { matches ->
            if (matches != null) {
                onLoadFinished()
            }
        })

        // Runs on every create, whatever the entitlement turns out to be.
        MobileAds.initialize(applicationContext,  resources.getString(R.string.admob_orange_app_id))

        // The picker is never shown on this screen; only getCountryByName is called on it.
        countryPicker = CountryPicker.Builder().with(this).listener(this).build()

        textViewPlayer1 = findViewById(R.id.match_details_player1_short)
        textViewPlayer2 = findViewById(R.id.match_details_player2_short)
        textViewDate = findViewById(R.id.match_details_date)
        textViewTime = findViewById(R.id.match_details_time)
        textViewFinish = findViewById(R.id.match_details_finish)

        imageViewPicturePlayer1 = findViewById(R.id.match_details_image_player_1)
        imageViewPicturePlayer2 = findViewById(R.id.match_details_image_player_2)
        imageViewPictureTeam1Player2 = findViewById(R.id.match_details_image_team1_player2)
        imageViewPictureTeam2Player2 = findViewById(R.id.match_details_image_team2_player2)

        cardViewTeam1Player2 = findViewById(R.id.match_details_team1_player2)
        cardViewTeam2Player2 = findViewById(R.id.match_details_team2_player2)

        scrollViewMain = findViewById(R.id.match_details_scroll_view)

        textViewPlayer1Set1 = findViewById(R.id.match_details_set1_player1)
        textViewPlayer1Set2 = findViewById(R.id.match_details_set2_player1)
        textViewPlayer1Set3 = findViewById(R.id.match_details_set3_player1)
        textViewPlayer1Set4 = findViewById(R.id.match_details_set4_player1)
        textViewPlayer1Set5 = findViewById(R.id.match_details_set5_player1)

        textViewPlayer2Set1 = findViewById(R.id.match_details_set1_player2)
        textViewPlayer2Set2 = findViewById(R.id.match_details_set2_player2)
        textViewPlayer2Set3 = findViewById(R.id.match_details_set3_player2)
        textViewPlayer2Set4 = findViewById(R.id.match_details_set4_player2)
        textViewPlayer2Set5 = findViewById(R.id.match_details_set5_player2)

        textViewTimeSet1 = findViewById(R.id.match_details_set1_min)
        textViewTimeSet2 = findViewById(R.id.match_details_set2_min)
        textViewTimeSet3 = findViewById(R.id.match_details_set3_min)
        textViewTimeSet4 = findViewById(R.id.match_details_set4_min)
        textViewTimeSet5 = findViewById(R.id.match_details_set5_min)

        textViewDetailsSet1 = findViewById(R.id.match_details_set1_details)
        textViewDetailsSet2 = findViewById(R.id.match_details_set2_details)
        textViewDetailsSet3 = findViewById(R.id.match_details_set3_details)
        textViewDetailsSet4 = findViewById(R.id.match_details_set4_details)
        textViewDetailsSet5 = findViewById(R.id.match_details_set5_details)

        textViewDetailsSet1Image = findViewById(R.id.match_details_set1_details_image)
        textViewDetailsSet2Image = findViewById(R.id.match_details_set2_details_image)
        textViewDetailsSet3Image = findViewById(R.id.match_details_set3_details_image)
        textViewDetailsSet4Image = findViewById(R.id.match_details_set4_details_image)
        textViewDetailsSet5Image = findViewById(R.id.match_details_set5_details_image)

        imageViewFlagPlayer1 = findViewById(R.id.match_details_flag_player1)
        imageViewFlagPlayer2 = findViewById(R.id.match_details_flag_player2)
        imageViewFlagTeam1Player2 = findViewById(R.id.match_details_flag_team1_player2)
        imageViewFlagTeam2Player2 = findViewById(R.id.match_details_flag_team2_player2)

        // The set label and its arrow call the same toggle, so a tap on either one opens or closes
        // that set.
        textViewDetailsSet1Image!!.setOnClickListener { showSet1() }
        textViewDetailsSet2Image!!.setOnClickListener { showSet2() }
        textViewDetailsSet3Image!!.setOnClickListener { showSet3() }
        textViewDetailsSet4Image!!.setOnClickListener { showSet4() }
        textViewDetailsSet5Image!!.setOnClickListener { showSet5() }

        textViewDetailsSet1!!.setOnClickListener { showSet1() }
        textViewDetailsSet2!!.setOnClickListener { showSet2() }
        textViewDetailsSet3!!.setOnClickListener { showSet3() }
        textViewDetailsSet4!!.setOnClickListener { showSet4() }
        textViewDetailsSet5!!.setOnClickListener { showSet5() }

        // Both calls use view fields assigned above, so they must stay after the lookups.
        setEditPlayerListeners()
        showHideLegend()
    }

    /**
     * Each picture opens the player editor. The lambdas read the id fields when tapped, not when
     * they are attached, so they send the ids of the latest load, or -1 before any load.
     */
    private fun setEditPlayerListeners() {
        imageViewPicturePlayer1!!.setOnClickListener {
            val intent = Intent(applicationContext, PlayerEditorActivity::class.java)
            intent.putExtra("playerId", player1ID)
            startActivity(intent)
        }

        imageViewPicturePlayer2!!.setOnClickListener {
            val intent = Intent(applicationContext, PlayerEditorActivity::class.java)
            intent.putExtra("playerId", player2ID)
            startActivity(intent)
        }

        imageViewPictureTeam1Player2!!.setOnClickListener {
            val intent = Intent(applicationContext, PlayerEditorActivity::class.java)
            intent.putExtra("playerId", player2Team1ID)
            startActivity(intent)
        }

        imageViewPictureTeam2Player2!!.setOnClickListener {
            val intent = Intent(applicationContext, PlayerEditorActivity::class.java)
            intent.putExtra("playerId", player2Team2ID)
            startActivity(intent)
        }
    }

    /**
     * Toggles set 1, which covers states 0 through the first set-end index. Opening needs
     * setEndIndexes, so a tap before the match loads does nothing and leaves the flag unchanged.
     * Closing removes every inflated game view, so the next opening rebuilds them from the state
     * list.
     */
    private fun showSet1() {

        val layout = findViewById<LinearLayout>(R.id.match_details_layout_set1)
        if (!setDetailsShownSet1) {
            if (setEndIndexes != null) {
                val indexSetStart = 0
                val indexSetEnd = setEndIndexes!![0]
                inflateSetView(indexSetStart, indexSetEnd, 1, layout)
                setDetailsShownSet1 = !setDetailsShownSet1
                // layout.bottom is read at this call, before the new game views have been laid
                // out; only the scroll itself is deferred by scrollDown.
                scrollDown(0, layout.bottom)
                textViewDetailsSet1Image!!.rotation = 180f
            }
        } else {
            layout.removeAllViews()
            setDetailsShownSet1 = !setDetailsShownSet1
            textViewDetailsSet1Image!!.rotation = 0.0f
        }


    }

    /**
     * Same toggle as showSet1 for set 2. Its range starts at the index where set 1 ended, so both
     * ranges share that state; inflateSetView uses it only as the start of the first game view.
     * With setEndIndexes [60, 130, ...], set 2 covers states 60 to 130.
     */
    private fun showSet2() {

        val layout = findViewById<LinearLayout>(R.id.match_details_layout_set2)
        if (!setDetailsShownSet2) {
            if (setEndIndexes != null) {
                val indexSetStart = setEndIndexes!![0]
                val indexSetEnd = setEndIndexes!![1]
                inflateSetView(indexSetStart, indexSetEnd, 2, layout)
                setDetailsShownSet2 = !setDetailsShownSet2
                scrollDown(0, layout.bottom)
                textViewDetailsSet2Image!!.rotation = 180f
            }
        } else {
            layout.removeAllViews()
            setDetailsShownSet2 = !setDetailsShownSet2
            textViewDetailsSet2Image!!.rotation = 0.0f
        }


    }

    /**
     * Set 3 runs from the second to the third set-end index; otherwise the same as showSet1.
     */
    private fun showSet3() {

        val layout = findViewById<LinearLayout>(R.id.match_details_layout_set3)
        if (!setDetailsShownSet3) {
            if (setEndIndexes != null) {
                val indexSetStart = setEndIndexes!![1]
                val indexSetEnd = setEndIndexes!![2]
                inflateSetView(indexSetStart, indexSetEnd, 3, layout)
                setDetailsShownSet3 = !setDetailsShownSet3
                scrollDown(0, layout.bottom)
                textViewDetailsSet3Image!!.rotation = 180f
            }
        } else {
            layout.removeAllViews()
            setDetailsShownSet3 = !setDetailsShownSet3
            textViewDetailsSet3Image!!.rotation = 0.0f
        }

    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the version check; on older
     * devices no listener is attached and the legend stays as laid out.
     */
    private fun showHideLegend(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val layout = findViewById<LinearLayout>(R.id.match_details_legend)
            // hide the legend while scrolling down, show it again when scrolling up
            scrollViewMain?.setOnScrollChangeListener(LegendScrollListener(layout))
        }
    }

    /**
     * Set 4 runs from the third to the fourth set-end index; otherwise the same as showSet1.
     */
    private fun showSet4() {

        val layout = findViewById<LinearLayout>(R.id.match_details_layout_set4)
        if (!setDetailsShownSet4) {
            if (setEndIndexes != null) {
                val indexSetStart = setEndIndexes!![2]
                val indexSetEnd = setEndIndexes!![3]
                inflateSetView(indexSetStart, indexSetEnd, 4, layout)
                setDetailsShownSet4 = !setDetailsShownSet4
                scrollDown(0, layout.bottom)
                textViewDetailsSet4Image!!.rotation = 180f
            }
        } else {
            layout.removeAllViews()
            setDetailsShownSet4 = !setDetailsShownSet4
            textViewDetailsSet4Image!!.rotation = 0.0f
        }

    }

    /**
     * Set 5 has no end entry of its own, so its range runs from the fourth set-end index to the
     * last recorded state.
     */
    private fun showSet5() {

        val layout = findViewById<LinearLayout>(R.id.match_details_layout_set5)
        if (!setDetailsShownSet5) {
            if (setEndIndexes != null) {
                val indexSetStart = setEndIndexes!![3]
                val indexSetEnd = savedStateMatchDetails!!.size - 1
                inflateSetView(indexSetStart, indexSetEnd, 5, layout)
                setDetailsShownSet5 = !setDetailsShownSet5
                scrollDown(0, layout.bottom)
                textViewDetailsSet5Image!!.rotation = 180f
            }
        } else {
            layout.removeAllViews()
            setDetailsShownSet5 = !setDetailsShownSet5
            textViewDetailsSet5Image!!.rotation = 0.0f
        }

    }


    /**
     * Returning true shows the menu. When this screen was opened from statistics, the statistics
     * item is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_match_details, menu)

        if (isFromStatisticsCreated) {
            val menuItem = menu.findItem(R.id.match_details_menu_stats)
            menuItem.isVisible = false
        }
        return true
    }

    /**
     * Share and statistics are handled here and return true; any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.match_details_menu_share -> {
                // The bitmap comes from the drawing cache of the screenshot area, built from what
                // that view currently draws, and shareImage writes it out.
                val screenshotView = findViewById<ConstraintLayout>(R.id.match_details_screenshot_view)
                screenshotView.isDrawingCacheEnabled = true
                screenshotView.buildDrawingCache()
                val screenshotBitmap = screenshotView.drawingCache
                shareImage(screenshotBitmap)
                return true
            }
            // Opens statistics for this match and flags with isFromMatchDetailsCreated that it was
            // started from here.
            R.id.match_details_menu_stats -> {
                val startStat = Intent(applicationContext, Statistics::class.java)
                startStat.putExtra("matchID", mCurrentMatchID)
                startStat.putExtra("isFromMatchDetailsCreated", true)
                startActivity(startStat)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * post runs smoothScrollTo in a later main-thread message, after the current click handling
     * has returned.
     */
    private fun scrollDown(x: Int, y: Int) {
        scrollViewMain!!.post { scrollViewMain!!.smoothScrollTo(x, y) }
    }

    /**
     * Builds one game view per game of a set from the states between indexSetStart and
     * indexSetEnd. Each pass with spawnNewView set inflates a game view, shows the server from its
     * start state, then walks the following states. A state whose games total rose closes the game
     * and writes the games into the header. A state whose displayed points changed adds a point
     * cell, and the set's last state writes the final set score from setsScore. gameTotal and
     * previousGamesTotal carry across game views, so each game is detected against the total the
     * last one ended on.
     */
    private fun inflateSetView(indexSetStart: Int, indexSetEnd: Int, setNumber: Int, container: LinearLayout) {
        var spawnNewView = true
        var previousGamesTotal = 0
        var gameTotal = 0
        var gamePlayer1 = 0
        var gamePlayer2 = 0

        var rallyCounter: Int

        var indexSet = indexSetStart
        // indexSet moves only through the reassignment inside and the increment at the end. A pass
        // with spawnNewView false just steps forward, which is how the loop runs out once the
        // inner loop has reached the set's end.
        while (indexSet <= indexSetEnd) {

            if (spawnNewView) {

                // Inflated with attachToRoot false and then added by hand, so setView is the game
                // view itself and not the container.
                val inflater = applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val setView = inflater.inflate(R.layout.set_details_view, container, false)
                container.addView(setView)

                val serveBallPlayer1 = setView.findViewById<ImageView>(R.id.set_details_serve_ball_player1)
                val serveBallPlayer2 = setView.findViewById<ImageView>(R.id.set_details_serve_ball_player2)

                // State 0 is never read for the serve; a set starting at state 0 takes its server
                // from state 1. true shows player 1's ball and hides player 2's, false does the
                // reverse.
                val serveOfPlayerIndex = if (indexSet == 0) 1 else indexSet
                if (savedStateMatchDetails!![serveOfPlayerIndex].getServeOfPlayer()) {
                    serveBallPlayer1.visibility = View.VISIBLE
                    serveBallPlayer2.visibility = View.INVISIBLE
                } else {
                    serveBallPlayer1.visibility = View.INVISIBLE
                    serveBallPlayer2.visibility = View.VISIBLE
                }

                val layout = setView.findViewById<GridLayout>(R.id.set_details_points_grid)
                // Starting at "0" means that, for each new game view, a first state whose
                // displayed points are both "0" adds no cell.
                var previousPlayer1Points: String? = "0"
                var previousPlayer2Points: String? = "0"
                spawnNewView = false

                // Walks the states after this game view's start. The range is empty when indexSet
                // already equals indexSetEnd, and the break stops it for a start below zero.
                for (indexPoint in (indexSet + 1)..indexSetEnd) {
                    if (indexPoint <= 0) {
                        break
                    }
                    // A point view is inflated for each state, but it is only added to the grid
                    // when that state's points changed.
                    val pointView = inflater.inflate(R.layout.set_details_points_view, layout, false)

                    // The set's last state: the header takes this set's final games and tiebreak
                    // from setsScore and is colored by how this last point ended, and the point
                    // itself gets no cell. For set 2 that is setsScore 2, 3, 12 and 13. continue
                    // then ends the loop, since this is the last index.
                    if (indexPoint == indexSetEnd) {

                        if (setNumber == 1) {
                            val gamesPlayer1View = setView.findViewById<TextView>(R.id.set_details_games_score_player1)
                            val gamesPlayer2View = setView.findViewById<TextView>(R.id.set_details_games_score_player2)
                            displayPlayerScoreSets(gamesPlayer1View, gamesPlayer2View, setsScore[0], setsScore[1], setsScore[10], setsScore[11])
                            val pointCode = getTypeOfPoint(indexPoint)
                            colorPoint(gamesPlayer1View, gamesPlayer2View, pointCode)
                        }
                        if (setNumber == 2) {
                            val gamesPlayer1View = setView.findViewById<TextView>(R.id.set_details_games_score_player1)
                            val gamesPlayer2View = setView.findViewById<TextView>(R.id.set_details_games_score_player2)
                            displayPlayerScoreSets(gamesPlayer1View, gamesPlayer2View, setsScore[2], setsScore[3], setsScore[12], setsScore[13])
                            val pointCode = getTypeOfPoint(indexPoint)
                            colorPoint(gamesPlayer1View, gamesPlayer2View, pointCode)
                        }
                        if (setNumber == 3) {
                            val gamesPlayer1View = setView.findViewById<TextView>(R.id.set_details_games_score_player1)
                            val gamesPlayer2View = setView.findViewById<TextView>(R.id.set_details_games_score_player2)
                            displayPlayerScoreSets(gamesPlayer1View, gamesPlayer2View, setsScore[4], setsScore[5], setsScore[14], setsScore[15])
                            val pointCode = getTypeOfPoint(indexPoint)
                            colorPoint(gamesPlayer1View, gamesPlayer2View, pointCode)
                        }
                        if (setNumber == 4) {
                            val gamesPlayer1View = setView.findViewById<TextView>(R.id.set_details_games_score_player1)
                            val gamesPlayer2View = setView.findViewById<TextView>(R.id.set_details_games_score_player2)
                            displayPlayerScoreSets(gamesPlayer1View, gamesPlayer2View, setsScore[6], setsScore[7], setsScore[16], setsScore[17])
                            val pointCode = getTypeOfPoint(indexPoint)
                            colorPoint(gamesPlayer1View, gamesPlayer2View, pointCode)
                        }
                        if (setNumber == 5) {
                            val gamesPlayer1View = setView.findViewById<TextView>(R.id.set_details_games_score_player1)
                            val gamesPlayer2View = setView.findViewById<TextView>(R.id.set_details_games_score_player2)
                            displayPlayerScoreSets(gamesPlayer1View, gamesPlayer2View, setsScore[8], setsScore[9], setsScore[18], setsScore[19])
                            val pointCode = getTypeOfPoint(indexPoint)
                            colorPoint(gamesPlayer1View, gamesPlayer2View, pointCode)
                        }
                        continue
                    }

                    // previousGamesTotal keeps the total before this state; gameTotal becomes this
                    // state's total.
                    previousGamesTotal = gameTotal
                    gamePlayer1 = savedStateMatchDetails!![indexPoint].getGamesPlayer1()
                    gamePlayer2 = savedStateMatchDetails!![indexPoint].getGamesPlayer2()
                    gameTotal = gamePlayer1 + gamePlayer2

                    // A higher total means this state won a game, for example 2-1 after 2-0 raises
                    // 2 to 3. The header shows the new games, the winning point appears only as
                    // the header's color, and the loop breaks so the outer loop opens a new game
                    // view.
                    if (gameTotal > previousGamesTotal) {
                        val gamesPlayer1View = setView.findViewById<TextView>(R.id.set_details_games_score_player1)
                        val gamesPlayer2View = setView.findViewById<TextView>(R.id.set_details_games_score_player2)
                        gamesPlayer1View.text = gamePlayer1.toString()
                        gamesPlayer2View.text = gamePlayer2.toString()

                        val pointCode = getTypeOfPoint(indexPoint)
                        colorPoint(gamesPlayer1View, gamesPlayer2View, pointCode)
                        spawnNewView = true
                        // the next game view starts at the point that finished this game
                        indexSet = indexPoint - 1
                        break
                    } else {

                        val pointPlayer1 = savedStateMatchDetails!![indexPoint].getDisplayPointsPlayer1()
                        val pointPlayer2 = savedStateMatchDetails!![indexPoint].getDisplayPointsPlayer2()
                        rallyCounter = savedStateMatchDetails!![indexPoint].getRallyCounter()

                        val pointPlayer1View = pointView.findViewById<TextView>(R.id.points_view_player1)
                        val pointPlayer2View = pointView.findViewById<TextView>(R.id.points_view_player2)
                        val rallyCounterView = pointView.findViewById<TextView>(R.id.rally_counter_view)

                        // States that leave both displayed scores unchanged add nothing. Displayed
                        // points of 15-0, 15-0 and 30-0 produce two cells, 15-0 and 30-0, each
                        // with its rally count.
                        if (previousPlayer1Points != pointPlayer1 || previousPlayer2Points != pointPlayer2) {
                            val pointCode = getTypeOfPoint(indexPoint)
                            colorPoint(pointPlayer1View, pointPlayer2View, pointCode)
                            pointPlayer1View.text = pointPlayer1
                            pointPlayer2View.text = pointPlayer2
                            rallyCounterView.text = rallyCounter.toString()
                            colorRallyCounter(rallyCounterView, rallyCounter)
                            layout.addView(pointView)
                        }

                        // Remembered whether or not a cell was added, so each state is compared
                        // with the one just before it.
                        previousPlayer1Points = pointPlayer1
                        previousPlayer2Points = pointPlayer2
                        // Restores the baseline, so a total that went down does not lower the mark
                        // the next rise is measured against; when the total is unchanged this has
                        // no effect.
                        gameTotal = previousGamesTotal

                    }
                }
            }
            // The reassignment subtracts one because of this increment. A game won at state 42
            // sets indexSet to 41 and then 42, so the next view reads its serve from 42 and its
            // points from 43.
            indexSet++
        }
    }

    /**
     * Picks the counter background by rally length: 0 to 4 gets counter_round_white_small, 5 to 8
     * counter_round_orange_light_small, and 9 or more counter_round_orange_small, so 6 gets the
     * middle one. A negative count matches no range and keeps the layout's background.
     */
    private fun colorRallyCounter(textView: TextView, counter: Int) {

        if (counter in 0..4) {
            textView.setBackgroundResource(R.drawable.counter_round_white_small)
        }
        if (counter in 5..8) {
            textView.setBackgroundResource(R.drawable.counter_round_orange_light_small)
        }
        if (counter >= 9) {
            textView.setBackgroundResource(R.drawable.counter_round_orange_small)
        }
    }

    /**
     * Asks the view model to load the match again each time the activity resumes, including the
     * first resume after onCreate; any emission that follows runs onLoadFinished again through the
     * observer, which brings back edits made in the player editor.
     */
    override fun onResume() {
        super.onResume()

        detailsViewModel!!.loadCurrentMatch(mCurrentMatchID)
    }

    /**
     * Fills the screen from the loaded match. The match fields come first, then default names,
     * then a player lookup whose observer fills names, pictures and flags when its data arrives.
     * Parsing the state list and filling set scores, labels and times happen right away. The
     * parsed list must hold at least one state, since the last one is read. When currentMatch
     * holds null, the earlier field values are reused.
     */
    fun onLoadFinished() {

        val matches = detailsViewModel!!.currentMatch.value
        var mFinish = 0
        if (matches != null) {
            // -1 marks an empty slot; the player lookup and the editor receive it as it is.
            player1ID = matches.mPlayer1 ?: -1
            player2ID = matches.mPlayer2 ?: -1
            player2Team1ID = matches.mPlayer2Team1 ?: -1
            player2Team2ID = matches.mPlayer2Team2 ?: -1

            stringArrayList = matches.mMatch
            val mDate = matches.mDate
            val mTime = matches.mTime
            // A missing finish flag counts as not finished, and a missing match type counts as
            // singles.
            mFinish = matches.mFinish ?: 0
            singlesOrDoubles = matches.mSinglesOrDoubles ?: 1

            textViewDate!!.text = getString(R.string.date) + ": " + mDate
            textViewTime!!.text = getString(R.string.time_played) + ": " + mTime


            if (mFinish == 1) {
                textViewFinish!!.setText(R.string.match_finished)
            } else {
                textViewFinish!!.setText(R.string.match_not_finished)
            }
        }


        // Defaults are set first so that a slot with no matching record still shows a name;
        // doubles uses the team defaults for the first player of each side as well.
        if (singlesOrDoubles == 2) {
            namePlayer1 = getString(R.string.default_team1_player_1)
            namePlayer2 = getString(R.string.default_team2_player_1)
            nameTeam1Player2 = getString(R.string.default_team1_player_2)
            nameTeam2Player2 = getString(R.string.default_team2_player_2)
        } else {
            namePlayer1 = getString(R.string.default_player_1)
            namePlayer2 = getString(R.string.default_player_2)
            nameTeam1Player2 = getString(R.string.default_team1_player_2)
            nameTeam2Player2 = getString(R.string.default_team2_player_2)
        }

        val playerIDs = listOf(player1ID, player2ID, player2Team1ID, player2Team2ID)
        // Requests the records for all four ids, -1 included; the results arrive through
        // defaultPlayers.
        detailsViewModel!!.getDefaultPlayers(playerIDs)
        // The observer added by an earlier call goes first, so the block runs once per emission
        detailsViewModel!!.defaultPlayers.removeObservers(this)
        // Separate if blocks match each record against every slot, so an id used in two slots
        // fills both, and a record that matches no slot is ignored.
        detailsViewModel!!.defaultPlayers.observe(this, Observer { players ->
            if (players != null) {
                for (player in players) {

                    if (player._id == player1ID) {
                        namePlayer1 = player.mName

                        // A missing nationality becomes "US", which the flag lookup below then
                        // uses.
                        nationalityPlayer1 = player.mNationality?: "US"

                        val picture = player.mPicture

                        if (picture != null) {
                            // decodeByteArray returns null for bytes it cannot decode, and that
                            // null is what setImageBitmap then receives.
                            picturePlayer1 = BitmapFactory.decodeByteArray(picture, 0, picture.size)
                        }
                    }

                    if (player._id == player2ID) {
                        namePlayer2 = player.mName

                        nationalityPlayer2 = player.mNationality?: "US"

                        val picture = player.mPicture

                        if (picture != null) {
                            picturePlayer2 = BitmapFactory.decodeByteArray(picture, 0, picture.size)
                        }
                    }

                    if (player._id == player2Team1ID) {
                        nameTeam1Player2 = player.mName

                        nationalityTeam1Player2 = player.mNationality?: "US"

                        val picture = player.mPicture

                        if (picture != null) {
                            pictureTeam1Player2 = BitmapFactory.decodeByteArray(picture, 0, picture.size)
                        }
                    }

                    if (player._id == player2Team2ID) {
                        nameTeam2Player2 = player.mName

                        nationalityTeam2Player2 = player.mNationality?: "US"

                        val picture = player.mPicture

                        if (picture != null) {
                            pictureTeam2Player2 = BitmapFactory.decodeByteArray(picture, 0, picture.size)
                        }
                    }
                }

                imageViewPicturePlayer1!!.setImageBitmap(picturePlayer1)
                imageViewPicturePlayer2!!.setImageBitmap(picturePlayer2)
                imageViewPictureTeam1Player2!!.setImageBitmap(pictureTeam1Player2)
                imageViewPictureTeam2Player2!!.setImageBitmap(pictureTeam2Player2)

                // getCountryByName looks up by country name. When it finds nothing, the flag view
                // keeps whatever image it had.
                val countryPlayer1 = countryPicker!!.getCountryByName(nationalityPlayer1)
                if (countryPlayer1 != null) {
                    imageViewFlagPlayer1!!.setImageResource(countryPlayer1.flag)
                }
                val countryPlayer2 = countryPicker!!.getCountryByName(nationalityPlayer2)
                if(countryPlayer2 != null) {
                    imageViewFlagPlayer2!!.setImageResource(countryPlayer2.flag)
                }
                val countryTeam1Player2 = countryPicker!!.getCountryByName(nationalityTeam1Player2)
                if(countryTeam1Player2 != null) {
                    imageViewFlagTeam1Player2!!.setImageResource(countryTeam1Player2.flag)
                }
                val countryTeam2Player2 = countryPicker!!.getCountryByName(nationalityTeam2Player2)
                if(countryTeam2Player2 != null) {
                    imageViewFlagTeam2Player2!!.setImageResource(countryTeam2Player2.flag)
                }

                // 0 is treated as singles, which covers the field's initial value when no match
                // has loaded. The second-player cards and flags become INVISIBLE, so they still
                // take their layout space.
                if (singlesOrDoubles == 1 || singlesOrDoubles == 0) {
                    textViewPlayer1!!.text = namePlayer1
                    textViewPlayer2!!.text = namePlayer2
                    cardViewTeam1Player2!!.visibility = View.INVISIBLE
                    cardViewTeam2Player2!!.visibility = View.INVISIBLE
                    imageViewFlagTeam1Player2!!.visibility = View.INVISIBLE
                    imageViewFlagTeam2Player2!!.visibility = View.INVISIBLE
                } else {
                    // Doubles shows each side as two names on two lines, the first player followed
                    // by a slash.
                    textViewPlayer1!!.text = namePlayer1 + "/\n" + nameTeam1Player2
                    textViewPlayer2!!.text = namePlayer2 + "/\n" + nameTeam2Player2

                    cardViewTeam1Player2!!.visibility = View.VISIBLE
                    cardViewTeam2Player2!!.visibility = View.VISIBLE

                    imageViewFlagTeam1Player2!!.visibility = View.VISIBLE
                    imageViewFlagTeam2Player2!!.visibility = View.VISIBLE
                }
            }
        })


        // The parsed list goes into the companion field, which the set toggles, inflateSetView,
        // getTypeOfPoint and printTimeOfSets all index into; each load replaces it.
        savedStateMatchDetails = Utility.getUndoRedoArrayListFromString(stringArrayList)

        // last is -1 for an empty list, so the reads below need at least one state.
        val last = savedStateMatchDetails!!.size - 1

        // Sets won and the per-set scores come from the last state in the list.
        val setsPlayer1 = savedStateMatchDetails!![last].getSetsPlayer1()
        val setsPlayer2 = savedStateMatchDetails!![last].getSetsPlayer2()
        val setsScoreSaved = savedStateMatchDetails!![last].getSetsScore()

        if (setsScoreSaved != null) {
            // An array of 12 or more entries is used as it is. A shorter one keeps its first ten
            // games entries and gets -1 for every tiebreak, so it must hold at least ten entries.
            setsScore = if (setsScoreSaved.size > 11) {
                setsScoreSaved
            } else {
                intArrayOf(setsScoreSaved[0], setsScoreSaved[1], setsScoreSaved[2], setsScoreSaved[3], setsScoreSaved[4], setsScoreSaved[5], setsScoreSaved[6], setsScoreSaved[7], setsScoreSaved[8], setsScoreSaved[9], -1, -1, -1, -1, -1, -1, -1, -1, -1, -1)
            }
        }

        val textViewSets = findViewById<TextView>(R.id.match_details_players_sets)
        // Sets won, player 1 first, for example "2 : 1".
        textViewSets.text = "$setsPlayer1 : $setsPlayer2"


        // Each row gets its set's games pair and tiebreak pair from setsScore. A set whose games
        // are both 0 keeps the row as laid out.
        displayPlayerScoreSets(textViewPlayer1Set1, textViewPlayer2Set1, setsScore[0], setsScore[1], setsScore[10], setsScore[11])
        displayPlayerScoreSets(textViewPlayer1Set2, textViewPlayer2Set2, setsScore[2], setsScore[3], setsScore[12], setsScore[13])
        displayPlayerScoreSets(textViewPlayer1Set3, textViewPlayer2Set3, setsScore[4], setsScore[5], setsScore[14], setsScore[15])
        displayPlayerScoreSets(textViewPlayer1Set4, textViewPlayer2Set4, setsScore[6], setsScore[7], setsScore[16], setsScore[17])
        displayPlayerScoreSets(textViewPlayer1Set5, textViewPlayer2Set5, setsScore[8], setsScore[9], setsScore[18], setsScore[19])

        // For an unfinished match, the set in progress shows the games of the last state in its
        // row. The row is picked by the number of sets finished: sets 1 : 1 give setActual 2 and
        // the third row. With five or more finished sets no row changes.
        if (mFinish != 1) {
            val gamesPlayer1 = savedStateMatchDetails!![last].getGamesPlayer1()
            val gamesPlayer2 = savedStateMatchDetails!![last].getGamesPlayer2()

            val setActual = setsPlayer1 + setsPlayer2

            if (setActual == 0) {
                textViewPlayer1Set1!!.text = gamesPlayer1.toString()
                textViewPlayer2Set1!!.text = gamesPlayer2.toString()
            }
            if (setActual == 1) {
                textViewPlayer1Set2!!.text = gamesPlayer1.toString()
                textViewPlayer2Set2!!.text = gamesPlayer2.toString()
            }
            if (setActual == 2) {
                textViewPlayer1Set3!!.text = gamesPlayer1.toString()
                textViewPlayer2Set3!!.text = gamesPlayer2.toString()
            }
            if (setActual == 3) {
                textViewPlayer1Set4!!.text = gamesPlayer1.toString()
                textViewPlayer2Set4!!.text = gamesPlayer2.toString()
            }
            if (setActual == 4) {
                textViewPlayer1Set5!!.text = gamesPlayer1.toString()
                textViewPlayer2Set5!!.text = gamesPlayer2.toString()
            }
        }

        // The set labels follow the same rule as the rows: a set whose games are both 0 keeps its
        // label as laid out.
        displayTextOnButtonSets(textViewDetailsSet1, setsScore[0], setsScore[1], setsScore[10], setsScore[11], resources.getString(R.string.statistics_sets_1st_long))
        displayTextOnButtonSets(textViewDetailsSet2, setsScore[2], setsScore[3], setsScore[12], setsScore[13], resources.getString(R.string.statistics_sets_2nd_long))
        displayTextOnButtonSets(textViewDetailsSet3, setsScore[4], setsScore[5], setsScore[14], setsScore[15], resources.getString(R.string.statistics_sets_3rd_long))
        displayTextOnButtonSets(textViewDetailsSet4, setsScore[6], setsScore[7], setsScore[16], setsScore[17], resources.getString(R.string.statistics_sets_4th_long))
        displayTextOnButtonSets(textViewDetailsSet5, setsScore[8], setsScore[9], setsScore[18], setsScore[19], resources.getString(R.string.statistics_sets_5th_long))
        // The end indexes come from the list just parsed, so they index savedStateMatchDetails.
        // This assignment is what lets the set toggles open a set.
        setEndIndexes = Statistics.getSetsIndexes(savedStateMatchDetails!!)
        printTimeOfSets(setEndIndexes!!, mFinish)

    }

    /**
     * Writes the bitmap to cacheDir/images/image.png and shares it through FileProvider. The
     * authority string must match a provider declared for this app whose paths cover that folder,
     * or getUriForFile throws IllegalArgumentException. If writing fails, the error is printed
     * and nothing is shared.
     */
    private fun shareImage(bitmap: Bitmap) {

        //Save the image
        val mDir = File(cacheDir, "images")
        // Creates the images folder when needed. If it cannot be created, opening the stream below
        // throws FileNotFoundException, an IOException, and the share is dropped.
        mDir.mkdirs()

        try {
            // The fixed name means each share overwrites the image from the previous one.
            val out = FileOutputStream("$mDir" + "/image.png")
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        //Share the image
        val imagePath = File(cacheDir, "images")
        val newFile = File(imagePath, "image.png")
        // Points at the same folder and name as the file written above.
        val contentUri = FileProvider.getUriForFile(this, "com.lanranex.www.tkrally.provider", newFile)

        if (contentUri != null) {
            // Uses the two name labels as shown on screen, which in doubles already include both
            // partners of each side.
            val shareText = (textViewPlayer1!!.text.toString() + "\n-vs-\n" +
                    textViewPlayer2!!.text.toString() + "\n" +
                    "https://play.google.com/store/apps/details?id=com.lanranex.www.tkrally")

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, contentResolver.getType(contentUri))
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Orange Cup - Tennis Score Keeper")
            shareIntent.type = "image/png"
            // The chooser asks the user for the receiving app each time.
            startActivity(Intent.createChooser(shareIntent, "Choose an app"))
        }
    }

    /**
     * Shows each set that was reached, with its label, its arrow and its length in minutes, taken
     * from the chronometer values in the state list. Later sets use the difference between their
     * end and the previous set's end. Minutes come from integer division, with Math.abs applied to
     * the result: 185000 ms gives 3m. For an unfinished match, the set in progress also gets a
     * time.
     */
    private fun printTimeOfSets(setIndexes: IntArray, finish: Int) {

        // Everything starts hidden, so a reload that reaches fewer sets leaves no old labels on
        // screen.
        textViewDetailsSet1!!.visibility = View.GONE
        textViewDetailsSet2!!.visibility = View.GONE
        textViewDetailsSet3!!.visibility = View.GONE
        textViewDetailsSet4!!.visibility = View.GONE
        textViewDetailsSet5!!.visibility = View.GONE

        textViewDetailsSet1Image!!.visibility = View.GONE
        textViewDetailsSet2Image!!.visibility = View.GONE
        textViewDetailsSet3Image!!.visibility = View.GONE
        textViewDetailsSet4Image!!.visibility = View.GONE
        textViewDetailsSet5Image!!.visibility = View.GONE

        val last = savedStateMatchDetails!!.size - 1

        var indexStart: Int
        var indexEnd: Int
        var time: Long
        var min: Long

        // Set 1 starts at state 0, so its time is the chronometer value at its end state, with
        // nothing subtracted.
        if (setIndexes[0] >= 0) {
            indexEnd = setIndexes[0]
            time = savedStateMatchDetails!![indexEnd].getChronometerTime()
            min = Math.abs(time / 60000)
            textViewTimeSet1!!.text = "$min" + "m"
            textViewDetailsSet1!!.visibility = View.VISIBLE
            textViewDetailsSet1Image!!.visibility = View.VISIBLE
        }
        if (setIndexes[1] >= 0) {
            indexStart = setIndexes[0]
            indexEnd = setIndexes[1]
            time = savedStateMatchDetails!![indexEnd].getChronometerTime() - savedStateMatchDetails!![indexStart].getChronometerTime()
            min = Math.abs(time / 60000)
            textViewTimeSet2!!.text = "$min" + "m"
            textViewDetailsSet2!!.visibility = View.VISIBLE
            textViewDetailsSet2Image!!.visibility = View.VISIBLE
        }
        if (setIndexes[2] >= 0) {
            indexStart = setIndexes[1]
            indexEnd = setIndexes[2]
            time = savedStateMatchDetails!![indexEnd].getChronometerTime() - savedStateMatchDetails!![indexStart].getChronometerTime()
            min = Math.abs(time / 60000)
            textViewTimeSet3!!.text = "$min" + "m"
            textViewDetailsSet3!!.visibility = View.VISIBLE
            textViewDetailsSet3Image!!.visibility = View.VISIBLE
        }
        if (setIndexes[3] >= 0) {
            indexStart = setIndexes[2]
            indexEnd = setIndexes[3]
            time = savedStateMatchDetails!![indexEnd].getChronometerTime() - savedStateMatchDetails!![indexStart].getChronometerTime()
            min = Math.abs(time / 60000)
            textViewTimeSet4!!.text = "$min" + "m"
            textViewDetailsSet4!!.visibility = View.VISIBLE
            textViewDetailsSet4Image!!.visibility = View.VISIBLE
        }
        // Set 5 counts as reached only when set 4 has ended and at least one state follows it; its
        // end is the last state.
        if (setIndexes[3] < last && setIndexes[3] >= 0) {
            indexStart = setIndexes[3]
            indexEnd = last
            time = savedStateMatchDetails!![indexEnd].getChronometerTime() - savedStateMatchDetails!![indexStart].getChronometerTime()
            min = Math.abs(time / 60000)
            textViewTimeSet5!!.text = "$min" + "m"
            textViewDetailsSet5!!.visibility = View.VISIBLE
            textViewDetailsSet5Image!!.visibility = View.VISIBLE
        }

        // The set in progress runs from the latest set end found, or from state 0 when there is
        // none, to the last state, and its time goes into the row after that set. With ends [120,
        // -1, -1, -1] and last 180, chronometer 180 minus chronometer 120 goes into set 2's time.
        if (finish != 1) {

            indexEnd = last

            indexStart = if (setIndexes[3] >= 0) {
                setIndexes[3]
            } else if (setIndexes[2] >= 0) {
                setIndexes[2]
            } else if (setIndexes[1] >= 0) {
                setIndexes[1]
            } else if (setIndexes[0] >= 0) {
                setIndexes[0]
            } else {
                0
            }
            time = savedStateMatchDetails!![indexEnd].getChronometerTime() - savedStateMatchDetails!![indexStart].getChronometerTime()
            min = Math.abs(time / 60000)

            if (setIndexes[3] >= 0) {
                textViewTimeSet5!!.text = "$min" + "m"
            } else if (setIndexes[2] >= 0) {
                textViewTimeSet4!!.text = "$min" + "m"
            } else if (setIndexes[1] >= 0) {
                textViewTimeSet3!!.text = "$min" + "m"
            } else if (setIndexes[0] >= 0) {
                textViewTimeSet2!!.text = "$min" + "m"
            } else {
                textViewTimeSet1!!.text = "$min" + "m"
            }

        }

    }


    /**
     * Writes one set's games for both players, adding tiebreak points as small superscripts when
     * either tiebreak is 0 or more. Nothing is written when both games are 0, and both views must
     * be non-null when either is positive. The higher games count is bolded, and on equal counts
     * player 2's view is bolded. For example 7 and 6 with tiebreak 7 and 5 show 7 with a raised 7
     * against 6 with a raised 5, player 1 in bold.
     */
    private fun displayPlayerScoreSets(textViewPlayer1: TextView?, textViewPlayer2: TextView?, setPlayer1: Int, setPlayer2: Int, tiebreakPlayer1: Int, tiebreakPlayer2: Int) {

        if (setPlayer1 > 0 || setPlayer2 > 0) {
            if (tiebreakPlayer1 >= 0 || tiebreakPlayer2 >= 0) {
                val playerSet1 = setPlayer1.toString() + "<sup><small>" + tiebreakPlayer1.toString() + "</small></sup>"
                textViewPlayer1!!.text = Html.fromHtml(playerSet1)

                val playerSet2 = setPlayer2.toString() + "<sup><small>" + tiebreakPlayer2.toString() + "</small></sup>"
                textViewPlayer2!!.text = Html.fromHtml(playerSet2)

                if (setPlayer1 > setPlayer2) {
                    textViewPlayer1.setTypeface(null, Typeface.BOLD)
                } else {
                    textViewPlayer2.setTypeface(null, Typeface.BOLD)
                }
            } else {
                textViewPlayer1!!.text = setPlayer1.toString()
                textViewPlayer2!!.text = setPlayer2.toString()

                if (setPlayer1 > setPlayer2) {
                    textViewPlayer1.setTypeface(null, Typeface.BOLD)
                } else {
                    textViewPlayer2.setTypeface(null, Typeface.BOLD)
                }
            }
        }
    }

    /**
     * Builds a set label from name and the same scores, with the same tiebreak rule: name N with 6
     * and 4 and no tiebreak gives "N 6 - 4". When both games are 0 the label is left unchanged.
     */
    private fun displayTextOnButtonSets(textViewButton: TextView?, setPlayer1: Int, setPlayer2: Int, tiebreakPlayer1: Int, tiebreakPlayer2: Int, name: String) {

        if (setPlayer1 > 0 || setPlayer2 > 0) {
            if (tiebreakPlayer1 >= 0 || tiebreakPlayer2 >= 0) {
                val playerSet1 = name + " " + setPlayer1.toString() + "<sup><small>" + tiebreakPlayer1.toString() + "</small></sup>" + " - " + setPlayer2.toString() + "<sup><small>" + tiebreakPlayer2.toString() + "</small></sup>"
                textViewButton!!.text = Html.fromHtml(playerSet1)
            } else {
                textViewButton!!.text = name + " " + setPlayer1 + " - " + setPlayer2
            }
        }
    }

    /**
     * Marks how a point ended on the view of the side whose counter rose. CODE_NORMAL sets both
     * texts to the gray color, and other codes put a background shape on one view, some also
     * switching that view's text to the light color. Codes outside 0 to 18 change nothing. Nothing
     * set earlier is cleared; each view passed in is either freshly inflated or a game header
     * colored once.
     */
    private fun colorPoint(textViewPlayer1: TextView, textViewPlayer2: TextView, typeOfPointCode: Int) {

        if (typeOfPointCode == CODE_NORMAL) {
            textViewPlayer1.setTextColor(resources.getColor(R.color.textGray800))
            textViewPlayer2.setTextColor(resources.getColor(R.color.textGray800))
        } else if (typeOfPointCode == CODE_WINNER_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_winner)
        } else if (typeOfPointCode == CODE_WINNER_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_winner)
        } else if (typeOfPointCode == CODE_WINNER_SECOND_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_winner_second)
        } else if (typeOfPointCode == CODE_WINNER_SECOND_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_winner_second)
        } else if (typeOfPointCode == CODE_ACE_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_ace)
        } else if (typeOfPointCode == CODE_ACE_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_ace)
        } else if (typeOfPointCode == CODE_ACE_SECOND_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_ace_second)
            textViewPlayer1.setTextColor(resources.getColor(R.color.colorTextLightMatchDetails))
        } else if (typeOfPointCode == CODE_ACE_SECOND_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_ace_second)
            textViewPlayer2.setTextColor(resources.getColor(R.color.colorTextLightMatchDetails))
        } else if (typeOfPointCode == CODE_F_ERROR_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_f_error)
            textViewPlayer1.setTextColor(resources.getColor(R.color.colorTextLightMatchDetails))
        } else if (typeOfPointCode == CODE_F_ERROR_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_f_error)
            textViewPlayer2.setTextColor(resources.getColor(R.color.colorTextLightMatchDetails))
        } else if (typeOfPointCode == CODE_F_ERROR_SECOND_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_f_error_second)
        } else if (typeOfPointCode == CODE_F_ERROR_SECOND_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_f_error_second)
        } else if (typeOfPointCode == CODE_U_ERROR_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_unf_error)
            textViewPlayer1.setTextColor(resources.getColor(R.color.colorTextLightMatchDetails))
        } else if (typeOfPointCode == CODE_U_ERROR_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_unf_error)
            textViewPlayer2.setTextColor(resources.getColor(R.color.colorTextLightMatchDetails))
        } else if (typeOfPointCode == CODE_U_ERROR_SECOND_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_unf_eror_second)
        } else if (typeOfPointCode == CODE_U_ERROR_SECOND_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_unf_eror_second)
        } else if (typeOfPointCode == CODE_D_FAULT_PLAYER_1) {
            textViewPlayer1.setBackgroundResource(R.drawable.match_details_shape_double_fault)
        } else if (typeOfPointCode == CODE_D_FAULT_PLAYER_2) {
            textViewPlayer2.setBackgroundResource(R.drawable.match_details_shape_double_fault)
        }

    }

    /**
     * Classifies the state at index by comparing its statistic counters with those of the state
     * before it. It returns the first category whose counter rose, in this order: winners, aces,
     * forced errors, unforced errors, double faults, with player 1 before player 2. When the
     * previous state's getFirstFault() is true the plain code is returned, and when it is false
     * the _SECOND_ code; double faults only have plain codes. At index 0 or 1 the previous
     * counters stay 0 and only plain codes come back.
     */
    private fun getTypeOfPoint(index: Int): Int {

        var winnerPlayer1Prev = 0
        var winnerPlayer2Prev = 0
        var acePlayer1Prev = 0
        var acePlayer2Prev = 0
        var forcedErrorPlayer1Prev = 0
        var forcedErrorPlayer2Prev = 0
        var unforcedErrorPlayer1Prev = 0
        var unforcedErrorPlayer2Prev = 0
        var doubleFaultPlayer1Prev = 0
        var doubleFaultPlayer2Prev = 0

        val winnerPlayer1 = savedStateMatchDetails!![index].getWinnerPlayer1()
        val winnerPlayer2 = savedStateMatchDetails!![index].getWinnerPlayer2()

        val indexPrev = index - 1
        if (indexPrev > 0) {
            winnerPlayer1Prev = savedStateMatchDetails!![indexPrev].getWinnerPlayer1()
            winnerPlayer2Prev = savedStateMatchDetails!![indexPrev].getWinnerPlayer2()
        }

        // Winners 4 against 3 before return a player 1 winner code even when an ace counter rose
        // too, because winners are checked first.
        if (winnerPlayer1 > winnerPlayer1Prev) {

            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_WINNER_PLAYER_1
                } else {
                    CODE_WINNER_SECOND_PLAYER_1
                }
            } else {
                CODE_WINNER_PLAYER_1
            }
        }

        if (winnerPlayer2 > winnerPlayer2Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_WINNER_PLAYER_2
                } else {
                    CODE_WINNER_SECOND_PLAYER_2
                }
            } else {
                CODE_WINNER_PLAYER_2
            }
        }

        val acePlayer1 = savedStateMatchDetails!![index].getAcePlayer1()
        val acePlayer2 = savedStateMatchDetails!![index].getAcePlayer2()

        if (indexPrev > 0) {
            acePlayer1Prev = savedStateMatchDetails!![indexPrev].getAcePlayer1()
            acePlayer2Prev = savedStateMatchDetails!![indexPrev].getAcePlayer2()
        }

        if (acePlayer1 > acePlayer1Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_ACE_PLAYER_1
                } else {
                    CODE_ACE_SECOND_PLAYER_1
                }
            } else {
                CODE_ACE_PLAYER_1
            }
        }

        if (acePlayer2 > acePlayer2Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_ACE_PLAYER_2
                } else {
                    CODE_ACE_SECOND_PLAYER_2
                }
            } else {
                CODE_ACE_PLAYER_2
            }
        }

        val forcedErrorPlayer1 = savedStateMatchDetails!![index].getForcedErrorPlayer1()
        val forcedErrorPlayer2 = savedStateMatchDetails!![index].getForcedErrorPlayer2()
        if (indexPrev > 0) {
            forcedErrorPlayer1Prev = savedStateMatchDetails!![indexPrev].getForcedErrorPlayer1()
            forcedErrorPlayer2Prev = savedStateMatchDetails!![indexPrev].getForcedErrorPlayer2()
        }

        if (forcedErrorPlayer1 > forcedErrorPlayer1Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_F_ERROR_PLAYER_1
                } else {
                    CODE_F_ERROR_SECOND_PLAYER_1
                }
            } else {
                CODE_F_ERROR_PLAYER_1
            }
        }

        if (forcedErrorPlayer2 > forcedErrorPlayer2Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_F_ERROR_PLAYER_2
                } else {
                    CODE_F_ERROR_SECOND_PLAYER_2
                }
            } else {
                CODE_F_ERROR_PLAYER_2
            }
        }

        val unforcedErrorPlayer1 = savedStateMatchDetails!![index].getUnforcedErrorPlayer1()
        val unforcedErrorPlayer2 = savedStateMatchDetails!![index].getUnforcedErrorPlayer2()
        if (indexPrev > 0) {
            unforcedErrorPlayer1Prev = savedStateMatchDetails!![indexPrev].getUnforcedErrorPlayer1()
            unforcedErrorPlayer2Prev = savedStateMatchDetails!![indexPrev].getUnforcedErrorPlayer2()
        }

        if (unforcedErrorPlayer1 > unforcedErrorPlayer1Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_U_ERROR_PLAYER_1
                } else {
                    CODE_U_ERROR_SECOND_PLAYER_1
                }
            } else {
                CODE_U_ERROR_PLAYER_1
            }
        }

        if (unforcedErrorPlayer2 > unforcedErrorPlayer2Prev) {
            return if (indexPrev > 0) {
                if (savedStateMatchDetails!![indexPrev].getFirstFault()) {
                    CODE_U_ERROR_PLAYER_2
                } else {
                    CODE_U_ERROR_SECOND_PLAYER_2
                }
            } else {
                CODE_U_ERROR_PLAYER_2
            }
        }

        val doubleFaultPlayer1 = savedStateMatchDetails!![index].getDoubleFaultPlayer1()
        val doubleFaultPlayer2 = savedStateMatchDetails!![index].getDoubleFaultPlayer2()
        if (indexPrev > 0) {
            doubleFaultPlayer1Prev = savedStateMatchDetails!![indexPrev].getDoubleFaultPlayer1()
            doubleFaultPlayer2Prev = savedStateMatchDetails!![indexPrev].getDoubleFaultPlayer2()
        }

        if (doubleFaultPlayer1 > doubleFaultPlayer1Prev) {
            return CODE_D_FAULT_PLAYER_1
        }

        if (doubleFaultPlayer2 > doubleFaultPlayer2Prev) {
            return CODE_D_FAULT_PLAYER_2
        }

        // Reached when none of the ten counters is higher than in the previous state.
        return CODE_NORMAL
    }

    /**
     * Required by OnCountryPickerListener; the picker is never shown on this screen, so there is
     * no selection to handle.
     */
    override fun onSelectCountry(country: Country) {

    }

    /**
     * A companion object field is static, so one parsed state list is shared by every instance of
     * this activity in the process, and each onLoadFinished replaces it for all of them.
     */
    companion object {
        /**
         * Starts empty. setEndIndexes stays null until onLoadFinished has replaced this list, so
         * the set toggles never read the empty one.
         */
        private var savedStateMatchDetails: ArrayList<UndoRedo>? = ArrayList()
    }


}
