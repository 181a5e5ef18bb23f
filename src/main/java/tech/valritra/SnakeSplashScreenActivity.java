/*
 * Shows a full-screen splash for the Snake game with one sliding text image, then opens
 * ChallengeRequestsListActivity. onCreate hides the title and status bar, reads the user, keeps
 * the funId and funName extras and starts a thread on this Runnable. The thread's run method
 * sleeps two seconds, finishes the splash and always forwards "6" and "Snake". The onClick path
 * forwards the stored extras instead. onResume and onPause report presence.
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

public class SnakeSplashScreenActivity extends ActionBarActivity implements Runnable{
	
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
	ImageView ivSnakeAnimationText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			// Hide the window title.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			//hide the status bar (phone bar)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Overwrites the HandlerUrlConnection built by the field initializer.
			huc = new HandlerUrlConnection();
			
			//reading from User DB
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
	
	        setContentView(R.layout.activity_snake_splash_screen);
	        
	        //gets info from the previous activity
			extras = getIntent().getExtras();
			
			// Without extras, both fields stay null; only the onClick path forwards them.
			if (extras != null){
				strFunId = extras.getString("funId");
				strFunName = extras.getString("funName");
			}
			
	        //get various widgets
			ivSnakeAnimationText = (ImageView)findViewById(R.id.snake_splash_screen_animation_text_iv);
			
			// Load the animation
			animationSlideDownIn = AnimationUtils.loadAnimation(this, R.anim.slideup_in);
			
			// Start the animation
			ivSnakeAnimationText.startAnimation(animationSlideDownIn);
			// Visibility is set after the slide starts, so the image appears while it is animating
			// in.
			ivSnakeAnimationText.setVisibility(View.VISIBLE);
			
			// Running the delay on a separate thread keeps the UI thread free while the splash
			// shows.
			Thread t = new Thread(this);
	        t.start();
		}catch(Exception e){
		}
	}
	
	public void onClick(View view){
		switch(view.getId()){
			// Only a view with this id takes the finish-and-open path; any other id falls through
			// and does nothing.
			case R.id.draught_splash_screen_animation_text_iv:
				try
				{
				   // Closing SplashScreen Activity
				   finish();
				   
				   // Start Challenge Requests List Activity
				   Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
				   in.putExtra("funId", strFunId);
				   in.putExtra("funName", strFunName);
				   startActivity(in);
				}catch (Exception e)
				   {
					e.printStackTrace();
				   }
		}
	}
	
	public void run() {

	      try{
	    	  // The sleep sets the two-second display time; an interrupt only prints a trace, and
	    	  // the switch to the next screen happens anyway.
	    	  Thread.sleep(2000);
	      }catch(InterruptedException e){
	         e.printStackTrace();
	      }

	      try{
			// Close SplashScreen Activity
			finish();
			
			// Start Challenge Requests List Activity
			Intent in = new Intent(getApplicationContext(), ChallengeRequestsListActivity.class);
			// This automatic path always sends "6" and "Snake", not the extras read in onCreate.
			in.putExtra("funId", "6");
			in.putExtra("funName", "Snake");
			startActivity(in);
		}catch(Exception e){
				e.printStackTrace();
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The menu key is swallowed by returning true; other keys go to the superclass.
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
			SetPresenceStatusTask spst = new SetPresenceStatusTask("1",strCurrentUserId, SnakeSplashScreenActivity.this);
			TaskHelper.execute(spst, new String[]{null});
		}catch(Exception e){}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		try{
			super.onPause();
			
			//Stops the animation
			ivSnakeAnimationText.clearAnimation();
			
			//sending users current presence to database
			SetPresenceStatusTask spst = new SetPresenceStatusTask("0",strCurrentUserId, SnakeSplashScreenActivity.this);
			TaskHelper.execute(spst, new String[]{null});
		}catch(Exception e){}
		
		super.onPause();
	}
	
}
