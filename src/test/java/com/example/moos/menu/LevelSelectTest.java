/*
 * Checks Level_select as Menu opens it with a given progress: how progress colours the level
 * buttons and what taps on them do. The first tap on a level plays its own clip. A second tap on
 * the same unlocked level opens its tracing level with the progress as key3. Levels two and three
 * open only once progress reaches one less than their number, and levels four to twelve answer
 * every tap with the demo clip.
 */
package com.example.moos.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    /**
     * Text colour of an unlocked level button; locked ones are compared with level 12's colour
     * rather than a fixed value.
     */
    private static final int UNLOCKED = Color.argb(255, 0, 85, 255);
    private static final int[] LEVELS = {R.id.button_level_1, R.id.button_level_2,
            R.id.button_level_3, R.id.button_level_4, R.id.button_level_5, R.id.button_level_6,
            R.id.button_level_7, R.id.button_level_8, R.id.button_level_9, R.id.button_level_10,
            R.id.button_level_11, R.id.button_level_12};
    private final Driver driver = new Driver();

    /**
     * Level_select as Menu opens it, with progress handed on as key2.
     */
    private Activity levelSelect(int progress) throws Exception {
        // Menu is started with progress as key and its level-select button tapped twice, so
        // progress arrives through Menu's own hand-off as key2.
        Activity menu = Launcher.start(new Intent(Launcher.launch(), Menu.class).putExtra("key", progress));
        driver.tap(menu, R.id.button_level_select);
        driver.tap(menu, R.id.button_level_select);
        return Driver.next(menu);
    }

    private int colour(Activity activity, int level) {
        return ((Button) activity.findViewById(LEVELS[level - 1])).getCurrentTextColor();
    }

    @Test
    public void progressRecoloursTheNextButtonsUpToFour() throws Exception {
        for (int progress = 0; progress <= 4; progress++) {
            Activity levelSelect = levelSelect(progress);
            int grey = colour(levelSelect, 12);
            assertEquals(UNLOCKED, colour(levelSelect, 1));
            for (int level = 2; level <= 5; level++) {
                assertEquals("progress " + progress + ", level " + level,
                        level <= progress + 1 && level <= 4 ? UNLOCKED : grey, colour(levelSelect, level));
            }
        }
    }

    @Test
    public void secondTapOnLevelOneOpensMainLevelWithProgress() throws Exception {
        Activity levelSelect = levelSelect(0);
        Intent level = driver.tapTwice(levelSelect, R.id.button_level_1, "level_1", "second_click");
        assertEquals(MainLevel.class.getName(), level.getComponent().getClassName());
        assertEquals(0, level.getIntExtra("key3", -1));
    }

    @Test
    public void lockedLevelPlaysNotYetUnlockedAndResets() throws Exception {
        Activity levelSelect = levelSelect(1);
        // Progress 1 leaves level 3 locked: the second tap plays the not-unlocked clip, and a
        // third plays level_3 again, so the refusal starts the pair over.
        assertEquals(asList("level_3"), driver.tap(levelSelect, R.id.button_level_3));
        assertEquals(asList("dit_level_is_nog_niet_vrijgespeeld"), driver.tap(levelSelect, R.id.button_level_3));
        assertEquals(asList("level_3"), driver.tap(levelSelect, R.id.button_level_3));
        assertNull(Driver.started(levelSelect));

        driver.tap(levelSelect, R.id.button_level_2);
        driver.tap(levelSelect, R.id.button_level_2);
        Intent level = Driver.started(levelSelect);
        assertEquals(MainLevel2.class.getName(), level.getComponent().getClassName());
        assertEquals(1, level.getIntExtra("key3", -1));

        // Progress 2 is enough to open level 3.
        levelSelect = levelSelect(2);
        driver.tap(levelSelect, R.id.button_level_3);
        driver.tap(levelSelect, R.id.button_level_3);
        assertEquals(MainLevel3.class.getName(), Driver.started(levelSelect).getComponent().getClassName());
    }

    @Test
    public void otherOfTheFirstThreeResetsThePairButDemoLevelsDoNot() throws Exception {
        Activity levelSelect = levelSelect(2);
        driver.tap(levelSelect, R.id.button_level_1);
        assertEquals(asList("level_2"), driver.tap(levelSelect, R.id.button_level_2));
        // Tapping level 2 between two taps on level 1 makes each a first tap again, so nothing
        // opens.
        assertEquals(asList("level_1"), driver.tap(levelSelect, R.id.button_level_1));
        assertNull(Driver.started(levelSelect));

        // A demo level's tap leaves the pending tap on level 1 in place, so the next tap on level
        // 1 opens MainLevel.
        driver.tap(levelSelect, R.id.button_level_5);
        assertEquals(asList("second_click"), driver.tap(levelSelect, R.id.button_level_1));
        assertEquals(MainLevel.class.getName(), Driver.started(levelSelect).getComponent().getClassName());
    }

    @Test
    public void demoLevelsOnlySayTheyAreNotInTheDemo() throws Exception {
        Activity levelSelect = levelSelect(3);
        // Level 4 is among them even though progress 3 colours it as unlocked.
        for (int level = 4; level <= 12; level++) {
            for (int tap = 0; tap < 2; tap++) {
                assertEquals(asList("dit_level_is_niet_beschikbaar_in_de_demo"),
                        driver.tap(levelSelect, LEVELS[level - 1]));
            }
        }
        assertNull(Driver.started(levelSelect));
    }

    @Test
    public void levelSelectReleasesItsPlayersAtDestroy() {
        driver.assertReleasedAtDestroy(Level_select.class, R.id.button_level_1);
    }
}
