/*
 * Shows two switches that mirror and edit saved settings in the app's default shared preferences:
 * one for a ball animation and one for dark theme. onCreate must set the lateinit preferences and
 * switch fields before any click, because both handlers read them. Each click reads the switch's
 * already-toggled checked state and stores it with apply, which writes in the background. The
 * dark-theme handler also changes the app-wide night mode straight away.
 */
package com.lanranex.www.tkrally

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.google.android.material.switchmaterial.SwitchMaterial

class AppSettingsActivity : AppCompatActivity() {

    lateinit var sharedPreferences : SharedPreferences
    lateinit var darkTheme: SwitchMaterial
    lateinit var ballAnimation: SwitchMaterial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_app_activity)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        darkTheme = findViewById(R.id.switch_dark_theme)
        ballAnimation = findViewById(R.id.switch_ball_animation)

        // When a key has never been written, these defaults apply: animation on and dark mode off.
        // So on first launch only the animation switch shows as checked.
        ballAnimation.isChecked = sharedPreferences.getBoolean("PLAY_ANIMATION_BALL", true)
        darkTheme.isChecked = sharedPreferences.getBoolean("DARK_MODE_ON", false)

        ballAnimation.setOnClickListener {
            onBallAnimationClicked()
        }

        darkTheme.setOnClickListener {
            onDarkThemeClicked()
        }
    }

    private fun onBallAnimationClicked()
    {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()

        if(ballAnimation.isChecked)
        {
            editor.putBoolean("PLAY_ANIMATION_BALL", true)
            editor.apply()
        }else{
            editor.putBoolean("PLAY_ANIMATION_BALL", false)
            editor.apply()
        }

    }

    private fun onDarkThemeClicked()
    {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()

        if(darkTheme.isChecked)
        {
            editor.putBoolean("DARK_MODE_ON", true)
            editor.apply()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }else{
            editor.putBoolean("DARK_MODE_ON", false)
            editor.apply()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

}
