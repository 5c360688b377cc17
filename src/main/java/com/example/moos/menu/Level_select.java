/*
 * Shows twelve level buttons. Levels 1 to 3 open only on a second tap in a row and only when
 * unlocked. Levels 4 to 12 just play the dit_level_is_niet_beschikbaar_in_de_demo clip. Progress
 * arrives as the "key2" extra. It decides which buttons are recoloured and whether levels 2 and 3
 * may open. It is then forwarded as "key3" to MainLevel, MainLevel2 or MainLevel3. The first three
 * listeners share double_click_level_select to track which level's clip was heard last.
 */
package com.example.moos.menu;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Level_select extends AppCompatActivity {

    private Button button_level_1;
    private Button button_level_2;
    private Button button_level_3;
    private Button button_level_4;
    private Button button_level_5;
    private Button button_level_6;
    private Button button_level_7;
    private Button button_level_8;
    private Button button_level_9;
    private Button button_level_10;
    private Button button_level_11;
    private Button button_level_12;

    /**
     * 0 means nothing is pending. Values 1 to 3 name the level whose first tap was heard. Only the
     * listeners for levels 1 to 3 write it.
     */
    int double_click_level_select = 0;
    int highest_completed_level = 0;
    /**
     * The players made in onCreate, released in onDestroy.
     */
    private MediaPlayer[] players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_select);


        button_level_1 = findViewById(R.id.button_level_1);
        button_level_2 = findViewById(R.id.button_level_2);
        button_level_3 = findViewById(R.id.button_level_3);
        button_level_4 = findViewById(R.id.button_level_4);
        button_level_5 = findViewById(R.id.button_level_5);
        button_level_6 = findViewById(R.id.button_level_6);
        button_level_7 = findViewById(R.id.button_level_7);
        button_level_8 = findViewById(R.id.button_level_8);
        button_level_9 = findViewById(R.id.button_level_9);
        button_level_10 = findViewById(R.id.button_level_10);
        button_level_11 = findViewById(R.id.button_level_11);
        button_level_12 = findViewById(R.id.button_level_12);


        Intent Level_select_intent = getIntent();
        // Defaults to 0 when no "key2" extra is present. Then only level 1 passes the unlock test
        // below.
        highest_completed_level = Level_select_intent.getIntExtra("key2", highest_completed_level);

        // A button is recoloured once the level before it is complete: progress n recolours button
        // n+1, for n from 1 to 3. Progress 2, for example, recolours buttons 2 and 3. Button 1
        // keeps its layout colour in every case.
        if (highest_completed_level >= 1) {
            button_level_2.setTextColor(Color.argb(255,0,85,255));
        }

        if (highest_completed_level >= 2) {
            button_level_3.setTextColor(Color.argb(255,0,85,255));
        }

        // At progress 3 or more button 4 is recoloured as well, though its listener below only
        // plays dit_level_is_niet_beschikbaar_in_de_demo.
        if (highest_completed_level >= 3) {
            button_level_4.setTextColor(Color.argb(255,0,85,255));
        }

        View decorView = getWindow().getDecorView();
        // Hide the status bar in sticky immersive mode.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        // All six players are created once per onCreate and captured by the listeners, which is
        // why they are final locals.
        final MediaPlayer second_click = MediaPlayer.create(Level_select.this, R.raw.second_click);
        final MediaPlayer level_1 = MediaPlayer.create(Level_select.this, R.raw.level_1);
        final MediaPlayer level_2 = MediaPlayer.create(Level_select.this, R.raw.level_2);
        final MediaPlayer level_3 = MediaPlayer.create(Level_select.this, R.raw.level_3);
        final MediaPlayer dit_level_is_niet_beschikbaar_in_de_demo = MediaPlayer.create(Level_select.this, R.raw.dit_level_is_niet_beschikbaar_in_de_demo);
        final MediaPlayer dit_level_is_nog_niet_vrijgespeeld = MediaPlayer.create(Level_select.this, R.raw.dit_level_is_nog_niet_vrijgespeeld);
        players = new MediaPlayer[]{second_click, level_1, level_2, level_3, dit_level_is_niet_beschikbaar_in_de_demo, dit_level_is_nog_niet_vrijgespeeld};


        button_level_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Second tap on level 1 in a row. The test 1 <= highest_completed_level + 1 holds
                // for any progress of 0 or more, so the else branch runs only for a negative
                // "key2" value.
                if (double_click_level_select == 1) {
                    if (1 <= (highest_completed_level + 1)) {
                        double_click_level_select = 0;
                        second_click.start();
                        openMainLevel();
                    }else {
                        // Resetting means the next tap on this button counts as a first tap and
                        // replays the level clip.
                        dit_level_is_nog_niet_vrijgespeeld.start();
                        double_click_level_select = 0;
                    }
                } else {
                    level_1.start();
                    double_click_level_select = 1;
                }

            }
        });


        button_level_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The counter equals 2 only if the previous tap on any of the first three buttons
                // was on level 2.
                if (double_click_level_select == 2) {
                    // Level 2 unlocks once level 1 is complete. With progress 0 the test is 2 <= 1
                    // and fails; with progress 1 it is 2 <= 2 and passes.
                    if (2 <= (highest_completed_level + 1)) {
                        double_click_level_select = 0;
                        second_click.start();
                        openMainLevel2();
                    } else {
                        dit_level_is_nog_niet_vrijgespeeld.start();
                        double_click_level_select = 0;
                    }
                } else {
                    level_2.start();
                    double_click_level_select = 2;
                }
            }
        });


        button_level_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example with progress 1: the first tap plays level_3 and stores 3. The second
                // tap finds 3 <= 2 false, plays dit_level_is_nog_niet_vrijgespeeld and resets the
                // counter to 0.
                if(double_click_level_select == 3) {
                    // Level 3 needs progress of at least 2, matching the recolouring rule above.
                    if (3 <= (highest_completed_level + 1)) {
                        double_click_level_select = 0;
                        second_click.start();
                        openMainLevel3();
                    } else {
                        dit_level_is_nog_niet_vrijgespeeld.start();
                        double_click_level_select = 0;
                    }
                }else{
                    level_3.start();
                    double_click_level_select = 3;
                }
            }
        });

        button_level_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Levels 4 to 12 never touch double_click_level_select. So tapping level 2,
                    // then level 5, then level 2 again still opens level 2 on that last tap.
                    dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });

        button_level_12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dit_level_is_niet_beschikbaar_in_de_demo.start();
            }
        });
    }

    /**
     * Starts MainLevel with progress unchanged as "key3". This activity is not finished, so Back
     * returns here with the counter already cleared.
     */
    public void openMainLevel () {
        Intent MainLevel_intent = new Intent(this, MainLevel.class);
        MainLevel_intent.putExtra("key3", highest_completed_level);
        startActivity(MainLevel_intent);

    }

    /**
     * Same as openMainLevel but for MainLevel2; it is reached only after the level 2 unlock test
     * passed.
     */
    public void openMainLevel2 () {
        Intent MainLevel2_intent = new Intent(this, MainLevel2.class);
        MainLevel2_intent.putExtra("key3", highest_completed_level);
        startActivity(MainLevel2_intent);
    }

    /**
     * Same pattern for MainLevel3, reached only when progress is at least 2.
     */
    public void openMainLevel3 () {
        Intent MainLevel3_intent = new Intent(this, MainLevel3.class);
        MainLevel3_intent.putExtra("key3", highest_completed_level);
        startActivity(MainLevel3_intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Menu.release(players);
    }
}
