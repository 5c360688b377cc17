/*
 * Test helper: taps the app's buttons and reads what the host recorded, the clips that were
 * started (from the players Robolectric's ShadowMediaPlayer made) and the activity started next.
 */
package com.example.moos.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

class Driver {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    Driver() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Taps the button and returns the names of the clips the tap started; they then play out.
     */
    List<String> tap(Activity activity, int button) {
        activity.findViewById(button).performClick();
        List<String> played = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                played.add(activity.getResources().getResourceEntryName(player.getSourceResId()));
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return played;
    }

    /**
     * Taps the button twice: the first tap plays only the first clip and opens nothing, the second
     * plays the second clip. Returns the intent the second tap started.
     */
    Intent tapTwice(Activity activity, int button, String first, String second) {
        assertEquals(asList(first), tap(activity, button));
        assertNull(started(activity));
        assertEquals(asList(second), tap(activity, button));
        return started(activity);
    }

    /**
     * Opens the screen, taps the button so that its clip plays, and destroys the screen: its other
     * players are released at once, the playing one when its clip ends.
     */
    void assertReleasedAtDestroy(Class<? extends Activity> screen, int button) {
        Launcher.decodeClips();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        controller.get().findViewById(button).performClick();
        controller.destroy();
        int playing = 0;
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                playing++;
            } else {
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        }
        assertEquals(1, playing);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    /**
     * The intent the activity started last, or null when it started none.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Follows the app to the screen the activity started.
     */
    static Activity next(Activity activity) throws ClassNotFoundException {
        return Launcher.start(started(activity));
    }
}
