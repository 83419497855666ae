/*
 * Drives WalleVideoPlayer through a real PlayerActivity to check that the per-frame rotations
 * carried in H.264 SEI data reach the render matrix, and tests FrameRotationParser on its own. A
 * sample is fed to Robolectric's extractor, and the renderer parses its rotation into
 * rotationsByTimeUs. renderOptions.matrix takes that rotation only once the texture's surface
 * reports a frame and the view's thread draws. frame() stands in for the platform's frame callback
 * and then waits for the view's thread.
 */
package com.google.vr.jump.preview.player.videoplayer.walle;

import static com.google.vr.jump.preview.AppStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.Matrix;

import com.google.vr.jump.preview.AppStart;
import com.google.vr.jump.preview.common.LocalFileUtils;
import com.google.vr.jump.preview.player.PlayerActivity;
import com.google.vr.jump.preview.player.PlayerIntentUtil;
import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.sdk.base.GvrView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WalleVideoPlayerTest {
  private VideoTexture texture;
  private GvrView view;

  /** An H.264 sample: an SEI carrying the rotation vector (x, y, z), then a slice. */
  private static byte[] sample(float x, float y, float z) {
    // 48 bytes is room enough. The content is 7 header bytes, 16 zero bytes, three 4-byte floats,
    // one byte and a 6-byte slice, 42 bytes in all, and copyOf trims the array to that.
    ByteBuffer sample = ByteBuffer.allocate(48);
    sample.put(new byte[] {0, 0, 0, 1, 6, 5, 28}).put(new byte[16]);
    // ByteBuffer is big-endian by default, so the floats are written most significant byte first.
    sample.putFloat(x).putFloat(y).putFloat(z).put((byte) 0x80);
    sample.put(new byte[] {0, 0, 1, 0x65, 0x11, 0x22});
    return Arrays.copyOf(sample.array(), sample.position());
  }

  /** The render matrix for a rotation of angle radians about the z axis. */
  private static float[] expected(float angle) {
    float[] rotation = new float[16];
    float[] flip = new float[16];
    float[] matrix = new float[16];
    Matrix.setRotateM(rotation, 0, (float) Math.toDegrees(angle), 0, 0, 1);
    Matrix.setRotateM(flip, 0, 180, 0, 1, 0);
    // Multiplying flip by rotation applies the z rotation first, then the half turn about y.
    Matrix.multiplyMM(matrix, 0, flip, 0, rotation, 0);
    return matrix;
  }

  @Test
  public void theRenderMatrixFollowsEachFrameRotation() throws Exception {
    File file = AppStart.write(new File(LocalFileUtils.getContentDir(), "spin-walle.mp4"));
    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 32);
    format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
        Uri.fromFile(file), null), format, sample(0, 0, 0.5f));
    ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
        PlayerIntentUtil.createPlayerIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(file)))
        .setup();
    // Fields are read by reflection, so the test needs no accessors on the activity.
    WalleVideoPlayer player = (WalleVideoPlayer) get(controller.get(), "videoPlayer");
    texture = (VideoTexture) get(controller.get(), "texture");
    view = (GvrView) get(controller.get(), "gvrView");
    // The engine hands the renderer its sample, whose rotation waits for its frame.
    for (int i = 0; player.trackRenderer.rotationsByTimeUs.isEmpty(); i++) {
      assertTrue("timed out", i < 1000);
      Thread.sleep(10);
      idle();
    }
    frame();
    assertArrayEquals(expected(0.5f), player.renderOptions.matrix, 1e-6f);

    // A frame with no rotation of its own keeps the last one.
    frame();
    assertArrayEquals(expected(0.5f), player.renderOptions.matrix, 1e-6f);

    byte[] next = sample(0, 0, 1.5f);
    // Feeding the renderer directly gives it the 1.5 rotation, which the next drawn frame takes.
    player.trackRenderer.processInputBuffer(0, ByteBuffer.wrap(next), next.length, false);
    frame();
    assertArrayEquals(expected(1.5f), player.renderOptions.matrix, 1e-6f);
    controller.pause().stop().destroy();
  }

  @Test
  public void theParserReadsTheRotationSeiOnly() {
    FrameRotationParser parser = new FrameRotationParser();
    float[] rotation = new float[3];
    byte[] sample = sample(0.25f, -1, 2);
    assertTrue(parser.parseRotationFromBuffer(sample, sample.length, rotation));
    assertArrayEquals(new float[] {0.25f, -1, 2}, rotation, 0);

    // A slice alone, and a sample cut inside the SEI, carry none.
    byte[] slice = {0, 0, 1, 0x65, 0x11, 0x22, 0x33};
    assertFalse(parser.parseRotationFromBuffer(slice, slice.length, rotation));
    // 30 bytes ends inside the floats, which run from byte 23 up to 35, so the cut sample fails.
    assertFalse(parser.parseRotationFromBuffer(sample, 30, rotation));
    // Failed parses leave the output array as the last success wrote it.
    assertArrayEquals(new float[] {0.25f, -1, 2}, rotation, 0);
  }

  /** A frame reaches the texture's surface, as the platform tells it, and the view's thread takes it. */
  private void frame() throws Exception {
    // The private static hook takes a weak reference to the SurfaceTexture; calling it by
    // reflection posts a frame-available event.
    Method post = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
    post.setAccessible(true);
    post.invoke(null, new WeakReference<>(texture.surfaceTexture));
    // Idling delivers the posted event before the view's thread is checked.
    idle();
    CountDownLatch drawn = new CountDownLatch(1);
    // The latch counts down only after the view's thread has run what was queued before it.
    view.queueEvent(drawn::countDown);
    assertTrue(drawn.await(10, TimeUnit.SECONDS));
  }

  /**
   * Looks up fields declared on the object's own class only; inherited fields are not found.
   */
  private static Object get(Object object, String name) throws Exception {
    Field field = object.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }
}
