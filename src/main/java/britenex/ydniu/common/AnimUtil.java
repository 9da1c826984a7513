/*
 * Plays short view animations: a grow-and-fade-in, a shrink-and-fade-out that reports its end
 * through a callback, and a half turn whose start angle depends on a direction flag. Each lasts
 * 500 ms and scales or rotates about the view's centre. One lazily created instance serves every
 * caller.
 */
package britenex.ydniu.common;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import britenex.ydniu.interf.AnimEndListener;

/**
 * 动画帮助类
 */

public class AnimUtil {

    private static AnimUtil instance;

    private AnimUtil(){}

    public static AnimUtil getInstance(){
        if(instance == null){
            instance = new AnimUtil();
        }
        return instance;
    }

    public void playShowAnimation(View target){
        // true makes the alpha and scale children share the set's interpolator, so they stay in
        // step.
        AnimationSet animationSetShow = new AnimationSet(true);
        // Alpha starts at 0.3, not 0, so the view is partly visible from the first frame while it
        // grows from zero size.
        AlphaAnimation alphaAnimationShow = new AlphaAnimation(0.3f,1.0f);
        alphaAnimationShow.setDuration(500);
        animationSetShow.addAnimation(alphaAnimationShow);
        // 0.5 relative to self on both axes puts the pivot at the view's centre.
        ScaleAnimation scaleAnimationShow = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimationShow.setDuration(500);
        animationSetShow.addAnimation(scaleAnimationShow);
        target.startAnimation(animationSetShow);
    }

    /**
     * No fill-after is set, so once it ends the view draws at full size again unless the callback
     * hides or removes it.
     */
    public void playHideAnimation(final View target, final AnimEndListener endListener){
        AnimationSet animationSetHide = new AnimationSet(true);
        AlphaAnimation alphaAnimationHide = new AlphaAnimation(1.0f,0.0f);
        alphaAnimationHide.setDuration(500);
        animationSetHide.addAnimation(alphaAnimationHide);
        ScaleAnimation scaleAnimationHide = new ScaleAnimation(1.0f,0.0f,1.0f,0.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimationHide.setDuration(500);
        animationSetHide.addAnimation(scaleAnimationHide);
        target.startAnimation(animationSetHide);
        // The view only begins drawing the animation on a later frame, so attaching the listener
        // after startAnimation still catches the end.
        animationSetHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(endListener != null){
                    endListener.onAnimEnd();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void rotateView(View target,int currentDirection){
        if (target == null) {
            return;
        }
        RotateAnimation rotateAnimation;
        // Direction 0 turns 0 to 180 degrees; any other value turns 180 to 360. Alternating the
        // flag therefore moves the view a further half turn each time instead of snapping back.
        rotateAnimation = new RotateAnimation(currentDirection == 0 ? 0 : 180,
                currentDirection == 0 ? 180 : 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        // Keeps the final angle drawn after the animation ends, since the view's own rotation
        // property is not changed.
        rotateAnimation.setFillAfter(true);
        target.startAnimation(rotateAnimation);
    }
}
