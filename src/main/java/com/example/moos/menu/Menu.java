/*
 * Runs the main menu, where every button plays its own sound and only the level-select button
 * leads anywhere: a second consecutive tap on it opens Level_select. One counter,
 * double_click_menu, serves all five buttons, and each other button resets it, so both taps must
 * land on level select with no other button between them. The highest completed level arrives
 * under key and goes out under key2.
 */
package com.example.moos.menu;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Menu extends AppCompatActivity {
        private Button button_how_to_play;
        private Button button_online_ranking;
        private Button button_level_select;
        private Button button_store;
        private Button button_options;
        /**
         * 0 or 1: set to 1 by a first level-select tap, reset by the second tap or by any other
         * button.
         */
        int double_click_menu=0;
        /**
         * Stays 0 when the starting intent has no key extra.
         */
        int highest_completed_level=0;
        /**
         * The players made in onCreate, released in onDestroy.
         */
        private MediaPlayer[] players;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_menu);

            //removes the statusbar in android
            View decorView = getWindow().getDecorView();
            // Hide the status bar; with the sticky flag a swipe shows it only briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);

            // All six sounds are prepared once here and reused by the click listeners for as long
            // as the menu lives.
            final MediaPlayer second_click = MediaPlayer.create(this, R.raw.second_click);
            final MediaPlayer level_selectie = MediaPlayer.create(this, R.raw.level_selectie);
            final MediaPlayer uitleg= MediaPlayer.create(this, R.raw.uitleg);
            final MediaPlayer online_ranking= MediaPlayer.create(this, R.raw.online_ranking);
            final MediaPlayer winkel= MediaPlayer.create(this, R.raw.winkel);
            final MediaPlayer opties= MediaPlayer.create(this, R.raw.opties);
            players = new MediaPlayer[]{second_click, level_selectie, uitleg, online_ranking, winkel, opties};

            //gets the intent that started the menu
            Intent open_menu = getIntent();

            //reads key (highest completed level) into highest_completed_level; the current value is the default
            highest_completed_level = open_menu.getIntExtra("key", highest_completed_level);

            button_level_select = findViewById(R.id.button_level_select);
            button_level_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A counter at 1 means the level-select sound already played, so this tap
                    // opens level selection and clears the counter.
                    if (double_click_menu == 1) {
                        double_click_menu = 0;
                        second_click.start();
                        openLevel_select();
                    }else {
                        level_selectie.start();
                        double_click_menu++;
                    }
                }
            });


            button_how_to_play = findViewById(R.id.button_how_to_play);
            button_how_to_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because of this reset, a level-select tap, then this button, then another
                    // level-select tap only plays the level-select sound again rather than opening
                    // Level_select.
                    double_click_menu = 0;
                    uitleg.start();
                }
            });


            button_online_ranking = findViewById(R.id.button_online_ranking);
            button_online_ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    double_click_menu = 0;
                    online_ranking.start();
                }
            });


            button_store = findViewById(R.id.button_store);
            button_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    double_click_menu = 0;
                    winkel.start();
                }
            });


            button_options = findViewById(R.id.button_options);
            button_options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    double_click_menu = 0;
                    opties.start();
                }
            });

        }

    /**
     * Forwards the level received under key as key2.
     */
    public void openLevel_select(){
        Intent Level_select_intent = new Intent(this, Level_select.class);
        Level_select_intent.putExtra("key2", highest_completed_level );
        startActivity(Level_select_intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release(players);
    }

    /**
     * Releases a screen's players when it is destroyed. A clip still playing, such as
     * correct_answer when an answer screen clears the task, is released when it ends.
     */
    static void release(MediaPlayer[] players) {
        for (MediaPlayer player : players) {
            if (player.isPlaying()) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer finished) {
                        finished.release();
                    }
                });
            } else {
                player.release();
            }
        }
    }
}
