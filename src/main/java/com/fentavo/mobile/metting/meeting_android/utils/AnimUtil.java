/*
 * Builds 600 ms vertical slide animations that move a view in from, or out past, the top or bottom
 * edge by animating its translationY. Each factory reads view.getHeight() once, when it is called,
 * so the view must already be laid out; with a height of 0 the start and end offsets are equal and
 * the view does not move. Every listener writes the slide state into the view's tag as a boxed
 * View visibility constant: INVISIBLE while running, then VISIBLE or GONE when it finishes or is
 * cancelled. Callers start the returned animator themselves.
 */
package com.fentavo.mobile.metting.meeting_android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtil {

    /**
     * Slides from one full height above the resting place down to 0; e.g. a height of 120 runs
     * translationY from -120 to 0.
     */
    public static ObjectAnimator createTopJoinAnim(final View view){
        ObjectAnimator animEnter = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0);
        animEnter.setDuration(600);
        animEnter.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps the end
            // callback from replacing the GONE tag set on cancel with VISIBLE.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
                view.setTag(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    view.setTag(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Reset on every start so a reused animator that was cancelled earlier can still
                // tag VISIBLE when it later completes normally.
                cancelled = false;
                view.setTag(View.INVISIBLE);
            }
        });
        return animEnter;
    }

    /**
     * Reverse of the top entry: runs from 0 to minus the height, so the view ends fully above its
     * layout position and is tagged GONE.
     */
    public static ObjectAnimator createTopExitAnim(final View view){
        ObjectAnimator animEnter = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
        animEnter.setDuration(600);
        animEnter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setTag(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTag(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setTag(View.INVISIBLE);
            }
        });
        return animEnter;
    }

    /**
     * Slides up from one height below into place but stops hpx pixels above the resting position;
     * e.g. height 200 and hpx 50 runs translationY from 200 to -50.
     */
    public static ObjectAnimator createBottomJoinAnim(final View view,int hpx){
        ObjectAnimator animEnter = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0-hpx);
        animEnter.setDuration(600);
        animEnter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setTag(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTag(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setTag(View.INVISIBLE);
            }
        });
        return animEnter;
    }

    public static ObjectAnimator createBottomJoinAnim(final View view){
        return createBottomJoinAnim(view,0);
    }

    /**
     * Mirror of the bottom entry: it starts at -hpx, so passing the same hpx that was used for
     * entry avoids a jump, and it ends one height below.
     */
    public static ObjectAnimator createBottomExitAnim(final View view, int hpx){
        ObjectAnimator animEnter = ObjectAnimator.ofFloat(view, "translationY", 0-hpx, view.getHeight());
        animEnter.setDuration(600);
        animEnter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setTag(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTag(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setTag(View.INVISIBLE);
            }
        });
        return animEnter;
    }

    public static ObjectAnimator createBottomExitAnim(final View view){
        return createBottomExitAnim(view,0);
    }

}
