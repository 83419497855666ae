package com.google.vr.jump.preview.player.videoplayer;

import android.util.Log;

import com.google.vr.jump.preview.player.texture.VideoTexture;

import unnamed.MediaCodecVideoRenderer;
import unnamed.NullCheck;

/**
 * Gives the video texture the size of the decoded video.
 */
public class MediaCodecVideoTrackRendererEventListener implements MediaCodecVideoRenderer.EventListener {
    private final String tag;
    private final VideoTexture texture;

    public MediaCodecVideoTrackRendererEventListener(String tag, VideoTexture texture) {
        this.tag = NullCheck.checkNotNull(tag);
        this.texture = NullCheck.checkNotNull(texture);
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        Log.d(tag, "Video size " + width + "x" + height);
        texture.width = width;
        texture.height = height;
    }
}
