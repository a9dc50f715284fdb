/*
 * Drives the player editor screen through its views and options menu, then reads the stored row
 * back through the DAO inside TestUtil.db. Each test starts from TestUtil.resetApp in setUp and
 * builds the activity, with a "playerId" extra for an existing player or none for a new one. Where
 * the form fills or the row changes only later, the test polls with TestUtil.waitFor before
 * asserting. The tests cover saving a new player, editing a stored one, deleting after
 * confirmation and refusing a blank name.
 */
package com.lanranex.www.tkrally.players

import com.lanranex.www.tkrally.TestUtil.db
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.TestUtil
import com.lanranex.www.tkrally.database.Players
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
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PlayerEditorActivityTest {
    @Before
    fun setUp() = TestUtil.resetApp()

    /**
     * With no id the intent has no "playerId" extra, and the tests treat that as a new player,
     * whose delete item is hidden. setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private fun open(id: Int? = null): PlayerEditorActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlayerEditorActivity::class.java)
        id?.let { intent.putExtra("playerId", it) }
        return Robolectric.buildActivity(PlayerEditorActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the row id from insertPlayer as an Int, which the tests pass as the "playerId"
     * extra. GENDER_FEMALE is the value the form shows at spinner position 2.
     */
    private fun storeAnn() = db {
        TestUtil.dao().insertPlayer(Players(0, "Ann", "France", 1990, GENDER_FEMALE, 60, 170)).toInt()
    }

    /**
     * Runs onCreateOptionsMenu on a fresh RoboMenu on every call, so the visibility reflects the
     * activity's state at that moment.
     */
    private fun deleteShown(a: Activity) =
        RoboMenu(a).also { a.onCreateOptionsMenu(it) }.findItem(R.id.action_delete).isVisible

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun newPlayerIsSavedWithEveryFieldAndAScaledPicture() {
        val a = open()
        assertFalse(deleteShown(a))
        // A 400 by 300 PNG is larger than the 200 pixel bound checked at the end, so the stored
        // picture must have been scaled down on save.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://test.images/1")
        // Lets the activity's contentResolver open the content Uri that the picker result hands
        // back.
        shadowOf(a.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        a.findViewById<ImageView>(R.id.editor_picture).performClick()
        // The picture click must start a pick for result; receiveResult then delivers the Uri as
        // if the user had chosen an image.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        a.findViewById<TextView>(R.id.editor_nationality).performClick()
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Finds Spain by its label rather than by a fixed index in the nationality list.
        picker.clickOnItem(picker.items.indexOfFirst { it.toString() == "Spain" })
        assertEquals("Spain", text(a, R.id.editor_nationality))
        a.findViewById<EditText>(R.id.editor_name).setText("Bob")
        a.findViewById<EditText>(R.id.editor_year).setText("1985")
        // Spinner position 1 is expected to be stored as GENDER_MALE.
        a.findViewById<Spinner>(R.id.editor_gender).setSelection(1)
        a.findViewById<EditText>(R.id.editor_weight).setText("80")
        a.findViewById<EditText>(R.id.editor_height).setText("185")
        shadowOf(a).clickMenuItem(R.id.action_save)
        TestUtil.waitFor { a.isFinishing }

        // The table was emptied in setUp, so the only row saved here is read as id 1.
        val p = db { TestUtil.dao().getPlayer(1) }!!
        assertEquals(listOf<Any?>("Bob", "Spain", 1985, GENDER_MALE, 80, 185),
            listOf(p.mName, p.mNationality, p.mYear, p.mGender, p.mWeight, p.mHeight))
        val stored = BitmapFactory.decodeByteArray(p.mPicture, 0, p.mPicture!!.size)
        assertTrue(stored.width <= 200 && stored.height <= 200)
    }

    @Test
    fun existingPlayerFillsTheFormAndIsUpdated() {
        val id = storeAnn()
        val a = open(id)
        // The stored player loads into the form after the activity starts, so the test waits for
        // the name before checking other fields.
        TestUtil.waitFor { text(a, R.id.editor_name) == "Ann" }
        assertEquals("France", text(a, R.id.editor_nationality))
        assertEquals(2, a.findViewById<Spinner>(R.id.editor_gender).selectedItemPosition)
        assertTrue(deleteShown(a))
        a.findViewById<EditText>(R.id.editor_name).setText("Ann B")
        a.findViewById<EditText>(R.id.editor_weight).setText("62")
        shadowOf(a).clickMenuItem(R.id.action_save)
        // The activity is finishing right after the click, but the row changes later, hence the
        // poll on the next line.
        assertTrue(a.isFinishing)
        TestUtil.waitFor { db { TestUtil.dao().getPlayer(id) }!!.mName == "Ann B" }
        val p = db { TestUtil.dao().getPlayer(id) }!!
        // Fields the test did not touch keep the values loaded from the stored player.
        assertEquals(listOf<Any?>("France", 1990, GENDER_FEMALE, 62, 170),
            listOf(p.mNationality, p.mYear, p.mGender, p.mWeight, p.mHeight))
    }

    @Test
    fun playerIsDeletedAfterConfirming() {
        val id = storeAnn()
        val a = open(id)
        TestUtil.waitFor { text(a, R.id.editor_name) == "Ann" }
        shadowOf(a).clickMenuItem(R.id.action_delete)
        // Delete first asks for confirmation in an AlertDialog; only its positive button removes
        // the row.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestUtil.waitFor { db { TestUtil.dao().getPlayer(id) } == null }
        assertTrue(a.isFinishing)
    }

    @Test
    fun emptyNameIsRefused() {
        val a = open()
        // A name of only spaces counts as empty.
        a.findViewById<EditText>(R.id.editor_name).setText("  ")
        shadowOf(a).clickMenuItem(R.id.action_save)
        // Runs pending tasks so the toast has been shown before it is read.
        TestUtil.idle()
        assertEquals(a.getString(R.string.editor_name_required), ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertNull(db { TestUtil.dao().getPlayer(1) })
    }
}
