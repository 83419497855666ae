/*
 * Starts at the root folder and pushes a new library fragment each time the current one reports a
 * path change, so Back walks up through the folders visited. Fragments report restored paths,
 * which set the title. Each fragment gets its folder as the "prefix" argument, and the empty
 * prefix is the root.
 */
package com.google.vr.jump.preview.picker;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.google.vr.cardboard.StoragePermissionUtils;
import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.LocalFileUtils;
import com.google.vr.jump.preview.picker.local.LocalLibraryFragment;

/**
 * The launcher activity: shows the local library, one fragment per folder.
 */
public class PickerActivity extends Activity
    implements LocalLibraryFragment.OnPathChangedListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StoragePermissionUtils.requestStoragePermission(this);
    // Finished downloads are renamed before the list loads, so they show under their own names.
    LocalFileUtils.renameDownloadedFiles(LocalFileUtils.getContentDir());
    // Only on a fresh start; after recreation the fragment manager brings back the existing
    // fragments, and adding one more would stack a duplicate.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction()
          .add(android.R.id.content, createFragment(""))
          .commit();
    }
  }

  @Override
  public void onPathChanged(String path) {
    // Back returns to the folder shown before.
    getFragmentManager().beginTransaction()
        .replace(android.R.id.content, createFragment(path))
        .addToBackStack(path)
        .commit();
  }

  @Override
  public void onPathRestored(String path) {
    // The root's empty path shows the app's name instead of a blank title.
    setTitle(path.isEmpty() ? getString(R.string.app_name) : path);
  }

  private static Fragment createFragment(String prefix) {
    Fragment fragment = new LocalLibraryFragment();
    Bundle arguments = new Bundle();
    arguments.putString("prefix", prefix);
    fragment.setArguments(arguments);
    return fragment;
  }
}
