package com.google.vr.jump.preview.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.vr.jump.preview.R;

/**
 * The app's settings, kept in the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
  }

  /** Whether the player syncs to an external MIDI time code source. */
  public static boolean isExternalSyncEnabled(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(context.getString(R.string.pref_external_sync_key), false);
  }
}
