package com.google.vr.jump.preview.player.videoplayer;

import com.google.vr.libraries.gl.GlThread;
import com.google.vr.sdk.base.GvrViewerParams;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.ScreenParams;

/**
 * Controls video playback together with the video texture and the playback metrics logging.
 *
 */
public interface VideoPlayer {

    /**
     * Creates the renderers and the underlying player and prepares playback.
     */
    void prepare();

    /**
     * Seeks to the given position.
     *
     * @param positionMillis The position to seek to, in milliseconds.
     */
    void seekTo(long positionMillis);

    /**
     * Replaces the TrackRendererFactory without having to create a new VideoPlayer. The new
     * factory is used by the next call to prepare().
     *
     * @param trackRendererFactory The factory that creates ExoPlayer track renderers for audio.
     */
    void setRendererFactory(TrackRendererFactory trackRendererFactory);

    /**
     * Records information about the viewer, the screen and the video stream in the playback
     * metrics.
     *
     * @param gvrViewerParams The parameters of the viewer.
     * @param screenParams The parameters of the screen.
     */
    void logPlaybackInfo(
            GvrViewerParams gvrViewerParams, ScreenParams screenParams
    );

    /**
     * Updates the audio orientation from the head pose and records a playback metrics snapshot.
     *
     * @param headTransform transform of the head pose.
     */
    void updateHeadPose(HeadTransform headTransform);

    /**
     * Allocates the video texture.
     *
     * OpenGL-related
     */
    @GlThread
    void startTextureUpdates();

    /**
     * Set the output surface for the video renderer to the surface of the VideoTexture.
     */
    void attachSurface();

    /**
     * Release the video player and finish the playback metrics.
     */
    void release();

    /**
     * Stops the texture from updating by deleting it.
     *
     * OpenGL-related
     */
    @GlThread
    void stopTextureUpdates();

    /**
     * Play the video.
     */
    void play();

    /**
     * Pause the video.
     */
    void pause();

    /**
     * @return The current position in the media that is currently playing
     */
    long getCurrentPosition();

    /**
     * Return the duration of the current media
     */
    long getDuration();

    /**
     * Finishes the current playback metrics and starts collecting new ones.
     */
    void restartMetrics();

}
