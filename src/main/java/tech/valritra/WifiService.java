/*
 * Runs a two-device game and chat link over one TCP connection on port 8765, kept alive as a
 * sticky Android service. Without a "serverIP" extra it listens for a single peer; with one it
 * connects to that address. Each line read from the socket goes to messageProcessor, which parses
 * a JSON envelope, skips stanzas already recorded, updates the local database through dbc, posts
 * notifications, and sends broadcasts with action "tech.valritra" that screens tell apart by their
 * "contentType" and "body" extras. Outgoing sendMessage* methods build the same envelope and write
 * it through the shared writer, picking the server or client path from the stored wifi mode's
 * "networkEndName". When a peer disconnects, the read loop's finally block calls closeServerSocket
 * or closeClientSocket with the exception flag, which wipes the session rows and opens a follow-up
 * screen. onlineProcessor reuses the same message handling with no socket, where the local player
 * id is the user id.
 */
package tech.valritra;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

public class WifiService extends Service {
    /**
     * Socket accepted by ServerThread in the server role; the client role uses the separate socket
     * field instead.
     */
    Socket sSocket;
	/**
	 * Last raw line IncomingReader read, stored just before it is processed.
	 */
	String socketMessage;
	/**
	 * Current user's id and name, loaded from user row "1" in onStartCommand and
	 * onlineMessageProcessor. They are static, so an onlineProcessor instance and the running
	 * service overwrite the same values, and every notificationAction lookup reads them.
	 */
	static String strCurrentUserId, strCurrentUserName;
	String strCurrentUserPassword;
	/**
	 * Game helpers shared statically by every instance. onStartCommand replaces them on each
	 * start, while onlineMessageProcessor creates them only when whot or snake is still null.
	 */
	static Whot whot;
	static Snake snake;
	static SnakeAndLadder snakeAndLadder;
	static Draught draught;
	/**
	 * Static map that ServerThread fills for the challenge-request row and getCards reuses for
	 * each card insert. messageProcessor declares its own local map with the same name, so its
	 * puts never touch this one. Keys are overwritten, not cleared, between uses.
	 */
	static HashMap<String, String> queryValues = new HashMap<String, String>();
	/**
	 * The screen size strings come from a snake packet's "screenSize". The two socket-closed
	 * strings are set by the three-argument closeSocket, then read and reset to null by
	 * socketClosedFromException.
	 */
	String strScreenWidth,strScreenHeight,strSocketClosedReasonId,strSocketClosedUserName;
	private TextView text;
	/**
	 * Last apple coordinates split from a snake "applePosition" value.
	 */
	String applePositionX, applePositionY, dotPositionX, dotPositionY;
	ArrayList clientOutputStreams;
	NotificationManager notificationManager;
	String encodedImage;
	HashMap<String, String> userList;
	Sounds s;
	WifiApManager wifiApManager;
	HandlerUrlConnection huc;
	SaveImageTask saveImageTask;
	Handler updateConversationHandler;
	OutputStream serverOS;
	private final IBinder wBinder = new wLocalBinder();
	Vibrator v;
	private MediaPlayer mMediaPlayer;
	/**
	 * Both helpers are built while the instance is constructed, with the service itself as
	 * context, before onCreate or attachBaseContext has run.
	 */
	GeneralFunctions gF = new GeneralFunctions(WifiService.this);
	DBController dbc = DBController.getInstance(this);
	int numMessagesForNotificationBar1=0, numMessagesForNotificationBar2=0, numMessagesForNotificationBar3=0, numMessagesForNotificationBar4=0, numMessagesForNotificationBar5=0, numMessagesForNotificationBar6=0, numMessagesForNotificationBar7=0;
	/**
	 * Client-role socket, created by setUpNetworking and closed by closeClientSocket.
	 */
	Thread serverThread = null;
	Socket socket;
    private ServerSocket serverSocket;
	Boolean stopLoop = false;
	/**
	 * True from the start of ServerThread until its first accept returns. While it is true, the
	 * close methods skip socketClosedFromException, so stopping a listener that never got a peer
	 * does not open a disconnect screen.
	 */
	Boolean justInitializingServerSocket = false;
	
	/**
	 * Shared line reader for whichever role is active: CommunicationThread sets it from the
	 * accepted socket, setUpNetworking from the client socket. The close methods close it and set
	 * it to null, which also ends any read loop at its next readLine.
	 */
	BufferedReader reader;
	/**
	 * Shared output writer. ServerThread wraps the accepted socket's stream once, while
	 * sendMessageClient replaces it with a fresh autoflushing writer on every send.
	 */
	PrintWriter writer;
	PrintWriter out;
	ObjectInputStream objectInputStream;
	
	/**
	 * Returns the same local binder for every bind; callers in this process use it to get a direct
	 * reference to this service object.
	 */
	@Override
    public IBinder onBind(Intent arg0){
        return wBinder;
    }
    public class wLocalBinder extends Binder{
    	WifiService getService(){
            return WifiService.this;            
        }
    } 
	/**
	 * Sets a process-wide default uncaught exception handler, so every thread without its own
	 * handler, the socket threads included, reports through ExceptionHandler. Any failure while
	 * fetching the system services is swallowed, which leaves notificationManager, v or
	 * wifiApManager null.
	 */
	public void onCreate(){
		super.onCreate();
		try{
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getBaseContext()));
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			
			wifiApManager = new WifiApManager(getBaseContext());
			
		}catch(Exception e){

		}
	}
	/**
	 * On every start, reloads the current user from row "1" and rebuilds the four game helpers,
	 * then chooses a role. An intent carrying "serverIP" starts IncomingReader as a client;
	 * anything else starts ServerThread to listen. Each call starts a fresh thread. Errors are
	 * swallowed and START_STICKY is still returned.
	 */
	public int onStartCommand(Intent startIntent, int flags, int startId){
		try{
			huc = new HandlerUrlConnection();
			userList = dbc.getUserInfo("1"); //current user
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			strCurrentUserPassword = userList.get("password");

			whot = new Whot(getBaseContext());
			snakeAndLadder = new SnakeAndLadder(getBaseContext());
			draught = new Draught(getBaseContext());
			snake = new Snake(getBaseContext());
			
			// A null intent, which Android passes when it restarts a sticky service after killing
			// it, falls to the server branch.
			if((startIntent != null) && (startIntent.hasExtra("serverIP"))){
				String serverIP = (String)startIntent.getExtras().get("serverIP");
				Thread readerThread = new Thread(new IncomingReader(serverIP, 8765));
				readerThread.start();
			}else{
				// Created on the thread running onStartCommand, which for a started service is the
				// main thread.
				updateConversationHandler = new Handler();
				serverThread = new Thread(new ServerThread());
				serverThread.start();
			}
		}catch(Exception e){
			
		}
		// Asks Android to recreate the service if its process is killed. The recreated start
		// receives a null intent, so the service comes back listening as the server.
		return START_STICKY; 
	}
	/**
	 * Closes both roles with bolFromException false, so the session rows are wiped but no
	 * disconnect screen or toast is shown.
	 */
	public void onDestroy(){
		super.onDestroy();
		try {
			closeSocket(false);

		} catch (Exception e) {
			try{
				e.printStackTrace();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			
		}	
	}
	/**
	 * Background task that repeats onStartCommand's user and helper loading after opening dbc. Its
	 * result is the isConnected field as it stands, initially false.
	 */
	AsyncTask<Void, Void, Boolean> connectionThread1 = new AsyncTask<Void, Void, Boolean>() {          
        boolean isConnected=false;
        @Override
        protected Boolean doInBackground(Void... arg0) {
        try{
        	DBController dbc = WifiService.this.dbc;
			dbc.open();
			huc = new HandlerUrlConnection();
			
			userList = dbc.getUserInfo("1"); //current user
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			strCurrentUserPassword = userList.get("password");

			whot = new Whot(getBaseContext());
			snakeAndLadder = new SnakeAndLadder(getBaseContext());

        }catch(Exception e){
            e.printStackTrace();
        }
        return isConnected;
        }       
        
    };
	/**
	 * Each publish method sends a broadcast with action "tech.valritra". Receivers tell them apart
	 * by "contentType" ("chatMessage" here) and, for game events, by "body". These extra names are
	 * the contract with the screens, so renaming one breaks the matching receiver.
	 */
	public void publishChatMessage(String strFriendId, String strText, String strChatMessageId, String strFriendName, String strFriendProfileImageUrl, String strChatMessageSentDate){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "chatMessage");	
		intent.putExtra("from", strFriendId);	
		intent.putExtra("body",strText);
		intent.putExtra("packetId",strChatMessageId);
		intent.putExtra("userName",strFriendName);
		intent.putExtra("userProfileImageUrl",strFriendProfileImageUrl);
		intent.putExtra("chatMessageSentDate",strChatMessageSentDate);
		sendBroadcast(intent);
	}
	/**
	 * Broadcast counterpart of the badge row added with dbc.addFragmentNotification; it tells an
	 * open screen which fragment gained a notification.
	 */
	public void publishFragmentNotification(String FragmentId, String fragmentName){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fragmentNotification");
		intent.putExtra("fragmentId", FragmentId);
		intent.putExtra("fragmentName",fragmentName);
		sendBroadcast(intent);
	}
	/**
	 * Challenge lifecycle events use this with body set to the event name, such as
	 * "challengeRequestSent" or "initialize". activeFunId is empty for all of them except
	 * "initialize".
	 */
	public void publishFunNotification(String strText, String strFriendId, String strFriendName, String strFunId, String strFunName, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");	
		intent.putExtra("body",strText);
		intent.putExtra("from", strFriendId);	
		intent.putExtra("userName", strFriendName);
		intent.putExtra("funId",strFunId);
		intent.putExtra("funName",strFunName);
		intent.putExtra("activeFunId",strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * Whot play broadcast with body "play"; "m" is "1" when the move was a draw from the market.
	 * The eight-argument overload below differs only in argument count and sends body "penalty"
	 * instead.
	 */
	public void publishPlayWhot(String strFunId, String strPlayerId, String strPlayerName, String strCurrentPlayTurn, String strCardIdg, String m, String strNextPlayerId, String strNextPlayerName, String strNextPlayTurn, String strReport, String nextReport, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "play");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("playTurn",strCurrentPlayTurn);
		intent.putExtra("cardId", strCardIdg);
		intent.putExtra("m", m);
		
		intent.putExtra("nextPlayerId", strNextPlayerId);
		intent.putExtra("nextPlayerName", strNextPlayerName);
		intent.putExtra("nextPlayTurn", strNextPlayTurn);
		intent.putExtra("playedCardInfo", strReport);
		intent.putExtra("nextPlayer", nextReport);
		intent.putExtra("activeFunId", strActiveFunId);
		
		sendBroadcast(intent);
	}
	/**
	 * Draught play broadcast. Every move field from the packet is passed through unchanged,
	 * together with the derived next-player values and reports, so the board screen can replay the
	 * move.
	 */
	public void publishPlayDraught(String strFunId, String strPlayerId, String strPlayerName, String strCurrentPlayTurn, String pickedTileId, String pickedTilePositionId, String tilePosition, String stepper1, String updown, String playTypeId, String strNextPlayerId, String strNextPlayerName, String strNextPlayTurn, String strReport, String nextReport, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "play");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("playTurn",strCurrentPlayTurn);
		
		intent.putExtra("pickedTileId", pickedTileId);
		intent.putExtra("pickedTilePositionId", pickedTilePositionId);
		intent.putExtra("tilePosition", tilePosition);
		
		intent.putExtra("stepper1", stepper1);
		intent.putExtra("updown", updown);
		intent.putExtra("playTypeId", playTypeId);
		
		intent.putExtra("nextPlayerId", strNextPlayerId);
		intent.putExtra("nextPlayerName", strNextPlayerName);
		intent.putExtra("nextPlayTurn", strNextPlayTurn);
		
		intent.putExtra("playedMoveInfo", strReport);
		intent.putExtra("nextPlayer", nextReport);
		
		intent.putExtra("activeFunId", strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * Snake and ladder play broadcast carrying the mover's new square and the die count.
	 */
	public void publishPlaySnakeAndLadder(String strFunId, String strPlayerId, String strPlayerName, String strCurrentPlayTurn, String strCurrentPlayerPosition, String dieCount, String strNextPlayerId, String strNextPlayerName, String strNextPlayTurn, String strReport, String nextReport, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "play");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("playTurn",strCurrentPlayTurn);
		intent.putExtra("playerPosition", strCurrentPlayerPosition);
		intent.putExtra("dieCount", dieCount);
		intent.putExtra("nextPlayerId", strNextPlayerId);
		intent.putExtra("nextPlayerName", strNextPlayerName);
		intent.putExtra("nextPlayTurn", strNextPlayTurn);
		intent.putExtra("playedMoveInfo", strReport);
		intent.putExtra("nextPlayer", nextReport);
		intent.putExtra("activeFunId", strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * Penalty variant, used by actionCardPlay when the local player has to draw from the market.
	 * "cardId" is the drawn card, and no next-player fields are sent.
	 */
	public void publishPlayWhot(String strFunId, String strPlayerId, String strPlayerName, String strCurrentPlayTurn, String strCardId, String strReport, String nextReport, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "penalty");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("playTurn",strCurrentPlayTurn);
		
		intent.putExtra("cardId", strCardId);
		intent.putExtra("playedCardInfo", strReport);
		intent.putExtra("nextPlayer", nextReport);
		intent.putExtra("activeFunId", strActiveFunId);

		sendBroadcast(intent);
	}
	/**
	 * Snake apple broadcast with body "applePosition". It carries the sender's screen width and
	 * height along with the coordinates.
	 */
	public void publishSnakeApplePosition(String strFunId, String strPlayerId, String strPlayerName, String strCurrentPlayTurn,String screenWidth, String screenHeight, String applePositionX,String applePositionY, String strNextPlayerId, String strNextPlayerName, String strNextPlayTurn, String strReport, String nextReport, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "applePosition");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("playTurn",strCurrentPlayTurn);
		
		intent.putExtra("screenWidth", screenWidth);
		intent.putExtra("screenHeight", screenHeight);
		intent.putExtra("applePositionX", applePositionX);
		intent.putExtra("applePositionY", applePositionY);
		
		intent.putExtra("nextPlayerId", strNextPlayerId);
		intent.putExtra("nextPlayerName", strNextPlayerName);
		intent.putExtra("nextPlayTurn", strNextPlayTurn);
		intent.putExtra("playedMoveInfo", strReport);
		intent.putExtra("nextPlayer", nextReport);
		intent.putExtra("activeFunId", strActiveFunId);

		sendBroadcast(intent);
	}
	public void publishSnakeMove(String strFunId, String strPlayerId, String strPlayerName, String strCurrentPlayTurn,String screenWidth, String screenHeight, String snakeMove,String strNextPlayerId, String strNextPlayerName, String strNextPlayTurn, String strReport, String nextReport, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "snakeMove");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("playTurn",strCurrentPlayTurn);
		
		intent.putExtra("screenWidth", screenWidth);
		intent.putExtra("screenHeight", screenHeight);
		intent.putExtra("snakeMove", snakeMove);
		
		intent.putExtra("nextPlayerId", strNextPlayerId);
		intent.putExtra("nextPlayerName", strNextPlayerName);
		intent.putExtra("nextPlayTurn", strNextPlayTurn);
		intent.putExtra("playedMoveInfo", strReport);
		intent.putExtra("nextPlayer", nextReport);
		intent.putExtra("activeFunId", strActiveFunId);

		sendBroadcast(intent);
	}
	public void publishBuzz(String strFunId, String strPlayerId, String strPlayerName, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "buzz");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("activeFunId", strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * Sent by WinRunnable type 2 after a delay, not directly by messageProcessor.
	 */
	public void publishWinner(String strFunId, String strPlayerId, String strPlayerName, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "winner");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("activeFunId", strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * Sent when a Whot packet reports playerCardAmount "1".
	 */
	public void publishLastCard(String strFunId, String strPlayerId, String strPlayerName, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", "lastCard");
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("activeFunId", strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * The caller supplies the body, "quit" or "endGame", so one method serves both endings.
	 */
	public void publishEndFun(String strBody,String strFunId, String strPlayerId, String strPlayerName, String strActiveFunId){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", strFunId);
		intent.putExtra("body", strBody);
		intent.putExtra("playerId", strPlayerId);
		intent.putExtra("playerName",strPlayerName);
		intent.putExtra("activeFunId", strActiveFunId);
		sendBroadcast(intent);
	}
	/**
	 * Chat status broadcast. Body is "typing" or "messageDisplayed", or "notTyping" with an empty
	 * id and date when it comes from deleteComposingRunnable.
	 */
	public void publishChatMessageNotification(String strFriendId, String strText, String strChatMessageId, String clientDateTime){
		Intent intent = new Intent("tech.valritra");
		intent.putExtra("contentType", "chatMessageNotification");
		intent.putExtra("from", strFriendId);	
		intent.putExtra("body",strText);
		intent.putExtra("packetId", strChatMessageId);
		intent.putExtra("chatMessageSentDate",clientDateTime);
		sendBroadcast(intent);
	}
	/**
	 * Reads lines from an accepted socket and feeds each one to messageProcessor. ServerThread
	 * calls run directly instead of starting a thread, so reading happens on the server thread and
	 * blocks it until the peer disconnects.
	 */
	class CommunicationThread implements Runnable {
        private Socket clientSocket;
        String message;

        public CommunicationThread(Socket clientSocket) {
            this.clientSocket = clientSocket;
            try{
            	// Stores into the outer shared reader field rather than a private one, so the
            	// close methods can close it from any path.
            	reader = new BufferedReader(new InputStreamReader(this.clientSocket.getInputStream()));
            }catch(IOException e){
            	e.printStackTrace();
            }
            
        }
        public void run() {
        	
            // The loop ends when readLine returns null, meaning the peer closed its side. It also
            // ends on any exception, including the NullPointerException that follows when a close
            // method nulls reader while a message is being handled.
            while (!Thread.currentThread().isInterrupted()) {
            	try{
                    String message = reader.readLine();
                    
                    if(message!=null){
                    	messageProcessor(message);
                    }else{
                    	break;
                    }
                    
                }catch(Exception e){
                	e.printStackTrace();
                	break;
                }
            	
            }

        }
    }
	/**
	 * Listens on port 8765 for a single peer. After the first accept it closes the listening
	 * socket, sets up the writer, records the peer as opponent and as an already-accepted
	 * challenge, and opens the sent-challenges screen. It then reads the connection on this same
	 * thread until the connection ends.
	 */
	class ServerThread implements Runnable {
        public void run() {
        	justInitializingServerSocket = true;
        	Socket socket = null;
        	try {
	            try {
	                // If binding fails, serverSocket stays null. accept then throws a
	                // NullPointerException, which the outer catch handles, and the finally block
	                // still runs closeServerSocket.
	                serverSocket = new ServerSocket(8765);
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            while (!Thread.currentThread().isInterrupted()) {
	                try {
	                	// Blocks until a peer connects.
	                	socket = serverSocket.accept();
	                	sSocket = socket;
	                	justInitializingServerSocket = false;
	                	// Closing the listener after the first peer admits only one opponent; the
	                	// accepted socket stays open.
	                	serverSocket.close(); 
	                	// writer is shared, so from here on sendMessageServer writes to this peer
	                	// from any thread.
	                	OutputStream os = socket.getOutputStream();
	                	writer = new PrintWriter(os);
	                	CommunicationThread commThread = new CommunicationThread(socket);
	                    
	                    // InetAddress.toString gives "host/address", with an empty host for an
	                    // address that was never resolved. Dropping the first character leaves the
	                    // bare address, so "/a.b.c.d" becomes "a.b.c.d". This string serves as the
	                    // opponent's id.
	                    String opponentId = String.valueOf(socket.getInetAddress()).substring(1);
	                    // Reads the game id chosen before listening from the wifi mode row, then
	                    // writes the opponent id back into the same row, where later sends read
	                    // their "to" field.
	                    String strFunId = dbc.getWifiMode().get("funId").toString();                               	
	                    HashMap<String, String> wifiMode = dbc.getWifiMode();
	                    wifiMode.put("wifiModeOpponentId", opponentId);
	                    dbc.addWifiMode(wifiMode);
											
						// Replaces any pending sent-challenge rows with one row for this peer and
						// immediately marks it accepted, so the sent-challenges screen shows it as
						// accepted.
						dbc.deleteChallengeRequestSentWifi();
	                    // The opponent's address doubles as its name, and the image url stays
	                    // empty until a profile packet arrives.
	                    queryValues.put("opponentId", opponentId);
						queryValues.put("opponentName", opponentId);
						queryValues.put("profileImageUrl","");
						queryValues.put("userId",strCurrentUserId);
						queryValues.put("funId",strFunId);
						queryValues.put("stakeOption", String.valueOf("0"));
						queryValues.put("createdAt",gF.getCurrentDate());
						queryValues.put("activeFunId","**********");
						dbc.addChallengeRequestSent(queryValues);
						dbc.setChallengeRequestSentAccepted(opponentId,strFunId,"**********");
						
						Context context = getBaseContext();			
	    		    	Intent intent = new Intent(context, ChallengeRequestSentListActivity.class);
	    		    	intent.putExtra("funId", strFunId);
	    		    	intent.putExtra("funName", gF.getFunName(strFunId));
	    		    	intent.putExtra("funModeId", "1"); 
	    		    	// An activity started from a service needs FLAG_ACTIVITY_NEW_TASK.
	    		    	// FLAG_ACTIVITY_CLEAR_TASK drops whatever was already in that task.
	    		    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						gF.vibrate("1",getBaseContext());
						// Runs the read loop synchronously. When the peer disconnects it returns,
						// and the break leaves the accept loop.
						commThread.run();
						break;
	                } catch (IOException e) {
	                    e.printStackTrace();
	                } 
	            }
        	} catch (Exception e) {
        		// The local socket may still be null here, for example when serverSocket never
        		// bound. That NullPointerException is caught by the inner catch.
        		try {
        			socket.close();
        		} catch (Exception e2) {
        			e2.printStackTrace();
        		}
        	} finally {
        		// Runs however the thread ends. After a connected session
        		// justInitializingServerSocket is already false, so this close continues into
        		// socketClosedFromException.
        		closeServerSocket(true);
        	}
            
        }
    }
	/**
	 * Client role: connects to the given server address and reads lines until the stream ends or
	 * fails. It then tears down through closeClientSocket with the exception flag, which opens the
	 * disconnect screen.
	 */
	public class IncomingReader implements Runnable {
        String serverIP;
        int port;

        public IncomingReader(String serverIP, int port) {
            this.serverIP = serverIP;
            this.port = port;
        }
        
        public void run() {
            String message = "";
            try {                
                setUpNetworking(serverIP, 8765);
                // If setUpNetworking failed, reader is still null and the first readLine throws.
                // The silent catch and the finally block then treat this like a disconnect.
                while ((message = reader.readLine()) != null) {
                	System.out.println("read" + message);
                	socketMessage = message;
                	messageProcessor(message);
                }
            } catch (Exception e) {
            } finally{
            	// Runs after a normal end, a read error or a failed connect alike. The exception
            	// flag leads on to socketClosedFromException.
            	closeClientSocket(true);
            }
        }
    }
	// MessageService's use of this processing for chat-server messages: no socket, this phone's player id is its user id
	boolean bolOnline = false;
	/**
	 * Builds a service instance that Android never starts, used to process chat-server messages.
	 * attachBaseContext supplies the Context that getBaseContext and getSystemService use.
	 * bolOnline switches wifiModePlayerId to the user id and skips the wifi-only cleanup and
	 * socket closes. The handler fields are created during construction, so the calling thread
	 * must have a Looper.
	 */
	static WifiService onlineProcessor(Context context){
		WifiService wifiService = new WifiService();
		wifiService.attachBaseContext(context);
		wifiService.bolOnline = true;
		wifiService.v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		return wifiService;
	}
	/**
	 * Refreshes the static user fields from row "1" on each message, because this instance skipped
	 * onStartCommand. Game helpers are created only if none exist yet, so a running wifi service's
	 * helpers are reused.
	 */
	void onlineMessageProcessor(String message){
		userList = dbc.getUserInfo("1");
		strCurrentUserName = userList.get("userName");
		strCurrentUserId = userList.get("realUserId");
		if(whot == null || snake == null){
			whot = new Whot(getBaseContext());
			snakeAndLadder = new SnakeAndLadder(getBaseContext());
			draught = new Draught(getBaseContext());
			snake = new Snake(getBaseContext());
		}
		messageProcessor(message);
	}
	/**
	 * The local player's id as it appears in a packet's "from": the stored wifi player id in wifi
	 * mode, the user id when online. In wifi mode each call reads the database.
	 */
	String wifiModePlayerId(){
		return bolOnline ? strCurrentUserId : dbc.getWifiMode().get("wifiModePlayerId").toString();
	}
	/**
	 * Handles one received line. JSON lines are game or chat envelopes, dispatched first on
	 * messageTypeId ("1" chat, "2" game) and then on notification or body. Lines wrapped in
	 * <encodedImage> tags carry the opponent's profile photo. Any exception, such as a missing
	 * required key or a non-numeric turn, abandons the line silently.
	 */
	public void messageProcessor(String message){
		try{
			if(gF.isJSONValid(message)){
				JsonParser jP = new JsonParser();
				JsonObject jResponse = new JsonObject();
				// parse needs a complete JSON object. isJSONValid is checked first, so other
				// lines, such as the image frame, fall to the else branch.
				JsonObject jB = jP.parse(message).getAsJsonObject();
				
				// values arrive as JSON strings; getAsString reads their unescaped text
				String from = jB.get("from").getAsString();
				// JsonObject.get returns null for a missing key, so a packet lacking any of these
				// eight fields throws here and is dropped before its stanza is recorded.
				String to = jB.get("to").getAsString();
				String body = jB.get("body").getAsString();
				String messageTypeId = jB.get("messageTypeId").getAsString();
				String notification = jB.get("notification").getAsString();
				String userName = jB.get("userName").getAsString();
				String stanzaIdCreatedAt = jB.get("packetIdCreatedAt").getAsString();
				String stanzaId = jB.get("stanzaId").getAsString();
				
				// Local map that shadows the static queryValues field for the rest of this method.
				HashMap<String, String> queryValues = new HashMap<String, String>();
		        
				if(body != null){//receive only if packet id is not contained in received packets
					// Duplicate guard: a stanza id and creation time already recorded are ignored.
					// The pair is recorded only after its handler finishes, so a handler that
					// throws leaves the stanza unrecorded.
					if(dbc.checkIfReceivedStanza(stanzaId,stanzaIdCreatedAt) == false){
						if(messageTypeId.equals("1")){
							// notification "0" is a chat text; "1" is a status packet ("typing" or
							// "displayed").
							if(notification.equals("0")){
								// Chat texts must also carry the sender's profile image url;
								// without it the packet is dropped.
								String userProfileImageUrl = jB.get("userProfileImageUrl").getAsString();

								try{								
									//add message to chats database field
									dbc.deleteTypingNotification(from);
									gF.addChat(body,from,to,stanzaIdCreatedAt,"0","1","1","0",stanzaId,stanzaIdCreatedAt);
									// Raises this friend's unseen counter by one: the count read
									// for (strCurrentUserId, from), plus one, is written for (to,
									// from), so "3" becomes "4". Integer.valueOf throws on a
									// non-number, and the catch just below logs it.
									dbc.setCountNotSeen(to,from,String.valueOf(Integer.valueOf(dbc.getCountNotSeen(strCurrentUserId,from).get("countNotSeen").toString())+1));
																	
									}catch(Exception e){
										e.printStackTrace();
									}
								
								// The broadcast goes out before any notification, so an open chat
								// screen shows the message whatever the notification outcome.
								publishChatMessage(from, body, stanzaId, userName, userProfileImageUrl,stanzaIdCreatedAt);
								ArrayList<String> runningactivities=new ArrayList<String>();
								ActivityManager activityManager=(ActivityManager)getBaseContext().getSystemService (Context.ACTIVITY_SERVICE);
								// The first entry is taken as the task currently in front.
								List<ActivityManager.RunningTaskInfo> services=activityManager.getRunningTasks(Integer.MAX_VALUE);
								// When this app's task is on top, a notification is posted only if
								// the top activity is not ChatActivity or the device is locked.
								// When another app is on top, the else branch always posts one.
								if(services.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(getBaseContext().getPackageName().toString()))
									{
									for(int i1=0;i1<services.size();i1++)
									{
									runningactivities.add(0,services.get(i1).topActivity.toString());
									}
								ActivityManager am = (ActivityManager)getApplicationContext().getSystemService (ACTIVITY_SERVICE);

								//GET CURRENT RUNNING ACTIVITY
								List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
								   Log.d("topActivity", "CURRENT Activity :" + taskInfo.get(0).topActivity.getClassName());

								   ComponentName componentInfo = taskInfo.get(0).topActivity;
								   componentInfo.getPackageName();
								   KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
								   // The top activity's class name is compared as a string, so
								   // renaming or moving ChatActivity changes the result of this
								   // check.
								   if(!(taskInfo.get(0).topActivity.getClassName().equals("tech.valritra.ChatActivity")) || km.inKeyguardRestrictedInputMode()){

										// Vibration "3" marks the arrival, separate from the
										// preference-based alert that follows the notification.
										gF.vibrate("3",getBaseContext());
									// The badge number and the stored message count both become
									// the stored count plus one. Chat uses notification id 1 and
									// game events use id 6, so each new chat message replaces the
									// previous chat notification.
									NotificationCompat.Builder notificationBuilder = 
											new NotificationCompat.Builder(getBaseContext())
										.setAutoCancel(true)
									   .setContentTitle(userName)
									   .setSmallIcon(R.drawable.arena_icon_white)
									   .setContentText(body)
									   .setNumber(Integer.valueOf(dbc.getMessageNotificationCount("1").get("countNotSeen").toString())+1);
									
									 // Reads the count again and saves it incremented, so the
									 // stored count matches the badge just set.
									 dbc.setMessageNotificationCount("1", String.valueOf(Integer.valueOf(dbc.getMessageNotificationCount("1").get("countNotSeen").toString())+1));
									 Intent intent = new Intent(getBaseContext(), ChatActivity.class);
								     		intent.putExtra("currentUserName", strCurrentUserName);
								    		intent.putExtra("currentUserId", strCurrentUserId);
								    		intent.putExtra("friendId", from);
								    		intent.putExtra("friendName", userName);
								    		intent.putExtra("friendProfileImageUrl",userProfileImageUrl);
								           // Request code 0 with FLAG_UPDATE_CURRENT reuses one
								           // PendingIntent, so tapping the latest chat
								           // notification opens the chat with its sender.
								           PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								           notificationBuilder.setContentIntent(pendingIntent);							
							   		 NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
							   		   notificationManager.notify(1, notificationBuilder.build());	
							   		   
							   		   
										// Alert preference for the local user: null or "0" plays
										// sound "1", "1" vibrates, "2" does both, "3" does
										// nothing. Each comparison calls notificationAction again.
										// The same ladder recurs below with other sound ids.
										if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){  
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}			
								   }
								}else{
									    

								// Another app is in front, so the notification is posted without
								// checking the top activity.
								NotificationCompat.Builder notificationBuilder = 
										new NotificationCompat.Builder(getBaseContext())
									.setAutoCancel(true)
								   .setContentTitle(userName)
								   .setSmallIcon(R.drawable.arena_icon_white)
								   .setContentText(body)
								   .setNumber(Integer.valueOf(dbc.getMessageNotificationCount("1").get("countNotSeen").toString())+1);
								
								 dbc.setMessageNotificationCount("1", String.valueOf(Integer.valueOf(dbc.getMessageNotificationCount("1").get("countNotSeen").toString())+1));
								 Intent intent = new Intent(getBaseContext(), ChatActivity.class);
							     		intent.putExtra("currentUserName", strCurrentUserName);
							    		intent.putExtra("currentUserId", strCurrentUserId);
							    		intent.putExtra("friendId", from);
							    		intent.putExtra("friendName", userName);
							    		intent.putExtra("friendProfileImageUrl",userProfileImageUrl);
							           PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							           notificationBuilder.setContentIntent(pendingIntent);							
						   		 NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
						   		   notificationManager.notify(1, notificationBuilder.build());	
						   		   
						   		   
									if(gF.notificationAction(strCurrentUserId) == null){
										   gF.soundNotification(getBaseContext(),"1");
									}else if(gF.notificationAction(strCurrentUserId).equals("0")){
											gF.soundNotification(getBaseContext(),"1");
									}else if(gF.notificationAction(strCurrentUserId).equals("1")){  
										gF.vibrate("1", getBaseContext());
									}else if(gF.notificationAction(strCurrentUserId).equals("2")){
										gF.soundNotification(getBaseContext(),"1");
						   				gF.vibrate("1", getBaseContext());
									}else if(gF.notificationAction(strCurrentUserId).equals("3")){
									}
								}
							}else if(notification.equals("1")){
								if(body.equals("typing")){
									// Each typing or displayed packet schedules its own clear-up
									// one second later. Earlier schedules are not removed, so the
									// indicator clears one second after each packet.
									publishChatMessageNotification(from, body, stanzaId, stanzaIdCreatedAt);
									
									//delete composing after 1 second if not already deleted
								    deleteComposingHandler.postDelayed(deleteComposingRunnable(from),1000);
								    
								}else if(body.equals("displayed")){
									// Marks the message with this stanza id as displayed before
									// telling the screen, so a screen that reloads from the
									// database sees the new state.
									dbc.setMessageDisplayed(from,stanzaId);
									publishChatMessageNotification(from, "messageDisplayed", stanzaId, stanzaIdCreatedAt);
									
									//delete composing after 1 second if not already deleted
								    deleteComposingHandler.postDelayed(deleteComposingRunnable(from),1000);
								    
								}
							}
						}else if(messageTypeId.equals("2")){
							//message sent for games exchange
							if(!(from.equals(wifiModePlayerId()))){
								// Packets carrying the local player id as sender do not add the
								// games-tab badge; packets from any other sender do.
								queryValues = new HashMap<String, String>();

								queryValues.put("fragmentId", "1");
								queryValues.put("fragmentName", "gamesFragment");
								dbc.addFragmentNotification(queryValues); //add new notification
								publishFragmentNotification("1","gamesFragment");
							}
								// Game packets must also carry these three keys. funId selects the
								// helper used below ("2" whot, "4" snakeAndLadder, "5" draught,
								// "6" snake), and activeFunId identifies the match.
								String funId = jB.get("funId").getAsString();
								String userProfileImageUrl = jB.get("userProfileImageUrl").getAsString();
								String activeFunId = jB.get("activeFunId").getAsString();
								String strFunName = "";
								
								if(funId != null){
									strFunName = gF.getFunName(funId);
								}
								
								// Cancellation: notification id 6 opens the received-challenges
								// list, and the received request row for this sender, game and
								// match is deleted.
								if((body.equals("challengeRequestCancelled"))){
										String strMessage = userName+" Cancelled "+strFunName+" game Tournament Challenge with you";
										
							    		NotificationCompat.Builder notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle(strMessage)
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(strMessage);
											
									       Intent intent = new Intent(getBaseContext(), ChallengeRequestReceivedListActivity.class);
									    		intent.putExtra("funId", funId);
									    		intent.putExtra("funName", strFunName);
									    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent);													   			    		
									Context context = getBaseContext();
							   		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							   		   // Game notifications share id 6, so each one replaces the
							   		   // previous one.
							   		   notificationManager.notify(6, notificationBuilder.build());
							   		   
										if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}
									dbc.deleteChallengeRequestReceived(from,funId,activeFunId);
									
									publishFunNotification("challengeRequestCancelled",from,userName,funId,strFunName,"");
								}else if((body.startsWith("challengeRequestSent"))){
									//challenge request received, save in database
									
									String[] split1 = body.split(":",2);
									// Body is "challengeRequestSent:<stake>". Splitting with limit
									// 2 keeps everything after the first colon, so
									// "challengeRequestSent:5" gives stake "5". A body without a
									// colon has no second element, and the outer catch drops the
									// packet.
									String stakeOption = split1[1];
									
									// Deleting first keeps at most one received request per
									// sender, game and match when a challenge is resent.
									dbc.deleteChallengeRequestReceived(from,funId,activeFunId);
									//prepare fields to insert
									queryValues.put("opponentId", from);//user that sent challenge invitation
									queryValues.put("opponentName",userName);
									queryValues.put("profileImageUrl",userProfileImageUrl);
									queryValues.put("receivedAt",gF.getCurrentDate());
									queryValues.put("userId",strCurrentUserId);
									queryValues.put("accepted","0");
									queryValues.put("stakeOption", stakeOption);
									queryValues.put("funId", funId);
									queryValues.put("createdAt", gF.getCurrentDate());
									queryValues.put("activeFunId", activeFunId);
									// Stored as not yet accepted ("accepted" "0"), with the
									// received time and the stake.
									dbc.addChallengeRequestReceived(queryValues);
									
									String strMessage = userName+" Challenges you to a "+strFunName+" game Tournament For "+stakeOption+" Stake";
									
						    		NotificationCompat.Builder notificationBuilder = 
								   		     new NotificationCompat.Builder(getBaseContext())
								   		    .setAutoCancel(true)
								   	       .setContentTitle(strMessage)
								   	       .setSmallIcon(R.drawable.icon_games_white)
								   	       .setContentText(strMessage);
										
								       Intent intent = new Intent(getBaseContext(), ChallengeRequestReceivedListActivity.class);
								    		intent.putExtra("funId", funId);
								    		intent.putExtra("funName", strFunName);
								    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								        notificationBuilder.setContentIntent(pendingIntent);													   			    		
								        
								        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								   		   notificationManager.notify(6, notificationBuilder.build());
									
								   		if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}
										
									publishFunNotification("challengeRequestSent",from,userName,funId,strFunName,"");
								}else if((body.equals("challengeRequestAccepted"))){
									// Marks this side's sent request as accepted, mirroring what
									// ServerThread does for a connecting peer.
									dbc.setChallengeRequestSentAccepted(from,funId,activeFunId);
									String strMessage = userName+" Accepted the "+strFunName+" game Tournament Challenges";
									
						    		NotificationCompat.Builder notificationBuilder = 
								   		     new NotificationCompat.Builder(getBaseContext())
								   		    .setAutoCancel(true)
								   	       .setContentTitle(strMessage)
								   	       .setSmallIcon(R.drawable.icon_games_white)
								   	       .setContentText(strMessage);
										
								       Intent intent = new Intent(getBaseContext(), ChallengeRequestSentListActivity.class);
								    		intent.putExtra("funId", funId);
								    		intent.putExtra("funName", strFunName);
							    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							        notificationBuilder.setContentIntent(pendingIntent);													   			    		
							        
							        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							   		   notificationManager.notify(6, notificationBuilder.build());
								
							   		if(gF.notificationAction(strCurrentUserId) == null){
										   gF.soundNotification(getBaseContext(),"1");
									}else if(gF.notificationAction(strCurrentUserId).equals("0")){
											gF.soundNotification(getBaseContext(),"1");
									}else if(gF.notificationAction(strCurrentUserId).equals("1")){
										gF.vibrate("1", getBaseContext());
									}else if(gF.notificationAction(strCurrentUserId).equals("2")){
										gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
									}else if(gF.notificationAction(strCurrentUserId).equals("3")){
									}
									
									publishFunNotification("challengeRequestAccepted",from,userName,funId,strFunName,"");
								}else if((body.equals("challengeRequestDeclined"))){
									// Declined: the sent request is removed, and in wifi mode the
									// opponent's game details are wiped as well.
									dbc.deleteChallengeRequestSent(from,funId,activeFunId);
									if(!bolOnline) dbc.deleteAllFunDetailForWifiOpponent(true);
									
									String strMessage = userName+" Declined the "+strFunName+" game Tournament Challenges";
									
						    		NotificationCompat.Builder notificationBuilder = 
								   		     new NotificationCompat.Builder(getBaseContext())
								   		    .setAutoCancel(true)
								   	       .setContentTitle(strMessage)
								   	       .setSmallIcon(R.drawable.icon_games_white)
								   	       .setContentText(strMessage);
										
								       Intent intent = new Intent(getBaseContext(), ChallengeRequestReceivedListActivity.class);
								    		intent.putExtra("funId", funId);
								    		intent.putExtra("funName", strFunName);
							    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							        notificationBuilder.setContentIntent(pendingIntent);													   			    		
							        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							   		   notificationManager.notify(6, notificationBuilder.build());
								
							   		if(gF.notificationAction(strCurrentUserId) == null){
										   gF.soundNotification(getBaseContext(),"1");
									}else if(gF.notificationAction(strCurrentUserId).equals("0")){
											gF.soundNotification(getBaseContext(),"1");
									}else if(gF.notificationAction(strCurrentUserId).equals("1")){
										gF.vibrate("1", getBaseContext());
									}else if(gF.notificationAction(strCurrentUserId).equals("2")){
										gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
									}else if(gF.notificationAction(strCurrentUserId).equals("3")){
									}
								
							    publishFunNotification("challengeRequestDeclined",from,userName,funId,strFunName,"");
								}else if(body.startsWith("initialize")){	
									if(!(from.equals(wifiModePlayerId()))){										
									}
									String[] split1 = body.split(":",2);
									// The stake is the text after the first colon, parsed the same
									// way as for challengeRequestSent.
									String stakeOption = split1[1];
									
									// Player list from the starting side, as "id|name|turn|image,"
									// entries that getPlayers parses. For Whot a card list is
									// added, and for snake a play limit and apple position,
									// matching what sendMessageToServerFun puts in for each game.
									String players = jB.get("players").getAsString();
									String cards = "";
									String playLimit = "";
									String applePosition = "";
									// These extra keys are read only for the games that send them;
									// a missing one drops the packet.
									if(funId.equals("2")){
										cards = jB.get("cards").getAsString();
									}else if(funId.equals("6")){
										playLimit = jB.get("playLimit").getAsString();
										applePosition = jB.get("applePosition").getAsString();
									}
									
									// New fun row: endedAt "0", with single-space placeholders for
									// winner, reports, current player and current card until play
									// fills them.
									queryValues.put("funId", funId);
									queryValues.put("funName", strFunName);
									queryValues.put("startedAt",gF.getCurrentDate());
									queryValues.put("endedAt", "0");
									queryValues.put("winnerId", " ");
									queryValues.put("currentReport", " ");
									queryValues.put("nextReport", " ");
									queryValues.put("currentPlayerId", " ");
									queryValues.put("currentCardId", " ");
									
									queryValues.put("stakeOption", stakeOption);
									queryValues.put("activeFunId", activeFunId);
									queryValues.put("lastUpdatedAt", gF.getCurrentDate());
									dbc.addFun(queryValues);
									// Players are added through the game helpers, keeping the turn
									// numbers the starter assigned.
									getPlayers(players, funId, activeFunId);		
									
									// Per-game setup. Whot loads the dealt cards, which also sets
									// the start card and the report. The other games write the
									// opening report and then their board state.
									if(funId.equals("2")){
										getCards(from, funId, cards, activeFunId);					
									}else if(funId.equals("4")){
										setFunReport(from, funId, activeFunId, gF.getCurrentDate());	
										setPlayersPosition(from, funId, activeFunId);
									}else if(funId.equals("5")){
										setFunReport(from, funId, activeFunId, gF.getCurrentDate());	
										setDraughtTilesPosition(from, funId, activeFunId);
									}else if(funId.equals("6")){
										setFunReport(from, funId, activeFunId, gF.getCurrentDate());
										setSnakePlay(playLimit,applePosition,from, funId, activeFunId);
									}
									
									NotificationCompat.Builder notificationBuilder = 
								   		     new NotificationCompat.Builder(getBaseContext())
								   		    .setAutoCancel(true)
								   	       .setContentTitle(strFunName+" game Tournament Has Started")
								   	       .setSmallIcon(R.drawable.icon_games_white)
								   	       .setContentText(strFunName+" game Tournament Has Started")
								   	       ;
										
								       Intent intent = new Intent(getBaseContext(), MainActivity.class);
								    		intent.putExtra("funId", funId);
								    		intent.putExtra("funName", gF.getFunName(funId));
								    		intent.putExtra("activeFunId", activeFunId);
								    		intent.putExtra("openFragment", "0"); 
								    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);							     		
								    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								        notificationBuilder.setContentIntent(pendingIntent);													   			    		
								        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								   		   notificationManager.notify(6, notificationBuilder.build());
									
								   		if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}
									
										//Whot
									if(funId.equals("2")){//whot
										// If the Whot start card is an action card (number 1, 2 or
										// 14, or a need card), its effect is applied at once, as
										// if the packet's sender had played it.
										String cardId = dbc.getStartCard(activeFunId).get("cardId");
										String number = Whot.getCardDescription(dbc.getStartCard(activeFunId).get("cardId")).get("number");
										
										if(number.equals("1") || number.equals("2") || number.equals("14") || whot.isCardNeedCard(cardId)){
											String playerId = from;
											String playerName = dbc.getWhotPlayers(from,activeFunId).get("playerName");
											String playTurn = dbc.getWhotPlayers(from,activeFunId).get("playTurn");
											
											String currentPlayerId = from;
											
											// The next player is the one whose turn is playTurn +
											// 1; turn "1" gives turn "2".
											String strNextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playerName");
							    			String strNextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playerId");
							    			String strNextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playTurn");
							    			
											String strCurrentPlayerId = currentPlayerId;
											
											String strReport = "";
											
											String displayPlayerName = "";
											if(playerId.equals(wifiModePlayerId())){
												displayPlayerName = "You";
											}else{
												displayPlayerName = gF.getRealUserName(playerId);
											}
											
											if(whot.isCardNeedCard(cardId)){	
												strReport = displayPlayerName + " played need card";
											}else if(whot.isCardNeedCardShape(cardId)){
												String sRealUserNames = "";
												// Report grammar: "You need <shape>" for the local
												// player, "<name> needs <shape>" for anyone else.
												if(displayPlayerName.equals("You")){
													sRealUserNames = " ";
												}else{
													sRealUserNames = "s ";
												}
												String description = Whot.getNeedCardShapeDescription(cardId).get("shape");
												strReport = displayPlayerName + " need" + sRealUserNames + description;
											}else{
												String description = Whot.getCardDescription(cardId).get("shape");
												description = description + " " + Whot.getCardDescription(cardId).get("number");
												strReport = displayPlayerName + " played " + description;
											}
											
											// Card ids starting with "ne" get no suffix. Other
											// cards get a label for numbers 1, 2 and 14.
											if(cardId.startsWith("ne")){
												
											}else if(Whot.getCardDescription(cardId).get("number").equals("1")){
												strReport = strReport + " (Hold On)";
											}else if(Whot.getCardDescription(cardId).get("number").equals("2")){
												strReport = strReport + " (Pick 2)";
											}
											else if(Whot.getCardDescription(cardId).get("number").equals("14")){
												strReport = strReport + " (General Market)";
											}
							    			
											String nextReport = "";
											// For numbers 1, 2 and 14, nextReport names the player
											// who played the card, not the following player.
											if(Whot.getCardDescription(cardId).get("number").equals("1") || Whot.getCardDescription(cardId).get("number").equals("2") || Whot.getCardDescription(cardId).get("number").equals("14")){
												if(strCurrentPlayerId.equals(wifiModePlayerId())){
									    			nextReport = "You Are Next";
									    		}else{
									    			nextReport = gF.getRealUserName(strCurrentPlayerId) + " Is Next";
									    		} 	
											}
											
											// m "0": the start card counts as played, not drawn.
											actionCardPlay(funId,playerId,playerName,playTurn,strNextPlayerId,strNextPlayerName,strNextPlayTurn,cardId,"0",nextReport,strReport,activeFunId);
										}
									}
										//Whot
									dbc.deleteChallengeRequest(activeFunId);
									// Screens are told last, once the database holds the full
									// starting state.
									publishFunNotification("initialize",from,userName,funId,strFunName,activeFunId);
									
									// Profile exchange: the client answers "initialize" with its
									// profile and photo. The server sends its own only when that
									// profile arrives, in the "opponentProfileDetail" branch, so
									// neither side replies twice.
									if(dbc.getWifiMode().get("networkEndName").toString().equals("client")){
										sendMessageOpponentProfileDetail(); 
										sendMessageEncodedImage();
									}
									
								}else if(body.equals("play") || (body.startsWith("play") && body.contains(":"))){
									if(funId.equals("6")){
										// Snake: only bodies ending in "applePosition" enter this
										// branch; the apple coordinates and the sender's screen
										// size are broadcast.
										if(body.endsWith("applePosition")){
											String playerId = from;
											String strCurrentPlayTurn = jB.get("playTurn").getAsString();
											String playScore = jB.get("playScore").getAsString();
											
											String applePosition = "";
											String snakeMove = "";
											
											if(body.endsWith("applePosition")){
												applePosition = jB.get("applePosition").getAsString();
											}else if(body.endsWith("snakeMove")){
												snakeMove = jB.get("snakeMove").getAsString();
											}
											
											String screenSize = jB.get("screenSize").getAsString();
											
											String strPlayerName = dbc.getSnakePlayers(playerId,activeFunId).get("playerName");
							    			
											String strNextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getSnakePlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
											String strNextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playerName");
											String strNextPlayerId2 = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playerId");
											String strNextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playTurn");
											
											dbc.setFunCurrentPlayerId(funId,playerId,activeFunId,gF.getCurrentDate());
											
											String strCurrentPlayerId = playerId;
											
											// Sizes and positions are "<x>x<y>" strings split once
											// on "x", so "1080x1920" gives width "1080" and height
											// "1920".
											String[] split1 = screenSize.split("x",2);
								    		strScreenWidth = split1[0];
								    		strScreenHeight = split1[1];
											
											if(body.endsWith("applePosition")){
												String[] split = applePosition.split("x",2);
												applePositionX = split[0];
												applePositionY = split[1];
												
												// Only the apple and screen fields are filled; the
												// next-player and report fields are sent empty.
												publishSnakeApplePosition(funId, strCurrentPlayerId, strPlayerName, strCurrentPlayTurn, strScreenWidth, strScreenHeight, applePositionX, applePositionY, "", "", "", "", "", activeFunId);
											}else if(body.endsWith("snakeMove")){
												
											}
											
										}
									}else if(funId.equals("5")){
										// Draught move. Judging by the report labels below,
										// playTypeId "1" moved, "2" chopped and moved, and "5"
										// seized a tile. Types "3" and "5" do not move the picked
										// tile, and type "4" plays no sound.
										String playerId, strCurrentPlayTurn, opponentTileAmount, pickedTileId, pickedTilePositionId, tilePosition, stepper1, updown, playTypeId, strPlayerName, strNextPlayerId, strNextPlayerName, strNextPlayerId2, strNextPlayTurn, nextReport, strCurrentPlayerId, strReport;
										
										playerId = from; 
										strCurrentPlayTurn = jB.get("playTurn").getAsString();
										opponentTileAmount = jB.get("opponentTileAmount").getAsString();
										
										pickedTileId = jB.get("pickedTileId").getAsString();
										pickedTilePositionId = jB.get("pickedTilePositionId").getAsString();
										tilePosition = jB.get("tilePosition").getAsString();
										stepper1 = jB.get("stepper1").getAsString();
										updown = jB.get("updown").getAsString();
										
										playTypeId = jB.get("playTypeId").getAsString();
										// The mover's name comes from the stored draught players
										// for this match.
										strPlayerName = dbc.getDraughtPlayers(playerId,activeFunId).get("playerName");
										
										strNextPlayerId2 = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getDraughtPlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
										strNextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playerName");
										strNextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playerId");
										strNextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playTurn");

										strCurrentPlayerId = playerId;

										// Stored board positions are one greater than the indices
										// in draught's position lists, hence the -1 and +1
										// conversions around them. The move is applied in this
										// order: current player, new tile position, removal of the
										// captured tile, then promotion of a plain tile (type "1")
										// to "2" when it lands on the opposite player's extreme
										// row.
										dbc.setFunCurrentPlayerId(funId,strCurrentPlayerId,activeFunId,gF.getCurrentDate());
										if(playTypeId.equals("3") || playTypeId.equals("5")){
										}else{
											dbc.setDraughtTilePosition(tilePosition,pickedTileId,activeFunId);
										}
										
										if(playTypeId.equals("2")){
											if(updown.equals("true")){
												// Captured tile for a chop: with updown "true" it is
												// at pickedTilePositionId + stepper1 + 1, with
												// "false" at pickedTilePositionId - stepper1 + 1.
												// For example, 20, 9 and "true" remove stored
												// position 30.
												int positionA = Integer.valueOf(pickedTilePositionId) + Integer.valueOf(stepper1) + 1;
												dbc.deleteDraughtTileByPosition(String.valueOf(positionA),activeFunId);
											}else if(updown.equals("false")){
												int positionA = Integer.valueOf(pickedTilePositionId) - Integer.valueOf(stepper1) + 1;

												dbc.deleteDraughtTileByPosition(String.valueOf(positionA),activeFunId);
											}
										}else if(playTypeId.equals("3")){
											dbc.deleteDraughtTileByPosition(tilePosition,activeFunId);
										}else if(playTypeId.equals("5")){
											// A seize removes the tile at the picked tile's own
											// stored position, which is its index + 1.
											int placeAtPosition = Integer.parseInt(pickedTilePositionId) + 1;
											dbc.deleteDraughtTileByPosition(String.valueOf(placeAtPosition),activeFunId);
										}
										
										//check if queen and it is in either extreme for either player
									    //if yes, set type not queen to queen
										if((dbc.getDraughtTileByTileId(pickedTileId, activeFunId).get("tileTypeId").equals("1")) && (dbc.getDraughtPlayers(playerId, activeFunId).get("playTurn").equals("1"))){
							    			//picked tile is not a queen
							    			//player one
							    			//if yes, set currently picked tile's type to queen
								    		if(draught.arraryOfValidPositionsExtremePlayer2.contains(Integer.valueOf(tilePosition) -1) ){
								    			//currently picked tile lies on player two's queen positions
								    			//so set to queen
								    			dbc.setDraughtTileType("2",pickedTileId,activeFunId);
								    			
								    		}
							    		}
							    		else if((dbc.getDraughtTileByTileId(pickedTileId, activeFunId).get("tileTypeId").equals("1")) && (dbc.getDraughtPlayers(playerId, activeFunId).get("playTurn").equals("2"))){
									    	//picked tile is not a queen
									    	//player two
									    	//if yes, set currently picked tile's type to queen
									    	if(draught.arraryOfValidPositionsExtremePlayer1.contains(Integer.valueOf(tilePosition) -1) ){
									    		//currently picked tile lies on player one's queen positions
									    		//so set to queen
									    		dbc.setDraughtTileType("2",pickedTileId,activeFunId);
								    		}
							    		}
										
										// The default next report names the player with the
										// following turn; the chop and seize branches below may
										// replace it.
										if(strNextPlayerId.equals(wifiModePlayerId())){
							    			nextReport = "You Are Next";
							    		}else{
							    			nextReport = gF.getRealUserName(strNextPlayerId) + " Is Next";
							    		} 	
										
										String displayPlayerName = "";
										if(playerId.equals(wifiModePlayerId())){
											displayPlayerName = "You";
										}else{
											displayPlayerName = strPlayerName;
										}
										
										String playTypeIdDisplay = "";
										if(playTypeId.equals("1")){//forward
											playTypeIdDisplay = "Moved";
										}else if(playTypeId.equals("2")){//chop sequence
											playTypeIdDisplay = "Chopped Tile And Moved";		
											int prudentPosition = Integer.valueOf(tilePosition) - 1;
											// prudentPosition turns the stored position back into
											// an index. When chopPrudent finds another capture
											// from there, it stores the mover as current player,
											// and this line then stores strNextPlayerId. The
											// report says the mover would still chop.
											if(chopPrudent(funId,strCurrentPlayerId,prudentPosition, strNextPlayTurn, activeFunId)){												
												dbc.setFunCurrentPlayerId(funId,strNextPlayerId,activeFunId,gF.getCurrentDate());
												if(playerId.equals(wifiModePlayerId())){
									    			nextReport = "You Would Still Chop";
									    		}else{
									    			nextReport = gF.getRealUserName(playerId) + " Would Still Chop";
									    		} 
											}
										}																			
										else if(playTypeId.equals("5")){
											// Seize: stores strNextPlayerId as current player, and
											// the report says the mover would still play.
											dbc.setFunCurrentPlayerId(funId,strNextPlayerId,activeFunId,gF.getCurrentDate());
											playTypeIdDisplay = "Seized Tile";
											if(playerId.equals(wifiModePlayerId())){
								    			nextReport = "You Would Still Play";
								    		}else{
								    			nextReport = gF.getRealUserName(playerId) + " Would Still Play";
								    		} 
										}
										
										// The report reads like "You Chopped Tile And Moved".
										strReport = displayPlayerName + " " + playTypeIdDisplay;
										// The report pair is saved to the fun row before the
										// notification, so a screen opened from it reads the new
										// text.
										dbc.setFunReport(funId,strReport,nextReport,activeFunId,gF.getCurrentDate());
										
										 NotificationCompat.Builder notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle(strReport+" | "+nextReport)
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(strReport+" | "+nextReport);
											
									       Intent intent = new Intent(getBaseContext(), MainActivity.class);
									    		intent.putExtra("funId", funId);
									    		intent.putExtra("funName", gF.getFunName(funId));
									    		intent.putExtra("activeFunId", activeFunId);
									    		intent.putExtra("openFragment", "0"); 
									    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent);													   			    		
									        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									   		   notificationManager.notify(6, notificationBuilder.build());
										
									   		// Sound ids: "2" for a plain move, "7" for a chop, a
									   		// seize or type "3"; type "4" plays nothing.
									   		if(playTypeId.equals("1")){//move
									   			 if(gF.notificationAction(strCurrentUserId) == null){
													   gF.soundNotification(getBaseContext(),"2");
												}else if(gF.notificationAction(strCurrentUserId).equals("0")){
														gF.soundNotification(getBaseContext(),"2");
												}else if(gF.notificationAction(strCurrentUserId).equals("1")){
													gF.vibrate("1", getBaseContext());
												}else if(gF.notificationAction(strCurrentUserId).equals("2")){
													gF.soundNotification(getBaseContext(),"2");
									   				gF.vibrate("1", getBaseContext());
												}else if(gF.notificationAction(strCurrentUserId).equals("3")){
												}								
									   		}else if(playTypeId.equals("2")){//chop
									   		if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"7");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"7");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"7");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}	
									   	}else if(playTypeId.equals("3") || playTypeId.equals("5")){
									   		if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"7");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"7");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"7");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}	
									   	}else if(playTypeId.equals("4")){//validate chop
									   					   																
									   	}
										
										publishPlayDraught(funId, strCurrentPlayerId, strPlayerName, strCurrentPlayTurn, pickedTileId, pickedTilePositionId, tilePosition, stepper1, updown, playTypeId, strNextPlayerId, strNextPlayerName, strNextPlayTurn, strReport, nextReport, activeFunId);
										
										// opponentTileAmount "0" means the mover has taken the
										// last opposing tile. Two delayed WinRunnables follow:
										// type 2 after 1.5 s broadcasts the winner, then type 1
										// after 2 s ends the fun row and clears the wifi details,
										// so the broadcast goes out before that data is removed.
										if(opponentTileAmount.equals("0")){
											winnerHandler.postDelayed(new WinRunnable(funId,strCurrentPlayerId,strPlayerName,activeFunId,2),1500);
											
											String sStakeInfo = "";
											String sRealUserNames = "";
											// stakeOption of the match: "0" adds no stake text,
											// "1" gives " Gets 1 Credit", and any other value such
											// as "5" gives " Gets 5 Credits".
											String gameName = dbc.getFuns(funId,activeFunId).get("stakeOption");
											if(strCurrentPlayerId.equals(wifiModePlayerId())){
												sRealUserNames = "You Are";
												
												if(gameName.equals("0")){
											    		
											    	}
											}else{
												// Result code "0" is recorded when the other player
												// won. The winning side records "1" in its own send
												// method, and "2" marks an unfinished game on quit,
												// matching the counts
												// sendMessageOpponentProfileDetail reports.
												gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), strCurrentPlayerId, strPlayerName, "0", funId);						
												sRealUserNames = gF.getRealUserName(strCurrentPlayerId) + " Is";
											}
											
											if(gameName.equals("0")){
										    		
										    }else{
										    	if(gameName.equals("1")){
											    	sStakeInfo = " Gets " + gameName + " Credit";
											     }else{
											    	sStakeInfo = " Gets " + gameName + " Credits";
											     }
										    }
											
											 notificationBuilder = 
										   		     new NotificationCompat.Builder(getBaseContext())
										   		    .setAutoCancel(true)
										   	       .setContentTitle(sRealUserNames+"  The Winner!"+sStakeInfo)
										   	       .setSmallIcon(R.drawable.icon_games_white)
										   	       .setContentText(sRealUserNames+" The Winner!"+sStakeInfo);
												
										       Intent intent5 = new Intent(getBaseContext(), MainActivity.class);
										    		intent5.putExtra("funId", funId);
										    		intent5.putExtra("funName", gF.getFunName(funId));
										    		intent5.putExtra("activeFunId", activeFunId);
										    		intent5.putExtra("openFragment", "0");
										    		
										    		intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);							 
										    	PendingIntent pendingIntent5 =  PendingIntent.getActivity(getBaseContext(), 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
										        notificationBuilder.setContentIntent(pendingIntent5);													   			    		
										        NotificationManager notificationManager5 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
										   		   notificationManager5.notify(6, notificationBuilder.build());
										   		   
										   		winnerHandler.postDelayed(new WinRunnable(false,"winner",sRealUserNames,funId,strCurrentPlayerId,activeFunId,1),2000);
										}
										
										// When the packet's sender is the local player id, a
										// counter row of type funId starts at "0" for this match.
										if(playerId.equals(wifiModePlayerId())){
											HashMap<String, String> queryValuesCounter = new HashMap<String, String>();
											queryValuesCounter.put("counterTypeId", funId);
											queryValuesCounter.put("count", "0");
											queryValuesCounter.put("activeFunId", activeFunId);
											dbc.addCounter(queryValuesCounter);
										}
									}else if(funId.equals("4")){
										// Snake and ladder move. The sender's new square is stored
										// as sent, and the report reads like "You rolled 4.
										// Climbed To 38".
										String playerId = from;
										String playerName, strPlayTurn, strNextPlayerId, strNextPlayerName, strNextPlayerId2, strNextPlayTurn, strCurrentPlayerPosition, dieCount, playTypeId, nextReport, strCurrentPlayerId, strReport;
										
										strPlayTurn = jB.get("playTurn").getAsString();
										strCurrentPlayerPosition = jB.get("playerPosition").getAsString();
										playTypeId = jB.get("playTypeId").getAsString();
										dieCount = jB.get("dieCount").getAsString();
										
										playerName = dbc.getSnakeAndLadderPlayers(playerId,activeFunId).get("playerName");
										strNextPlayerId2 = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
										strNextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strPlayTurn)+1), funId, activeFunId).get("playerName");
										strNextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strPlayTurn)+1), funId, activeFunId).get("playerId");
										strNextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strPlayTurn)+1), funId, activeFunId).get("playTurn");
										
										strCurrentPlayerId = playerId;
										
										dbc.setFunCurrentPlayerId(funId,strCurrentPlayerId,activeFunId,gF.getCurrentDate());
										// The square is taken from the packet as is; the roll is
										// not recomputed on this side.
										dbc.setSnakeAndLadderPlayerPosition(strCurrentPlayerPosition, strCurrentPlayerId, activeFunId);
										
										if(strCurrentPlayerId.equals(wifiModePlayerId())){
											
							    		}else{
							    			gF.getRealUserName(strCurrentPlayerId);
							    		} 					    				    		
										if(strNextPlayerId.equals(wifiModePlayerId())){
											nextReport = "You Are Next";
							    		}else{
							    			nextReport = gF.getRealUserName(strNextPlayerId) + " Is Next";
							    		} 
										
										String displayPlayerName = "";
										if(playerId.equals(wifiModePlayerId())){
											displayPlayerName = "You";
										}else{
											displayPlayerName = playerName;
										}
										
										// playTypeId "0" means no move, "1" forward, "2" a ladder,
										// "3" a snake.
										String playTypeIdDisplay = "";
										if(playTypeId.equals("0")){
											playTypeIdDisplay = "No Move. Still At";
										}else if(playTypeId.equals("1")){
											playTypeIdDisplay = "Fowarded To";
										}else if(playTypeId.equals("2")){
											playTypeIdDisplay = "Climbed To";
										}else if(playTypeId.equals("3")){
											playTypeIdDisplay = "Biten To";
										}
										
										strReport = displayPlayerName + " rolled "+ dieCount +". " + playTypeIdDisplay + " " + strCurrentPlayerPosition;
										dbc.setFunReport(funId,strReport,nextReport,activeFunId,gF.getCurrentDate());
										
										 NotificationCompat.Builder notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle(strReport+" | "+nextReport)
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(strReport+" | "+nextReport)
									   	      ;
											
									       Intent intent = new Intent(getBaseContext(), MainActivity.class);
									    		intent.putExtra("funId", funId);
									    		intent.putExtra("funName", gF.getFunName(funId));
									    		intent.putExtra("activeFunId", activeFunId);
									    		intent.putExtra("openFragment", "0"); 
									    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent);													   			    		
									        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									   		   notificationManager.notify(6, notificationBuilder.build());
										
									   		// Sounds play only for the opponent's moves: "7" for a
									   		// ladder, "6" for a snake, "2" otherwise.
									   		if(!playerId.equals(wifiModePlayerId())){
									   			
									   			if(playTypeId.equals("2")){//climbed a ladder
									   				if(gF.notificationAction(strCurrentUserId) == null){
													   gF.soundNotification(getBaseContext(),"7");
												}else if(gF.notificationAction(strCurrentUserId).equals("0")){
														gF.soundNotification(getBaseContext(),"7");
												}else if(gF.notificationAction(strCurrentUserId).equals("1")){
													gF.vibrate("1", getBaseContext());
												}else if(gF.notificationAction(strCurrentUserId).equals("2")){
													gF.soundNotification(getBaseContext(),"7");
									   				gF.vibrate("1", getBaseContext());
												}else if(gF.notificationAction(strCurrentUserId).equals("3")){
												}
									   			}else if(playTypeId.equals("3")){//hit a snake
									   				if(gF.notificationAction(strCurrentUserId) == null){
													   gF.soundNotification(getBaseContext(),"6");
												}else if(gF.notificationAction(strCurrentUserId).equals("0")){
														gF.soundNotification(getBaseContext(),"6");
												}else if(gF.notificationAction(strCurrentUserId).equals("1")){
													gF.vibrate("1", getBaseContext());
												}else if(gF.notificationAction(strCurrentUserId).equals("2")){
													gF.soundNotification(getBaseContext(),"6");
									   				gF.vibrate("1", getBaseContext());
												}else if(gF.notificationAction(strCurrentUserId).equals("3")){
												}
										
										}else{
											if(gF.notificationAction(strCurrentUserId) == null){
												   gF.soundNotification(getBaseContext(),"2");
											}else if(gF.notificationAction(strCurrentUserId).equals("0")){
													gF.soundNotification(getBaseContext(),"2");
											}else if(gF.notificationAction(strCurrentUserId).equals("1")){									
												gF.vibrate("1", getBaseContext());
											}else if(gF.notificationAction(strCurrentUserId).equals("2")){
												gF.soundNotification(getBaseContext(),"2");
								   				gF.vibrate("1", getBaseContext());
											}else if(gF.notificationAction(strCurrentUserId).equals("3")){
											}
									   		}
									
									   		}
									 publishPlaySnakeAndLadder(funId, strCurrentPlayerId, playerName, strPlayTurn, strCurrentPlayerPosition, dieCount, strNextPlayerId, strNextPlayerName, strNextPlayTurn, strReport, nextReport, activeFunId);
									
									// Reaching square "100" ends the game with the same two
									// delayed WinRunnables as draught.
									if(strCurrentPlayerPosition.equals("100")){

										winnerHandler.postDelayed(new WinRunnable(funId,strCurrentPlayerId,playerName,activeFunId,2),1500);
										
										String sStakeInfo = "";
										String sRealUserNames = "";
										String gameName = dbc.getFuns(funId,activeFunId).get("stakeOption");
										if(strCurrentPlayerId.equals(wifiModePlayerId())){
											sRealUserNames = "You Are";
											
											if(gameName.equals("0")){
										    		
										    }
										}else{
											gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), strCurrentPlayerId, playerName, "0", funId);						
											sRealUserNames = gF.getRealUserName(strCurrentPlayerId) + " Is";
										}
										
										if(gameName.equals("0")){
									    		
									    }else{
									    	if(gameName.equals("1")){
										    	sStakeInfo = " Gets " + gameName + " Credit";
										     }else{
										    	sStakeInfo = " Gets " + gameName + " Credits";
										     }
									    }
										
										 notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle("Winner!"+sStakeInfo)
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(sRealUserNames+" The Winner!"+sStakeInfo);
											
									       Intent intent5 = new Intent(getBaseContext(), MainActivity.class);
									    		intent5.putExtra("funId", funId);
									    		intent5.putExtra("funName", gF.getFunName(funId));
									    		intent5.putExtra("activeFunId", activeFunId);
									    		intent5.putExtra("openFragment", "0"); 
									    		intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);							 
									    	PendingIntent pendingIntent5 =  PendingIntent.getActivity(getBaseContext(), 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent5);													   			    		
									        NotificationManager notificationManager5 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									   		   notificationManager5.notify(6, notificationBuilder.build());
									   		   
									   		winnerHandler.postDelayed(new WinRunnable(false,"winner",sRealUserNames,funId,strCurrentPlayerId,activeFunId,1),2000);
									}
									
									if(playerId.equals(wifiModePlayerId())){
										HashMap<String, String> queryValuesCounter = new HashMap<String, String>();
										queryValuesCounter.put("counterTypeId", funId);
										queryValuesCounter.put("count", "0");
										queryValuesCounter.put("activeFunId", activeFunId);
										dbc.addCounter(queryValuesCounter);
									}
									}else if(funId.equals("2")){
										
										// Whot move: "m" is "1" when the sender drew from the
										// market instead of playing cardId.
										String playerId, strPlayTurn, playerCardAmount, cardId, m, playerName, strNextPlayerId, strNextPlayerName, strNextPlayerId2, strNextPlayTurn, strCurrentPlayerId, strReport, nextReport;
										
										playerId = from;
										strPlayTurn = jB.get("playTurn").getAsString().toString();
										playerCardAmount = jB.get("playerCardAmount").getAsString().toString();
										cardId = jB.get("cardId").getAsString().toString();
										m = jB.get("m").getAsString().toString();
										
										playerName = dbc.getWhotPlayers(playerId, activeFunId).get("playerName");

										strNextPlayerId2 = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getWhotPlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
										strNextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strPlayTurn)+1), funId, activeFunId).get("playerName");
										strNextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strPlayTurn)+1), funId, activeFunId).get("playerId");
										strNextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strPlayTurn)+1), funId, activeFunId).get("playTurn");
																			
										strCurrentPlayerId = playerId;
										
										dbc.setFunCurrentPlayerId(funId,strCurrentPlayerId,activeFunId,gF.getCurrentDate());
										// The current card and its m flag are stored before the
										// report, and actionCardPlay later overwrites them for
										// action cards.
										dbc.setFunCurrentCard(funId,cardId,m,activeFunId,gF.getCurrentDate());
										
										// && binds tighter than ||, so this reads as: an action
										// card (1, 2, 14 or need card) that was played, not drawn.
										// In that case nextReport names the sender.
										if(Whot.getCardDescription(cardId).get("number").equals("1") && !m.equals("1") || Whot.getCardDescription(cardId).get("number").equals("2") && !m.equals("1") || Whot.getCardDescription(cardId).get("number").equals("14") && !m.equals("1") || whot.isCardNeedCard(cardId) && !m.equals("1")){
											if(strCurrentPlayerId.equals(wifiModePlayerId())){
								    			nextReport = "You Are Next";
								    		}else{
								    			nextReport = gF.getRealUserName(strCurrentPlayerId) + " Is Next";
								    		} 	
										}else{
											if(strNextPlayerId.equals(wifiModePlayerId())){
								    			nextReport = "You Are Next";
								    		}else{
								    			nextReport = gF.getRealUserName(strNextPlayerId) + " Is Next";
								    		} 	
										}
										
										String displayPlayerName = "";
										if(playerId.equals(wifiModePlayerId())){
											displayPlayerName = "You";
										}else{
											displayPlayerName = gF.getRealUserName(playerId);
										}
										
										// Hand changes are written here only when the sender is
										// not the local player id.
										if(m.equals("1")){
											if(!playerId.equals(wifiModePlayerId())){
												dbc.goMarket(playerId,cardId,activeFunId);
											}
																		
											strReport = displayPlayerName + " went to market";
										}else{
											if(!playerId.equals(wifiModePlayerId())){
											// The played card is re-recorded under holder "s", the
											// same holder code getCards uses for the start card.
											dbc.setWhotCard(cardId,cardId,playerId,"m",activeFunId);
											
											queryValues.put("cardId",cardId);
											queryValues.put("cardHolderId", "s");
											queryValues.put("activeFunId", activeFunId);
											dbc.addWhotCards(queryValues);
											}
											
											if(whot.isCardNeedCard(cardId)){	
												strReport = displayPlayerName + " played need card";
											}else if(whot.isCardNeedCardShape(cardId)){
												String sRealUserNames = "";
												if(displayPlayerName.equals("You")){
													sRealUserNames = " ";
												}else{
													sRealUserNames = "s ";
												}
												String description = Whot.getNeedCardShapeDescription(cardId).get("shape");
												strReport = displayPlayerName + " need" + sRealUserNames + description;
											}else{
												String description = Whot.getCardDescription(cardId).get("shape");
												description = description + " " + Whot.getCardDescription(cardId).get("number");
												strReport = displayPlayerName + " played " + description;
											}
										}
										
										// Only played cards whose id does not start with "ne" get
										// a suffix.
										if(!m.equals("1") && !cardId.startsWith("ne")){
											if(Whot.getCardDescription(cardId).get("number").equals("1")){
												strReport = strReport + " (Hold On)";
											}else if(Whot.getCardDescription(cardId).get("number").equals("2")){
												strReport = strReport + " (Pick 2)";
											}else if(Whot.getCardDescription(cardId).get("number").equals("14")){
												strReport = strReport + " (General Market)";
											}
										}
										
										dbc.setFunReport(funId,strReport,nextReport,activeFunId,gF.getCurrentDate());
										
										 NotificationCompat.Builder notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle(strReport+" | "+nextReport)
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(strReport+" | "+nextReport)
									   	       ;
											
									       Intent intent = new Intent(getBaseContext(), MainActivity.class);
									    		intent.putExtra("funId", funId);
									    		intent.putExtra("funName", gF.getFunName(funId));
									    		intent.putExtra("activeFunId", activeFunId);
									    		intent.putExtra("openFragment", "0"); 
									    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									    		
									    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent);													   			    		
									        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									   		   notificationManager.notify(6, notificationBuilder.build());									   		
										
									   		if(!playerId.equals(wifiModePlayerId())){
									   									   			
													if(gF.notificationAction(strCurrentUserId) == null){
														   gF.soundNotification(getBaseContext(),"2");
													}else if(gF.notificationAction(strCurrentUserId).equals("0")){
															gF.soundNotification(getBaseContext(),"2");
													}else if(gF.notificationAction(strCurrentUserId).equals("1")){
														gF.vibrate("1", getBaseContext());
													}else if(gF.notificationAction(strCurrentUserId).equals("2")){
														gF.soundNotification(getBaseContext(),"2");
										   				gF.vibrate("1", getBaseContext());
													}else if(gF.notificationAction(strCurrentUserId).equals("3")){
													}								
										}					   		
									
									// Action cards go through actionCardPlay, which sends its own
									// broadcasts; every other play is published directly, so
									// exactly one path broadcasts the move.
									if(!m.equals("1") && (Whot.getCardDescription(cardId).get("number").equals("1") || Whot.getCardDescription(cardId).get("number").equals("2") || Whot.getCardDescription(cardId).get("number").equals("14") || whot.isCardNeedCard(cardId))){
										actionCardPlay(funId,playerId,playerName,strPlayTurn,strNextPlayerId,strNextPlayerName,strNextPlayTurn,cardId,m,nextReport,strReport,activeFunId);
									}else{
										publishPlayWhot(funId, playerId, playerName, strPlayTurn, cardId, m, strNextPlayerId, strNextPlayerName, strNextPlayTurn, strReport, nextReport, activeFunId);
									}
									
									// playerCardAmount is the number of cards the sender has left:
									// "1" announces last card, "0" a win.
									if(playerCardAmount.equals("1")){
										publishLastCard(funId, playerId, playerName, activeFunId);																	
									}
									
									if(playerCardAmount.equals("0")){
										winnerHandler.postDelayed(new WinRunnable(funId,strCurrentPlayerId,playerName,activeFunId,2),1500);
										
										String sStakeInfo = "";
										String sRealUserNames = "";
										String gameName = dbc.getFuns(funId,activeFunId).get("stakeOption");
										if(strCurrentPlayerId.equals(wifiModePlayerId())){
											sRealUserNames = "You Are";
											
											if(gameName.equals("0")){
										    		
										    }
										}else{
											gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), strCurrentPlayerId, playerName, "0", funId);						
											sRealUserNames = gF.getRealUserName(strCurrentPlayerId) + " Is";
										}
										
										if(gameName.equals("0")){
									    		
									    }else{
									    	if(gameName.equals("1")){
										    	sStakeInfo = " Gets " + gameName + " Credit";
										     }else{
										    	sStakeInfo = " Gets " + gameName + " Credits";
										     }
									    }
										
										 notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle("Winner!"+sStakeInfo)
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(sRealUserNames+" The Winner!"+sStakeInfo);
											
									       Intent intent6 = new Intent(getBaseContext(), MainActivity.class);
									    		intent6.putExtra("funId", funId);
									    		intent6.putExtra("funName", gF.getFunName(funId));
									    		intent6.putExtra("activeFunId", activeFunId);
									    		intent6.putExtra("openFragment", "0"); 
									    		intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									    	PendingIntent pendingIntent6 =  PendingIntent.getActivity(getBaseContext(), 0, intent6, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent6);													   			    		
									        NotificationManager notificationManager6 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									   		   notificationManager6.notify(6, notificationBuilder.build());
									   		   
									   		winnerHandler.postDelayed(new WinRunnable(false,"winner",sRealUserNames,funId,strCurrentPlayerId,activeFunId,1),2000);
									}
									
									if(playerId.equals(wifiModePlayerId())){
										HashMap<String, String> queryValuesCounter = new HashMap<String, String>();
										queryValuesCounter.put("counterTypeId", funId);
										queryValuesCounter.put("count", "0");
										queryValuesCounter.put("activeFunId", activeFunId);
										dbc.addCounter(queryValuesCounter);
									}	
																	
										
								}
								}
								else if(body.equals("buzz")){
									// Buzz: a notification plus a fixed vibration that ignores the
									// alert preference.
									NotificationCompat.Builder notificationBuilder = 
									   		     new NotificationCompat.Builder(getBaseContext())
									   		    .setAutoCancel(true)
									   	       .setContentTitle(userName+" Buzzed You")
									   	       .setSmallIcon(R.drawable.icon_games_white)
									   	       .setContentText(userName+" Buzzed You");
											
									    Intent intent = new Intent(getBaseContext(), MainActivity.class);
									    		intent.putExtra("funId", funId);
									    		intent.putExtra("funName", gF.getFunName(funId));
									    		intent.putExtra("activeFunId", activeFunId);
									    		intent.putExtra("openFragment", "0"); 
									    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									        notificationBuilder.setContentIntent(pendingIntent);													   			    		
									        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									   		   notificationManager.notify(6, notificationBuilder.build());
									   		   
									   		   // Pattern {0,500,500}: start at once, vibrate 500
									   		   // ms, pause 500 ms. Repeat index -1 plays it once.
									   		   long[] pattern ={0,500,500};
						   		    	  	   
					 		           	   		v.vibrate(pattern,-1);
					 		           	   		
										publishBuzz(funId, from, userName, activeFunId);
											
								}else if((body.equals("quit")) || (body.equals("endGame"))){
									// Quit or end of game. On "quit", the opponent id is the
									// player whose turn follows the local player's, and an
									// unfinished result "2" is recorded for that player.
									String endedOrQuitted = "";
									String opponentId = ""; 
									if(body.equals("quit")){
										if(funId.equals("2")){
											// The turn is looked up in the player table for funId.
											// funId "6" has no branch, which leaves opponentId
											// empty.
											opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getWhotPlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
										}else if(funId.equals("4")){
											opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
										}else if(funId.equals("5")){
											opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getDraughtPlayers(wifiModePlayerId(), activeFunId).get("playTurn"))+1), funId, activeFunId).get("playerId");
										}
										
										gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), opponentId, "", "2", funId);
										// The sender is shown as "You" when the packet carries the
										// local player id.
										if(funId.equals("2") && dbc.checkIfWhotPlayerExists(from,activeFunId)){
											if(from.equals(wifiModePlayerId())){
												userName = "You";
											}
										}else if(funId.equals("4") && dbc.checkIfSnakeAndLadderPlayerExists(from,activeFunId)){
											if(from.equals(wifiModePlayerId())){
												userName = "You";
											}
										}else if(funId.equals("5") && dbc.checkIfDraughtPlayerExists(from,activeFunId)){
											if(from.equals(wifiModePlayerId())){
												userName = "You";
											}
										}
									}else if(body.equals("endGame")){
										if(from.equals(wifiModePlayerId())){
											userName = "You";
										}
									}
									
									if(body.equals("quit")){
										endedOrQuitted = " Quitted ";
									}else if(body.equals("endGame")){
										endedOrQuitted = " Ended ";
									}
									
									NotificationCompat.Builder notificationBuilder = 
								   		     new NotificationCompat.Builder(getBaseContext())
								   		    .setAutoCancel(true)
								   	       .setContentTitle(userName + endedOrQuitted+"Game")
								   	       .setSmallIcon(R.drawable.icon_games_white)
								   	       .setContentText(userName + endedOrQuitted+"Game");
										
								       Intent intent = new Intent(getBaseContext(), ChallengeRequestsListActivity.class);
								    		intent.putExtra("funId", funId);
								    		intent.putExtra("funName", strFunName);
								    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								        notificationBuilder.setContentIntent(pendingIntent);													   			    		
								        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								   		   notificationManager.notify(6, notificationBuilder.build());
								   		   
								   		if(gF.notificationAction(strCurrentUserId) == null){
											   gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("0")){
												gF.soundNotification(getBaseContext(),"1");
										}else if(gF.notificationAction(strCurrentUserId).equals("1")){
											gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("2")){
											gF.soundNotification(getBaseContext(),"1");
							   				gF.vibrate("1", getBaseContext());
										}else if(gF.notificationAction(strCurrentUserId).equals("3")){
										}
									
									// For "quit", the end broadcast goes out only if the sender is
									// a player in this match.
									if(body.equals("quit")){
										if(funId.equals("2") && dbc.checkIfWhotPlayerExists(from,activeFunId)){
											publishEndFun(body,funId, from, userName, activeFunId);
											if(!bolOnline) dbc.deleteAllFunDetailForWifiOpponent(true);
										}else if(funId.equals("4") && dbc.checkIfSnakeAndLadderPlayerExists(from,activeFunId)){
											publishEndFun(body,funId, from, userName, activeFunId);
											if(!bolOnline) dbc.deleteAllFunDetailForWifiOpponent(true);
										}else if(funId.equals("5") && dbc.checkIfDraughtPlayerExists(from,activeFunId)){
											publishEndFun(body,funId, from, userName, activeFunId);
											if(!bolOnline) dbc.deleteAllFunDetailForWifiOpponent(true);
										}
									}else if(body.equals("endGame")){
										// endGame always publishes the end and, in wifi mode,
										// wipes the opponent's details.
										publishEndFun(body,funId, from, userName, activeFunId);
										if(!bolOnline) dbc.deleteAllFunDetailForWifiOpponent(true);
									}
									
									// Closes without the exception flag but stores the reason and
									// the name. When this runs inside a read loop, the next
									// readLine meets the null reader and the loop exits. Its
									// finally block then closes again with the flag set, so
									// socketClosedFromException runs with this reason.
									if(!bolOnline) closeSocket(false,body,userName);
									
								}else if(body.equals("opponentProfileDetail")){
									// Opponent profile: the stats arrive as strings. The image
									// name is fixed to "opponent.jpg", the file SaveImageTask
									// writes.
									queryValues = new HashMap<String, String>();
									
									queryValues.put("userId", jB.get("userId").getAsString());
									queryValues.put("userName", jB.get("userName").getAsString());
									queryValues.put("userImageUrl", "opponent.jpg");
									queryValues.put("personalText", jB.get("personalText").getAsString());
									queryValues.put("rank", jB.get("rank").getAsString());
									queryValues.put("totalPlayCount", jB.get("totalPlayCount").getAsString());
									queryValues.put("totalWonCount", jB.get("totalWonCount").getAsString());
									queryValues.put("totalLoseCount", jB.get("totalLoseCount").getAsString());
									queryValues.put("totalUnfinishedCount", jB.get("totalUnfinishedCount").getAsString());
									queryValues.put("lastPlay", jB.get("lastPlay").getAsString());
									queryValues.put("funRecordWhotWithRobot", jB.get("funRecordWhotWithRobot").getAsString());
									queryValues.put("funRecordWhotWithHuman", jB.get("funRecordWhotWithHuman").getAsString());
									queryValues.put("funRecordSnakeAndLadderWithRobot", jB.get("funRecordSnakeAndLadderWithRobot").getAsString());
									queryValues.put("funRecordSnakeAndLadderWithHuman", jB.get("funRecordSnakeAndLadderWithHuman").getAsString());
									queryValues.put("funRecordDraughtWithRobot", jB.get("funRecordDraughtWithRobot").getAsString());
    								queryValues.put("funRecordDraughtWithHuman", jB.get("funRecordDraughtWithHuman").getAsString());
    								
    								// Stores the opponent's real name against the sender id.
    								dbc.setWifiPlayerRealName(jB.get("userName").getAsString(),from);
									dbc.addOpponentProfileDetail(queryValues);
									
									// Only the server replies, completing the exchange the client
									// began after "initialize".
									if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
										sendMessageOpponentProfileDetail(); 
										sendMessageEncodedImage();
									}
									
								}
										
						}
						
						// The duplicate check above relies on the stanza being recorded here,
						// after handling.
						queryValues = new HashMap<String, String>();
						queryValues.put("stanzaId",stanzaId);
						queryValues.put("stanzaIdCreatedAt",stanzaIdCreatedAt);
						queryValues.put("receivedAt",gF.getCurrentDate());
						dbc.addReceivedStanza(queryValues);
						
				}		
					
	
		}
			}else if(message.startsWith("<encodedImage>") && message.endsWith("</encodedImage>")){
				// strip the <encodedImage> and </encodedImage> tags
				String encodedImage = message.trim().toString().substring(14,message.trim().toString().length()-15);
				
				// The text between the tags is kept by dropping 14 leading and 15 trailing
				// characters, the lengths of "<encodedImage>" and "</encodedImage>". It is decoded
				// and saved on a background task.
				saveImageTask = new SaveImageTask(encodedImage);
				TaskHelper.execute(saveImageTask);
			}
		}catch(Exception e){

		}	
	}
	/**
	 * Server-side send: writes one line through the writer set up after accept. Before a peer
	 * connects writer is null; the resulting exception is swallowed and the message is lost.
	 */
	public void sendMessageServer(String stringToSend){
		try{
			writer.println(stringToSend);
			writer.flush();
		}catch(Exception e){

		}
	}
	/**
	 * Connects and sets the shared reader. On failure, socket and reader keep their previous
	 * values, which are null on a first attempt.
	 */
	private void setUpNetworking(String serverIP, int port) {
		try {
			// Blocks this reader thread until the server accepts or the attempt fails.
			socket = new Socket(serverIP, 8765);
			InputStream inputStream = socket.getInputStream();
			InputStreamReader streamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(streamReader);          
			System.out.println("networking established!");                	
			} catch (Exception e) { 
			}
		
	}
	public void sendMessageClient(String stringToSend){
		try{
			// Builds a new autoflushing writer around the client socket on every send and stores
			// it in the shared field. The old writer is left open, since closing it would close
			// the socket's output stream.
			writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),true);
            writer.println(stringToSend);
            writer.flush();
		}catch(Exception e){
		}
	}
	/**
	 * Sends a chat envelope with messageTypeId "1". from and to come from the wifi mode row, and
	 * the user name from the userList loaded at start. Send failures are swallowed, so callers get
	 * no signal.
	 */
	public void sendMessageToServer(String message, String opponentId, String opponentProfileImageUrl, String funId, String stanzaId, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        // from and to are read from the wifi mode row on each send, so they follow the
	        // opponent id ServerThread stored.
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString()); 
		    obj.put("body", message); 
		    obj.put("stanzaId", stanzaId);		        
	        obj.put("userName", userList.get("userName"));
	        obj.put("userProfileImageUrl", dbc.getUserInfo("1").get("profileImageUrl"));
	        obj.put("funId", funId);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "1");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        
	       // networkEndName decides the path: "server" writes through the writer set up at accept,
	       // anything else through a new client writer.
	       if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
		}else {
			   sendMessageClient(String.valueOf(obj));
		}
		}catch(IllegalStateException e){
			
		}
	    catch(Exception e){
	    
	    }
		}
	/**
	 * Sends a game control envelope with messageTypeId "2". For "initialize" bodies it attaches
	 * the serialized players, plus cards or the snake play limit and apple position, which the
	 * receiver's getPlayers and getCards parse. Quit and endGame also close the local sockets,
	 * with the body as reason and "You" as name.
	 */
	public void sendMessageToServerFun(String message, String opponentId, String opponentProfileImageUrl, String funId, String stanzaId, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString()); 
		    obj.put("body", message);			       
		    obj.put("stanzaId", stanzaId); //add packet id to message in order to track
	        // The initialize payload differs by funId; each one matches what the receiving
	        // initialize branch reads for that game.
	        if(message.startsWith("initialize") && funId.equals("2")){ 
	        	// server sends the players and cards to the client
	        	obj.put("players", dbc.getWhotPlayersX(activeFunId));
	        	obj.put("cards", dbc.getWhotCardsX(activeFunId));
	        }else if(message.startsWith("initialize") && funId.equals("4")){
	        	obj.put("players", dbc.getSnakeAndLadderPlayersX(activeFunId));
	        }else if(message.startsWith("initialize") && funId.equals("5")){
	        	obj.put("players", dbc.getDraughtPlayersX(activeFunId));
	        }else if(message.startsWith("initialize") && funId.equals("6")){
	        	obj.put("players", dbc.getSnakePlayersX(activeFunId));
	        	obj.put("playLimit", dbc.getSnakePlay(activeFunId).get("playLimit"));
	        	obj.put("applePosition", dbc.getSnakePlay(activeFunId).get("applePosition"));
	        }
	        	
	        obj.put("userName", userList.get("userName"));
	        obj.put("userProfileImageUrl", dbc.getUserInfo("1").get("profileImageUrl"));
	        obj.put("funId", funId);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        obj.put("activeFunId", activeFunId);
	        
	       if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
		}else {
			   sendMessageClient(String.valueOf(obj));
		}
	       
	  // A local quit or end closes both sockets after sending, keeping the reason and "You" for
	  // the disconnect screen.
	  if(message.equals("quit") || message.equals("endGame")){
		  closeSocket(false,message,"You");			   
	   }
		}catch(IllegalStateException e){
			
		}
	    catch(Exception e){
	    	
	    }
		}
	/**
	 * Sends a Whot move. When playerCardAmount is "0" the local player has won: result "1" is
	 * recorded, and WinRunnable type 1 ends the match after 2 s.
	 */
	public void sendMessageToServerFunWhot(String playerId, String playerTurn, String playerCardAmount, String cardId, String funId, String stanzaId, String userName, String userProfileImageUrl, String m, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString());
	        obj.put("body", "play");
		    obj.put("playerId", playerId);
		    obj.put("playTurn", playerTurn);
		    obj.put("playerCardAmount", playerCardAmount);
		    obj.put("cardId", cardId);
	        obj.put("m", m);
	        obj.put("funId", funId);
		    obj.put("stanzaId", stanzaId);		        
	        obj.put("userName", userName);
	        obj.put("userProfileImageUrl", userProfileImageUrl);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        obj.put("activeFunId", activeFunId);			        	
	        
	        if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
	    	   
		}else {
			   sendMessageClient(String.valueOf(obj));
		}
		
	  if(playerCardAmount.equals("0")){
		  // The opponent id is passed as both id and name of the record.
		  gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), dbc.getWifiMode().get("wifiModeOpponentId").toString(), dbc.getWifiMode().get("wifiModeOpponentId").toString(), "1", funId);						
		  winnerHandler.postDelayed(new WinRunnable(false,"winner","You",funId,playerId,activeFunId,1),2000);
	   }
	  }catch(IllegalStateException e){
			
	  }
	  catch(Exception e){
		  
	  }
	}
	/**
	 * Same pattern for snake and ladder. Square "100" is the win, and the match ends after 3 s.
	 */
	public void sendMessageToServerFunSnakeAndLadder(String playerId, String playerTurn, String playerPosition, String playTypeId, String dieCount, String funId, String stanzaId, String userName, String userProfileImageUrl, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString());
	        obj.put("body", "play");
		    obj.put("playerId", playerId);
		    obj.put("playTurn", playerTurn);
		    obj.put("playerPosition", playerPosition);
		    obj.put("playTypeId", playTypeId);
		    obj.put("dieCount", dieCount);
	        obj.put("funId", funId);
		    obj.put("stanzaId", stanzaId);		        
	        obj.put("userName", userName);
	        obj.put("userProfileImageUrl", userProfileImageUrl);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        obj.put("activeFunId", activeFunId);			        	
	        
	        if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
	    	   
		}else {
			   sendMessageClient(String.valueOf(obj));
		}
		
	  if(playerPosition.equals("100")){
		  gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), dbc.getWifiMode().get("wifiModeOpponentId").toString(), dbc.getWifiMode().get("wifiModeOpponentId").toString(), "1", funId);						
		  winnerHandler.postDelayed(new WinRunnable(false,"winner","You",funId,playerId,activeFunId,1),3000);
	   }
	  }catch(IllegalStateException e){
			
	  }
	  catch(Exception e){
		  
	  }
	}
	/**
	 * Draught variant; opponentTileAmount "0" is the win, and the match ends after 2 s.
	 */
	public void sendMessageToServerFunDraught(String playerId, String playerTurn, String opponentTileAmount, String pickedTileId, String pickedTilePositionId, String tilePosition, String stepper1, String updown, String playTypeId, String funId, String stanzaId, String userName, String userProfileImageUrl, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString());
	        obj.put("body", "play");
		    obj.put("playerId", playerId);
		    obj.put("playTurn", playerTurn);
		    obj.put("opponentTileAmount", opponentTileAmount);
		        
		    obj.put("pickedTileId", pickedTileId);
		    obj.put("pickedTilePositionId", pickedTilePositionId);
		    obj.put("tilePosition", tilePosition);
		    obj.put("stepper1", stepper1);
		    obj.put("updown", updown);
		    obj.put("playTypeId", playTypeId);
		        
	        obj.put("funId", funId);
		    obj.put("stanzaId", stanzaId);		        
	        obj.put("userName", userName);
	        obj.put("userProfileImageUrl", userProfileImageUrl);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        obj.put("activeFunId", activeFunId);			        	
	        if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
		}else {
			   sendMessageClient(String.valueOf(obj));
		}		
	  if(opponentTileAmount.equals("0")){
		  gF.addFunRecord(dbc.getFuns(funId,activeFunId).get("startedAt"), gF.getCurrentDate(), dbc.getWifiMode().get("wifiModeOpponentId").toString(), dbc.getWifiMode().get("wifiModeOpponentId").toString(), "1", funId);						
		  winnerHandler.postDelayed(new WinRunnable(false,"winner","You",funId,playerId,activeFunId,1),2000);
	   }
	  }catch(IllegalStateException e){			
	  }
	  catch(Exception e){		  
	  }
	}
	/**
	 * Body "play:applePosition" passes the receiver's startsWith and contains test as well as its
	 * endsWith check.
	 */
	public void sendMessageToServerFunSnakeApplePosition(String playerId, String playerTurn, String playScore, String applePosition, String screenSize, String funId, String stanzaId, String userName, String userProfileImageUrl, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString());
	        obj.put("body", "play:applePosition");
		    obj.put("playerId", playerId);
		    obj.put("playTurn", playerTurn);
		    obj.put("playScore", playScore);
		    obj.put("applePosition", applePosition);
		        
		    obj.put("screenSize", screenSize);
		        
	        obj.put("funId", funId);
		    obj.put("stanzaId", stanzaId);		        
	        obj.put("userName", userName);
	        obj.put("userProfileImageUrl", userProfileImageUrl);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        obj.put("activeFunId", activeFunId);			        	
	        if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
		}else {
			   sendMessageClient(String.valueOf(obj));
		}		
	 
	  }catch(IllegalStateException e){			
	  }
	  catch(Exception e){		  
	  }
	}
	/**
	 * Same envelope as the apple position sender, with body "play:snakeMove" and the move in
	 * "snakeMove".
	 */
	public void sendMessageToServerFunSnakeMove(String playerId, String playerTurn, String playScore, String snakeMove, String screenSize, String funId, String stanzaId, String userName, String userProfileImageUrl, String notification, String packetIdCreatedAt, String activeFunId) throws XMPPException, UnsupportedEncodingException {
		try{	       
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString());
	        obj.put("body", "play:snakeMove");
		    obj.put("playerId", playerId);
		    obj.put("playTurn", playerTurn);
		    obj.put("playScore", playScore);
		    obj.put("snakeMove", snakeMove);
		        
		    obj.put("screenSize", screenSize);
		        
	        obj.put("funId", funId);
		    obj.put("stanzaId", stanzaId);		        
	        obj.put("userName", userName);
	        obj.put("userProfileImageUrl", userProfileImageUrl);
	        obj.put("notification",notification);
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", packetIdCreatedAt);
	        obj.put("activeFunId", activeFunId);			        	
	        if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
		}else {
			   sendMessageClient(String.valueOf(obj));
		}		
	 
	  }catch(IllegalStateException e){			
	  }
	  catch(Exception e){		  
	  }
	}
	
	/**
	 * Sends the local profile and play statistics as body "opponentProfileDetail", which the peer
	 * stores as its opponent profile.
	 */
	public void sendMessageOpponentProfileDetail() throws XMPPException, UnsupportedEncodingException {
		try{	       
	        // The Smack message is created only to obtain a stanza id for the envelope.
	        org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message();
	        JSONObject obj = new JSONObject();
	        obj.put("from",dbc.getWifiMode().get("wifiModePlayerId").toString());
	        obj.put("to", dbc.getWifiMode().get("wifiModeOpponentId").toString());
	        obj.put("body", "opponentProfileDetail");
		    obj.put("userId", userList.get("realUserId"));
		    obj.put("userName", userList.get("userName"));
		    obj.put("personalText", userList.get("personalText"));
		    obj.put("userImageUrl", dbc.getUserInfo("1").get("profileImageUrl"));
		    obj.put("rank", "1");
		    obj.put("totalPlayCount", dbc.getFunRecordTotalPlayCount().get("count").toString());
		    // Result counts by code: "1" won, "0" lost, "2" unfinished.
		    obj.put("totalWonCount", dbc.getFunRecordTotalWinCount("1").get("count").toString());
		    obj.put("totalLoseCount", dbc.getFunRecordTotalWinCount("0").get("count").toString());
		    obj.put("totalUnfinishedCount", dbc.getFunRecordTotalWinCount("2").get("count").toString());
		    obj.put("lastPlay", dbc.getFunRecordLastPlay().get("startedAt").toString());
		    // Per game and opponent kind, four counts joined by "|" as won|lost|unfinished|played,
		    // such as "3|1|0|4". The second getFunRecordFun argument is "0" for the WithRobot keys
		    // and "1" for the WithHuman keys.
		    obj.put("funRecordWhotWithRobot", dbc.getFunRecordFun("2", "0").get("wonCount")+"|"+dbc.getFunRecordFun("2", "0").get("loseCount")+"|"+dbc.getFunRecordFun("2", "0").get("unfinishedCount")+"|"+dbc.getFunRecordFun("2", "0").get("playCount"));
		    obj.put("funRecordWhotWithHuman", dbc.getFunRecordFun("2", "1").get("wonCount")+"|"+dbc.getFunRecordFun("2", "1").get("loseCount")+"|"+dbc.getFunRecordFun("2", "1").get("unfinishedCount")+"|"+dbc.getFunRecordFun("2", "1").get("playCount"));
		    obj.put("funRecordSnakeAndLadderWithRobot", dbc.getFunRecordFun("4", "0").get("wonCount")+"|"+dbc.getFunRecordFun("4", "0").get("loseCount")+"|"+dbc.getFunRecordFun("4", "0").get("unfinishedCount")+"|"+dbc.getFunRecordFun("4", "0").get("playCount"));
		    obj.put("funRecordSnakeAndLadderWithHuman", dbc.getFunRecordFun("4", "1").get("wonCount")+"|"+dbc.getFunRecordFun("4", "1").get("loseCount")+"|"+dbc.getFunRecordFun("4", "1").get("unfinishedCount")+"|"+dbc.getFunRecordFun("4", "1").get("playCount"));
		    obj.put("funRecordDraughtWithRobot", dbc.getFunRecordFun("5", "0").get("wonCount")+"|"+dbc.getFunRecordFun("5", "0").get("loseCount")+"|"+dbc.getFunRecordFun("5", "0").get("unfinishedCount")+"|"+dbc.getFunRecordFun("5", "0").get("playCount"));
		    obj.put("funRecordDraughtWithHuman", dbc.getFunRecordFun("5", "1").get("wonCount")+"|"+dbc.getFunRecordFun("5", "1").get("loseCount")+"|"+dbc.getFunRecordFun("5", "1").get("unfinishedCount")+"|"+dbc.getFunRecordFun("5", "1").get("playCount"));

		    obj.put("stanzaId",msg.getStanzaId());
	        obj.put("userProfileImageUrl", dbc.getUserInfo("1").get("profileImageUrl"));
	        obj.put("notification","0");
	        obj.put("messageTypeId", "2");
	        obj.put("packetIdCreatedAt", gF.getCurrentDate());
	        obj.put("funId","0");
	        // Sent with funId "0" and a fixed activeFunId instead of a match's id.
	        obj.put("activeFunId", "**********");
	        if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   sendMessageServer(String.valueOf(obj));
		}else {
			   sendMessageClient(String.valueOf(obj));
		}	        	                
	  }catch(IllegalStateException e){			
	  }
	  catch(Exception e){		  
	  }
	}
	/**
	 * Sends the local profile photo, if the file exists, as a quality-100 JPEG in Base64 between
	 * <encodedImage> tags. The peer reads line by line, so the whole frame must reach it as a
	 * single line.
	 */
	public void sendMessageEncodedImage() throws XMPPException, UnsupportedEncodingException {
		try{	       
	        // The image file is looked up with group "1", the name from the user row and kind "4".
	        // If there is no file, nothing is sent.
	        if(gF.isFileExisting("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4")){
	         File f = new File(gF.getFile("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4").getAbsolutePath());
	     	 Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());	     	 
	     	 // A large photo makes one very long line.
	     	 String encodedImage = GeneralFunctions.encodeToBase64(bm, Bitmap.CompressFormat.JPEG,100);
	     	
	     if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
	    	   // The tags let the receiver tell this frame apart from JSON lines.
	    	   sendMessageServer(String.valueOf("<encodedImage>"+encodedImage+"</encodedImage>"));
		}else {
			   sendMessageClient(String.valueOf("<encodedImage>"+encodedImage+"</encodedImage>"));
		}	        	                
	        }
	  }catch(IllegalStateException e){			
	  }
	  catch(Exception e){		  
	  }
	}
	/**
	 * Tears down the server role: the listening socket, the writer and the reader, then the
	 * opponent's game details. The game id is read first, while the wifi mode row still exists,
	 * because socketClosedFromException deletes that row.
	 */
	public void closeServerSocket(boolean bolFromException){
		String strFunIdForClientServerConnection;
		// A stored player id of "0" gives "0", which socketClosedFromException treats as no game.
		if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")){
			strFunIdForClientServerConnection = dbc.getWifiMode().get("funId").toString();
		}else{
			strFunIdForClientServerConnection = "0";
		}
		
		// After the first accept the listener is already closed, so closing it again does nothing
		// and the field is cleared.
		if(serverSocket!=null){
			try {				
				System.out.println("Closing Socket...");			    
				serverSocket.close();
				System.out.println("Closed");
				serverSocket = null;
			} catch (Exception e) {
				e.printStackTrace();			
			}
		}
		
		// Closing the writer or reader closes the accepted socket's streams, which ends the read
		// loop at its next call.
		if(writer!= null){
			try {				    
				writer.close();
				writer = null;
			} catch (Exception e) {
				
			}
		}
		
		if(reader!= null){
			try {
				reader.close();
				reader = null;
			} catch (Exception e) {
				
			}
		}
		
		 // The opponent's game details are wiped on every close, flagged or not.
		 dbc.deleteAllFunDetailForWifiOpponent(true);				
		// The disconnect flow runs only for an exception-flagged close after a peer had connected.
		if(bolFromException == true && justInitializingServerSocket==false){
			socketClosedFromException(strFunIdForClientServerConnection);
		}
	}
	/**
	 * Client-role counterpart; it closes the client socket field instead of the listener.
	 */
	public void closeClientSocket(Boolean bolFromException){
		String strFunIdForClientServerConnection;
		if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")){
			strFunIdForClientServerConnection = dbc.getWifiMode().get("funId").toString();
		}else{
			strFunIdForClientServerConnection = "0";
		}
					
		if(socket!=null){
			try {				
				System.out.println("Closing Socket");			        
				socket.close();
				System.out.println("Closed");
				socket = null;
			} catch (Exception e) {
				e.printStackTrace();			
			}
		}
		
		if(writer!= null){
			try {				    
				writer.close();
				writer = null;
			} catch (Exception e) {
				
			}
		}
		
		if(reader!= null){
			try {
				reader.close();
				reader = null;
			} catch (Exception e) {
				
			}
		}
		
		 dbc.deleteAllFunDetailForWifiOpponent(true);				
		if(bolFromException == true && justInitializingServerSocket==false){
			socketClosedFromException(strFunIdForClientServerConnection);
		}
	}
	/**
	 * Closes both roles; each close skips null fields, so whichever role is inactive is passed
	 * over.
	 */
	public void closeSocket(Boolean bolFromException){
		closeServerSocket(bolFromException);
		closeClientSocket(bolFromException);	
	}
	
	
	/**
	 * Stores why and by whom the session ended before closing, for socketClosedFromException to
	 * pass on.
	 */
	public void closeSocket(Boolean bolFromException, String strReasonId, String strUserName){
		strSocketClosedReasonId = strReasonId;
		strSocketClosedUserName = strUserName;
		closeServerSocket(bolFromException);
		closeClientSocket(bolFromException);
	}
	
	/**
	 * Ends the wifi session for the user. It clears notifications, deletes profile image "2",
	 * wipes the game and wifi mode rows, turns off wifi connectivity on a background thread, opens
	 * a screen and shows a toast. The order of the database deletes lets the screen start from a
	 * clean state.
	 */
	public void socketClosedFromException(String strFunIdForClientServerConnection){
		gF.clearNotification(getApplicationContext());
		gF.deleteProfileImage("2");
		dbc.deleteAllFunDetailForWifiOpponent(true);
		dbc.deleteAllWifiMode();
		// Disabling connectivity runs on its own thread, so the calling socket thread is not held
		// up.
		new Thread(new Runnable() {
		    public void run() {
		        wifiApManager.disableAllWifiConnectivity();
		    }
		}).start();
		
		// Both reason fields are set only after a quit or endGame, sent or received, so
		// MainActivity gets that reason and name.
		if((strSocketClosedReasonId != null && strSocketClosedUserName != null)){
    		 Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    		 
    		 	if(!strFunIdForClientServerConnection.equals("0")){
    		 		intent.putExtra("funId", strFunIdForClientServerConnection);
        		}
    		 	if(strSocketClosedReasonId != null && strSocketClosedUserName != null){
    		 		intent.putExtra("socketClosedReasonId", strSocketClosedReasonId);
            		intent.putExtra("socketClosedUserName", strSocketClosedUserName);
    		 	}else{
    				intent.putExtra("socketClosedReasonId", "unspecific");
                	intent.putExtra("socketClosedUserName", "0");
    			}
    		 	intent.putExtra("openFragment", "0"); 
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        		startActivity(intent);
    	}else if(!strFunIdForClientServerConnection.equals("0")){
			// Game known but no reason: the wifi challenge screen reopens for that game with
			// challengeFindUnsuccessful "1".
			Intent intent = new Intent(getApplicationContext(), WifiChallengeActivity.class);
		 	intent.putExtra("funId", strFunIdForClientServerConnection);
		 	intent.putExtra("funName",gF.getFunName(strFunIdForClientServerConnection));
    		
		 	intent.putExtra("challengeFindUnsuccessful", "1");
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
		}else{
			// No reason and no game: MainActivity opens with reason "unspecific" and user name
			// "0".
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    		 	if(!strFunIdForClientServerConnection.equals("0")){
    		 		intent.putExtra("funId", strFunIdForClientServerConnection);
        		}
			intent.putExtra("socketClosedReasonId", "unspecific");
        	intent.putExtra("socketClosedUserName", "0");
        	intent.putExtra("openFragment", "0"); 
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
		}
		
		// A toast needs a Looper thread; posting to the main looper lets this method run from the
		// socket threads.
		Handler mMainHandler = new Handler(Looper.getMainLooper());
		mMainHandler.post(new Runnable() {

		    @Override
		    public void run() {
		        Toast.makeText(getApplicationContext(),"Disconnected From Wifi Gaming!", Toast.LENGTH_LONG).show();

		    }
		});
		// Reset so a later disconnect without a stated reason is reported as unspecific.
		strSocketClosedUserName = null;
		strSocketClosedReasonId = null;		
	}
	
	/**
	 * Decodes the received Base64 photo and writes it as opponent.jpg on a background thread; any
	 * failure is swallowed.
	 */
	class SaveImageTask extends AsyncTask<Void, String, String>{
		String encodedImage;
		
		public SaveImageTask(String encodedImage){
			this.encodedImage = encodedImage;
		}
		@Override
		protected String doInBackground(Void... arg0) {
			// Writes under data folder ("1","4"), replacing any previous opponent.jpg.
			File myDir = gF.getDataFolder(getBaseContext(), "1","4");
			
			File destination = new File(myDir, "opponent.jpg");
			FileOutputStream fos = null;
			
			try {
				if(encodedImage!=null){				
					fos = new FileOutputStream(destination);
					byte[] decodedString = Base64.decode(encodedImage, Base64.NO_WRAP);
					fos.write(decodedString);
					fos.flush();
					fos.close();					 
				}

			} catch (Exception e) {
							
			}
			return null;
		}
	}
	
	/**
	 * Clears the typing state for one friend: tells screens "notTyping", then removes the stored
	 * typing row.
	 */
	private Runnable deleteComposingRunnable(final String friendId){
		return new Runnable() {
		    public void run() {
		    	publishChatMessageNotification(friendId, "notTyping", "", "");
		        dbc.deleteTypingNotification(friendId);
		    }
		};
	}
	
	/**
	 * Handlers bind to the looper of the thread constructing the instance, the main thread for the
	 * running service, so the posted runnables run there.
	 */
	final Handler deleteComposingHandler = new Handler();
	final Handler winnerHandler = new Handler();
    /**
     * Delayed end-of-game action. Type 2 broadcasts the winner; type 1 records the fun's end with
     * the winner and clears the wifi opponent details. In both cases the alert comes first: sound
     * "9" when the winner is the local player, "10" otherwise.
     */
    public class WinRunnable implements Runnable {
    	Boolean bolFromException;
    	String reasonId, userName, funId, playerId, activeFunId;
    	int actionTypeId;
    	String playerName;

    	/**
    	 * Constructor used with type 1; playerName stays null.
    	 */
    	public WinRunnable(Boolean bolFromException,String reasonId,String userName,String funId,String playerId,String activeFunId, int actionTypeId){
    		this.bolFromException = bolFromException;
    		this.reasonId = reasonId;
    		this.userName = userName;
    		this.funId = funId;
    		this.playerId = playerId;
    		this.activeFunId = activeFunId;
    		this.actionTypeId = actionTypeId;
    	}
    	
    	/**
    	 * Constructor used with type 2, which needs the winner's name for the broadcast.
    	 */
    	public WinRunnable(String funId,String playerId,String playerName,String activeFunId, int actionTypeId){
    		this.funId = funId;
    		this.playerId = playerId;
    		this.playerName = playerName;
    		this.activeFunId = activeFunId;
    		this.actionTypeId = actionTypeId;
    	}
    	
        public void run() {
        	if(gF.notificationAction(strCurrentUserId) == null){
        		if(playerId.equals(wifiModePlayerId())){
     				gF.soundNotification(getBaseContext(),"9");
     		   	}else{
     		   		gF.soundNotification(getBaseContext(),"10");
     		   	}
			}else if(gF.notificationAction(strCurrentUserId).equals("0")){
				if(playerId.equals(wifiModePlayerId())){
     				gF.soundNotification(getBaseContext(),"9");
     		   	}else{
     		   		gF.soundNotification(getBaseContext(),"10");
     		   	}
			}else if(gF.notificationAction(strCurrentUserId).equals("1")){
				gF.vibrate("1", getBaseContext());
			}else if(gF.notificationAction(strCurrentUserId).equals("2")){
				if(playerId.equals(wifiModePlayerId())){
     				gF.soundNotification(getBaseContext(),"9");
     		   	}else{
     		   		gF.soundNotification(getBaseContext(),"10");
     		   	}
				gF.vibrate("1", getBaseContext());
			}else if(gF.notificationAction(strCurrentUserId).equals("3")){
				
			}
        	
        	
        	// Type 1 closes the fun row, with the current time as both end and update time and
        	// playerId as winner.
        	if(actionTypeId == 1){
        		dbc.setFunEnd(funId,gF.getCurrentDate(),playerId,activeFunId,gF.getCurrentDate());
     		    dbc.deleteAllFunDetailForWifiOpponent(false);
        	}else if(actionTypeId == 2){
        		publishWinner(funId, playerId, playerName, activeFunId);
        	}           
        	// Resetting the type means a second run of this object only replays the alert.
        	actionTypeId = 0;            	
        	// Removes any other pending posts of this same object.
        	winnerHandler.removeCallbacks(this);
        }
    }
    
    /**
     * Snake setup from the starter's play limit and apple position.
     */
    public void setSnakePlay(String playLimit, String applePosition, String strFriendId, String strFunId, String strActiveFunId){
    	snake.initialize(playLimit, applePosition, strActiveFunId);
    }
    public void setDraughtTilesPosition(String strFriendId, String strFunId, String strActiveFunId){
    	draught.setDraughtTilesPosition(strActiveFunId);
    }
	/**
	 * Both the local player and the opponent start on square "0".
	 */
	public void setPlayersPosition(String strFriendId, String strFunId, String strActiveFunId){
    	snakeAndLadder.addSnakeAndLadderPlayerPosition(wifiModePlayerId(), "0", strActiveFunId);	
    	snakeAndLadder.addSnakeAndLadderPlayerPosition(strFriendId, "0", strActiveFunId);	
    }
	/**
	 * Parses "id|name|turn|image," entries and adds each player to the helper for funId. Only
	 * entries followed by a comma are read, so the list must end with one. Example:
	 * "a|A|1|x.jpg,b|B|2|y.jpg," has commas at 11 and 23, giving "a|A|1|x.jpg" and ",b|B|2|y.jpg";
	 * the replace strips the second entry's leading comma.
	 */
	public void getPlayers(String jString, String funId, String activeFunId){
		int j = 0;
		for (int i = 0; i < jString.length(); i++){ 
			if(jString.charAt(i) == ','){
				System.out.println(jString.substring(j,i).replace(",",""));
				// Limit 4 keeps any further "|" inside the image field. Fewer than four fields
				// throws ArrayIndexOutOfBoundsException.
				String[] split = jString.substring(j,i).replace(",","").split("\\|",4);

				String playerId = split[0];
				String playerName = split[1];
				String playerTurn = split[2];
				String playerProfileImageUrl = split[3];
				
				System.out.println(playerId+"/"+playerName+"/"+playerTurn+"/"+playerProfileImageUrl);
				
				// funId selects the helper; any other id skips the player.
				if(funId.equals("2")){
					whot.addPlayer(playerId, playerName, playerTurn, activeFunId,playerProfileImageUrl);	
				}else if(funId.equals("4")){
					snakeAndLadder.addPlayer(playerId, playerName, playerTurn, activeFunId, playerProfileImageUrl);	
				}else if(funId.equals("5")){
					draught.addPlayer(playerId, playerName, playerTurn, activeFunId, playerProfileImageUrl);	
				}else if(funId.equals("6")){
					snake.addPlayer(playerId, playerName, playerTurn, activeFunId, playerProfileImageUrl);	
				}
				// j moves to the comma itself, which is why the next substring begins with one.
				j = i;
			}
		}
	}
	/**
	 * Writes the opening state: the starter as current player and current card "0" with flag "0".
	 * The report depends on the game, such as "Starting At 0" for funId "4" or "With 12 Tiles" for
	 * "5"; other ids get an empty one. The next report is always "You Are Next".
	 */
	public void setFunReport(String startCurrentPlayerId, String funId,String activeFunId, String lastUpdatedAt){
		String strCurrentPlayerId = startCurrentPlayerId; 
		dbc.setFunCurrentPlayerId(funId, strCurrentPlayerId, activeFunId, lastUpdatedAt);
		dbc.setFunCurrentCard(funId,"0","0",activeFunId,lastUpdatedAt);
		
		String strNextPlayerName = dbc.getNextPlayerX(funId, activeFunId).get("nextPlayerName");
		String nextPlayerId = dbc.getNextPlayerX(funId, activeFunId).get("nextPlayerId");
		String nextPlayTurn = dbc.getNextPlayerX(funId, activeFunId).get("nextPlayTurn");
		
		String sRealUserNames = "";
				
		if(funId.equals("4")){
			sRealUserNames = "You Are Starting At 0";
		}else if(funId.equals("5")){
			sRealUserNames = "You Are Starting With 12 Tiles";
		}else if(funId.equals("6")){
			sRealUserNames = "You Are Starting";
		}

		String strReport = "" + sRealUserNames;				
		String nextReport = "" + "You Are Next";
					
		dbc.setFunReport(funId,strReport,nextReport,activeFunId,lastUpdatedAt);
	}
	/**
	 * Parses "cardId|holderId," entries the same way getPlayers does and stores each card. For the
	 * card held by "s", the start card, the sender becomes current player and the opening report
	 * is built; an action start card goes through actionCardPlay.
	 */
	public void getCards(String playerId, String funId, String jString, String activeFunId){
		// Reuses the static map for every insert; each put overwrites the previous card's values.
		queryValues = new HashMap<String, String>();
		
		int j = 0;
		for (int i = 0; i < jString.length(); i++){ 
			if(jString.charAt(i) == ','){
				System.out.println(jString.substring(j,i).replace(",",""));
				String strCard = jString.substring(j,i).replace(",","");
				
				String[] split = strCard.split("\\|",2);
				String strCardId = split[0];
				String strCardHolderId = split[1];
				System.out.println(strCardId+"/"+strCardHolderId);

				queryValues.put("cardId",strCardId);
				queryValues.put("cardHolderId", strCardHolderId);
				queryValues.put("activeFunId", activeFunId);
				dbc.addWhotCards(queryValues);
				
				if(strCardHolderId.equals("s")){
					String strFunCurrentPlayerId = playerId;
					// The start card id is read back from the database, where the insert above has
					// just stored it.
					String strFunCurrentCardId = dbc.getWhotCards("s",activeFunId).get("cardId");							
					dbc.setFunCurrentPlayerId(funId, strFunCurrentPlayerId, activeFunId, gF.getCurrentDate());
					dbc.setFunCurrentCard(funId, strCardId, "0", activeFunId, gF.getCurrentDate());									
					
					
					String sRealUserNames = "";
					if(playerId.equals(wifiModePlayerId())){
						sRealUserNames = "You";
					}else{
						sRealUserNames = gF.getRealUserName(playerId);
					}	
										
					
					String strReport = "";
					if(whot.isCardNeedCard(strFunCurrentCardId)){	
						strReport = sRealUserNames + " played need card";
					}else if(whot.isCardNeedCardShape(strFunCurrentCardId)){
						String sRealUserNames2 = "";
						if(sRealUserNames.equals("You")){
							sRealUserNames2 = " ";
						}else{
							sRealUserNames2 = "s ";
						}
						String description = Whot.getNeedCardShapeDescription(strFunCurrentCardId).get("shape");
						strReport = sRealUserNames + " need" + sRealUserNames2 + description;
					}else{
						String description = Whot.getCardDescription(strFunCurrentCardId).get("shape");
						description = description + " " + Whot.getCardDescription(strFunCurrentCardId).get("number");
						strReport = sRealUserNames + " played " + description;
					}
					
					if(strFunCurrentCardId.startsWith("ne")){
						
					}else if(Whot.getCardDescription(strFunCurrentCardId).get("number").equals("1")){
						strReport = strReport + " (Hold On)";
					}else if(Whot.getCardDescription(strFunCurrentCardId).get("number").equals("2")){
						strReport = strReport + " (Pick 2)";
					}
					else if(Whot.getCardDescription(strFunCurrentCardId).get("number").equals("14")){
						strReport = strReport + " (General Market)";
					}
						
					String nextPlayer = "";															
					// Action start card: nextPlayer names the starter. Any other card:
					// getNextPlayerX names who is next.
					if(Whot.getCardDescription(strFunCurrentCardId).get("number").equals("1") || Whot.getCardDescription(strFunCurrentCardId).get("number").equals("2") || Whot.getCardDescription(strFunCurrentCardId).get("number").equals("14") || whot.isCardNeedCard(strFunCurrentCardId)){
						if(strFunCurrentPlayerId.equals(wifiModePlayerId())){
			    			nextPlayer = "You Are Next";
			    		}else{
			    			nextPlayer = gF.getRealUserName(strFunCurrentPlayerId) + " Is Next";
			    		} 	
	
		    			String strPlayerName = dbc.getWhotPlayers(strFunCurrentPlayerId,activeFunId).get("playerName");
		    			String strCurrentPlayTurn = dbc.getWhotPlayers(strFunCurrentPlayerId,activeFunId).get("playTurn");
		    			String strNextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playerName");
		    			String strNextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playerId");
		    			String strNextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(strCurrentPlayTurn)+1), funId, activeFunId).get("playTurn");
		    			
		    			// Passes strCardId, the entry just parsed.
		    			actionCardPlay(funId, playerId,strPlayerName,strCurrentPlayTurn,strNextPlayerId,strNextPlayerName,strNextPlayTurn,strCardId,"0",nextPlayer,strReport,activeFunId);
					}else{
						String strNextPlayerName = dbc.getNextPlayerX(funId, activeFunId).get("nextPlayerName");
						String strNextPlayerId = dbc.getNextPlayerX(funId, activeFunId).get("nextPlayerId");
						String strNextPlayTurn = dbc.getNextPlayerX(funId, activeFunId).get("nextPlayTurn");
						if(strNextPlayerId.equals(wifiModePlayerId())){
			    			nextPlayer = "You Are Next";
			    		}else{
			    			nextPlayer = gF.getRealUserName(strNextPlayerId) + " Is Next";
			    		}
					}
					dbc.setFunReport(funId,strReport,nextPlayer,activeFunId,gF.getCurrentDate());
				}
				
				j = i;
			}
		}
	}
	/**
	 * Applies a Whot action card and broadcasts its effects; when m is "1" (a market draw) nothing
	 * happens. The card is stored with flag "2", and the report ends with what follows: a need
	 * card means choosing a shape, 1 means the player continues, 2 means the next player draws
	 * twice, 14 means the next player draws once. In each case the player who played stays
	 * current.
	 */
	public void actionCardPlay(String funId, String strPlayerId,String strPlayerName,String strCurrentPlayTurn,String strNextPlayerId,String strNextPlayerName,String strNextPlayTurn,String cardId,String m, String sRealUserNames, String strReport, String activeFunId){
		// Logs every argument at error level on each call.
		Log.e("ERROR",strPlayerId+","+strPlayerName+","+strCurrentPlayTurn+","+strNextPlayerId+","+strNextPlayerName+","+strNextPlayTurn+","+cardId+","+0+","+sRealUserNames+","+strReport+","+funId);
		
		//need card
		if(m.equals("1")){
			
		}else{
			if(whot.isCardNeedCard(cardId)){							
				dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
				dbc.setFunCurrentCard(funId, cardId, "2", activeFunId, gF.getCurrentDate());
							
	    		String strNextPlayerName2 = strNextPlayerName;
	    		String strNextPlayerId2 = strNextPlayerId;
	    		String strNextPlayTurn2 = strNextPlayTurn;
		    	
		    	String sRealUserNames2 = "";
						    				    		
	    		if(strPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames2 = "You Would Select Need Card Shape";
	    		}else{
	    			sRealUserNames2 = gF.getRealUserName(strPlayerId) + " Would Select Need Card Shape";
	    		}
	    		
				dbc.setFunReport(funId,strReport,sRealUserNames2,activeFunId,gF.getCurrentDate());

				NotificationCompat.Builder notificationBuilder = 
				   		     new NotificationCompat.Builder(getBaseContext())
				   		    .setAutoCancel(true)
				   	       .setContentTitle(sRealUserNames2)
				   	       .setSmallIcon(R.drawable.icon_games_white)
				   	       .setContentText(sRealUserNames2);						
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				    		intent.putExtra("funId", funId);
				    		intent.putExtra("funName", gF.getFunName(funId));
				    		intent.putExtra("activeFunId", activeFunId);
				    		intent.putExtra("openFragment", "0");
				    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    		
				    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				        notificationBuilder.setContentIntent(pendingIntent);													   			    		
				        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				   		   notificationManager.notify(6, notificationBuilder.build());									   		
				   		   
				   		publishPlayWhot(funId, strPlayerId, strPlayerName, strCurrentPlayTurn, cardId, m, strNextPlayerId2, strNextPlayerName2, strNextPlayTurn2, strReport, sRealUserNames2, activeFunId);
			}else if(Whot.getCardDescription(cardId).get("number").equals("1")){
				dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
				dbc.setFunCurrentCard(funId, cardId, "2", activeFunId, gF.getCurrentDate());
				
				String strNextPlayerName2 = strNextPlayerName;
	    		String strNextPlayerId2 = strNextPlayerId;
	    		String strNextPlayTurn2 = strNextPlayTurn;
		    	
		    	String sRealUserNames2 = "";
						    				    		
	    		if(strPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames2 = "You Would Continue";
	    		}else{
	    			sRealUserNames2 = gF.getRealUserName(strPlayerId) + " Would Continue";
	    		}
	    		
				dbc.setFunReport(funId,strReport,sRealUserNames2,activeFunId,gF.getCurrentDate());

				NotificationCompat.Builder notificationBuilder = 
				   		     new NotificationCompat.Builder(getBaseContext())
				   		    .setAutoCancel(true)
				   	       .setContentTitle(sRealUserNames2)
				   	       .setSmallIcon(R.drawable.icon_games_white)
				   	       .setContentText(sRealUserNames2);						
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				    		intent.putExtra("funId", funId);
				    		intent.putExtra("funName", gF.getFunName(funId));
				    		intent.putExtra("activeFunId", activeFunId);
				    		intent.putExtra("openFragment", "0");
				    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);							 
				    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				        notificationBuilder.setContentIntent(pendingIntent);													   			    		
				        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				   		   notificationManager.notify(6, notificationBuilder.build());									   		
				   		   
				   		publishPlayWhot(funId, strPlayerId, strPlayerName, strCurrentPlayTurn, cardId, m, strNextPlayerId2, strNextPlayerName2, strNextPlayTurn2, strReport, sRealUserNames2, activeFunId);
		    }else if(Whot.getCardDescription(cardId).get("number").equals("2")){
				// Pick two: goMarket runs twice for the next player. Each draw updates the report
				// and, only when that player is local, broadcasts a "penalty" event with the drawn
				// card. The report is then rewritten to say the card's player continues.
				dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
				dbc.setFunCurrentCard(funId, cardId, "2", activeFunId, gF.getCurrentDate());
				
				String amt = "1";
				// First of the two draws; amt only labels the report.
				String strFunCurrentCard2 = dbc.goMarket(strNextPlayerId,activeFunId).get("cardId");
		    	
		    	String sRealUserNames2 = "";
						    				    		
	    		if(strNextPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames2 = "You Picked " + amt + " Card";
	    		}else{
	    			sRealUserNames2 = gF.getRealUserName(strNextPlayerId) + " Picked " + amt + " Card";
	    		}
		    	
				dbc.setFunReport(funId,strReport,sRealUserNames2,activeFunId,gF.getCurrentDate());
				
				// Penalty events are broadcast only when the drawing player is local.
				if(strNextPlayerId.equals(wifiModePlayerId())){
					publishPlayWhot(funId, strNextPlayerId, strNextPlayerName, strNextPlayTurn, strFunCurrentCard2, strReport, sRealUserNames2, activeFunId);
				}
				
				String amt2 = "2";
				String strFunCurrentCard = dbc.goMarket(strNextPlayerId,activeFunId).get("cardId");
	    		
		    	String sRealUserNames1 = "";
						    				    		
	    		if(strNextPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames1 = "You Picked " + amt2 + " Cards";
	    		}else{
	    			sRealUserNames1 = gF.getRealUserName(strNextPlayerId) + " Picked " + amt2 + " Cards";
	    		}
		    	
				dbc.setFunReport(funId,strReport,sRealUserNames1,activeFunId,gF.getCurrentDate());
				
				if(strNextPlayerId.equals(wifiModePlayerId())){
					publishPlayWhot(funId, strNextPlayerId, strNextPlayerName, strNextPlayTurn, strFunCurrentCard, strReport, sRealUserNames1, activeFunId);
				}
	    		
	    		String strNextPlayerName3 = strNextPlayerName;
	    		String strNextPlayerId3 = strNextPlayerId;
	    		String strNextPlayTurn3 = strNextPlayTurn;
		    	
		    	String sRealUserNames3 = "";
						    				    		
	    		if(strPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames3 = "You Would Continue";
	    		}else{
	    			sRealUserNames3 = gF.getRealUserName(strPlayerId) + " Would Continue";
	    		}
	    		
				dbc.setFunReport(funId,strReport,sRealUserNames3,activeFunId,gF.getCurrentDate());

				NotificationCompat.Builder notificationBuilder = 
				   		     new NotificationCompat.Builder(getBaseContext())
				   		    .setAutoCancel(true)
				   	       .setContentTitle(sRealUserNames3)
				   	       .setSmallIcon(R.drawable.icon_games_white)
				   	       .setContentText(sRealUserNames3);						
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				    		intent.putExtra("funId", funId);
				    		intent.putExtra("funName", gF.getFunName(funId));
				    		intent.putExtra("activeFunId", activeFunId);
				    		intent.putExtra("openFragment", "0");
				    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);							 
				    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				        notificationBuilder.setContentIntent(pendingIntent);													   			    		
				        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				   		   notificationManager.notify(6, notificationBuilder.build());									   		
				   		   
				   		publishPlayWhot(funId, strPlayerId, strPlayerName, strCurrentPlayTurn, cardId, m, strNextPlayerId3, strNextPlayerName3, strNextPlayTurn3, strReport, sRealUserNames3, activeFunId);
		    }else if(Whot.getCardDescription(cardId).get("number").equals("14")){
				// General market: the next player draws one card the same way, then the card's
				// player continues.
				dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
				dbc.setFunCurrentCard(funId, cardId, "2", activeFunId, gF.getCurrentDate());
				
				String amt = "1";
				String strFunCurrentCard2 = dbc.goMarket(strNextPlayerId,activeFunId).get("cardId");
		    	
		    	String sRealUserNames2 = "";
						    				    		
	    		if(strNextPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames2 = "You Picked " + amt + " Card";
	    		}else{
	    			sRealUserNames2 = gF.getRealUserName(strNextPlayerId) + " Picked " + amt + " Card";
	    		}
		    	
				dbc.setFunReport(funId,strReport,sRealUserNames2,activeFunId,gF.getCurrentDate());
				
				if(strNextPlayerId.equals(wifiModePlayerId())){
					publishPlayWhot(funId, strNextPlayerId, strNextPlayerName, strNextPlayTurn, strFunCurrentCard2, strReport, sRealUserNames2, activeFunId);
				}
	    		
	    		String strNextPlayerName3 = strNextPlayerName;
	    		String strNextPlayerId3 = strNextPlayerId;
	    		String strNextPlayTurn3 = strNextPlayTurn;
		    	
		    	String sRealUserNames3 = "";
						    				    		
	    		if(strPlayerId.equals(wifiModePlayerId())){
	    			sRealUserNames3 = "You Would Continue";
	    		}else{
	    			sRealUserNames3 = gF.getRealUserName(strPlayerId) + " Would Continue";
	    		}
	    		
				dbc.setFunReport(funId,strReport,sRealUserNames3,activeFunId,gF.getCurrentDate());

				NotificationCompat.Builder notificationBuilder = 
				   		     new NotificationCompat.Builder(getBaseContext())
				   		    .setAutoCancel(true)
				   	       .setContentTitle(sRealUserNames3)
				   	       .setSmallIcon(R.drawable.icon_games_white)
				   	       .setContentText(sRealUserNames3);						
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				    		intent.putExtra("funId", funId);
				    		intent.putExtra("funName", gF.getFunName(funId));
				    		intent.putExtra("activeFunId", activeFunId);
				    		intent.putExtra("openFragment", "0");
				    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);							 
				    	PendingIntent pendingIntent =  PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				        notificationBuilder.setContentIntent(pendingIntent);													   			    		
				        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				   		   notificationManager.notify(6, notificationBuilder.build());									   		
				   		   
				   		publishPlayWhot(funId, strPlayerId, strPlayerName, strCurrentPlayTurn, cardId, m, strNextPlayerId3, strNextPlayerName3, strNextPlayTurn3, strReport, sRealUserNames3, activeFunId);
		    }
		}										
	}
	/**
	 * Reports whether the tile at index playerPossitionx can capture again. Each diagonal offset d
	 * of 7 or 9, forward or backward, is checked: stored position index+1+d must hold a tile (id
	 * not "0") whose holder equals strNextPlayTurn, stored position index+1+2d must be empty, and
	 * index+d and index+2d must both be valid. On the first match the mover is stored as current
	 * player. For index 20 with d 7: stored 28 holds an opponent tile, 35 is empty, 27 and 34 are
	 * valid.
	 */
	public boolean chopPrudent(String funId, String strPlayerId,int playerPossitionx,String strNextPlayTurn,String activeFunId){
		boolean bol;
		//pos is the tile pick position
		int pos =  playerPossitionx;
		
		if(!(dbc.getDraughtTileByPosition(String.valueOf((pos+1)+7),activeFunId).get("tileId").equals("0")) && (dbc.getDraughtTileByPosition(String.valueOf((pos+1)+7),activeFunId).get("tileHolderId").equals(strNextPlayTurn)) && draught.arraryOfValidPositions.contains(pos+7) && dbc.getDraughtTileByPosition(String.valueOf((pos+1)+14),activeFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(pos+14)){
			dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
			
			bol = true;
		}else if(!(dbc.getDraughtTileByPosition(String.valueOf((pos+1)+9),activeFunId).get("tileId").equals("0")) && (dbc.getDraughtTileByPosition(String.valueOf((pos+1)+9),activeFunId).get("tileHolderId").equals(strNextPlayTurn)) && draught.arraryOfValidPositions.contains(pos+9) && dbc.getDraughtTileByPosition(String.valueOf((pos+1)+18),activeFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(pos+18)){
			dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
			
			bol = true;
		}else if(!(dbc.getDraughtTileByPosition(String.valueOf((pos+1)-7),activeFunId).get("tileId").equals("0")) && (dbc.getDraughtTileByPosition(String.valueOf((pos+1)-7),activeFunId).get("tileHolderId").equals(strNextPlayTurn)) && draught.arraryOfValidPositions.contains(pos-7) && dbc.getDraughtTileByPosition(String.valueOf((pos+1)-14),activeFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(pos-14)){
			dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
			
			bol = true;
		}else if(!(dbc.getDraughtTileByPosition(String.valueOf((pos+1)-9),activeFunId).get("tileId").equals("0")) && (dbc.getDraughtTileByPosition(String.valueOf((pos+1)-9),activeFunId).get("tileHolderId").equals(strNextPlayTurn)) && draught.arraryOfValidPositions.contains(pos-9) && dbc.getDraughtTileByPosition(String.valueOf((pos+1)-18),activeFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(pos-18)){
			dbc.setFunCurrentPlayerId(funId, strPlayerId, activeFunId, gF.getCurrentDate());
			
			bol = true;
		}else{
			bol = false;
		}
		
		return bol;
	}
}
