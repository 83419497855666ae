// Stand-in for the support library's Snackbar (outside code): a bar with a message and an optional
// action, added at the bottom of the nearest frame that holds the given view. It shows and goes on
// the main thread, whichever thread asks.
package android.support.design.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {
  public static final int LENGTH_INDEFINITE = -2;
  public static final int LENGTH_SHORT = -1;
  public static final int LENGTH_LONG = 0;

  private final ViewGroup parent;
  private final LinearLayout bar;
  private final int duration;
  private final Handler handler = new Handler(Looper.getMainLooper());

  private Snackbar(View view, CharSequence text, int duration) {
    this.parent = findParent(view);
    this.duration = duration;
    bar = new LinearLayout(view.getContext());
    bar.setBackgroundColor(0xFF323232);
    TextView message = new TextView(view.getContext());
    message.setTextColor(0xFFFFFFFF);
    message.setText(text);
    bar.addView(message);
  }

  public static Snackbar make(View view, int resId, int duration) {
    return make(view, view.getResources().getText(resId), duration);
  }

  public static Snackbar make(View view, CharSequence text, int duration) {
    return new Snackbar(view, text, duration);
  }

  /** Adds an action button that runs the listener and dismisses the bar. */
  public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
    Button action = new Button(bar.getContext());
    action.setText(text);
    action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onClick(view);
        dismiss();
      }
    });
    bar.addView(action);
    return this;
  }

  public void show() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);
        parent.addView(bar, params);
        if (duration != LENGTH_INDEFINITE) {
          bar.postDelayed(new Runnable() {
            @Override
            public void run() {
              dismiss();
            }
          }, duration == LENGTH_SHORT ? 1500 : 2750);
        }
      }
    });
  }

  public void dismiss() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        parent.removeView(bar);
      }
    });
  }

  /**
   * Unlike the support library, which returns a CoordinatorLayout first, this stub looks only for
   * frames.
   */
  private static ViewGroup findParent(View view) {
    ViewGroup fallback = null;
    while (view != null) {
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          return (ViewGroup) view;
        }
        fallback = (ViewGroup) view;
      }
      view = view.getParent() instanceof View ? (View) view.getParent() : null;
    }
    return fallback;
  }
}
