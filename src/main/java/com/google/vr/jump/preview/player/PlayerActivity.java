package com.google.vr.jump.preview.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a list of media files, from the one at the intent's index.
 */
public class PlayerActivity extends Activity {
  List<Uri> uris;
  int index;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    ArrayList<Uri> list = intent.getParcelableArrayListExtra(PlayerIntentUtil.EXTRA_URIS);
    uris = list != null ? list : Collections.singletonList(intent.getData());
    index = intent.getIntExtra(PlayerIntentUtil.EXTRA_INDEX, 0);
  }
}
