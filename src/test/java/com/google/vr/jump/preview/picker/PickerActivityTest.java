package com.google.vr.jump.preview.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.vr.jump.preview.common.LocalFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {
  @Test
  public void listsFoldersThenFiles() throws Exception {
    File dir = LocalFileUtils.getContentDir();
    new File(dir, "b_folder").mkdirs();
    new File(dir, "a_folder").mkdirs();
    new File(dir, "clip.mp4").createNewFile();
    ActivityController<PickerActivity> controller = Robolectric.buildActivity(PickerActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    List<String> texts = new ArrayList<>();
    collect(controller.get().findViewById(android.R.id.content), texts);
    assertEquals("[Folders, a_folder, b_folder, Files, clip.mp4]", texts.toString());
  }

  static void collect(View view, List<String> texts) {
    if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
  }
}
