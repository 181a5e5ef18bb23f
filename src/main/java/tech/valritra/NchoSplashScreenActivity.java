/*
 * Shows a full-screen splash whose image slides down, then closes itself after two seconds and
 * opens ChallengeRequestsListActivity for Ncho. onCreate loads the current user, starts the
 * animation and launches a thread that runs run(), which sleeps and then navigates with funId "6".
 * Tapping the image navigates at once with funId "5". Resume and pause report presence status "1"
 * and "0" for the current user.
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

public class NchoSplashScreenActivity extends ActionBarActivity implements
		Runnable {

	String strCurrentUserId, strFunId,strFunName,strCurrentUserName;
	Bundle extras;
	DBController	 dbc  = DBController.getInstance(this);
	HandlerUrlConnection huc  = new HandlerUrlConnection();
	GeneralFunctions gF = new GeneralFunctions(this);
	Animation animationSlideDownIn,animationSlideUpIn;
	ImageView ivSnakeAndLadderAnimationText;
	HashMap<String, String> userList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// Window features must be requested before setContentView, so the title and fullscreen
			// flags are set first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			huc = new HandlerUrlConnection();
			userList         = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId   = userList.get("realUserId");
			
			setContentView(R.layout.activity_ncho_splash_screen);
			extras = getIntent().getExtras();

			if (extras != null) {				
				// Both stay null when the activity starts without extras.
				strFunId = extras.getString("funId");
				strFunName = extras.getString("funName");		
			}

			ivSnakeAndLadderAnimationText = (ImageView)findViewById(R.id.ncho_splash_screen_animation_text_iv);

			userList         = dbc.getUserInfo("1");
			animationSlideDownIn  = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
			ivSnakeAndLadderAnimationText.startAnimation(animationSlideDownIn);

			ivSnakeAndLadderAnimationText.setVisibility(View.VISIBLE);				
			
			// run() executes on this new thread, so its sleep does not block the UI.
			Thread t = new Thread(this);
			t.start();
			
		} catch (Exception ignore) {

		}
	}

	public void onClick(View v){
		switch(v.getId()){
		case R.id.ncho_splash_screen_animation_text_iv:
			try{
				finish();

				Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
				in.putExtra("funId",("5"));
				in.putExtra("funName","Ncho");

				startActivity(in);

			}catch(Exception ex){
				ex.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void run() {

		try {
			// If the sleep is interrupted, the trace is printed and navigation happens at once
			// instead of after the full 2000 ms.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
		// A tap or Back during the wait has already finished the splash and moved on.
		if (isFinishing()) {
			return;
		}
		try{
			// finish() runs first so the splash leaves the back stack, and pressing Back from the
			// list does not return to it.
			finish();

			Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
			in.putExtra("funId",("6"));
			in.putExtra("funName","Ncho");

			startActivity(in);

		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the menu key stops the options menu from opening on the splash.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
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
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1",strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, new String[] {null});

		}catch(Exception e){}
		super.onResume();

	}

	@Override
	protected void onPause() {
		try{
			super.onPause();
			// Stops the slide animation when the screen leaves the foreground.
			ivSnakeAndLadderAnimationText.clearAnimation();

			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0",strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, new String[] {null});

		}catch(Exception e){}
		super.onPause();
	}
}
