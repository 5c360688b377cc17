/*
 * Drives the three answer screens by the route a player takes: a level opened with progress as
 * key3, two taps on its answer button, then two taps on one choice. A right choice must start Menu
 * in a cleared new task with progress as key. Winning level n from progress n-1 raises it to n,
 * and a higher progress passes through unchanged. A wrong choice must reopen the same level with
 * the progress it came with.
 */
package com.example.moos.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerMenuTest {
    /**
     * Entry n-1 of LEVELS, CHOICES and CLIPS belongs to level n: its right choice is CHOICES[n-1],
     * and CLIPS[c] is the clip the first tap on CHOICES[c] must play.
     */
    private static final Class<?>[] LEVELS = {MainLevel.class, MainLevel2.class, MainLevel3.class};
    private static final int[] CHOICES = {R.id.button_y_eq_5, R.id.button_y_eq_x,
            R.id.button_y_eq_x_sqrd, R.id.button_y_eq_1_over_x};
    private static final String[] CLIPS = {"y_is_gelijk_aan_0", "y_is_gelijk_aan_x",
            "y_is_gelijk_aan_x_kwadraat", "y_is_gelijk_aan_1_gedeeld_door_x"};
    private final Driver driver = new Driver();

    /**
     * The answer screen of level n (1 to 3), reached as a player does: the level opened with
     * progress as key3, then two taps on its answer button.
     */
    private Activity answerMenu(int n, int progress) throws Exception {
        Activity level = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), LEVELS[n - 1])
                .putExtra("key3", progress));
        // The first tap only plays the button's clip; the second starts the answer screen, which
        // Driver.next builds from the started intent.
        driver.tap(level, R.id.button_antwoord);
        driver.tap(level, R.id.button_antwoord);
        return Driver.next(level);
    }

    /**
     * Commits choice c (its index in CHOICES) with two taps and returns the intent it started.
     */
    private Intent commit(Activity answerMenu, int c, String verdict) {
        return driver.tapTwice(answerMenu, CHOICES[c], CLIPS[c], verdict);
    }

    private void assertMenu(Intent menu, int progress) {
        assertEquals(Menu.class.getName(), menu.getComponent().getClassName());
        // Masking the flags checks that both NEW_TASK and CLEAR_TASK are set while letting any
        // other flag through.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                menu.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(progress, menu.getIntExtra("key", -1));
    }

    @Test
    public void answerScreenOneTakesYEqualsFive() throws Exception {
        // Level one from progress 0 plays choice 0's clip, then correct_answer, and Menu gets
        // progress 1.
        assertMenu(commit(answerMenu(1, 0), 0, "correct_answer"), 1);
    }

    @Test
    public void answerScreenTwoTakesYEqualsX() throws Exception {
        assertMenu(commit(answerMenu(2, 1), 1, "correct_answer"), 2);
    }

    @Test
    public void answerScreenThreeTakesYEqualsXSquared() throws Exception {
        assertMenu(commit(answerMenu(3, 2), 2, "correct_answer"), 3);
    }

    @Test
    public void higherProgressPassesThroughARightAnswer() throws Exception {
        for (int n = 1; n <= 3; n++) {
            // Progress 4 is above every level's number, so winning level n leaves it at 4 instead
            // of setting it to n.
            assertMenu(commit(answerMenu(n, 4), n - 1, "correct_answer"), 4);
        }
    }

    @Test
    public void wrongAnswerReopensTheLevelAndAnotherChoiceInBetweenCommitsNothing() throws Exception {
        for (int n = 1; n <= 3; n++) {
            Activity answerMenu = answerMenu(n, 2);
            for (int c = 0; c < CHOICES.length; c++) {
                if (c == n - 1) {
                    continue;
                }
                // A wrong choice tapped once and then the right one plays only the right one's
                // clip, because switching choices starts the pair over and nothing is committed.
                driver.tap(answerMenu, CHOICES[c]);
                assertEquals(asList(CLIPS[n - 1]), driver.tap(answerMenu, CHOICES[n - 1]));
                // The wrong choice's second tap plays wrong_answer and reopens level n with key3
                // still 2.
                Intent level = commit(answerMenu, c, "wrong_answer");
                assertEquals(LEVELS[n - 1].getName(), level.getComponent().getClassName());
                assertEquals(2, level.getIntExtra("key3", -1));
            }
        }
    }

    @Test
    public void rightAnswerOnLevelOneUnlocksLevelTwo() throws Exception {
        Activity menu = Launcher.launch();
        driver.tap(menu, R.id.button_level_select);
        driver.tap(menu, R.id.button_level_select);
        Activity levelSelect = Driver.next(menu);
        driver.tap(levelSelect, R.id.button_level_2);
        // With progress 0, a second tap on level two plays the not-unlocked clip and starts
        // nothing.
        assertEquals(asList("dit_level_is_nog_niet_vrijgespeeld"), driver.tap(levelSelect, R.id.button_level_2));
        assertNull(Driver.started(levelSelect));

        driver.tap(levelSelect, R.id.button_level_1);
        driver.tap(levelSelect, R.id.button_level_1);
        Activity level = Driver.next(levelSelect);
        driver.tap(level, R.id.button_antwoord);
        driver.tap(level, R.id.button_antwoord);
        Activity answerMenu = Driver.next(level);
        driver.tap(answerMenu, R.id.button_y_eq_5);
        driver.tap(answerMenu, R.id.button_y_eq_5);
        // Winning level one returns to Menu with progress 1, which reaches Level_select as key2,
        // so level two now opens with key3 1.
        menu = Driver.next(answerMenu);
        driver.tap(menu, R.id.button_level_select);
        driver.tap(menu, R.id.button_level_select);
        levelSelect = Driver.next(menu);
        driver.tap(levelSelect, R.id.button_level_2);
        assertEquals(asList("second_click"), driver.tap(levelSelect, R.id.button_level_2));
        Intent levelTwo = Driver.started(levelSelect);
        assertEquals(MainLevel2.class.getName(), levelTwo.getComponent().getClassName());
        assertEquals(1, levelTwo.getIntExtra("key3", -1));
    }

    @Test
    public void answerScreensReleaseTheirPlayersAtDestroy() {
        driver.assertReleasedAtDestroy(AnswerMenu.class, R.id.button_y_eq_5);
        driver.assertReleasedAtDestroy(AnswerMenu2.class, R.id.button_y_eq_x);
        driver.assertReleasedAtDestroy(AnswerMenu3.class, R.id.button_y_eq_x_sqrd);
    }
}
