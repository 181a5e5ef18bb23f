/*
 * Runs the screen for one Whot card game against a single opponent: it shows the user's hand in a
 * horizontal list, the card on play, two report lines, card counts and a bar of navigation tiles.
 * All game state is read from and written to the DBController singleton, keyed by strFunId and
 * strActiveFunId. Taps on a hand card go through selectCard, and taps on the market image draw a
 * card; both check the stored current card and current player, then update local tables through
 * pickCard or goMarket and record the move through sendPlay. The seven-argument sendPlay writes
 * the reports, posts a notification and sends play, penalty, lastCard or winner broadcasts, which
 * the receiver turns back into screen updates. When opponentId is "0", computerPlay answers each
 * turn after a one-second delay; otherwise moves go out through MessageService or, in wifi mode,
 * WifiService, which are bound in onResume and unbound in onPause together with the receiver.
 */
package tech.valritra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class WhotFragment extends Fragment
{
	/**
	 * Action string for every broadcast built by the publish methods. Each of them also calls
	 * setPackage, so delivery stays within this app's package. The receiver registers for
	 * gF.INTENT_ACTION, so the fragment hears its own plays only when that value equals this one.
	 */
	private static final String INTENT_ACTION = "tech.valritra";
	/**
	 * Card ids of the user's hand, in display order, backing the horizontal list. getPlayerCards
	 * reloads it, market draws and penalty broadcasts append to it, and selectCard removes the
	 * tapped position, so list positions must match the adapter rows at tap time.
	 */
	ArrayList<PlayerCardSpaceContent> playerCardSpaceContent;
	PlayerCardSpaceAdapter playerCardSpaceAdapter;
	TextView tvReportCurrent, tvReportNext, tvOtherDetails, tvPlayerCardAmount, tvOpponentLastCardStatus, tvGameNotification;
	ImageView ivReportNextPlayerBuzz, ivMarket, ivCardOnPlay;
	GridView gridView;
	View rootView;
	Button butReplay;
	Bundle bundle;
	ArrayList<BarListContent> barListContent;
	BarListAdapter barListAdapter;
	NeedCardShapesListAdapter needCardShapesListAdapter;
	ArrayList<NeedCardShapesListContent> needCardShapesListContent;
	HorizontalListView horizontalListView;
	/**
	 * Scratch fields shared by the click handlers, selectCard, computerPlay and the receiver. Each
	 * holds whatever the last writer put there, so readers generally reload them from the database
	 * or the broadcast bundle before use instead of trusting an earlier value.
	 */
	String strFunId, strFunName, playerId, playerName, playTurn, cardId, market;
	String nextPlayerId, nextPlayerName, nextPlayTurn, playedCardInfo, currentCardId, nextCardId, currentCardType, currentCardShape;
	String currentCardShapeAbbreviation, currentCardNumber, currentPlayerId;
	String nextCardShape, nextCardNumber, nextPlayer, strCurrentUserId, strCurrentUserPassword, strCurrentUserName;
	String strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, strGameNotificationFunId;
	NotificationManager notificationManager;
	MessageService mService;
	WifiService wService;
	/**
	 * Set by the two ServiceConnection callbacks. mService and wService are usable only after
	 * their connection has fired, which happens some time after bindService in onResume.
	 */
	boolean mBound = false, wBound = false;
	public Menu menu;
	Whot whot;
	DBController dbc;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	GeneralFunctions gF;
	/**
	 * Shared map reused by pickCard; its three keys are overwritten on every call before
	 * addWhotCards reads them.
	 */
	HashMap<String, String> queryValues = new HashMap<String, String>();
	HashMap<String, String> userList;
	/**
	 * Stays "0" until the fragment arguments supply an activeFunId, and every table lookup in this
	 * class is filtered by it.
	 */
	String strActiveFunId = "0";
	boolean funEnded = false;
	String opponentId = "", opponentName = "";
	String shapeDescription = "", shapeCardName = "";
	int pickNeedCardShapePosition = -1;
	/**
	 * isWinnerDisplayed keeps the winner dialog to a single showing per fragment instance.
	 * isNeedCardDialogShown stops showNeedCardDialog from stacking a second shape prompt while one
	 * is open; the dialog buttons and onPause set it back to false.
	 */
	Boolean isWinnerDisplayed = false, isNeedCardDialogShown = false; 
	/**
	 * Inflates the layout, resolves who the user and opponent are, fills the header, and wires
	 * every click listener. The whole body is in one try block whose catch does nothing, so a
	 * failure at any step still returns rootView with the remaining views unwired.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try {
			rootView = inflater.inflate(R.layout.fragment_whot, container, false);
			Bundle bundle = getArguments();
			// dbc is assigned in onCreate, which Android calls before onCreateView, so it is ready
			// here.
			userList = dbc.getUserInfo("1");
			notificationManager = (NotificationManager)getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
			if(bundle != null)
			{
				strFunId = bundle.getString("funId");
				strFunName = bundle.getString("funName");
				strActiveFunId = bundle.getString("activeFunId");
			}
			// Throughout this class a wifiModePlayerId of "0" selects the MessageService path and
			// any other value selects the WifiService path.
			if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
			{
				strCurrentUserName = userList.get("userName");
				strCurrentUserId = userList.get("realUserId");
			}else {
				strCurrentUserName = userList.get("userName");
				// In wifi mode the user keeps the real user id only if this game has a whot player
				// with id "0"; otherwise the wifi player id becomes the user's identity for every
				// later lookup.
				if(dbc.checkIfWhotPlayerExists("0", strActiveFunId))
				{
					strCurrentUserId = userList.get("realUserId");
				}else {
					strCurrentUserId = dbc.getWifiMode().get("wifiModePlayerId").toString();
				}
			}
			// The opponent is the player whose turn number is one past the user's. Example: the
			// user's playTurn is "1", so getNextPlayer is asked for turn "2" and its playerId
			// becomes opponentId. A null or non-numeric playTurn makes Integer.valueOf throw,
			// which ends setup through the outer catch.
			opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn")).intValue() + 1), strFunId, strActiveFunId).get("playerId");
			// Only a non-blank id is looked up for a name; opponentName otherwise keeps its empty
			// default.
			if(!opponentId.trim().equals(""))
			{
				opponentName = dbc.getWhotPlayers(opponentId, strActiveFunId).get("playerName");
			}
			getActivity().setTitle(strFunName);
			getActivity().setTitleColor(Color.parseColor("#000000"));
			// The Whot helper is created before any listener can fire, since every listener asks
			// it for card shape, number and need-card status.
			whot = new Whot(getActivity());
			playerCardSpaceContent = new ArrayList<PlayerCardSpaceContent>();
			playerCardSpaceAdapter = new PlayerCardSpaceAdapter(getActivity(), playerCardSpaceContent);
			tvReportCurrent = (TextView)rootView.findViewById(R.id.whot_report_current_tv); 
			tvReportNext = (TextView)rootView.findViewById(R.id.whot_report_next_tv); 
			tvOtherDetails = (TextView)rootView.findViewById(R.id.whot_other_details_tv); 
			ivReportNextPlayerBuzz = (ImageView)rootView.findViewById(R.id.whot_report_next_player_buzz_iv); 
			ivMarket = (ImageView)rootView.findViewById(R.id.whot_market_iv); 
			ivCardOnPlay = (ImageView)rootView.findViewById(R.id.whot_card_play_on_iv); 
			tvPlayerCardAmount = (TextView)rootView.findViewById(R.id.whot_player_card_amount_tv); 
			tvOpponentLastCardStatus = (TextView)rootView.findViewById(R.id.whot_opponent_last_card_status_tv); 
			butReplay = (Button)rootView.findViewById(R.id.whot_replay_but); 
			tvGameNotification = (TextView)rootView.findViewById(R.id.whot_game_notification_tv); 
			tvReportCurrent.setTypeface(null, Typeface.BOLD);
			tvReportCurrent.setTextColor(Color.parseColor("#000000"));
			String stakeOption;
			// A stakeOption of "0" shows "No Stake"; any other value is shown in the detail line
			// next to the activeFunId.
			if(dbc.getFuns(strFunId, strActiveFunId).get("stakeOption").equals("0"))
			{
				stakeOption = "No Stake";
			}else{
				stakeOption = dbc.getFuns(strFunId, strActiveFunId).get("stakeOption") + " : " + dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");
			}
			tvOtherDetails.setTextColor(Color.parseColor("#686A5D"));
			tvOtherDetails.setText(dbc.getFuns(strFunId, strActiveFunId).get("activeFunId") + " | " + stakeOption);
			// An opponentId of "0" marks the computer seat; computerPlay runs only in that case
			// across this class.
			if(opponentId.equals("0"))
			{
				ivReportNextPlayerBuzz.setImageResource(R.drawable.buzz_button_black);
			}
			if(!opponentId.equals("0") && !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
			{

			}
			// The notification fields used here are filled by the receiver when an event arrives
			// for a different game, so a tap opens that game.
			tvGameNotification.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
				}
			});
			// Asks MessageService to resend this game's played cards. mService is assigned only
			// when MessageService has been bound, which onResume does on the non-wifi path.
			butReplay.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					mService.getWhotCardsPlayedResend(strActiveFunId);
					Toast.makeText(getActivity(), "Replayed Successfully!" , Toast.LENGTH_LONG).show();
				}
			});
			tvReportCurrent.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					dashboardDisplayDialog();
				}
			});
			tvReportNext.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					dashboardDisplayDialog();
				}
			});
			// Buzzes whichever player is holding up the game. The target depends on whether the
			// card on play is an unanswered action card.
			ivReportNextPlayerBuzz.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
					nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
					nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
					currentCardId = dbc.getFuns(strFunId, strActiveFunId).get("currentCardId");
					currentCardType = dbc.getFuns(strFunId, strActiveFunId).get("currentCardType");
					currentCardShape = whot.getCardDescription(currentCardId).get("shape");
					currentCardNumber = whot.getCardDescription(currentCardId).get("number");
					// The state counts as an action in progress when the card on play is a 1, 2,
					// 14 or need card and currentCardType is not "1". currentCardType is the
					// market flag stored by setFunCurrentCard, so an action card that arrived by a
					// market draw does not count. In that state the player who laid the card must
					// move again, so that player is buzzed; otherwise the next player is.
					if(((currentCardNumber.equals("1")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("2")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("14")) && !currentCardType.equals("1")) || (whot.isCardNeedCard(currentCardId) && !currentCardType.equals("1")))
					{
						//PENALTY
						if(!dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId))
						{
							// The buzz is skipped when the holding-up player is the user.
							Toast.makeText(getActivity(), "You Buzzed " + dbc.getWhotPlayers(dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId"), strActiveFunId).get("playerName"), Toast.LENGTH_SHORT).show();
							//SENDING BUZZ TO SERVER
							if(!opponentId.equals("0"))
							{
								// The Message is created only for its stanza id, which serves as
								// the packet id of the notification.
								Message messagex = new Message();
								try {
									if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
									{
										String createdAt = gF.getCurrentDate();
										mService.sendFunNotificationIntoDB("buzz", dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId"), userList.get("profileImageUrl"), strFunId, messagex.getStanzaId(), "1", createdAt, strActiveFunId);
									}else{
										wService.sendMessageToServerFun("buzz", dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId"), "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (XMPPException e) {
									e.printStackTrace();
								}
							}else{
								// Against the computer there is nothing to send, so the buzz
								// instead prompts computerPlay to take its turn.
								computerPlay();
							}
						}
					}else {
						//REPORT
						if(!nextPlayerId.equals(strCurrentUserId))
						{
							// Reached only when the next player is someone other than the user.
							Toast.makeText(getActivity(), "You Buzzed " + dbc.getWhotPlayers(nextPlayerId, strActiveFunId).get("playerName"), Toast.LENGTH_SHORT).show();
							Message messagex = new Message();
							try {
								try {
									if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
									{
										String createdAt = gF.getCurrentDate();
										mService.sendFunNotificationIntoDB("buzz", nextPlayerId, userList.get("profileImageUrl"), strFunId, messagex.getStanzaId(), "1", createdAt, strActiveFunId);
									}else{
										wService.sendMessageToServerFun("buzz", nextPlayerId, "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							} catch (XMPPException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			// Draws one card from the market for the user, then records and sends the draw like a
			// play with market flag "1".
			ivMarket.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Next-player and current-card fields are reloaded from the database on every
					// tap, since the receiver and computerPlay may have changed the game since the
					// last tap.
					nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
					nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
					nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
					currentCardId = dbc.getFuns(strFunId, strActiveFunId).get("currentCardId");
					currentCardType = dbc.getFuns(strFunId, strActiveFunId).get("currentCardType");
					currentCardShape = whot.getCardDescription(currentCardId).get("shape");
					currentCardNumber = whot.getCardDescription(currentCardId).get("number");
					// Same action-in-progress test as the buzz handler. In that state only the
					// player who laid the action card may draw, so the draw goes ahead only when
					// that player is the user.
					if(((currentCardNumber.equals("1")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("2")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("14")) && !currentCardType.equals("1")) || (whot.isCardNeedCard(currentCardId) && !currentCardType.equals("1")))
					{
						//PENALTY
						if(dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId))
						{
							// The counter acts as a one-move-per-turn latch: a null or "0" count
							// allows a move, and it is set to "1" just before the move. The
							// seven-argument sendPlay sets it back to "0" when the mover is the
							// user.
							if(dbc.getCounter(strFunId, strActiveFunId).get("count") == null || dbc.getCounter(strFunId, strActiveFunId).get("count").equals("0"))
							{
								// dbc.goMarket hands out a card for the user and reports "0" when
								// none is given, in which case nothing else happens.
								String cardId = dbc.goMarket(strCurrentUserId, strActiveFunId).get("cardId");
								if(!cardId.equals("0"))
								{
									if(dbc.getCounter(strFunId, strActiveFunId).get("count") == null || dbc.getCounter(strFunId, strActiveFunId).get("count").equals("0"))
									{
										// A network connection is required only for an online
										// opponent; computer games and wifi games update the hand
										// without one.
										if(gF.isNetworkAvailable(getActivity()) || opponentId.equals("0") || !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
										{
											HashMap<String, String> queryValues = new HashMap<String, String>();
											queryValues.put("counterTypeId", strFunId);
											queryValues.put("count", "1");
											queryValues.put("activeFunId", strActiveFunId);
											dbc.addCounter(queryValues);
											goMarket(strCurrentUserId, cardId);
											playerCardSpaceContent.add(new PlayerCardSpaceContent(cardId));
											playerCardSpaceAdapter.notifyDataSetChanged();
											// Scrolls the hand so the newly drawn card, now last
											// in the list, is in view.
											horizontalListView.setSelection(playerCardSpaceContent.size() - 1);
											setReplayButtonVisibility();
										}else{
											Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
										}
										// Recording the draw depends on the mode: online games
										// queue it through the three-argument sendPlay, wifi games
										// apply it locally and send it over WifiService, and
										// computer games only apply it locally.
										if(!opponentId.equals("0"))
										{
											if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
											{
												if(gF.isNetworkAvailable(getActivity()))
												{
													sendPlay(strCurrentUserId, cardId, "1");
												}else{
													Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
												}
											}else{
												// The local sendPlay runs first so the board and
												// counter are updated even if the WifiService send
												// then fails; only the send failure is reported to
												// the user.
												try {
													sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
															dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "1",
															strFunId, strFunName);
													//SENDING PLAYS TO SERVER
													Message messagex = new Message();
													// Sends the move as the wifi player, with that
													// player's turn and current card count read from the
													// database after the draw.
													wService.sendMessageToServerFunWhot(dbc.getWifiMode().get("wifiModePlayerId").toString(),
															dbc.getWhotPlayers(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("playTurn"),
															dbc.getPlayersCardCount(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("count"),
															cardId, strFunId, messagex.getStanzaId(), strCurrentUserName, "","1", "1", gF.getCurrentDate(), strActiveFunId);
												} catch (Exception e) {
													e.printStackTrace();
													Toast.makeText(getActivity(), "Play Not Delivered To Opponent!" , Toast.LENGTH_LONG).show();

												}
											}
										}else{
											// Computer game: the move is applied locally only, and
											// the play broadcast it produces leads the receiver to
											// call computerPlay.
											sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
													dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "1"
													,strFunId, strFunName);
										}
									}else{
										Toast.makeText(getActivity(), "Sorry You Can Not Make More Than One Play" , Toast.LENGTH_LONG).show();
									}
								}
							}else{
								Toast.makeText(getActivity(), "Sorry You Can Not Make More Than One Play" , Toast.LENGTH_LONG).show();
							}
						}
					}else if(!dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId) && dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals(strCurrentUserId)){
						//MARK CARD
						String cardId = dbc.goMarket(strCurrentUserId, strActiveFunId).get("cardId");
						// Normal turn: reached when the user is not the current player but is the
						// next one. A card id of "0" from the market ends the tap with no change.
						if(!cardId.equals("0"))
						{
							if(gF.isNetworkAvailable(getActivity()) || opponentId.equals("0") || !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
							{
								goMarket(strCurrentUserId, cardId);
								playerCardSpaceContent.add(new PlayerCardSpaceContent(cardId));
								playerCardSpaceAdapter.notifyDataSetChanged();
								horizontalListView.setSelection(playerCardSpaceContent.size() - 1);
								setReplayButtonVisibility();
							}else{
								Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
							}
							if(!opponentId.equals("0"))
							{
								if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
								{
									if(gF.isNetworkAvailable(getActivity()))
									{
										sendPlay(strCurrentUserId, cardId, "1");
									}else{
										Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
									}
								}else{
									try {
										sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
												dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "1", strFunId,
												strFunName);
										//SENDING PLAYS TO SERVER
										Message messagex = new Message();
										wService.sendMessageToServerFunWhot(dbc.getWifiMode().get("wifiModePlayerId").toString(),
												dbc.getWhotPlayers(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("playTurn"),
												dbc.getPlayersCardCount(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("count"),
												cardId, strFunId, messagex.getStanzaId(), strCurrentUserName, "","1", "1", gF.getCurrentDate(), strActiveFunId);
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(getActivity(), "Play Not Delivered To Opponent!" , Toast.LENGTH_LONG).show();

									}
								}
							}else{
								sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
										dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "1", strFunId,
										strFunName);
							}
						}
					}else{
						// Neither case applies, so it is not the user's turn and the toast names
						// who should move.
						Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName , Toast.LENGTH_LONG).show();
					}
				}
			});
			ivCardOnPlay.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{

				}
			});
			horizontalListView = (HorizontalListView) rootView.findViewById(R.id.whot_player_space_hv);
			// Tapping a hand card plays it through selectCard with the tapped list position. The
			// card id comes from the row's card_id TextView, not from playerCardSpaceContent.
			horizontalListView.setOnItemClickListener(new OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
					nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
					nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
					try 
					{
						// A zero credit balance blocks play only in online games; computer and
						// wifi games ignore credit.
						if(((String) dbc.getCredit(strCurrentUserId).get("creditAmount")).equals("0") && !opponentId.equals("0") && ((String) dbc.getWifiMode().get("wifiModePlayerId")).toString().equals("0"))
						{
							Toast.makeText(getActivity(), "You Don't Have Sufficient Credit To Use This Fun Stuff. Get Credit!" , Toast.LENGTH_LONG).show();
						}else{
							String cardId;
							cardId = ((TextView)view.findViewById(R.id.card_id)).getText().toString();
							selectCard(cardId, position, false);
						}
					}catch (Exception e) {

					}
				}
			});
			// The adapter is attached only after horizontalListView is found; the market handler
			// above reads horizontalListView later, at tap time, so its earlier wiring is not
			// affected.
			horizontalListView.setAdapter(playerCardSpaceAdapter);
			gridView = (GridView)rootView.findViewById(R.id.whot_list_bar_gv);
			// Bar tiles navigate by their bar_id text: "1" returns to the games list in
			// MainActivity, "2" opens the opponent profile and "3" opens the user's own profile.
			// Any failure shows a toast instead of navigating.
			gridView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					try {
						String funId = ((TextView)view.findViewById(R.id.bar_id)).getText().toString();
						String funName = ((TextView)view.findViewById(R.id.bar_name)).getText().toString();
						ImageView barCounterImageView = (ImageView)view.findViewById(R.id.bar_counter_iv);
						ImageView imageView = (ImageView)view.findViewById(R.id.bar_image);
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						// For tile "1" an activity is started and the transaction is committed
						// with no operations in it.
						if(funId.equals("1"))
						{
							dbc.insertCurrentFragment("1", "gamesFragment");
							Intent in = new Intent(getActivity(), MainActivity.class);
							in.putExtra("openFragment", "0");
							startActivity(in);
						}else if(funId.equals("2")){
							dbc.insertCurrentFragment("1", "opponentProfileFragment");
							Fragment newFragment = new OpponentProfileFragment();
							Bundle bundle = new Bundle();
							newFragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
							fragmentTransaction.addToBackStack("opponentProfileFragment");
						}else if(funId.equals("3")){
							dbc.insertCurrentFragment("1", "meProfileFragment");
							Fragment newFragment = new MeProfileFragment();
							Bundle bundle = new Bundle();
							newFragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
							fragmentTransaction.addToBackStack("meProfileFragment");
						}
						// Opening a tile clears its stored notification and lowers its badge flag,
						// so the counter disappears until a new fragmentNotification broadcast
						// raises it.
						dbc.deleteFragmentNotification(funId);
						//UPDATE THE BARLIST CONTENT BY CHANGING NOTIFICATION COUNTER
						barListContent.get(position).setFragmentUpdate("0");
						barListAdapter.notifyDataSetChanged();
						// The commit runs after the bar list update so the badge change is made
						// before the new fragment replaces this one.
						fragmentTransaction.commit();
					} catch (Exception e) {
						Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
					}
				}
			});

			barListContent = new ArrayList<BarListContent>();
			barListAdapter = new BarListAdapter(getActivity(), barListContent);
			// The column count matches the tile count built by populateBarList: three tiles when
			// games exist and wifi mode is on, otherwise two.
			if(!dbc.getFunCount().equals("0"))
			{
				if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
				{
					gridView.setNumColumns(3);
				}else{
					gridView.setNumColumns(2);
				}
			}else{
				gridView.setNumColumns(2);
			}
			gridView.setAdapter(barListAdapter);
		} catch (Exception e1) {

		}
		return rootView;
	}

	/**
	 * Sets up dbc and gF before onCreateView runs, since every later method reaches the database
	 * and helper through them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dbc = DBController.getInstance(getActivity());
		gF = new GeneralFunctions(getActivity());
		setHasOptionsMenu(true); 
	}
	/**
	 * Refreshes the count line and the opponent's status badge. Example: with the user holding 5
	 * cards and the opponent 1, the badge reads "Last Card" and the line reads "Cards: Me (5) |
	 * Opponent (1)"; at 0 the badge reads "Check Up", and at 2 or more it is hidden.
	 */
	public void getPlayerCardAmount()
	{
		if(dbc.getPlayersCardCount(opponentId, strActiveFunId).get("count").equals("0") || dbc.getPlayersCardCount(opponentId, strActiveFunId).get("count").equals("1"))
		{
			tvOpponentLastCardStatus.setVisibility(View.VISIBLE);
			tvOpponentLastCardStatus.setTextColor(Color.parseColor("#ffffff"));
			if(dbc.getPlayersCardCount(opponentId, strActiveFunId).get("count").equals("0"))
			{
				tvOpponentLastCardStatus.setBackgroundColor(Color.parseColor("#7676BC"));
				tvOpponentLastCardStatus.setText("Check Up");
			}else if(dbc.getPlayersCardCount(opponentId, strActiveFunId).get("count").equals("1"))
			{
				tvOpponentLastCardStatus.setBackgroundColor(Color.parseColor("#f12114"));
				tvOpponentLastCardStatus.setText("Last Card");
			}
		}else{
			tvOpponentLastCardStatus.setVisibility(View.INVISIBLE);
		}
		// The count is read from the database each time, so it reflects the last pickCard,
		// goMarket or market draw written there.
		tvPlayerCardAmount.setText("Cards: Me (" + dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count") + ") | Opponent (" +
				dbc.getPlayersCardCount(opponentId, strActiveFunId).get("count") + ")");
	}
	/**
	 * Rebuilds the hand list from the whotCards rows held by playerId in this game, taking column
	 * 1 as the card id. The list is cleared only when at least one row matches, so an empty result
	 * leaves the earlier contents shown. The returned map holds just the last card id read.
	 */
	public HashMap<String, String> getPlayerCards(String playerId)
	{
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = dbc.getReadableDatabase();
		String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {playerId, strActiveFunId});
		try 
		{
			if(cursor.moveToFirst())
			{
				playerCardSpaceContent.clear();
				playerCardSpaceAdapter.notifyDataSetChanged();
				do{
					// Each row overwrites the same key, so the map ends with the last card only.
					wordList.put("cardId", cursor.getString(1));
					playerCardSpaceContent.add(new PlayerCardSpaceContent(cursor.getString(1)));
					playerCardSpaceAdapter.notifyDataSetChanged();
				}while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return wordList;
	}
	/**
	 * Queues a move for delivery by writing one whotCardsPlayed row per player of this game and
	 * asking MessageService to push unsent data. Every row carries the mover's turn and card
	 * count, the same packet id and the same timestamp. It always returns an empty map.
	 */
	public HashMap<String, String> sendPlay(String playerId, String cardId, String market)
	{
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = dbc.getReadableDatabase();
		String selectQuery;
		// Online path: at most two player rows are read, one per seat in this game.
		if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) 
		{
			selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ? LIMIT 2";
			Cursor cursor = database.rawQuery(selectQuery, new String[] {strActiveFunId });
			try 
			{
				if(cursor.getCount() > 0) 
				{
					// One Message and one timestamp are shared by all rows, so every copy of the
					// move carries the same packet id.
					Message messagex = new Message();
					String createdAt = gF.getCurrentDate();
					while(cursor.moveToNext()) 
					{
						try {
							HashMap<String, String> queryValues = new HashMap<String, String>();
							// Column 1 of whotPlayers is the player id the row is addressed to;
							// the remaining values describe the mover named by the playerId
							// argument.
							queryValues.put("playerId", cursor.getString(1));
							queryValues.put("playTurn", dbc.getWhotPlayers(playerId, strActiveFunId).get("playTurn"));
							queryValues.put("playerCardAmount", dbc.getPlayersCardCount(playerId, strActiveFunId).get("count"));
							queryValues.put("cardId", cardId);
							queryValues.put("funId", strFunId);
							queryValues.put("packetId", messagex.getStanzaId());
							queryValues.put("userName", strCurrentUserName);
							queryValues.put("userProfileImageUrl", userList.get("profileImageUrl"));
							queryValues.put("market", market);
							queryValues.put("notification", "1");
							queryValues.put("messageTypeId", "2");
							queryValues.put("packetIdCreatedAt", createdAt);
							queryValues.put("activeFunId", strActiveFunId);
							// A failure on one row is caught inside the loop, so the other rows
							// are still written.
							dbc.addWhotCardsPlayed(queryValues);
							mService.sendUnSentDataToServer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} finally {
				cursor.close();
			}
		}else{
			// Wifi path: rows go to every player except the wifi player. The seven-argument
			// sendPlay runs first, as the wifi player, so the local board is updated before the
			// rows are queued.
			selectQuery = "SELECT * FROM whotPlayers WHERE playerId != ? AND activeFunId = ?";
			Cursor cursor = database.rawQuery(selectQuery, new String[] {dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId });
			sendPlay(dbc.getWifiMode().get("wifiModePlayerId").toString(),dbc.getWhotPlayers(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("playTurn"), 
					dbc.getPlayersCardCount(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("count"), cardId, "1"
					,strFunId, strFunName);
			try 
			{
				if(cursor.getCount() > 0) 
				{
					Message messagex = new Message();
					String createdAt = gF.getCurrentDate();
					while(cursor.moveToNext()) 
					{
						try {
							HashMap<String, String> queryValues = new HashMap<String, String>();
							queryValues.put("playerId", cursor.getString(1));
							queryValues.put("playTurn", dbc.getWhotPlayers(playerId, strActiveFunId).get("playTurn"));
							queryValues.put("playerCardAmount", dbc.getPlayersCardCount(playerId, strActiveFunId).get("count"));
							queryValues.put("cardId", cardId);
							queryValues.put("funId", strFunId);
							queryValues.put("packetId", messagex.getStanzaId());
							queryValues.put("userName", strCurrentUserName);
							queryValues.put("userProfileImageUrl", userList.get("profileImageUrl"));
							queryValues.put("market", market);
							queryValues.put("notification", "1");
							queryValues.put("messageTypeId", "2");
							queryValues.put("packetIdCreatedAt", createdAt);
							queryValues.put("activeFunId", strActiveFunId);
							dbc.addWhotCardsPlayed(queryValues);
							mService.sendUnSentDataToServer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} finally {
				cursor.close();
			}
		}

		return wordList;
	}
	/**
	 * Applies a move locally and announces it. It stores the current player and card, writes the
	 * two report lines, posts notification 6, alerts the user when the mover is someone else,
	 * redraws the board, runs the action card effect or broadcasts the play, and handles a last
	 * card or a win from playerCardAmount. Finally it sets the move counter back to "0" when the
	 * mover is the user.
	 */
	public void sendPlay(String playerId, String playTurn, String playerCardAmount, String cardId, String market, String funId, String funName)
	{
		String playerName = dbc.getWhotPlayers(playerId, strActiveFunId).get("playerName");
		// The next player is the one whose turn is playTurn plus one. Example: playTurn "2" looks
		// up turn "3".
		String nextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn).intValue() + 1), funId, strActiveFunId).get("playerName");
		String nextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn).intValue() + 1), funId, strActiveFunId).get("playerId");
		String nextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn).intValue() + 1), funId, strActiveFunId).get("playTurn");
		// The market flag is stored as the current card type, which is how the action-in-progress
		// tests elsewhere tell a market draw ("1") from a laid card.
		dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());
		dbc.setFunCurrentCard(funId, cardId, market, strActiveFunId, gF.getCurrentDate());
		String nextPlayer;
		// After an unanswered action card the mover plays again, so the next line names the mover;
		// otherwise it names the next player.
		if(whot.getCardDescription(cardId).get("number").equals("1") && !market.equals("1") || whot.getCardDescription(cardId).get("number").equals("2") && !market.equals("1") || whot.getCardDescription(cardId).get("number").equals("14") && !market.equals("1") || whot.isCardNeedCard(cardId) && !market.equals("1"))
		{
			if(playerId.equals(strCurrentUserId))
			{
				nextPlayer = "You Are Next";
			}else{
				nextPlayer = playerName + " Is Next";
			}
		}else{
			if(nextPlayerId.equals(strCurrentUserId))
			{
				nextPlayer = "You Are Next";
			}else{
				nextPlayer = nextPlayerName + " Is Next";
			}
		}
		String displayPlayerName;
		if(playerId.equals(strCurrentUserId))
		{
			displayPlayerName = "You";
		}else{
			displayPlayerName = playerName;
		}
		// Report text by kind of move: a market draw, a plain need card, a need card with a chosen
		// shape (worded "need" for the user and "needs" for others), or an ordinary card. Example:
		// another player lays a card described as circle 2 with market "0", giving "<name> played
		// circle 2 (Pick 2)" and "<name> Is Next".
		String playedCardInfo;
		if(market.equals("1"))
		{
			playedCardInfo = displayPlayerName + " went to market";
		}else if(whot.isCardNeedCard(cardId)){
			playedCardInfo = displayPlayerName + " played need card";
		}else if(whot.isCardNeedCardShape(cardId)){
			String needSuffix;
			if(displayPlayerName.equals("You"))
			{
				needSuffix = " ";
			}else{
				needSuffix = "s ";
			}
			playedCardInfo = displayPlayerName + " need" + needSuffix + whot.getNeedCardShapeDescription(cardId).get("shape");
		}else {
			playedCardInfo = displayPlayerName + " played " + whot.getCardDescription(cardId).get("shape") + " " + whot.getCardDescription(cardId).get("number");
		}
		// Card ids starting with "ne" are need cards and market draws have no effect, so neither
		// gets an action suffix.
		if(market.equals("1") || cardId.startsWith("ne"))
		{

		}else{
			if(whot.getCardDescription(cardId).get("number").equals("1"))
			{
				playedCardInfo = playedCardInfo + " (Hold On)";
			}else if(whot.getCardDescription(cardId).get("number").equals("2"))
			{
				playedCardInfo = playedCardInfo + " (Pick 2)";
			}else if(whot.getCardDescription(cardId).get("number").equals("14"))
			{
				playedCardInfo = playedCardInfo + " (General Market)";
			}
		}
		dbc.setFunReport(funId, playedCardInfo, nextPlayer, strActiveFunId, gF.getCurrentDate());
		// Every game notification in this class uses id 6, so each one replaces the previous, and
		// onResume cancels it when the screen is shown again.
		NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(getActivity())
		.setAutoCancel(true)
		.setContentTitle(playedCardInfo + " | " + nextPlayer)
		.setSmallIcon(R.drawable.icon_games_white)
		.setContentText(playedCardInfo + " | " + nextPlayer);
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.putExtra("funId", funId);
		intent.putExtra("openFragment", "0");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
		mNotificationManager.notify(6, mBuilder.build());
		Log.e("EEEEEEEEEEEEEEEEEE","EEEEEEEEEEEEEEEEEE");
		// Only moves by someone other than the user raise an alert. notificationAction null or "0"
		// plays sound, "1" vibrates, "2" does both and "3" does nothing.
		if(!playerId.equals(strCurrentUserId))
		{
			if(gF.notificationAction(strCurrentUserId) == null)
			{
				gF.soundNotification(getActivity(), "2");
			}else if(gF.notificationAction(strCurrentUserId).equals("0")){
				gF.soundNotification(getActivity(), "2");
			}else if(gF.notificationAction(strCurrentUserId).equals("1")){
				gF.vibrate("1", getActivity());
			}else if(gF.notificationAction(strCurrentUserId).equals("2")){
				gF.soundNotification(getActivity(), "2");
				gF.vibrate("1", getActivity());
			}else if(gF.notificationAction(strCurrentUserId).equals("3")){

			}
		}
		// Redraws from the values just written so the board matches before any broadcast or action
		// effect runs.
		populateBoard();
		// Action cards not drawn from the market go through actionCardPlay, which publishes its
		// own play broadcast; every other move is broadcast directly.
		if(!market.equals("1") && (whot.getCardDescription(cardId).get("number").equals("1") || 
				whot.getCardDescription(cardId).get("number").equals("2") ||
				whot.getCardDescription(cardId).get("number").equals("14") || whot.isCardNeedCard(cardId)))
		{
			actionCardPlay(funId, playerId, playerName, playTurn, nextPlayerId, nextPlayerName, nextPlayTurn, cardId, 
					market, nextPlayer, playedCardInfo);
		}else{
			publishPlayWhot(funId, playerId, playerName, playTurn, cardId, market, nextPlayerId, nextPlayerName, nextPlayTurn, 
					playedCardInfo, nextPlayer, strActiveFunId);
		}
		// A count of "1" announces a last card, and "0" below announces a win. playerCardAmount is
		// whatever count the caller passed in for the mover.
		if(playerCardAmount.equals("1"))
		{
			publishLastCard(funId, playerId, playerName, strActiveFunId);
		}
		if(playerCardAmount.equals("0"))
		{
			String displayName;
			// With a non-zero stake the user gains the stake on winning and loses it when anyone
			// else wins, both applied to strCurrentUserId through MessageService.
			String stakeOption = dbc.getFuns(funId, strActiveFunId).get("stakeOption");
			if(strCurrentUserId.equals(playerId))
			{
				displayName = "You Are";
				//ADD CREDIT
				if(!stakeOption.equals("0"))
				{
					mService.setCredit(stakeOption, "plus", strCurrentUserId);
				}
			}else{
				displayName = playerName + " Is";
				//REDUCE CREDIT
				if(!stakeOption.equals("0"))
				{
					mService.setCredit(stakeOption, "minus", strCurrentUserId);
				}
			}
			// Example: stakeOption "1" gives " Gets 1 Credit" and "3" gives " Gets 3 Credits"; "0"
			// adds no stake text.
			String stakeInfo = "";
			if(!stakeOption.equals("0"))
			{
				if(stakeOption.equals("1"))
				{
					stakeInfo = " Gets " + stakeOption + " " + "Credit";
				}else{
					stakeInfo = " Gets " + stakeOption + " " + "Credits";
				}
			}
			mBuilder =new NotificationCompat.Builder(getActivity())
			.setAutoCancel(true)
			.setContentTitle("Winner!" + stakeInfo)
			.setSmallIcon(R.drawable.icon_games_white)
			.setContentText(displayName + " " + "The Winner!" + stakeInfo);

			intent.putExtra("openFragment", "0");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			NotificationManager mNotificationManager1 = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
			mNotificationManager1.notify(6, mBuilder.build());
			// Only computer games record the result here, with "1" when the user won and "0"
			// otherwise.
			if(opponentId.equals("0"))
			{
				gF.addFunRecord(dbc.getFuns(funId, strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, playerId.equals(strCurrentUserId) ? "1" : "0", funId);
			}
			publishWinner(funId, playerId, playerName, strActiveFunId);
		}
		// Setting the counter back to "0" releases the one-move latch so the user may move again.
		if(playerId.equals(strCurrentUserId))
		{
			HashMap<String, String> queryValues = new HashMap<String, String>();
			queryValues.put("counterTypeId", funId);
			queryValues.put("count", "0");
			queryValues.put("activeFunId", strActiveFunId);
			dbc.addCounter(queryValues);
		}
	}

	/**
	 * Applies the effect of a laid 1, 2, 14 or need card and ends by broadcasting a play. In each
	 * case it stores the current card with type "2" and reports that the mover continues or must
	 * choose a shape. The action-in-progress tests in this class only tell type "1" from any other
	 * value, so "2" still counts as an action in progress.
	 */
	public void actionCardPlay(String funId, String playerId, String playerName, String playTurn, String nextPlayerId, String nextPlayerName, String nextPlayTurn, String cardId, 
			String market, String nextPlayer, String playedCardInfo)
	{
		Log.e("ERROR", playerId + "," + playerName + "," + playTurn + "," + nextPlayerId + "," + nextPlayerName + "," + nextPlayTurn + "," + cardId + ",0," + nextPlayer + "," + playedCardInfo + "," + funId);
		if(!market.equals("1"))
		{
			// A need card stops for a shape choice: the report asks the mover to pick one, and
			// showNeedCardDialog offers the prompt once the user is that mover.
			if(whot.isCardNeedCard(cardId))
			{
				dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());
				dbc.setFunCurrentCard(funId, cardId, "2", strActiveFunId, gF.getCurrentDate());
				String nextPlayerId2 = nextPlayerId;
				String nextPlayerName2 = nextPlayerName;
				String nextPlayTurn2 = nextPlayTurn;
				String nextPlayer2;
				if(playerId.equals(strCurrentUserId))
				{
					nextPlayer2 = "You Would Select Need Card Shape";
				}else{
					nextPlayer2 = gF.getRealUserName(playerId) + " Would Select Need Card Shape";
				}
				dbc.setFunReport(funId, playedCardInfo, nextPlayer2, strActiveFunId, gF.getCurrentDate());
				NotificationCompat.Builder mBuilder3 =new NotificationCompat.Builder(getActivity())
				.setAutoCancel(true)
				.setContentTitle(nextPlayer2)
				.setSmallIcon(R.drawable.icon_games_white)
				.setContentText(nextPlayer2);
				Intent intent3 = new Intent(getActivity(), MainActivity.class);
				intent3.putExtra("funId", funId);
				intent3.putExtra("funName", "Whot");
				intent3.putExtra("openFragment", "0");
				intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent resultPendingIntent3 = PendingIntent.getActivity(getActivity(), 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder3.setContentIntent(resultPendingIntent3);
				NotificationManager mNotificationManager3 = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
				mNotificationManager3.notify(6, mBuilder3.build());
				publishPlayWhot(funId, playerId, playerName, playTurn, cardId, market, nextPlayerId2, nextPlayerName2, nextPlayTurn2, playedCardInfo,
						nextPlayer2, strActiveFunId);
			}else{
				// A 1 lets the mover continue straight away.
				if(whot.getCardDescription(cardId).get("number").equals("1"))
				{
					dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());
					dbc.setFunCurrentCard(funId, cardId, "2", strActiveFunId, gF.getCurrentDate());
					String nextPlayerId2 = nextPlayerId;
					String nextPlayerName2 = nextPlayerName;
					String nextPlayTurn2 = nextPlayTurn;
					String nextPlayer3;
					if(playerId.equals(strCurrentUserId))
					{
						nextPlayer3 = "You Would Continue";
					}else{
						nextPlayer3 = playerName + " Would Continue";
					}
					dbc.setFunReport(funId, playedCardInfo, nextPlayer3, strActiveFunId, gF.getCurrentDate());
					NotificationCompat.Builder mBuilder3 =new NotificationCompat.Builder(getActivity())
					.setAutoCancel(true)
					.setContentTitle(nextPlayer3)
					.setSmallIcon(R.drawable.icon_games_white)
					.setContentText(nextPlayer3);
					Intent intent3 = new Intent(getActivity(), MainActivity.class);
					intent3.putExtra("funId", funId);
					intent3.putExtra("funName", "Whot");
					intent3.putExtra("openFragment", "0");
					intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent resultPendingIntent3 = PendingIntent.getActivity(getActivity(), 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder3.setContentIntent(resultPendingIntent3);
					NotificationManager mNotificationManager3 = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
					mNotificationManager3.notify(6, mBuilder3.build());
					publishPlayWhot(funId, playerId, playerName, playTurn, cardId, market, nextPlayerId2, nextPlayerName2, nextPlayTurn2, playedCardInfo,
							nextPlayer3, strActiveFunId);
				}else if(whot.getCardDescription(cardId).get("number").equals("2"))
				{
					// A 2 draws two market cards for the next player, one at a time. The report
					// moves from "Picked 1 Card" to "Picked 2 Cards" before ending on "Would
					// Continue" for the mover.
					dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());
					dbc.setFunCurrentCard(funId, cardId, "2", strActiveFunId, gF.getCurrentDate());
					String noToPick = "1";
					// Each penalty broadcast is sent only when the next player is the user, so the
					// receiver adds the drawn card to the user's own hand list.
					String cardId2 = dbc.goMarket(nextPlayerId, strActiveFunId).get("cardId");
					String nextPlayer3;
					if(nextPlayerId.equals(strCurrentUserId))
					{
						nextPlayer3 = "You Picked " + noToPick + " " + "Card";
					}else{
						nextPlayer3 = nextPlayerName + " Picked " + noToPick + " " + "Card";
					}
					dbc.setFunReport(funId, playedCardInfo, nextPlayer3, strActiveFunId, gF.getCurrentDate());
					if(nextPlayerId.equals(strCurrentUserId))
					{
						publishPlayWhot(funId, nextPlayerId, nextPlayerName, nextPlayTurn, cardId2, playedCardInfo, nextPlayer3, strActiveFunId);
					}
					// The second draw repeats the first with the count text raised to two.
					noToPick = "2";
					String cardId3 = dbc.goMarket(nextPlayerId, strActiveFunId).get("cardId");
					String nextPlayer4;
					if(nextPlayerId.equals(strCurrentUserId))
					{
						nextPlayer4 = "You Picked " + noToPick + " " + "Cards";
					}else{
						nextPlayer4 = nextPlayerName + " Picked " + noToPick + " " + "Cards";
					}
					dbc.setFunReport(funId, playedCardInfo, nextPlayer4, strActiveFunId, gF.getCurrentDate());
					if(nextPlayerId.equals(strCurrentUserId))
					{
						publishPlayWhot(funId, nextPlayerId, nextPlayerName, nextPlayTurn, cardId3, playedCardInfo, nextPlayer4, strActiveFunId);
					}
					String nextPlayer5;
					if(playerId.equals(strCurrentUserId))
					{
						nextPlayer5 = "You Would Continue";
					}else{
						nextPlayer5 = playerName + " Would Continue";
					}
					dbc.setFunReport(funId, playedCardInfo, nextPlayer5, strActiveFunId, gF.getCurrentDate());
					NotificationCompat.Builder mBuilder3 =new NotificationCompat.Builder(getActivity())
					.setAutoCancel(true)
					.setContentTitle(nextPlayer5)
					.setSmallIcon(R.drawable.icon_games_white)
					.setContentText(nextPlayer5);

					Intent intent3 = new Intent(getActivity(), MainActivity.class);
					intent3.putExtra("funId", funId);
					intent3.putExtra("funName", "Whot");
					intent3.putExtra("openFragment", "0");
					intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent resultPendingIntent3 = PendingIntent.getActivity(getActivity(), 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder3.setContentIntent(resultPendingIntent3);
					NotificationManager mNotificationManager3 = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
					mNotificationManager3.notify(6, mBuilder3.build());
					publishPlayWhot(funId, playerId, playerName, playTurn, cardId, market, nextPlayerId, nextPlayerName, nextPlayTurn, playedCardInfo,
							nextPlayer5, strActiveFunId);
				}else if(whot.getCardDescription(cardId).get("number").equals("14")){
					dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());
					dbc.setFunCurrentCard(funId, cardId, "2", strActiveFunId, gF.getCurrentDate());
					String noToPick = "1";
					String cardId2 = dbc.goMarket(nextPlayerId, strActiveFunId).get("cardId");
					String nextPlayer6 = nextPlayerName + " Picked " + noToPick + " " + "Card";
					dbc.setFunReport(funId, playedCardInfo, nextPlayer6, strActiveFunId, gF.getCurrentDate());
					if(nextPlayerId.equals(strCurrentUserId))
					{
						publishPlayWhot(funId, nextPlayerId, nextPlayerName, nextPlayTurn, cardId2, playedCardInfo, nextPlayer6, strActiveFunId);
					}
					String nextPlayerId5 = nextPlayerId;
					String nextPlayerName5 = nextPlayerName;
					String nextPlayTurn5 = nextPlayTurn;
					String nextPlayer7;
					if(playerId.equals(strCurrentUserId))
					{
						nextPlayer7 = "You Would Continue";
					}else{
						nextPlayer7 = playerName + " Would Continue";
					}
					dbc.setFunReport(funId, playedCardInfo, nextPlayer7, strActiveFunId, gF.getCurrentDate());
					NotificationCompat.Builder mBuilder2 =new NotificationCompat.Builder(getActivity())
					.setAutoCancel(true)
					.setContentTitle(nextPlayer7)
					.setSmallIcon(R.drawable.icon_games_white)
					.setContentText(nextPlayer7);

					Intent intent2 = new Intent(getActivity(), MainActivity.class);
					intent2.putExtra("funId", funId);
					intent2.putExtra("funName", "Whot");
					intent2.putExtra("openFragment", "0");
					intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent resultPendingIntent2 = PendingIntent.getActivity(getActivity(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder2.setContentIntent(resultPendingIntent2);
					NotificationManager mNotificationManager2 = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
					mNotificationManager2.notify(6, mBuilder2.build());
					publishPlayWhot(funId, playerId, playerName, playTurn, cardId, market, nextPlayerId5, nextPlayerName5, nextPlayTurn5, playedCardInfo,
							nextPlayer7, strActiveFunId);
				}
			}
		}
	}
	/**
	 * Announces a win; the receiver turns it into the winner dialog for the game matching
	 * activeFunId.
	 */
	public void publishWinner(String funId, String playerId, String playerName, String activeFunId)
	{
		Intent intent = new Intent(INTENT_ACTION);
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", funId);
		intent.putExtra("body", "winner");
		intent.putExtra("playerId", playerId);
		intent.putExtra("playerName", playerName);
		intent.putExtra("activeFunId", activeFunId);
		intent.setPackage(getActivity().getPackageName());
		getActivity().sendBroadcast(intent);
	}
	/**
	 * Announces that a player is on a last card; the receiver shows a toast and, in computer
	 * games, prompts computerPlay.
	 */
	public void publishLastCard(String funId, String playerId, String playerName, String activeFunId)
	{
		Intent intent = new Intent(INTENT_ACTION);
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", funId);
		intent.putExtra("body", "lastCard");
		intent.putExtra("playerId", playerId);
		intent.putExtra("playerName", playerName);
		intent.putExtra("activeFunId", activeFunId);
		intent.setPackage(getActivity().getPackageName());
		getActivity().sendBroadcast(intent);
	}
	/**
	 * Broadcasts a move with body "play"; the receiver updates reports, board and counts from
	 * these extras, reading the market flag under the key "m".
	 */
	public void publishPlayWhot(String funId, String playerId, String playerName, String playTurn, String cardId, String market, String nextPlayerId, 
			String nextPlayerName, String nextPlayTurn, String playedCardInfo, String nextPlayer, String activeFunId) 
	{
		Intent intent = new Intent(INTENT_ACTION);
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", funId);
		intent.putExtra("body", "play");
		intent.putExtra("playerId", playerId);
		intent.putExtra("playerName", playerName);
		intent.putExtra("playTurn", playTurn);
		intent.putExtra("cardId", cardId);
		intent.putExtra("m", market);
		intent.putExtra("nextPlayerId", nextPlayerId);
		intent.putExtra("nextPlayerName", nextPlayerName);
		intent.putExtra("nextPlayTurn", nextPlayTurn);
		intent.putExtra("playedCardInfo", playedCardInfo);
		intent.putExtra("nextPlayer", nextPlayer);
		intent.putExtra("activeFunId", activeFunId);
		intent.setPackage(getActivity().getPackageName());
		getActivity().sendBroadcast(intent);
	}
	/**
	 * This overload sends body "penalty" and carries the card drawn for the player, which the
	 * receiver appends to the hand list.
	 */
	public void publishPlayWhot(String funId, String playerId, String playerName, String playTurn, String cardId, String playedCardInfo, String nextPlayer, String activeFunId)
	{
		Intent intent = new Intent(INTENT_ACTION);
		intent.putExtra("contentType", "fun");
		intent.putExtra("funId", funId);
		intent.putExtra("body", "penalty");
		intent.putExtra("playerId", playerId);
		intent.putExtra("playerName", playerName);
		intent.putExtra("playTurn", playTurn);
		intent.putExtra("cardId", cardId);
		intent.putExtra("playedCardInfo", playedCardInfo);
		intent.putExtra("nextPlayer", nextPlayer);
		intent.putExtra("activeFunId", activeFunId);
		intent.setPackage(getActivity().getPackageName());
		getActivity().sendBroadcast(intent);
	}
	/**
	 * Lays a card: shows it as the card on play, updates its database row, refreshes counts and
	 * marks playerId as current player. For the computer seat it also records the move through
	 * sendPlay; for the user the caller does that after this returns.
	 */
	public void pickCard(String playerId, String cardId)
	{
		if(!cardId.equals("0"))
		{
			// The image update is posted to the view's queue so it runs on the UI thread, which
			// matters when computerPlay calls this from its Handler.
			ivCardOnPlay.post(new Runnable()
			{
				@Override
				public void run() 
				{
					// The card id doubles as a drawable resource name in this package.
					int id = getResources().getIdentifier("tech.valritra:drawable/" + cardId, null, null);
					ivCardOnPlay.setImageBitmap(GeneralFunctions.decodeSampledBitmapFromResource(getResources(), id, 20, 100, 2));
				}
			});
			dbc.setWhotCard(cardId, cardId, playerId, "m", strActiveFunId);
			getPlayerCardAmount();
			dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
			queryValues.put("cardId", cardId);
			queryValues.put("cardHolderId", "s");
			queryValues.put("activeFunId", strActiveFunId);
			dbc.addWhotCards(queryValues);
		}
		// Only the computer seat sends its move from here, with market flag "0".
		if(playerId.equals("0"))
		{
			sendPlay(playerId, dbc.getWhotPlayers(playerId, strActiveFunId).get("playTurn"),
					dbc.getPlayersCardCount(playerId, strActiveFunId).get("count"), cardId, "0", strFunId,
					strFunName);
		}else if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")){

		}
	}
	/**
	 * Records a market draw for playerId after the card has already been handed out by
	 * dbc.goMarket. It refreshes counts and marks the player as current; for the computer seat it
	 * also records the draw with market flag "1".
	 */
	public void goMarket(String playerId, String cardId)
	{
		// UPDATE PLAYERS CARD
		getPlayerCardAmount();
		dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
		if(playerId.equals("0"))
		{
			sendPlay(playerId, dbc.getWhotPlayers(playerId, strActiveFunId).get("playTurn"),
					dbc.getPlayersCardCount(playerId, strActiveFunId).get("count"), cardId, "1", strFunId,
					strFunName);
		}else if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")){

		}
	}
	/**
	 * Tells every player of this game that it ended. endFunTypeId "1" sends "quit" and "2" sends
	 * "endGame"; any other value sends an empty type name. Errors are swallowed and the returned
	 * map is always empty.
	 */
	public HashMap<String, String> sendEndFun(String funId, String endFunTypeId)
	{
		String endFunTypeName = "";
		if(endFunTypeId.equals("1"))
		{
			endFunTypeName = "quit";
		}else if(endFunTypeId.equals("2")){
			endFunTypeName = "endGame";
		}
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = dbc.getReadableDatabase();
		// Every player row is addressed, including the user's own.
		String selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {strActiveFunId });
		try 
		{
			Message messagex = new Message();
			String createdAt;
			if(cursor.moveToFirst()) 
			{
				do {
					try {
						try {
							// Online path: with no network only a toast appears and nothing is
							// sent; otherwise a fun notification and a game message wrapped in
							// game tags are queued for that player.
							if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
							{
								if(!gF.isNetworkAvailable(getActivity()))
								{
									Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
								}else{
									createdAt = gF.getCurrentDate();
									mService.sendFunNotificationIntoDB(endFunTypeName, cursor.getString(1), userList.get("profileImageUrl"), funId, messagex.getStanzaId(), "1", createdAt, strActiveFunId);
									try 
									{
										// The JSON names the game, the active game id, the end
										// type and gF.arenaCode; a failure building or queueing it
										// is ignored.
										JSONObject obj = new JSONObject();
										obj.put("funId", strFunId);
										obj.put("activeFunId", strActiveFunId);
										obj.put("messageTypeId", endFunTypeName);
										obj.put("arenaCode", gF.arenaCode);
										System.out.print(obj);
										mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, messagex.getStanzaId(), "0");

									} catch (Exception e) {

									}
								}
							}else{
								// Wifi path: the end message goes over WifiService and the wifi
								// service is stopped inside the row loop.
								wService.sendMessageToServerFun(endFunTypeName, cursor.getString(1), "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
								gF.stopWifiService(getActivity());
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				}while (cursor.moveToNext());
			}else{
				// With no player rows left, only a wifi "endGame" is still sent, addressed to the
				// opponent.
				if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && endFunTypeId.equals("2"))
				{
					wService.sendMessageToServerFun(endFunTypeName, opponentId, "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
					gF.stopWifiService(getActivity());
				}
			}
		} catch (Exception e) {

		} 
		finally{
			cursor.close();
		}
		return wordList;
	}
	/**
	 * Tries to play cardId from hand position position, or a shape card chosen in the need card
	 * dialog when isQuestionCardSelected is true. It checks credit, whose turn it is and whether
	 * the card matches, then lays it through pickCard and records it like a market draw with
	 * market flag "0". Afterwards it offers the need card dialog if one is now required.
	 */
	public void selectCard(String cardId, int position, Boolean isQuestionCardSelected)
	{
		nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
		nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
		nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
		try 
		{
			// A zero credit balance blocks play only in online games.
			if(((String) dbc.getCredit(strCurrentUserId).get("creditAmount")).equals("0") && !opponentId.equals("0") && ((String) dbc.getWifiMode().get("wifiModePlayerId")).toString().equals("0"))
			{
				Toast.makeText(getActivity(), "You Don't Have Sufficient Credit To Use This Fun Stuff. Get Credit!" , Toast.LENGTH_LONG).show();
			}else{
				currentCardId = dbc.getFuns(strFunId, strActiveFunId).get("currentCardId");
				currentCardType = dbc.getFuns(strFunId, strActiveFunId).get("currentCardType");
				currentCardShape = whot.getCardDescription(currentCardId).get("shape");
				currentCardNumber = whot.getCardDescription(currentCardId).get("number");
				nextCardId = cardId;
				nextCardShape = whot.getCardDescription(cardId).get("shape");
				nextCardNumber = whot.getCardDescription(cardId).get("number");
				// Action in progress: only the player who laid the action card may follow it, so
				// this branch acts only when that player is the user.
				if(((currentCardNumber.equals("1")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("2")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("14")) && !currentCardType.equals("1")) || (whot.isCardNeedCard(currentCardId) && !currentCardType.equals("1")))
				{
					//PLAY CARD SAME AS ACTION CARD
					if(dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId))
					{
						if(currentCardType.equals("1"))
						{
							currentCardId = dbc.getStartCard(strActiveFunId ).get("cardId");
							currentCardShape = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shape");
							currentCardNumber = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number");
						}
						Toast.makeText(getActivity(), currentCardShape + "|" + currentCardNumber + " , " + nextCardShape + "|" + nextCardNumber, Toast.LENGTH_LONG).show();
						// Following an action card needs the same shape or number, and a need card
						// is always accepted. Example: a circle 2 on play accepts any circle or
						// any 2.
						if(nextCardShape.equals(currentCardShape) ||  nextCardNumber.equals(currentCardNumber) || whot.isCardNeedCard(nextCardId))
						{
							// Same one-move latch as the market handler: the counter must be null
							// or "0" before the play, and is set to "1" here.
							if(dbc.getCounter(strFunId, strActiveFunId).get("count") == null || dbc.getCounter(strFunId, strActiveFunId).get("count").equals("0"))
							{
								if(gF.isNetworkAvailable(getActivity()) || opponentId.equals("0") || !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
								{
									HashMap<String, String> queryValues = new HashMap<String, String>();
									queryValues.put("counterTypeId", strFunId);
									queryValues.put("count", "1");
									queryValues.put("activeFunId", strActiveFunId);
									dbc.addCounter(queryValues);
									pickCard(strCurrentUserId, cardId);
									// A shape card from the dialog is not in the hand list, so no
									// row is removed; position is -1 in that case.
									if(!isQuestionCardSelected)
									{
										playerCardSpaceContent.remove(position);
										playerCardSpaceAdapter.notifyDataSetChanged();
									}
									setReplayButtonVisibility();
								}else{
									Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
								}
								// Recording the play follows the same online, wifi and computer
								// split as a market draw.
								if(!opponentId.equals("0"))
								{
									if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
									{
										if(gF.isNetworkAvailable(getActivity()))
										{
											sendPlay(strCurrentUserId, cardId, "0");
										}else{
											Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
										}
									}else{
										try {
											sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
													dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "0", strFunId,
													strFunName);
											//SENDING PLAYS TO SERVER
											Message messagex = new Message();
											wService.sendMessageToServerFunWhot(dbc.getWifiMode().get("wifiModePlayerId").toString(),
													dbc.getWhotPlayers(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("playTurn"),
													dbc.getPlayersCardCount(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("count"),
													cardId, strFunId, messagex.getStanzaId(), strCurrentUserName, "","0", "1", gF.getCurrentDate(), strActiveFunId);
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(getActivity(), "Play Not Delivered To Opponent!" , Toast.LENGTH_LONG).show();

										}
									}
								}else{
									sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
											dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "0", strFunId,
											strFunName);
								}
							}else{
								Toast.makeText(getActivity(), "Sorry You Can Not Make More Than One Play" , Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(getActivity(), "Trying To Play The Wrong Card", Toast.LENGTH_SHORT).show();
						}
					}
				}else if(!dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId) && dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals(strCurrentUserId)){
					//PLAY CARD SAME AS NORMAL CARD
					currentCardId = dbc.getStartCard(strActiveFunId ).get("cardId");
					currentCardShape = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shape");
					currentCardNumber = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number");
					// Normal turn, matched against the card on play: same shape, same number, or
					// any need card. A need card with a chosen shape also accepts a card of that
					// shape. Example: with the need card for circle on play, any circle card is
					// accepted.
					if(nextCardShape.equals(currentCardShape) ||  nextCardNumber.equals(currentCardNumber) || (whot.isCardNeedCardShape(currentCardId) && (whot.getNeedCardShapeDescription(currentCardId).get("shape").equals(nextCardShape))) || (whot.isCardNeedCardShape(currentCardId) && whot.isCardNeedCard(nextCardId)) || whot.isCardNeedCard(nextCardId))
					{
						if(gF.isNetworkAvailable(getActivity()) || opponentId.equals("0") || !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
						{
							pickCard(strCurrentUserId, cardId);
							if(!isQuestionCardSelected)
							{
								playerCardSpaceContent.remove(position);
								playerCardSpaceAdapter.notifyDataSetChanged();
							}
							setReplayButtonVisibility();
						}else{
							Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
						}
						if(!opponentId.equals("0"))
						{
							if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
							{
								if(gF.isNetworkAvailable(getActivity()))
								{
									sendPlay(strCurrentUserId, cardId, "0");
								}else{
									Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!" , Toast.LENGTH_SHORT).show();
								}
							}else{
								try {
									sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
											dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "0", strFunId,
											strFunName);
									//SENDING PLAYS TO SERVER
									Message messagex = new Message();
									wService.sendMessageToServerFunWhot(dbc.getWifiMode().get("wifiModePlayerId").toString(),
											dbc.getWhotPlayers(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("playTurn"),
											dbc.getPlayersCardCount(dbc.getWifiMode().get("wifiModePlayerId").toString(), strActiveFunId).get("count"),
											cardId, strFunId, messagex.getStanzaId(), strCurrentUserName, "","0", "1", gF.getCurrentDate(), strActiveFunId);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(), "Play Not Delivered To Opponent!" , Toast.LENGTH_LONG).show();

								}
							}
						}else{
							sendPlay(strCurrentUserId, dbc.getWhotPlayers(strCurrentUserId, strActiveFunId).get("playTurn"),
									dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count"), cardId, "0", strFunId,
									strFunName);
						}
					}else{
						Toast.makeText(getActivity(), "Trying To Play The Wrong Card", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName , Toast.LENGTH_LONG).show();
				}
			}
			// Runs after every attempt, so laying a plain need card brings up the shape prompt at
			// once.
			showNeedCardDialog(dbc.getStartCard(strActiveFunId ).get("cardId"));
		} catch (Exception e) {

		}
	}

	/**
	 * The robot menu is used for computer games and the friend menu, which holds a chat item,
	 * otherwise. Menu item 0 is the one whose icon the receiver and the chat handler swap.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		this.menu = menu;
		if(!opponentId.equals("0"))
		{
			inflater.inflate(R.menu.game_friend, menu);
		}else{
			inflater.inflate(R.menu.game_robot, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
	/**
	 * Both menus offer home, information and quit; only the friend menu adds chat, and the home
	 * item clears the stack back to MainActivity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(opponentId.equals("0"))
		{
			switch(item.getItemId())
			{
			case android.R.id.home:
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("openFragment", "0");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				return true;
			case R.id.game_information_mnu_itm:
				Intent in5 = new Intent(getActivity(), WhotInformationActivity.class);
				getActivity().startActivity(in5);
				return true;
			case R.id.game_quit_mnu_itm:
				quit(strFunId, strFunName);
				return true;
			}
		}else{
			switch(item.getItemId())
			{
			case android.R.id.home:
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("openFragment", "0");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				return true;
			case R.id.game_chat_mnu_itm:
				// Opening chat puts back the plain icon on item 0, undoing the new-message icon
				// set by the chatMessage broadcast.
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_menu_item_black));
				Intent intent2 = new Intent(getActivity(), ChatActivity.class);
				intent2.putExtra("friendId", opponentId);
				intent2.putExtra("friendName", dbc.getOpponentProfileDetail().get("userName").toString());
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent2);
				return true;
			case R.id.game_information_mnu_itm:
				Intent in5 = new Intent(getActivity(), WhotInformationActivity.class);
				getActivity().startActivity(in5);
				return true;
			case R.id.game_quit_mnu_itm:
				quit(strFunId, strFunName);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Asks for confirmation before quitting; "Yes" ends the game as a quit through endFun with
	 * type "1".
	 */
	public void quit(String funId, String funName)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle("Attention!");
		alertDialog.setMessage("Are You Sure You Want to Quit?");
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				endFun(funId, "1");
			}
		});
		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}
	/**
	 * Shows the two report lines in a dialog so long text can be read in full.
	 */
	public void dashboardDisplayDialog()
	{
		View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.game_dashboard_display_prompt, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setView(promptsView);
		TextView tvReportCurrent = (TextView) promptsView.findViewById(R.id.report_current_player_prompt_tv);
		TextView tvReportNext = (TextView) promptsView.findViewById(R.id.report_next_player_prompt_tv);
		tvReportCurrent.setText(this.tvReportCurrent.getText().toString());
		tvReportNext.setText(this.tvReportNext.getText().toString());
		// The builder is made non-cancelable, but setCancelable and setCanceledOnTouchOutside on
		// the created dialog run later and win, so back and outside taps do close it.
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setCancelable(true);
		alertDialog.show();
	}
	public void setReplayButtonVisibility()
	{
	}
	/**
	 * Rebuilds the bar tiles with each tile's stored notification flag. The tile set must match
	 * the column count chosen in onCreateView and the ids handled by the grid click listener.
	 */
	public void populateBarList()
	{
		barListContent.clear();
		barListAdapter.notifyDataSetChanged();
		// The opponent profile tile appears only when games exist and wifi mode is on; every other
		// case shows Games and Me.
		if(!dbc.getFunCount().equals("0"))
		{
			if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
			{
				barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", (dbc.getFragmentNotification("1") ).get("notification"), true));
				barListContent.add(new BarListContent("2", "Opponent Profile", "icon_user_profile_black", (dbc.getFragmentNotification("2") ).get("notification"), false));
				barListContent.add(new BarListContent("3", "Me", "icon_me_black", (dbc.getFragmentNotification("3") ).get("notification"), false));
			}else{
				barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", (dbc.getFragmentNotification("1") ).get("notification"), true));
				barListContent.add(new BarListContent("3", "Me", "icon_me_black", (dbc.getFragmentNotification("3") ).get("notification"), false));
			}
		}else{
			barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", (dbc.getFragmentNotification("1") ).get("notification"), true));
			barListContent.add(new BarListContent("3", "Me", "icon_me_black", (dbc.getFragmentNotification("3") ).get("notification"), false));
		}
		barListAdapter.notifyDataSetChanged();
	}
	/**
	 * Handles app broadcasts while registered, which is from onResume to onPause. Work is moved to
	 * the UI thread, and any exception is swallowed so a malformed broadcast changes nothing.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, final Intent intent)
		{   
			getActivity().runOnUiThread(new Runnable() 
			{
				public void run()
				{
					try {
						Bundle bundle = intent.getExtras();
						if(bundle != null)
						{
							String contentType = bundle.getString("contentType");
							if(contentType != null)
							{
								if(contentType.equals("fun"))
								{
									String content = bundle.getString("body");
									// Every fun event first refreshes the bar tiles, whatever its
									// body.
									populateBarList();
									// Challenge events are not tied to this board and only update
									// the tappable game notification line.
									if(content.equals("initialize") || content.equals("challengeRequestSent") || content.equals("challengeRequestAccepted") || 
											content.equals("challengeRequestDeclined") || content.equals("challengeRequestCancelled"))
									{
										strGameNotificationFunId = bundle.getString("funId");
										strGameNotificationFunName =  bundle.getString("funName");
										strGameNotificationName = bundle.getString("body");
										strGameNotificationActiveFunId = bundle.getString("activeFunId");
										gF.getGameNotificationInstant
										(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
									}else if(content.equals("play")){
										playerId = bundle.getString("playerId");
										playerName = bundle.getString("playerName");
										playTurn = bundle.getString("playTurn");
										cardId = bundle.getString("cardId");
										market = bundle.getString("m");
										nextPlayerId = bundle.getString("nextPlayerId");
										nextPlayerName = bundle.getString("nextPlayerName");
										nextPlayTurn = bundle.getString("nextPlayTurn");
										playedCardInfo = bundle.getString("playedCardInfo");
										nextPlayer = bundle.getString("nextPlayer");
										String activeFunId = bundle.getString("activeFunId");
										// Events for another game become a tappable notification;
										// events for this game update the board.
										if(activeFunId.equals(strActiveFunId))
										{
											tvReportCurrent.setText(playedCardInfo);
											tvReportNext.setText(nextPlayer);
											populateBoard();
											// A market draw leaves the card on play unchanged, so
											// the image is redrawn only for laid cards.
											if(!market.equals("1"))
											{
												int id = getResources().getIdentifier("tech.valritra:drawable/" + cardId, null, null);
												ivCardOnPlay.setImageBitmap(GeneralFunctions.decodeSampledBitmapFromResource(getResources(), id, 20, 100, 2));
											}
											getPlayerCardAmount();
											// In computer games each play broadcast calls
											// computerPlay again, which acts only when it is the
											// computer's turn, so the game proceeds move by move.
											if(opponentId.equals("0"))
											{
												computerPlay();
											}
										}else{
											strGameNotificationFunId = bundle.getString("funId");
											strGameNotificationFunName =  gF.getFunName(strGameNotificationFunId);
											strGameNotificationName = bundle.getString("body");
											strGameNotificationActiveFunId = bundle.getString("activeFunId");
											gF.getGameNotificationInstant
											(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
										}
									}else if(content.equals("buzz")){
										String activeFunId = bundle.getString("activeFunId");
										if(activeFunId.equals(strActiveFunId))
										{
											String playerId = bundle.getString("playerId");
											String playerName = bundle.getString("playerName");
											Toast.makeText(getActivity(), playerName + " buzzed you" , Toast.LENGTH_SHORT).show();
										}else{
											strGameNotificationFunId = bundle.getString("funId");
											strGameNotificationFunName =  gF.getFunName(strGameNotificationFunId);
											strGameNotificationName = bundle.getString("body");
											strGameNotificationActiveFunId = bundle.getString("activeFunId");
											gF.getGameNotificationInstant
											(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
										}
									}else if(content.equals("quit") || content.equals("endGame")){
										// A quit or end from any player of this game shows a
										// dialog whose "Ok" deletes the game data and returns to
										// the games list.
										String messageDisplayInfo = "";
										if(content.equals("quit"))
										{
											messageDisplayInfo = " Quitted ";
										}else if(content.equals("endGame"))
										{
											messageDisplayInfo = " Ended ";
										}
										String activeFunId = bundle.getString("activeFunId");
										if(activeFunId.equals(strActiveFunId))
										{
											String playerId = bundle.getString("playerId");
											String playerName = bundle.getString("playerName");
											if(playerId.equals(strCurrentUserId))
											{
												playerName = "You";
											}
											AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
											alertDialog.setMessage(playerName + messageDisplayInfo + "Game!");
											alertDialog.setCancelable(false);
											alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) 
												{
													dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
													dbc.deleteAllFunDetailForWifiOpponent(true);
													dbc.insertCurrentFragment("1", "gamesFragment");
													Intent in = new Intent(getActivity(), MainActivity.class);
													in.putExtra("openFragment", "0");
													startActivity(in);
													dbc.deleteFragmentNotification(strFunId);
												}
											});
											alertDialog.show();
											// The wifi service is stopped as soon as the dialog
											// appears, before the user answers it.
											if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
											{
												gF.stopWifiService(getActivity());
											}
										}
									}else if(content.equals("lastCard")){
										String activeFunId = bundle.getString("activeFunId");
										if(activeFunId.equals(strActiveFunId))
										{
											String playerId = bundle.getString("playerId");
											String playerName = bundle.getString("playerName");
											populateBoard();
											if(playerId.equals(strCurrentUserId))	
											{
												Toast.makeText(getActivity(), "Your Last Card" , Toast.LENGTH_SHORT).show();
											}else{
												Toast.makeText(getActivity(), playerName + " Last Card" , Toast.LENGTH_SHORT).show();
											}
											if(opponentId.equals("0"))
											{
												computerPlay();
											}
										}
									}else if(content.equals("winner")){
										// funEnded is set for a winner event of any game, not only
										// this one.
										funEnded = true;
										String activeFunId = bundle.getString("activeFunId");
										if(activeFunId.equals(strActiveFunId))
										{
											String displayByName;
											String playerId = bundle.getString("playerId");
											String playerName = bundle.getString("playerName");
											// The dialog is built once per fragment instance;
											// isWinnerDisplayed is set after it is shown.
											if(!isWinnerDisplayed)
											{
												if(playerId.equals(strCurrentUserId))	
												{
													displayByName = "You Are";
												}else{
													displayByName = playerName + " Is";
												}
												String stakeInfo = "";
												String stakeOption = dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");
												if(!stakeOption.equals("0"))
												{
													if(stakeOption.equals("1"))
													{
														stakeInfo = " Gets " + stakeOption + " " + "Credit";
													}else{
														stakeInfo = " Gets " + stakeOption + " " + "Credits";
													}
												}
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
												alertDialog.setTitle("Winner!");
												alertDialog.setMessage(displayByName + " " + "The Winner!" + stakeInfo);
												String strNegativeButton = "End Game", strPositiveButton;
												// Only a device whose networkEndName is "server" can
												// start a rematch itself, so wifi or online games on
												// the other end get "Wait To Play Again" instead of
												// "Play Again".
												if(!dbc.getWifiMode().get("networkEndName").toString().equals("server") && 
														(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") || !opponentId.equals("0")))
												{
													strPositiveButton = "Wait To Play Again";
												}else{
													strPositiveButton = "Play Again";
												}
												alertDialog.setPositiveButton(strPositiveButton, new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which)
													{
														// Rematch by mode: a computer game clears its data
														// and reopens the challenge list; the server end
														// records an accepted challenge to the same opponent
														// and opens the sent list; every other case goes
														// back to MainActivity.
														if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && opponentId.equals("0"))
														{
															dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
															dbc.deleteAllFunDetailForWifiOpponent(true);
															try 
															{
																Intent in = new Intent(getActivity(), ChallengeListActivity.class);
																in.putExtra("funId", strFunId);
																in.putExtra("funName", strFunName);
																in.putExtra("startActivityForChallenge", "1");
																in.putExtra("userTypeId", "3");
																startActivity(in);

															} catch (Exception e) {

															}
														}else if(dbc.getWifiMode().get("networkEndName").toString().equals("server")){
															// The user's real id and name are restored before
															// the challenge record is written, since in wifi
															// mode strCurrentUserId may hold the wifi player id.
															strCurrentUserId = userList.get("realUserId");
															strCurrentUserName = userList.get("userName");
															HashMap<String, String> queryValues = new HashMap<String, String>();
															queryValues.put("opponentId", opponentId);
															queryValues.put("opponentName", opponentName);
															queryValues.put("profileImageUrl", "");
															queryValues.put("userId", strCurrentUserId);
															queryValues.put("funId", strFunId);
															queryValues.put("stakeOption", "0");
															queryValues.put("createdAt", gF.getCurrentDate());
															queryValues.put("activeFunId", "**********");
															dbc.addChallengeRequestSent(queryValues);
															dbc.setChallengeRequestSentAccepted(opponentId, strFunId, "**********");
															Intent intent1 = new Intent(getActivity(), ChallengeRequestSentListActivity.class);
															intent1.putExtra("funId", strFunId);
															intent1.putExtra("funName", strFunName);
															intent1.putExtra("funModeId", "1");
															intent1.putExtra("playAgain", "1");
															intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
															startActivity(intent1);
														}else{
															Intent intent = new Intent(getActivity(), MainActivity.class);
															intent.putExtra("openFragment", "0");
															intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															getActivity().startActivity(intent);
														}
													}
												});
												alertDialog.setNegativeButton(strNegativeButton, new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which)
													{
														String endFunTypeId;
														// Ending from the winner dialog uses type "2" in
														// wifi mode and "0" otherwise; with "0" endFun skips
														// the quit record.
														if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
														{
															endFunTypeId = "2";
														}else{
															endFunTypeId = "0";
														}
														endFun(strFunId, endFunTypeId);
													}
												});
												alertDialog.setCancelable(false);
												alertDialog.show();
												// Win sounds play only in computer games, "9" when
												// the user won and "10" otherwise, following the
												// same notificationAction codes as sendPlay.
												if(opponentId.equals("0"))
												{
													if(gF.notificationAction(strCurrentUserId) == null)
													{
														if(playerId.equals(strCurrentUserId))
														{
															gF.soundNotification(getActivity(), "9");
														}else{
															gF.soundNotification(getActivity(), "10");
														}
													}else if(gF.notificationAction(strCurrentUserId).equals("0")){
														if(playerId.equals(strCurrentUserId))
														{
															gF.soundNotification(getActivity(), "9");
														}else{
															gF.soundNotification(getActivity(), "10");
														}
													}else if(gF.notificationAction(strCurrentUserId).equals("1")){
														gF.vibrate("1", getActivity());
													}else if(gF.notificationAction(strCurrentUserId).equals("2")){
														if(playerId.equals(strCurrentUserId))
														{
															gF.soundNotification(getActivity(), "9");
														}else{
															gF.soundNotification(getActivity(), "10");
														}
														gF.vibrate("1", getActivity());
													}else if(gF.notificationAction(strCurrentUserId).equals("3")){
														
													}
												}
												isWinnerDisplayed = true;
											}
										}
									}else if(content.equals("penalty")){
										String activeFunId = bundle.getString("activeFunId");
										if(activeFunId.equals(strActiveFunId))
										{
											populateBoard();
											playerId = bundle.getString("playerId");
											playerName = bundle.getString("playerName");
											playTurn = bundle.getString("playTurn");
											cardId = bundle.getString("cardId");
											playedCardInfo = bundle.getString("playedCardInfo");
											nextPlayer = bundle.getString("nextPlayer");
											tvReportCurrent.setText(playedCardInfo);
											tvReportNext.setText(nextPlayer);
											// The penalty card is appended to the user's hand and
											// scrolled into view, since penalty broadcasts are
											// sent only for cards drawn by the user.
											playerCardSpaceContent.add(new PlayerCardSpaceContent(cardId));
											playerCardSpaceAdapter.notifyDataSetChanged();
											horizontalListView.setSelection(playerCardSpaceContent.size() - 1);
											getPlayerCardAmount();
											if(opponentId.equals("0"))
											{
												computerPlay();
											}
										}else{
											strGameNotificationFunId = bundle.getString("funId");
											strGameNotificationFunName =  gF.getFunName(strGameNotificationFunId);
											strGameNotificationName = bundle.getString("body");
											strGameNotificationActiveFunId = bundle.getString("activeFunId");
											gF.getGameNotificationInstant
											(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
										}
									}
								}else if(contentType.equals("fragmentNotification")){
									// Raises the badge on the visible tile whose bar_id matches
									// fragmentId. The child index q is used as the barListContent
									// position, and the two match while the grid starts at its
									// first tile.
									int r = gridView.getLastVisiblePosition();
									for(int q = 0; q  <= r; q ++)
									{
										View v = gridView.getChildAt(q);
										String funId = ((TextView)v.findViewById(R.id.bar_id)).getText().toString();
										String funName = ((TextView)v.findViewById(R.id.bar_name)).getText().toString();
										ImageView barCounterImageView = (ImageView)v.findViewById(R.id.bar_counter_iv);
										ImageView imageView = (ImageView)v.findViewById(R.id.bar_image);
										String barId = bundle.getString("fragmentId");
										String barName = bundle.getString("fragmentName");
										if(funId.trim().toString().equals(barId))
										{
											//UPDATE THE BARLIST CONTENT
											barListContent.get(q).setFragmentUpdate("1");
											barListAdapter.notifyDataSetChanged();
										}
									}
								}else if(contentType.equals("chatMessage")){
									String from = bundle.getString("from");
									String messageBody = bundle.getString("body");
									// Only messages from this game's opponent change the chat menu
									// icon.
									if(opponentId.trim().toString().equals(from))
									{
										//TOGGLE CHAT MENU ITEM TO DISPLAY NEW MESSAGE
										menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_notification_menu_item_black));
									}
								}else if(contentType.equals("chatMessageNotification")){
									String from = bundle.getString("from");
									String messageNotificationBody = bundle.getString("body");
									if(opponentId.trim().toString().equals(from))
									{
										// Typing and sketching states prefix the stored next
										// report; the "not" states put the stored text back as it
										// was.
										if(messageNotificationBody.equals("typing"))
										{
											tvReportNext.setText("Typing... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
										}else if(messageNotificationBody.equals("notTyping")){
											tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
										}else if(messageNotificationBody.equals("sketching")){
											tvReportNext.setText("Sketching... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
										}else if(messageNotificationBody.equals("notSketching")){
											tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
										}
									}
								}else if(contentType.equals("restartServiceNotification")){
									String serviceName = bundle.getString("serviceName");
									// Rebinds MessageService and re-registers this receiver, so
									// the fragment reattaches after the service restarts.
									if(mBound)
									{
										getActivity().unbindService(mConnection);
										mBound = false;
									}
									getActivity().unregisterReceiver(receiver);
									Intent intent1 = new Intent(getActivity(), MessageService.class);
									getActivity().bindService(intent1, mConnection, Context.BIND_AUTO_CREATE);
									getActivity().registerReceiver(receiver,  new IntentFilter(gF.INTENT_ACTION), GeneralFunctions.INTENT_PERMISSION, null);
								}
							}
						}

					} catch (Exception e) {

					}
				}
			}); 
		}
	};
	/**
	 * Keeps mService once MessageService is bound and sends an online presence message right away,
	 * since bindService in onResume returns before this runs and mBound is still false there.
	 */
	private ServiceConnection mConnection = new ServiceConnection() 
	{
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			mService = binder.getService();
			mBound = true;
			mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
		}
		public void onServiceDisconnected(ComponentName arg0) 
		{
			mBound = false;
		}
	};
	/**
	 * Holds wService once WifiService is bound; wifi moves and end messages need it.
	 */
	private ServiceConnection wConnection = new ServiceConnection() 
	{
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
			wService = binder.getService();
			wBound = true;
		}
		public void onServiceDisconnected(ComponentName arg0) 
		{
			wBound = false;
		}
	};
	/**
	 * Sends the user back to MainActivity when the game's startedAt is "0", then binds the service
	 * for the current mode, registers the receiver and redraws the board and hand. The rest of the
	 * method still runs after that startActivity call.
	 */
	@Override
	public void onResume() 
	{
		try {
			if(dbc.getFuns(strFunId, strActiveFunId).get("startedAt").equals("0"))
			{
				Intent in = new Intent(getActivity(), MainActivity.class);
				in.putExtra("openFragment", "0");
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(in);
			}
			// Only the service for the current mode is bound: WifiService for wifi games and
			// MessageService otherwise.
			if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
			{
				Intent intent = new Intent(getActivity(), WifiService.class);
				getActivity().bindService(intent, wConnection, Context.BIND_AUTO_CREATE);
			}else{
				Intent intent = new Intent(getActivity(), MessageService.class);
				getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			}
			getActivity().registerReceiver(receiver,  new IntentFilter(gF.INTENT_ACTION), GeneralFunctions.INTENT_PERMISSION, null);
			// Clears notification 6, the shared id of every game notification, now that the game
			// is on screen.
			notificationManager.cancel(6);
			dbc.deleteFragmentNotification("2");
			populateBarList();
			populateBoard();
			showNeedCardDialog(dbc.getStartCard(strActiveFunId ).get("cardId"));
			getPlayerCards(strCurrentUserId);
			setReplayButtonVisibility();
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
			TaskHelper.execute(setPresenceStatusTask, new String[] {null});
			String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
			// mService is usually unset at this point because binding completes later; the
			// connection callback sends the same online message once it does.
			if(mBound)
			{
				mService.setSendToServer(strMessageContent);
			}
			// Gives the computer a chance to move in case it was due while the screen was away.
			if(opponentId.equals("0"))
			{
				computerPlay();
			}
		} catch (Exception e) {

		}
		super.onResume();
	}
	/**
	 * Cancels any pending computer move, reports the user offline, unbinds both services and
	 * unregisters the receiver. Clearing isNeedCardDialogShown lets the shape prompt appear again
	 * on the next resume.
	 */
	@Override
	public void onPause() 
	{
		try {
			// Removing queued callbacks stops a delayed computer move from running while the
			// fragment is paused.
			computerPlayHandler.removeCallbacksAndMessages(null);
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
			TaskHelper.execute(setPresenceStatusTask, new String[] {null});
			dbc.deleteFragmentNotification("2");
			String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
			if(mBound)
			{
				mService.setSendToServer(strMessageContent);
			}
			gF.unbindService(getActivity(), mConnection);
			mBound = false;
			gF.unbindService(getActivity(), wConnection);
			wBound = false;
			getActivity().unregisterReceiver(receiver);
			if(this.isNeedCardDialogShown)
			{
				this.isNeedCardDialogShown = false;
			}
		} catch (Exception e) {

		}
		super.onPause();
	}

	/**
	 * Closes the game for good: records a quit when endFunTypeId is "1", tells a non-computer
	 * opponent, deletes all game data and restarts MainActivity on a fresh task.
	 */
	public void endFun(String funId, String endFunTypeId)
	{
		// A quit is recorded with result "2", apart from the "1" and "0" win and loss codes used
		// in sendPlay.
		if(endFunTypeId.equals("1"))
		{
			gF.addFunRecord(dbc.getFuns(strFunId, strActiveFunId).get("startedAt"), gF.getCurrentDate(), this.opponentId, this.opponentName, "2", strFunId);
		}
		if(!opponentId.equals("0"))
		{
			this.sendEndFun(funId, endFunTypeId);
		}
		dbc.deleteAllFunDetailForOpponent(opponentId, funId, strActiveFunId);
		dbc.deleteAllFunDetailForWifiOpponent(true);
		dbc.insertCurrentFragment("1", "gamesFragment");
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.putExtra("openFragment", "0");
		// NEW_TASK with CLEAR_TASK drops every activity above, so back navigation cannot return to
		// the deleted game.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		dbc.deleteFragmentNotification(funId);
	}
	/**
	 * Plays the computer seat's turn after a one-second delay. Unlike selectCard, its
	 * action-in-progress test leaves need cards out. Each branch cancels any pending move first,
	 * so at most one computer move waits in the handler.
	 */
	public void computerPlay()
	{
		nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
		nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
		nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
		currentCardId = dbc.getFuns(strFunId, strActiveFunId).get("currentCardId");
		currentCardType = dbc.getFuns(strFunId, strActiveFunId).get("currentCardType");
		currentCardShape = whot.getCardDescription(currentCardId).get("shape");
		currentCardNumber = whot.getCardDescription(currentCardId).get("number");
		// After an action card the computer moves only if it laid that card; otherwise it moves
		// when it is next and someone else is current.
		if(((currentCardNumber.equals("1")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("2")) && !currentCardType.equals("1")) || ((currentCardNumber.equals("14")) && !currentCardType.equals("1")))
		{
			//PLAY CARD SAME AS ACTION CARD
			if(dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals("0"))
			{
				Log.e("QUESTION", "+++++++++++++++++++++++++++++++++++++++++++++++++");
				if(currentCardType.equals("1"))
				{
					currentCardShape = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shape");
					currentCardNumber = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number");
				}
				computerPlayHandler.removeCallbacksAndMessages(null);
				computerPlayHandler.postDelayed(new Runnable()
				{
					public void run() 
					{
						// Asks dbc for a card held by player "0", passing the shape abbreviation
						// and number of the card on play; a result of "0" means none, so the
						// computer draws from the market instead.
						cardId = dbc.getPlayerCard_RAND("0", whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shapeAbbreviation"),
								whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number"), strActiveFunId).get("cardId");
						if(!cardId.equals("0"))
						{
							Log.e("QUESTION", "CARDID-A " + cardId);
							pickCard("0", cardId);
						}else{
							Log.e("QUESTION", "CARDID-B " + cardId);
							goMarket("0", dbc.goMarket("0", strActiveFunId).get("cardId"));
						}
					}
				}, 1000);
			}
		}else{
			//MARK CARD
			if(!dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals("0"))
			{
				// The delayed move reads nextPlayerId when it runs, a second later, which is why
				// this check is made at scheduling time.
				if(dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals("0")) 
				{
					Log.e("QUESTION", "--------------------------------------------------");
					if(currentCardType.equals("1"))
					{
						currentCardShape = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shape");
						currentCardNumber = whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number");
					}
					computerPlayHandler.removeCallbacksAndMessages(null);
					computerPlayHandler.postDelayed(new Runnable()
					{
						public void run() 
						{
							Log.e("QUESTION", "Where you " + nextPlayerId + " , " + nextPlayerName + " , " + whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shapeAbbreviation") + ", " + whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number"));
							cardId = dbc.getPlayerCard_RAND("0", whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("shapeAbbreviation"),
									whot.getCardDescription(dbc.getStartCard(strActiveFunId ).get("cardId")).get("number"), strActiveFunId).get("cardId");
							Log.e("QUESTION", "Where you " + nextPlayerId + " , " + nextPlayerName + " , " + cardId);
							if(!cardId.equals("0"))
							{
								Log.e("QUESTION", "CARDID-A " + cardId);
								pickCard(nextPlayerId, cardId);
							}else{
								Log.e("QUESTION", "CARDID-B " + cardId);
								goMarket(nextPlayerId, dbc.goMarket(nextPlayerId, strActiveFunId).get("cardId"));
							}
						}
					}, 1000);
				}
			}
		}
	}
	/**
	 * Redraws reports, counts and the card on play from the database. The card on play is the one
	 * returned by getStartCard, which the play checks in this class also match against.
	 */
	public void populateBoard()
	{
		tvReportCurrent.setText(dbc.getFuns(strFunId, strActiveFunId).get("currentReport"));
		tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
		getPlayerCardAmount();
		int id = getResources().getIdentifier("tech.valritra:drawable/" + dbc.getStartCard(strActiveFunId ).get("cardId").toString(), null, null);
		ivCardOnPlay.setImageBitmap(GeneralFunctions.decodeSampledBitmapFromResource(getResources(), id, 20, 100, 2));
	}

	/**
	 * Opens the shape prompt only when the card on play is a plain need card (an "ne" id without a
	 * shape suffix), the user is the current player with cards left, and no prompt is open.
	 */
	public void showNeedCardDialog(final String cardId)
	{
		// The five suffixes are the ones used as shape card ids in populateNeedCardShapes, so a
		// need card whose shape is already chosen never reopens the prompt.
		if(cardId.startsWith("ne") && !cardId.endsWith("_tr") && !cardId.endsWith("_sq") && !cardId.endsWith("_cr") && !cardId.endsWith("_ci") && !cardId.endsWith("_st") &&
				dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId) && 
				!dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count").equals("0") && !isNeedCardDialogShown)
		{

			needCardDialog();
			isNeedCardDialogShown = true;
		}

	}
	/**
	 * A Handler built with no arguments uses the Looper of the thread creating the fragment, so
	 * the delayed computer moves run on that thread.
	 */
	final Handler computerPlayHandler = new Handler();
	private Handler needCardHandler = new Handler();
	/**
	 * Repeats the shape prompt check a second after "Show Game", so the prompt returns while the
	 * choice is still pending.
	 */
	private Runnable needCardRunnable = new Runnable()        
	{
		public void run() 
		{ 
			showNeedCardDialog(dbc.getStartCard(strActiveFunId ).get("cardId"));
		}
	};
	/**
	 * Lists the five shape choices, numbered "1" to "5", with the same card ids the need card
	 * dialog plays.
	 */
	public void populateNeedCardShapes()
	{
		needCardShapesListContent.clear();
		needCardShapesListAdapter.notifyDataSetChanged();
		needCardShapesListContent.add(new NeedCardShapesListContent("1", "triangle", "ne_tr"));
		needCardShapesListContent.add(new NeedCardShapesListContent("2", "square", "ne_sq"));
		needCardShapesListContent.add(new NeedCardShapesListContent("3", "cross", "ne_cr"));
		needCardShapesListContent.add(new NeedCardShapesListContent("4", "circle", "ne_ci"));
		needCardShapesListContent.add(new NeedCardShapesListContent("5", "star", "ne_st"));
		needCardShapesListAdapter.notifyDataSetChanged();
	}
	/**
	 * Builds the shape prompt: tapping a shape stores its code and card id and highlights it, "OK"
	 * plays the chosen shape card through selectCard, and "Show Game" hides the prompt for a
	 * second.
	 */
	public void needCardDialog()
	{
		AlertDialog.Builder alertDialogBuilder;
		AlertDialog alertDialog;
		View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.need_card_shapes_prompt, null);
		alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setView(promptsView);
		final ImageView ivNeedTriangle = (ImageView) promptsView.findViewById(R.id.need_card_prompt_ne_tr_iv);
		final ImageView ivNeedSquare = (ImageView) promptsView.findViewById(R.id.need_card_prompt_ne_sq_iv);
		final ImageView ivNeedCross = (ImageView) promptsView.findViewById(R.id.need_card_prompt_ne_cr_iv);
		final ImageView ivNeedCircle = (ImageView) promptsView.findViewById(R.id.need_card_prompt_ne_ci_iv);
		final ImageView ivNeedStar = (ImageView) promptsView.findViewById(R.id.need_card_prompt_ne_st_iv);
		// Each shape listener highlights its own image and clears the other four, so exactly one
		// shape shows as chosen.
		ivNeedTriangle.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				shapeDescription = "tr";
				shapeCardName = "ne_tr";
				ivNeedTriangle.setBackgroundColor(Color.parseColor("#6BCB24"));
				ivNeedSquare.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCross.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCircle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedStar.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});
		ivNeedSquare.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				shapeDescription = "sq";
				shapeCardName = "ne_sq";
				ivNeedTriangle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedSquare.setBackgroundColor(Color.parseColor("#6BCB24"));
				ivNeedCross.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCircle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedStar.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});
		ivNeedCross.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				shapeDescription = "cr";
				shapeCardName = "ne_cr";
				ivNeedTriangle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedSquare.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCross.setBackgroundColor(Color.parseColor("#6BCB24"));
				ivNeedCircle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedStar.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});
		ivNeedCircle.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				shapeDescription = "ci";
				shapeCardName = "ne_ci";
				ivNeedTriangle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedSquare.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCross.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCircle.setBackgroundColor(Color.parseColor("#6BCB24"));
				ivNeedStar.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});
		ivNeedStar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				shapeDescription = "st";
				shapeCardName = "ne_st";
				ivNeedTriangle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedSquare.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCross.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedCircle.setBackgroundColor(Color.parseColor("#ffffff"));
				ivNeedStar.setBackgroundColor(Color.parseColor("#6BCB24"));
			}
		});
		alertDialogBuilder
		.setCancelable(false)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				// The guard is cleared first because showNeedCardDialog below refuses to open
				// while it is set.
				isNeedCardDialogShown = false;
				if(shapeCardName.equals("") && shapeDescription.equals(""))
				{
					showNeedCardDialog(dbc.getStartCard(strActiveFunId ).get("cardId"));
					Toast.makeText(getActivity(), "No Shape Selected", Toast.LENGTH_LONG).show();
				}else{
					// The shape card is played with position -1 and isQuestionCardSelected true,
					// so selectCard removes nothing from the hand list.
					selectCard(shapeCardName, -1, true);
				}
				// The choice is cleared so the next prompt starts with no shape selected.
				shapeCardName = "";
				shapeDescription = "";
			}
		});
		alertDialogBuilder
		.setCancelable(false)
		.setNegativeButton("Show Game",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.dismiss();
				isNeedCardDialogShown = false;
				// needCardRunnable calls showNeedCardDialog again after 1000 ms, and the prompt
				// reopens as long as the plain need card is still on play.
				needCardHandler.postDelayed(needCardRunnable, 1000);
				shapeCardName = "";
				shapeDescription = "";
			}
		});
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
