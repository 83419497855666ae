/*
 * Ties a list of items to a VR view. The UI thread opens each item in showItem and releases it in
 * releaseItem, queueing the GL half of each onto the view's thread, where ItemRenderer initialises
 * or frees it once a surface exists. Each frame reads the head pose, feeds external sync and the
 * current player, refreshes the shown duration and position, and then runs the render pipeline.
 * Playback controls call back to play, pause, seek or step through the list, which wraps round at
 * both ends.
 */
package com.google.vr.jump.preview.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.SnackbarFactory;
import com.google.vr.jump.preview.common.UriUtils;
import com.google.vr.jump.preview.common.VideoUtils;
import com.google.vr.jump.preview.externalsync.ExternalSyncService$SyncEventListener;
import com.google.vr.jump.preview.externalsync.SyncSessionManager;
import com.google.vr.jump.preview.externalsync.SyncSessionManagerFactory;
import com.google.vr.jump.preview.externalsync.TimeCode;
import com.google.vr.jump.preview.externalsync.TimeCodeListener;
import com.google.vr.jump.preview.model.SphericalMetadata;
import com.google.vr.jump.preview.player.playbackcontrols.PlaybackControls;
import com.google.vr.jump.preview.player.playbackcontrols.VrPlaybackControls;
import com.google.vr.jump.preview.player.renderer.DelegateRenderer;
import com.google.vr.jump.preview.player.renderer.FrameRateLoggingRenderer;
import com.google.vr.jump.preview.player.renderer.ListDelegateRenderer;
import com.google.vr.jump.preview.player.renderer.RenderOptions;
import com.google.vr.jump.preview.player.renderer.Renderer;
import com.google.vr.jump.preview.player.renderer.SphereRenderer;
import com.google.vr.jump.preview.player.renderer.WidgetRenderer;
import com.google.vr.jump.preview.player.texture.BitmapTexture;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.jump.preview.player.videoplayer.PlaybackMetricsLogger;
import com.google.vr.jump.preview.player.videoplayer.SimpleVideoPlayer;
import com.google.vr.jump.preview.player.videoplayer.TrackRendererFactory;
import com.google.vr.jump.preview.player.videoplayer.UriBasedMultiFormatAudioTrackRendererFactory;
import com.google.vr.jump.preview.player.videoplayer.VideoPlayer;
import com.google.vr.jump.preview.player.videoplayer.walle.WalleVideoPlayer;
import com.google.vr.jump.preview.player.widget.EventManager;
import com.google.vr.libraries.gl.GlThreadScheduler;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.GvrViewerParams;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.ScreenParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.Duration;

/**
 * Plays a list of media files, from the one at the intent's index, on a sphere in VR: a photo
 * from its bitmap, every other file through a video player. The UI thread owns the list and the
 * video player; the VR view's thread draws the frames and does the GL work.
 */
public class PlayerActivity extends Activity
    implements GvrView.FrameRenderer, PlaybackControls.OnPlaybackListener {
  private static final String TAG = PlayerActivity.class.getSimpleName();
  List<Uri> uris;
  int index;
  GvrView gvrView;
  /** Runs work on the view's thread. */
  private GlThreadScheduler glScheduler;
  VrPlaybackControls controls;
  EventManager eventManager;
  private SnackbarFactory snackbarFactory;
  /** Draws the current item; set on the view's thread. */
  final DelegateRenderer mediaRenderer = new DelegateRenderer();
  /**
   * The whole frame pipeline, built once in onCreate and driven only by the view's callbacks.
   */
  private Renderer renderer;
  /** The current video's player and its logger; the player is null for a photo. */
  volatile VideoPlayer videoPlayer;
  PlaybackMetricsLogger metricsLogger;
  Texture texture;
  /** Where the video was when the activity paused. */
  private long resumePositionMs;
  /** External sync while resumed with its setting on; null otherwise. */
  private volatile SyncSessionManager syncManager;

  // Owned by the view's thread.
  private boolean surfaceCreated;
  /**
   * The last player whose playback info was logged, so that each player is logged only once.
   */
  private VideoPlayer loggedPlayer;
  /**
   * MIN_VALUE matches no real duration or position, so the first frame of each video always
   * updates the controls.
   */
  private long shownDurationMs = Long.MIN_VALUE;
  private long shownPositionMs = Long.MIN_VALUE;
  /**
   * Reused every frame rather than allocated inside onNewFrame.
   */
  private final float[] eulerAngles = new float[3];

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    ArrayList<Uri> list = intent.getParcelableArrayListExtra(PlayerIntentUtil.EXTRA_URIS);
    // Without the list extra, as with an intent from createPlayerIntent, only the intent's data is
    // played, and index then defaults to 0.
    uris = list != null ? list : Collections.singletonList(intent.getData());
    index = intent.getIntExtra(PlayerIntentUtil.EXTRA_INDEX, 0);

    gvrView = new GvrView(this);
    setContentView(gvrView);
    snackbarFactory = new SnackbarFactory(gvrView);
    // The controls queue their set-up on the view's thread, so they are made before it starts.
    glScheduler = new GlThreadScheduler() {
      @Override
      public void runOnGlThread(Runnable runnable) {
        gvrView.queueEvent(runnable);
      }
    };
    controls = new VrPlaybackControls(this, glScheduler);
    controls.setPlaybackListener(this);
    eventManager = new EventManager(controls, this, gvrView);
    gvrView.setOnTouchListener(eventManager);
    // A tap that no widget takes shows or hides the controls.
    gvrView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        controls.hide();
      }
    });
    // Combined in this order: the current item, the controls' widgets, then frame-rate logging.
    renderer = new ListDelegateRenderer(Arrays.asList(
        mediaRenderer, new WidgetRenderer(controls), new FrameRateLoggingRenderer()));
    // Set last, once everything that the frame callbacks read has been created.
    gvrView.setRenderer(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    gvrView.onResume();
    // Reopens the item released in onPause; for a video this seeks back to resumePositionMs.
    showItem();
    // Time codes come on the MIDI port's thread, errors may too.
    syncManager = SyncSessionManagerFactory.create(this,
        new TimeCodeListener() {
          @Override
          public void onTimeCode(final TimeCode timeCode) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Each time code becomes a seek to that time on the UI thread, the same path a
                // seek from the controls takes.
                onInfoChanged(new Duration(timeCode.getTime()));
              }
            });
          }
        },
        new ExternalSyncService$SyncEventListener() {
          @Override
          public void onDeviceConnected() {
            // No thread hop here, because onDeviceConnected is delivered on the main thread.
            snackbarFactory
                .createSnackbar(R.string.external_sync_connected, Snackbar.LENGTH_SHORT).show();
          }

          @Override
          public void onError(Exception e) {
            Log.w(TAG, "External sync failed", e);
            // onError may arrive on the MIDI device's thread, so the snackbar is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                snackbarFactory
                    .createSnackbar(R.string.external_sync_error, Snackbar.LENGTH_LONG).show();
              }
            });
          }
        });
  }

  @Override
  protected void onPause() {
    // Cleared before anything else, so onNewFrame, which reads the field once per frame, stops
    // using this manager.
    final SyncSessionManager manager = syncManager;
    syncManager = null;
    if (manager != null) {
      // Closed on the view's thread, so that no frame is sending the head's orientation meanwhile.
      gvrView.queueEvent(new Runnable() {
        @Override
        public void run() {
          try {
            manager.close();
          } catch (IOException e) {
            Log.w(TAG, "Error closing external sync", e);
          }
        }
      });
    }
    // Stores the video's position and queues the GL release before the view pauses.
    releaseItem();
    gvrView.onPause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    gvrView.shutdown();
    super.onDestroy();
  }

  /** Opens the item at index: its metadata, its texture and, for a video, its player. */
  private void showItem() {
    Uri uri = uris.get(index);
    SphericalMetadata metadata =
        SphericalMetadata.fromUri(uri, this, VideoUtils.getMediaInfo(this, uri));
    RenderOptions renderOptions = new RenderOptions();
    VideoPlayer player = null;
    if (isPhoto(uri)) {
      Bitmap bitmap = BitmapFactory.decodeStream(UriUtils.openInputStream(uri, this));
      // A stream that doesn't decode gives a blank 1 by 1 bitmap, so a photo always has a texture.
      texture = new BitmapTexture(
          bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    } else {
      VideoTexture videoTexture = new VideoTexture(glScheduler);
      texture = videoTexture;
      // Prepared here on the UI thread; playback itself starts only once ItemRenderer has
      // initialised on the view's thread.
      player = createVideoPlayer(uri, metadata, videoTexture, renderOptions);
      player.prepare();
      // Zero on the first show and after move, so only a resume after a pause seeks, for example
      // back to 42000 ms where it stopped.
      if (resumePositionMs > 0) {
        player.seekTo(resumePositionMs);
      }
      // The controls show playing ahead of the real start, which happens later in
      // ItemRenderer.initialize.
      controls.setState(PlaybackControls.State.PLAYING);
    }
    // Published only after prepare, so onNewFrame never sees a player that hasn't been prepared.
    videoPlayer = player;
    final Renderer item =
        new ItemRenderer(texture, player, new SphereRenderer(texture, metadata, renderOptions));
    // Before the surface exists, initialize isn't called here; surfaceCreated is read and written
    // only on the view's thread, so this check can't race onSurfaceCreated.
    gvrView.queueEvent(new Runnable() {
      @Override
      public void run() {
        mediaRenderer.delegate = item;
        if (surfaceCreated) {
          item.initialize();
        }
      }
    });
  }

  /** The one place where a video's player is made; rotated videos turn the render matrix. */
  private VideoPlayer createVideoPlayer(Uri uri, SphericalMetadata metadata,
      VideoTexture videoTexture, RenderOptions renderOptions) {
    metricsLogger = new PlaybackMetricsLogger(this);
    TrackRendererFactory audioFactory = new UriBasedMultiFormatAudioTrackRendererFactory(uri, this);
    // The URI alone picks the player class, and only that first kind gets renderOptions, the same
    // object the item's SphereRenderer holds.
    if (WalleVideoPlayer.isWalleVideo(uri)) {
      return new WalleVideoPlayer(uri, metadata, videoTexture, audioFactory, this, snackbarFactory,
          metricsLogger, renderOptions);
    }
    return new SimpleVideoPlayer(uri, metadata, videoTexture, audioFactory, this, snackbarFactory,
        metricsLogger);
  }

  /** Releases the video player now and the item's GL side on the view's thread. */
  private void releaseItem() {
    VideoPlayer player = videoPlayer;
    videoPlayer = null;
    if (player != null) {
      // Read before release, so that the showItem run by onResume can seek back to it.
      resumePositionMs = player.getCurrentPosition();
      player.release();
    }
    gvrView.queueEvent(new Runnable() {
      @Override
      public void run() {
        // Releases whatever delegate is current when this runs; on a move this event is queued
        // before showItem's, so it frees the old item.
        Renderer item = mediaRenderer.delegate;
        mediaRenderer.delegate = null;
        // Without a surface the item was never initialised, so there is nothing to free.
        if (item != null && surfaceCreated) {
          item.release();
        }
      }
    });
  }

  private void move(int step) {
    releaseItem();
    // releaseItem has just stored the old item's position; zeroing it makes the next item start
    // from the beginning.
    resumePositionMs = 0;
    // Adding the size keeps the sum from going negative: index 0, step -1 and 3 items give (0 - 1
    // + 3) % 3 = 2, and index 2, step 1 gives 0.
    index = (index + step + uris.size()) % uris.size();
    showItem();
  }

  private static boolean isPhoto(Uri uri) {
    // Decided by extension alone after lower-casing: "Beach.JPG" is a photo, while "clip.mp4" or a
    // name with no extension goes to a video player.
    String name = uri.getLastPathSegment().toLowerCase();
    return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif");
  }

  @Override
  public void onSurfaceCreated() {
    renderer.initialize();
    // Set only after the whole pipeline is initialised; items that showItem queues after this
    // initialise themselves in its queued event.
    surfaceCreated = true;
  }

  @Override
  public void onNewFrame(HeadTransform headTransform) {
    // Written first each frame, so the event manager holds the current head view.
    headTransform.getHeadView(eventManager.eventMatrix, 0);
    // Read once into a local, since onPause may clear the field between the check and the call.
    SyncSessionManager sync = syncManager;
    if (sync != null) {
      // Pitch, yaw, roll.
      headTransform.getEulerAngles(eulerAngles, 0);
      sync.onOrientationChanged(eulerAngles[1], eulerAngles[0], eulerAngles[2]);
    }
    VideoPlayer player = videoPlayer;
    if (player != null) {
      player.updateHeadPose(headTransform);
      ScreenParams screenParams = gvrView.getScreenParams();
      // Logged once per player, and only after the view has screen params.
      if (player != loggedPlayer && screenParams != null) {
        player.logPlaybackInfo(gvrView.getGvrViewerParams(), screenParams);
        loggedPlayer = player;
      }
      long duration = player.getDuration();
      // The controls are updated only when a value changes, not on every frame.
      if (duration != shownDurationMs) {
        shownDurationMs = duration;
        controls.setPrimaryInfo(new Duration(duration));
      }
      long position = player.getCurrentPosition();
      if (position != shownPositionMs) {
        shownPositionMs = position;
        controls.setSecondaryInfo(new Duration(position));
      }
    }
    // The pipeline's per-frame step runs after the player and the controls have been updated.
    renderer.onFrame();
  }

  @Override
  public void onDrawEye(Eye eye) {
    // Both buffers are cleared for each eye before the pipeline draws it.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    renderer.renderEye(eye, gvrView.getGvrViewerParams());
  }

  @Override
  public void onRendererShutdown() {
    renderer.release();
  }

  @Override
  public void onInfoChanged(Duration position) {
    // Ignored for a photo, which has no player.
    if (videoPlayer != null) {
      videoPlayer.seekTo(position.getMillis());
    }
  }

  /** Play was tapped. */
  @Override
  public void onPlaybackStarted() {
    if (videoPlayer != null) {
      videoPlayer.play();
    }
  }

  /** Pause was tapped. */
  @Override
  public void onPlaybackPaused() {
    if (videoPlayer != null) {
      videoPlayer.pause();
    }
  }

  /** Next was tapped. */
  @Override
  public void onNext() {
    move(1);
  }

  /** Previous was tapped. */
  @Override
  public void onPrevious() {
    move(-1);
  }

  /**
   * An item's GL side: its texture and the sphere that shows it. A video's texture updates start
   * with it, and then the video gets its surface and plays.
   */
  private class ItemRenderer implements Renderer {
    private final Texture texture;
    private final VideoPlayer player;
    private final SphereRenderer sphere;

    ItemRenderer(Texture texture, VideoPlayer player, SphereRenderer sphere) {
      this.texture = texture;
      this.player = player;
      this.sphere = sphere;
    }

    @Override
    public void initialize() {
      // A video's texture is fed by its player's updates, while a photo's texture is allocated
      // here.
      if (player != null) {
        player.startTextureUpdates();
      } else {
        texture.allocate();
      }
      sphere.initialize();
      if (player != null) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Skipped when the item was released or replaced before this ran, so a player that is
            // no longer current isn't restarted.
            if (videoPlayer == player) {
              player.attachSurface();
              player.play();
            }
          }
        });
      }
    }

    @Override
    public void release() {
      // Undoes initialize: the sphere first, then the video's texture updates or the photo's
      // texture.
      sphere.release();
      if (player != null) {
        player.stopTextureUpdates();
      } else {
        texture.delete();
      }
    }

    @Override
    public void onFrame() {}

    @Override
    public void renderEye(Eye eye, GvrViewerParams params) {
      sphere.renderEye(eye, params);
    }
  }
}
