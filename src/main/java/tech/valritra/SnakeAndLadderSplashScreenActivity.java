/*
 * Shows a full-screen splash with two sliding images, then moves on to
 * ChallengeRequestsListActivity. onCreate reads the user, takes funId and funName from the
 * launching intent and starts a background thread. The thread's run method waits two seconds,
 * finishes this activity and forwards the received funId and funName. Tapping either image does
 * the same at once but always sends fixed values. onResume and onPause report presence with "1"
 * and "0".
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

public class SnakeAndLadderSplashScreenActivity extends ActionBarActivity implements Runnable{
	
	//most essential
	DBController dbc = DBController.getInstance(this); //controller for the local DB
	HandlerUrlConnection huc = new HandlerUrlConnection();
	GeneralFunctions gF = new GeneralFunctions(this);
	HashMap<String,String> userList;
	Bundle extras;
	
	String strCurrentUserName;
	String strCurrentUserId;
	
	Animation animationSlideDownIn, animationSlideUpIn;
	
	String strFunId, strFunName;
	
	//gui
	ImageView ivSnakeAndLadderAnimationImage;
	ImageView ivSnakeAndLadderAnimationText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			// Hide the window title.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			//hide the status bar (phone bar)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Replaces the instance created by the field initializer with a fresh one.
			huc = new HandlerUrlConnection();
			
			//reading from User DB
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
	
	        setContentView(R.layout.activity_snake_and_ladder_splash_screen);
	        
	        //gets info from the previous activity
			extras = getIntent().getExtras();
			
			// With no extras, strFunId and strFunName stay null, and run forwards those nulls to
			// the next screen.
			if(extras != null){
				strFunId = extras.getString("funId");
				strFunName = extras.getString("funName");
			}
			
	        //get various widgets
			ivSnakeAndLadderAnimationImage = (ImageView)findViewById(R.id.snake_and_ladder_splash_screen_animation_iv);
			ivSnakeAndLadderAnimationText = (ImageView)findViewById(R.id.snake_and_ladder_splash_screen_animation_text_iv);
			
			// Repeats the read done a few lines above; userList is reloaded, but the cached name
			// and id are not updated.
			userList = dbc.getUserInfo("1");
			
			// Load the animations
			animationSlideDownIn = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
			animationSlideUpIn = AnimationUtils.loadAnimation(this, R.anim.slideup_in);
			
			// Start the animation
			ivSnakeAndLadderAnimationImage.startAnimation(animationSlideDownIn);
			// Each image is made visible just after its animation starts, so it appears as part of
			// the slide rather than before it.
			ivSnakeAndLadderAnimationImage.setVisibility(View.VISIBLE);
			
			// Start the animation
			ivSnakeAndLadderAnimationText.startAnimation(animationSlideUpIn);
			ivSnakeAndLadderAnimationText.setVisibility(View.VISIBLE);
			
			// This activity is its own Runnable, so the thread runs run() below, and onCreate
			// returns without blocking on the delay.
			Thread t = new Thread(this);
	        t.start();
		}catch(Exception e){
		}
	}
	
	public void onClick(View view){
		switch(view.getId()){
			// Both images share one handler, so tapping either skips the wait.
			case R.id.snake_and_ladder_splash_screen_animation_iv:
			case R.id.snake_and_ladder_splash_screen_animation_text_iv:
				try
				{
				   // Closing SplashScreen Activity
				   finish();
				   
				   // Start Challenge Requests List Activity
				   Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
				   // A tap always sends "4" and "Snakes And Ladders", whatever extras this screen
				   // was started with.
				   in.putExtra("funId", "4");
				   in.putExtra("funName", "Snakes And Ladders");
				   startActivity(in);
				}catch (Exception e)
				   {
					e.printStackTrace();
				   }
		}
	}
	
	public void run() {

	      try{
	    	  // 2000 ms is the two-second splash delay; if the sleep is interrupted, the trace is
	    	  // printed and navigation goes ahead at once.
	    	  Thread.sleep(2000);
	      }catch(InterruptedException e){
	         e.printStackTrace();
	      }

	      // A tap or Back during the wait has already finished the splash and moved on.
	      if(isFinishing()){
	    	  return;
	      }
	      // This runs on the worker thread, so finish and startActivity are called off the UI
	      // thread, after the delay.
	      try{
			// Close SplashScreen Activity
			finish();
			
			// Start Challenge Requests List Activity
			Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
			in.putExtra("funId", strFunId);
			in.putExtra("funName", strFunName);
			startActivity(in);
		}catch(Exception e){
				e.printStackTrace();
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes the menu key, so no options menu opens on the splash.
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
			//send users current presence to database
			SetPresenceStatusTask spst = new SetPresenceStatusTask("1",strCurrentUserId, SnakeAndLadderSplashScreenActivity.this);
			TaskHelper.execute(spst, new String[]{null});
		}catch(Exception e){}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		try{
			super.onPause();
			
			//Stops the animation
			ivSnakeAndLadderAnimationImage.clearAnimation();
			ivSnakeAndLadderAnimationText.clearAnimation();
			
			//sending users current presence to database
			SetPresenceStatusTask spst = new SetPresenceStatusTask("0",strCurrentUserId, SnakeAndLadderSplashScreenActivity.this);
			TaskHelper.execute(spst, new String[]{null});
		}catch(Exception e){}
		
		super.onPause();
	}
	
}
