/*
 * Shows the contents of one folder under the local content directory, chosen by `prefix`, as a
 * list in which folders come first and a header row precedes each group. `loadEntries` lists and
 * sorts the folder, works out where the headers go, and then replaces the adapter's lists on the
 * UI thread. It runs when the view is created, on swipe-to-refresh, and on file-system events from
 * an observer that is started in `onStart` and stopped in `onStop`. Tapping a folder reports a new
 * path to the host activity through `OnPathChangedListener`, while tapping a file queues the
 * folder's media files for playback. Long taps open dialog fragments that delete, play, add a
 * launcher shortcut or show file info, and the host activity must implement the listener or
 * `onAttach` throws.
 */
package com.google.vr.jump.preview.picker.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.social.licenses.LicenseMenuActivity;
import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.LocalFileUtils;
import com.google.vr.jump.preview.common.SnackbarFactory;
import com.google.vr.jump.preview.player.PlayerIntentUtil;
import com.google.vr.jump.preview.settings.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.FileNames;
import unnamed.LinearLayoutManager;
import unnamed.ListCopier;
import unnamed.NullCheck;
import unnamed.OnRefreshListener;
import unnamed.Recycler;
import unnamed.RecyclerAdapter;
import unnamed.RefreshProgress;
import unnamed.StringHelpers;
import unnamed.ViewHolder;
import unnamed.ViewHolderPool;

/**
 * A fragment that displays a library of the locally stored files.
 */
public class LocalLibraryFragment extends Fragment {

  // The folder currently being displayed
  public String prefix = "";

  /**
   * Built in `onCreateView` from the container view. The menu handler, `loadEntries`, `playFile`
   * and `VideoDialogFragment` all use it, so they depend on the view having been created first.
   */
  SnackbarFactory snackbarFactory;

  /**
   * Created in `onCreateView`. Its `entries` list, which includes header rows, is what `playFile`
   * and the delete-all menu item check for emptiness.
   */
  LocalItemAdapter adapter;
  /**
   * The host activity, cast in `onAttach`. It hears `onPathRestored` on every start and
   * `onPathChanged` whenever a folder row is tapped.
   */
  OnPathChangedListener pathListener;
  /**
   * Replaced on every `onStart` and stopped in `onStop`, so `onStop` relies on `onStart` having
   * assigned it.
   */
  private FileObserver directoryObserver;
  private LinearLayoutManager layoutManager;
  /**
   * Its refresh indicator is switched off at the end of every `loadEntries` run and again on stop.
   */
  SwipeRefreshLayout swipeRefresh;

  /**
   * Pull-to-refresh simply reruns the full directory load. It is hooked up in `onCreateView` by
   * assigning it to `swipeRefresh.listener`.
   */
  private final OnRefreshListener contentsListener = new OnRefreshListener() {
    @Override
    public final void onRefresh() {
      loadEntries();
    }
  };

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);

    try {
      // The cast both checks and stores the listener; a failure is rethrown with a message that
      // names the activity.
      pathListener = (OnPathChangedListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context + " must implement OnPathChangedListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Arguments give the starting folder, and saved state is read after them so that a recreated
    // fragment reopens the folder the user was actually in.
    if (getArguments() != null) {
      prefix = getArguments().getString("prefix");
    }

    if (savedInstanceState != null) {
      prefix = savedInstanceState.getString("prefix");
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final View content = inflater
        .inflate(R.layout.local_library_fragment, container, false /* attachToRoot */);
    // Snackbars are anchored to the container this fragment's view is placed in.
    snackbarFactory = new SnackbarFactory(container);

    swipeRefresh = (SwipeRefreshLayout) content.findViewById(R.id.local_library_swipe_refresh);

    // Resolve the color scheme resources and apply them to the progress indicator.
    int[] colorResIds = {R.color.primaryColor};
    // Each color resource id is resolved to a color value. With the single id here, the ring gets
    // one color and starts at index 0.
    Resources resources = swipeRefresh.getResources();
    int[] colors = new int[colorResIds.length];
    for (int i = 0; i < colorResIds.length; i++) {
      colors[i] = resources.getColor(colorResIds[i]);
    }
    // The progress object has to exist before its ring can be read and colored on the next lines.
    swipeRefresh.createProgress();
    RefreshProgress progress = swipeRefresh.progress;
    progress.ring.setColors(colors);
    progress.ring.setColorIndex(0);
    swipeRefresh.listener = contentsListener;

    // The adapter is filled before it is attached. Because `onCreateView` runs on the UI thread,
    // `runOnUiThread` inside `loadEntries` runs its update at once, so the entries are already
    // present here.
    adapter = new LocalItemAdapter(this);
    loadEntries();

    RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.local_library_rv);
    // Tells the RecyclerView that its own size does not depend on how many entries the adapter
    // holds.
    recyclerView.hasFixedSize = true;

    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    // Attach the adapter to the RecyclerView.
    RecyclerAdapter newAdapter = adapter;
    // The following steps swap in the new adapter. A frozen layout is unfrozen first, and a layout
    // requested while it was frozen is issued now, but only if both a layout manager and an
    // adapter exist.
    if (recyclerView.layoutFrozen) {
      recyclerView.assertNotInLayoutOrScroll("Do not setLayoutFrozen in layout or scroll");
      recyclerView.layoutFrozen = false;
      if (recyclerView.layoutRequestedWhileFrozen && recyclerView.layoutManager != null
          && recyclerView.adapter != null) {
        recyclerView.requestLayout();
      }
      recyclerView.layoutRequestedWhileFrozen = false;
    }
    // Detaches the view's observer from any previous adapter so that the old adapter's change
    // notices no longer reach this view.
    if (recyclerView.adapter != null) {
      recyclerView.adapter.observable.unregisterObserver(recyclerView.observer);
    }
    if (recyclerView.itemAnimator != null) {
      recyclerView.itemAnimator.endAnimations();
    }
    // Recycles every row bound to the old adapter, then clears the recycler, so no old view holder
    // is reused with the new data.
    if (recyclerView.layoutManager != null) {
      recyclerView.layoutManager.removeAndRecycleAllRows(recyclerView.recycler);
      recyclerView.layoutManager.recycleScrappedRows(recyclerView.recycler);
    }
    recyclerView.recycler.clear();
    recyclerView.adapterHelper.reset();
    // The previous adapter is kept only to correct the pool's count of attached adapters below.
    RecyclerAdapter oldAdapter = recyclerView.adapter;
    recyclerView.adapter = newAdapter;
    if (newAdapter != null) {
      newAdapter.observable.registerObserver(recyclerView.observer);
    }
    Recycler recycler = recyclerView.recycler;
    RecyclerAdapter currentAdapter = recyclerView.adapter;
    recycler.clear();
    // The shared pool counts attached adapters and drops its spare holders whenever that count
    // reaches zero. On a fresh view the old adapter is null, so the count stays 0, the spares are
    // cleared, and the count then becomes 1.
    ViewHolderPool pool = recycler.getPool();
    if (oldAdapter != null) {
      pool.attachedAdapterCount--;
    }
    if (pool.attachedAdapterCount == 0) {
      pool.sparesByType.clear();
    }
    if (currentAdapter != null) {
      pool.attachedAdapterCount++;
    }
    // Marking the structure as changed and every known view as invalid makes the next layout
    // rebind all rows from the new adapter.
    recyclerView.state.structureChanged = true;
    recyclerView.markKnownViewsInvalid();
    recyclerView.requestLayout();
    return content;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Restore the current path.
    pathListener.onPathRestored(prefix);

    // Setup watching for directory changes in this path
    // Only this folder is watched, not its subfolders. A new observer is created on every start.
    String path = new File(LocalFileUtils.getContentDir(), prefix).getPath();
    // Reports entries that are created, deleted, moved in or out, or closed after writing. Writes
    // that have not yet been closed are not reported.
    int eventMask = FileObserver.CLOSE_WRITE | FileObserver.CREATE | FileObserver.DELETE
      | FileObserver.MOVED_TO | FileObserver.MOVED_FROM;

    // `FileObserver` delivers events on its own thread, so `loadEntries` lists the folder there
    // and posts only the adapter update to the UI thread.
    directoryObserver = new FileObserver(path, eventMask) {
      @Override
      public void onEvent(int event, String path) {
        // Events that carry no entry name are ignored, so only changes to named entries trigger a
        // reload.
        if (path != null) {
          loadEntries();
        }
      }
    };

    directoryObserver.startWatching();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clears any refresh indicator that is still showing when the fragment stops.
    swipeRefresh.setRefreshing(false, false);

    // Stop watching for directory changes in this path
    directoryObserver.stopWatching();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Saved under the same key that `onCreate` reads back.
    bundle.putString("prefix", prefix);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_local_library, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every item handled here returns true; only unknown items fall through to the superclass
    // result.
    boolean handled = true;

    if (item.getItemId() == R.id.deleteAll) {
      // Delete all button was clicked
      if (adapter.entries.size() == 0) {
        snackbarFactory.createSnackbar(R.string.error_no_videos, Snackbar.LENGTH_LONG).show();
      } else {
        // The dialog gets this fragment as its target so that it can reach the fragment again
        // after being recreated.
        DialogFragment newFragment = new ConfirmDeleteAllDialogFragment(this);
        newFragment.show(getFragmentManager(), "dialog");
      }
    } else if (item.getItemId() == R.id.licenses) {
      // Open licenses activity
      Intent i = new Intent(getActivity(), LicenseMenuActivity.class);
      startActivity(i);
    } else if (item.getItemId() == R.id.settings) {
      // Open settings activity
      Intent i = new Intent(getActivity(), SettingsActivity.class);
      startActivity(i);
    } else {
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  /**
   * Keeps the owning fragment so that its click handlers can reach `pathListener`, `prefix` and
   * `playFile`.
   */
  static class LocalItemViewHolder extends ViewHolder {
    final LocalLibraryFragment fragment;
    final TextView nameView;

    public LocalItemViewHolder(LocalLibraryFragment fragment, Context context, ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
      nameView = (TextView) itemView.findViewById(R.id.local_item_label);
      this.fragment = fragment;
    }
  }

  /**
   * Row holder for a section header, which shows only a title.
   */
  static class LocalHeaderViewHolder extends ViewHolder {
    final TextView titleView;

    public LocalHeaderViewHolder(Context context, ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.video_list_header, parent, false));
      titleView = (TextView) itemView.findViewById(R.id.list_header_title);
    }
  }

  /**
   * `files` holds the sorted folder listing, and `entries` holds those files with header entries
   * mixed in. Adapter positions always index `entries`. Both start as empty lists and are replaced
   * as a whole by `loadEntries`.
   */
  static class LocalItemAdapter extends RecyclerAdapter {
    final LocalLibraryFragment fragment;
    List<File> files;
    List<PickerEntry> entries;

    public LocalItemAdapter(LocalLibraryFragment fragment) {
      this.files = Collections.emptyList();
      this.entries = Collections.emptyList();
      this.fragment = fragment;
      // The check runs before stable ids are turned on; a new adapter has no observers, so it
      // passes.
      if (observable.hasObservers()) {
        throw new IllegalStateException(
          "Cannot change whether this adapter has stable IDs while the adapter has registered"
            + " observers.");
      }
      // `getItemId` returns the position itself, so an id names a row slot rather than a
      // particular file.
      hasStableIds = true;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
      // We use NO_POSITION to indicate non-header viewHolders and valid positions to indicate
      // header viewHolders.
      if (viewType == -1) {
        return new LocalItemViewHolder(fragment, parent.getContext(), parent);
      } else {
        return new LocalHeaderViewHolder(parent.getContext(), parent);
      }
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int i) {
      if (holder instanceof LocalItemViewHolder) {
        final LocalItemViewHolder viewHolder = (LocalItemViewHolder) holder;

        final View infoView = viewHolder.itemView;
        // For an item holder the entry at this position is a file entry, so `getFile` does not
        // return null here.
        final File file = getFile(i);

        ImageView imageView = (ImageView) infoView.findViewById(R.id.image_view);
        if (file.isDirectory()) {
          imageView.setImageResource(R.drawable.ic_folder_24dp);
        } else {
          imageView.setImageResource(R.drawable.ic_video_placeholder_24dp);
        }

        viewHolder.nameView.setText(file.getName());

        // Click listener for files and folders
        viewHolder.itemView.setClickable(true);
        // Each listener captures the file from this particular binding; binding the row again
        // replaces the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (file.isDirectory()) {
              // The new path is the folder name appended to the current prefix; for example,
              // prefix "trips" and folder "day1" give "trips/day1".
              viewHolder.fragment.pathListener.onPathChanged(
                new File(viewHolder.fragment.prefix, file.getName()).getPath());
            } else { // A file was clicked.
              // Only the name is passed on. `playFile` matches it against the media files in this
              // same folder, where names are unique.
              viewHolder.fragment.playFile(file.getName());
            }
          }
        });

        // Long click listener for files and folders.
        viewHolder.itemView.setLongClickable(true);
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            DialogFragment newFragment = null;
            Bundle bundle = new Bundle();
            // Folders and files open different dialogs, but both receive the full path under the
            // key "fileName", which their `onCreateDialog` reads.
            if (file.isDirectory()) {
              newFragment = new DirectoryDialogFragment(viewHolder.fragment);
              bundle.putString("fileName", file.getPath());
            } else { // A file was long clicked.
              newFragment = new VideoDialogFragment(viewHolder.fragment);
              bundle.putString("fileName", file.getPath());
            }

            newFragment.setArguments(bundle);
            newFragment.show(viewHolder.fragment.getFragmentManager(), "dialog");

            return true;
          }
        });

      } else if (holder instanceof LocalHeaderViewHolder) {
        LocalHeaderViewHolder viewHolder = (LocalHeaderViewHolder) holder;
        // A header holder is only created for header view types, so the entry at this position is
        // a `HeaderPickerEntry`.
        HeaderPickerEntry entry = (HeaderPickerEntry) entries.get(i);
        viewHolder.titleView.setText(entry.title);
      }
    }

    @Override
    public int getItemViewType(int i) {
      boolean isHeader = entries.get(i).isHeader();
      // -1 is never a valid position, so it cannot be mistaken for a header's type.
      return isHeader ? i : -1; // -1 indicates a non-header entry.
    }

    @Override
    public int getItemCount() {
      return entries.size();
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    /**
     * Returns null for header rows; `playFile` depends on that to skip headers while it walks
     * `entries`.
     */
    public File getFile(int i) {
      PickerEntry entry = entries.get(i);
      if (entry.isHeader()) {
        return null;
      }
      FilePickerEntry fileEntry = (FilePickerEntry) entry;
      return fileEntry.file;
    }
  }

  /**
   * Handles the long-tap menu for a folder, where only option 0 (delete) does anything. The list
   * then updates through the directory observer's DELETE event, because nothing here reloads it.
   */
  public static class DirectoryDialogFragment extends DialogFragment {
    LocalLibraryFragment fragment;

    /** The system rebuilds the dialog with this; the library stays its target fragment. */
    public DirectoryDialogFragment() {
    }

    public DirectoryDialogFragment(LocalLibraryFragment fragment) {
      super();
      this.fragment = fragment;
      setTargetFragment(fragment, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The fragment is read back from the target so that it is set even when the system rebuilt
      // this dialog through the no-argument constructor.
      fragment = (LocalLibraryFragment) getTargetFragment();
      final String fileName = getArguments().getString("fileName");
      final File file = new File(fileName);

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(file.getName())
        .setItems(R.array.array_directory_options, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // "Delete" was clicked.
            if (which == 0) {
              String path = file.getPath();
              File file = new File(path);
              // `deleteRecursively` requires a directory, and `File.delete` fails on a non-empty
              // one, so the contents are removed first and the folder itself afterwards.
              if (file.isDirectory()) {
                fragment.deleteRecursively(file);
              }
              file.delete();
            }
          }
        });

      return builder.create();
    }
  }

  /**
   * Handles the long-tap menu for a file by option index: 0 deletes, 1 plays the whole folder
   * starting at this file, 2 plays only this file, 3 adds a launcher shortcut and 4 shows file
   * info.
   */
  public static class VideoDialogFragment extends DialogFragment {
    LocalLibraryFragment fragment;

    /** The system rebuilds the dialog with this; the library stays its target fragment. */
    public VideoDialogFragment() {
    }

    public VideoDialogFragment(LocalLibraryFragment fragment) {
      super();
      this.fragment = fragment;
      setTargetFragment(fragment, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      fragment = (LocalLibraryFragment) getTargetFragment();
      final String fileName = getArguments().getString("fileName");
      final File file = new File(fileName);

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      builder.setTitle(file.getName())
        .setItems(R.array.array_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // "Delete" was clicked.
              if (which == 0) {
                String path = file.getPath();
                File file = new File(path);
                if (file.isDirectory()) {
                  fragment.deleteRecursively(file);
                }
                file.delete();
              } else if (which == 1) {
                // Queues all media files in the folder, not just this one.
                fragment.playFile(file.getName());
              } else if (which == 2) {
                // Open only this file in the player.
                if (LocalFileUtils.isMediaFile(fileName)) {
                  startActivity(fragment.createPlayerIntent(fileName));
                } else {
                  fragment.snackbarFactory.createSnackbar(R.string.error_unsupported_file_extension,
                    Snackbar.LENGTH_LONG).show();
                }
              } else if (which == 3) {
                // Create shortcut to play directly in player.
                String path = file.getPath();
                // The shortcut opens the player directly on this path. Its label is
                // `nameWithoutExtension` of the path with each underscore turned into a space.
                Intent shortcutIntent = fragment.createPlayerIntent(path);
                Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                NullCheck.checkNotNull(path);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, StringHelpers.nullToEmpty(
                  FileNames.nameWithoutExtension(path).replaceAll("_", " ")));
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                  Intent.ShortcutIconResource.fromContext(fragment.getActivity(),
                    R.mipmap.ic_launcher));
                // The shortcut request is sent as a broadcast with the launcher's install-shortcut
                // action.
                fragment.getActivity().sendBroadcast(addIntent);
              } else if (which == 4) {
                // Display file info dialog box.
                DialogFragment info = new InfoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fileName", file.getPath());
                info.setArguments(bundle);
                info.show(getFragmentManager(), "dialog");
              }
            }
          });

      return builder.create();
    }
  }

  /**
   * Whatever thread calls this does the listing, sorting and PMA snackbar: the UI thread from view
   * creation and refresh, the observer thread for file events. Only the adapter update is posted
   * to the UI thread.
   */
  void loadEntries() {
    LocalFileUtils.ensureDirectory(LocalFileUtils.getContentDir());
    // A folder that no longer exists lists as empty.
    File[] files = new File(LocalFileUtils.getContentDir(), prefix).listFiles();
    // `listFiles` returns null for a folder that is missing or unreadable, and that becomes an
    // empty list.
    final ArrayList<File> fileList =
      new ArrayList<>(files != null ? Arrays.asList(files) : Collections.<File>emptyList());
    // The header loop below expects all folders to come before other files, and it calls
    // `checkState(!foundFiles)` when it reaches a folder.
    Collections.sort(fileList, new FoldersBeforeFilesComparator());

    // Check for PMA downloads. If we find one, notify the user.
    for (File file : fileList) {
      // At most one snackbar is shown per load, for the first name containing "-PMA-". Each reload
      // that finds such a name shows it again.
      if (file.getName().contains("-PMA-")) {
        Snackbar snackbar = snackbarFactory.createSnackbar(R.string.pma_downloaded_snackbar_text,
          Snackbar.LENGTH_INDEFINITE);
        // The action does nothing itself; it gives the indefinite snackbar a button, and tapping
        // the action dismisses the snackbar.
        snackbar.setAction("OK", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
          }
        });
        snackbar.show();
        break;
      }
    }

    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        NullCheck.checkNotNull(fileList);
        // The fragment's own copy of the sorted listing becomes the adapter's `files`.
        adapter.files = ListCopier.copyOf(fileList);

        // Construct header entries. This relies on the fact that the files list is sorted with
        // folders occurring before any other file types.
        Context context = adapter.fragment.getActivity();
        List<PickerSectioner.SectionHeader> headers = new ArrayList<>();
        boolean foundDirectories = false;
        boolean foundFiles = false;
        // `idx` is each file's position in the combined list, headers included. For folders A and
        // B followed by file c, the headers land at 0 and 3, giving Folders, A, B, Files, c.
        int idx = 0;
        for (int i = 0; i < adapter.files.size(); i++) {
          File file = adapter.files.get(i);
          if (file.isDirectory() && !foundDirectories) {
            NullCheck.checkState(!foundFiles);
            // This is the beginning of the folders listed.
            PickerSectioner.SectionHeader header = new PickerSectioner.SectionHeader(idx,
                context.getResources().getString(R.string.file_list_header_folders));
            headers.add(header);
            // The extra step accounts for the folder header just inserted. The file header needs
            // no such step because no later header's position depends on it.
            idx++;
            foundDirectories = true;
          } else if (!file.isDirectory() && !foundFiles) {
            PickerSectioner.SectionHeader header = new PickerSectioner.SectionHeader(idx,
                context.getResources().getString(R.string.file_list_header_files));
            headers.add(header);
            foundFiles = true;
          }
          idx++;
        }

        // Header positions computed above are combined with the files to form the list the
        // RecyclerView shows.
        adapter.entries = ListCopier.copyOf(EntriesListCreator.createEntries(adapter.files, headers));

        // Notify observers that the data changed.
        adapter.observable.notifyChanged();
        // Ends the refresh indicator after every load, including loads triggered by file events.
        swipeRefresh.setRefreshing(false, false);
      }
    });
  }

  /**
   * Asks for confirmation before removing everything under the content directory.
   */
  public static class ConfirmDeleteAllDialogFragment extends DialogFragment {
    LocalLibraryFragment fragment;

    /** The system rebuilds the dialog with this; the library stays its target fragment. */
    public ConfirmDeleteAllDialogFragment() {
    }

    public ConfirmDeleteAllDialogFragment(LocalLibraryFragment fragment) {
      super();
      this.fragment = fragment;
      setTargetFragment(fragment, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Restored from the target fragment so that a dialog rebuilt by the system still reaches the
      // library.
      fragment = (LocalLibraryFragment) getTargetFragment();
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      // Returns the dialog builder.
      return builder.setMessage(R.string.alert_dialog_delete_all_message)
          .setPositiveButton(R.string.alert_dialog_delete,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  // Only the contents are removed; the content directory itself remains. The
                  // prefix returns to the top level because the current subfolder no longer
                  // exists, and the top level's fragment shows again with its title and watcher.
                  fragment.deleteRecursively(LocalFileUtils.getContentDir());
                  fragment.prefix = "";
                  fragment.getFragmentManager()
                      .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
              })
          .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              // User cancelled the dialog.
            }
          })
          .create();
    }
  }

  /**
   * Play the content that the user selected.
   * @param fileName The name of the file that the user chose to play.
   */
  void playFile(String fileName) {
    // With nothing listed, playback is refused. A null name skips the extension check, and
    // playback then starts at index 0.
    if (adapter.entries.size() == 0) {
      snackbarFactory.createSnackbar(R.string.error_no_videos, Snackbar.LENGTH_LONG).show();
    } else if (fileName == null || LocalFileUtils.isMediaFile(fileName)) {
      // If the item that was clicked is a file, queue up the entire list for playback and start
      // playback at the item that the user chose.
      int index = 0;
      // Headers, folders and non-media files are skipped. If `isMediaFile` accepts a.mp4 and b.mp4
      // but not notes.txt, a folder listing a.mp4, notes.txt, b.mp4 with b.mp4 chosen queues two
      // URIs and starts at index 1.
      ArrayList<Uri> fileUris = new ArrayList<>(adapter.entries.size());
      for (int i = 0; i < adapter.entries.size(); i++) {
        File file = adapter.getFile(i);
        if (file != null && LocalFileUtils.isMediaFile(file.getName())) {
          if (file.getName().equals(fileName)) {
            // The index counts only queued media files, not entry positions. Names within one
            // folder are unique, so at most one file matches.
            index = fileUris.size();
          }
          fileUris.add(Uri.fromFile(file));
        }
      }
      // A folder that holds only folders or unsupported files reports an error instead of opening
      // the player.
      if (!fileUris.isEmpty()) {
        startActivity(PlayerIntentUtil.createPlayerIntentForList(getActivity(), fileUris, index));
      } else {
        snackbarFactory.createSnackbar(R.string.error_no_supported_video_files_found,
          Snackbar.LENGTH_LONG).show();
      }
    } else {
      snackbarFactory.createSnackbar(R.string.error_unsupported_file_extension,
          Snackbar.LENGTH_LONG).show();
    }
  }

  /**
   * Recursively deletes the contents of a folder.
   * @param file the folder whose contents need to be deleted.
   */
  void deleteRecursively(File file) {
    // `listFiles` below is only meaningful on a directory, so any other argument is rejected.
    NullCheck.checkArgument(file.isDirectory());

    // Works depth-first so each subfolder is already empty when its `delete` runs. The folder
    // passed in is left in place, which is why the dialogs delete it separately.
    for (File inner : file.listFiles()) {
      if (inner.isDirectory()) {
        deleteRecursively(inner);
      }
      inner.delete();
    }
  }

  /**
   * Creates a playback intent for a local file.
   * @param uriPath The path of the file to play.
   * @return An intent to open the player.
   */
  Intent createPlayerIntent(String uriPath) {
    // Turns a plain path into a file URI for the player intent; callers pass either a full path or
    // a name.
    File file = new File(uriPath);
    return PlayerIntentUtil.createPlayerIntent(getActivity(), Uri.fromFile(file));
  }

  /**
   * Allows the host activity to listen and react to path changes.
   */
  public interface OnPathChangedListener {
    /**
     * Invoked when the user navigates to another content path.
     */
    public void onPathChanged(String path);

    /**
     * Invoked when the fragment starts, with the path currently being displayed.
     */
    public void onPathRestored(String path);
  }
}
