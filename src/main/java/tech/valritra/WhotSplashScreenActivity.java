/*
 * Shows a full-screen Whot splash with a spinning image and then opens
 * ChallengeRequestsListActivity. onCreate reads the user and the funId and funName extras, then
 * starts a one-second rotation and a background thread. run waits one second, finishes this
 * activity and launches the list with the fixed funId "2" and funName "Whot". Tapping either image
 * does the same launch at once but passes the extras on instead. onResume and onPause start
 * presence tasks with "1" and "0".
 */
package tech.valritra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.HashMap;

public class WhotSplashScreenActivity extends ActionBarActivity implements Runnable {

    DBController dbc = DBController.getInstance(this);
    HandlerUrlConnection huc = new HandlerUrlConnection();
    GeneralFunctions gF = new GeneralFunctions(this);
    HashMap<String,String> userList;
    String strCurrentUserName;
    String strCurrentUserId;
    private static final float ROTATE_FROM = 0.0f;
    private static final float ROTATE_TO = -3600.0f; // ten full turns, counter-clockwise
    ImageView ivWhotAnimationText;
    ImageView ivWhotAnimationBack;
    RotateAnimation r;
    Bundle extras;
    String strFunName;
    String strFunId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // requestWindowFeature must be called before setContentView, so the window is made
            // untitled and full-screen before the layout is inflated.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            huc = new HandlerUrlConnection();
            userList = dbc.getUserInfo("1");
            extras = getIntent().getExtras();
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");
            setContentView(R.layout.activity_whot_splash_screen);
            /*++++++++++++++| Start Page Loading Variables and Features |++++++++++++++*/
            extras = getIntent().getExtras();
            if (extras != null) {
                strFunId = extras.getString("funId");
                strFunName = extras.getString("funName");
            }
            /*++++++++++++++| End Page Loading Variables and Features |++++++++++++++*/



            ivWhotAnimationBack = (ImageView) findViewById(R.id.whot_splash_screen_animation_back_iv);
            ivWhotAnimationText = (ImageView) findViewById(R.id.whot_splash_screen_animation_text_iv);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int deviceHeight = displaymetrics.heightPixels;
            int deviceWidth = displaymetrics.widthPixels;

            // The pivot is 0.5 of the view's own width and height, so the image spins about its
            // centre. With a duration of 1000 ms it turns 3600 degrees, ten turns, in one second,
            // and it plays once because the repeat count is 0.
            r =new RotateAnimation(ROTATE_FROM,ROTATE_TO,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f , RotateAnimation .RELATIVE_TO_SELF, 0.5f);

            r.setDuration(1000);
            r.setRepeatCount(0);

            ivWhotAnimationText.startAnimation(r);


            // The delay runs on its own thread, so the sleep in run does not block the UI thread
            // while the animation plays.
            Thread t = new Thread(this);
            t.start();
        }
        catch (Exception ex){
        }
    }

    /**
     * Skips the one-second wait. strFunId and strFunName are null if the intent came with no
     * extras.
     */
    public void onClick (View v) {
        if (v.getId() == R.id.whot_splash_screen_animation_back_iv || v.getId() == R.id.whot_splash_screen_animation_text_iv) {
            try {
                finish();
                Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                startActivity(in);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000); // one second
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A tap or Back during the wait has already finished the splash and moved on.
        if (isFinishing()) {
            return;
        }
        // This still runs if the sleep is interrupted, since that exception is only printed. The
        // launch uses fixed values, not the extras read in onCreate.
        try {
            finish();
            Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
            in.putExtra("funId", "2");
            in.putExtra("funName", "Whot");
            startActivity(in);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Returning true consumes the menu key so it does nothing on this screen, and all other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    /*<<<<<<<<<<<<<<<<<<<<<<<<| Start Activity Life Cycle |<<<<<<<<<<<<<<<<<<<<<<<<*/
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        try {

            // Started each time the screen comes to the foreground, while onPause starts the same
            // task with "0". Exceptions are caught so that super.onResume still runs.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1",strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0",strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});
        } catch (Exception e) {
        }
        super.onPause();
    }
    /*<<<<<<<<<<<<<<<<<<<<<<<<| End Activity Life Cycle |<<<<<<<<<<<<<<<<<<<<<<<<*/
}
