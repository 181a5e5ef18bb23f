/*
 * Robolectric tests that walk the app from its launcher screen through registration into
 * MainActivity, then drive the navigation drawer and the list of running games. setUp empties
 * DBController's static dbController field and points bindService for MessageService at a service
 * built here, so every test starts from a fresh database holder and bound screens connect. The
 * helpers are used in this order: launcher builds the registration screen, register fills and
 * submits it and hands back the activity the app started, main builds that MainActivity and runs
 * its queued work, and shown reads whichever fragment is in the container.
 */
package tech.valritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import eu.janmuller.android.simplecropimage.CropImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The Robolectric application, fetched again in every setUp; the helpers read started
	 * activities from its shadow.
	 */
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Setting the static dbController to null drops any instance kept from an earlier test in
		// the same JVM. setAccessible lets reflection write the field whatever its declared
		// access.
		Field f = DBController.class.getDeclaredField("dbController");
		f.setAccessible(true);
		f.set(null, null);
		// Robolectric does no real service binding, so this maps the MessageService component to
		// the binder of a service created and started here; any bindService for that component
		// then receives it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				Robolectric.setupService(MessageService.class).onBind(null));
	}

	RegistrationPart1Activity launcher() {
		// Uses the intent the package manager reports as the launcher entry for this package, so
		// the registration screen is built as the home screen would start it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("tech.valritra");
		return Robolectric.buildActivity(RegistrationPart1Activity.class, launch).setup().get();
	}

	/**
	 * A refused registration starts nothing, so this returns null in that case.
	 * getNextStartedActivity also removes the intent it returns, so each started activity is read
	 * only once.
	 */
	Intent register(RegistrationPart1Activity reg, String name, String text) {
		((EditText) reg.findViewById(R.id.registration_part1_user_name_et)).setText(name);
		((EditText) reg.findViewById(R.id.registration_part1_personal_text_et)).setText(text);
		reg.findViewById(R.id.registration_part1_register_but).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * setup runs create, start and resume; idling the main looper afterwards lets posted work such
	 * as fragment transactions finish before the tests look at the screen.
	 */
	MainActivity main(Intent in) {
		MainActivity m = Robolectric.buildActivity(MainActivity.class, in).setup().get();
		ShadowLooper.idleMainLooper();
		return m;
	}

	Fragment shown(MainActivity m) {
		return m.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void registeringWithAPhotoOpensTheGameGrid() throws Exception {
		RegistrationPart1Activity reg = launcher();
		// A 200 by 100 JPEG written to the cache directory stands in for the image picked from the
		// gallery.
		File picked = new File(app.getCacheDir(), "picked.jpg");
		Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Tapping add image starts a chooser for a result; answering it with the file's URI makes
		// the screen start the crop screen, also for a result.
		reg.findViewById(R.id.registration_part1_add_profile_image_tv).performClick();
		Intent chooser = shadowOf(reg).getNextStartedActivityForResult().intent;
		shadowOf(reg).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(reg).getNextStartedActivityForResult().intent;
		// CropImage is run for real with the crop intent, and its own result code and data are
		// handed back as the answer to that request.
		Activity cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(reg).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		// The name is padded with spaces; the stored "Ada" checked below shows that it is trimmed
		// before it is saved.
		Intent in = register(reg, " Ada ", "Here to win");
		assertEquals(MainActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("0", in.getStringExtra("openFragment"));
		// The registered user is read back as id "1", and the cropped photo is kept as me.jpg in
		// the files directory.
		HashMap<String, String> user = DBController.getInstance(app).getUserInfo("1");
		assertEquals("Ada", user.get("userName"));
		assertEquals("Here to win", user.get("personalText"));
		assertEquals("me.jpg", user.get("profileImageUrl"));
		assertTrue(new File(app.getFilesDir(), "me.jpg").isFile());

		MainActivity m = main(in);
		assertTrue(shown(m) instanceof GamesListFragment);
		GridView games = (GridView) m.findViewById(R.id.games_gv);
		// Inflates each grid cell and joins the game names with ";", so the assertion also checks
		// their order.
		String names = "";
		for (int i = 0; i < games.getAdapter().getCount(); i++)
			names += ((TextView) games.getAdapter().getView(i, null, games).findViewById(R.id.game_name)).getText() + ";";
		assertEquals("Whot;Snakes And Ladders;Draught;More Games;", names);
		assertEquals(2, ((GridView) m.findViewById(R.id.games_list_bar_gv)).getAdapter().getCount());
	}

	@Test
	public void emptyUserNameOrPersonalTextIsRefusedWithItsToast() {
		RegistrationPart1Activity reg = launcher();
		// A name of only spaces counts as empty: nothing is started and the name toast is shown.
		// The user row still holds an empty userName after both refusals.
		assertNull(register(reg, "  ", "Here to win"));
		assertEquals("No Username Entered", ShadowToast.getTextOfLatestToast());
		assertNull(register(reg, "Ada", ""));
		assertEquals("No Personal Text Entered", ShadowToast.getTextOfLatestToast());
		assertEquals("", DBController.getInstance(app).getUserInfo("1").get("userName"));
	}

	@Test
	public void eachDrawerPositionOpensItsScreen() {
		MainActivity m = main(register(launcher(), "Ada", "Here to win"));
		ListView drawer = m.mDrawerList;
		// Indexed by drawer position: null marks a position that only swaps the fragment inside
		// MainActivity, and the others name the activity that position starts.
		String[] opens = {null, null, AppAboutActivity.class.getName(), AppSettingsActivity.class.getName(), RegistrationPart1Activity.class.getName()};
		// Positions 1 and 0 come first so that each fragment check follows a switch away from the
		// other fragment.
		for (int i : new int[]{1, 0, 2, 3, 4}) {
			drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(opens[i], next == null ? null : next.getComponent().getClassName());
			if (i == 1) assertTrue(shown(m) instanceof MeProfileFragment);
			if (i == 0) assertTrue(shown(m) instanceof GamesListFragment);
		}
		// Once the drawer has gone through every position, including the one that reopens
		// registration, user 1's name reads "Player" and no longer "Ada".
		assertEquals("Player", DBController.getInstance(app).getUserInfo("1").get("userName"));
	}

	@Test
	public void runningGamesBadgeTheDrawerAndOpenTheActiveList() {
		MainActivity m = main(register(launcher(), "Ada", "Here to win"));
		ListView drawer = m.mDrawerList;
		// With no running games the counter badge on drawer position 0 is hidden.
		assertEquals(View.GONE, drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.nav_drawer_counter_tv).getVisibility());
		// Stores two running games straight into the database: funId "2" (Whot) and "5" (Draught),
		// whose activeFunIds become "1234567892" and "1234567895". Each gets robot player "0" and
		// user "1".
		for (String funId : new String[]{"2", "5"}) {
			HashMap<String, String> q = new HashMap<String, String>();
			for (String k : new String[]{"winnerId", "currentReport", "nextReport", "currentPlayerId", "currentCardId"})
				q.put(k, " ");
			q.put("funId", funId);
			q.put("funName", funId.equals("2") ? "Whot" : "Draught");
			q.put("startedAt", "10:0:0 1/1/2020");
			q.put("endedAt", "0");
			q.put("stakeOption", "0");
			q.put("activeFunId", "123456789" + funId);
			q.put("lastUpdatedAt", "10:0:0 1/1/2020");
			DBController.getInstance(app).addFun(q);
			if (funId.equals("2")) {
				new Whot(app).addPlayer("0", "Robo-A", "1", "1234567892", " ");
				new Whot(app).addPlayer("1", "Ada", "2", "1234567892", " ");
			} else {
				new Draught(app).addPlayer("0", "Robo-A", "1", "1234567895", " ");
				new Draught(app).addPlayer("1", "Ada", "2", "1234567895", " ");
			}
		}
		// Opening the drawer redraws its rows, so position 0 is read again to see the badge the
		// new games turn on.
		m.mDrawerLayout.openDrawer(m.mDrawerList, false);
		drawer = m.mDrawerList;
		assertEquals(View.VISIBLE, drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.nav_drawer_counter_tv).getVisibility());
		drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(m) instanceof ActiveFunListFragment);
		ListView rows = (ListView) m.findViewById(R.id.active_fun_lv);
		assertEquals(2, rows.getAdapter().getCount());

		// a row's Open opens its game; Quit asks, No keeps both games, Yes ends that one alone
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.active_fun_open_list_but).performClick();
		// Open on row 1 starts the Whot game, which shows that the list puts Draught in row 0.
		// Quit on row 0 therefore ends funId "5", and the checks below expect exactly that.
		assertEquals("1234567892", shadowOf(app).getNextStartedActivity().getStringExtra("activeFunId"));
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.active_fun_quit_list_but).performClick();
		ShadowLooper.idleMainLooper();
		// Reuses WhotTest's helpers, which read the latest AlertDialog and click one of its
		// buttons.
		assertEquals("Are You Sure You Want to Quit?", shadowOf(WhotTest.dialog()).getMessage());
		WhotTest.click(WhotTest.dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", DBController.getInstance(app).getFunCount());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.active_fun_quit_list_but).performClick();
		ShadowLooper.idleMainLooper();
		WhotTest.click(WhotTest.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", DBController.getInstance(app).getFunRecordFun("5", "0").get("unfinishedCount"));
		assertEquals("1", DBController.getInstance(app).getFunCount());
		assertEquals("2", DBController.getInstance(app).getFunsSingle().get("funId"));
	}
}
