/*
 * Adds, edits or deletes a player. The intent's playerId picks the mode. In edit mode the view
 * model loads the player, and its currentPlayer LiveData fills the form. The chosen picture and
 * country are held in fields until the player is saved. Saving builds a Players row from the form.
 * A new row is inserted and the screen closes once insertedPlayerId reports its id, while an
 * update or a confirmed delete closes the screen at once.
 */
package com.lanranex.www.tkrally.players

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lanranex.www.tkrally.R
import com.lanranex.www.tkrally.database.OrangeDataDao
import com.lanranex.www.tkrally.database.OrangeDatabase
import com.lanranex.www.tkrally.database.Players
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.OnCountryPickerListener

import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Stored gender codes; the genders list maps them to spinner positions.
 */
val GENDER_UNKNOWN = 0
val GENDER_MALE = 1
val GENDER_FEMALE = 2

/**
 * Adds a player (extra "playerId" absent or -1) or edits and deletes the stored one with that id.
 */
class PlayerEditorActivity : AppCompatActivity(), OnCountryPickerListener {
    private lateinit var editorViewModel: PlayerEditorViewModel
    private lateinit var countryPicker: CountryPicker
    /**
     * -1 means a new player; any other value is the id being edited, read by save and by the menu.
     */
    private var playerId = -1

    private lateinit var pictureView: ImageView
    private lateinit var nameEdit: EditText
    private lateinit var nationalityView: TextView
    private lateinit var flagView: ImageView
    private lateinit var yearEdit: EditText
    private lateinit var genderSpinner: Spinner
    private lateinit var weightEdit: EditText
    private lateinit var heightEdit: EditText

    /** Spinner positions in the order of R.array.editor_gender_entries. */
    private val genders = listOf(GENDER_UNKNOWN, GENDER_MALE, GENDER_FEMALE)

    /** Empty while no country is chosen, so the players list shows no flag for it. */
    private var mNationality: String? = ""

    /** The picture scaled down and compressed as JPEG; null when the player has none. */
    private var mPicture: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_editor)
        pictureView = findViewById(R.id.editor_picture)
        nameEdit = findViewById(R.id.editor_name)
        nationalityView = findViewById(R.id.editor_nationality)
        flagView = findViewById(R.id.editor_flag)
        yearEdit = findViewById(R.id.editor_year)
        genderSpinner = findViewById(R.id.editor_gender)
        weightEdit = findViewById(R.id.editor_weight)
        heightEdit = findViewById(R.id.editor_height)

        val dataSource: OrangeDataDao = OrangeDatabase.getInstance(application).orangeDataDao
        val viewModelFactory = PlayerEditorViewModelFactory(dataSource, application)
        editorViewModel = ViewModelProvider(this, viewModelFactory).get(PlayerEditorViewModel::class.java)
        // Picks from the dialog arrive in onSelectCountry because this activity is the listener.
        countryPicker = CountryPicker.Builder().with(this).listener(this).build()

        playerId = intent.getIntExtra("playerId", -1)
        if (playerId != -1) {
            // Observed before the load is requested so the result reaches showPlayer; a null
            // player is skipped.
            editorViewModel.currentPlayer.observe(this, Observer { player: Players? ->
                player?.let { showPlayer(it) }
            })
            editorViewModel.getCurrentPlayer(playerId)
        }
        // A non-null id means the insert is done, so the screen closes.
        editorViewModel.insertedPlayerId.observe(this, Observer { id: Long? ->
            if (id != null) finish()
        })

        pictureView.setOnClickListener { pickPicture() }
        nationalityView.setOnClickListener { countryPicker.showDialog(this) }
        flagView.setOnClickListener { countryPicker.showDialog(this) }
    }

    private fun showPlayer(player: Players) {
        nameEdit.setText(player.mName)
        mNationality = player.mNationality
        nationalityView.text = player.mNationality
        // The flag is looked up by the stored country name; a null or unknown name leaves the flag
        // as it is.
        countryPicker.getCountryByName(player.mNationality ?: "")?.let { flagView.setImageResource(it.flag) }
        yearEdit.setText(player.mYear.toString())
        // indexOf gives -1 for a code not in genders, and coerceAtLeast turns that into the first
        // position.
        genderSpinner.setSelection(genders.indexOf(player.mGender).coerceAtLeast(0))
        weightEdit.setText(player.mWeight.toString())
        heightEdit.setText(player.mHeight.toString())
        // Kept so that saving without a new pick keeps the old picture; bytes that fail to decode
        // leave the view unchanged.
        mPicture = player.mPicture
        mPicture?.let { picture ->
            BitmapFactory.decodeByteArray(picture, 0, picture.size)?.let { pictureView.setImageBitmap(it) }
        }
    }

    private fun pickPicture() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        try {
            startActivityForResult(intent, PICK_PICTURE_REQUEST)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.editor_no_picture_app, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a result without a URI changes nothing.
        if (requestCode == PICK_PICTURE_REQUEST && resultCode == Activity.RESULT_OK && uri != null) {
            setPicture(uri)
        }
    }

    /** Shows the picked image scaled down to at most MAX_PICTURE_SIZE px and keeps it as bytes. */
    private fun setPicture(uri: Uri) {
        val bitmap = try {
            // A null stream, an undecodable image or an IOException all end in the failure toast
            // below.
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.editor_picture_failed, Toast.LENGTH_SHORT).show()
            return
        }
        // An 800x600 image gives scale 200/800 = 0.25 and becomes 200x150; a 150x100 image gives
        // about 1.33, which is not below 1, so it stays as it is.
        val scale = MAX_PICTURE_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            // maxOf(1, …) stops thin images from reaching zero size: at 1000x2, the height 2*0.2 =
            // 0.4 truncates to 0 and becomes 1.
            Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()), true)
        } else bitmap
        val stream = ByteArrayOutputStream()
        // These JPEG bytes at quality 90 are what savePlayer stores, not the original file.
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        mPicture = stream.toByteArray()
        pictureView.setImageBitmap(scaled)
    }

    override fun onSelectCountry(country: Country) {
        mNationality = country.name
        nationalityView.text = country.name
        flagView.setImageResource(country.flag)
    }

    private fun savePlayer() {
        // A name that is blank after trimming stops the save.
        val name = nameEdit.text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.editor_name_required, Toast.LENGTH_SHORT).show()
            return
        }
        // A new player gets id 0 and an existing one keeps its id. Empty or non-integer numbers
        // are saved as 0, so a weight of "72.5" becomes 0. coerceIn keeps the spinner position
        // inside genders, so -1 for no selection maps to unknown.
        val player = Players(
            if (playerId == -1) 0 else playerId,
            name,
            mNationality,
            yearEdit.text.toString().toIntOrNull() ?: 0,
            genders[genderSpinner.selectedItemPosition.coerceIn(0, genders.size - 1)],
            weightEdit.text.toString().toIntOrNull() ?: 0,
            heightEdit.text.toString().toIntOrNull() ?: 0,
            mPicture
        )
        if (playerId == -1) {
            // The insertedPlayerId observer closes the screen once the player is stored.
            editorViewModel.insertNewPlayer(player)
        } else {
            // The screen closes right after the update is requested, without waiting for a result.
            editorViewModel.updateCurrentPlayer(player)
            finish()
        }
    }

    private fun showDeleteConfirmationDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.delete_player_dialog_msg)
            .setPositiveButton(R.string.delete) { _: DialogInterface?, _: Int ->
                editorViewModel.deletePlayer()
                // Closes right after the delete is requested; the view model works on the player
                // it holds.
                finish()
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, _: Int ->
                dialog?.dismiss()
            }
            .create()
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_editor, menu)
        // A new player has nothing stored to delete.
        menu.findItem(R.id.action_delete).isVisible = playerId != -1
        // Returning true shows the menu.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; other items go to the superclass.
        return when (item.itemId) {
            R.id.action_save -> {
                savePlayer()
                true
            }
            R.id.action_delete -> {
                showDeleteConfirmationDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Ties the picker request in pickPicture to its result in onActivityResult.
         */
        private const val PICK_PICTURE_REQUEST = 1
        /**
         * Longest side, in pixels, of a stored picture.
         */
        private const val MAX_PICTURE_SIZE = 200
    }
}
