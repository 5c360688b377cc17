/*
 * Runs a four-choice answer screen where a choice needs two taps in a row. The first tap plays
 * that choice's clip and stores its number in double_click_counter. A second tap on the same
 * button commits it. Only button_y_eq_5 counts as correct: it plays correct_answer and goes
 * through openMenu to Menu on a cleared task. The other three play wrong_answer and call
 * openlevel1, which starts MainLevel again. Progress arrives as the "key4" extra and is forwarded
 * to whichever activity starts next.
 */
package com.example.moos.menu;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class AnswerMenu extends AppCompatActivity {

    private Button button_y_eq_5;
    private Button button_y_eq_x;
    private Button button_y_eq_x_sqrd;
    private Button button_y_eq_1_over_x;

    /**
     * Number of the button tapped last without being committed: 1 y_eq_x, 2 y_eq_5, 3 y_eq_x_sqrd,
     * 4 y_eq_1_over_x, 0 none. A tap on a different button just overwrites it. So tapping y_eq_x
     * and then y_eq_5 plays two clips and commits nothing.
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
        setContentView(R.layout.activity_answer_menu);

        View decorView = getWindow().getDecorView();
        // Hide the status bar in sticky immersive mode.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The players are final locals so the anonymous listeners below can capture them. Each is
        // created once per onCreate and replayed on every matching tap.
        final MediaPlayer y_is_gelijk_aan_1_gedeeld_door_x = MediaPlayer.create(AnswerMenu.this, R.raw.y_is_gelijk_aan_1_gedeeld_door_x);
        final MediaPlayer y_is_gelijk_aan_0 = MediaPlayer.create(AnswerMenu.this, R.raw.y_is_gelijk_aan_0);
        final MediaPlayer y_is_gelijk_aan_x = MediaPlayer.create(AnswerMenu.this, R.raw.y_is_gelijk_aan_x);
        final MediaPlayer y_is_gelijk_aan_x_kwadraat = MediaPlayer.create(AnswerMenu.this, R.raw.y_is_gelijk_aan_x_kwadraat);

        Intent answer_menu_1 = getIntent();
        // Falls back to the field's current value, 0, when the launching intent carries no "key4"
        // extra.
        highest_completed_level = answer_menu_1.getIntExtra("key4", highest_completed_level);


        final MediaPlayer wrong_answer = MediaPlayer.create(AnswerMenu.this, R.raw.wrong_answer);
        final MediaPlayer correct_answer = MediaPlayer.create(AnswerMenu.this, R.raw.correct_answer);
        players = new MediaPlayer[]{y_is_gelijk_aan_1_gedeeld_door_x, y_is_gelijk_aan_0, y_is_gelijk_aan_x, y_is_gelijk_aan_x_kwadraat, wrong_answer, correct_answer};


        button_y_eq_x = findViewById(R.id.button_y_eq_x);
        button_y_eq_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second tap on this button in a row. Clearing the counter first means that if
                // Back later returns to this instance, the next tap counts as a first tap again.
                if(double_click_counter == 1){
                    double_click_counter = 0;
                    wrong_answer.start();
                    openlevel1();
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
                // button_y_eq_5 is the only choice on this screen that leads to openMenu rather
                // than openlevel1.
                if(double_click_counter == 2) {
                    double_click_counter = 0;
                    correct_answer.start();
                    openMenu();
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
                    openlevel1();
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
                    openlevel1();
                }else{
                    y_is_gelijk_aan_1_gedeeld_door_x.start();
                    double_click_counter = 4;
                }
            }
        });
    }



    /**
     * Starts MainLevel without finishing this activity, so this screen stays beneath it on the
     * back stack. Progress goes out unchanged as "key3".
     */
    public void openlevel1(){
        Intent open_level_1 = new Intent(this, MainLevel.class);
        open_level_1.putExtra("key3", highest_completed_level);
        startActivity(open_level_1);
    }

    public void openMenu(){
        Intent open_menu = new Intent(this, Menu.class);

        // Floors the reported progress at 1: progress 0 sends 1, progress 3 sends 3. Answering
        // here therefore never lowers the value Menu receives.
        if (highest_completed_level < 1){
            open_menu.putExtra("key",  1);
        }else{
            open_menu.putExtra("key",  highest_completed_level);
        }

        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included. Menu starts as the task's only activity, and Back cannot return here.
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
