/*
 * Runs the same double-tap answer scheme as AnswerMenu, but button_y_eq_x is the correct choice
 * here. It plays correct_answer and calls openMenu, which reports progress of at least 2.
 * Committing button_y_eq_5, button_y_eq_x_sqrd or button_y_eq_1_over_x plays wrong_answer and
 * calls openlevel2, which starts MainLevel2. Progress comes in as "key4" and is passed on in
 * either case.
 */
package com.example.moos.menu;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class AnswerMenu2 extends AppCompatActivity {

    private Button button_y_eq_5;
    private Button button_y_eq_x;
    private Button button_y_eq_x_sqrd;
    private Button button_y_eq_1_over_x;

    /**
     * Pending choice shared by all four listeners, 0 when none is pending. Numbers 1 to 4 match
     * the buttons in the order they are wired below. Only a repeat tap on the stored button
     * commits.
     */
    int double_click_counter = 0;
    int highest_completed_level = 0;
    /**
     * The players made in onCreate, released in onDestroy.
     */
    private MediaPlayer[] players;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_answer_menu layout, so the four button ids are the same ones
        // AnswerMenu looks up.
        setContentView(R.layout.activity_answer_menu);

        View decorView = getWindow().getDecorView();
        // Hide the status bar in sticky immersive mode.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        final MediaPlayer y_is_gelijk_aan_1_gedeeld_door_x = MediaPlayer.create(AnswerMenu2.this, R.raw.y_is_gelijk_aan_1_gedeeld_door_x);
        final MediaPlayer y_is_gelijk_aan_0 = MediaPlayer.create(AnswerMenu2.this, R.raw.y_is_gelijk_aan_0);
        final MediaPlayer y_is_gelijk_aan_x = MediaPlayer.create(AnswerMenu2.this, R.raw.y_is_gelijk_aan_x);
        final MediaPlayer y_is_gelijk_aan_x_kwadraat = MediaPlayer.create(AnswerMenu2.this, R.raw.y_is_gelijk_aan_x_kwadraat);

        Intent answer_menu_1 = getIntent();
        // A missing "key4" extra leaves progress at 0, which openMenu then raises to 2.
        highest_completed_level = answer_menu_1.getIntExtra("key4", highest_completed_level);


        final MediaPlayer wrong_answer = MediaPlayer.create(AnswerMenu2.this, R.raw.wrong_answer);
        final MediaPlayer correct_answer = MediaPlayer.create(AnswerMenu2.this, R.raw.correct_answer);
        players = new MediaPlayer[]{y_is_gelijk_aan_1_gedeeld_door_x, y_is_gelijk_aan_0, y_is_gelijk_aan_x, y_is_gelijk_aan_x_kwadraat, wrong_answer, correct_answer};


        button_y_eq_x = findViewById(R.id.button_y_eq_x);
        button_y_eq_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Correct answer on this screen: reset the pending choice, play correct_answer,
                // then leave through openMenu.
                if(double_click_counter == 1){
                    double_click_counter = 0;
                    correct_answer.start();
                    openMenu();
                }else{
                    y_is_gelijk_aan_x.start();
                    double_click_counter = 1;
                }
            }
        });

        button_y_eq_5 = findViewById(R.id.button_y_eq_5);
        button_y_eq_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any committed choice other than button_y_eq_x sends the player to MainLevel2
                // with progress unchanged.
                if(double_click_counter == 2) {
                    double_click_counter = 0;
                    wrong_answer.start();
                    openlevel2();
                }else{
                    y_is_gelijk_aan_0.start();
                    double_click_counter = 2;
                }
            }
        });


        button_y_eq_x_sqrd = findViewById(R.id.button_y_eq_x_sqrd);
        button_y_eq_x_sqrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(double_click_counter == 3){
                    double_click_counter = 0;
                    wrong_answer.start();
                    openlevel2();
                }else{
                    y_is_gelijk_aan_x_kwadraat.start();
                    double_click_counter = 3;
                }
            }
        });


        button_y_eq_1_over_x = findViewById(R.id.button_y_eq_1_over_x);
        button_y_eq_1_over_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(double_click_counter == 4){
                    double_click_counter = 0;
                    wrong_answer.start();
                    openlevel2();
                }else{
                    y_is_gelijk_aan_1_gedeeld_door_x.start();
                    double_click_counter = 4;
                }
            }
        });
    }



    /**
     * This activity is not finished, so Back from MainLevel2 returns here with
     * double_click_counter already cleared.
     */
    public void openlevel2(){
        Intent open_level_2 = new Intent(this, MainLevel2.class);
        open_level_2.putExtra("key3", highest_completed_level);
        startActivity(open_level_2);
    }

    public void openMenu(){
        Intent open_menu = new Intent(this, Menu.class);
        // Floors the reported progress at 2: progress 0 or 1 becomes 2, progress 3 stays 3.
        if (highest_completed_level < 2){
            open_menu.putExtra("key",  2);
        }else{
            open_menu.putExtra("key",  highest_completed_level);
        }
        // Clears the whole current task, so Menu becomes its root with no earlier screen left
        // beneath it.
        open_menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(open_menu);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Menu.release(players);
    }
}
