/*
 * Shows a full-screen splash with a sliding image, then starts a background thread that waits two
 * seconds, finishes the activity and opens ChallengeRequestsListActivity with fun id "6" and name
 * "Ludo". A tap on the matching view takes the same route early but forwards the fun id and name
 * from the launching intent. Presence status "1" is sent on resume and "0" on pause, using the
 * user id read from user info row "1" in onCreate.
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

public class LudoSplashScreenActivity extends ActionBarActivity implements Runnable{

	DBController dbc;
	HandlerUrlConnection huc;
	GeneralFunctions gF;
	String strFunId;
	String strFunName;
	HashMap<String, String> userList;
	String strCurrentUserName, strCurrentUserId;
	Bundle extras;
	ImageView ivLudoAnimationText;
	Animation animationSlideDownIn, animationSlideUpIn;
	
	/**
	 * Runs before onCreate; the helpers are built here, and the connection handler is created
	 * again in onCreate.
	 */
	public LudoSplashScreenActivity() {
		dbc = DBController.getInstance(this);
		huc = new HandlerUrlConnection();
		gF = new GeneralFunctions(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Must come before setContentView, which is called further down; requesting a window
			// feature after content is set throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
			huc = new HandlerUrlConnection();
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			setContentView(R.layout.activity_ludo_splash_screen);
			extras = getIntent().getExtras();
			// Without extras both fields stay null, and the tap path forwards those nulls.
			if(extras !=null) {
				strFunId = extras.getString("funId");
				strFunName = extras.getString("funName");
	        }
			
			ivLudoAnimationText = (ImageView) findViewById(R.id.ludo_splash_screen_animation_text_iv);
			userList = dbc.getUserInfo("1");
			animationSlideDownIn = AnimationUtils.loadAnimation(this, R.anim.slideup_in);
			ivLudoAnimationText.startAnimation(animationSlideDownIn);
			ivLudoAnimationText.setVisibility(View.VISIBLE);
			
			// The thread runs this activity's run method, so the delay never blocks the UI thread.
			Thread t = new Thread(this);
	        t.start();
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void onClick(View view) {
		switch(view.getId()) {
		// Only this view id is handled; finish only marks the activity as finishing, so the
		// startActivity call after it still runs.
		case R.id.draught_splash_screen_animation_text_iv:
			try{ 
				finish();
				Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
				in.putExtra("funId", strFunId);
				in.putExtra("funName", strFunName);
				startActivity(in);
			} catch (Exception ex){
	            ex.printStackTrace();
	        }
		break;
		}
	}
	
	@Override
	public void run() {
		try   {
            // An interrupt just cuts the wait short; the code below still runs.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A tap or Back during the wait has already finished the splash and moved on.
        if (isFinishing()) {
            return;
        }
        try{ 
            finish();
            Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
            // Fixed values, unlike the tap path, which forwards what the launching intent carried.
            in.putExtra("funId", "6");
            in.putExtra("funName", "Ludo");
            startActivity(in);
        }catch (Exception ex){ 
            ex.printStackTrace();
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consuming the menu key stops the default menu handling; every other key goes to the
	    // superclass.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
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
			// Any failure starting the task is ignored, so the screen still resumes.
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", this.strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, new String[]{null});
		} catch(Exception ex) {
			
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try{
			super.onPause();
			// Stops the slide animation while the activity is not in the foreground.
			ivLudoAnimationText.clearAnimation();
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", this.strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, new String[]{null});
		} catch(Exception ex) {
			
		}
		super.onPause();
	}

}
