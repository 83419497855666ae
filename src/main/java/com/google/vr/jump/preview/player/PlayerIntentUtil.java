/*
 * Builds the two kinds of intent that PlayerActivity reads: one file carried as the intent's data,
 * or a list of files with a start index carried as extras.
 */
package com.google.vr.jump.preview.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Makes the intents that open the player.
 */
public class PlayerIntentUtil {
  /**
   * Read back in PlayerActivity.onCreate; a list intent without EXTRA_INDEX starts at 0, and an
   * intent without EXTRA_URIS plays only its data.
   */
  static final String EXTRA_URIS = "uris";
  static final String EXTRA_INDEX = "index";

  /** Plays one file. The uri is the intent's data, so the intent survives as a shortcut. */
  public static Intent createPlayerIntent(Context context, Uri uri) {
    return new Intent(Intent.ACTION_VIEW, uri, context, PlayerActivity.class);
  }

  /** Plays a list of files, starting at the given index. */
  public static Intent createPlayerIntentForList(Context context, ArrayList<Uri> uris, int index) {
    return new Intent(context, PlayerActivity.class)
        .putParcelableArrayListExtra(EXTRA_URIS, uris)
        .putExtra(EXTRA_INDEX, index);
  }
}
