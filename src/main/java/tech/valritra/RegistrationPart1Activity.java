/*
 * Runs a registration screen that collects a username, personal text and an optional cropped
 * profile image, saves them to the local user record, then opens MainActivity. onCreate seeds a
 * user row with empty values and binds the views. onClick later fills that row through updateUser,
 * so the seed must exist first. Tapping the image or its label opens a file chooser, and
 * onActivityResult hands the pick to runCropImage. The crop result sets selectedFile and the
 * preview, and registering copies selectedFile, if set, into the data folder as me.jpg.
 */
package tech.valritra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationPart1Activity extends ActionBarActivity{
	EditText etEmailRegistrationPart1;
	EditText etUserNameRegistrationPart1;
	EditText etPhoneNumberRegistrationPart1;
	EditText etPasswordRegistrationPart1;
	EditText etRetypePasswordRegistrationPart1;
	EditText etPersonalTextRegistrationPart1;
	Spinner spGenderRegistrationPart1;
	Spinner spInterestRegistrationPart1;
	Spinner spCountryDialingCode;
	Button butLogIn;
	ImageView ivAddProfileImage;
	TextView tvEmailRegistrationPart1ValidationReport;
	TextView tvUserNameRegistrationPart1ValidationReport;
	TextView tvRetypePasswordRegistrationPart1ValidationReport;
	TextView tvPhoneNumberRegistrationPart1ValidationReport;
	TextView tvPasswordRegistrationPart1ValidationReport;
	TextView tvPersonalTextRegistrationPart1ValidationReport;
	TextView tvAddProfileImage;
	Button butRegistration;
	ProgressDialog progressDialog;

	//String
	String strCurrentUserId;
	String strCurrentUserName;
	String strCountryDialingCode;

	String strUsernameRegistrationPart1;
	String strPhoneNumberRegistrationPart1;
	String strEmailRegistrationPart1;
	String strPersonalTextRegistrationPart1;
	String strPasswordRegistrationPart1;
	String strRetypePasswordRegistrationPart1;
	String strUsernameRegistrationPart1ValidationReport;
	String strPhoneNumberRegistrationPart1ValidationReport;
	String strEmailRegistrationPart1ValidationReport;
	String strPersonalTextRegistrationPart1ValidationReport;
	String strPasswordRegistrationPart1ValidationReport;
	String strRetypePasswordRegistrationPart1ValidationReport;

	HashMap<String,String> userList;
	boolean bolUserNameAccepted=false;
	boolean bolUserNameCheckedInDB=false;
	boolean bolPhoneNumberAccepted=false;
	boolean bolPhoneNumberCheckedInDB=false;	
	boolean bolEmailAccepted;
	boolean bolPasswordAccepted;
	MessageService mService;
	boolean mBound=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// Installs ExceptionHandler as the default for uncaught exceptions on every thread of
			// the process, not just this activity, and it stays installed after the activity
			// finishes.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

			setTitle("Create Account");

			// dbc was already set by its field initializer when the activity object was
			// constructed, so it can be used here; userList gets the stored info for user id "1".
			userList = dbc.getUserInfo("1");
			//Set up user interface
			setContentView(R.layout.activity_registration_part1);
			huc = new HandlerUrlConnection();

			//insert dummy real user to user table
			HashMap <String, String> queryValues = new HashMap<String, String>();
			// Seeds a user row with every field empty; the register branch of onClick later calls
			// updateUser with real values, and a menu refresh reruns onCreate and this insert.
			queryValues.put("userName", "");
			queryValues.put("password", "");
			queryValues.put("realUserId", "");
			queryValues.put("email", "");
			queryValues.put("phoneNumber", "");
			queryValues.put("personalText", "");
			queryValues.put("profileImageUrl", "");
			dbc.insertUserInitial(queryValues);

			// These lookups must follow setContentView, otherwise findViewById returns null and
			// the calls below throw into the empty catch.
			etUserNameRegistrationPart1=(EditText)findViewById(R.id.registration_part1_user_name_et);  
			strUsernameRegistrationPart1=etUserNameRegistrationPart1.getText().toString();
			etPersonalTextRegistrationPart1=(EditText)findViewById(R.id.registration_part1_personal_text_et);
			strPersonalTextRegistrationPart1=etPersonalTextRegistrationPart1.getText().toString();
			butRegistration=(Button)findViewById(R.id.registration_part1_register_but);
			ivAddProfileImage=(ImageView)findViewById(R.id.registration_part1_add_profile_image_iv);
			tvAddProfileImage=(TextView)findViewById(R.id.registration_part1_add_profile_image_tv);
			tvAddProfileImage.setTextColor(Color.parseColor("#000000"));
			tvAddProfileImage.setTypeface(null, Typeface.BOLD);	


			strUsernameRegistrationPart1=etUserNameRegistrationPart1.getText().toString();

			butRegistration.setTextColor(Color.parseColor("#000000"));
			butRegistration.setTypeface(null, Typeface.BOLD);	

			gF.actionBarStyler(this,true);

		}catch(Exception e){}
	}

	/**
	 * Looks up the uppercased SIM country ISO code in a resource array of "code,ISO" entries split
	 * on a comma: for an entry "44,GB" and SIM ISO "gb" it returns "44", stores it in the field
	 * and selects that index in spCountryDialingCode. Returns "" when nothing matches; every entry
	 * needs a comma or g[1] throws ArrayIndexOutOfBoundsException.
	 */
	public String getCountryDialingCode(){
		String strCountryDialingCode="";
		TelephonyManager manager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String strCountryID = manager.getSimCountryIso().toUpperCase();
		String[] rl = getResources().getStringArray(R.array.country_dailing_code_array);
		for(int i=0;i<rl.length;i++){
			String[] g = rl[i].split(",");
			if(g[1].trim().equals(strCountryID.trim())){
				strCountryDialingCode = g[0];
				this.strCountryDialingCode=strCountryDialingCode;
				spCountryDialingCode.setSelection(i);
				break;
			}
		}
		return strCountryDialingCode;
	}
	/**
	 * Returns the code part of the entry at position selectItemId, such as "44" for "44,GB", or ""
	 * when the id is negative or not below the array length; it changes neither the field nor the
	 * spinner.
	 */
	public String getCountryDialingCode(long selectItemId){
		String strCountryDialingCode="";
		String[] rl = getResources().getStringArray(R.array.country_dailing_code_array);
		for(int i=0;i<rl.length;i++){
			String[] g = rl[i].split(",");
			if(i==selectItemId){
				strCountryDialingCode = g[0];
				break;
			}
		}
		return strCountryDialingCode;
	}

	/**
	 * Dispatches on the clicked view's id: the image or its label opens a picker, the register
	 * button validates and saves, other ids do nothing.
	 */
	public void onClick(View v) throws UnsupportedEncodingException{
		if(v.getId()==R.id.registration_part1_add_profile_image_iv||v.getId()==R.id.registration_part1_add_profile_image_tv){
			try{
				TEMP_FILE="tempImage"+0+".jpg";
				// The chooser result comes back to onActivityResult under PROFILE_IMAGE_PICKED;
				// any exception while starting it is swallowed.
				getContentIntent=com.ipaulpro.afilechooser.utils.FileUtils.createGetContentIntent("1");
				intentMediaPicker=Intent.createChooser(getContentIntent, "Select a file");
				startActivityForResult(intentMediaPicker,PROFILE_IMAGE_PICKED);
			}catch(Exception e){}
		}else if(v.getId()==R.id.registration_part1_register_but){

			// Inputs are trimmed, so whitespace-only text counts as empty and is rejected below.
			strUsernameRegistrationPart1=etUserNameRegistrationPart1.getText().toString().trim();
			strPersonalTextRegistrationPart1=etPersonalTextRegistrationPart1.getText().toString().trim();

			if(strUsernameRegistrationPart1.trim().equals("")){
				//No Username Entered
				butRegistration.setEnabled(true);
				Toast.makeText(getApplicationContext(), "No Username Entered", Toast.LENGTH_SHORT).show();
			}else if(strPersonalTextRegistrationPart1.trim().equals("")){
				//No Personal Text Entered
				butRegistration.setEnabled(true);
				Toast.makeText(getApplicationContext(), "No Personal Text Entered", Toast.LENGTH_SHORT).show();
			}else{
				//Update user in db and continue to the main screen
				HashMap <String, String> queryValues = new HashMap<String, String>();
				// Fills the seeded row with the inputs plus fixed placeholders: "x" for password,
				// email and phone, realUserId "1", and a single-space image URL that remains only
				// if no image is copied below.
				queryValues.put("userName", strUsernameRegistrationPart1);
				queryValues.put("password", "x");
				queryValues.put("realUserId","1");
				queryValues.put("personalText", strPersonalTextRegistrationPart1);
				queryValues.put("email", "x");
				queryValues.put("phoneNumber","x");
				queryValues.put("profileImageUrl"," ");
				dbc.updateUser(queryValues);

				//Add start date to AppUsage
				HashMap <String, String> queryValues2 = new HashMap<String, String>();
				// Each timestamp is a separate getCurrentDate call, so the three can differ if the
				// clock moves between them.
				queryValues2.put("startedAt", gF.getCurrentDate());
				queryValues2.put("lastRenewedAt", gF.getCurrentDate());
				queryValues2.put("lastUsedAt", gF.getCurrentDate());
				dbc.addAppUsage(queryValues2);

				try{
					// selectedFile is set only by a crop result, so without a chosen image this
					// block is skipped.
					if(selectedFile!=null){
						File fileDir=gF.getDataFolder(RegistrationPart1Activity.this, "1", "4");
						File destination=new File(fileDir,"me.jpg");
						// The URL update runs only after the copy succeeds; a failed copy is
						// printed and registration still continues to MainActivity.
						FileUtils.copyFile(selectedFile,destination);
						dbc.updateUserProfileImageUrl("me.jpg", "1");
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				Intent in=new Intent(getApplicationContext(), MainActivity.class);
				in.putExtra("openFragment", "0");
				// NEW_TASK with CLEAR_TASK removes this activity from the back stack, so Back from
				// MainActivity does not return here.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
			}
		}
	}

	Intent getContentIntent;
	Intent intentMediaPicker;
	protected static final int PROFILE_IMAGE_PICKED = 0;
	String selectedFilePath=null;
	File selectedFile;
	private static String TEMP_FILE=null;
	private Bitmap bitmap;
	private static final String TEMP_PHOTO_FILE = "tempPhoto.jpg";
	DBController dbc=DBController.getInstance(this);
	HandlerUrlConnection huc;
	private static final int REQUEST_CODE_CROP_IMAGE = 4;
	protected int aspectX = 1;
	protected int aspectY = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Crop result: the cropped file's path arrives in the CropImage.IMAGE_PATH extra; without
		// it the result is ignored.
		if (requestCode == REQUEST_CODE_CROP_IMAGE) {
			if (resultCode == RESULT_OK) {

				Bundle extras = data.getExtras();
				Uri uri = data.getData();
				String path=data.getStringExtra(CropImage.IMAGE_PATH);

				if(path==null){
					return;			
				}
				File file=null;
				if (path != null) {
					// A non-local path leaves file null, which also clears selectedFile;
					// file.getPath() then throws and the catch keeps the old preview. The same
					// happens if decodeFile returns null for an unreadable image.
					if (path != null && com.ipaulpro.afilechooser.utils.FileUtils.isLocal(path)) {
						file = new File(path);
					}

					selectedFile=file;

					try {
						Bitmap largePhoto=BitmapFactory.decodeFile(file.getPath());

						int curHeight = largePhoto.getHeight();
						int curWidth = largePhoto.getWidth();
						int curDensity=largePhoto.getDensity();

						bitmap = largePhoto;

						ivAddProfileImage.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}else if(requestCode==PROFILE_IMAGE_PICKED){
			if(resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				Uri uri = data.getData();
				// Turns the picked content URI into a file path; null or non-local paths end the
				// flow silently, local ones go on to cropping.
				selectedFilePath = com.ipaulpro.afilechooser.utils.FileUtils.getPath(this, uri);
				if (selectedFilePath != null && com.ipaulpro.afilechooser.utils.FileUtils.isLocal(selectedFilePath)) {
					File file = new File(selectedFilePath);
					runCropImage(selectedFilePath);

				}
			}
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onPause(){
		super.onPause();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Refresh finishes this instance and restarts it with the same intent, so onCreate runs
		// again, including the initial user insert.
		case R.id.registration_part1_refresh_mnu_itm:
			finish();
			startActivity(getIntent());
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts CropImage for the file with scaling on and the aspectX:aspectY ratio, square with
	 * both at 1; the result returns under REQUEST_CODE_CROP_IMAGE.
	 */
	private void runCropImage(String filePath) {

		// Launch activity to crop/scale the image
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, filePath);
		intent.putExtra(CropImage.SCALE, true);

		intent.putExtra(CropImage.ASPECT_X, aspectX);
		intent.putExtra(CropImage.ASPECT_Y, aspectY);

		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	static JSONObject jObj = null;
	static String json = "";
	static BufferedReader in;
	static PrintWriter out;
	static String strUserName;
	static JSONArray usersContent = null;
	private static final String TAG_USERS_CONTENT = "users";
	private static final String TAG_USER_NAME = "userName";
	String line = null;
	String result = null;

	String URL;
	String URL2;
	String URL3;
	GeneralFunctions gF = new GeneralFunctions(this);
}
