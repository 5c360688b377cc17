/*
 * Checks Menu, the activity the manifest launches: its five buttons are shown with text, and each
 * plays its own clip. Only a second consecutive tap on the level-select button opens Level_select,
 * handing on the progress that came as key as key2.
 */
package com.example.moos.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Driver driver = new Driver();

    @Test
    public void launcherShowsMenuWithFiveButtons() throws Exception {
        Activity menu = Launcher.launch();
        assertEquals(Menu.class, menu.getClass());
        int[] buttons = {R.id.button_level_select, R.id.button_how_to_play,
                R.id.button_online_ranking, R.id.button_store, R.id.button_options};
        for (int id : buttons) {
            Button button = menu.findViewById(id);
            assertEquals(true, button.isShown() && button.getText().length() > 0);
        }
    }

    @Test
    public void menuButtonsPlayTheirClipAndResetLevelSelect() throws Exception {
        Activity menu = Launcher.launch();
        int[] buttons = {R.id.button_how_to_play, R.id.button_online_ranking, R.id.button_store,
                R.id.button_options};
        String[] clips = {"uitleg", "online_ranking", "winkel", "opties"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(asList("level_selectie"), driver.tap(menu, R.id.button_level_select));
            assertEquals(asList(clips[i]), driver.tap(menu, buttons[i]));
            // Another button between two level-select taps starts the pair over, so this tap plays
            // level_selectie again and opens nothing.
            assertEquals(asList("level_selectie"), driver.tap(menu, R.id.button_level_select));
            assertNull(Driver.started(menu));
            // That tap left level select pending; tapping the other button clears it, so the next
            // round again begins with a first tap.
            driver.tap(menu, buttons[i]);
        }
    }

    @Test
    public void secondLevelSelectTapOpensLevelSelectWithProgress() throws Exception {
        Activity menu = Launcher.launch();
        Intent levelSelect = driver.tapTwice(menu, R.id.button_level_select, "level_selectie", "second_click");
        assertEquals(Level_select.class.getName(), levelSelect.getComponent().getClassName());
        // Launched with no key extra, Menu hands on progress 0.
        assertEquals(0, levelSelect.getIntExtra("key2", -1));
    }

    @Test
    public void progressArrivesAsKeyAndLeavesAsKey2() throws Exception {
        // The launched Menu serves only as the intent's context; a second Menu is started with
        // progress 2 as key.
        Activity menu = Launcher.start(new Intent(Launcher.launch(), Menu.class).putExtra("key", 2));
        driver.tap(menu, R.id.button_level_select);
        driver.tap(menu, R.id.button_level_select);
        assertEquals(2, Driver.started(menu).getIntExtra("key2", -1));
    }

    @Test
    public void menuReleasesItsPlayersAtDestroy() {
        driver.assertReleasedAtDestroy(Menu.class, R.id.button_how_to_play);
    }
}
