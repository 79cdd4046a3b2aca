/*
 * Detects the soft keyboard opening and closing by watching the activity window's visible height
 * on every global layout pass. A drop of more than 200 px from the last recorded height reports
 * keyBoardShow, and a rise of more than 200 px reports keyBoardHide. Each event also updates the
 * keyboard flag in GamePadDataCenter. The reference full height is static and shared by all
 * instances: setListener stores it, refreshHeight reloads it from the screen resolution, and clear
 * resets it. setListener is the entry point, because the callback setter is private.
 */
package com.controller.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.controller.data.GamePadDataCenter;
import com.controller.utils.SyUtils;
import com.draletro.core.api.APIFactory;

public class SoftKeyBoardListener {
    //实际高度
    private static int mActualHeight = 0;
    /**
     * Set by refreshHeight so the next layout pass only resets the baseline; that pass then clears
     * it.
     */
    private static boolean isRotate = false;
    private View rootView;//activity的根视图
    /**
     * Last known visible height, used as the baseline; 0 means no layout has been seen yet.
     */
    int rootViewVisibleHeight=0;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public static void refreshHeight() {
        setActualHeight(SyUtils.getResolutionHeight(APIFactory.getIGamePadBridgeService().getContext()));
        isRotate = true;
    }

    public SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();
        //窗口随软键盘调整大小
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                // With ADJUST_RESIZE, this visible frame leaves out the area the soft keyboard
                // covers, so its height drops when the keyboard opens.
                rootView.getWindowVisibleDisplayFrame(r);


                int visibleHeight = r.height();
                //第一次或旋转后不计算
                if (rootViewVisibleHeight == 0 || isRotate) {
                    rootViewVisibleHeight = visibleHeight;
                    isRotate = false;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // 显示高度比实际高度大超过200时不处理
                if (visibleHeight - mActualHeight > 200) {
                    return;
                }
                APIFactory.getIGamePadBridgeService().waterLog("InputTextDialog",
                        "rootViewVisibleHeight "+rootViewVisibleHeight+",visibleHeight:"+visibleHeight);
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight- visibleHeight > 200) {
                    // The GamePadDataCenter flag changes only when a callback is set, but the
                    // baseline moves either way. For example, baseline 1080 and visible 600 report
                    // a height of 480 and make 600 the new baseline.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        GamePadDataCenter.getInstance().setKeyboardShow(true);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        GamePadDataCenter.getInstance().setKeyboardShow(false);
                    }
                    // After a hide, the baseline becomes the stored full height rather than the
                    // measured height.
                    rootViewVisibleHeight = mActualHeight;
                    return;
                }

            }
        });  }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }


    private static void setActualHeight(int actualHeight) {
        APIFactory.getIGamePadBridgeService().waterLog("InputTextDialog",
                "setActualHeight: "+actualHeight);
        SoftKeyBoardListener.mActualHeight = actualHeight;
    }

    /**
     * The new instance stays alive through the layout listener it registers on the decor view's
     * observer, so no reference to it is kept here.
     */
    public  static  void setListener(Activity activity,int actualHeight,OnSoftKeyBoardChangeListener
            onSoftKeyBoardChangeListener){
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        setActualHeight(actualHeight);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

    /**
     * Resets the shared state. With mActualHeight at 0, any later visible height above 200 px hits
     * the early return, so no events fire until a height is set again.
     */
    public static void  clear(){
        isRotate = false;
        mActualHeight = 0;
    }
}
