package com.google.vr.jump.preview.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.google.vr.jump.preview.common.MediaInfo;
import com.google.vr.jump.preview.common.UriUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NullCheck;

/**
 * Holds metadata about the spherical video file such as the video stereo mode, whether or not the
 * video is spherical, initial view direction, rotation matrix to align the spherical video to the
 * horizon and if the frame should be cropped.
 */
public class SphericalMetadata {

  public boolean isSpherical = true;
  public boolean useFullRange = true;
  public String stitchingSoftware = "";
  public int cropLeft = 0;
  public int yaw = 0;
  public int pitch = 0;
  public int roll = 0;
  public int cropTop = 0;
  public int fullWidth = 0;
  public int fullHeight = 0;
  public int croppedWidth = 0;
  public int croppedHeight = 0;
  public int initialViewYaw = 0;
  public int initialViewPitch = 0;
  public FrameLayout layout = FrameLayout.STEREO_TOP_BOTTOM;
  public Projection projection = Projection.EQUIRECTANGULAR;
  public CropRegion cropRegion = new CropRegion();

  public float[] rotationMatrix = new float[16];

  /**
   * Extracts metadata from an MP4 file and returns as a populated SphericalMetadata object. Note: If
   * the stream cannot be closed, this will return an empty metadata object with default values.
   * Metadata is not read from http and https Uris.
   *
   * @param uri The MP4 file to extract metadata from.
   * @param context Context used to open the file and to query content Uris.
   * @param displayMetadata The Android builtin metadata about the video
   */
  public static SphericalMetadata fromUri(
      Uri uri, Context context, MediaInfo displayMetadata) {
    NullCheck.checkNotNull(uri);
    NullCheck.checkNotNull(context);

    SphericalMetadata metadata;
    // Remote streams are never opened and get default metadata. The filename hints below still
    // apply to them.
    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
      metadata = new SphericalMetadata();
    } else {
      InputStream inputStream =
          new BufferedInputStream(UriUtils.openInputStream(uri, context));

      // A null result means the file has no spherical metadata, so defaults are used.
      String xml = SphericalMetadataMP4.extractMetadata(inputStream);
      if (xml != null) {
        metadata = SphericalMetadataParser.parse(xml);
      } else {
        metadata = new SphericalMetadata();
      }

      // A failed close discards any parsed metadata and falls back to defaults.
      try {
        inputStream.close();
      } catch (IOException e) {
        Log.e("SphericalMetadata", "Error closing stream.", e);
        metadata = new SphericalMetadata();
      }
    }

    // Display dimensions fill only the values still at zero. applyDimensions also rebuilds
    // cropRegion, which a filename crop below can override.
    if (displayMetadata != null) {
      metadata.applyDimensions(displayMetadata.getWidth(), displayMetadata.getHeight());
    }

    String filename;

    // For content Uris, get the display name.
    if (UriUtils.isContentUri(uri)) {
      ContentResolver resolver = context.getContentResolver();
      // The cursor must be non-null. The first row is read without checking the moveToFirst
      // result, so the Uri must resolve to a row.
      Cursor cursor = resolver.query(uri, null, null, null, null);
      NullCheck.checkNotNull(cursor);
      int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
      cursor.moveToFirst();
      filename = cursor.getString(nameIndex);
      cursor.close();
    } else {
      // A Uri without a path has no file name, and so no hints.
      filename = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
    }

    // The filename hint overrides the layout read from the file, for every scheme.
    FrameLayout monoHint = FrameLayout.fromMonoHint(filename);
    if (monoHint != null) {
      metadata.layout = monoHint;
    }

    /*
     * Checks if the file has the pattern like -partial:100:50 then the crop region
     * should be 100x50. Additionally, if the (4th) yaw value is supplied, the horizontal
     * position of the cropped region is offset by that value. For example:
     *
     *   filename-partial:100:50.mp4
     *   filename-partial_100_50.mp4
     *   filename-partial:100:50:0.mp4
     *   filename-partial_100_50_90.mp4
     */
    Pattern cropPattern = Pattern.compile(
        "-partial[_:]([0-9]+\\.?[0-9]*)[_:]([0-9]+\\.?[0-9]*)([_:]([0-9]+\\.?[0-9]*))?");
    Matcher cropMatcher = cropPattern.matcher(filename);

    CropRegion cropRegion = null;
    // Only the first match is used. The numbers are digits with an optional fraction, so they are
    // never negative.
    if (cropMatcher.find()) {
      float width = Float.parseFloat(cropMatcher.group(1));
      float height = Float.parseFloat(cropMatcher.group(2));
      String yawText = cropMatcher.group(4);
      // With a yaw, left is (yaw + width / 2) % 360. For example, width 100, height 50 and yaw 90
      // give left 140 and top 65.
      if (yawText != null) {
        float yaw = Float.parseFloat(yawText);
        float left = (yaw + width / 2) % 360;
        float top = (180 - height) / 2;
        cropRegion = new CropRegion(width, height, left, top);
      } else {
        // Without a yaw, -partial:100:50 gives left 50 and top 65.
        cropRegion = new CropRegion(width, height);
      }
    }

    if (cropRegion != null) {
      metadata.cropRegion = cropRegion;
    }

    return metadata;
  }

  /**
   * All three angles start at zero, so the matrix starts as the identity.
   */
  public SphericalMetadata() {
    computeRotationMatrix();
  }

  /**
   * Update the video dimensions. Dimensions that are already set are kept.
   */
  public final void applyDimensions(int width, int height) {
    // Each dimension is set only while it is still zero, so values parsed from the file win over
    // display dimensions.
    if (croppedWidth == 0) {
      croppedWidth = width;
    }
    if (croppedHeight == 0) {
      croppedHeight = height;
    }
    if (fullWidth == 0) {
      fullWidth = width;
    }
    if (fullHeight == 0) {
      fullHeight = height;
    }
    updateCropRegion();
  }

  /**
   * Angles are in degrees. Call this again after changing yaw, pitch or roll. The result is a 4x4
   * rotation with zero translation and A[15] = 1.
   */
  public final void computeRotationMatrix() {
    double yawR = Math.toRadians(yaw);
    double pitchR = Math.toRadians(pitch);
    double rollR = Math.toRadians(roll);
    float[] A = this.rotationMatrix;

    NullCheck.checkNotNull(A);
    NullCheck.checkArgument(A.length == 16);

    float sinP = (float) Math.sin(pitchR);
    float sinY = (float) Math.sin(yawR);
    float sinR = (float) Math.sin(rollR);
    float cosP = (float) Math.cos(pitchR);
    float cosY = (float) Math.cos(yawR);
    float cosR = (float) Math.cos(rollR);
    A[0] = cosY * cosR;
    A[1] = -cosY * sinR;
    A[2] = sinY;
    A[3] = 0;
    A[4] = sinP * sinY * cosR + cosP * sinR;
    A[5] = -sinP * sinY * sinR + cosP * cosR;
    A[6] = -sinP * cosY;
    A[7] = 0;
    A[8] = -cosP * sinY * cosR + sinP * sinR;
    A[9] = sinP * cosR + cosP * sinY * sinR;
    A[10] = cosP * cosY;
    A[11] = 0;
    A[12] = 0;
    A[13] = 0;
    A[14] = 0;
    A[15] = 1;
  }

  /**
   * Sets the crop region from the ratio of the cropped to the full dimensions.
   */
  public final void updateCropRegion() {
    // Both full dimensions must be non-zero, because float division by zero gives infinity or
    // NaN instead of throwing. When full equals cropped, the region is 360x180.
    float x = (float) this.croppedWidth / this.fullWidth;
    float y = (float) this.croppedHeight / this.fullHeight;
    this.cropRegion = new CropRegion(360 * x, 180 * y);
  }
}
