/*
 * Decodes an audio track through the base MediaCodec renderer, hands each decoded output buffer to
 * an AudioProcessor and writes the processed 16-bit PCM to an AudioSink, while also serving as the
 * playback clock. onInputFormatChanged records channel count, rawness and sample rate, and
 * onOutputFormatChanged then builds the processor, the reusable input buffer and the sink
 * configuration from them. processOutputBuffer initializes the sink on first use, queues decoded
 * bytes into the processor and calls feedAudioTrack, which drains processed blocks into the sink;
 * render drains again after each base pass. Seeking and disabling flush the processor, and seeking
 * also resets the position bookkeeping used to timestamp writes.
 */
package com.google.vr.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.AudioSink;
import unnamed.AudioTrackInitializationException;
import unnamed.AudioTrackWriteException;
import unnamed.BaseAudioRenderer;
import unnamed.DecoderQueryException;
import unnamed.DrmSessionManager;
import unnamed.ExoPlaybackException;
import unnamed.ExoPlayers;
import unnamed.FormatHolder;
import unnamed.MediaClock;
import unnamed.MediaCodecSelector;
import unnamed.MediaCodecSelectors;
import unnamed.NullCheck;
import unnamed.SampleSource;
import unnamed.TrackFormat;

/**
 * Decodes audio, processes it with an {@link AudioProcessor} and renders it with an audio track.
 */
@TargetApi(16)
public class ProcessingAudioTrackRenderer extends BaseAudioRenderer implements MediaClock {
	/**
	 * Package-private so the anonymous runnables can reach it; events are posted only when both
	 * eventHandler and this listener are non-null.
	 */
	final ProcessingAudioTrackRenderer$EventListener eventListener;
	private final AudioSink audioSink;
	private AudioProcessorFactory audioProcessorFactory;
	private int sampleRate;
	private boolean rawAudio;
	private int inputChannelCount;
	/**
	 * Null until the first output format change, so every use outside processOutputBuffer checks
	 * it first.
	 */
	private AudioProcessor audioProcessor;
	/**
	 * Frames per channel that the sink fully accepted since the last seek; added to
	 * startPositionUs to timestamp each write.
	 */
	private long writtenFrameCount;
	/**
	 * Zero means no session yet; the first sink initialization stores the returned id, and later
	 * re-initializations reuse it until onDisabled clears it.
	 */
	private int audioSessionId;
	private long currentPositionUs;
	/**
	 * When true, the next sink position is taken as is instead of being clamped to never go
	 * backwards.
	 */
	private boolean resetPosition;
	private long startPositionUs;
	/**
	 * True while inputBuffer holds processed audio the sink has not yet fully accepted.
	 */
	private boolean inputBufferPending;
	private ByteBuffer inputBuffer;

	public ProcessingAudioTrackRenderer(final SampleSource source, final DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, final Handler eventHandler, final ProcessingAudioTrackRenderer$EventListener eventListener, final AudioProcessorFactory audioProcessorFactory) {
		super(source, MediaCodecSelectors.DEFAULT, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener);
		this.eventListener = eventListener;
		this.audioProcessorFactory = NullCheck.checkNotNull(audioProcessorFactory);
		this.audioSessionId = 0;
		audioSink = new AudioSink();
		this.inputBufferPending = false;
	}

	@Override
	protected final MediaClock getMediaClock() {
		// Returning this makes the player read the media time from getPositionUs.
		return this;
	}

	@Override
	protected final boolean supportsFormat(final MediaCodecSelector codecSelector, final TrackFormat format) throws DecoderQueryException {
		String mimeType = format.mimeType;
		if (ExoPlayers.isAudio(mimeType)) {
			// The "audio/x-unknown" type is accepted without a decoder lookup; any other audio
			// type needs the selector to find a decoder.
			if ("audio/x-unknown".equals(mimeType) || codecSelector.selectDecoder(mimeType, false) != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected final void configureCodec(final MediaCodec codec, final boolean codecIsAdaptive, final MediaFormat format, final MediaCrypto crypto) {
		// No output surface and flags 0, so the codec is configured as a decoder producing
		// buffers.
		codec.configure(format, null, crypto, 0);
	}

	@Override
	protected final void onInputFormatChanged(final FormatHolder formatHolder) throws ExoPlaybackException {
		super.onInputFormatChanged(formatHolder);
		// Stored for onOutputFormatChanged, which runs after the codec reports its output format.
		this.inputChannelCount = formatHolder.format.channelCount;
		this.rawAudio = "audio/raw".equals(formatHolder.format.mimeType);
		this.sampleRate = formatHolder.format.sampleRate;
	}

	@Override
	protected final void onOutputFormatChanged(final MediaCodec codec, final MediaFormat format) throws ExoPlaybackException {
		int channelCount = this.inputChannelCount;
		int decoderChannelCount = format.getInteger("channel-count");
		NullCheck.checkArgument(channelCount > 0);
		NullCheck.checkArgument(decoderChannelCount > 0);
		// Raw audio keeps the channel count and sample rate of the track format; decoded audio
		// uses the decoder's reported "channel-count" and "sample-rate" instead.
		if (!this.rawAudio) {
			channelCount = decoderChannelCount;
		}

		if (!this.rawAudio) {
			this.sampleRate = format.getInteger("sample-rate");
		}

		try {
			// Any exception from the factory is reported to the listener on the handler thread and
			// rethrown as an ExoPlaybackException; audioProcessor then keeps its previous value.
			this.audioProcessor = this.audioProcessorFactory.createAudioProcessor(this.sampleRate, 1024, this.inputChannelCount, channelCount);
		} catch (Exception cause) {
			AudioProcessorInitializationException initializationException = new AudioProcessorInitializationException(cause);
			if (this.eventHandler != null && this.eventListener != null) {
				this.eventHandler.post(new Runnable() {
					@Override
					public void run() {
						eventListener.onAudioProcessorInitializationError(initializationException);
					}
				});
			}

			throw new ExoPlaybackException(initializationException);
		}

		// Bytes for 1024 frames of 16-bit samples, e.g. 2 channels give 2 * 1024 * 2 = 4096 bytes.
		int bufferSize = Utils.getBufferSize(1024, this.audioProcessor.getChannelCount());
		// The platform minimum for one 16-bit channel, scaled by the processor's channel count.
		int minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * this.audioProcessor.getChannelCount();
		int trackBufferSize = bufferSize;
		// Below API 21 the track buffer is raised to at least that minimum; from API 21 on, the
		// 1024-frame size is used as is.
		if (Utils.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
			trackBufferSize = Math.max(bufferSize, minBufferSize);
		}

		// Sized for two channels (4096 bytes) and little-endian to match 16-bit PCM; any block
		// pending from an earlier processor is dropped on the next line.
		this.inputBuffer = ByteBuffer.allocateDirect(Utils.getBufferSize(1024, 2)).order(ByteOrder.LITTLE_ENDIAN);
		this.inputBufferPending = false;
		this.audioSink.configure("audio/raw", this.audioProcessor.getChannelCount(), this.sampleRate, AudioFormat.ENCODING_PCM_16BIT, trackBufferSize);
	}

	@Override
	protected final void onStarted() {
		super.onStarted();
		// The sink starts playing after the base renderer starts; on stop it is paused before the
		// base renderer stops.
		this.audioSink.play();
	}

	@Override
	protected final void onStopped() {
		this.audioSink.pause();
		super.onStopped();
	}

	@Override
	protected final boolean isEnded() {
		// Playback has ended only once decoding has ended and the sink has drained all queued
		// audio.
		return super.isEnded() && !this.audioSink.hasPendingData();
	}

	@Override
	protected final boolean isReady() {
		return this.audioSink.hasPendingData();
	}

	@Override
	public final long getPositionUs() {
		// Long.MIN_VALUE means the sink has no position yet, so the last known position is
		// returned unchanged.
		long positionUs = this.audioSink.getCurrentPositionUs(this.isEnded());
		if (positionUs != Long.MIN_VALUE) {
			// Clamps against going backwards unless a reset is pending, e.g. current 500000 and
			// sink 499000 stays 500000, but after a seek to 0 a sink value of 1000 is taken
			// directly.
			this.currentPositionUs = this.resetPosition ? positionUs : Math.max(this.currentPositionUs, positionUs);
			this.resetPosition = false;
		}

		return this.currentPositionUs;
	}

	@Override
	protected final void onDisabled() {
		// The processor may still be null if the renderer is disabled before any output format
		// arrived.
		if (this.audioProcessor != null) {
			this.audioProcessor.flush();
			this.inputBufferPending = false;
		}

		this.audioSessionId = 0;

		// The finally block lets the base renderer disable even if releasing the sink throws.
		try {
			this.audioSink.release();
		} finally {
			super.onDisabled();
		}
	}

	@Override
	protected final void seekTo(long positionUs) throws ExoPlaybackException {
		super.seekTo(positionUs);
		// Flushing drops processed audio from before the seek, and clearing inputBufferPending
		// stops a stale block from being written.
		if (this.audioProcessor != null) {
			this.audioProcessor.flush();
			this.inputBufferPending = false;
		}

		this.audioSink.reset();
		this.resetPosition = true;
		this.startPositionUs = positionUs;
		this.currentPositionUs = positionUs;
		// Timestamps restart from the seek target, since the next write computes startPositionUs
		// plus frames written from here.
		this.writtenFrameCount = 0L;
	}

	@Override
	public final void handleMessage(int messageType, Object message) throws ExoPlaybackException {
		switch (messageType) {
			case 1:
				// Message type 1 carries a Float volume and type 2 carries PlaybackParams; the
				// casts throw if another type arrives.
				this.audioSink.setVolume(((Float) message).floatValue());
				break;
			case 2:
				this.audioSink.setPlaybackParams((PlaybackParams) message);
				break;
			default:
				super.handleMessage(messageType, message);
		}

	}

	@Override
	protected final void render(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady) throws ExoPlaybackException {
		super.render(positionUs, elapsedRealtimeUs, sourceIsReady);
		// Draining here keeps processed audio flowing into the sink on passes where the decoder
		// yields no output buffer.
		this.feedAudioTrack();
	}

	@Override
	protected final boolean processOutputBuffer(final long positionUs, final long elapsedRealtimeUs, final MediaCodec codec, final ByteBuffer buffer, final MediaCodec.BufferInfo bufferInfo, final int bufferIndex, final boolean shouldSkip) throws ExoPlaybackException {
		boolean processed = shouldSkip;
		// A skipped buffer is released without rendering, counted, and marked as a discontinuity
		// in the sink; true is returned because it is fully handled.
		if (shouldSkip) {
			codec.releaseOutputBuffer(bufferIndex, false);
			counters.skippedOutputBufferCount++;
			this.audioSink.handleDiscontinuity();
		} else {
			if (!this.audioSink.isInitialized()) {
				try {
					// Reusing the stored session id keeps the same audio session when the sink is
					// re-created, e.g. after a seek reset.
					if (this.audioSessionId != 0) {
						this.audioSink.initialize(this.audioSessionId);
					} else {
						this.audioSessionId = this.audioSink.initialize(0);
					}
				} catch (AudioTrackInitializationException exception) {
					if (this.eventHandler != null && this.eventListener != null) {
						this.eventHandler.post(new Runnable() {
							@Override
							public void run() {
								eventListener.onAudioTrackInitializationError(exception);
							}
						});
					}

					throw new ExoPlaybackException(exception);
				}

				if (this.getState() == 3) {
					this.audioSink.play();
				}
			}

			// When the processor cannot take the data yet, the codec buffer is neither released
			// nor counted and false is returned.
			processed = this.audioProcessor.queueInputRange(buffer, bufferInfo.offset, bufferInfo.size);
			if (processed) {
				codec.releaseOutputBuffer(bufferIndex, false);
				counters.renderedOutputBufferCount++;
			}

			// Draining right after queueing frees room in the processor for the next decoded
			// buffer.
			this.feedAudioTrack();
		}

		return processed;
	}

	@Override
	protected final void onOutputStreamEnded() {
		this.audioSink.handleEndOfStream();
	}

	// Writes processed audio to the audio sink until the processor has no more data or the sink is full.
	private void feedAudioTrack() throws ExoPlaybackException {
		// Before the first output format there is no processor and nothing to write.
		if (this.audioProcessor != null) {
			boolean bufferConsumed = false;
			do {
				long presentationTimeUs;
				// A new block is fetched only when none is pending or the previous one was fully
				// written; a partly written block is retried from its current position.
				if (!this.inputBufferPending || bufferConsumed) {
					this.inputBufferPending = this.audioProcessor.queueInput(this.inputBuffer);
					if (!this.inputBufferPending) {
						return;
					}
				}

				// Frames per channel in the block, e.g. limit 4096 with 2 channels gives 4096 / 2
				// / 2 = 1024.
				int frameCount = Utils.bytesToFramesPerChannel(this.inputBuffer.limit(), this.audioProcessor.getChannelCount());
				presentationTimeUs = this.startPositionUs;
				// The timestamp counts this block's frames too, e.g. start 0, 1024 frames already
				// written, 1024 in this block at 48000 Hz gives 2048 * 1000000 / 48000 = 42666 µs.
				presentationTimeUs += Utils.samplesToMicros(frameCount + this.writtenFrameCount, this.sampleRate);
				try {
					int result = this.audioSink.write(this.inputBuffer, this.inputBuffer.position(), this.inputBuffer.limit(), presentationTimeUs);
					// Bit 1 of the result requests a position reset; bit 2 means the whole block
					// was consumed.
					if ((result & 1) != 0) {
						this.resetPosition = true;
					}

					bufferConsumed = (result & 2) != 0;
					if (bufferConsumed) {
						// Only fully written blocks advance writtenFrameCount; a partial write
						// leaves inputBufferPending true and ends the loop, to be resumed on the
						// next call.
						this.writtenFrameCount += frameCount;
					}
				} catch (AudioTrackWriteException exception) {
					if (this.eventHandler != null && this.eventListener != null) {
						this.eventHandler.post(new Runnable() {
							@Override
							public void run() {
								eventListener.onAudioTrackWriteError(exception);
							}
						});
					}

					throw new ExoPlaybackException(exception);
				}
			} while (bufferConsumed);
		}
	}
}
