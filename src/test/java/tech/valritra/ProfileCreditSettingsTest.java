/*
 * Drives the profile, credit and settings screens under Robolectric against a fresh database and a
 * user registered through the registration screen. setUp swaps in a new DBController, registers
 * the user, renumbers it to realUserId 11 and answers MessageService binds with a service created
 * here. The credit test reads balances straight from the REST server through rest and
 * serverCredit, and compares them with what the screen shows. waitUntil pumps the main looper
 * while polling, so that asynchronous server callbacks reach the views. Balances are only compared
 * relative to values read at the start of the test, because the server keeps its state between
 * runs.
 */
package tech.valritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile, credit and settings screens. Credit and settings talk to the web server stand-in (started here
 * when it is not answering) as users 11 (this phone) and 12, which no other test uses: the server is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCreditSettingsTest {
	/**
	 * Base address that rest appends each endpoint name and query to; the server must answer on
	 * localhost port 8080.
	 */
	static final String REST = "http://127.0.0.1:8080/arena/restJersey/";
	Application app;
	DBController dbc;

	@BeforeClass
	public static void startWebServer() throws Exception {
		// A probe call: any exception, such as a refused connection, runs the start script once
		// and blocks until the script exits, with its output printed alongside the test output.
		try {
			rest("getAppNewsRJ");
		} catch (Exception e) {
			new ProcessBuilder("stubs/server/start.sh").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start().waitFor();
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Overwrites the private static dbController with a controller built on this test's
		// application before getInstance is called, so the tests work on that controller rather
		// than on one left from an earlier test.
		Field f = DBController.class.getDeclaredField("dbController");
		f.setAccessible(true);
		f.set(null, new DBController(app));
		dbc = DBController.getInstance(app);
		new MessageService().destroy();
		RegistrationPart1Activity reg = Robolectric.buildActivity(RegistrationPart1Activity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_part1_user_name_et)).setText("Jide");
		((EditText) reg.findViewById(R.id.registration_part1_personal_text_et)).setText("Play me");
		// The click must complete the registration before the next line runs, because that line
		// renumbers the user the click created.
		reg.findViewById(R.id.registration_part1_register_but).performClick();
		// registration always makes this phone user 1; as 11 it shares neither credit nor chat login with the online tests
		dbc.updateUserRealUserId("11", "1");
		// Every bindService to MessageService from now on is answered with the binder of a service
		// created here, so the screens under test get a connection without a real service start.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				Robolectric.buildService(MessageService.class).create().get().onBind(null));
	}

	/**
	 * The openFragment extra "1" brings up the views with the user_profile ids. Each call builds a
	 * new activity, so counts written after a call show up only after profile is called again.
	 */
	MainActivity profile() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("openFragment", "1")).setup().get();
	}

	@Test
	public void editingTheProfileRefusesEmptyFieldsAndStoresTheNewName() throws Exception {
		// The profile is opened before the edit button is pressed, so the edit dialog that edit
		// reads is the latest dialog shown.
		MainActivity main = profile();
		main.findViewById(R.id.user_profile_edit_but).performClick();
		// A name of two spaces is refused the same way as an empty one, so the name is checked
		// after trimming.
		edit("  ", "Play me");
		assertEquals("No Username Entered", ShadowToast.getTextOfLatestToast());
		edit("Jide B", "");
		assertEquals("No Personal Text Entered", ShadowToast.getTextOfLatestToast());
		// After both refusals the stored name is still the registered one; nothing is written
		// until both fields pass.
		assertEquals("Jide", dbc.getUserInfo("1").get("userName"));
		edit("Jide B", "Draught now");
		assertEquals("Jide B", dbc.getUserInfo("1").get("userName"));
		assertEquals("Draught now", dbc.getUserInfo("1").get("personalText"));
		assertEquals("Jide B", ((TextView) main.findViewById(R.id.user_profile_name_tv)).getText().toString());
	}

	// fills the open edit dialog and presses OK; an empty field opens the dialog again
	void edit(String name, String text) {
		// After a refusal the dialog is shown again, and the reopened one is the latest, so
		// repeated calls keep filling the current dialog.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edit_user_name_prompt_et)).setText(name);
		((EditText) d.findViewById(R.id.edit_personal_text_prompt_et)).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theFunRecordCountsShowWhatTheRecordsHold() throws Exception {
		MainActivity main = profile();
		assertEquals("Last Play: Never", ((TextView) main.findViewById(R.id.last_play_at_tv)).getText().toString());
		GeneralFunctions gF = new GeneralFunctions(app);
		// The date is 3 days and 1 hour in the past, in the same format the records store; the
		// extra hour keeps it safely past three whole days, so the profile shows "3 Days Ago".
		String played = new SimpleDateFormat("H:m:s d/M/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 3 * 86400000L - 3600000L));
		// Four records give the counts below: two against the robot with result 1 count as won,
		// the human game with result 0 as lost, and result 2 as unfinished, so Played 4, Won 2,
		// Lose 1, Unfinished 1.
		gF.addFunRecord(played, played, "0", "Robo-A", "1", "2");
		gF.addFunRecord(played, played, "0", "Robo-A", "1", "2");
		gF.addFunRecord(played, played, "12", "Kemi", "0", "4");
		gF.addFunRecord(played, played, "0", "Robo-A", "2", "5");
		// The first activity computed its counts before any records existed, so a new one is built
		// to read them.
		main = profile();
		assertEquals("Played: 4 | Won: 2 | Lose: 1 | Unfinished: 1", ((TextView) main.findViewById(R.id.fun_play_count_tv)).getText().toString());
		assertEquals("Last Play: 3 Days Ago", ((TextView) main.findViewById(R.id.last_play_at_tv)).getText().toString());
		main.findViewById(R.id.user_profile_fun_record_detail_tv).performClick();
		ListView lv = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fun_record_detail_prompt_lv);
		// Six rows: three games, each with one row for the robot and one for humans.
		assertEquals(6, lv.getAdapter().getCount());
		// rows: Whot, Snakes And Ladders, Draught, each with the robot then with humans
		assertEquals("With Robo-A Played 2 times Won: 2 times Lose: 0 times", row(lv, 0));
		assertEquals("With Human Played 1 time Won: 0 times Lose: 1 time", row(lv, 3));
		assertEquals("Unfinished: 1 time", text(lv, 4, R.id.fun_record_unfinished_count_list_tv));
	}

	/**
	 * Joins the four texts of row i with single spaces, so that a whole row can be compared with
	 * one string.
	 */
	String row(ListView lv, int i) {
		return text(lv, i, R.id.fun_record_opponent_type_list_tv) + " " + text(lv, i, R.id.fun_record_play_count_list_iv) + " "
				+ text(lv, i, R.id.fun_record_won_count_list_tv) + " " + text(lv, i, R.id.fun_record_lost_count_list_tv);
	}

	String text(ListView lv, int i, int id) {
		// Inflates the row through the adapter with no view to reuse, so each call reads freshly
		// bound texts.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void aPickedPhotoIsShownViewedAndRemovedAlsoAfterALocationBroadcast() throws Exception {
		File picked = new File(app.getCacheDir(), "picked.jpg");
		// A real 200 by 100 JPEG on disk, so the crop screen has an image it can decode.
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		dbc.updateUserRealUserId("1", "11"); // as registered: the photo is saved for realUserId 1
		MainActivity main = profile();
		main.findViewById(R.id.user_profile_image_iv).performClick();
		// Tapping a profile with no image opens a chooser for a result. The picked file's Uri is
		// then fed back, which makes the profile start the crop screen next.
		IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The crop screen runs with the exact intent the profile sent. Its result code and data
		// are handed back as the profile's activity result, which completes the chain.
		Activity cropImage = Robolectric.buildActivity(eu.janmuller.android.simplecropimage.CropImage.class, crop.intent).setup().get();
		shadowOf(main).receiveResult(crop.intent, shadowOf(cropImage).getResultCode(), shadowOf(cropImage).getResultIntent());
		// The cropped image lands in the files directory, and only its file name is kept in the
		// user's profileImageUrl.
		File me = new File(app.getFilesDir(), "me.jpg");
		assertTrue(me.isFile());
		assertEquals("me.jpg", dbc.getUserInfo("1").get("profileImageUrl"));

		// the location receiver builds a bare MessageService: the profile's file lookups must still work
		new LocationReceiver().onReceive(app, new Intent("android.location.PROVIDERS_CHANGED"));
		// Once an image exists, the same tap opens a viewer with ACTION_VIEW on the file instead
		// of the chooser.
		main.findViewById(R.id.user_profile_image_iv).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(me), view.getData());

		main.findViewById(R.id.user_profile_edit_image_tv).performClick();
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Item 1 of the edit-image list leads to removal, which the positive button then confirms;
		// removal deletes the file itself.
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Image Removed Successfully!", ShadowToast.getTextOfLatestToast());
		assertFalse(me.exists());
	}

	@Test
	public void buyingIsUnpaidUntilTheSmsIsSentAndSharingChecksTheBalanceAndMovesCreditOnBothSides() throws Exception {
		Activity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
		// Baseline balance for user 11 read from the server; every later expectation adds to or
		// subtracts from it.
		int mine = serverCredit("11");
		TextView amount = (TextView) credit.findViewById(R.id.credit_amount_tv);
		waitUntil(() -> amount.getText().toString().equals(mine + " Credits"));

		credit.findViewById(R.id.credit_buy_but).performClick();
		// Confirming the purchase only sends the SMS; the next assertions show the server balance
		// unchanged at this point.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("33811", sms.getDestinationAddress());
		assertEquals("ARENA", sms.getText());
		assertEquals(mine, serverCredit("11"));
		// only the carrier's report that the premium SMS went out buys 500 credits
		sms.getSentIntent().send(credit, Activity.RESULT_OK, null);
		waitUntil(() -> amount.getText().toString().equals((mine + 500) + " Credits"));
		assertEquals(mine + 500, serverCredit("11"));

		// The other user's baseline, so the shared amount can be checked on the receiving side
		// too.
		int kemi = serverCredit("12");
		// The share extras open the credit screen in share mode for user 12. It shows the amount
		// dialog once the balance has loaded.
		Intent shareWithKemi = new Intent(app, CreditActivity.class).putExtra("startActivityForCreditShare", "1")
				.putExtra("userId", "12").putExtra("userName", "Kemi").putExtra("userProfileImageUrl", "12.jpg");
		Activity share = Robolectric.buildActivity(CreditActivity.class, shareWithKemi).setup().get();
		TextView shareAmount = (TextView) share.findViewById(R.id.credit_amount_tv);
		waitUntil(() -> shareAmount.getText().toString().equals((mine + 500) + " Credits"));
		// One credit more than the balance: the share is refused, and the positive button leads on
		// to the purchase prompt instead.
		share(ShadowAlertDialog.getLatestAlertDialog(), String.valueOf(mine + 501));
		assertEquals("You Don't Have Sufficient Credit To Share. Get Credit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("You Would Be Charged N50. Would You Like To Continue?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A fresh share screen, since the first one ended on the purchase prompt.
		share = Robolectric.buildActivity(CreditActivity.class, shareWithKemi).setup().get();
		TextView after = (TextView) share.findViewById(R.id.credit_amount_tv);
		waitUntil(() -> after.getText().toString().equals((mine + 500) + " Credits"));
		// 25 is within the balance, so a confirmation names the amount and the receiver. After the
		// purchase the balance is mine + 500, and it becomes mine + 475 once 25 leave it.
		share(ShadowAlertDialog.getLatestAlertDialog(), "25");
		assertEquals("You Are About To Share 25 Credits With Kemi. Do You Want to Continue?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> after.getText().toString().equals((mine + 475) + " Credits"));
		assertEquals("Credit Shared Sucessfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(mine + 475, serverCredit("11"));
		assertEquals(kemi + 25, serverCredit("12"));
	}

	/**
	 * Types the amount into the share dialog and presses its positive button, then runs the main
	 * looper so the next dialog or toast is shown.
	 */
	void share(AlertDialog amountDialog, String amount) {
		((EditText) amountDialog.findViewById(R.id.share_credit_prompt_amount_et)).setText(amount);
		amountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theChosenNotificationSettingIsSavedAndRestartsTheLocationService() throws Exception {
		// Robolectric's spinner calls the listener on every setSelection, even of the item shown, and this
		// screen's listener selects again: use the device's way, a listener call only when the item changes
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			GeneralFunctions gF = new GeneralFunctions(app);
			// Each pass waits for a fresh start of LocationService carrying realUserId 11. Started
			// services are cleared before each new selection so that an earlier start can't
			// satisfy the wait.
			Activity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
			// opening the screen selects its first item, which is saved as well
			for (String choice : new String[]{"0", "1", "3"}) {
				if (!choice.equals("0")) {
					shadowOf(app).clearStartedServices();
					((Spinner) settings.findViewById(R.id.notification_action_sp)).setSelection(Integer.parseInt(choice));
				}
				waitUntil(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(started -> started.getComponent().getClassName()
						.equals(LocationService.class.getName()) && started.getStringExtra("realUserId").equals("11")));
				assertEquals(choice, gF.notificationAction("11"));
			}
			// Restarting includes a stop: at least one stopService call was recorded along the
			// way.
			assertNotNull(shadowOf(app).getNextStoppedService());
			Spinner reopened = (Spinner) Robolectric.buildActivity(AppSettingsActivity.class).setup().get().findViewById(R.id.notification_action_sp);
			// A new settings screen reads the saved "3" back, and item 3 of the spinner is
			// "Silent".
			assertEquals("Silent", reopened.getSelectedItem().toString());
		} finally {
			// Cleared in finally so that other tests keep Robolectric's default spinner behaviour
			// even when this one fails.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	static int serverCredit(String userId) throws Exception {
		// Takes creditAmount from the first entry of the creditDetails array. A missing entry or a
		// non-number throws, which fails the calling test.
		return Integer.parseInt(new JSONObject(rest("getCreditDetailsRJ?userId=" + userId)).getJSONArray("creditDetails").getJSONObject(0).getString("creditAmount"));
	}

	static String rest(String call) throws Exception {
		// Sends a POST with no body. For an error status getInputStream throws, and so does a
		// refused connection, which startWebServer relies on.
		HttpURLConnection c = (HttpURLConnection) new URL(REST + call).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The "\\A" delimiter makes the whole response one token; an empty body returns "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		// Up to 150 rounds of idling the looper and sleeping 100 ms, about 15 seconds, ending
		// early once the condition holds. The condition is checked once more afterwards, so a
		// timeout fails the test.
		for (int i = 0; i < 150 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertTrue(done.call());
	}
}
