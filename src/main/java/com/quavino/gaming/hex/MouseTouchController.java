/*
 * Turns touches on one bound view into remote input for a game session, using one listener
 * strategy per mouse type. bind picks the strategy, unhooks the previously bound view, destroys
 * the previous listener and installs the new one as the view's touch listener. The inner listeners
 * are non-static and share the controller's inputSender, boundView and pressedPointerIds, so bind
 * must set these before building a listener. Positions are converted through ScreenInfo2, into
 * normalized coordinates or deltas, before they go to the session or its key manager.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.IPcInputHandler;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MouseTouchController {
    @Nullable
    private GameSession inputSender; //输入数据传输
    @Nullable
    private View boundView;

    @NonNull
    private IPcInputHandler.MouseType mouseType = IPcInputHandler.MouseType.NONE;


    private MouseTouchListener currentListener = null;
    
    /**
     * Pointer ids currently down under MultiTouchListener. The LinkedHashSet keeps press order and
     * ignores a repeated id, so a cancel releases each id once, in the order pressed.
     */
    private final Set<Integer> pressedPointerIds = new LinkedHashSet<>();


    public interface MouseTouchListener extends View.OnTouchListener {
        void destroy();
    }

    //生成触摸事件
    public final class TouchMouseListener implements MouseTouchListener {

        /**
         * Null means not known yet; onTouch fills it from the session config on the first event
         * where a config exists.
         */
        @Nullable
        private Boolean cloudPcFlag;//默认未知
        private float lastX = 0.0f, lastY = 0.0f;//按下点
        private float touchSlop = -1.0f;//移动敏感值
        private long lastDownTime = 0;//按下时间
        private boolean dragging = false;
        /**
         * Only a cloud-PC config sets the flag here; a non-cloud config leaves it null, and
         * onTouch later resolves it to false.
         */
        public TouchMouseListener(){
            if(inputSender != null&&inputSender.getCurrentConfig() != null){//判定
                if(inputSender.getCurrentConfig().isCloudPc()){
                    cloudPcFlag = true;
                }
            }
        }

        @Override
        public void destroy() {

        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Touch slop is read lazily because the listener needs a view's Context; -1 marks it
            // as not yet read.
            if(touchSlop < 0){
                touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            }
            if(cloudPcFlag==null && inputSender !=null && inputSender.getCurrentConfig() != null){
                cloudPcFlag = inputSender.getCurrentConfig().isCloudPc();
            }
            float x =  event.getX();
            float y =  event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    if(inputSender!=null) inputSender.setTouchAsMouse(true);
                    if(inputSender !=null){
                        // Because && binds tighter than ||, a position is sent when the previous
                        // down was over 400 ms ago or the finger moved beyond the slop on both
                        // axes, and only while ready. Example: with a slop of 8, a tap 200 ms
                        // after the last one, 10 px right and 3 px down, sends nothing; the same
                        // tap 500 ms later would send.
                        if((SystemClock.elapsedRealtime() - lastDownTime > 400 || Math.abs(lastX-x)>touchSlop && Math.abs(lastY-y)>touchSlop) && ScreenInfo2.ready){
                            ScreenInfo2.getKeyManager().sendKeyInput(inputSender,102,1, ScreenInfo2.toNormalizedX(x),ScreenInfo2.toNormalizedY(y));
                        }
                        // For a cloud PC the press goes out only when ready, and dragging records
                        // that it went out so the lift can match it. Otherwise the press is sent
                        // every time.
                        if(Boolean.TRUE.equals(cloudPcFlag)){
                            if(ScreenInfo2.ready){
                                ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,100,0,0,0, 0);
                                dragging = true;
                            }
                        }else {
                            ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,100,0,0,0, 0);
                        }
                    }
                    lastDownTime = SystemClock.elapsedRealtime();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if(ScreenInfo2.ready){
                        // Absolute moves go out only when the point changed on either axis.
                        if(inputSender !=null&& (lastX != x || lastY != y)){
                            ScreenInfo2.getKeyManager().sendKeyInput(inputSender,102, 1, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y));
                        }
                    }else{//按相对位移移动鼠标
                        // Without ready, movement is relative: the last point is advanced here and
                        // the method returns early, skipping the common update at the end.
                        double deltaX = x-lastX;
                        double deltaY = y-lastY;
                        lastX = x;
                        lastY = y;
                        ScreenInfo2.getKeyManager().sendKeyInput(inputSender,102, 0, ScreenInfo2.toDeltaX(deltaX), ScreenInfo2.toDeltaY(deltaY));
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_UP: {//抬起
                    // With two pointers down at a lift, a press and release pair with argument 2
                    // goes out before the usual release.
                    if(event.getPointerCount()==2 && inputSender !=null){//两指右键点击
                        ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,100, 2,0,0, 0);
                        ScreenInfo2.getKeyManager().sendKeyReleaseWithFlags(inputSender,101,2,0,0, 0);
                    }
                    if(inputSender !=null){
                        if(Boolean.TRUE.equals(cloudPcFlag)){
                            // dragging lets the release go out even if ready has turned false
                            // since the press, so a press sent on down is still matched.
                            if(ScreenInfo2.ready||dragging){
                                ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,101,0,0,0, 0);
                                dragging = false;
                            }
                        }else {
                            ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,101,0,0,0, 0);
                        }
                    }
                    // Lift events return before the common update, so lastX and lastY keep the
                    // last down or move point, which the next down's slop check compares against.
                    return true;
                }
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_SCROLL:
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_EXIT:
                case MotionEvent.ACTION_BUTTON_PRESS:
                case MotionEvent.ACTION_BUTTON_RELEASE:
                    // Hover, scroll and button events are left unconsumed for other handlers.
                    // Every unlisted action, such as a secondary pointer down, is consumed with no
                    // effect.
                    return false;
                default:
                    return true;
            }
            // Reached only after a down or a ready move, so the stored point follows the last
            // absolute position handled.
            lastX = x;
            lastY = y;
            return true;
        }
    }

    //处理touch事件回调
    public final class MoveMouseListener implements MouseTouchListener {

        private float lastX = 0.0f, lastY = 0.0f;//按下点
        /**
         * -1 until the first down; a move uses it to find the tracked pointer among several.
         */
        private int pointerId = -1;//事件ID
        private boolean longPressed = false;//判断是否为长按

        private @Nullable GestureDetector gestureDetector;

        /**
         * With no bound view no GestureDetector is built, so taps and long presses produce nothing
         * while moves still send deltas.
         */
        public MoveMouseListener() {
            if(boundView == null) return;
            //手势判断回调,如果触发长按就直接长按，不触发就直接点击
            gestureDetector = new GestureDetector(boundView.getContext(),
                    new GestureDetector.OnGestureListener() {

                        @Override
                        public boolean onDown(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onShowPress(MotionEvent e) {

                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,100, 0,0,0, 0);
                            ScreenInfo2.getKeyManager().sendKeyReleaseWithFlags(inputSender,101,0,0,0, 0);
                            return false;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            // Acts only when the event's time equals its own down time; an event
                            // stamped later than its down is ignored.
                            if (e.getEventTime() != e.getDownTime()) {
                                return;
                            }
                            // longPressed tells the lift handler to send the matching 101 for the
                            // press sent below.
                            longPressed = true;
                            ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,100, 0,0,0, 0);
                            if(boundView != null) {
                                ScreenInfo2.performHaptic(boundView);
                            }
                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            return false;
                        }
                    });
        }

        @Override
        public void destroy() {
            if(gestureDetector != null) {
                gestureDetector = null;
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {

            //判断是否为鼠标的操作
            boolean isMouse = DeviceInputHub.isMouseMotion(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // A mouse event clears the session's touch-as-mouse mark, and a finger sets
                    // it.
                    if(inputSender!=null) inputSender.setTouchAsMouse(! isMouse);
                    int actionIndex = event.getActionIndex();
                    pointerId = event.getPointerId(actionIndex);
                    lastX = event.getX(actionIndex);
                    lastY = event.getY(actionIndex);
                    longPressed = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int index = event.findPointerIndex(pointerId);
                    // When the tracked pointer is gone, tracking switches to the pointer at the
                    // action index, and the last point is reset first. This event therefore yields
                    // a zero delta instead of a jump: with a last point of 100,100 and the new
                    // pointer at 300,50, the delta is 0,0 rather than 200,-50.
                    if(index == -1) {//如果没有找到就重新设置值
                        lastX = event.getX();
                        lastY = event.getY();

                        index = event.getActionIndex();
                        pointerId = event.getPointerId(index);
                    }
                    float x = event.getX(index);
                    float y = event.getY(index);
                    double deltaX = x-lastX;
                    double deltaY = y-lastY;
                    lastX = x;
                    lastY = y;
                    ScreenInfo2.getKeyManager().sendKeyInput(inputSender,102, 0, ScreenInfo2.toDeltaX(deltaX), ScreenInfo2.toDeltaY(deltaY));

                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_UP: {//抬起
                    //两指右键
                    if (event.getPointerCount() == 2 && inputSender !=null) {
                        ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,100, 2, 0, 0, 0);
                        ScreenInfo2.getKeyManager().sendKeyReleaseWithFlags(inputSender,101, 2, 0, 0, 0);
                    }
                    // Only a long press leaves code 100 held, so only then is the release sent
                    // here; a tap's pair comes from onSingleTapUp.
                    if (longPressed && inputSender !=null) {
                        ScreenInfo2.getKeyManager().sendKeyInputWithFlags(inputSender,101,
                                0,0,0,0);
                    }
                    break;
                }
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_EXIT:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_BUTTON_PRESS:
                case MotionEvent.ACTION_SCROLL:
                case MotionEvent.ACTION_BUTTON_RELEASE:
                    return false;
                default:
                    break;
            }
            // Mouse events skip the GestureDetector; their moves and releases have already been
            // sent by the switch above.
            if (isMouse) {
                //鼠标不产生手势
                return false;
            }
            // The detector sees the event after the switch, so on a lift the long-press release
            // above goes out before any tap callback runs.
            if(gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            return true;
        }
    }

    //多点触控
    public final class MultiTouchListener implements MouseTouchListener {
        @Override
        public void destroy() {

        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            int actionIndex = event.getActionIndex();
            int pointerId = event.getPointerId(actionIndex);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if(inputSender!=null) inputSender.setTouchAsMouse(false);
                    float x = event.getX(actionIndex);
                    float y = event.getY(actionIndex);

                    if(inputSender !=null) inputSender.sendInput(1, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y), pointerId);

                    // The id is recorded so a later cancel can release it.
                    pressedPointerIds.add(pointerId);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        int activePointerId = event.getPointerId(i);
                        float x = event.getX(i);
                        float y = event.getY(i);

                        // A move event carries every active pointer, so a position is sent for
                        // each of them, not just the one at the action index.
                        if(inputSender !=null) inputSender.sendInput(2, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y), activePointerId);
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP://松手
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP: {//单指抬起
                    float x = event.getX(actionIndex);
                    float y = event.getY(actionIndex);

                    if(inputSender !=null) inputSender.sendInput(3, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y), pointerId);
                    pressedPointerIds.remove(pointerId);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {//取消时抬起所有仍按下的触点
                    float x = event.getX(actionIndex);
                    float y = event.getY(actionIndex);

                    // The cancel's own pointer is removed before the loop, so it gets action 4
                    // instead of 3. The remaining ids are released at the cancel's position rather
                    // than their own, and the set is cleared so the next down starts empty.
                    pressedPointerIds.remove(pointerId);

                    for (Integer id : pressedPointerIds) {
                        if(inputSender !=null) inputSender.sendInput(3, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y), id);
                    }

                    pressedPointerIds.clear();

                    if(inputSender !=null) inputSender.sendInput(4, ScreenInfo2.toNormalizedX(x), ScreenInfo2.toNormalizedY(y), pointerId);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }

    //处理手柄,右摇杆
    public final class GamePadBallListener implements MouseTouchListener {
        private float lastX = 0.0f, lastY = 0.0f;//按下点

        @Override
        public void destroy() {

        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                // Unlisted actions, including secondary pointers, are left unconsumed; placing
                // default first does not change the switch's matching.
                default:
                    return false;
                case MotionEvent.ACTION_DOWN: {
                    lastX = x;
                    lastY = y;
                    if (inputSender != null)
                        inputSender.sendInput(112, 0, 2);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    double deltaX = x - lastX;
                    double deltaY = y - lastY;
                    lastX = x;
                    lastY = y;
                    if (inputSender != null)
                        inputSender.sendInput(113, 0, 2, ScreenInfo2.formatLatency(deltaX), ScreenInfo2.formatBandwidth(deltaY));
                    break;
                }
                case MotionEvent.ACTION_UP://单指抬起时触发点击
                    v.performClick();
                // UP has no break and falls into this case, so after performClick it also sends
                // 114, the same end event as a cancel.
                case MotionEvent.ACTION_CANCEL: {
                    if (inputSender != null)
                        inputSender.sendInput(114, 0, 2);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Switches the controller to newMouseType on curBoundView. A null view is ignored, and
     * repeating the current type on the same view does nothing.
     */
    public void bind(@Nullable View curBoundView, IPcInputHandler.MouseType newMouseType) {
        if (curBoundView == null) {
            return;
        }
        if(this.inputSender == null) {
            // The session is looked up only once; later binds with other views keep it.
            inputSender = RuntimeFactory.getRuntime(curBoundView.getContext());
        }
        //如果配置和绑定的view都没有修改则直接返回
        if (mouseType.equals(newMouseType)&&curBoundView.equals(boundView)) {
            Logger.info("double request skipping", newMouseType, curBoundView);
            return;
        }
        mouseType = newMouseType;

        //如果是新的view则解绑原本的
        if (!curBoundView.equals(boundView)&&boundView != null) {
            // The old view stops being clickable and loses its listener, so it no longer sends
            // input.
            boundView.setClickable(false);
            boundView.setOnTouchListener(null);
        }

        // boundView is set before a listener is built because MoveMouseListener reads it to create
        // its GestureDetector.
        boundView = curBoundView;

        //销毁原本的监听类
        if(currentListener != null) {
            // Of the four listeners, only MoveMouseListener's destroy does anything: it drops its
            // GestureDetector.
            currentListener.destroy();
        }

        switch (newMouseType) {
            // NONE leaves no listener; the view is still made clickable below and given a null
            // touch listener.
            case NONE:
                currentListener = null;
                break;
            case TOUCH_MOUSE:
                currentListener = new TouchMouseListener();
                break;
            case MOVE_MOUSE:
                currentListener = new MoveMouseListener();
                break;
            case MOBILE_MOVE_MOUSE:
                currentListener = new MultiTouchListener();
                break;
            case GAME_PAD_RIGHT_BALL:
                currentListener = new GamePadBallListener();
                break;
            default:
                // Any mouse type not listed above is rejected with an exception.
                throw new IllegalArgumentException("nonsupport mouse type");
        }

        curBoundView.setClickable(true);
        curBoundView.setOnTouchListener(currentListener);
    }
}
