/*
 * Static helpers that animate views. Image scaling uses ObjectAnimator pairs on scaleX and scaleY,
 * a drawable swap chains two XML view animations, and the show and hide helpers start a
 * transitionseverywhere delayed transition on the group before changing its visibility. Entering
 * helpers use a fast-out-linear-in interpolator, while exiting and slide helpers use
 * linear-out-slow-in.
 */
package za.co.jalvenex.photoaday.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.DrawableRes;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.transitionseverywhere.Crossfade;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;

public class AnimationUtil {
    // Time constants
    private static final int SCALE_DURATION = 500;
    private static final int FADE_DURATION = 300;

    // scale up an image only
    public static void scaleUpSelectedImage(final ImageView selectedImageView) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(selectedImageView, "scaleX", 1.3F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(selectedImageView, "scaleY", 1.3F);
        scaleXAnimator.setDuration(SCALE_DURATION);
        scaleYAnimator.setDuration(SCALE_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(selectedImageView);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    // reset the scale of an image only
    public static void resetScaledImage(final ImageView scaledImageView) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(scaledImageView, "scaleX", 1F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(scaledImageView, "scaleY", 1F);
        scaleXAnimator.setDuration(SCALE_DURATION);
        scaleYAnimator.setDuration(SCALE_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(scaledImageView);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    // animate selected view fade in with scale
    public static void fadeInAndScaleSelectedView(ViewGroup viewGroup) {
        // beginDelayedTransition must come before the visibility change so the transition can
        // record the starting state; swapping the order would make the change instant.
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Scale(0.7F))
                .addTransition(new Fade())
                .setInterpolator(new FastOutLinearInInterpolator()));
        viewGroup.setVisibility(View.VISIBLE);
    }

    // animate selected view fade out with scale
    public static void fadeOutAndScaleSelectedView(ViewGroup viewGroup) {
        // INVISIBLE keeps the group's layout space, unlike the GONE used by fadeOutSelectedView
        // and slideUpSelectedView.
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Scale(0.7F))
                .addTransition(new Fade())
                .setInterpolator(new LinearOutSlowInInterpolator()));
        viewGroup.setVisibility(View.INVISIBLE);
    }

    // animate selected view fade in
    public static void fadeInSelectedView(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Fade())
                .setInterpolator(new FastOutLinearInInterpolator()));
        viewGroup.setVisibility(View.VISIBLE);
    }

    // animate selected view fade out
    public static void fadeOutSelectedView(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Fade())
                .setInterpolator(new LinearOutSlowInInterpolator()));
        viewGroup.setVisibility(View.GONE);
    }

    // cross fade to the selected view
    public static void crossFadeToSelectedView(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Crossfade())
                .setInterpolator(new FastOutLinearInInterpolator()));
        viewGroup.setVisibility(View.VISIBLE);
    }

    // cross fade away from the selected view
    public static void crossFadeBeforeSelectedView(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Crossfade())
                .setInterpolator(new LinearOutSlowInInterpolator()));
        viewGroup.setVisibility(View.INVISIBLE);
    }

    // slide the selected view in from the top
    public static void slideDownSelectedView(ViewGroup viewGroup) {
        // Slide with Gravity.TOP moves content along the top edge; the show and hide variants
        // differ only in the final visibility.
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Slide(Gravity.TOP))
                .setInterpolator(new LinearOutSlowInInterpolator()));
        viewGroup.setVisibility(View.VISIBLE);
    }

    // slide the selected view out to the top
    public static void slideUpSelectedView(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new TransitionSet()
                .addTransition(new Slide(Gravity.TOP))
                .setInterpolator(new LinearOutSlowInInterpolator()));
        viewGroup.setVisibility(View.GONE);
    }

    /**
     * Animates a ImageView from the original to a new drawable with a fade animation.
     */
    public static void ImageViewFadingAnimatedChange(final ImageView imageView,
                                                     final @DrawableRes int imageResource) {
        final Animation fadeOutAnim = AnimationUtils.loadAnimation(PhotoADayApplication.getAppContext(),
                R.anim.fade_out);
        final Animation fadeInAnim = AnimationUtils.loadAnimation(PhotoADayApplication.getAppContext(),
                R.anim.fade_in);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(imageResource);
                fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageView.startAnimation(fadeInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        imageView.startAnimation(fadeOutAnim);
    }
}
