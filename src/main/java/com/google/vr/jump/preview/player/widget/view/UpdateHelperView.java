/*
 * View subclass that adds nothing beyond passing the context to View.
 */
package com.google.vr.jump.preview.player.widget.view;

import android.content.Context;
import android.view.View;

public class UpdateHelperView extends View {
    public UpdateHelperView(Context context) {
        super(context);
    }
}
