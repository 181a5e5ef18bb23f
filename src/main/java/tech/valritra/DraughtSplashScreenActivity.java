/*
 * Shows a full-screen splash image that slides in, then moves on to ChallengeRequestsListActivity.
 * A background thread waits two seconds, finishes this activity and forwards the funId and funName
 * it received. Tapping the image skips the wait and sends fixed values instead. Presence status is
 * reported as "1" on resume and "0" on pause.
 */
package tech.valritra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.HashMap;

public class DraughtSplashScreenActivity extends ActionBarActivity implements Runnable{
	Bundle extras;
	Animation animationSlideDownIn, animationSlideUpIn;
	String strCurrentUserName, strCurrentUserId, strFunId, strFunName;
	ImageView ivSnakeAndLadderAnimationText;
	HashMap<String, String> userList;
	
	DBController dbc = DBController.getInstance(this);
	HandlerUrlConnection huc = new HandlerUrlConnection();
	GeneralFunctions gF = new GeneralFunctions(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			
			// Window features must be requested before any content is set, which is why this comes
			// ahead of setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			huc = new HandlerUrlConnection();
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			
			setContentView(R.layout.activity_draught_splash_screen);
			
			extras = getIntent().getExtras();
			// Without extras, strFunId and strFunName stay null, and run() forwards those nulls to
			// the next screen.
			if (extras != null) {
				strFunId = extras.getString("funId");
				strFunName = extras.getString("funName");
			}
			
			ivSnakeAndLadderAnimationText = (ImageView) findViewById(R.id.draught_splash_screen_animation_text_iv);
			
			animationSlideDownIn = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
			ivSnakeAndLadderAnimationText.startAnimation(animationSlideDownIn);
			ivSnakeAndLadderAnimationText.setVisibility(View.VISIBLE);
			
			// The two-second wait runs in run() on a separate thread so the UI thread is not
			// blocked while the animation plays.
			Thread t = new Thread(this);
		    t.start();
		}catch(Exception e){}
	}

	/**
	 * Unlike run(), this path always sends funId "5" and funName "Draught", whatever extras
	 * arrived.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.draught_splash_screen_animation_text_iv:
			try {
				finish();
				Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
				in.putExtra("funId", "5");
				in.putExtra("funName", "Draught");
				startActivity(in);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
			
		}
		
	}
	
	@Override
    public void run() {
         try {
                // If the thread is interrupted, the stack trace is printed and the activity switch
                // happens immediately.
                Thread.sleep(2000);
        } catch (InterruptedException e) {
                e.printStackTrace();
                }
        // A tap or Back during the wait has already finished the splash and moved on.
        if (isFinishing()) {
                return;
        }

        try {
                        // Called from the background thread, not the UI thread. finish() only
                        // marks the activity to close, so the new activity is still started.
                        finish();
                        Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
                        in.putExtra("funId", strFunId);
        				in.putExtra("funName", strFunName);
                        startActivity(in);
                } catch (Exception ex) {
                        ex.printStackTrace();
        }
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		// Consuming the menu key stops it from reaching the default handling.
		if(keyCode ==KeyEvent.KEYCODE_MENU){ //keycode 82 is the MENU key
		        return true;
		}
		return super.onKeyDown(keyCode, event);
   }
	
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
		try{
			
	       //Notify Server Of User Presence Status
	       SetPresenceStatusTask item = new SetPresenceStatusTask("1", strCurrentUserId, this);
	       TaskHelper.execute(item, new String[]{null});
          
        }catch(Exception e){
        }
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		try{
				super.onPause();
				// Stops the slide animation while the screen is not in the foreground.
				ivSnakeAndLadderAnimationText.clearAnimation();
				
				//Notify Server Of User Presence Status
			     SetPresenceStatusTask item = new SetPresenceStatusTask("0", strCurrentUserId, this);
			     TaskHelper.execute(item, new String[]{null});
				
		}catch(Exception e){
		}
		super.onPause();
	}
}
