/*
 * Drags a simulated finger over each tracing level and checks the vibrator. Moves along the
 * level's curve keep it still, a move far enough off starts one 5000 ms vibration, and coming back
 * or lifting the finger cancels it. Finger turns centred, y-up curve coordinates into screen
 * pixels taken from the display metrics, and dispatches MotionEvents to the level's tracing
 * layout. It reads the vibrator through its Robolectric shadow. Further tests check that a second
 * answer tap opens the matching answer screen with progress as key4, and that a level releases its
 * players when destroyed.
 */
package com.example.moos.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    private final Driver driver = new Driver();

    /**
     * A curve in centred coordinates with y up: y = f(x), on a screen w wide and h high.
     */
    private interface Curve {
        double f(double x, int w, int h);
    }

    private static final Curve LINE = (x, w, h) -> 0;
    private static final Curve DIAGONAL = (x, w, h) -> x;
    /**
     * At x = ±w/2 this gives 2h/w² · (w/2)² = h/2, the top edge; at x = w/4 it is h/8.
     */
    private static final Curve PARABOLA = (x, w, h) -> 2.0 * h / ((double) w * w) * x * x;

    /**
     * A tracing level as Level_select opens it, with progress as key3.
     */
    private static Activity level(Class<? extends Activity> level, int progress) throws Exception {
        return Launcher.start(new Intent(RuntimeEnvironment.getApplication(), level).putExtra("key3", progress));
    }

    /**
     * Drags a finger over a level's tracing layout, at screen coordinates.
     */
    private static class Finger {
        final View layout;
        final Curve curve;
        final int w;
        final int h;
        final ShadowVibrator vibrator;

        Finger(Activity level, int layout, Curve curve) {
            this.layout = level.findViewById(layout);
            this.curve = curve;
            DisplayMetrics metrics = new DisplayMetrics();
            level.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            w = metrics.widthPixels;
            h = metrics.heightPixels;
            // The vibrator's Robolectric shadow records the vibrate and cancel calls, which the
            // tests then read.
            vibrator = shadowOf((Vibrator) level.getSystemService(Context.VIBRATOR_SERVICE));
        }

        /**
         * Touches at x pixels right of the centre, off pixels above the curve.
         */
        void touch(int action, double x, double off) {
            // Screen y grows downwards, so the curve's height and the offset are subtracted from
            // the centre: on LINE at x = 0, off = 0.1h gives y = 0.4h, above the line.
            float screenY = (float) (h / 2.0 - curve.f(x, w, h) - off);
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, (float) (w / 2.0 + x), screenY, 0);
            layout.dispatchTouchEvent(event);
            // recycle hands the event back to MotionEvent's pool once the layout has handled it.
            event.recycle();
        }
    }

    /**
     * A drag along the curve never vibrates; one more than 3% of the height off it starts a
     * 5000 ms vibration, and coming back cancels it.
     */
    private void trace(Class<? extends Activity> level, int layout, Curve curve) throws Exception {
        Finger finger = new Finger(level(level, 0), layout, curve);
        // The drag starts on the curve a quarter width left of centre and moves right in steps of
        // w/16 to a quarter width right, covering the middle half.
        finger.touch(MotionEvent.ACTION_DOWN, -finger.w / 4, 0);
        for (int x = -finger.w / 4; x <= finger.w / 4; x += finger.w / 16) {
            finger.touch(MotionEvent.ACTION_MOVE, x, 0);
        }
        assertFalse(finger.vibrator.isVibrating());
        // Ten percent of the height off the curve is well past the margin.
        finger.touch(MotionEvent.ACTION_MOVE, finger.w / 8, 0.1 * finger.h);
        assertTrue(finger.vibrator.isVibrating());
        assertEquals(5000, finger.vibrator.getMilliseconds());
        finger.touch(MotionEvent.ACTION_MOVE, finger.w / 8, 0);
        assertTrue(finger.vibrator.isCancelled());
        assertFalse(finger.vibrator.isVibrating());
    }

    @Test
    public void levelOneTracesTheHorizontalLine() throws Exception {
        trace(MainLevel.class, R.id.myLayout, LINE);
    }

    @Test
    public void levelTwoTracesTheDiagonal() throws Exception {
        trace(MainLevel2.class, R.id.myLayout2, DIAGONAL);
    }

    @Test
    public void levelThreeTracesTheParabola() throws Exception {
        trace(MainLevel3.class, R.id.myLayout3, PARABOLA);
    }

    @Test
    public void withinMarginIsOnAndOneVibrationLastsUntilTheFingerLifts() throws Exception {
        Finger finger = new Finger(level(MainLevel.class, 0), R.id.myLayout, LINE);
        finger.touch(MotionEvent.ACTION_DOWN, 0, 0);
        // Two percent of the height is within the margin, so no vibration starts.
        finger.touch(MotionEvent.ACTION_MOVE, 0, 0.02 * finger.h);
        assertFalse(finger.vibrator.isVibrating());
        finger.touch(MotionEvent.ACTION_MOVE, 0, 0.1 * finger.h);
        assertTrue(finger.vibrator.isVibrating());
        // Clearing the shadow's record would reveal a second vibrate call, and none comes while
        // the finger stays off, even at 20%.
        ShadowVibrator.reset();
        finger.touch(MotionEvent.ACTION_MOVE, finger.w / 8, 0.2 * finger.h);
        assertFalse(finger.vibrator.isVibrating());
        // Lifting the finger while still off the curve cancels the single vibration.
        finger.touch(MotionEvent.ACTION_UP, finger.w / 8, 0.2 * finger.h);
        assertTrue(finger.vibrator.isCancelled());
    }

    @Test
    public void secondAnswerTapOpensTheLevelsAnswerMenuWithProgress() throws Exception {
        Class<?>[] levels = {MainLevel.class, MainLevel2.class, MainLevel3.class};
        Class<?>[] answers = {AnswerMenu.class, AnswerMenu2.class, AnswerMenu3.class};
        for (int n = 0; n < levels.length; n++) {
            Activity level = level(levels[n].asSubclass(Activity.class), n);
            // Level n+1 opened with progress n must hand the same n on as key4, so progress passes
            // through the level unchanged.
            Intent answer = driver.tapTwice(level, R.id.button_antwoord, "antwoorden", "second_click");
            assertEquals(answers[n].getName(), answer.getComponent().getClassName());
            assertEquals(n, answer.getIntExtra("key4", -1));
        }
    }

    @Test
    public void levelReleasesItsPlayersAtDestroy() {
        driver.assertReleasedAtDestroy(MainLevel.class, R.id.button_antwoord);
    }
}
