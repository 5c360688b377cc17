/*
 * Runs the second tracing level, whose target is the diagonal y = x through the screen centre; a
 * dragged finger more than 3% of the screen height away from it starts a vibration, and coming
 * back or lifting stops it. Every touch event rebuilds the diagonal's points and compares this
 * event's on/off flag in listhistory with the previous one. Two taps on the answer button open
 * AnswerMenu2, carrying the key3 level on as key4.
 */
package com.example.moos.menu;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MainLevel2 extends AppCompatActivity {
    public static int j = 0;
    private Button button_antwoord;
    private RelativeLayout myLayout2 = null;
    /**
     * Flag pair written alternately: 1 means the finger is off the diagonal, 0 means near it or
     * not dragging.
     */
    float listhistory []=new float[2];
    /**
     * Holds only 0 or 1: a first tap arms it and a second resets it.
     */
    int double_click_moos=0;
    int highest_completed_level=0;
    /**
     * The players made in onCreate, released in onDestroy.
     */
    private MediaPlayer[] players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_level2);

        //removes the statusbar in android
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);

        final MediaPlayer antwoorden = MediaPlayer.create(this, R.raw.antwoorden);

        //gets the intent that started this level
        Intent open_level_2 = getIntent();

        //reads key3 into highest_completed_level; the current value is the default
        highest_completed_level = open_level_2.getIntExtra("key3", highest_completed_level);

        Intent MainLevel2_intent = getIntent();
        highest_completed_level = MainLevel2_intent.getIntExtra("key3", highest_completed_level);

        final MediaPlayer second_click = MediaPlayer.create(this, R.raw.second_click);
        players = new MediaPlayer[]{antwoorden, second_click};

        button_antwoord = findViewById(R.id.button_antwoord);
        button_antwoord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An armed counter means this is the second tap, so reset it before leaving for
                // AnswerMenu2.
                if (double_click_moos==1){
                    double_click_moos=0;
                    second_click.start();
                    openAnswerMenu2();
                }
                else{
                    antwoorden.start();
                    double_click_moos++;
                }
            }
        });

        myLayout2= findViewById(R.id.myLayout2);
        // set a touch listener on the layout
        myLayout2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Advances the slot index shared through MainLevel3.j, so listhistory gets written
                // alternately in slot 0 and slot 1.
                MainLevel3.j= (MainLevel3.j+1)%2;

                //finds the height and width of the screen
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heightscreen = displayMetrics.heightPixels;
                int widthscreen = displayMetrics.widthPixels;

                float [] listxfunction=new float[widthscreen];
                float[] listyfunction=new float[widthscreen];
                float factor=(float)(heightscreen*2/ Math.pow(widthscreen,2));

                // points of the function to trace, relative to the screen centre
                for (int i=0; i< widthscreen;i++){
                    listxfunction[i]=i-widthscreen/2;
                    // Equal x and y make the diagonal; its points only span the width, so on
                    // 1080×1920 they end at (-540, -540) and (539, 539), and a finger higher up is
                    // measured to an end point.
                    listyfunction[i]=i-widthscreen/2;
                }
                // finger-coordinates relative to the screen centre
                float x = event.getX();
                float y = event.getY();
                int xrounded=Math.round(x)-widthscreen/2;
                // Screen y grows downward, so it is negated around the centre: the top row, screen
                // y = 0, becomes +height/2.
                int yrounded=-Math.round(y)+heightscreen/2;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listhistory[MainLevel3.j] = 0;
                    String coors="(" + xrounded +  ", "+ yrounded+")";
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    //this checks which of the points on the function are the closest to the finger-coordinates
                    double smallestdistance= Math.sqrt(Math.pow(listxfunction[0]-xrounded,2)+Math.pow(listyfunction[0]-yrounded,2));
                    // Brute-force nearest point, seeded with point 0; e.g. a finger at (100, 130)
                    // is nearest (115, 115), about 21.2 px away.
                    for (int k=0;k<=widthscreen-1;k++){
                        if (Math.sqrt(Math.pow(listxfunction[k]-xrounded,2)+Math.pow(listyfunction[k]-yrounded,2))<smallestdistance){
                            smallestdistance=Math.sqrt(Math.pow(listxfunction[k]-xrounded,2)+Math.pow(listyfunction[k]-yrounded,2));
                        }
                    }

                    //margin of 3% of the screen height is used
                    float margin= (float)(0.03*heightscreen);
                    // Under 3% of the height (57.6 px on a 1920-px screen) counts as on, so the
                    // 21.2 px example sets the flag to 0.
                    if (smallestdistance<margin){
                        listhistory[MainLevel3.j]=0;
                    }
                    else{
                        listhistory[MainLevel3.j]=1;
                    }
                }
                else{
                    listhistory[MainLevel3.j]=0;
                }

                // vibrate when the finger leaves the function, stop when it comes back
                Vibrator bzz = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Current minus previous: 1 means the finger just left the diagonal, so vibrate
                // for 5000 ms.
                if (listhistory[MainLevel3.j]- (listhistory[Math.abs(MainLevel3.j-1)])==1){
                    bzz.vibrate(5000);
                }

                // -1 means it just returned or lifted, so the vibration stops before its 5 s run
                // ends.
                if (listhistory[MainLevel3.j]- (listhistory[Math.abs(MainLevel3.j-1)])==-1){
                    bzz.cancel();
                }

                return true;
            };

        });

    }

    /**
     * Opened by the second answer tap; passes highest_completed_level as key4.
     */
    public void openAnswerMenu2(){
        Intent answer_menu_2 = new Intent(this, AnswerMenu2.class);
        answer_menu_2.putExtra("key4", highest_completed_level );
        startActivity(answer_menu_2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Menu.release(players);
    }
}
