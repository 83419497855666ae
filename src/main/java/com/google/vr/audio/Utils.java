/*
 * Static helpers for 16-bit PCM sizes and timing and for ambisonic channel counts; sdkVersion
 * caches the platform API level once when the class loads.
 */
package com.google.vr.audio;

import android.os.Build;

import unnamed.NullCheck;

/**
 * Utility class containing helper methods and constants.
 */
public final class Utils {
	public static final int sdkVersion;

	public static int bytesToFramesPerChannel(int bytes, int channelCount) {
		NullCheck.checkArgument(bytes >= 0);
		NullCheck.checkArgument(channelCount > 0);
		// Each sample is 2 bytes, so bytes must hold whole frames, e.g. 4096 bytes over 2 channels
		// gives 1024 frames.
		NullCheck.checkArgument(bytes % (channelCount * 2) == 0);
		return bytes / channelCount / 2;
	}

	// The size is always computed for 1024 frames per channel.
	public static int getBufferSize(int framesPerChannel, int channelCount) {
		NullCheck.checkArgument(channelCount > 0);
		return channelCount * 1024 * 2;
	}

	public static long samplesToMicros(long sampleCount, int sampleRate) {
		NullCheck.checkArgument(sampleRate > 0);
		// Multiplies before dividing so integer truncation happens once, e.g. 2048 samples at
		// 48000 Hz give 42666 µs.
		return 1000000L * sampleCount / sampleRate;
	}

	public static int getAmbisonicOrder(int channelCount) {
		NullCheck.checkArgument(channelCount > 0);
		// Truncated square root minus one: 4 channels give 1, 9 give 2, 16 give 3.
		return (int) Math.sqrt(channelCount) - 1;
	}

	public static boolean isValidAmbisonicChannelCount(int channelCount) {
		boolean valid = true;
		// Only 4, 9 and 16 channels pass, the counts whose order from getAmbisonicOrder is 1, 2 or
		// 3.
		if (channelCount != 4 && channelCount != 9 && channelCount != 16) {
			valid = false;
		}

		return valid;
	}

	static {
		sdkVersion = Build.VERSION.SDK_INT;
	}
}
