/*
 * Shows the score-keeping settings screen and keeps each listed preference's summary equal to its
 * stored value. The activity only inflates its layout; the nested fragment loads the preference
 * definitions and, for each of nine keys, binds summary updates and adds a click listener.
 * Summaries go through onPreferenceChange once at setup, with the stored string, and again on
 * every later edit. A tap on any of those preferences sets the main score-keeping screen's
 * settings-changed flag through its companion object.
 */
package com.lanranex.www.tkrally.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanranex.www.tkrally.R;
import com.lanranex.www.tkrally.mainScreen.MainScoreKeeperActivity;

/**
 * Activity for any number of settings that can be modified that change the score-keeping and layout settings.
 */

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment transaction runs here, so what preferences appear depends on what
        // settings_activity itself declares.
        setContentView(R.layout.settings_activity);

    }

    /**
     * Serves as the change listener for every bound preference, so one onPreferenceChange handles
     * summary updates for all nine keys.
     */
    public static class MatchPreferenceFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Preferences must be loaded from XML before the findPreference lookups below, or each
            // lookup finds nothing.
            addPreferencesFromResource(R.xml.settings_main);


            // Each key string must name a preference in settings_main: findPreference returns null
            // otherwise, and the calls that follow would throw NullPointerException.
            Preference numberOfSets = findPreference(getString(R.string.settings_number_of_sets_key));
            // Binding reads the stored value with getString, so this preference's value must be
            // stored as a string, since SharedPreferences throws ClassCastException for other
            // types; a value never saved shows as an empty summary.
            bindPreferenceSummaryToValue(numberOfSets);
            // This click handler is repeated for every preference below; it fires on each tap,
            // apart from the change listener, so the flag is set even when the stored value ends
            // up the same.
            numberOfSets.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    // Returning false leaves the click unconsumed, so the preference still runs
                    // its own normal click handling.
                    return false;
                }
            });
            Preference numberOfGames = findPreference(getString(R.string.settings_number_of_games_key));
            bindPreferenceSummaryToValue(numberOfGames);
            numberOfGames.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            Preference tiebreak = findPreference(getString(R.string.settings_tiebreak_key));
            bindPreferenceSummaryToValue(tiebreak);
            tiebreak.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            Preference tiebreakDifference = findPreference(getString(R.string.settings_tiebreak_difference_key));
            bindPreferenceSummaryToValue(tiebreakDifference);
            tiebreakDifference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            Preference tiebreakPointsNumber = findPreference(getString(R.string.settings_tiebreak_points_number_key));
            bindPreferenceSummaryToValue(tiebreakPointsNumber);
            tiebreakPointsNumber.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            Preference tiebreakLastSet = findPreference(getString(R.string.settings_tiebreak_last_set_key));
            bindPreferenceSummaryToValue(tiebreakLastSet);
            tiebreakLastSet.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            Preference advantage = findPreference(getString(R.string.settings_advantage_key));
            bindPreferenceSummaryToValue(advantage);
            advantage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            Preference doubles = findPreference(getString(R.string.settings_doubles_key));
            bindPreferenceSummaryToValue(doubles);
            doubles.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
            // Serve is the last of the nine keys; a setting added to settings_main needs the same
            // findPreference, bind and click steps here, or its summary stays static and taps
            // leave the flag alone.
            Preference serve = findPreference(getString(R.string.settings_serve_key));
            bindPreferenceSummaryToValue(serve);
            serve.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainScoreKeeperActivity.Companion.setAreSettingsChanged(true);
                    return false;
                }
            });
        }

        /**
         * Attaches a listener so the summary is always updated with the preference value.
         * Also fires the listener once, to initialize the summary (so it shows up before the value
         * is changed).
         */
        private void bindPreferenceSummaryToValue(Preference preference) {
            // Set the listener to watch for value changes.
            preference.setOnPreferenceChangeListener(this);

            // Trigger the listener immediately with the preference's
            // current value.
            this.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }

        /**
         * The summary shows value.toString(), so the value must not be null, and for a list
         * preference it shows the stored entry value rather than its label. Returning true accepts
         * an edit so the preference saves it; on the setup call the return value is ignored and
         * only the summary is set.
         */
        public boolean onPreferenceChange(Preference preference, Object value) {
            preference.setSummary(value.toString());
            return true;
        }

    }

}
