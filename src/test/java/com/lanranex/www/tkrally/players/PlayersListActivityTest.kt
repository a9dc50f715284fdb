/*
 * Tests the players list screen and provides package-level helpers that read the latest popup menu
 * and dialog, which other tests can reuse. Each test inserts players through the DAO, launches the
 * list, waits until the RecyclerView holds the expected rows, and then taps rows, popup items or
 * options menu items. It checks the started intents, the toasts, the database and the static slot
 * ids PLAYER1ID to PLAYER4ID on MainScoreKeeperActivity. A "playerPosition" extra puts the screen
 * in picker mode, where a tap fills a slot and closes the list instead of opening the editor.
 */
package com.lanranex.www.tkrally.players

import com.lanranex.www.tkrally.TestUtil.db
import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.database.Players
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity as Main
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The items of the popup menu shown last (appcompat's PopupMenu shows a PopupWindow list). */
internal fun popupItems(): List<MenuItem> {
    // The popup's content view is either the ListView itself or a container holding one under
    // android.R.id.list; both cases are handled.
    val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let {
        it as? ListView ?: it.findViewById(android.R.id.list)!!
    }
    // Each adapter entry is a MenuItem, returned in the order the menu shows them.
    return (0 until list.adapter.count).map { list.adapter.getItem(it) as MenuItem }
}

internal fun clickPopupItem(id: Int) {
    val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
    // The row position is looked up by item id, so the click still hits the right item when titles
    // or order change between modes.
    list.performItemClick(null, popupItems().indexOfFirst { it.itemId == id }, 0)
}

/** Presses a button of the dialog shown last. */
internal fun pressDialog(which: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    // Lets work posted by the dialog's button handler run before the caller asserts.
    TestUtil.idle()
}

/**
 * Generic over the activity type so other screens' tests can fetch their RecyclerView by id.
 */
internal fun <T : Activity> rowsOf(activity: T, listId: Int): RecyclerView = activity.findViewById(listId)

@RunWith(RobolectricTestRunner::class)
class PlayersListActivityTest {
    @Before
    fun setUp() = TestUtil.resetApp()

    private fun launch(intent: Intent? = null): PlayersListActivity {
        val controller = if (intent == null) Robolectric.buildActivity(PlayersListActivity::class.java)
        else Robolectric.buildActivity(PlayersListActivity::class.java, intent)
        return controller.setup().get()
    }

    private fun insert(name: String, nationality: String?): Int {
        // A null nationality is allowed and is shown as "Unknown nationality" in the row summary.
        return db { TestUtil.dao().insertPlayer(Players(0, name, nationality, 1990, GENDER_FEMALE, 60, 170)).toInt() }
    }

    private fun rows(activity: Activity) = rowsOf(activity, R.id.players_list)

    @Test
    fun menuInsertsTheDefaultPlayerAndDeletesAllAfterConfirmation() {
        val activity = launch()
        val empty = activity.findViewById<View>(R.id.empty_view)
        // With no players the empty view is shown.
        TestUtil.waitFor { empty.visibility == View.VISIBLE }

        // The dummy data item inserts exactly one default player, named "Player".
        shadowOf(activity).clickMenuItem(R.id.action_insert_dummy_data)
        TestUtil.waitFor { rows(activity).childCount == 1 }
        val row = rows(activity).getChildAt(0)
        assertEquals("Player", row.findViewById<TextView>(R.id.name).text.toString())
        // Robolectric's locale is en_US: the default player's country comes from it, with its flag
        assertEquals("United States", row.findViewById<TextView>(R.id.summary).text.toString())
        assertTrue(row.findViewById<android.widget.ImageView>(R.id.player_item_flag_image).drawable != null)
        // The empty view becomes INVISIBLE, not GONE, once a row exists.
        assertEquals(View.INVISIBLE, empty.visibility)

        shadowOf(activity).clickMenuItem(R.id.action_delete_all_entries)
        pressDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(1, db { TestUtil.dao().getDefaultPlayers((1..9).toList()) }.size)
        shadowOf(activity).clickMenuItem(R.id.action_delete_all_entries)
        pressDialog(AlertDialog.BUTTON_POSITIVE)
        TestUtil.waitFor { empty.visibility == View.VISIBLE }
        assertEquals("All players deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(db { TestUtil.dao().getDefaultPlayers((1..9).toList()) }.isEmpty())
    }

    @Test
    fun rowsOpenTheEditorAndTheirMenuSetsSlotsEditsAndDeletes() {
        // Ana is inserted first and appears as row 0, which the tap and the menu checks below rely
        // on.
        val ana = insert("Ana", null)
        val bea = insert("Bea", "Spain")
        val activity = launch()
        TestUtil.waitFor { rows(activity).childCount == 2 }
        val anaRow = rows(activity).getChildAt(0)
        assertEquals("Unknown nationality", anaRow.findViewById<TextView>(R.id.summary).text.toString())

        // not in picker mode: a tap edits the player, the add button opens an empty editor
        anaRow.performClick()
        TestUtil.idle()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(PlayerEditorActivity::class.java.name, it.component!!.className)
            assertEquals(ana, it.getIntExtra("playerId", -1))
        }
        activity.findViewById<View>(R.id.fab_player).performClick()
        assertFalse(shadowOf(activity).nextStartedActivity.hasExtra("playerId"))

        // Opens the overflow popup of row i.
        val more = { i: Int -> rows(activity).getChildAt(i).findViewById<View>(R.id.player_catalog_item_menu_more).performClick() }
        more(0)
        // In singles mode the popup offers the two player slots, edit and delete, in this order.
        assertEquals(listOf(R.id.action_player1_set, R.id.action_player2_set, R.id.action_player_edit, R.id.action_player_delete),
            popupItems().map { it.itemId })
        clickPopupItem(R.id.action_player2_set)
        assertEquals(ana, Main.PLAYER2ID)
        assertEquals("Ana is player 2", ShadowToast.getTextOfLatestToast())

        // doubles: the first slots are relabelled as team slots and the partners' slots appear
        Main.singlesOrDoubles = 2
        more(1)
        assertEquals(listOf("Set as team 1 player 1", "Set as team 1 player 2", "Set as team 2 player 1", "Set as team 2 player 2", "Edit", "Delete"),
            popupItems().map { it.title.toString() })
        // In doubles, team 1 player 2 fills PLAYER3ID, and the player 1 item, relabelled as team 1
        // player 1, still fills PLAYER1ID. The same player may therefore hold two slots, and
        // PLAYER2ID keeps Ana from the singles step.
        clickPopupItem(R.id.action_team1_player2_set)
        more(1)
        clickPopupItem(R.id.action_player1_set)
        assertEquals(listOf(bea, ana, bea, -1), listOf(Main.PLAYER1ID, Main.PLAYER2ID, Main.PLAYER3ID, Main.PLAYER4ID))

        more(1)
        clickPopupItem(R.id.action_player_edit)
        assertEquals(bea, shadowOf(activity).nextStartedActivity.getIntExtra("playerId", -1))
        more(1)
        clickPopupItem(R.id.action_player_delete)
        // Confirming the dialog deletes Bea from the database and drops her row.
        pressDialog(AlertDialog.BUTTON_POSITIVE)
        TestUtil.waitFor { rows(activity).childCount == 1 }
        assertNull(db { TestUtil.dao().getPlayer(bea) })

        // a row whose menu is open keeps its player when a row above it goes
        val cy = insert("Cy", null)
        TestUtil.waitFor { rows(activity).childCount == 2 }
        // Opens Cy's menu while Cy is row 1; after Ana is deleted Cy moves to row 0, and the open
        // menu must still edit Cy.
        more(1)
        db { TestUtil.dao().delete(TestUtil.dao().getPlayer(ana)!!) }
        TestUtil.waitFor { rows(activity).childCount == 1 }
        clickPopupItem(R.id.action_player_edit)
        assertEquals(cy, shadowOf(activity).nextStartedActivity.getIntExtra("playerId", -1))
    }

    @Test
    fun pickerModeAssignsTheTappedPlayerToTheTappedSlotAndCloses() {
        val ana = insert("Ana", "Spain")
        // the slot view id the main screen passes -> the PLAYERnID it fills (1..4), 0 for none
        val slots = listOf(R.id.score_image_player1 to 1, R.id.score_image_player2 to 2,
            R.id.score_image_team1_player1 to 1, R.id.score_image_team2_player1 to 2,
            R.id.score_image_team1_player2 to 3, R.id.score_image_team2_player2 to 4,
            R.id.team2_player2_name to 4, 0 to 0)
        // Resets before each slot so that the other slot ids are back to -1, as the check below
        // expects.
        for ((position, slot) in slots) {
            TestUtil.resetApp()
            val activity = launch(Intent().putExtra("playerPosition", position))
            TestUtil.waitFor { rows(activity).childCount == 1 }
            rows(activity).getChildAt(0).performClick()
            TestUtil.waitFor { activity.isFinishing }
            val ids = listOf(Main.PLAYER1ID, Main.PLAYER2ID, Main.PLAYER3ID, Main.PLAYER4ID)
            // For example, score_image_team1_player2 maps to slot 3, giving [-1, -1, ana, -1];
            // position 0 maps to slot 0, so every slot stays -1.
            assertEquals("slot of $position", (1..4).map { if (it == slot) ana else -1 }, ids)
            // In picker mode a tap only assigns the player and closes the screen; no editor is
            // started.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
