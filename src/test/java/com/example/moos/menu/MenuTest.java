package com.example.moos.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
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
}
