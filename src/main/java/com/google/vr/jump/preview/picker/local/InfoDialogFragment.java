/*
 * Builds a dialog listing a video's resolution and duration for the file path passed in the
 * fileName argument. Media details come from VideoUtils.getMediaInfo; when that returns null, the
 * list holds one resource string instead. The strings feed an ArrayAdapter inside a plain
 * ListView, which becomes the view of an AlertDialog titled with the file's name.
 */
package com.google.vr.jump.preview.picker.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.vr.jump.preview.common.MediaInfo;
import com.google.vr.jump.preview.common.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

import unnamed.NullCheck;

/**
 * Dialog to show details about video files from the picker.
 */
public class InfoDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be created with a fileName argument; without one, new File throws.
        String fileName = getArguments().getString("fileName");
        File file = new File(fileName);
        Activity activity = getActivity();
        MediaInfo mediaInfo = VideoUtils.getMediaInfo(activity, Uri.fromFile(file));
        List<String> itemStrings = new ArrayList<>();
        if (mediaInfo == null) {
            itemStrings.add(getResources().getString(2131624006));
        } else {
            NullCheck.checkNotNull(mediaInfo);
            NullCheck.checkNotNull(itemStrings);
            if (mediaInfo.videoFormat != null) {
                itemStrings.add(String.format("Resolution: %d x %d", mediaInfo.getWidth(), mediaInfo.getHeight()));
            }
            // Duration prefers the audio track, then the video track, and stays 0 when neither
            // format has one.
            long durationUs = 0;
            if (mediaInfo.audioFormat != null && mediaInfo.audioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                durationUs = mediaInfo.audioFormat.getLong(MediaFormat.KEY_DURATION);
            } else if (mediaInfo.videoFormat != null && mediaInfo.videoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                durationUs = mediaInfo.videoFormat.getLong(MediaFormat.KEY_DURATION);
            }
            itemStrings.add(String.format("Duration: %s",
                VideoUtils.formatTimestamp(new Duration(durationUs / 1000L))));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, 2130968616, 2131492982, itemStrings);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        return new AlertDialog.Builder(activity).setTitle(file.getName()).setView(listView).create();
    }
}
