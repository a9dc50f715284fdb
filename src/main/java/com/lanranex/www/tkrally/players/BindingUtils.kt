/*
 * Binding adapter for playerImageConverted: decodes the player's stored picture bytes into the
 * view, clears the image when there are none, and does nothing for a null player.
 */
package com.lanranex.www.tkrally.players

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.lanranex.www.tkrally.database.Players

@BindingAdapter("playerImageConverted")
fun ImageView.setPlayerImageConverted(item: Players?) {
    item?.let {
        val playerPicture = item.mPicture
        if (playerPicture != null) {
            this.setImageBitmap(BitmapFactory.decodeByteArray(playerPicture, 0, playerPicture.size))
        } else {
            this.setImageBitmap(null)
        }
    }
}
