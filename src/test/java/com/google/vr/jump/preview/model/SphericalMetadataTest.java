/*
 * Builds minimal MP4 files in memory, with a uuid box carrying spherical XML inside the video
 * track, and reads them through SphericalMetadata.fromUri from a file or a content Uri, or passes
 * XML straight to SphericalMetadataParser.parse. The tests check the fields taken from the XML,
 * the defaults kept when the box is absent or its XML is bad, and name hints that take precedence
 * over the XML.
 */
package com.google.vr.jump.preview.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class SphericalMetadataTest {
  /**
   * Only a uuid box whose first sixteen bytes match this table is read; changing one byte makes it
   * ignored, as withoutTheBoxKeepsTheDefaults shows.
   */
  private static final byte[] SPHERICAL_UUID = {
      (byte) 0xff, (byte) 0xcc, (byte) 0x82, 0x63, (byte) 0xf8, 0x55, 0x4a, (byte) 0x93,
      (byte) 0x88, 0x14, 0x58, 0x7a, 0x02, 0x52, 0x1f, (byte) 0xdd};
  /**
   * Each value here differs from the defaults seen in withoutTheBoxKeepsTheDefaults, such as
   * spherical false against true, so every field read shows in the asserts.
   */
  private static final String XML = "<?xml version=\"1.0\"?><rdf:SphericalVideo"
      + " xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
      + " xmlns:GSpherical=\"http://ns.google.com/videos/1.0/spherical/\">"
      + "<GSpherical:Spherical>false</GSpherical:Spherical>"
      + "<GSpherical:ProjectionType>equiangular-cube-map</GSpherical:ProjectionType>"
      + "<GSpherical:StereoMode>left-right</GSpherical:StereoMode>"
      + "<GSpherical:SourceCount>6</GSpherical:SourceCount>"
      + "<GSpherical:Timestamp>1700000000000</GSpherical:Timestamp>"
      + "<GSpherical:InitialViewHeadingDegrees>90</GSpherical:InitialViewHeadingDegrees>"
      + "<GSpherical:CroppedAreaImageWidthPixels>1800</GSpherical:CroppedAreaImageWidthPixels>"
      + "<GSpherical:CroppedAreaImageHeightPixels>900</GSpherical:CroppedAreaImageHeightPixels>"
      + "<GSpherical:FullPanoWidthPixels>3600</GSpherical:FullPanoWidthPixels>"
      + "<GSpherical:FullPanoHeightPixels>1800</GSpherical:FullPanoHeightPixels>"
      + "<GSpherical:CroppedAreaLeftPixels>900</GSpherical:CroppedAreaLeftPixels>"
      + "<GSpherical:CroppedAreaTopPixels>450</GSpherical:CroppedAreaTopPixels>"
      + "</rdf:SphericalVideo>";

  @Test
  public void readsTheXmlOfTheSphericalUuidBox() throws Exception {
    SphericalMetadata metadata = fromFile("clip.mp4", mp4(SPHERICAL_UUID));
    assertEquals(false, metadata.isSpherical);
    assertEquals(Projection.EQUIANGULAR_CUBE_MAP, metadata.projection);
    assertEquals(FrameLayout.STEREO_LEFT_RIGHT, metadata.layout);
    // A heading of 90 degrees turns the sphere a quarter about the vertical axis.
    assertEquals(1f, metadata.rotationMatrix[2], 1e-6f);
    // The crop's width is 1800 / 3600 of 360 degrees, 180, and its height 900 / 1800 of 180
    // degrees, 90.
    assertEquals(180f, metadata.cropRegion.width, 0f);
    assertEquals(90f, metadata.cropRegion.height, 0f);
    // The player's metrics record the cropped size as the stream's.
    assertEquals(1800, metadata.croppedWidth);
    assertEquals(900, metadata.croppedHeight);
    assertEquals(900, metadata.cropLeft);
    assertEquals(450, metadata.cropTop);
  }

  @Test
  public void aContentUriTakesTheHintFromItsDisplayName_aPathlessOneHasNone() {
    Context context = RuntimeEnvironment.getApplication();
    Uri uri = Uri.parse("content://media.test");
    // The resolver serves the MP4 for this Uri, and the cursor answers every column with the
    // display name, so the name hints come from clip-360.mono.mp4.
    shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(mp4(SPHERICAL_UUID)));
    shadowOf(context.getContentResolver()).setCursor(uri, new BaseCursor() {
      @Override public int getColumnIndex(String name) { return 0; }
      @Override public boolean moveToFirst() { return true; }
      @Override public String getString(int column) { return "clip-360.mono.mp4"; }
      @Override public void close() {}
    });
    SphericalMetadata metadata = SphericalMetadata.fromUri(uri, context, null);
    // The projection still comes from the XML, while the mono hint in the name replaces its
    // left-right layout.
    assertEquals(Projection.EQUIANGULAR_CUBE_MAP, metadata.projection);
    assertEquals(FrameLayout.MONO, metadata.layout);
    // A stream without a path has no name to take hints from.
    metadata = SphericalMetadata.fromUri(Uri.parse("https://media.test"), context, null);
    // Nothing is registered for this Uri, and the layout is the top-bottom default.
    assertEquals(FrameLayout.STEREO_TOP_BOTTOM, metadata.layout);
  }

  @Test
  public void withoutTheBoxKeepsTheDefaults() throws Exception {
    byte[] otherUuid = SPHERICAL_UUID.clone();
    // Zeroing the first byte keeps the box and the XML in place but leaves the uuid unrecognised.
    otherUuid[0] = 0;
    SphericalMetadata metadata = fromFile("clip.mp4", mp4(otherUuid));
    assertEquals(true, metadata.isSpherical);
    assertEquals(FrameLayout.STEREO_TOP_BOTTOM, metadata.layout);
    assertEquals(360f, metadata.cropRegion.width, 0f);
  }

  @Test
  public void theNameHintsOverrideTheXml() throws Exception {
    SphericalMetadata metadata = fromFile("clip-partial_100_50_90-360.mono.mp4", mp4(SPHERICAL_UUID));
    assertEquals(FrameLayout.MONO, metadata.layout);
    // The name's partial part sets the crop to 100 by 50 degrees; the expected top, 65, equals
    // (180 - 50) / 2.
    assertEquals(100f, metadata.cropRegion.width, 0f);
    assertEquals(50f, metadata.cropRegion.height, 0f);
    assertEquals(140f, metadata.cropRegion.left, 0f);
    assertEquals(65f, metadata.cropRegion.top, 0f);
  }

  @Test
  public void aValueThatIsNoNumberDropsTheWholeXml() {
    // Only the heading holds >90<, so just that value turns non-numeric, yet layout and projection
    // also come back at their defaults.
    SphericalMetadata metadata = SphericalMetadataParser.parse(
        XML.replace(">90<", ">east<"));
    assertEquals(FrameLayout.STEREO_TOP_BOTTOM, metadata.layout);
    assertEquals(Projection.EQUIRECTANGULAR, metadata.projection);
  }

  private static SphericalMetadata fromFile(String name, byte[] content) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The given name stays the file name, so hints in it reach fromUri through the file Uri.
    File file = new File(context.getFilesDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(content);
    }
    return SphericalMetadata.fromUri(Uri.fromFile(file), context, null);
  }

  /** An MP4 whose media data comes first and whose video track holds a uuid box with the XML. */
  private static byte[] mp4(byte[] uuid) {
    // XML.length() counts chars, which matches the UTF-8 byte count only because the XML is plain
    // ASCII; the body is the sixteen uuid bytes followed by the XML.
    byte[] uuidBody = ByteBuffer.allocate(16 + XML.length()).put(uuid).put(XML.getBytes(StandardCharsets.UTF_8)).array();
    // The 5000-byte mdat comes before moov, so the reader has to skip the media data to reach the
    // track, where the uuid box follows tkhd inside trak.
    return concat(box("ftyp", "isom".getBytes()), box("mdat", new byte[5000]),
        box("moov", concat(box("mvhd", new byte[100]), box("trak", concat(box("tkhd", new byte[84]), box("uuid", uuidBody))))));
  }

  private static byte[] box(String type, byte[] body) {
    // A box of type ftyp with the four body bytes isom is 12 bytes long, and its size field says
    // 12.
    return ByteBuffer.allocate(8 + body.length).putInt(8 + body.length).put(type.getBytes()).put(body).array();
  }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.write(part, 0, part.length);
    }
    return out.toByteArray();
  }
}
