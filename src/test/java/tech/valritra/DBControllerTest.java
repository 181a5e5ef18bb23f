package tech.valritra;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBControllerTest {

	@Test
	public void registeredUserIsReadBackAndAnEmptyTableGivesTheDefaults() {
		DBController dbc = new DBController(RuntimeEnvironment.getApplication());
		HashMap<String, String> none = dbc.getUserInfo("1");
		assertEquals("Player", none.get("userName"));
		assertEquals("I Love Playing!", none.get("personalText"));
		assertEquals("", none.get("realUserId"));

		HashMap<String, String> q = new HashMap<String, String>();
		for (String k : new String[]{"userName", "password", "realUserId", "email", "phoneNumber", "personalText", "profileImageUrl"})
			q.put(k, "");
		dbc.insertUserInitial(q);
		q.put("userName", "Ada");
		q.put("password", "x");
		q.put("realUserId", "1");
		q.put("personalText", "It's me");
		dbc.updateUser(q);
		HashMap<String, String> user = dbc.getUserInfo("1");
		assertEquals("1", user.get("userId"));
		assertEquals("Ada", user.get("userName"));
		assertEquals("It's me", user.get("personalText"));
		assertEquals("1", user.get("realUserId"));
	}
}
