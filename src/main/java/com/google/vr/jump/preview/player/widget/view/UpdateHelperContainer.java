/*
 * FrameLayout that keeps a reference to an UpdateHelperView in helperView so code holding the
 * container can reach the helper view.
 */
package com.google.vr.jump.preview.player.widget.view;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.NullCheck;

class UpdateHelperContainer extends FrameLayout {
    final UpdateHelperView helperView;

    public UpdateHelperContainer(Context context, UpdateHelperView updateHelperView) {
        super(NullCheck.checkNotNull(context));
        this.helperView = updateHelperView;
    }
}
