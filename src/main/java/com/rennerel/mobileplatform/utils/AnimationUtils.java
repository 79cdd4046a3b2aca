/*
 * Plays one-shot view animations that fade a view, or slide it in from its bottom or start edge,
 * with AnimationState choosing the direction. Each method sets the view's visibility, picks
 * from/to values for the state, builds an Android Animation with fillAfter and starts it. The
 * variants without a listener clear the animation when it ends. The variants that take a listener
 * leave that to the caller.
 */
package com.rennerel.mobileplatform.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    /**
     * A null state matches neither branch in any method: both ends stay 0, visibility is not
     * touched, and nothing visibly moves.
     */
    public enum AnimationState{
        STATE_SHOW,
        STATE_HIDDEN;
    }

    /**
     * Fades by alpha: show goes from 0 to 1 and hidden goes from 1 to 0, over durationMillis.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState animationState, long durationMillis) {
        float fromValue = 0.0F,toValue = 0.0F;
        if(animationState == AnimationState.STATE_SHOW){
            // Visibility is set at once, before the animation starts, in both states.
            view.setVisibility(View.VISIBLE);
            fromValue = 0.0F;
            toValue = 1.0F;
        }else if(animationState == AnimationState.STATE_HIDDEN){
            view.setVisibility(View.GONE);
            fromValue = 1.0F;
            toValue = 0.0F;
        }

        Animation animation = new AlphaAnimation(fromValue,toValue);
        animation.setDuration(durationMillis);
        // Keeps the last frame applied after the animation ends, until onAnimationEnd calls
        // clearAnimation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //解决动画闪烁的问题,把控件动画清空，显示在最终位置
                view.clearAnimation();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(animation);
        animation.start();

    }

    /**
     * RELATIVE_TO_SELF 1.0 means one full view height down. For a 200px-tall view, show moves it
     * up from 200px below its laid-out place to 0, and hidden moves it from 0 down to 200px.
     */
    public static void scollVerticalBottomAnimation(final View view, AnimationState animationState, long durationMillis){
        float fromValue = 0.0F,toValue = 0.0F;
        if(animationState == AnimationState.STATE_SHOW){
            view.setVisibility(View.VISIBLE);
            fromValue = 1.0F;
            toValue = 0.0F;
        }else if(animationState == AnimationState.STATE_HIDDEN){
            view.setVisibility(View.GONE);
            fromValue = 0.0F;
            toValue = 1.0F;
        }

        //实例化一个TranslateAnimation对象
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromValue,
                Animation.RELATIVE_TO_SELF, toValue);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //解决动画闪烁的问题,把控件动画清空，显示在最终位置
                view.clearAnimation();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * The same slide as the three-argument form, but the given listener replaces the built-in one.
     * Nothing here clears the animation at the end, so the caller's listener must do that if
     * needed.
     */
    public static void scollVerticalBottomAnimation(final View view, AnimationState animationState, long durationMillis, Animation.AnimationListener listener){
        float fromValue = 0.0F,toValue = 0.0F;
        if(animationState == AnimationState.STATE_SHOW){
            view.setVisibility(View.VISIBLE);
            fromValue = 1.0F;
            toValue = 0.0F;
        }else if(animationState == AnimationState.STATE_HIDDEN){
            view.setVisibility(View.GONE);
            fromValue = 0.0F;
            toValue = 1.0F;
        }

        //实例化一个TranslateAnimation对象
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromValue,
                Animation.RELATIVE_TO_SELF, toValue);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Slides along x by the view's own width: -1.0 relative to self is one width to the left. For
     * a 300px-wide view, show moves it from x = -300 to 0, and hidden moves it back to -300.
     */
    public static void scollHorizontalStartAnimation(final View view, AnimationState animationState, long durationMillis, Animation.AnimationListener listener){
        float fromValue = 0.0F,toValue = 0.0F;
        if(animationState == AnimationState.STATE_SHOW){
            view.setVisibility(View.VISIBLE);
            fromValue = -1.0F;
            toValue = 0.0F;
        }else if(animationState == AnimationState.STATE_HIDDEN){
            view.setVisibility(View.GONE);
            fromValue = 0.0F;
            toValue = -1.0F;
        }

        //实例化一个TranslateAnimation对象
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromValue,
                Animation.RELATIVE_TO_SELF, toValue,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.setAnimation(animation);
        animation.start();
    }

}
