/*
 * The app's start. On a phone Android is the host that launches this app; here Robolectric is that
 * host, and this class does the host's part and no more: it finds the manifest's MAIN/LAUNCHER
 * activity through the package manager, starts it, and prints what is on screen. Decoding audio is
 * the device's part: decodeClips() gives Robolectric's ShadowMediaPlayer media info for the clips,
 * a stand-in for the device's audio decoder, so that MediaPlayer.create returns a real player.
 * Run it with: mvn -q test -Dtest=Launcher
 */
package com.example.moos.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Stand-in for the device's audio decoder: every clip decodes as a sound of 300 ms, ready at
     * once.
     */
    static void decodeClips() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Starts the activity the intent names and brings it on screen.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        decodeClips();
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Starts the activity the manifest marks as MAIN/LAUNCHER, as a tap on the app's icon does.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return start(main);
    }

    @Test
    public void main() throws ClassNotFoundException {
        Activity activity = launch();
        System.out.println("On screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + ": " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
