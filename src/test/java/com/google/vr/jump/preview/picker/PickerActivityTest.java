/*
 * Exercises PickerActivity on the sample library from AppStart: listing, opening folders, reloads
 * when files change or on a pull, taps, long-press actions, the menu, recreation and downloads.
 * Tests start the activity through start, find rows by exact text, read the list back with rows
 * and drain the main looper after each action; waitForRows polls because changes in watched
 * folders arrive later. The activity and controller fields are reassigned on recreation because
 * every helper reads them.
 */
package com.google.vr.jump.preview.picker;

import static com.google.vr.jump.preview.AppStart.idle;
import static com.google.vr.jump.preview.AppStart.texts;
import static com.google.vr.jump.preview.AppStart.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.vr.jump.preview.AppStart;
import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.LocalFileUtils;
import com.google.vr.jump.preview.player.PlayerActivity;
import com.google.vr.jump.preview.settings.SettingsActivity;
import com.google.android.libraries.social.licenses.LicenseMenuActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {
  private File dir;
  private ActivityController<PickerActivity> controller;
  private PickerActivity activity;

  @Before
  public void setUp() throws Exception {
    // The permission is granted before start runs, so the picker starts with storage access.
    AppStart.layOutSampleContent();
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    dir = LocalFileUtils.getContentDir();
  }

  private void start() {
    controller = Robolectric.buildActivity(PickerActivity.class).setup();
    activity = controller.get();
    idle();
  }

  private View row(String name) {
    return findText(activity.findViewById(R.id.local_library_rv), name);
  }

  private static View findText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      // The match's parent is returned, the row the tests click; null means no visible row has
      // that text.
      return (View) view.getParent();
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private List<String> rows() {
    ViewGroup list = (ViewGroup) activity.findViewById(R.id.local_library_rv);
    // The row count is the child count of the list's first child, and the screen's texts are cut
    // to that length, which holds while row texts come first on screen and each row, headers
    // included, shows one text.
    return texts(activity).subList(0, ((ViewGroup) list.getChildAt(0)).getChildCount());
  }

  private AlertDialog longPress(String name, int item) {
    // Item positions as the tests use them: 0 deletes, 1 plays with an index, 2 starts an intent
    // carrying the file's Uri, 3 broadcasts a shortcut, 4 shows media information.
    row(name).performLongClick();
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(dialog).clickOnItem(item);
    idle();
    return dialog;
  }

  private void waitForRows(List<String> expected) throws InterruptedException {
    // Up to 100 rounds of 50 ms, about five seconds, each followed by idle so posted reloads run;
    // the final assert reports the last rows seen.
    for (int i = 0; i < 100 && !rows().equals(expected); i++) {
      Thread.sleep(50);
      idle();
    }
    assertEquals(expected, rows());
  }

  /** A finger's drag from one height to another, or a tap where they are equal. */
  private void drag(View view, int fromY, int toY) {
    long now = SystemClock.uptimeMillis();
    // All events share one timestamp and an x of 10; the move through the midpoint splits the
    // gesture into two steps.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
    view.dispatchTouchEvent(
        MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
  }

  @Test
  public void listsFoldersAndFilesUnderHeaders_opensFoldersAndReloads() throws Exception {
    start();
    // Folders and files sit under their own headers, each group in name order.
    assertEquals(Arrays.asList("Folders", "Concerts", "Trips", "Files", "beach.mp4", "notes.txt",
        "sunset.jpg"), rows());

    row("Trips").performClick();
    idle();
    // Trips has no subfolder, so only the Files header appears.
    assertEquals(Arrays.asList("Files", "canyon.mp4"), rows());
    assertEquals("/Trips", activity.getTitle().toString());
    // Back, as Activity.onBackPressed does it (Robolectric's shadow of it only finishes).
    activity.getFragmentManager().popBackStackImmediate();
    idle();
    assertEquals("Folders", rows().get(0));

    // Files created or deleted in the folder reload the list.
    List<String> expected = new ArrayList<>(
        Arrays.asList("Folders", "Concerts", "Trips", "Files", "beach.mp4", "sunset.jpg"));
    // Two-digit numbers keep string order equal to number order, and v sorts after sunset, so
    // appending builds the expected order.
    for (int i = 10; i < 40; i++) {
      write(new File(dir, "v" + i + ".mp4"));
      expected.add("v" + i + ".mp4");
    }
    new File(dir, "notes.txt").delete();
    waitForRows(expected);
    // The watcher's last reloads land before the list is touched.
    Thread.sleep(500);
    idle();

    // The last row lies below the screen; swipes up bring it on, where a tap plays it.
    View list = activity.findViewById(R.id.local_library_swipe_refresh);
    View last = row("v39.mp4");
    assertTrue(last.getTop() > list.getHeight());
    for (int i = 0; i < 20; i++) {
      drag(list, list.getHeight() - 10, 10);
    }
    // The row's top minus the list's scroll, plus 5, is the height at which a tap lands inside the
    // row.
    int y = last.getTop() - activity.findViewById(R.id.local_library_rv).getScrollY() + 5;
    assertTrue(y < list.getHeight());
    drag(list, y, y);
    idle();
    // Index 31: the folder's media files are beach.mp4 at 0, sunset.jpg at 1 and v10 to v39 at 2
    // to 31; notes.txt is gone and folders do not count.
    assertEquals(31, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));

    // With the folder no longer watched, only a pull reloads it, and only at the list's top.
    controller.pause().stop();
    // The list is scrolled away from its top, so this drag leaves the rows as they were.
    new File(dir, "v39.mp4").delete();
    drag(list, 10, 200);
    idle();
    assertEquals(expected, rows());
    for (int i = 0; i < 20; i++) {
      // Twenty downward drags return the list to its top, where the last ones act as a pull and
      // reload it without v39.
      drag(list, 10, list.getHeight() - 10);
    }
    idle();
    expected.remove("v39.mp4");
    assertEquals(expected, rows());
  }

  @Test
  public void tapPlaysTheFolderMediaAtTheFile_orRejectsOtherFiles() {
    start();
    row("sunset.jpg").performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    // The player gets only the folder's media files, beach.mp4 and sunset.jpg, with the tapped
    // file's position in that list.
    assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(Arrays.asList(Uri.fromFile(new File(dir, "beach.mp4")),
        Uri.fromFile(new File(dir, "sunset.jpg"))), intent.getParcelableArrayListExtra("uris"));
    assertEquals(1, intent.getIntExtra("index", -1));

    row("notes.txt").performClick();
    idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(texts(activity).contains("Unsupported file type"));
  }

  @Test
  public void longPressActions() throws Exception {
    start();
    AlertDialog dialog = longPress("Trips", 0);
    // A folder's dialog offers only Delete, and deleting removes Trips although it still holds
    // canyon.mp4.
    assertEquals("[Delete]", Arrays.toString(shadowOf(dialog).getItems()));
    assertFalse(new File(dir, "Trips").exists());

    longPress("sunset.jpg", 1);
    assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
    longPress("beach.mp4", 2);
    assertEquals(Uri.fromFile(new File(dir, "beach.mp4")),
        shadowOf(activity).getNextStartedActivity().getData());

    longPress("beach.mp4", 3);
    Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
    assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
    // The shortcut name is the file name without its extension.
    assertEquals("beach", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    assertEquals(Uri.fromFile(new File(dir, "beach.mp4")),
        ((Intent) broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getData());

    longPress("beach.mp4", 4);
    // The 90,500,000 microseconds registered in AppStart show as 1:30, with the half second
    // dropped.
    assertEquals(Arrays.asList("Resolution: 3840 x 2160", "Duration: 1:30"),
        adapterItems(ShadowAlertDialog.getLatestAlertDialog()));
    longPress("notes.txt", 4);
    assertEquals(Arrays.asList("Media information is not available"),
        adapterItems(ShadowAlertDialog.getLatestAlertDialog()));

    longPress("notes.txt", 0);
    assertFalse(new File(dir, "notes.txt").exists());
  }

  @Test
  public void aShownDialogAndAFolderGoneMeanwhileSurviveRecreation() throws Exception {
    start();
    row("beach.mp4").performLongClick();
    idle();
    // The dialog opened before recreate is still there afterwards, and its action reaches the new
    // activity.
    controller.recreate();
    idle();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    assertEquals(Uri.fromFile(new File(dir, "beach.mp4")),
        shadowOf(controller.get()).getNextStartedActivity().getData());

    activity = controller.get();
    row("Trips").performClick();
    idle();
    // The opened folder vanishes while the activity lives; after recreation the list comes up
    // empty.
    new File(dir, "Trips/canyon.mp4").delete();
    new File(dir, "Trips").delete();
    controller.recreate();
    activity = controller.get();
    waitForRows(Arrays.asList());
  }

  private static List<String> adapterItems(AlertDialog dialog) {
    ListView list = (ListView) shadowOf(dialog).getView();
    String[] items = new String[list.getAdapter().getCount()];
    for (int i = 0; i < items.length; i++) {
      items[i] = (String) list.getAdapter().getItem(i);
    }
    return Arrays.asList(items);
  }

  @Test
  public void menuDeletesAllOpensSettingsAndLicences() throws Exception {
    start();
    shadowOf(activity).clickMenuItem(R.id.deleteAll);
    idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    // Cancelling leaves the five sample entries: Trips, Concerts, beach.mp4, sunset.jpg and
    // notes.txt.
    assertEquals(5, dir.list().length);
    shadowOf(activity).clickMenuItem(R.id.deleteAll);
    idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // Deleting all empties the content folder but keeps the folder itself.
    assertTrue(dir.isDirectory());
    assertEquals(0, dir.list().length);
    waitForRows(Arrays.asList());
    shadowOf(activity).clickMenuItem(R.id.deleteAll);
    idle();
    assertTrue(texts(activity).contains("No videos found"));

    shadowOf(activity).clickMenuItem(R.id.settings);
    assertEquals(SettingsActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // The started intent is only recorded, so the settings screen is launched separately to check
    // what it shows.
    assertTrue(texts(AppStart.launch(SettingsActivity.class)).contains("External sync"));
    shadowOf(activity).clickMenuItem(R.id.licenses);
    assertEquals(LicenseMenuActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(texts(AppStart.launch(LicenseMenuActivity.class))
        .contains("Joda-Time: Apache License 2.0"));
  }

  @Test
  public void downloadsAreRenamedAndPmaFilesAnnounced() throws Exception {
    write(new File(dir, "Trips/hike.mp4.csdownload"));
    start();
    // At start a .csdownload suffix is dropped, in subfolders as well.
    assertTrue(new File(dir, "Trips/hike.mp4").exists());
    assertFalse(new File(dir, "Trips/hike.mp4.csdownload").exists());
    List<String> before = rows();
    write(new File(dir, "show-PMA-1.mp4"));
    // show-PMA-1.mp4 sorts between notes.txt and sunset.jpg.
    waitForRows(Arrays.asList("Folders", "Concerts", "Trips", "Files", "beach.mp4", "notes.txt",
        "show-PMA-1.mp4", "sunset.jpg"));
    List<String> texts = texts(activity);
    // A PMA file's arrival shows a notice with an OK button.
    assertTrue(texts.contains("A downloaded video is ready in your library"));
    assertTrue(texts.contains("OK"));
    new File(dir, "show-PMA-1.mp4").delete();
    waitForRows(before);
  }
}
