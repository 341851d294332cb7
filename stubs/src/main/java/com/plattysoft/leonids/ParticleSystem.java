// Stand-in for Leonids (com.plattysoft.leonids:LeonidsLib, not served by any registry here): emits particles of
// one drawable from a view over the activity's content, with speed/angle, scale, rotation, acceleration and a
// fade-out, each living timeToLive ms.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f, minSpeed, maxSpeed, minRotSpeed, maxRotSpeed, acceleration;
    private int minAngle, maxAngle, accelAngle;
    private long fadeOutMs;
    private Interpolator fadeInterpolator = new LinearInterpolator();

    private static class Particle {
        float x, y, vx, vy, scale, rotSpeed;
        long born;
    }

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableRedId, activity.getTheme());
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    /** Speed in px per ms, angles in degrees (0 = right, clockwise). */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        minSpeed = speedMin;
        maxSpeed = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeedRange(float min, float max) {
        minRotSpeed = min;
        maxRotSpeed = max;
        return this;
    }

    public ParticleSystem setAcceleration(float value, int angle) {
        acceleration = value;
        accelAngle = angle;
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        fadeOutMs = milliseconds;
        fadeInterpolator = interpolator;
        return this;
    }

    private float rnd(float a, float b) {
        return a + random.nextFloat() * (b - a);
    }

    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, int emittingTime) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null || drawable == null) return;
        int[] loc = new int[2], rootLoc = new int[2];
        emitter.getLocationInWindow(loc);
        root.getLocationInWindow(rootLoc);
        float ex = loc[0] - rootLoc[0], ey = loc[1] - rootLoc[1];
        int hg = gravity & Gravity.HORIZONTAL_GRAVITY_MASK, vg = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final float x0 = hg == Gravity.LEFT ? ex : hg == Gravity.RIGHT ? ex + emitter.getWidth() : ex + emitter.getWidth() / 2f;
        final float y0 = vg == Gravity.TOP ? ey : vg == Gravity.BOTTOM ? ey + emitter.getHeight() : ey + emitter.getHeight() / 2f;
        final List<Particle> particles = new ArrayList<>();
        final double ar = Math.toRadians(accelAngle);
        final float ax = (float) (acceleration * Math.cos(ar)), ay = (float) (acceleration * Math.sin(ar));
        final View layer = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                long now = System.currentTimeMillis();
                int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
                for (Particle p : particles) {
                    long t = now - p.born;
                    if (t > timeToLive) continue;
                    float x = p.x + p.vx * t + ax * t * t / 2f, y = p.y + p.vy * t + ay * t * t / 2f;
                    float alpha = 1f;
                    if (fadeOutMs > 0 && t > timeToLive - fadeOutMs)
                        alpha = 1f - fadeInterpolator.getInterpolation((t - (timeToLive - fadeOutMs)) / (float) fadeOutMs);
                    int save = canvas.save();
                    canvas.translate(x, y);
                    canvas.rotate(p.rotSpeed * t / 1000f);
                    canvas.scale(p.scale, p.scale);
                    drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                    drawable.setAlpha((int) (255 * Math.max(0f, alpha)));
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                }
            }
        };
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final long start = System.currentTimeMillis();
        // In this stub maxParticles caps the total number emitted, and dead particles are never
        // reused. The library keeps a pool of maxParticles and recycles dead ones, so it caps how
        // many are alive at once and can emit more over a long run.
        final int total = Math.min(maxParticles, Math.max(1, particlesPerSecond * emittingTime / 1000));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(emittingTime + timeToLive);
        animator.addUpdateListener(a -> {
            long now = System.currentTimeMillis();
            long due = Math.min(total, (now - start) * particlesPerSecond / 1000 + 1);
            while (particles.size() < due && now - start <= emittingTime) {
                Particle p = new Particle();
                double angle = Math.toRadians(rnd(minAngle, maxAngle));
                float speed = rnd(minSpeed, maxSpeed);
                p.x = x0;
                p.y = y0;
                p.vx = (float) (speed * Math.cos(angle));
                p.vy = (float) (speed * Math.sin(angle));
                p.scale = rnd(minScale, maxScale);
                p.rotSpeed = rnd(minRotSpeed, maxRotSpeed);
                p.born = now;
                particles.add(p);
            }
            layer.invalidate();
            if (a.getAnimatedFraction() >= 1f) root.removeView(layer);
        });
        animator.start();
    }
}
