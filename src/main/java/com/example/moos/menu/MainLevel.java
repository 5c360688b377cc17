/*
 * Runs a tracing level: the target is a horizontal line through the screen centre, and the phone
 * vibrates when a dragged finger strays more than 3% of the screen height from it. Each touch
 * event rebuilds the line's points, finds the finger's distance to the nearest one and stores an
 * on/off flag in one of two listhistory slots, so the current and previous flags can be compared.
 * The answer button needs two taps before it opens AnswerMenu.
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

public class MainLevel extends AppCompatActivity {
    public static int j = 0;
    private Button button_antwoord;
    private RelativeLayout myLayout = null;
    /**
     * 0 means near the line or not dragging, 1 means off it; one slot holds this event's flag, the
     * other the previous event's.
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
        setContentView(R.layout.activity_main_level);

        //removes the statusbar in android
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);

        final MediaPlayer antwoorden = MediaPlayer.create(this, R.raw.antwoorden);

        //gets the intent that started this level
        Intent open_level_1 = getIntent();

        //reads key3 into highest_completed_level; the current value is the default
        highest_completed_level = open_level_1.getIntExtra("key3", highest_completed_level);

        Intent MainLevel_intent = getIntent();
        highest_completed_level = MainLevel_intent.getIntExtra("key3", highest_completed_level);

        final MediaPlayer second_click = MediaPlayer.create(this, R.raw.second_click);
        players = new MediaPlayer[]{antwoorden, second_click};

        button_antwoord = findViewById(R.id.button_antwoord);
        button_antwoord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Second tap: reset the counter so a return to this screen needs two taps again.
                if (double_click_moos==1){
                    double_click_moos=0;
                    second_click.start();
                    openAnswerMenu();
                }
                else{
                    antwoorden.start();
                    double_click_moos++;
                }
            }
        });

        myLayout= findViewById(R.id.myLayout);
        // set a touch listener on the layout
        myLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Alternates 0, 1, 0 on each event; the index is the static field of MainLevel3,
                // which every level's listener advances.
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
                    // One point per pixel column, centred by integer division: width 1080 gives x
                    // from -540 to 539, all with y = 0.
                    listxfunction[i]=i-widthscreen/2;
                    listyfunction[i]=0;
                }
                // finger-coordinates relative to the screen centre
                float x = event.getX();
                float y = event.getY();
                // Origin at the centre, y pointing up: on a 1080×1920 screen a touch at (540, 960)
                // becomes (0, 0).
                int xrounded=Math.round(x)-widthscreen/2;
                int yrounded=-Math.round(y)+heightscreen/2;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listhistory[MainLevel3.j] = 0;
                    String coors="(" + xrounded +  ", "+ yrounded+")";
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    //this checks which of the points on the function are the closest to the finger-coordinates
                    double smallestdistance= Math.sqrt(Math.pow(listxfunction[0]-xrounded,2)+Math.pow(listyfunction[0]-yrounded,2));
                    for (int k=0;k<=widthscreen-1;k++){
                        if (Math.sqrt(Math.pow(listxfunction[k]-xrounded,2)+Math.pow(listyfunction[k]-yrounded,2))<smallestdistance){
                            smallestdistance=Math.sqrt(Math.pow(listxfunction[k]-xrounded,2)+Math.pow(listyfunction[k]-yrounded,2));
                        }
                    }

                    //margin of 3% of the screen height is used
                    float margin= (float)(0.03*heightscreen);
                    // Height 1920 gives a 57.6 px margin, so a finger 58 px from every point sets
                    // the flag to 1.
                    if (smallestdistance<margin){
                        listhistory[MainLevel3.j]=0;
                    }
                    else{
                        listhistory[MainLevel3.j]=1;
                    }
                }
                else{
                    // Lifting the finger counts as on, so the check below can stop a running buzz.
                    listhistory[MainLevel3.j]=0;
                }

                // vibrate when the finger leaves the function, stop when it comes back
                Vibrator bzz = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Math.abs(j-1) is the other slot. The difference is 1 only on a 0-to-1 change, so
                // the buzz starts once, for up to 5000 ms, not on every off-line move.
                if (listhistory[MainLevel3.j]- (listhistory[Math.abs(MainLevel3.j-1)])==1){
                    bzz.vibrate(5000);
                }

                if (listhistory[MainLevel3.j]- (listhistory[Math.abs(MainLevel3.j-1)])==-1){
                    bzz.cancel();
                }

                // Returning true keeps the move and up events of the gesture coming to this
                // listener.
                return true;
            };

        });

    }

    public void openAnswerMenu(){
        Intent answer_menu_1 = new Intent(this, AnswerMenu.class);
        answer_menu_1.putExtra("key4", highest_completed_level );
        startActivity(answer_menu_1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Menu.release(players);
    }
}
