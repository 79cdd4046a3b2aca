/*
 * Binds the views of the activity_game_play layout to typed final fields, so callers reach them
 * without their own findViewById calls. Callers get an instance through one of the inflate
 * overloads, which inflate the layout and then pass its root to bind, or by calling bind directly
 * on a view tree they already have. bind resolves every required id in a fixed order and builds
 * the binding only when all of them exist. Otherwise it throws a NullPointerException naming the
 * first missing id. The root must be a DrawerLayout, which getRoot returns and which also fills
 * the drawerLayout field.
 */
package com.rennerel.mobileplatform.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
import com.rennerel.mobileplatform.controls.GameSettingMenu;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Every field is
 * final and set once in the private constructor, so a binding never points at a different view
 * tree after it is created.
 */
public final class ActivityGamePlayBinding implements ViewBinding {
    /**
     * Same object as drawerLayout. It is kept private and exposed through getRoot, whose return
     * type is narrowed from View to DrawerLayout.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final GameSettingMenu RLayoutGamePlaySettingMenu;

    @NonNull
    public final GamePlayBottomMenu bottomMenu;

    @NonNull
    public final Button buttonMenu;

    @NonNull
    public final View dot;

    /**
     * Not looked up by id. bind fills it by casting the root itself, so for any binding this field
     * and getRoot() are the same object.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout gameMultiPlayLayer;

    @NonNull
    public final LinearLayout gamePlayMenuWrap;

    @NonNull
    public final LinearLayout gameVsPlayLayer;

    @NonNull
    public final TextView gameVsScore;

    @NonNull
    public final FrameLayout gameWaitFrame;

    @NonNull
    public final ImageView gameWaitlogo;

    @NonNull
    public final TextView giftNum;

    @NonNull
    public final RelativeLayout layoutGamepad;

    /**
     * Typed as the app's BluetoothVisualJoystick, so callers get that class's own members without
     * a cast. bind is where the narrowing happens.
     */
    @NonNull
    public final BluetoothVisualJoystick layoutGamepadCover;

    @NonNull
    public final LinearLayout loadingEmuplay;

    @NonNull
    public final TextView loadingTextEmuplay;

    /**
     * From here on the per-player views come in six suffix sets: 1p, 2p and M1p through M4p. Each
     * set has eight views: an rl container, a name text, a ping text, a pos text, and client, net,
     * vip and slot images.
     */
    @NonNull
    public final TextView player1p;

    @NonNull
    public final TextView player1pPing;

    @NonNull
    public final TextView player2p;

    @NonNull
    public final TextView player2pPing;

    @NonNull
    public final ImageView playerClient1p;

    @NonNull
    public final ImageView playerClient2p;

    @NonNull
    public final ImageView playerClientM1p;

    @NonNull
    public final ImageView playerClientM2p;

    @NonNull
    public final ImageView playerClientM3p;

    @NonNull
    public final ImageView playerClientM4p;

    @NonNull
    public final TextView playerM1p;

    @NonNull
    public final TextView playerM1pPing;

    @NonNull
    public final TextView playerM2p;

    @NonNull
    public final TextView playerM2pPing;

    @NonNull
    public final TextView playerM3p;

    @NonNull
    public final TextView playerM3pPing;

    @NonNull
    public final TextView playerM4p;

    @NonNull
    public final TextView playerM4pPing;

    @NonNull
    public final ImageView playerNet1p;

    @NonNull
    public final ImageView playerNet2p;

    @NonNull
    public final ImageView playerNetM1p;

    @NonNull
    public final ImageView playerNetM2p;

    @NonNull
    public final ImageView playerNetM3p;

    @NonNull
    public final ImageView playerNetM4p;

    @NonNull
    public final TextView playerPos1p;

    @NonNull
    public final TextView playerPos2p;

    @NonNull
    public final TextView playerPosM1p;

    @NonNull
    public final TextView playerPosM2p;

    @NonNull
    public final TextView playerPosM3p;

    @NonNull
    public final TextView playerPosM4p;

    @NonNull
    public final ImageView playerVip1p;

    @NonNull
    public final ImageView playerVip2p;

    @NonNull
    public final ImageView playerVipM1p;

    @NonNull
    public final ImageView playerVipM2p;

    @NonNull
    public final ImageView playerVipM3p;

    @NonNull
    public final ImageView playerVipM4p;

    @NonNull
    public final ProgressBar progressBarEmuplay;

    /**
     * The rl views are the only per-player members typed as layouts. The rest of each set are leaf
     * TextView or ImageView widgets.
     */
    @NonNull
    public final RelativeLayout rl1p;

    @NonNull
    public final RelativeLayout rl2p;

    @NonNull
    public final RelativeLayout rlM1p;

    @NonNull
    public final RelativeLayout rlM2p;

    @NonNull
    public final RelativeLayout rlM3p;

    @NonNull
    public final RelativeLayout rlM4p;

    @NonNull
    public final LinearLayout roomPassword;

    /**
     * Only the widget is held. The binding keeps no copy of its text, so callers read the current
     * value from the view itself.
     */
    @NonNull
    public final EditText setRoomPassword;

    @NonNull
    public final Button setRoomPasswordOk;

    @NonNull
    public final ImageView slot1p;

    @NonNull
    public final ImageView slot2p;

    @NonNull
    public final ImageView slotM1p;

    @NonNull
    public final ImageView slotM2p;

    @NonNull
    public final ImageView slotM3p;

    @NonNull
    public final ImageView slotM4p;

    /**
     * Android's OpenGL ES surface. Nothing in this class sets a renderer or forwards onPause or
     * onResume to it; the binding only holds the reference.
     */
    @NonNull
    public final GLSurfaceView surfaceViewGameplay;

    /**
     * View class from the SVGA player library package imported above. It is held like the rest,
     * with no setup in this class.
     */
    @NonNull
    public final SVGAImageView svga;

    /**
     * Private so that bind is the only way to create a binding, and bind calls it only after every
     * lookup has succeeded. It stores each reference as given and does no checks of its own, so
     * its parameter order must match the argument list in bind's return.
     */
    private ActivityGamePlayBinding(@NonNull DrawerLayout rootView,
            @NonNull GameSettingMenu RLayoutGamePlaySettingMenu, @NonNull GamePlayBottomMenu bottomMenu,
            @NonNull Button buttonMenu, @NonNull View dot, @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout gameMultiPlayLayer, @NonNull LinearLayout gamePlayMenuWrap,
            @NonNull LinearLayout gameVsPlayLayer, @NonNull TextView gameVsScore,
            @NonNull FrameLayout gameWaitFrame, @NonNull ImageView gameWaitlogo, @NonNull TextView giftNum,
            @NonNull RelativeLayout layoutGamepad, @NonNull BluetoothVisualJoystick layoutGamepadCover,
            @NonNull LinearLayout loadingEmuplay, @NonNull TextView loadingTextEmuplay,
            @NonNull TextView player1p, @NonNull TextView player1pPing, @NonNull TextView player2p,
            @NonNull TextView player2pPing, @NonNull ImageView playerClient1p,
            @NonNull ImageView playerClient2p, @NonNull ImageView playerClientM1p,
            @NonNull ImageView playerClientM2p, @NonNull ImageView playerClientM3p,
            @NonNull ImageView playerClientM4p, @NonNull TextView playerM1p,
            @NonNull TextView playerM1pPing, @NonNull TextView playerM2p, @NonNull TextView playerM2pPing,
            @NonNull TextView playerM3p, @NonNull TextView playerM3pPing, @NonNull TextView playerM4p,
            @NonNull TextView playerM4pPing, @NonNull ImageView playerNet1p, @NonNull ImageView playerNet2p,
            @NonNull ImageView playerNetM1p, @NonNull ImageView playerNetM2p, @NonNull ImageView playerNetM3p,
            @NonNull ImageView playerNetM4p, @NonNull TextView playerPos1p, @NonNull TextView playerPos2p,
            @NonNull TextView playerPosM1p, @NonNull TextView playerPosM2p, @NonNull TextView playerPosM3p,
            @NonNull TextView playerPosM4p, @NonNull ImageView playerVip1p, @NonNull ImageView playerVip2p,
            @NonNull ImageView playerVipM1p, @NonNull ImageView playerVipM2p, @NonNull ImageView playerVipM3p,
            @NonNull ImageView playerVipM4p, @NonNull ProgressBar progressBarEmuplay,
            @NonNull RelativeLayout rl1p, @NonNull RelativeLayout rl2p, @NonNull RelativeLayout rlM1p,
            @NonNull RelativeLayout rlM2p, @NonNull RelativeLayout rlM3p, @NonNull RelativeLayout rlM4p,
            @NonNull LinearLayout roomPassword, @NonNull EditText setRoomPassword,
            @NonNull Button setRoomPasswordOk, @NonNull ImageView slot1p, @NonNull ImageView slot2p,
            @NonNull ImageView slotM1p, @NonNull ImageView slotM2p, @NonNull ImageView slotM3p,
            @NonNull ImageView slotM4p, @NonNull GLSurfaceView surfaceViewGameplay,
            @NonNull SVGAImageView svga) {
        this.rootView = rootView;
        this.RLayoutGamePlaySettingMenu = RLayoutGamePlaySettingMenu;
        this.bottomMenu = bottomMenu;
        this.buttonMenu = buttonMenu;
        this.dot = dot;
        // Receives the same object as rootView, since bind passes the cast root for both
        // parameters.
        this.drawerLayout = drawerLayout;
        this.gameMultiPlayLayer = gameMultiPlayLayer;
        this.gamePlayMenuWrap = gamePlayMenuWrap;
        this.gameVsPlayLayer = gameVsPlayLayer;
        this.gameVsScore = gameVsScore;
        this.gameWaitFrame = gameWaitFrame;
        this.gameWaitlogo = gameWaitlogo;
        this.giftNum = giftNum;
        this.layoutGamepad = layoutGamepad;
        this.layoutGamepadCover = layoutGamepadCover;
        this.loadingEmuplay = loadingEmuplay;
        this.loadingTextEmuplay = loadingTextEmuplay;
        this.player1p = player1p;
        this.player1pPing = player1pPing;
        this.player2p = player2p;
        this.player2pPing = player2pPing;
        this.playerClient1p = playerClient1p;
        this.playerClient2p = playerClient2p;
        this.playerClientM1p = playerClientM1p;
        this.playerClientM2p = playerClientM2p;
        this.playerClientM3p = playerClientM3p;
        this.playerClientM4p = playerClientM4p;
        this.playerM1p = playerM1p;
        this.playerM1pPing = playerM1pPing;
        this.playerM2p = playerM2p;
        this.playerM2pPing = playerM2pPing;
        this.playerM3p = playerM3p;
        this.playerM3pPing = playerM3pPing;
        this.playerM4p = playerM4p;
        this.playerM4pPing = playerM4pPing;
        this.playerNet1p = playerNet1p;
        this.playerNet2p = playerNet2p;
        this.playerNetM1p = playerNetM1p;
        this.playerNetM2p = playerNetM2p;
        this.playerNetM3p = playerNetM3p;
        this.playerNetM4p = playerNetM4p;
        this.playerPos1p = playerPos1p;
        this.playerPos2p = playerPos2p;
        this.playerPosM1p = playerPosM1p;
        this.playerPosM2p = playerPosM2p;
        this.playerPosM3p = playerPosM3p;
        this.playerPosM4p = playerPosM4p;
        this.playerVip1p = playerVip1p;
        this.playerVip2p = playerVip2p;
        this.playerVipM1p = playerVipM1p;
        this.playerVipM2p = playerVipM2p;
        this.playerVipM3p = playerVipM3p;
        this.playerVipM4p = playerVipM4p;
        this.progressBarEmuplay = progressBarEmuplay;
        this.rl1p = rl1p;
        this.rl2p = rl2p;
        this.rlM1p = rlM1p;
        this.rlM2p = rlM2p;
        this.rlM3p = rlM3p;
        this.rlM4p = rlM4p;
        this.roomPassword = roomPassword;
        this.setRoomPassword = setRoomPassword;
        this.setRoomPasswordOk = setRoomPasswordOk;
        this.slot1p = slot1p;
        this.slot2p = slot2p;
        this.slotM1p = slotM1p;
        this.slotM2p = slotM2p;
        this.slotM3p = slotM3p;
        this.slotM4p = slotM4p;
        this.surfaceViewGameplay = surfaceViewGameplay;
        // The class has no setters, so a different view tree needs a fresh bind call rather than
        // an update of this instance.
        this.svga = svga;
    }

    /**
     * Returns the root this binding was built from. After the one-argument inflate, this root has
     * no parent until the caller attaches it, for example with setContentView.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the inflater creates no
     * LayoutParams from the layout_ attributes on the XML root, so the container the root is later
     * added to decides its params.
     */
    @NonNull
    public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_game_play and binds it. parent may be null only when attachToParent is
     * false, because the attach step calls parent.addView.
     */
    @NonNull
    public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // rather than the parent. A non-null parent still lets the inflater build LayoutParams for
        // that root.
        View root = inflater.inflate(R.layout.activity_game_play, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root distinct from parent, so bind below works on
            // the layout root in both cases.
            parent.addView(root);
        }
        // A layout whose views do not match the ids bind expects fails here, with the exception
        // bind throws.
        return bind(root);
    }

    /**
     * Works on any view tree already inflated from this layout. rootView must be a DrawerLayout,
     * or the cast after the fourth lookup throws ClassCastException. Lookups run in field order,
     * so when several ids are missing only the earliest in that order is named: with both
     * bottom_menu and dot absent, the block stops at bottom_menu.
     */
    @NonNull
    public static ActivityGamePlayBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with id set to the first required view that is missing.
        int id;
        // Labeled block used as a forward jump. Each failed lookup breaks out with id still set,
        // and only a run where every view is present reaches the return inside the block.
        missingId: {
            id = R.id.RLayout_game_play_setting_menu;
            // findChildViewById's generic result is cast to the declared type at this assignment.
            // A view with the right id but another class therefore throws ClassCastException here
            // instead of the missing-view exception. The same holds for every lookup below.
            GameSettingMenu RLayoutGamePlaySettingMenu = ViewBindings.findChildViewById(rootView, id);
            if (RLayoutGamePlaySettingMenu == null) {
                break missingId;
            }

            // Example: if this lookup returns null, id is still R.id.bottom_menu at the break, so
            // the code after the block names bottom_menu in its message.
            id = R.id.bottom_menu;
            GamePlayBottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenu == null) {
                break missingId;
            }

            id = R.id.button_menu;
            Button buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            // dot is typed as plain View, so any view class carrying this id is accepted.
            id = R.id.dot;
            View dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            // The root is cast directly rather than searched for by id. This step can only fail
            // with ClassCastException, never with a break.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.gameMultiPlayLayer;
            LinearLayout gameMultiPlayLayer = ViewBindings.findChildViewById(rootView, id);
            if (gameMultiPlayLayer == null) {
                break missingId;
            }

            id = R.id.game_play_menu_wrap;
            LinearLayout gamePlayMenuWrap = ViewBindings.findChildViewById(rootView, id);
            if (gamePlayMenuWrap == null) {
                break missingId;
            }

            id = R.id.gameVsPlayLayer;
            LinearLayout gameVsPlayLayer = ViewBindings.findChildViewById(rootView, id);
            if (gameVsPlayLayer == null) {
                break missingId;
            }

            id = R.id.gameVsScore;
            TextView gameVsScore = ViewBindings.findChildViewById(rootView, id);
            if (gameVsScore == null) {
                break missingId;
            }

            // game_waitFrame and game_waitlogo are separate required ids. Having the frame without
            // the logo still fails the whole bind.
            id = R.id.game_waitFrame;
            FrameLayout gameWaitFrame = ViewBindings.findChildViewById(rootView, id);
            if (gameWaitFrame == null) {
                break missingId;
            }

            id = R.id.game_waitlogo;
            ImageView gameWaitlogo = ViewBindings.findChildViewById(rootView, id);
            if (gameWaitlogo == null) {
                break missingId;
            }

            id = R.id.gift_num;
            TextView giftNum = ViewBindings.findChildViewById(rootView, id);
            if (giftNum == null) {
                break missingId;
            }

            id = R.id.layout_gamepad;
            RelativeLayout layoutGamepad = ViewBindings.findChildViewById(rootView, id);
            if (layoutGamepad == null) {
                break missingId;
            }

            id = R.id.layout_gamepad_cover;
            BluetoothVisualJoystick layoutGamepadCover = ViewBindings.findChildViewById(rootView, id);
            if (layoutGamepadCover == null) {
                break missingId;
            }

            id = R.id.loading_emuplay;
            LinearLayout loadingEmuplay = ViewBindings.findChildViewById(rootView, id);
            if (loadingEmuplay == null) {
                break missingId;
            }

            id = R.id.loading_text_emuplay;
            TextView loadingTextEmuplay = ViewBindings.findChildViewById(rootView, id);
            if (loadingTextEmuplay == null) {
                break missingId;
            }

            // Lookups follow field-name order, not screen grouping. The 1p and 2p names and pings
            // come before all six client images, and the M1p to M4p names and pings come only
            // after those.
            id = R.id.player_1p;
            TextView player1p = ViewBindings.findChildViewById(rootView, id);
            if (player1p == null) {
                break missingId;
            }

            id = R.id.player_1p_ping;
            TextView player1pPing = ViewBindings.findChildViewById(rootView, id);
            if (player1pPing == null) {
                break missingId;
            }

            id = R.id.player_2p;
            TextView player2p = ViewBindings.findChildViewById(rootView, id);
            if (player2p == null) {
                break missingId;
            }

            id = R.id.player_2p_ping;
            TextView player2pPing = ViewBindings.findChildViewById(rootView, id);
            if (player2pPing == null) {
                break missingId;
            }

            id = R.id.player_client_1p;
            ImageView playerClient1p = ViewBindings.findChildViewById(rootView, id);
            if (playerClient1p == null) {
                break missingId;
            }

            id = R.id.player_client_2p;
            ImageView playerClient2p = ViewBindings.findChildViewById(rootView, id);
            if (playerClient2p == null) {
                break missingId;
            }

            id = R.id.player_client_m_1p;
            ImageView playerClientM1p = ViewBindings.findChildViewById(rootView, id);
            if (playerClientM1p == null) {
                break missingId;
            }

            id = R.id.player_client_m_2p;
            ImageView playerClientM2p = ViewBindings.findChildViewById(rootView, id);
            if (playerClientM2p == null) {
                break missingId;
            }

            id = R.id.player_client_m_3p;
            ImageView playerClientM3p = ViewBindings.findChildViewById(rootView, id);
            if (playerClientM3p == null) {
                break missingId;
            }

            id = R.id.player_client_m_4p;
            ImageView playerClientM4p = ViewBindings.findChildViewById(rootView, id);
            if (playerClientM4p == null) {
                break missingId;
            }

            id = R.id.player_m_1p;
            TextView playerM1p = ViewBindings.findChildViewById(rootView, id);
            if (playerM1p == null) {
                break missingId;
            }

            id = R.id.player_m_1p_ping;
            TextView playerM1pPing = ViewBindings.findChildViewById(rootView, id);
            if (playerM1pPing == null) {
                break missingId;
            }

            id = R.id.player_m_2p;
            TextView playerM2p = ViewBindings.findChildViewById(rootView, id);
            if (playerM2p == null) {
                break missingId;
            }

            id = R.id.player_m_2p_ping;
            TextView playerM2pPing = ViewBindings.findChildViewById(rootView, id);
            if (playerM2pPing == null) {
                break missingId;
            }

            id = R.id.player_m_3p;
            TextView playerM3p = ViewBindings.findChildViewById(rootView, id);
            if (playerM3p == null) {
                break missingId;
            }

            id = R.id.player_m_3p_ping;
            TextView playerM3pPing = ViewBindings.findChildViewById(rootView, id);
            if (playerM3pPing == null) {
                break missingId;
            }

            id = R.id.player_m_4p;
            TextView playerM4p = ViewBindings.findChildViewById(rootView, id);
            if (playerM4p == null) {
                break missingId;
            }

            id = R.id.player_m_4p_ping;
            TextView playerM4pPing = ViewBindings.findChildViewById(rootView, id);
            if (playerM4pPing == null) {
                break missingId;
            }

            id = R.id.player_net_1p;
            ImageView playerNet1p = ViewBindings.findChildViewById(rootView, id);
            if (playerNet1p == null) {
                break missingId;
            }

            id = R.id.player_net_2p;
            ImageView playerNet2p = ViewBindings.findChildViewById(rootView, id);
            if (playerNet2p == null) {
                break missingId;
            }

            id = R.id.player_net_m_1p;
            ImageView playerNetM1p = ViewBindings.findChildViewById(rootView, id);
            if (playerNetM1p == null) {
                break missingId;
            }

            id = R.id.player_net_m_2p;
            ImageView playerNetM2p = ViewBindings.findChildViewById(rootView, id);
            if (playerNetM2p == null) {
                break missingId;
            }

            id = R.id.player_net_m_3p;
            ImageView playerNetM3p = ViewBindings.findChildViewById(rootView, id);
            if (playerNetM3p == null) {
                break missingId;
            }

            id = R.id.player_net_m_4p;
            ImageView playerNetM4p = ViewBindings.findChildViewById(rootView, id);
            if (playerNetM4p == null) {
                break missingId;
            }

            id = R.id.player_pos_1p;
            TextView playerPos1p = ViewBindings.findChildViewById(rootView, id);
            if (playerPos1p == null) {
                break missingId;
            }

            id = R.id.player_pos_2p;
            TextView playerPos2p = ViewBindings.findChildViewById(rootView, id);
            if (playerPos2p == null) {
                break missingId;
            }

            id = R.id.player_pos_m_1p;
            TextView playerPosM1p = ViewBindings.findChildViewById(rootView, id);
            if (playerPosM1p == null) {
                break missingId;
            }

            id = R.id.player_pos_m_2p;
            TextView playerPosM2p = ViewBindings.findChildViewById(rootView, id);
            if (playerPosM2p == null) {
                break missingId;
            }

            id = R.id.player_pos_m_3p;
            TextView playerPosM3p = ViewBindings.findChildViewById(rootView, id);
            if (playerPosM3p == null) {
                break missingId;
            }

            id = R.id.player_pos_m_4p;
            TextView playerPosM4p = ViewBindings.findChildViewById(rootView, id);
            if (playerPosM4p == null) {
                break missingId;
            }

            id = R.id.player_vip_1p;
            ImageView playerVip1p = ViewBindings.findChildViewById(rootView, id);
            if (playerVip1p == null) {
                break missingId;
            }

            id = R.id.player_vip_2p;
            ImageView playerVip2p = ViewBindings.findChildViewById(rootView, id);
            if (playerVip2p == null) {
                break missingId;
            }

            id = R.id.player_vip_m_1p;
            ImageView playerVipM1p = ViewBindings.findChildViewById(rootView, id);
            if (playerVipM1p == null) {
                break missingId;
            }

            id = R.id.player_vip_m_2p;
            ImageView playerVipM2p = ViewBindings.findChildViewById(rootView, id);
            if (playerVipM2p == null) {
                break missingId;
            }

            id = R.id.player_vip_m_3p;
            ImageView playerVipM3p = ViewBindings.findChildViewById(rootView, id);
            if (playerVipM3p == null) {
                break missingId;
            }

            id = R.id.player_vip_m_4p;
            ImageView playerVipM4p = ViewBindings.findChildViewById(rootView, id);
            if (playerVipM4p == null) {
                break missingId;
            }

            // The loading views are checked in two places. loadingEmuplay and its text come early,
            // but this progress bar comes only after every per-player view, so any missing player
            // view is reported before a missing progress bar.
            id = R.id.progress_bar_emuplay;
            ProgressBar progressBarEmuplay = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEmuplay == null) {
                break missingId;
            }

            id = R.id.rl_1p;
            RelativeLayout rl1p = ViewBindings.findChildViewById(rootView, id);
            if (rl1p == null) {
                break missingId;
            }

            id = R.id.rl_2p;
            RelativeLayout rl2p = ViewBindings.findChildViewById(rootView, id);
            if (rl2p == null) {
                break missingId;
            }

            id = R.id.rl_m_1p;
            RelativeLayout rlM1p = ViewBindings.findChildViewById(rootView, id);
            if (rlM1p == null) {
                break missingId;
            }

            id = R.id.rl_m_2p;
            RelativeLayout rlM2p = ViewBindings.findChildViewById(rootView, id);
            if (rlM2p == null) {
                break missingId;
            }

            id = R.id.rl_m_3p;
            RelativeLayout rlM3p = ViewBindings.findChildViewById(rootView, id);
            if (rlM3p == null) {
                break missingId;
            }

            id = R.id.rl_m_4p;
            RelativeLayout rlM4p = ViewBindings.findChildViewById(rootView, id);
            if (rlM4p == null) {
                break missingId;
            }

            id = R.id.room_password;
            LinearLayout roomPassword = ViewBindings.findChildViewById(rootView, id);
            if (roomPassword == null) {
                break missingId;
            }

            // bind reads no text and sets no listeners here. Wiring the OK button found next stays
            // with whoever holds the binding.
            id = R.id.set_room_password;
            EditText setRoomPassword = ViewBindings.findChildViewById(rootView, id);
            if (setRoomPassword == null) {
                break missingId;
            }

            id = R.id.set_room_password_ok;
            Button setRoomPasswordOk = ViewBindings.findChildViewById(rootView, id);
            if (setRoomPasswordOk == null) {
                break missingId;
            }

            id = R.id.slot_1p;
            ImageView slot1p = ViewBindings.findChildViewById(rootView, id);
            if (slot1p == null) {
                break missingId;
            }

            id = R.id.slot_2p;
            ImageView slot2p = ViewBindings.findChildViewById(rootView, id);
            if (slot2p == null) {
                break missingId;
            }

            id = R.id.slot_m_1p;
            ImageView slotM1p = ViewBindings.findChildViewById(rootView, id);
            if (slotM1p == null) {
                break missingId;
            }

            id = R.id.slot_m_2p;
            ImageView slotM2p = ViewBindings.findChildViewById(rootView, id);
            if (slotM2p == null) {
                break missingId;
            }

            id = R.id.slot_m_3p;
            ImageView slotM3p = ViewBindings.findChildViewById(rootView, id);
            if (slotM3p == null) {
                break missingId;
            }

            id = R.id.slot_m_4p;
            ImageView slotM4p = ViewBindings.findChildViewById(rootView, id);
            if (slotM4p == null) {
                break missingId;
            }

            id = R.id.surface_view_gameplay;
            GLSurfaceView surfaceViewGameplay = ViewBindings.findChildViewById(rootView, id);
            if (surfaceViewGameplay == null) {
                break missingId;
            }

            // Last required id. Passing this check is the only way to reach the return instead of
            // a break.
            id = R.id.svga;
            SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
            if (svga == null) {
                break missingId;
            }

            // rootView is cast again for the constructor's first argument, so the root and
            // drawerLayout parameters are the same object. The argument order must mirror the
            // constructor's parameter list exactly: many neighbours share a type, so a swap would
            // still compile.
            return new ActivityGamePlayBinding((DrawerLayout) rootView, RLayoutGamePlaySettingMenu,
                    bottomMenu, buttonMenu, dot, drawerLayout, gameMultiPlayLayer, gamePlayMenuWrap,
                    gameVsPlayLayer, gameVsScore, gameWaitFrame, gameWaitlogo, giftNum,
                    layoutGamepad, layoutGamepadCover, loadingEmuplay, loadingTextEmuplay, player1p,
                    player1pPing, player2p, player2pPing, playerClient1p, playerClient2p,
                    playerClientM1p, playerClientM2p, playerClientM3p, playerClientM4p, playerM1p,
                    playerM1pPing, playerM2p, playerM2pPing, playerM3p, playerM3pPing, playerM4p,
                    playerM4pPing, playerNet1p, playerNet2p, playerNetM1p, playerNetM2p,
                    playerNetM3p, playerNetM4p, playerPos1p, playerPos2p, playerPosM1p, playerPosM2p,
                    playerPosM3p, playerPosM4p, playerVip1p, playerVip2p, playerVipM1p, playerVipM2p,
                    playerVipM3p, playerVipM4p, progressBarEmuplay, rl1p, rl2p, rlM1p, rlM2p, rlM3p,
                    rlM4p, roomPassword, setRoomPassword, setRoomPasswordOk, slot1p, slot2p, slotM1p,
                    slotM2p, slotM3p, slotM4p, surfaceViewGameplay, svga);
        }
        // Reached only through a break, with id holding the first missing view's id.
        // getResourceName turns it into the full package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so the inflate methods need no throws
        // clause. It propagates straight out of inflate too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
