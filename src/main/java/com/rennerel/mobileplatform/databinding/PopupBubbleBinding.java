/*
 * Binds the popup_bubble layout, whose top view is a BubbleRelativeLayout, to typed references for
 * three TextViews. inflate creates the layout and passes its top view to bind. bind finds
 * game_server_title, icon_room_id and room_title in that order and throws naming the first missing
 * id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.ui.gameplay.view.BubbleRelativeLayout;

public final class PopupBubbleBinding implements ViewBinding {
    /**
     * Typed as BubbleRelativeLayout, so getRoot() gives callers that class's own methods without a
     * cast; this binding has no separate root field.
     */
    @NonNull
    private final BubbleRelativeLayout rootView;

    @NonNull
    public final TextView gameServerTitle;

    /**
     * Held as a TextView, so the view with id icon_room_id must be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView iconRoomId;

    @NonNull
    public final TextView roomTitle;

    private PopupBubbleBinding(@NonNull final BubbleRelativeLayout rootView,
            @NonNull final TextView gameServerTitle, @NonNull final TextView iconRoomId,
            @NonNull final TextView roomTitle) {
        this.rootView = rootView;
        this.gameServerTitle = gameServerTitle;
        this.iconRoomId = iconRoomId;
        this.roomTitle = roomTitle;
    }

    @NonNull
    @Override
    public BubbleRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupBubbleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. Otherwise parent may be null and the
     * view stays detached.
     */
    @NonNull
    public static PopupBubbleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(com.rennerel.mobileplatform.R.layout.popup_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBubbleBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = com.rennerel.mobileplatform.R.id.game_server_title;
            final TextView gameServerTitle = ViewBindings.findChildViewById(rootView, id);
            if (gameServerTitle == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.icon_room_id;
            final TextView iconRoomId = ViewBindings.findChildViewById(rootView, id);
            if (iconRoomId == null) {
                break missingId;
            }

            id = com.rennerel.mobileplatform.R.id.room_title;
            final TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
            if (roomTitle == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast throws ClassCastException if
            // the top view is not a BubbleRelativeLayout, and it is checked only after the
            // children are found.
            return new PopupBubbleBinding((BubbleRelativeLayout) rootView, gameServerTitle, iconRoomId,
                    roomTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
