package com.google.vr.jump.preview.player.widget.view;

public class ViewDrawManager$1 implements Runnable {
    private ViewDrawManager manager;

    public ViewDrawManager$1(ViewDrawManager viewDrawManager) {
        this.manager = viewDrawManager;
    }

    @Override
    public void run() {
        // Redraws only when the view has invalidated regions; otherwise the cached bitmap is kept.
        if (this.manager.view.isDirty()) {
            this.manager.redraw();
        }
    }
}
