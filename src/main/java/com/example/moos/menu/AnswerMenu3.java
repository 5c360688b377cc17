/*
 * Runs the double-tap answer screen once more, with button_y_eq_x_sqrd as the correct choice. The
 * first tap on any button plays its clip and records the button in double_click_counter. A repeat
 * tap commits the choice. A correct commit plays correct_answer and calls openMenu, which reports
 * progress of at least 3. Every wrong commit plays wrong_answer and calls openlevel3, which starts
 * MainLevel3. Progress read from "key4" travels with both routes.
 */
package com.example.moos.menu;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class AnswerMenu3 extends AppCompatActivity {

    private Button button_y_eq_5;
    private Button button_y_eq_x;
    private Button button_y_eq_x_sqrd;
    private Button button_y_eq_1_over_x;

    /**
     * Holds 0 for no pending choice or 1 to 4 for the last button heard. Switching buttons only
     * replays a clip and moves the selection.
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

        final MediaPlayer y_is_gelijk_aan_1_gedeeld_door_x = MediaPlayer.create(AnswerMenu3.this, R.raw.y_is_gelijk_aan_1_gedeeld_door_x);
        final MediaPlayer y_is_gelijk_aan_0 = MediaPlayer.create(AnswerMenu3.this, R.raw.y_is_gelijk_aan_0);
        final MediaPlayer y_is_gelijk_aan_x = MediaPlayer.create(AnswerMenu3.this, R.raw.y_is_gelijk_aan_x);
        final MediaPlayer y_is_gelijk_aan_x_kwadraat = MediaPlayer.create(AnswerMenu3.this, R.raw.y_is_gelijk_aan_x_kwadraat);

        Intent answer_menu_1 = getIntent();
        // Absent "key4" leaves progress at 0.
        highest_completed_level = answer_menu_1.getIntExtra("key4", highest_completed_level);


        final MediaPlayer wrong_answer = MediaPlayer.create(AnswerMenu3.this, R.raw.wrong_answer);
        final MediaPlayer correct_answer = MediaPlayer.create(AnswerMenu3.this, R.raw.correct_answer);
        players = new MediaPlayer[]{y_is_gelijk_aan_1_gedeeld_door_x, y_is_gelijk_aan_0, y_is_gelijk_aan_x, y_is_gelijk_aan_x_kwadraat, wrong_answer, correct_answer};


        button_y_eq_x = findViewById(R.id.button_y_eq_x);
        button_y_eq_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A committed y_eq_x is wrong here and returns the player to MainLevel3.
                if(double_click_counter == 1){
                    double_click_counter = 0;
                    wrong_answer.start();
                    openlevel3();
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
                if(double_click_counter == 2) {
                    double_click_counter = 0;
                    wrong_answer.start();
                    openlevel3();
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
                // Correct choice for this screen: the counter is cleared before openMenu so the
                // instance holds no stale selection.
                if(double_click_counter == 3){
                    double_click_counter = 0;
                    correct_answer.start();
                    openMenu();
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
                    openlevel3();
                }else{
                    y_is_gelijk_aan_1_gedeeld_door_x.start();
                    double_click_counter = 4;
                }
            }
        });
    }



    /**
     * Leaves this activity on the back stack and forwards progress unchanged as "key3".
     */
    public void openlevel3(){
        Intent open_level_3 = new Intent(this, MainLevel3.class);
        open_level_3.putExtra("key3", highest_completed_level);
        startActivity(open_level_3);
    }

    public void openMenu(){
        Intent open_menu = new Intent(this, Menu.class);
        // Floors the reported progress at 3: progress 0, 1 or 2 all become 3, and any value of 3
        // or more is passed through.
        if (highest_completed_level < 3){
            open_menu.putExtra("key",  3);
        }else{
            open_menu.putExtra("key",  highest_completed_level);
        }
        // Emptying the task means Menu is the only activity left and Back cannot reach this answer
        // screen.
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
