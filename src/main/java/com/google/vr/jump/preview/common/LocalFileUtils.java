/*
 * Reads the content directory name from the app's manifest metadata, then builds and creates that
 * directory under external storage. Also offers file helpers: directory creation, a
 * media-extension test, and recursive removal of a download suffix. initContentDir must run first,
 * because getContentDir builds its path from the name it stores.
 */
package com.google.vr.jump.preview.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

import unnamed.NullCheck;

/**
 * Helper class for reading local files on the device.
 */
public class LocalFileUtils {

  /**
   * Set by initContentDir and read by every later getContentDir call.
   */
  private static String contentDirName;

  public static void initContentDir(Context context) {
    Bundle bundle;
    try {
      bundle = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      contentDirName = bundle.getString("CONTENT_DIR");
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Cannot parse the content directory from AndroidMetadata.xml");
    }
    // A missing CONTENT_DIR key leaves this null and raises the same error as an unknown package
    // name.
    if (contentDirName == null) {
      throw new RuntimeException("Cannot parse the content directory from AndroidMetadata.xml");
    }
  }

  public static File getContentDir() {
    File contentDir = new File(
        Environment.getExternalStorageDirectory(), contentDirName);

    // mkdirs also creates missing parents, and a false result fails the state check.
    if (!contentDir.exists()) {
      NullCheck.checkState(contentDir.mkdirs(), "Cannot create the Jump content directory.");
    }

    return contentDir;
  }

  /**
   * Creates the directory, with any missing parents, when absent. Fails if it cannot be created.
   */
  public static void ensureDirectory(File dir) {
    if (!dir.exists()) {
      NullCheck.checkState(dir.mkdirs(), "Cannot create directory " + dir.getPath());
    }
    // Still fails when the path exists as a plain file.
    NullCheck.checkState(dir.isDirectory(), "Not a directory: " + dir.getPath());
  }

  public static boolean isMediaFile(String newFilename) {
    // The match ignores case: "Clip.MP4" becomes "clip.mp4" and matches ".mp4".
    String newFilenameLower = newFilename.toLowerCase();
    return newFilenameLower.endsWith(".amb") ||
        newFilenameLower.endsWith(".gif") ||
        newFilenameLower.endsWith(".jpg") ||
        newFilenameLower.endsWith(".png") ||
        newFilenameLower.endsWith(".mov") ||
        newFilenameLower.endsWith(".mp4") ||
        newFilenameLower.endsWith(".mkv") ||
        newFilenameLower.endsWith(".wav") ||
        newFilenameLower.endsWith(".webm") ||
        newFilenameLower.endsWith(".vpa");
  }

  /**
   * Renames downloaded files to remove the .csdownload postfix, if present.
   *
   * @param dir downloads directory.
   */
  public static void renameDownloadedFiles(File dir) {
    NullCheck.checkNotNull(dir);
    NullCheck.checkArgument(dir.isDirectory());

    File[] files = dir.listFiles();
    // listFiles returns null on an I/O error, and this check turns that into a failure.
    NullCheck.checkNotNull(files);

    for (File file : files) {
      if (file.isDirectory()) {
        // Recursion covers the whole tree below dir.
        renameDownloadedFiles(file);
      } else {
        String filename = file.getPath();
        // Cuts the full path at the first match, so "/d/a.mp4.csdownload" becomes "/d/a.mp4".
        int index = filename.indexOf(".csdownload");
        if (index != -1) {
          String replacedFilename = filename.substring(0, index);
          File replacedFile = new File(replacedFilename);
          file.renameTo(replacedFile);
        }
      }
    }
  }
}
