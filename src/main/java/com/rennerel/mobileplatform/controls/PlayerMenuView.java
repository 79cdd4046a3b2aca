/*
 * A full-screen overlay that holds a small popup menu for one player and an embedded
 * PlayerInfoDetailView. updateViews positions the menu beside a tapped view, stores the uid and
 * fires the listener's OnShow. Tapping the backdrop fires OnClose. Tapping the detail entry hides
 * the menu, then queries and shows the detail card. The card's close listener only hides the card,
 * so hiding the overlay itself is left to the PlayerMenuListener.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.utils.DisplayUtil;
import com.rennerel.mobileplatform.utils.UIUtils;

public class PlayerMenuView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout menu;
    private TextView detail_info;
    private int uid;

    private PlayerInfoDetailView playerInfoDetailView;


    /**
     * 菜单显示/关闭监听
     */
    private PlayerMenuListener mListener;

    public PlayerMenuView(Context context) {
        super(context);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.player_menu_view, this);

        initViews();
    }

    public PlayerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.player_menu_view, this);

        initViews();
    }

    public PlayerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.player_menu_view, this);

        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root) {
            close();
        } else if (id == R.id.detail_info) {
            hideMenu();
            show_detail_info();
        }
    }


    private void initViews() {
        findViewById(R.id.root).setOnClickListener(this);
        menu = findViewById(R.id.menu);
        detail_info = findViewById(R.id.detail_info);
        detail_info.setOnClickListener(this);

        // The detail card starts hidden, and only show_detail_info makes it visible.
        playerInfoDetailView = findViewById(R.id.player_info_detail);
        playerInfoDetailView.setVisibility(View.GONE);
        playerInfoDetailView.setPlayerInfoDetailListener(new PlayerInfoDetailView.PlayerInfoDetailListener() {
            @Override
            public void OnClose() {
                playerInfoDetailView.setVisibility(View.GONE);
            }
        });
    }

    private void show_detail_info()
    {
        // uid stays 0 until updateViews stores one. With 0, the menu has already been hidden by
        // onClick, and no card appears.
        if( uid != 0) {
            playerInfoDetailView.query(uid);
            playerInfoDetailView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMenu() {
        menu.setVisibility(View.GONE);
    }

    public void updateViews(int uid, View view) {
        Point point = UIUtils.getScreenSize(mContext);
        int screen_height = point.y;
        int[] xy = new int[2];
        // The menu's position comes from the view's on-screen coordinates, while its size comes
        // from dp converted to pixels.
        view.getLocationOnScreen(xy);
        int left = xy[0];
        int top = xy[1];
        int right = view.getRight();
        view.getBottom();
        this.uid = uid;
        int width_menu = DisplayUtil.dp2px(mContext, 100);
        int height_menu = DisplayUtil.dp2px(mContext, 30);
        // These params assume that the menu's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width_menu, height_menu);
        // Example: a view at x 200 that is 80 px wide gives leftMargin 290. A top below 10 is
        // clamped to 10; otherwise the menu sits 10 px below the view's top. If that would run
        // past the screen, it is pulled up to end 10 px above the bottom: with screen 1920, menu
        // height 90 and top 1900, the margin 1910 becomes 1820.
        layoutParams.leftMargin = left + view.getWidth() + 10;
        layoutParams.topMargin = top >= 10? top + 10:10;
        if(top >= 10 && (layoutParams.topMargin + height_menu) > screen_height)
        {
            layoutParams.topMargin = screen_height - 10 - height_menu;
        }
        menu.setLayoutParams(layoutParams);
        menu.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * This method only notifies the listener; the overlay's visibility is left to its owner.
     */
    public void close() {
        if (null != mListener) {
            mListener.OnClose();
        }
    }

    public void show() {
        if (null != mListener) {
            mListener.OnShow();
        }
    }

    public void setPlayerMenuListener(PlayerMenuListener l) {
        mListener = l;
    }

    public interface PlayerMenuListener {
        void OnClose();
        void OnShow();
    }

}
