/*
 * Bottom pull-up menu for the game screen: each constructor inflates game_play_bottom_menu into
 * the view itself and wires every handle, icon and the empty spacer to the single onClick
 * dispatcher. Taps are routed to a GamePlayBottomMenuListener, which must be set with setListener
 * before any callback is forwarded; with no listener, the callbacks are skipped, though the login
 * dialog and the toast still appear. Open or closed state is not kept in a field but read from
 * content_ly's visibility. Opening or closing also changes the spacer's layout weight and swaps
 * the handle's visibility around a slide animation. Quick load and quick save first require a
 * logged-in session.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.utils.AnimationUtils;

public class GamePlayBottomMenu extends LinearLayout implements View.OnClickListener{
    /**
     * Receiver of every menu action; stays null until setListener is called, and each callback
     * site checks for null.
     */
    private  GamePlayBottomMenuListener mListener ;

    /**
     * Context kept for the toast and the login dialog.
     */
    private android.content.Context mContext;

    LinearLayout handler_down_ly;
    LinearLayout handler_ly;
    LinearLayout content_ly;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;

    /**
     * Spacer whose LinearLayout weight is switched between 1 when the menu opens and 0 when it
     * closes.
     */
    View bottom_menu_empty;

    public GamePlayBottomMenu(android.content.Context context) {
        super(context);
        this.mContext = context;
        // Inflating with this as root attaches the layout's children directly, so initViews can
        // find them by id; the three constructors repeat the same steps.
        LayoutInflater.from(context).inflate(R.layout.game_play_bottom_menu,this);
        this.initViews();
    }

    public GamePlayBottomMenu(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.game_play_bottom_menu,this);
        this.initViews();

    }

    public GamePlayBottomMenu(android.content.Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.game_play_bottom_menu,this);
        this.initViews();
    }

    @Override
    public void onClick(View v) {
        // Close needs no login, unlike quick load and quick save below.
        if (v.getId() == R.id.icon2) { // 退出
            if(mListener != null) {
                this.mListener.onCloseClick();
            }
        }else if(v.getId() == R.id.icon1){  //快速读档
            // loginCheck runs before the listener check, so a logged-out user sees the dialog even
            // when no listener is set.
            if(loginCheck()) {
                if (mListener != null) {
                    this.mListener.onLoadClick();
                }
            }
        }else if(v.getId() == R.id.icon5){  //快速存档
            if(loginCheck()) {
                if (mListener != null) {
                    this.mListener.onSave();
                }
            }
        }else if(v.getId() == R.id.icon3 || v.getId() == R.id.icon4 || v.getId() == R.id.icon6 ){
            // These three icons only show a short toast and never reach the listener.
            Toast.makeText(this.mContext, "功能开发中", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.icon7) {
            // The menu is collapsed only when a listener exists to receive the control callback.
            if(mListener != null){
                this.mListener.onCtrlClick();
                this.hiddenBottomMenu();
            }
        } else if (v.getId() == R.id.bottom_menu_empty) {
            // Tapping the spacer closes an open menu; when the menu is closed the tap is ignored.
            if(content_ly.getVisibility() == VISIBLE) {
                this.hiddenBottomMenu();
            }
        }else if (v.getId() == R.id.handle_down || v.getId() == R.id.handle) {
            // Both handles toggle the menu; content_ly starts GONE from initViews, so the first
            // tap opens it.
            if(content_ly.getVisibility() == VISIBLE) {
                this.hiddenBottomMenu();
            }else{
                this.showBottomMenu();
            }
        }
    }

    private void initViews( ){
        handler_down_ly = (LinearLayout) findViewById(R.id.handle_down);
        handler_ly = (LinearLayout) findViewById(R.id.handle);
        content_ly = (LinearLayout) findViewById(R.id.content);
        // Starting GONE sets the initial closed state that onClick tests.
        content_ly.setVisibility(GONE);
        handler_ly.setOnClickListener(this);
        handler_down_ly.setOnClickListener(this);

        bottom_menu_empty = findViewById(R.id.bottom_menu_empty);
        bottom_menu_empty.setOnClickListener(this);

        icon1 =  (ImageView) findViewById(R.id.icon1);
        icon2 =  (ImageView) findViewById(R.id.icon2);
        icon3 =  (ImageView) findViewById(R.id.icon3);
        icon4 =  (ImageView) findViewById(R.id.icon4);
        icon5 =  (ImageView) findViewById(R.id.icon5);
        icon6 =  (ImageView) findViewById(R.id.icon6);
        icon7 =  (ImageView) findViewById(R.id.icon7);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        icon5.setOnClickListener(this);
        icon6.setOnClickListener(this);
        icon7.setOnClickListener(this);

    }

    private void showBottomMenu(){
        //调整空白区域的比重
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottom_menu_empty.getLayoutParams();
        // Weight 1 lets the spacer take the LinearLayout's leftover space; setLayoutParams below
        // reapplies the params so the change is laid out.
        params.weight = 1;

        bottom_menu_empty.setLayoutParams(params);
        AnimationUtils.scollVerticalBottomAnimation(content_ly, AnimationUtils.AnimationState.STATE_SHOW, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The handle disappears and onShow fires as soon as the show animation starts, not
                // when it finishes.
                handler_ly.setVisibility(GONE);
                if(mListener!=null) {
                    mListener.onShow(); // 显示了menu
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation detaches it from content_ly.
                content_ly.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void hiddenBottomMenu(){
        //调整空白区域的比重
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottom_menu_empty.getLayoutParams();
        params.weight = 0;

        bottom_menu_empty.setLayoutParams(params);

        // Mirror of showBottomMenu, except that the handle comes back and onHide fires only after
        // the hide animation ends.
        AnimationUtils.scollVerticalBottomAnimation(content_ly, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ly.clearAnimation();
                handler_ly.setVisibility(VISIBLE);
                if(mListener!=null) {
                    mListener.onHide(); //隐藏了menu
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private boolean loginCheck(){
        boolean flag = true;
        // Returns true when the application reports a login; otherwise it shows the login dialog
        // and returns false.
        if(!MobilePlatformApplication.Instance().is_now_login()){ // 没有登录
            CommonAlertDialog.showDialog(this.mContext, R.style.CommonAlertDialog, "请先登录");
            flag =  false;
        }
        return flag;
    }

    public void setListener(GamePlayBottomMenuListener listener) {
        this.mListener = listener;
    }

    /**
     * Only sets the spacer weight to 0; content_ly's visibility, the handle and the onHide
     * callback are left as they are.
     */
    public void hide(){
        //调整空白区域的比重
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottom_menu_empty.getLayoutParams();
        params.weight = 0;
        bottom_menu_empty.setLayoutParams(params);
    }

    /**
     * Hides the quick-load and quick-save rows, looked up by id on each call.
     */
    public void hideSingle() {
        findViewById(R.id.quick_load_ll).setVisibility(View.GONE);
        findViewById(R.id.quick_save_ll).setVisibility(View.GONE);
    }

    /**
     * onShow and onHide follow the animation timing above; onLoadClick, onSave, onCloseClick and
     * onCtrlClick follow icon taps.
     */
    public interface GamePlayBottomMenuListener{
        void onShow();
        void onHide();
        void onLoad(String fileName);
        void onSave();
        void onLoadClick();
        void onCloseClick();
        void onCtrlClick();
    }
}
