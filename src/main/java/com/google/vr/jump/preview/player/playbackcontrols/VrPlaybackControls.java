/*
 * Builds a floating VR control panel with a seek row (elapsed label, seek bar, duration label)
 * above a row of previous, pause/play and next buttons, and bridges it between two threads.
 * Widgets are created on the calling thread, but layout, listeners and every later change run on
 * the GL thread through the GlThreadScheduler. User actions picked up on the GL thread are posted
 * to the Activity's UI thread before they reach the OnPlaybackListener. Showing and hiding fade
 * and slide the panel, and the hiding flag tracks an exit animation that is still running.
 */
package com.google.vr.jump.preview.player.playbackcontrols;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.VideoUtils;
import com.google.vr.jump.preview.player.widget.ButtonWidget;
import com.google.vr.jump.preview.player.widget.ButtonWidget$OnClickListener;
import com.google.vr.jump.preview.player.widget.LabelWidget;
import com.google.vr.jump.preview.player.widget.LinearLayout;
import com.google.vr.jump.preview.player.widget.LinearLayout$Arrangement;
import com.google.vr.jump.preview.player.widget.LinearLayout$Axis;
import com.google.vr.jump.preview.player.widget.SeekBarWidget;
import com.google.vr.jump.preview.player.widget.SeekBarWidget$OnSeekListener;
import com.google.vr.jump.preview.player.widget.WidgetGroup;
import com.google.vr.jump.preview.player.widget.animator.Animator.OnCompletedListener;
import com.google.vr.jump.preview.player.widget.animator.AlphaAnimator;
import com.google.vr.jump.preview.player.widget.animator.EaseInInterpolator;
import com.google.vr.jump.preview.player.widget.animator.EaseOutInterpolator;
import com.google.vr.jump.preview.player.widget.animator.OffsetAnimator;
import com.google.vr.jump.preview.player.widget.commons.WidgetState.Visibility;
import com.google.vr.jump.preview.player.widget.view.UiThreadScheduler;
import com.google.vr.libraries.gl.GlThread;
import com.google.vr.libraries.gl.GlThreadScheduler;

import org.joda.time.Duration;

import unnamed.NullCheck;

/**
 * VR implementation of PlaybackControls.
 */
public class VrPlaybackControls extends WidgetGroup implements PlaybackControls {
  /**
   * Read only inside UI-thread runnables; while it is null, clicks and seeks are dropped silently.
   */
  PlaybackControls.OnPlaybackListener listener;
  final UiThreadScheduler uiScheduler;

  private final GlThreadScheduler glScheduler;

  /**
   * One 500 ms clock is shared by all four animators, so fades and slides stay in step.
   */
  private final Duration animationClock = new Duration(500);

  private final AlphaAnimator showAlphaAnimator;
  private final AlphaAnimator hideAlphaAnimator;
  private final OffsetAnimator showOffsetAnimator;
  private final OffsetAnimator hideOffsetAnimator;

  /**
   * Serves both as the start offset of the show animation and as the target of the hide animation,
   * so the panel slides between one unit below its place and its place.
   */
  private static final float[] downVector = {0, -1, 0};

  final WidgetGroup buttonGroup;
  final ButtonWidget previousButton;
  final ButtonWidget pauseButton;
  final ButtonWidget playButton;
  final ButtonWidget nextButton;

  final WidgetGroup seekBarGroup;
  final SeekBarWidget seekBar;
  final LabelWidget currentTimeLabel;
  final LabelWidget durationLabel;

  /**
   * Set by animateOut and cleared only by the hide alpha animator's completion callback, so hide()
   * can tell an exit in progress from a settled panel.
   */
  boolean hiding = false;

  /**
   * Creates a new instance of VrPlaybackControls.
   */
  public VrPlaybackControls(final Activity activity, GlThreadScheduler glScheduler) {
    // The panel is 1.2 wide and 0.5 tall; its two rows are 1.2 by 0.1 and 1.2 by 0.2, leaving 0.2
    // of height for the Y layout to distribute.
    super(1.2f, 0.5f);

    NullCheck.checkNotNull(activity);

    this.glScheduler = NullCheck.checkNotNull(glScheduler);
    showAlphaAnimator = new AlphaAnimator(animationClock, new EaseOutInterpolator(), 1f);
    hideAlphaAnimator = new AlphaAnimator(animationClock, new EaseInInterpolator(), 0f);
    // Activity.runOnUiThread runs the runnable at once when already on the UI thread, and
    // otherwise queues it.
    this.uiScheduler = new UiThreadScheduler() {
      @Override
      public final void post(Runnable runnable) {
        activity.runOnUiThread(runnable);
      }
    };
    showOffsetAnimator =
        new OffsetAnimator(animationClock, new EaseOutInterpolator(), new float[] {0, 0, 0});
    hideOffsetAnimator =
        new OffsetAnimator(animationClock, new EaseInInterpolator(), downVector);

    // Widgets
    seekBar = new SeekBarWidget(0.6f, 0.1f, activity, glScheduler);
    currentTimeLabel = new LabelWidget(0.2f, 0.1f, "", activity, glScheduler);
    durationLabel = new LabelWidget(0.2f, 0.1f, "", activity, glScheduler);
    seekBarGroup = new WidgetGroup(1.2f, 0.1f);

    Bitmap previousBmp = BitmapFactory
        .decodeResource(activity.getResources(), R.drawable.vr_ic_previous);
    Bitmap nextBmp = BitmapFactory.
        decodeResource(activity.getResources(), R.drawable.vr_ic_next);
    Bitmap playBmp = BitmapFactory.
        decodeResource(activity.getResources(), R.drawable.vr_ic_play);
    Bitmap pauseBmp = BitmapFactory.
        decodeResource(activity.getResources(), R.drawable.vr_ic_pause);

    previousButton = ButtonWidget.createButton(0.25f, 0.2f, previousBmp, activity, glScheduler);
    nextButton = ButtonWidget.createButton(0.25f, 0.2f, nextBmp, activity, glScheduler);
    playButton = ButtonWidget.createButton(0.25f, 0.2f, playBmp, activity, glScheduler);
    pauseButton = ButtonWidget.createButton(0.25f, 0.2f, pauseBmp, activity, glScheduler);
    buttonGroup = new WidgetGroup(1.2f, 0.2f);

    // The tree is assembled on the GL thread, so listeners and the first button state exist only
    // after this runnable has run; events before that are not reported.
    this.glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        setPosition(0, 0, -1);
        // Turn by PI/2 degrees (the angles are in degrees) around the y axis and mark the
        // transform for recomputation.
        rotation[0] = 0;
        rotation[1] = (float) Math.PI / 2;
        rotation[2] = 0;
        dirty = true;
        setLayout(new LinearLayout(LinearLayout$Axis.Y, LinearLayout$Arrangement.DISTRIBUTED));

        seekBarGroup.setLayout(new LinearLayout(LinearLayout$Axis.X, LinearLayout$Arrangement.CENTERED));
        seekBarGroup.addWidget(currentTimeLabel);
        seekBarGroup.addWidget(seekBar);
        seekBarGroup.addWidget(durationLabel);
        addWidget(seekBarGroup);

        buttonGroup.setLayout(new LinearLayout(LinearLayout$Axis.X, LinearLayout$Arrangement.CENTERED));
        buttonGroup.addWidget(previousButton);
        buttonGroup.addWidget(pauseButton);
        buttonGroup.addWidget(playButton);
        buttonGroup.addWidget(nextButton);
        addWidget(buttonGroup);

        // The seek position in milliseconds is reported as a Duration on the UI thread.
        seekBar.seekListener = new SeekBarWidget$OnSeekListener() {
          @Override
          public final void onSeek(final int position) {
            uiScheduler.post(new Runnable() {
              @Override
              public void run() {
                if (listener != null) {
                  listener.onInfoChanged(new Duration(position));
                }
              }
            });
          }
        };

        nextButton.clickListener = new UiGlThreadOnClickListener(uiScheduler) {
          @Override
          public final void onClickUi() {
            if (listener != null) {
              listener.onNext();
            }
          }
        };

        previousButton.clickListener = new UiGlThreadOnClickListener(uiScheduler) {
          @Override
          public final void onClickUi() {
            if (listener != null) {
              listener.onPrevious();
            }
          }
        };

        playButton.clickListener = new UiGlThreadOnClickListener(uiScheduler) {
          @Override
          public final void onClickUi() {
            if (listener != null) {
              listener.onPlaybackStarted();
            }
          }

          // Swaps the buttons on the GL thread at once, while the listener is told later on the UI
          // thread.
          @Override
          @GlThread
          public final void onClickGl() {
            updateButtons(State.PLAYING);
          }
        };

        pauseButton.clickListener = new UiGlThreadOnClickListener(uiScheduler) {
          @Override
          public final void onClickUi() {
            if (listener != null) {
              listener.onPlaybackPaused();
            }
          }

          @Override
          @GlThread
          public final void onClickGl() {
            updateButtons(State.PAUSED);
          }
        };
        // Starts in the PLAYING layout, so only the pause button shows until setState or a click
        // changes it.
        updateButtons(State.PLAYING);
      }
    });
  }

  /**
   * Any state other than PLAYING shows the play button, so exactly one of play and pause is
   * visible.
   */
  @GlThread
  final void updateButtons(int newState) {
    if (newState == State.PLAYING) {
      playButton.setVisibility(Visibility.GONE);
      pauseButton.setVisibility(Visibility.VISIBLE);
    } else {
      playButton.setVisibility(Visibility.VISIBLE);
      pauseButton.setVisibility(Visibility.GONE);
    }
  }

  @Override
  public final void setPlaybackListener(OnPlaybackListener playbackListener) {
    this.listener = playbackListener;
  }

  @Override
  public final void setPrimaryInfo(final Duration info) {
    glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        seekBar.setMax(Math.max(0, (int) info.getMillis()));
        durationLabel.setLabelText(VideoUtils.formatTimestamp(info));
      }
    });
  }

  @Override
  public final void setSecondaryInfo(final Duration info) {
    glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        seekBar.setProgress(Math.max(0, Math.min((int) info.getMillis(), seekBar.max)));
        currentTimeLabel.setLabelText(VideoUtils.formatTimestamp(info));
      }
    });
  }

  @Override
  public final void setState(final int state) {
    glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        updateButtons(state);
      }
    });
  }

  @GlThread
  final void animateIn() {
    finishAnimators();
    setOpacity(0f);
    setOffset(downVector[0], downVector[1], downVector[2]);
    setVisibility(Visibility.VISIBLE);
    addAnimator(showAlphaAnimator);
    addAnimator(showOffsetAnimator);
  }

  @GlThread
  final void animateOut() {
    hiding = true;
    finishAnimators();
    setOpacity(1f);
    setOffset(0, 0, 0);
    hideAlphaAnimator.completedListener = new OnCompletedListener() {
      @Override
      public final void onCompleted() {
        setVisibility(Visibility.GONE);
        hiding = false;
      }
    };
    addAnimator(hideAlphaAnimator);
    addAnimator(hideOffsetAnimator);
  }

  @Override
  public final void show() {
    glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        animateIn();
      }
    });
  }

  @Override
  public final void hide() {
    glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        // Acts as a toggle: a visible, settled panel animates out, and a hidden panel, or one
        // already exiting, animates back in.
        if (!hiding && state.visibility == Visibility.VISIBLE) {
          animateOut();
        } else {
          animateIn();
        }
      }
    });
  }

  @Override
  public final void reset() {
    glScheduler.runOnGlThread(new Runnable() {
      @Override
      public void run() {
        setVisibility(Visibility.GONE);
      }
    });
  }

  /**
   * Convenience class that has a callback from the gl thread, but requires callbacks on the ui
   * thread.
   */
  static class UiGlThreadOnClickListener implements ButtonWidget$OnClickListener {
    /**
     * The UI-thread side of a click is always deferred through this scheduler.
     */
    private final UiThreadScheduler uiScheduler;

    public UiGlThreadOnClickListener(UiThreadScheduler scheduler) {
      this.uiScheduler = NullCheck.checkNotNull(scheduler);
    }

    public void onClickUi() {
    }

    @GlThread
    public void onClickGl() {
    }

    @Override
    public final void onClick() {
      uiScheduler.post(new Runnable() {
        @Override
        public void run() {
          onClickUi();
        }
      });
      onClickGl();
    }

  }

  /**
   * Calls animateOut on whatever panel is held in controls.
   */
  class AnimateOutTask implements Runnable {
    private VrPlaybackControls controls;
    @Override
    public void run() {
      controls.animateOut();
    }
  }
}
