package com.quavino.gaming.hex;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.webrtcncg.EglBase;

/** Finds or makes the view the session's video is drawn in. */
public final class RenderViewFactory {

    private RenderViewFactory() {
    }

    public interface RtcRenderView {
        default void init(EglBase eglBase) {
        }

        int getRenderRotateDegrees();

        void setRenderRotateDegrees(int degrees);

        @Nullable
        Point getRenderSize();

        void release();
    }

    /**
     * The container's child of that id when it is a render view; else a RenderContainerView of that
     * id filling the container.
     */
    @NonNull
    public static RtcRenderView create(@NonNull ViewGroup container, int viewId) {
        View found = viewId == 0 ? null : container.findViewById(viewId);
        if (found instanceof RtcRenderView) {
            return (RtcRenderView) found;
        }
        RenderContainerView view = new RenderContainerView(container.getContext());
        view.setId(viewId != 0 ? viewId : View.generateViewId());
        container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
