// Stand-in for the not-served Leonids particle library: each particle is an ImageView animated over the activity.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * emit() adds up to maxParticles ImageViews of the drawable to the activity's content view, one
 * every 1000 / particlesPerSecond ms while emitting. Each moves from the emitter at a speed and
 * angle spread evenly over the given ranges, with the given acceleration, and is removed after
 * timeToLive ms. Speeds are in px/ms, accelerations in px/ms², angles in degrees (0 = right, 90 =
 * down).
 */
public class ParticleSystem {

    private final Activity mActivity;
    private final int mMaxParticles;
    private final int mDrawableResId;
    private final long mTimeToLive;
    private float mSpeedMin;
    private float mSpeedMax;
    private int mAngleMin;
    private int mAngleMax;
    private float mRotationSpeed;
    private float mAcceleration;
    private int mAccelerationAngle;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mDrawableResId = drawableResId;
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mAngleMin = minAngle;
        mAngleMax = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        mRotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAcceleration = acceleration;
        mAccelerationAngle = angle;
        return this;
    }

    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        // The whole burst is capped at maxParticles. Leonids instead keeps up to maxParticles
        // alive at once and recycles them, so a long emittingTime can emit more, and it picks each
        // particle's speed and angle at random within the ranges.
        int count = Math.min(mMaxParticles, Math.max(1, particlesPerSecond * emittingTime / 1000));
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        for (int i = 0; i < count; i++) {
            float share = (i + 0.5f) / count;
            float speed = mSpeedMin + (mSpeedMax - mSpeedMin) * share;
            double angle = Math.toRadians(mAngleMin + (mAngleMax - mAngleMin) * share);
            launch(content, emitterX, emitterY, speed, angle, (long) i * 1000 / particlesPerSecond);
        }
    }

    private void launch(final ViewGroup content, final int x, final int y, final float speed,
                        final double angle, long delay) {
        final ImageView particle = new ImageView(mActivity);
        particle.setImageResource(mDrawableResId);
        content.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        particle.setTranslationX(x);
        particle.setTranslationY(y);
        final double accelerationAngle = Math.toRadians(mAccelerationAngle);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, mTimeToLive);
        animator.setDuration(mTimeToLive);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float halfAt2 = mAcceleration * t * t / 2;
                particle.setTranslationX((float) (x + speed * t * Math.cos(angle) + halfAt2 * Math.cos(accelerationAngle)));
                particle.setTranslationY((float) (y + speed * t * Math.sin(angle) + halfAt2 * Math.sin(accelerationAngle)));
                particle.setRotation(mRotationSpeed * t / 1000);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.removeView(particle);
            }
        });
        animator.start();
    }
}
