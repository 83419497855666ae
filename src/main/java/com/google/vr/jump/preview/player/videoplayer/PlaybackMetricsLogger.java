/*
 * Collects head-pose snapshots and video stream records in memory. On finish() it puts them into
 * the metrics message, serializes that message into one byte array and writes it to a buffered
 * file stream. initialize() creates fresh collections and tries to open a log file. Because the
 * directory is null, no stream is opened and finish() writes nothing. SimpleVideoPlayer fills
 * metrics and videoStreamInfos directly through package access, and its restartMetrics() calls
 * finish() and then initialize().
 */
package com.google.vr.jump.preview.player.videoplayer;

import android.content.Context;
import android.util.Log;

import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$SnapshotData;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo;
import com.google.vr.sdk.base.HeadTransform;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.NullCheck;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;

/**
 * Collects playback metrics and writes them as a protocol buffer to a log file.
 */
public class PlaybackMetricsLogger {
    private static final String TAG = "PlaybackMetricsLogger";

    // Switch for metrics data logging; not consulted at present.
    private static boolean LOGGING_ENABLED = false;

    private Context context;
    private BufferedOutputStream outputStream;
    /**
     * Package-visible so the player can set the viewer info directly.
     */
    PlaybackMetricsProto$PlaybackMetrics metrics;
    private List<PlaybackMetricsProto$PlaybackMetrics$SnapshotData> snapshots;
    List<PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo> videoStreamInfos;

    public PlaybackMetricsLogger(Context context) {
        this.context = NullCheck.checkNotNull(context);
        initialize();
    }

    /**
     * The three Euler angles of the head pose are stored in the snapshot fields in the order
     * shown: index 1, then 0, then 2. Cloning bucketSizes keeps later changes to the caller's
     * array out of the recorded snapshot.
     */
    public final void recordSnapshot(
            HeadTransform headTransform, int[] bucketSizes, long presentationTimeMicros,
            long estimatedFrameDurationMicros) {
        NullCheck.checkNotNull(headTransform);
        NullCheck.checkNotNull(bucketSizes);

        float[] eulerAngles = new float[3];
        headTransform.getEulerAngles(eulerAngles, 0 /* offset */);
        PlaybackMetricsProto$PlaybackMetrics$SnapshotData snapshot = new PlaybackMetricsProto$PlaybackMetrics$SnapshotData();
        snapshot.rebufferRatio = eulerAngles[1];
        snapshot.averageFps = eulerAngles[0];
        snapshot.sampleDuration = eulerAngles[2];
        snapshot.bucketCounts = bucketSizes.clone();
        snapshot.timestampMicros = presentationTimeMicros;
        snapshot.durationMicros = estimatedFrameDurationMicros;
        snapshots.add(snapshot);
    }

    public final void finish() {
        // With no open stream nothing is written, and the collected data stays in memory until
        // initialize() replaces it.
        if (outputStream != null) {
            metrics.snapshots = snapshots.toArray(new PlaybackMetricsProto$PlaybackMetrics$SnapshotData[snapshots.size()]);
            metrics.streams = videoStreamInfos.toArray(new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[videoStreamInfos.size()]);
            writeMetrics(metrics);
            try {
                outputStream.flush();
            } catch (IOException e) {
                Log.e(TAG, "Unable to flush the metrics data buffer to file.");
            }
            try {
                outputStream.close();
                // Clearing the stream marks the logger as finished, so a repeated finish() does
                // nothing and initialize() passes its check.
                outputStream = null;
            } catch (IOException e) {
                Log.e(TAG, "Unable to close the metrics data output stream.");
            }
        }
    }

    private final void writeMetrics(ProtoMessage message) {
        // The buffer is sized to the exact serialized length, and the whole array is written in
        // one call. A write failure is logged and not rethrown.
        byte[] data = new byte[message.computeSerializedSize()];
        ProtoOutput output = ProtoOutput.newInstance(data, 0, data.length);
        try {
            message.writeTo(output);
            outputStream.write(data);
        } catch (IOException e) {
            Log.e(TAG, "Unable to write metrics data to output stream.");
        }
    }

    final void initialize() {
        // initialize() may only run while no stream is open, that is, before the first use or
        // after finish().
        NullCheck.checkState(outputStream == null);

        metrics = new PlaybackMetricsProto$PlaybackMetrics();
        snapshots = new ArrayList<PlaybackMetricsProto$PlaybackMetrics$SnapshotData>();
        videoStreamInfos = new ArrayList<PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo>();
        // No metrics directory is configured, so no log file is opened.
        File rendererMetricsDir = null;
        // An existing directory is used as is; otherwise the code tries to create it with mkdir().
        if (rendererMetricsDir != null && (rendererMetricsDir.isDirectory() ||
                rendererMetricsDir.mkdir())) {
            Date date = new Date();
            // The timestamp goes down to milliseconds, so each initialize() gets its own file
            // name.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss.SSS");
            String formattedDate = format.format(date);
            String metricsFileName = String.format("playback-metrics-log-%s.pb", formattedDate);
            File metricsLogFile = new File(rendererMetricsDir, metricsFileName);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(metricsLogFile);
                outputStream = new BufferedOutputStream(fileOutputStream);
            } catch (IOException e) {
                // On failure the stream stays null, so finish() later writes nothing.
                Log.e(TAG, "Unable to open stream for logging metrics data. No data will be "
                        + "logged.");
            }
        } else {
            Log.e(TAG, "Unable to create directory for logging metrics data. No data will be "
                    + "logged.");
        }
    }
}
