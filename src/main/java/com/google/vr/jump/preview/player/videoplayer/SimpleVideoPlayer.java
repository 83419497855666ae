package com.google.vr.jump.preview.player.videoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.vr.audio.Orientation;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$ViewerInfo;
import com.google.vr.jump.preview.common.SnackbarFactory;
import com.google.vr.jump.preview.model.SphericalMetadata;
import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.sdk.base.FieldOfView;
import com.google.vr.sdk.base.GvrViewerParams;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.ScreenParams;

import java.util.concurrent.TimeUnit;

import unnamed.DefaultAllocator;
import unnamed.DefaultDataSource;
import unnamed.DrmSessionManagers;
import unnamed.ExoPlayer;
import unnamed.ExoPlayers;
import unnamed.ExtractorSource;
import unnamed.MediaCodecVideoRenderer;
import unnamed.NullCheck;
import unnamed.SampleSource;
import unnamed.TrackRenderer;

/**
 * An implementation of VideoPlayer that manages a single Exoplayer instance together with a video
 * texture through which it will render video.
 *
 */
public class SimpleVideoPlayer implements VideoPlayer {
    private final Orientation orientation;
    private final Uri videoUri;
    private final SphericalMetadata metadata;
    private TrackRenderer videoRenderer;
    private ExoPlayer exoPlayer;
    private final VideoTexture texture;
    private TrackRendererFactory rendererFactory;
    private final Context context;
    private final SnackbarFactory snackbarFactory;
    private PlaybackMetricsLogger metricsLogger;

    // Bucket values recorded with every playback metrics snapshot.
    private static final int[] defaultIndices = new int[] { 0 };

    /**
     * Constructor for the SimpleVideoPlayer.
     *
     * This constructor does no actual initialization, prepare() needs to be called for the video
     * player to be ready.
     *
     * @param videoUri The video to be played
     * @param texture The VideoTexture instance to render video into
     * @param rendererFactory Factory used to provide an audio renderer (spatialized, ambisonic, or
     * stereo) according to audio content.
     * @param context Context is necessary for ExoPlayer initialization.
     * @param snackbarFactory {@link SnackbarFactory} used for display snackbars if there are issues
     * with spatialization.
     * @param metricsLogger Logger used to write performance metrics.
     */
    public SimpleVideoPlayer(Uri videoUri, SphericalMetadata metadata, VideoTexture texture,
                             TrackRendererFactory rendererFactory, Context context, SnackbarFactory snackbarFactory,
                             PlaybackMetricsLogger metricsLogger) {
        this.videoUri = NullCheck.checkNotNull(videoUri);
        this.metadata = NullCheck.checkNotNull(metadata);
        this.texture = NullCheck.checkNotNull(texture);
        this.rendererFactory = NullCheck.checkNotNull(rendererFactory);
        this.context = NullCheck.checkNotNull(context);
        this.snackbarFactory = NullCheck.checkNotNull(snackbarFactory);
        this.metricsLogger = NullCheck.checkNotNull(metricsLogger);
        // A single Orientation is handed to every audio renderer that prepare() creates, and
        // updateHeadPose() writes into it.
        orientation = new Orientation();
    }

    /**
     * This must run before any method that uses exoPlayer or videoRenderer. Each call builds new
     * renderers, a new ExoPlayer and new listeners.
     */
    @Override
    public final void prepare() {
        // Player events are delivered on the calling thread.
        Handler mainHandler = new Handler();

        DefaultDataSource dataSource = new DefaultDataSource(context, "Courtside Player");
        DefaultAllocator allocator = new DefaultAllocator(65536);

        ExtractorSource extractorSource = new ExtractorSource(
                videoUri, dataSource, allocator, 8388608 /* allocate 128 64kb-buffers */);

        // Video and audio renderers share this one extractor source.
        videoRenderer = createVideoRenderer(context, extractorSource, mainHandler, texture);

        // The audio renderer comes from whichever factory is current. After setRendererFactory(),
        // the replacement factory is used.
        TrackRenderer trackRenderer =
                rendererFactory.createTrackRenderer(extractorSource, mainHandler, orientation);


        // 2 equals the number of renderers passed to prepare() below.
        exoPlayer = ExoPlayers.newPlayer(2,
                0,
                0);

        // Setup our listeners
        exoPlayer.addListener(new LoggerListener());
        // The looper and fallback listeners hold this player and call back into it from player
        // events.
        exoPlayer.addListener(new VideoLooperListener(this));
        // Because every prepare() adds a new fallback listener, a restarted player can fall back
        // again.
        exoPlayer.addListener(new NonSpatialFallbackListener(snackbarFactory, this));

        // Renderer order is video first, then audio.
        exoPlayer.prepare(videoRenderer, trackRenderer);
    }

    /**
     * Creates the video track renderer.
     * @param context The Android context
     * @param extractorSource The video's sample source
     * @param mainHandler The handler for renderer events
     * @param texture The video texture for OpenGL drawing
     * @return a new video renderer.
     */
    protected TrackRenderer createVideoRenderer(Context context, SampleSource extractorSource,
                                             Handler mainHandler, VideoTexture texture) {
        return new MediaCodecVideoRenderer(
                context,
                extractorSource,
                DrmSessionManagers.NO_DRM,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                0,
                mainHandler,
                new MediaCodecVideoTrackRendererEventListener("SimpleVideoPlayer", texture),
                1);
    }

    @Override
    public final void startTextureUpdates() {
        texture.allocate();
    }

    /**
     * Requires prepare() to have set exoPlayer and videoRenderer, and it uses the texture's
     * surfaceTexture.
     */
    @Override
    public final void attachSurface() {
        // Sends the texture's surface to the video renderer.
        exoPlayer.sendMessage(videoRenderer, 1, new Surface(texture.surfaceTexture));
    }

    /**
     * Metrics are finished before the player stops, so the log is written first. Nothing can play
     * again until prepare() builds a new ExoPlayer.
     */
    @Override
    public final void release() {
        metricsLogger.finish();
        exoPlayer.stop();
        exoPlayer.release();
    }

    @Override
    public final void stopTextureUpdates() {
        texture.delete();
    }

    @Override
    public final void play() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public final void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public final long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public final void  seekTo(long position) {
        exoPlayer.seekTo(position);
    }

    @Override
    public final long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public final void restartMetrics() {
        // Finish the current playback metrics and start collecting new ones.
        metricsLogger.finish();
        metricsLogger.initialize();
    }

    @Override
    public final void logPlaybackInfo(GvrViewerParams gvrViewerParams, ScreenParams screenParams) {
        NullCheck.checkNotNull(gvrViewerParams);
        NullCheck.checkNotNull(screenParams);

        // Only the left eye's field of view is recorded.
        FieldOfView fov = gvrViewerParams.getLeftEyeMaxFov();

        PlaybackMetricsProto$PlaybackMetrics$ViewerInfo viewerInfo =
                new PlaybackMetricsProto$PlaybackMetrics$ViewerInfo();
        viewerInfo.yaw = fov.getLeft() + fov.getRight();
        viewerInfo.pitch = fov.getTop() + fov.getBottom();
        viewerInfo.viewportWidth = screenParams.getWidth();
        viewerInfo.viewportHeight = screenParams.getHeight();
        String vendor = gvrViewerParams.getVendor();
        String model = gvrViewerParams.getModel();
        viewerInfo.deviceModel = vendor + " " + model;
        metricsLogger.metrics.viewer = viewerInfo;

        String mimeType = videoUri.toString();
        int width = metadata.croppedWidth;
        int height = metadata.croppedHeight;
        int format;
        // Projections other than these three are recorded as format 0.
        switch (metadata.projection) {
            case EQUIRECTANGULAR:
                format = 1;
                break;
            case EQUIANGULAR_CUBE_MAP:
                format = 2;
                break;
            case EQUIRECTANGULAR_HIGH_LOW:
                format = 3;
                break;
            default:
                format = 0;
                break;
        }

        PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo videoStream =
                new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo();
        videoStream.mimeType = mimeType;
        videoStream.width = width;
        videoStream.height = height;
        PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo projectionInfo =
                new PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo();
        projectionInfo.format = format;
        videoStream.projection = projectionInfo;
        videoStream.startTimeMs = 0;
        videoStream.endTimeMs = 0;

        // Each call adds another stream entry. The list is reset only by initialize().
        metricsLogger.videoStreamInfos.add(videoStream);
    }

    /**
     * Every call adds one snapshot, which is held in memory until the metrics are finished.
     */
    @Override
    public final void updateHeadPose(HeadTransform headTransform) {
        // Keep the audio orientation in line with the head pose.
        float[] quaternion = new float[4];
        headTransform.getQuaternion(quaternion,  0 /* offset */);
        orientation.setQuaternion(quaternion);

        // The playback position is converted from milliseconds to microseconds.
        long timestamp = TimeUnit.MILLISECONDS.toMicros(getCurrentPosition());
        // For example, a position of 1500 ms is recorded as 1500000 microseconds. The logger
        // clones defaultIndices, so the shared static array is never modified.
        metricsLogger.recordSnapshot(headTransform, defaultIndices, timestamp, timestamp);
    }

    @Override
    public final void setRendererFactory(TrackRendererFactory trackRendererFactory) {
        // The new factory takes effect only at the next prepare(); the current audio renderer is
        // unchanged.
        this.rendererFactory = NullCheck.checkNotNull(trackRendererFactory);
    }
}
