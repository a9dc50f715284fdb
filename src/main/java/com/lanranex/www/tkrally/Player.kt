/*
 * Holds a player's details and decodes the optional image bytes once, when the player is
 * constructed. The resulting bitmap stays null when no bytes are given.
 */
package com.lanranex.www.tkrally

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class Player(val playerName: String, val playerImage: ByteArray?, val playerNationality: String, val playerID: Int)
{
    var playerBitmapImage : Bitmap? = null
        private set

    init {
        if (playerImage != null) {
            playerBitmapImage = BitmapFactory.decodeByteArray(playerImage, 0, playerImage.size)
        }
    }
}
