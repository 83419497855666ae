// Stand-in for the media engine's player (outside code): a playback thread of its own prepares the renderers, drives them
// and keeps the clock; states (1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended) and errors reach the listeners on the
// thread that made the player.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each public call except addListener and the getters queues a Command, and the playback thread
 * runs these in order. Whenever no command arrives within 10 ms while the state is 3 or 4, it does
 * one round of work instead. That round takes its position from the first enabled, unended
 * renderer that has a media clock; otherwise it uses its own clock, which advances with elapsed
 * realtime only between startRenderers and stopRenderers. While a seek is still queued,
 * getCurrentPosition returns the requested position. A failing command or round posts the error to
 * the listeners, then disables and releases the renderers and returns to state 1. The
 * playbackState seen on the caller's side only changes when the posted state change runs.
 */
public final class ExoPlayer {
  private interface Command {
    void run() throws ExoPlaybackException;
  }

  private static final long WORK_INTERVAL_MS = 10;
  private final Handler eventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
  private final List<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
  private final LinkedBlockingQueue<Command> commands = new LinkedBlockingQueue<>();
  private final Thread thread = new Thread(new Runnable() {
    @Override
    public void run() {
      runCommands();
    }
  }, "ExoPlayer");
  private final AtomicInteger pendingSeeks = new AtomicInteger();
  private boolean playWhenReady;
  private int playbackState = 1;
  private volatile long seekPositionMs;
  private volatile long positionUs;
  private volatile long durationUs = -1;

  // Owned by the playback thread.
  private TrackRenderer[] renderers = new TrackRenderer[0];
  private final List<TrackRenderer> enabled = new ArrayList<>();
  private int state = 1;
  private boolean playing;
  private boolean started;
  private boolean quit;
  private boolean clockRunning;
  private long clockBaseUs;
  private long clockStartUs;

  ExoPlayer() {
    thread.setDaemon(true);
    thread.start();
  }

  public void addListener(PlayerEventListener listener) {
    listeners.add(listener);
  }

  /** Prepares the renderers that find a track in their source; the others take no part. */
  public void prepare(final TrackRenderer... renderers) {
    commands.add(new Command() {
      @Override
      public void run() throws ExoPlaybackException {
        prepareInternal(renderers);
      }
    });
  }

  public void setPlayWhenReady(final boolean playWhenReady) {
    if (this.playWhenReady != playWhenReady) {
      this.playWhenReady = playWhenReady;
      for (PlayerEventListener listener : listeners) {
        listener.onPlayerStateChanged(playWhenReady, playbackState);
      }
      commands.add(new Command() {
        @Override
        public void run() {
          playing = playWhenReady;
          if (!playing) {
            stopRenderers();
          } else if (state == 4) {
            startRenderers();
          }
        }
      });
    }
  }

  public void seekTo(final long positionMs) {
    seekPositionMs = positionMs;
    pendingSeeks.incrementAndGet();
    commands.add(new Command() {
      @Override
      public void run() throws ExoPlaybackException {
        try {
          seekInternal(positionMs * 1000);
        } finally {
          pendingSeeks.decrementAndGet();
        }
      }
    });
  }

  /** Hands the message to the renderer on the playback thread. */
  public void sendMessage(final TrackRenderer renderer, final int messageType, final Object message) {
    commands.add(new Command() {
      @Override
      public void run() throws ExoPlaybackException {
        renderer.handleMessage(messageType, message);
      }
    });
  }

  public long getCurrentPosition() {
    return pendingSeeks.get() > 0 ? seekPositionMs : positionUs / 1000;
  }

  /** The longest track's duration in milliseconds, -1 while no track tells it. */
  public long getDuration() {
    long duration = durationUs;
    return duration < 0 ? -1 : duration / 1000;
  }

  public void stop() {
    commands.add(new Command() {
      @Override
      public void run() {
        stopInternal();
      }
    });
  }

  /** Releases the renderers and ends the playback thread; the listeners hear nothing more. */
  public void release() {
    commands.add(new Command() {
      @Override
      public void run() {
        stopInternal();
        quit = true;
      }
    });
    try {
      thread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    eventHandler.removeCallbacksAndMessages(null);
  }

  private void runCommands() {
    while (!quit) {
      try {
        Command command = commands.poll(WORK_INTERVAL_MS, TimeUnit.MILLISECONDS);
        if (command != null) {
          command.run();
        } else if (state == 3 || state == 4) {
          doSomeWork();
        }
      } catch (InterruptedException e) {
        return;
      } catch (ExoPlaybackException e) {
        fail(e);
      } catch (RuntimeException e) {
        fail(new ExoPlaybackException(e));
      }
    }
  }

  private void prepareInternal(TrackRenderer[] renderers) throws ExoPlaybackException {
    this.renderers = renderers;
    setState(2);
    long duration = -1;
    for (TrackRenderer renderer : renderers) {
      if (renderer.prepare()) {
        renderer.enable(0);
        enabled.add(renderer);
        duration = Math.max(duration, renderer.getDurationUs());
      }
    }
    if (enabled.isEmpty()) {
      throw new ExoPlaybackException(new IllegalStateException("No renderer plays a track of the media"));
    }
    durationUs = duration;
    setState(3);
  }

  private void doSomeWork() throws ExoPlaybackException {
    long elapsedRealtimeUs = SystemClock.elapsedRealtime() * 1000;
    MediaClock rendererClock = null;
    for (TrackRenderer renderer : enabled) {
      if (rendererClock == null && renderer.getMediaClock() != null && !renderer.isEnded()) {
        rendererClock = renderer.getMediaClock();
      }
    }
    if (rendererClock != null) {
      positionUs = rendererClock.getPositionUs();
      setClock(positionUs);
    } else {
      positionUs = clockPositionUs();
    }
    boolean ended = true;
    boolean ready = true;
    for (TrackRenderer renderer : enabled) {
      renderer.doSomeWork(positionUs, elapsedRealtimeUs);
      ended &= renderer.isEnded();
      ready &= renderer.isEnded() || renderer.isReady();
    }
    if (ended) {
      stopRenderers();
      setState(5);
    } else if (state == 3 && ready) {
      setState(4);
      if (playing) {
        startRenderers();
      }
    } else if (state == 4 && !ready) {
      stopRenderers();
      setState(3);
    }
  }

  private void seekInternal(long positionUs) throws ExoPlaybackException {
    stopRenderers();
    setClock(positionUs);
    this.positionUs = positionUs;
    for (TrackRenderer renderer : enabled) {
      renderer.seekTo(positionUs);
    }
    if (!enabled.isEmpty()) {
      setState(3);
    }
  }

  private void stopInternal() {
    stopRenderers();
    for (TrackRenderer renderer : enabled) {
      renderer.disable();
    }
    for (TrackRenderer renderer : renderers) {
      renderer.release();
    }
    enabled.clear();
    renderers = new TrackRenderer[0];
    setState(1);
  }

  private void fail(final ExoPlaybackException error) {
    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        for (PlayerEventListener listener : listeners) {
          listener.onPlayerError(error);
        }
      }
    });
    try {
      stopInternal();
    } catch (RuntimeException e) {
      setState(1);
    }
  }

  private void startRenderers() {
    if (!started) {
      started = true;
      clockStartUs = SystemClock.elapsedRealtime() * 1000;
      clockRunning = true;
      for (TrackRenderer renderer : enabled) {
        renderer.start();
      }
    }
  }

  private void stopRenderers() {
    if (started) {
      clockBaseUs = clockPositionUs();
      clockRunning = false;
      started = false;
      for (TrackRenderer renderer : enabled) {
        renderer.stop();
      }
    }
  }

  private long clockPositionUs() {
    return clockRunning ? clockBaseUs + SystemClock.elapsedRealtime() * 1000 - clockStartUs : clockBaseUs;
  }

  private void setClock(long positionUs) {
    clockBaseUs = positionUs;
    clockStartUs = SystemClock.elapsedRealtime() * 1000;
  }

  private void setState(final int state) {
    if (this.state != state) {
      this.state = state;
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          playbackState = state;
          for (PlayerEventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
          }
        }
      });
    }
  }
}
