/*
 * Shows and sends the conversation with one friend. onCreate reads the local user and the friend,
 * then wires the send button and the typing watcher. onResume binds WifiService when the friend id
 * contains a "." and MessageService otherwise, registers the broadcast receiver, reloads the lines
 * and marks them seen; onPause undoes each step. The two ServiceConnection callbacks set the bound
 * flags that sendChatMessage and sendChatNotification check, so nothing is sent before a bind
 * completes. Broadcasts for this friend reload the list or update the typing line.
 */
package tech.valritra;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Rewritten from its callers and the code left for it (missing from the first commit): the
 * conversation with one friend (extras friendId, friendName) over the chat table, shown through
 * AwesomeAdapter. Lines go online through MessageService and, for a WiFi peer (an id with a "."),
 * through WifiService as chat messages (messageTypeId "1"); notices "typing"/"displayed" go with
 * notification "1".
 */
public class ChatActivity extends ActionBarActivity {
	/**
	 * strChatUserId is this phone's sender id in the chat: the real user id, or the wifi mode
	 * player id when the friend is a WiFi peer.
	 */
	String strCurrentUserId, strCurrentUserName, strChatUserId, strFriendId, strFriendName;
	HashMap<String, String> userList;
	ListView lvChat;
	EditText etMessage;
	Button butSend;
	TextView tvTypingStatus;
	ArrayList<Message> messages = new ArrayList<Message>();
	AwesomeAdapter adapter;
	/**
	 * Time of the last typing notice in milliseconds; starting at 0 lets the first keystroke send
	 * one at once.
	 */
	long lngTypingSentAt = 0;
	MessageService mService;
	boolean mBound = false;
	WifiService wService;
	boolean wBound = false;
	DBController dbc = DBController.getInstance(this);
	GeneralFunctions gF = new GeneralFunctions(this);

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			mService = binder.getService();
			mBound = true;
			// The bind has just completed, and this is the earliest point a send can succeed. It
			// announces presence and tells the friend the open conversation is displayed.
			mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
			sendChatNotification("displayed");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBound = false;
		}
	};

	private ServiceConnection wConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
			wService = binder.getService();
			wBound = true;
			// The WiFi path sends only the displayed notice; presence is announced through
			// MessageService alone.
			sendChatNotification("displayed");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			wBound = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_chat);
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			strFriendId = getIntent().getStringExtra("friendId");
			strFriendName = getIntent().getStringExtra("friendName");
			// A missing friendName falls back to the id, so the title and the friend's label under
			// each line are never null.
			if (strFriendName == null) {
				strFriendName = strFriendId;
			}
			//A WiFi peer knows this phone by its wifi mode id
			strChatUserId = strFriendId.contains(".") ? dbc.getWifiMode().get("wifiModePlayerId").toString() : strCurrentUserId;
			setTitle(strFriendName);
			gF.actionBarStyler(this, true);

			lvChat = (ListView) findViewById(R.id.chat_lv);
			etMessage = (EditText) findViewById(R.id.chat_message_et);
			butSend = (Button) findViewById(R.id.chat_send_but);
			tvTypingStatus = (TextView) findViewById(R.id.chat_typing_status_tv);
			adapter = new AwesomeAdapter(this, messages);
			lvChat.setAdapter(adapter);

			butSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendChatMessage();
				}
			});
			// beforeTextChanged and onTextChanged must be implemented for the interface, but only
			// afterTextChanged acts.
			etMessage.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					//At most one typing notice a second
					if (s.length() > 0 && System.currentTimeMillis() - lngTypingSentAt > 1000) {
						lngTypingSentAt = System.currentTimeMillis();
						sendChatNotification("typing");
					}
				}
			});
		} catch (Exception e) {
		}
	}

	//Lines from and to the friend, oldest first; notices (notification '1') are not lines
	public void populateChat() {
		// Rebuilds the whole list on each call; clearing first keeps a reload from duplicating
		// lines.
		messages.clear();
		Cursor cursor = dbc.getReadableDatabase().rawQuery("SELECT userId, chatMessage, chatMessageSentDate, chatMessageSent, chatMessageDelivered FROM chat" +
				" WHERE (userId = ? OR friendId = ?) AND notification IS NOT '1' ORDER BY chatId", new String[]{strFriendId, strFriendId});
		try {
			while (cursor.moveToNext()) {
				// A line is the friend's when its userId is the friend id; any other matched line,
				// where the friend is the friendId, counts as mine.
				boolean bolMine = !strFriendId.equals(cursor.getString(0));
				// The label under a line is the friend's name for their lines. For mine it is
				// "Seen" if the delivered column is "1", else "Sent" if the sent column is "1",
				// else "Sending"; e.g. sent "1" and delivered "0" give "Sent".
				String strSent = !bolMine ? strFriendName : "1".equals(cursor.getString(4)) ? "Seen" : "1".equals(cursor.getString(3)) ? "Sent" : "Sending";
				messages.add(new Message(cursor.getString(1), bolMine, false, cursor.getString(2), strSent));
			}
		} finally {
			cursor.close();
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest line, which is last because the query orders by chatId.
		lvChat.setSelection(messages.size() - 1);
	}

	public void setChatSeen() {
		// Marks this conversation seen, zeroes its unread count and the chat notification count,
		// then removes the status-bar notification with id 1.
		dbc.setMessageSeen(strChatUserId, strFriendId);
		dbc.setCountNotSeen(strChatUserId, strFriendId, "0");
		dbc.setMessageNotificationCount("1", "0");
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
	}

	public void sendChatMessage() {
		String strText = etMessage.getText().toString().trim();
		// Stops on empty text after trimming, or when the service this friend needs is not bound
		// yet; the text stays in the box and nothing is stored.
		if (strText.equals("") || (strFriendId.contains(".") ? !wBound : !mBound)) {
			return;
		}
		try {
			// A fresh Smack message is built only to take its generated stanza id, which travels
			// with the line as its packet id.
			String strPacketId = new org.jivesoftware.smack.packet.Message().getStanzaId();
			String strDate = gF.getCurrentDate();
			if (strFriendId.contains(".")) {
				if (wBound) {
					// On the WiFi path the line is stored locally first, with sent "1" and
					// delivered "0", then sent; on the server path it is handed to
					// MessageService.sendMessageIntoDB with the same packet id.
					gF.addChat(strText, strChatUserId, strFriendId, strDate, "0", "1", "0", "0", strPacketId, strDate);
					wService.sendMessageToServer(strText, strFriendId, "", "", strPacketId, "0", strDate, "");
				}
			} else if (mBound) {
				mService.sendMessageIntoDB(strText, strChatUserId, strFriendId, strDate, strPacketId, "0");
			}
			// Clearing the box fires afterTextChanged with empty text, which sends no typing
			// notice.
			etMessage.setText("");
			populateChat();
		} catch (Exception e) {
		}
	}

	public void sendChatNotification(String strBody) {
		try {
			String strDate = gF.getCurrentDate();
			if (strFriendId.contains(".")) {
				if (wBound) {
					// Notices go with "1" in the notification argument, the same flag value
					// populateChat leaves out of the list.
					wService.sendMessageToServer(strBody, strFriendId, "", "", new org.jivesoftware.smack.packet.Message().getStanzaId(), "1", strDate, "");
				}
			} else if (mBound) {
				mService.sendMessageToServer(strBody, strChatUserId, strFriendId, strDate, "1", strDate);
			}
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String contentType = intent.getStringExtra("contentType");
				String body = intent.getStringExtra("body");
				// Broadcasts about any other conversation are ignored; the "from" extra must equal
				// the friend id exactly.
				if (!strFriendId.equals(intent.getStringExtra("from"))) {
					return;
				}
				// A new line from the friend clears the typing status, reloads, marks everything
				// seen and tells the friend it was displayed.
				if (contentType.equals("chatMessage")) {
					tvTypingStatus.setText("");
					populateChat();
					setChatSeen();
					sendChatNotification("displayed");
				} else if (contentType.equals("chatMessageNotification")) {
					if (body.equals("typing")) {
						tvTypingStatus.setText("Typing...");
					} else if (body.equals("sketching")) {
						tvTypingStatus.setText("Sketching...");
					} else if (body.equals("notTyping") || body.equals("notSketching")) {
						tvTypingStatus.setText("");
					} else if (body.equals("messageDisplayed")) {
						populateChat();
					}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		try {
			if (strFriendId.contains(".")) {
				// The bound flags are not set here but later, in the matching ServiceConnection
				// callback once the bind completes.
				bindService(new Intent(ChatActivity.this, WifiService.class), wConnection, Context.BIND_AUTO_CREATE);
			} else {
				bindService(new Intent(ChatActivity.this, MessageService.class), mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			}
			// Only broadcasts on the shared action from senders holding INTENT_PERMISSION reach
			// the receiver.
			registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
			populateChat();
			setChatSeen();
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, ChatActivity.this);
			TaskHelper.execute(setPresenceStatusTask, new String[]{null});
			if (mBound) {
				mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			unregisterReceiver(receiver);
			// Presence goes to "0" on pause, matching the "1" sent on resume.
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, ChatActivity.this);
			TaskHelper.execute(setPresenceStatusTask, new String[]{null});
			if (mBound) {
				mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1"));
			}
			// Cleared before unbinding because a deliberate unbind does not call
			// onServiceDisconnected, and the send methods must not use the service after it.
			mBound = false;
			wBound = false;
			if (strFriendId.contains(".")) {
				unbindService(wConnection);
			} else {
				unbindService(mConnection);
			}
		} catch (Exception e) {
		}
		super.onPause();
	}
}
