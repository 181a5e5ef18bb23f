/*
 * Keeps one XMPP login for the phone's user and moves game and chat data between the local
 * database and the chat server in both directions. connect logs in on a background thread, with
 * attempts serialized on the class lock, and then drains the outbox through
 * sendUnSentDataToServer. That method reads each table's rows flagged unsent, turns them into JSON
 * with json() and posts them with send(), marking a row sent only when send returns true. Incoming
 * chat stanzas go to messageListener, which handles credit sharing and stake settlement before
 * passing the body to the WifiService processor. The connection is static, so destroy or a new
 * login replaces it for every instance.
 */
package tech.valritra;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

/*
 * Written in place of the missing MessageService, from its callers: the online (chat server, XMPP) twin of
 * WifiService. It sends the same JSON lines as WifiService's senders as chat messages to <userId>@domain;
 * what arrives is processed by WifiService's messageProcessor (same database updates, notifications, broadcasts).
 */
public class MessageService extends Service {
	/**
	 * Null or unauthenticated means nothing can go out: sendUnSentDataToServer returns at once and
	 * rows keep their unsent flag for a later drain.
	 */
	static XMPPTCPConnection connection;
	private final IBinder cBinder = new cLocalBinder();
	GeneralFunctions gF = new GeneralFunctions(this);
	HandlerUrlConnection huc = new HandlerUrlConnection();
	DBController dbc;
	/**
	 * Obtained in onCreate from WifiService.onlineProcessor; every non-null incoming body is
	 * handed to it.
	 */
	WifiService wifiService;
	/**
	 * The user info row, read again on each connect; send takes the default userName and
	 * profileImageUrl from it.
	 */
	HashMap<String, String> userList;
	/**
	 * Used as the login name, as the from field of every outgoing packet, and to pick which chat
	 * rows are this user's outbox.
	 */
	String strCurrentUserId;

	@Override
	public IBinder onBind(Intent arg0){
		return cBinder;
	}
	public class cLocalBinder extends Binder{
		MessageService getService(){
			return MessageService.this;
		}
	}
	public void onCreate(){
		super.onCreate();
		dbc = DBController.getInstance(this);
		wifiService = WifiService.onlineProcessor(this);
		connect();
	}
	/**
	 * START_STICKY asks the system to restart the service after it is killed; every start calls
	 * connect again, which does nothing while already authenticated.
	 */
	public int onStartCommand(Intent startIntent, int flags, int startId){
		connect();
		return START_STICKY;
	}
	public void onDestroy(){
		super.onDestroy();
		destroy();
	}
	/**
	 * Clearing the static field makes the next connect build a fresh connection.
	 */
	public void destroy(){
		if(connection != null){
			connection.disconnect();
		}
		connection = null;
	}
	// log in as the user of this phone (realUserId, password) off the main thread, then send what waits in the outbox
	void connect(){
		// A null realUserId means no user is stored yet, so no login is tried.
		userList = dbc.getUserInfo("1");
		strCurrentUserId = userList.get("realUserId");
		// This early check avoids starting a thread while logged in; it is repeated inside the
		// lock because another thread may finish logging in first.
		if(strCurrentUserId == null || (connection != null && connection.isAuthenticated())){
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				synchronized(MessageService.class){
					XMPPTCPConnection newConnection = null;
					try{
						if(connection != null && connection.isAuthenticated()){
							// Returning here leaves run, so the outbox is not drained on this
							// path.
							return;
						}
						destroy();
						// smackUrl without its first character is the domain; send appends the
						// whole smackUrl to a user id, so that first character separates the id
						// from the domain.
						XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
								.setUsernameAndPassword(strCurrentUserId, userList.get("password"))
								.setXmppDomain(huc.smackUrl.substring(1))
								.setHostAddress(InetAddress.getByName(huc.getChatIP()))
								.setPort(huc.getChatTCP())
								.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
								.addEnabledSaslMechanism("PLAIN")
								.build();
						newConnection = new XMPPTCPConnection(config);
						// Registered before login so no chat message arriving right after login is
						// missed; only messages of type chat reach the listener.
						newConnection.addSyncStanzaListener(messageListener, MessageTypeFilter.CHAT);
						newConnection.addConnectionListener(new AbstractConnectionListener() {
							@Override
							public void connectionClosedOnError(Exception e) {
								// An explicit broadcast to RestartServiceReceiver on an error
								// close.
								sendBroadcast(new Intent(MessageService.this, RestartServiceReceiver.class));
							}
						});
						// connect and login block on the network, which is why this runs off the
						// main thread.
						newConnection.connect().login();
						// Published only after login succeeds, so other methods never see a
						// half-set-up connection.
						connection = newConnection;
					}catch(Exception e){
						e.printStackTrace();
						// After a failure the static field stays null, since destroy cleared it
						// above.
						if(newConnection != null){
							newConnection.disconnect();
						}
					}
				}
				// Runs outside the lock; after a failed login it returns at once because
				// connection is null.
				sendUnSentDataToServer();
			}
		}).start();
	}
	/**
	 * JSON errors, including a missing key, are swallowed, and the body is still passed to
	 * wifiService below.
	 */
	StanzaListener messageListener = new StanzaListener() {
		public void processStanza(Stanza packet) {
			String message = ((Message) packet).getBody();
			if(message == null){
				return;
			}
			try{
				JSONObject obj = new JSONObject(message);
				// The stanzaId plus packetIdCreatedAt check skips repeats. The body is split once
				// on the first colon: "creditShared:50" gives "50"; a body with no colon throws
				// and is swallowed.
				if(obj.getString("body").startsWith("creditShared") && !dbc.checkIfReceivedStanza(obj.getString("stanzaId"), obj.getString("packetIdCreatedAt"))){
					publishCreditShared(obj.getString("userName"), obj.getString("body").split(":", 2)[1]);
				}
				// a winning move (mine comes back from the server too) settles the stake on this side
				if(obj.getString("body").equals("play") && !dbc.checkIfReceivedStanza(obj.getString("stanzaId"), obj.getString("packetIdCreatedAt"))
						&& ("0".equals(obj.optString("playerCardAmount")) || "100".equals(obj.optString("playerPosition")) || "0".equals(obj.optString("opponentTileAmount")))){
					// The three fields mark a finished game: no cards left, position 100, or no
					// opponent tiles. optString gives "" for a missing key, so absent fields never
					// match. A stakeOption of "0" means no stake; otherwise the sender gains
					// (plus) and everyone else loses (minus).
					String stakeOption = dbc.getFuns(obj.getString("funId"), obj.getString("activeFunId")).get("stakeOption");
					if(!stakeOption.equals("0")){
						setCredit(stakeOption, obj.getString("from").equals(strCurrentUserId) ? "plus" : "minus", strCurrentUserId);
					}
				}
			}catch(Exception e){
			}
			// Runs for every non-null body, even when the JSON handling above threw.
			wifiService.onlineMessageProcessor(message);
		}
	};
	public void publishCreditShared(String userName, String creditAmount){
		String strMessage = userName+" Shared "+creditAmount+" Credit With You";
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setAutoCancel(true)
				.setContentTitle(strMessage)
				.setSmallIcon(R.drawable.arena_icon_white)
				.setContentText(strMessage);
		Intent intent = new Intent(this, CreditActivity.class);
		// Fixed notification id 7 replaces any earlier credit notification instead of stacking
		// them.
		notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(7, notificationBuilder.build());
		// "0" gives sound, "1" vibration, "2" both; any other value gives neither.
		String notificationAction = gF.notificationAction(strCurrentUserId);
		if(notificationAction.equals("0") || notificationAction.equals("2")){
			gF.soundNotification(this, "1");
		}
		if(notificationAction.equals("1") || notificationAction.equals("2")){
			gF.vibrate("1", this);
		}
		// Broadcast so an open CreditActivity can refresh its figures.
		Intent broadcast = new Intent("tech.valritra");
		broadcast.putExtra("contentType", "generalNotification");
		broadcast.putExtra("body", "refresh");
		broadcast.putExtra("activityName", "CreditActivity");
		sendBroadcast(broadcast);
	}
	public void setUserId(String userId){
		strCurrentUserId = userId;
		connect();
	}
	// presence: the status text is the messageContent string of the screen (online/offline)
	public void setSendToServer(String content){
		try{
			// Any failure, including a null connection, is swallowed, so an offline status update
			// is dropped and not retried.
			Presence presence = new Presence(Presence.Type.available);
			presence.setStatus(content);
			connection.sendStanza(presence);
		}catch(Exception e){
		}
	}
	public void sendFunNotificationIntoDB(String body, String opponentId, String userProfileImageUrl, String funId, String packetId, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		HashMap<String, String> queryValues = new HashMap<String, String>();
		queryValues.put("body", body);
		queryValues.put("opponentId", opponentId);
		queryValues.put("userProfileImageUrl", userProfileImageUrl);
		queryValues.put("funId", funId);
		queryValues.put("packetId", packetId);
		queryValues.put("notification", notification);
		queryValues.put("packetIdCreatedAt", packetIdCreatedAt);
		queryValues.put("activeFunId", activeFunId);
		// The row is stored before sending, so if the phone is offline it waits in the outbox and
		// goes out on a later drain.
		dbc.addFunNotification(queryValues);
		sendUnSentDataToServer();
	}
	public void sendMessageIntoDB(String chatMessage, String userId, String friendId, String chatMessageSentDate, String packetId, String notification) throws XMPPException, UnsupportedEncodingException {
		// The chat row is stored first and then the outbox is drained, so sending goes through the
		// chat-table query below.
		gF.addChat(chatMessage, userId, friendId, chatMessageSentDate, "0", "0", "0", notification, packetId, chatMessageSentDate);
		sendUnSentDataToServer();
	}
	public void sendMessageToServer(String body, String fromUserId, String toUserId, String createdAt, String notification, String packetIdCreatedAt) throws XMPPException, UnsupportedEncodingException {
		// Sent directly with a fresh stanza id and no database row, so a failed send is lost
		// without a trace.
		try{
			JSONObject obj = new JSONObject();
			obj.put("body", body);
			obj.put("stanzaId", new Message().getStanzaId());
			obj.put("funId", "0");
			obj.put("notification", notification);
			obj.put("messageTypeId", "1");
			obj.put("packetIdCreatedAt", packetIdCreatedAt);
			send(fromUserId, toUserId, obj);
		}catch(Exception e){
		}
	}
	// the outbox: rows the screens stored unsent go to their player (self included) as WifiService's JSON lines
	public synchronized void sendUnSentDataToServer(){
		// Synchronized so two drains cannot send the same unsent rows twice. While offline it
		// returns and the rows stay flagged "0".
		if(connection == null || !connection.isAuthenticated()){
			return;
		}
		try{
			// Ordered by row id so packets leave in the order they were stored; opponentId is the
			// recipient.
			for(HashMap<String, String> row : getUnSent("SELECT * FROM funNotification WHERE notificationSent = ? ORDER BY funNotificationId", "0")){
				JSONObject obj = json(row, "body", "stanzaId=packetId", "userProfileImageUrl", "funId", "notification", "packetIdCreatedAt", "activeFunId");
				obj.put("messageTypeId", "2");
				String funId = row.get("funId"), activeFunId = row.get("activeFunId");
				// Only initialize bodies carry game setup (players, cards, limits) for funId 2, 4,
				// 5 and 6; other funIds send just the base fields.
				if(row.get("body").startsWith("initialize") && funId.equals("2")){
					obj.put("players", dbc.getWhotPlayersX(activeFunId));
					obj.put("cards", dbc.getWhotCardsX(activeFunId));
				}else if(row.get("body").startsWith("initialize") && funId.equals("4")){
					obj.put("players", dbc.getSnakeAndLadderPlayersX(activeFunId));
				}else if(row.get("body").startsWith("initialize") && funId.equals("5")){
					obj.put("players", dbc.getDraughtPlayersX(activeFunId));
				}else if(row.get("body").startsWith("initialize") && funId.equals("6")){
					obj.put("players", dbc.getSnakePlayersX(activeFunId));
					obj.put("playLimit", dbc.getSnakePlay(activeFunId).get("playLimit"));
					obj.put("applePosition", dbc.getSnakePlay(activeFunId).get("applePosition"));
				}
				// A row is marked sent only when send succeeds; a failed row stays unsent and is
				// tried on the next drain. An exception outside send, such as from the database,
				// ends the whole drain at that row.
				if(send(strCurrentUserId, row.get("opponentId"), obj)){
					dbc.setFunNotificationSent(row.get("packetId"), row.get("packetIdCreatedAt"));
				}
			}
			for(HashMap<String, String> row : getUnSent("SELECT * FROM whotCardsPlayed WHERE cardSent = ? ORDER BY whotCardsPlayedId", "0")){
				// The key m is filled from the market column.
				JSONObject obj = json(row, "playTurn", "playerCardAmount", "cardId", "m=market", "funId", "stanzaId=packetId", "userName", "userProfileImageUrl", "notification", "messageTypeId", "packetIdCreatedAt", "activeFunId");
				obj.put("body", "play");
				// The row's playerId column is the recipient, so the JSON playerId is overwritten
				// with the sender.
				obj.put("playerId", strCurrentUserId);
				if(send(strCurrentUserId, row.get("playerId"), obj)){
					dbc.setWhotCardsPlayedSent(row.get("packetId"), row.get("activeFunId"));
				}
			}
			for(HashMap<String, String> row : getUnSent("SELECT * FROM snakeAndLadderMovesPlayed WHERE moveSent = ? ORDER BY snakeAndLadderMovesPlayedId", "0")){
				JSONObject obj = json(row, "playTurn", "playerPosition", "playTypeId", "dieCount", "funId", "stanzaId=packetId", "userName", "userProfileImageUrl", "notification", "messageTypeId", "packetIdCreatedAt", "activeFunId");
				obj.put("body", "play");
				obj.put("playerId", strCurrentUserId);
				if(send(strCurrentUserId, row.get("playerId"), obj)){
					dbc.setSnakeAndLadderMovesPlayedSent(row.get("packetId"), row.get("activeFunId"));
				}
			}
			for(HashMap<String, String> row : getUnSent("SELECT * FROM draughtMovesPlayed WHERE moveSent = ? ORDER BY draughtMovesPlayedId", "0")){
				JSONObject obj = json(row, "playTurn", "opponentTileAmount", "pickedTileId", "pickedTilePositionId", "tilePosition", "stepper1", "updown", "playTypeId", "funId", "stanzaId=packetId", "userName", "userProfileImageUrl", "notification", "messageTypeId", "packetIdCreatedAt", "activeFunId");
				obj.put("body", "play");
				obj.put("playerId", strCurrentUserId);
				if(send(strCurrentUserId, row.get("playerId"), obj)){
					dbc.setDraughtMovesPlayedSent(row.get("packetId"), row.get("activeFunId"));
				}
			}
			// Filtered by userId so only this user's own outgoing messages are sent, each to its
			// friendId.
			for(HashMap<String, String> row : getUnSent("SELECT * FROM chat WHERE userId = ? AND chatMessageSent = ? ORDER BY chatId", strCurrentUserId, "0")){
				JSONObject obj = json(row, "body=chatMessage", "stanzaId=packetId", "notification", "packetIdCreatedAt");
				obj.put("funId", "0");
				obj.put("messageTypeId", "1");
				if(send(strCurrentUserId, row.get("friendId"), obj)){
					dbc.setMessageSent(row.get("friendId"), row.get("packetId"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Turns each row into a map; null columns become "", so startsWith and equals never meet null
	 * from a null column. The cursor is closed in finally even if reading throws.
	 */
	ArrayList<HashMap<String, String>> getUnSent(String selectQuery, String... selectionArgs){
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		Cursor cursor = dbc.getReadableDatabase().rawQuery(selectQuery, selectionArgs);
		try{
			while(cursor.moveToNext()){
				HashMap<String, String> row = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
				}
				rows.add(row);
			}
		}finally{
			cursor.close();
		}
		return rows;
	}
	// JSON key = row column ("key=column" where the names differ)
	JSONObject json(HashMap<String, String> row, String... keys) throws JSONException {
		JSONObject obj = new JSONObject();
		for(String key : keys){
			String[] split = key.split("=", 2);
			// "body=chatMessage" splits into ["body","chatMessage"]; plain "funId" splits into one
			// part, used as both key and column. A column missing from the row gives null, which
			// JSONObject.put treats as removing the key.
			obj.put(split[0], row.get(split[split.length - 1]));
		}
		return obj;
	}
	/**
	 * Returns false on any exception, including a null connection, and callers then leave the row
	 * unsent.
	 */
	boolean send(String from, String to, JSONObject obj){
		try{
			obj.put("from", from);
			obj.put("to", to);
			// Game rows bring their own userName; rows without one get this user's from userList.
			// String.valueOf turns a missing image url into "null".
			if(!obj.has("userName")){
				obj.put("userName", userList.get("userName"));
			}
			if(!obj.has("userProfileImageUrl")){
				obj.put("userProfileImageUrl", String.valueOf(userList.get("profileImageUrl")));
			}
			// The recipient JID is the user id followed by smackUrl.
			Message message = new Message(JidCreate.entityBareFrom(to + huc.smackUrl), Message.Type.chat);
			message.setBody(obj.toString());
			connection.sendStanza(message);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	// Replay: my last move goes out again under a new packet id
	public void getWhotCardsPlayedResend(String activeFunId){
		try{
			// The last move is flagged unsent again under a new packet id and date, so a duplicate
			// check on stanzaId and packetIdCreatedAt, like the one in messageListener, does not
			// drop it.
			dbc.setWhotCardsPlayedLastAsUnSent(new Message().getStanzaId(), gF.getCurrentDate(), strCurrentUserId, activeFunId);
			sendUnSentDataToServer();
		}catch(Exception e){
		}
	}
	public void getDraughtMovesPlayedResend(String activeFunId){
		try{
			dbc.setDraughtMovesPlayedLastAsUnSent(new Message().getStanzaId(), gF.getCurrentDate(), strCurrentUserId, activeFunId);
			sendUnSentDataToServer();
		}catch(Exception e){
		}
	}
	public void getSnakeAndLadderMovesPlayedResend(String activeFunId){
		try{
			dbc.setSnakeAndLadderMovesPlayedLastAsUnSent(new Message().getStanzaId(), gF.getCurrentDate(), strCurrentUserId, activeFunId);
			sendUnSentDataToServer();
		}catch(Exception e){
		}
	}
	public void setCredit(String creditAmount, String operation, String userId){
		// Runs SetCreditTask through TaskHelper with the current date; operation is "plus" or
		// "minus" as chosen in messageListener.
		TaskHelper.execute(new SetCreditTask(this, creditAmount, gF.getCurrentDate(), userId, operation), new String[]{null});
	}
}
