package com.google.vr.jump.preview.player.widget.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ViewUtils {
    /** Half-transparent black background with rounded corners. */
    public static Drawable createTranslucentBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Opaque black; setAlpha(128) then lowers it to about half opacity.
        gradientDrawable.setColor(Color.BLACK);
        gradientDrawable.setCornerRadius(5.0f);
        gradientDrawable.setAlpha(128);
        return gradientDrawable;
    }
}
