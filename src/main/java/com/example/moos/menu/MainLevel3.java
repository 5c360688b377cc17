/*
 * Runs the third tracing level, whose target is a parabola opening upward from the screen centre.
 * On every touch event the listener rebuilds the curve's points, measures the finger's distance to
 * the nearest one, and records an on/off flag in listhistory; a change from on to off starts a
 * vibration and the reverse stops it. Two taps on the answer button open AnswerMenu3 with the
 * level received under key3.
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

public class MainLevel3 extends AppCompatActivity {
    /**
     * Slot index advanced by this activity's listener and by those of MainLevel and MainLevel2, so
     * all three share it.
     */
    public static int j = 0;
    private Button button_antwoord;
    private RelativeLayout myLayout3 = null;
    /**
     * Flag pair: 1 when the finger is off the parabola, 0 when near it or not dragging.
     */
    float listhistory []=new float[2];
    int double_click_moos=0;
    int highest_completed_level=0;
    /**
     * The players made in onCreate, released in onDestroy.
     */
    private MediaPlayer[] players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_level3);

        //gets the intent that started this level
        Intent open_level_3 = getIntent();

        //reads key3 into highest_completed_level; the current value is the default
        highest_completed_level = open_level_3.getIntExtra("key3", highest_completed_level);

        //removes the statusbar in android
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);

        final MediaPlayer antwoorden = MediaPlayer.create(this, R.raw.antwoorden);

        //gets the intent that started this level
        Intent MainLevel3_intent = getIntent();

        //reads key3 into highest_completed_level; the current value is the default
        highest_completed_level = MainLevel3_intent.getIntExtra("key3", highest_completed_level);

        final MediaPlayer second_click = MediaPlayer.create(this, R.raw.second_click);
        players = new MediaPlayer[]{antwoorden, second_click};

        button_antwoord = findViewById(R.id.button_antwoord);
        button_antwoord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A counter at 1 means the first sound has already played, so this tap opens the
                // answer menu.
                if (double_click_moos==1){
                    double_click_moos=0;
                    second_click.start();
                    openAnswerMenu3();
                }
                else{
                    antwoorden.start();
                    double_click_moos++;
                }
            }
        });

        myLayout3= findViewById(R.id.myLayout3);
        // set a touch listener on the layout
        myLayout3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Toggles between 0 and 1, so listhistory[j] is this event and the other slot the
                // previous one.
                j= (j+1)%2;

                //finds the height and width of the screen
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heightscreen = displayMetrics.heightPixels;
                int widthscreen = displayMetrics.widthPixels;

                float [] listxfunction=new float[widthscreen];
                float[] listyfunction=new float[widthscreen];
                // Scales the parabola to the screen height: 2·height is an int, but dividing by
                // the double from Math.pow keeps the fraction; on 1080×1920 the factor is about
                // 0.00329.
                float factor=(float)(heightscreen*2/ Math.pow(widthscreen,2));

                // points of the parabola to trace, relative to the screen centre
                for (int i=0; i< widthscreen;i++){
                    listxfunction[i]=i-widthscreen/2;
                    // y = factor·x², e.g. 0 at the centre column, about 240 at x = 270, and 960
                    // (the top edge) at x = -540.
                    listyfunction[i]=(float)(factor*(Math.pow(i-widthscreen/2,2)));
                }
                // finger-coordinates relative to the screen centre
                float x = event.getX();
                float y = event.getY();
                int xrounded=Math.round(x)-widthscreen/2;
                // Same centre-based, y-up frame as the curve, so the distances below compare like
                // with like.
                int yrounded=-Math.round(y)+heightscreen/2;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listhistory[j] = 0;
                    String coors="(" + xrounded +  ", "+ yrounded+")";
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    //this checks which of the points on the function are the closest to the finger-coordinates
                    double smallestdistance= Math.sqrt(Math.pow(listxfunction[0]-xrounded,2)+Math.pow(listyfunction[0]-yrounded,2));
                    // Each move event compares against all width points, so the cost grows with
                    // the screen width.
                    for (int k=0;k<=widthscreen-1;k++){
                        if (Math.sqrt(Math.pow(listxfunction[k]-xrounded,2)+Math.pow(listyfunction[k]-yrounded,2))<smallestdistance){
                            smallestdistance=Math.sqrt(Math.pow(listxfunction[k]-xrounded,2)+Math.pow(listyfunction[k]-yrounded,2));
                        }
                    }

                    //margin of 3% of the screen height is used
                    float margin= (float)(0.03*heightscreen);
                    // Margin is 3% of the height, 57.6 px on a 1920-px screen; the comparison is
                    // strict.
                    if (smallestdistance<margin){
                        listhistory[j]=0;
                    }
                    else{
                        listhistory[j]=1;
                    }
                }
                else{
                    // Lifting or cancelling resets the flag to 0, letting the check below stop an
                    // ongoing buzz.
                    listhistory[j]=0;
                }

                // vibrate when the finger leaves the function, stop when it comes back
                Vibrator bzz = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Math.abs(j-1) is the other slot; a result of 1 means on-to-off, so one 5000 ms
                // buzz starts rather than one per move.
                if (listhistory[j]- (listhistory[Math.abs(j-1)])==1){
                    bzz.vibrate(5000);
                }

                if (listhistory[j]- (listhistory[Math.abs(j-1)])==-1){
                    bzz.cancel();
                }

                // True consumes the event, which keeps the rest of the gesture arriving here.
                return true;
            };

        });

    }

    public void openAnswerMenu3(){
        Intent answer_menu_3 = new Intent(this, AnswerMenu3.class);
        answer_menu_3.putExtra("key4", highest_completed_level );
        startActivity(answer_menu_3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Menu.release(players);
    }
}
