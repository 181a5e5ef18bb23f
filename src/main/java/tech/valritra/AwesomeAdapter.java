/*
 * Builds the rows of a chat conversation list, one per Message. Each message text is checked
 * against five tag-wrapped JSON formats (credit share, media, echo, game, gallery), and a match is
 * rendered as HTML with an inline drawable icon or as a media frame; any other text is shown
 * plainly with links made tappable. Tagged content is rendered only when its arenaCode equals
 * gF.arenaCode. Row views are recycled through a ViewHolder kept in the view's tag. Taps on the
 * text, the media or the download button are reported through customButtonListener with values 1,
 * 2 and 3, and only after setCustomButtonListener has supplied a listener.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import info.briletia.emoji.EmojiManager;

import java.util.ArrayList;

//Adapter for the chat conversation list items
public class AwesomeAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, to resolve the inline icon names in the HTML bodies and to reach the
	 * emoji manager.
	 */
	private Context mContext;
	/**
	 * Held by reference, not copied, so getCount and getItem always read the caller's current
	 * list.
	 */
	private ArrayList<Message> mMessages;
	String URL8;
	/**
	 * Supplies the base URL that a chat image's mediaUrl is appended to when no local copy exists.
	 */
	HandlerUrlConnection huc;
	/**
	 * Provides the arenaCode every tagged message is compared against, plus JSON validation, local
	 * file lookup, remote image loading and linkifying.
	 */
	GeneralFunctions gF;
	DBController dbc;
	
	/**
	 * The message list must not be null, since getCount calls size on it directly.
	 */
	public AwesomeAdapter(Context c, ArrayList<Message> d) {
		mContext = c;
		mMessages = d;
		gF = new GeneralFunctions(c);
		huc = new HandlerUrlConnection();
		dbc = DBController.getInstance(c);
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the click callbacks identify rows by position instead.
		return 0;
	}

	/**
	 * Any exception inside the body is swallowed and whatever view exists at that point is
	 * returned, so a failure leaves a row partly filled rather than crashing the list.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Message message = (Message) getItem(position);
		ViewHolder holder;
		View view = convertView;
		
		try {
			// Rows are inflated only when there is no view to recycle. Reused views keep what their
			// last message left behind, except that the text view is made visible again below.
			if (convertView == null) {
				
				holder = new ViewHolder();
				
				view = LayoutInflater.from(mContext).inflate(
						R.layout.sms_row, parent, false);
				
				holder.chatMessageSent = (TextView) view
						.findViewById(R.id.chat_message_sent_tv);
				holder.chatMessage = (TextView) view
						.findViewById(R.id.chat_message_tv);
				holder.chatMedia = (ImageView) view
						.findViewById(R.id.chat_media_image_viewer_iv);
				holder.chatMediaDownload = (ImageView) view
						.findViewById(R.id.chat_media_download_iv);
				holder.chatMediaDownloadStatus = (ProgressBar) view
						.findViewById(R.id.chat_media_download_status_pb);
				holder.chatMessageDate = (TextView) view
						.findViewById(R.id.chat_message_date_tv);
				holder.chatMediaLayout = (FrameLayout) view
						.findViewById(R.id.chat_media_layout_rl);
				// The media frame starts hidden so that text rows show no empty frame; only a
				// matching chatMedia row makes it visible.
				holder.chatMediaLayout.setVisibility(View.GONE);
				holder.chatMediaDownloadStatus.setVisibility(View.GONE);
				
				// Storing the holder in the tag lets a recycled row skip the findViewById lookups.
				view.setTag(holder);
				
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Setting the message
			if (mMessages.get(position) != null) {
				//Show Or Hide The Media Download Progress Bar If The User Confirms The Download Of A Media
				if(message.isMediaDownloading()){
					// While a download runs, the spinner replaces the download button.
					holder.chatMediaDownloadStatus.setVisibility(View.VISIBLE);
					holder.chatMediaDownload.setVisibility(View.GONE);
				}else{holder.chatMediaDownloadStatus.setVisibility(View.GONE);}
				// Reset on every bind because the chatMedia branch hides the text view, and
				// recycled rows would otherwise stay hidden.
				holder.chatMessage.setVisibility(View.VISIBLE);
				// A parse error or a missing JSON field anywhere in these branches lands in the
				// catch below, which blanks the text.
				try{
					//Process The Chat Message Posted By The User
					if((message.getMessage().trim().toString().startsWith("<creditShared>") && 
							message.getMessage().trim().toString().endsWith("</creditShared>") &&
							gF.isJSONValid(message.getMessage().trim().toString().substring((("<creditShared>").length()),message.getMessage().trim().toString().length()-(("</creditShared>").length()))))){
						
						// The body between the tags, after trimming, is the JSON; for example
						// <creditShared>{"creditAmount":"5","arenaCode":"a"}</creditShared> yields
						// {"creditAmount":"5","arenaCode":"a"}.
						String messageContent = message.getMessage().trim().toString().substring((("<creditShared>").length()),message.getMessage().trim().toString().length()-(("</creditShared>").length()));
						JsonParser jP = new JsonParser();
						JsonObject jB = new JsonObject();
						jB = jP.parse(messageContent).getAsJsonObject();
						// getAsString reads a field's unescaped text, "\"5\"" giving 5.
						String creditAmount = jB.get("creditAmount").getAsString();
						// Gson's get returns null for an absent key, so each field read here must
						// exist or getAsString throws.
						String arenaCode = jB.get("arenaCode").getAsString();
						
						String displayBodyPart2 = "";
						// The singular is used only for the exact text "1"; "5" gives "Credits".
						if(creditAmount.equals("1")){
							displayBodyPart2 = "Credit";
						}else{
							displayBodyPart2 = "Credits";
						}
						// A message from another arena is shown as an empty text bubble.
						if(arenaCode.equals(gF.arenaCode)){
							// The amount is HTML-escaped so its content cannot add markup, and the
							// img src names a drawable resolved by the ImageGetter below.
							String displayBody = "<img src=\"icon_credit_black\"><b>Hi! I Shared "+TextUtils.htmlEncode(creditAmount)+" "+displayBodyPart2+" With You<b/>";
							holder.chatMessage.setText(Html.fromHtml(displayBody,
									new Html.ImageGetter() {
										public Drawable getDrawable(String source) {
											// Looks up the img src as a drawable resource name in
											// this app's package.
											int id = mContext.getResources().getIdentifier(
													source, "drawable",
													mContext.getPackageName());
											Drawable d = mContext.getResources().getDrawable(
													id);
											// Bounds are set to 50 by 50 pixels because Html only
											// draws an image drawable within the bounds it
											// carries.
											d.setBounds(0, 0, 50, 50);
											return d;
										}
									}, null));
						}else{
							holder.chatMessage.setText("");
						}
					}else if((message.getMessage().trim().toString().startsWith("<chatMedia>") && 
							message.getMessage().trim().toString().endsWith("</chatMedia>") &&
							gF.isJSONValid(message.getMessage().trim().toString().substring((("<chatMedia>").length()),message.getMessage().trim().toString().length()-(("</chatMedia>").length()))))){
						
						// Same unwrapping as above, for the chatMedia tags.
						String messageContent = message.getMessage().trim().toString().substring((("<chatMedia>").length()),message.getMessage().trim().toString().length()-(("</chatMedia>").length()));
						JsonParser jP = new JsonParser();
						JsonObject jB = new JsonObject();
						jB = jP.parse(messageContent).getAsJsonObject();
						
						// mediaUrl serves both as the key for the local file lookup and as the
						// suffix of the remote image URL.
						String mediaUrl = jB.get("mediaUrl").getAsString();
						String mediaTypeId = jB.get("mediaTypeId").getAsString();
					
							// The chatMedia click handler reads this row's media type and URL
							// from the view's tag.
							holder.chatMedia.setTag(R.id.chat_media_image_viewer_iv, new String[]{mediaTypeId, mediaUrl});
							
						String arenaCode = jB.get("arenaCode").getAsString();
						
						if(arenaCode.equals(gF.arenaCode)){
							// A media row shows the frame in place of the text bubble.
							holder.chatMediaLayout.setVisibility(View.VISIBLE);
							holder.chatMessage.setVisibility(View.GONE);
								// Type 1 is an image: a local copy is decoded from disk, otherwise
								// it is loaded remotely with no_image_2 as the placeholder.
								if(mediaTypeId.equals("1")){
									if(!gF.isFileExisting(mediaTypeId, mediaUrl,"3")){
										//Load the image asynchronously into the image view
										gF.Picasso(mContext, huc.getChatImageUrl()+mediaUrl, holder.chatMedia, R.drawable.no_image_2, R.drawable.no_image_2, 3, true);
									}else{
										// The file is decoded at its stored size into a Bitmap.
										Bitmap bmp = BitmapFactory.decodeFile(gF.getFile(mediaTypeId, mediaUrl,"3").getAbsolutePath());
										holder.chatMedia.setImageBitmap(bmp);
									}
								}else if(mediaTypeId.equals("2")){
									// Types 2, 3 and 4 show a fixed placeholder icon instead of
									// content.
									holder.chatMedia.setImageResource(R.drawable.no_audio_1);
								}else if(mediaTypeId.equals("3")){
									holder.chatMedia.setVisibility(View.VISIBLE);
									holder.chatMedia.setImageResource(R.drawable.no_video_1);
								}else if(mediaTypeId.equals("4")){
									holder.chatMedia.setImageResource(R.drawable.no_document_1);
								}
								//Show Or Hide The Media Download Button If The User Already Downloaded The File (If The File Already Exists)
								if(gF.isFileExisting(mediaTypeId, mediaUrl,"3")){
									// The download button is shown only while no local copy exists
									// for this media and no download is in progress.
									holder.chatMediaDownload.setVisibility(View.GONE);
								}else{
									// A download in progress keeps the button hidden so only the
									// spinner shows.
									holder.chatMediaDownload.setVisibility(message.isMediaDownloading() ? View.GONE : View.VISIBLE);
								}						
						}
					}else if((message.getMessage().trim().toString().startsWith("<echo>") && 
							message.getMessage().trim().toString().endsWith("</echo>") &&
							gF.isJSONValid(message.getMessage().trim().toString().substring((("<echo>").length()),message.getMessage().trim().toString().length()-(("</echo>").length()))))){
						
						// Same unwrapping, for the echo tags.
						String messageContent = message.getMessage().trim().toString().substring((("<echo>").length()),message.getMessage().trim().toString().length()-(("</echo>").length()));
						JsonParser jP = new JsonParser();
						JsonObject jB = new JsonObject();
						jB = jP.parse(messageContent).getAsJsonObject();
						
						// All five fields must be present even though only the title, category
						// name and arenaCode appear in the text.
						String echoId = jB.get("echoId").getAsString();
						String echoTitle = jB.get("echoTitle").getAsString();
						String echoCategoryId = jB.get("echoCategoryId").getAsString();
						String echoCategoryName = jB.get("echoCategoryName").getAsString();
						String arenaCode = jB.get("arenaCode").getAsString();
						
						if(arenaCode.equals(gF.arenaCode)){
							
							// The category name and title are escaped and shown underlined,
							// separated by a bar.
							String displayBody = "<img src=\"icon_bilocate_black\"><b>Hi! Check Out This Echo:<b/><br/>&nbsp;&nbsp;<u>"+TextUtils.htmlEncode(echoCategoryName)+" | "+TextUtils.htmlEncode(echoTitle)+"</u>";
							holder.chatMessage.setText(Html.fromHtml(displayBody,
									new Html.ImageGetter() {
										// Same icon lookup as in the credit branch, sized 50 by 50
										// pixels.
										public Drawable getDrawable(String source) {
											int id = mContext.getResources().getIdentifier(
													source, "drawable",
													mContext.getPackageName());
											Drawable d = mContext.getResources().getDrawable(
													id);
											d.setBounds(0, 0, 50, 50);
											return d;
										}
									}, null));
						}else{
							holder.chatMessage.setText("");
						}
					}else if((message.getMessage().trim().toString().startsWith("<game>") && 
							message.getMessage().trim().toString().endsWith("</game>") &&
							gF.isJSONValid(message.getMessage().trim().toString().substring((("<game>").length()),message.getMessage().trim().toString().length()-(("</game>").length()))))){
						
						// Same unwrapping, for the game tags.
						String messageContent = message.getMessage().trim().toString().substring((("<game>").length()),message.getMessage().trim().toString().length()-(("</game>").length()));
						JsonParser jP = new JsonParser();
						JsonObject jB = new JsonObject();
						jB = jP.parse(messageContent).getAsJsonObject();
						
						String funId = jB.get("funId").getAsString();
						String messageTypeId = jB.get("messageTypeId").getAsString();
						String arenaCode = jB.get("arenaCode").getAsString();
						String funName  = "";
						
						// Only funId 2, 4 and 5 map to a name; any other id leaves the name empty
						// inside the sentence.
						if(funId.equals("2")){
							funName = "Whot";
						}else if(funId.equals("4")){
							funName = "Snakes And Ladders";
						}else if(funId.equals("5")){
							funName = "Draught";
						}
						
						if(arenaCode.equals(gF.arenaCode)){
							String displayMessage = "";
							// Most types match exactly, but challengeRequestSent and initialize
							// match by prefix, so suffixes are allowed; an unknown type leaves
							// displayMessage empty and the text reads just "Hi!".
							if(messageTypeId.equals("challengeRequestCancelled")){
								displayMessage = funName+"' Challenge Request Is Cancelled";
							}else if(messageTypeId.startsWith("challengeRequestSent")){
								// The stake follows the first colon: "challengeRequestSent:50"
								// gives "50". Without a colon, index 1 does not exist and the
								// exception is caught below, which clears the row's text.
								String stakeOption = TextUtils.htmlEncode(messageTypeId.split(":", 2)[1]);
								// For "challengeRequestSent:50" the stake is "50", giving "Let's
								// Play '<name>' For 50:50 Stake".
								displayMessage = "Let's Play '"+funName+"' For "+stakeOption+":"+(stakeOption)+" Stake";
							}else if(messageTypeId.equals("challengeRequestAccepted")){
								displayMessage = "'"+funName+"' Challenge Request Is Accepted";
							}else if(messageTypeId.equals("challengeRequestDeclined")){
								displayMessage = "'"+funName+"' Challenge Request Is Declined";
							}else if(messageTypeId.equals("challengeRequestPend")){
								displayMessage = "'"+funName+"' Challenge Request Is Pending";							
							}else if(messageTypeId.startsWith("initialize")){
								displayMessage = "'"+funName+"' Challenge Has Started";
							}else if(messageTypeId.equals("quit")){
								displayMessage = "'"+funName+"' Challenge Is Quitted";
							}else if(messageTypeId.equals("winner")){
								displayMessage = "I Won You In The '"+funName+"' Challenge!";
							}
							
							// Every game notice shares the games icon and the bold "Hi!" greeting.
							String displayBody = "<img src=\"icon_games_black\"><b>Hi! "+displayMessage+"<b/>";
							holder.chatMessage.setText(Html.fromHtml(displayBody,
									new Html.ImageGetter() {
										public Drawable getDrawable(String source) {
											int id = mContext.getResources().getIdentifier(
													source, "drawable",
													mContext.getPackageName());
											Drawable d = mContext.getResources().getDrawable(
													id);
											d.setBounds(0, 0, 50, 50);
											return d;
										}
									}, null));
						}
					}else if((message.getMessage().trim().toString().startsWith("<gallery>") && 
							message.getMessage().trim().toString().endsWith("</gallery>") &&
							gF.isJSONValid(message.getMessage().trim().toString().substring((("<gallery>").length()),message.getMessage().trim().toString().length()-(("</gallery>").length()))))){
						
						// Same unwrapping, for the gallery tags.
						String messageContent = message.getMessage().trim().toString().substring((("<gallery>").length()),message.getMessage().trim().toString().length()-(("</gallery>").length()));
						JsonParser jP = new JsonParser();
						JsonObject jB = new JsonObject();
						jB = jP.parse(messageContent).getAsJsonObject();
						
						// userId and messageTypeId are not shown, but their presence is still
						// required by these reads.
						String userId = jB.get("userId").getAsString();
						String mediaTypeId = jB.get("mediaTypeId").getAsString();
						String mediaDescription = jB.get("mediaDescription").getAsString();
						String messageTypeId = jB.get("messageTypeId").getAsString();
						String arenaCode = jB.get("arenaCode").getAsString();
						
						if(arenaCode.equals(gF.arenaCode)){
							// Media types other than 1 to 3 give no icon, so the <img> tag is
							// left out.
							String mediaRelatedIcon = "";
							if(mediaTypeId.equals("1")){
								mediaRelatedIcon = "icon_image_black";
							}else if(mediaTypeId.equals("2")){
								mediaRelatedIcon = "icon_audio_black";
							}else if(mediaTypeId.equals("3")){
								mediaRelatedIcon = "icon_video_black";
							}
							// For mediaTypeId "4" the icon stays empty, so the body starts
							// directly with the bold greeting.
							String displayBody = (mediaRelatedIcon.equals("") ? "" : "<img src=\""+mediaRelatedIcon+"\">")+"<b>Hi! Check Out My New Media:<b/><br/>&nbsp;&nbsp;<u>"+TextUtils.htmlEncode(mediaDescription)+"</u>";
							holder.chatMessage.setText(Html.fromHtml(displayBody,
									new Html.ImageGetter() {
										public Drawable getDrawable(String source) {
											int id = mContext.getResources().getIdentifier(
													source, "drawable",
													mContext.getPackageName());
											Drawable d = mContext.getResources().getDrawable(
													id);
											d.setBounds(0, 0, 50, 50);
											return d;
										}
									}, null));
						}else{
							holder.chatMessage.setText("");
						}
					}else{
						// Plain messages are shown as they stand, with URLs and phone numbers
						// turned into links.
						holder.chatMessage.setVisibility(View.VISIBLE);
						holder.chatMessage.setText(message.getMessage());
						gF.Linkify(holder.chatMessage);//Show urls and mobile numbers in the text
					}
 				}catch(Exception e){e.printStackTrace(); holder.chatMessage.setText("");}
				//Show emoji in the messages
				try{
					// Emoji replacement works on the text view's editable buffer, and any failure
					// is ignored so the row still shows.
					EmojiManager.getInstance(mContext.getApplicationContext()).addEmoji(mContext, holder.chatMessage.getEditableText());
				}catch(Exception e){}
				try{
					// These settings make the text view read-only and transparent whatever state a
					// recycled row left behind.
					holder.chatMessage.setCursorVisible(false);
					holder.chatMessage.setKeyListener(null);
					holder.chatMessage.setBackgroundColor(Color.TRANSPARENT);
					holder.chatMessage.setTypeface(Typeface.DEFAULT);
					MovementMethod m = holder.chatMessage.getMovementMethod();
					// LinkMovementMethod is installed only once and only when links are clickable,
					// so links added by Linkify or Html respond to taps.
					if ((m == null) || !(m instanceof LinkMovementMethod)) {
					    if (holder.chatMessage.getLinksClickable()) {
						holder.chatMessage.setMovementMethod(LinkMovementMethod
							.getInstance());
					    }
					}					
				}catch(Exception e){}
				holder.chatMessageDate.setText(message.getChatDate());
				
				// Builds the sent line as the bold sent value followed by the date, both escaped;
				// String.valueOf turns a null into the text "null".
				String builder = ("<b>" + TextUtils.htmlEncode(String.valueOf(message.getChatMessageSent())) + "</b>  "	+ TextUtils.htmlEncode(String.valueOf(message.getChatDate()))); // This is how you bold just one section
				holder.chatMessageSent.setText(Html.fromHtml(builder), TextView.BufferType.SPANNABLE);
				
				
				// A blank sent value only makes the line visible; nothing here ever hides it.
				if(message.getChatMessageSent().toString().trim().equals("")){
					holder.chatMessageSent.setVisibility(View.VISIBLE);
				}
			}
			
			// The four views must sit in LinearLayouts, or these casts throw and the outer catch
			// ends the bind early.
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.chatMessage.getLayoutParams();
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.chatMessageDate.getLayoutParams();
			LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.chatMessageSent.getLayoutParams();
			LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) holder.chatMediaLayout.getLayoutParams();
			
			// Status messages get no bubble, align left and use the reddish text colour.
			if(message.isStatusMessage()){
				holder.chatMessage.setBackgroundDrawable(null);
				lp1.gravity = Gravity.LEFT;
				lp2.gravity = Gravity.LEFT;
				lp3.gravity = Gravity.LEFT;
				lp4.gravity = Gravity.LEFT;
				holder.chatMessage.setTextColor(Color.parseColor("#E3564C"));
			}else{
				// The user's own messages align right in the light brown bubble with black text;
				// all others align left in the left bubble with reddish text.
				if (message.isMine()) {
					holder.chatMessage.setBackgroundResource(R.drawable.chat_bubble_right_brown_light);
					holder.chatMediaLayout.setBackgroundResource(R.drawable.chat_bubble_right_brown_light);
					lp1.gravity = Gravity.RIGHT;
					lp2.gravity = Gravity.RIGHT;
					lp3.gravity = Gravity.RIGHT;
					lp4.gravity = Gravity.RIGHT;
					holder.chatMessage.setTextColor(Color.parseColor("#000000"));
				} else {
					holder.chatMessage.setBackgroundResource(R.drawable.chat_bubble_left);
					holder.chatMediaLayout.setBackgroundResource(R.drawable.chat_bubble_left);
					lp1.gravity = Gravity.LEFT;
					lp2.gravity = Gravity.LEFT;
					lp3.gravity = Gravity.LEFT;
					lp4.gravity = Gravity.LEFT;
					holder.chatMessage.setTextColor(Color.parseColor("#E3564C"));
				}
				// Reapplying the edited params makes the new gravity take effect on the next
				// layout pass.
				holder.chatMessage.setLayoutParams(lp1);
				holder.chatMessageDate.setLayoutParams(lp2);
				holder.chatMessageSent.setLayoutParams(lp3);
				holder.chatMediaLayout.setLayoutParams(lp4);
				
				// Padding values are raw pixels, not density-scaled.
				holder.chatMessage.setPadding(10, 10, 10, 10);
				holder.chatMessageDate.setPadding(0, 0, 0, 10);
				holder.chatMediaLayout.setPadding(10, 10, 10, 10);
			}
			// Final copies let the click listeners reach this row's view and holder.
			final View rowView = view;
			final ViewHolder rowHolder = holder;
			// Click value 1 means the text was tapped. The listener receives the row view.
			holder.chatMessage.setOnClickListener(new View.OnClickListener() {
		    	  @Override
		    	  public void onClick(View v) {
		    		  if(customListener != null) {
		    			  customListener.onButtonClickListener(rowView, position, 1);
		    		  }
		    	  }
		    });
			// Value 2 is reported only when the media tag is set and a local copy of the file
			// exists; tapping media that has not been downloaded does nothing.
			holder.chatMedia.setOnClickListener(new View.OnClickListener() {
		    	  @Override
		    	  public void onClick(View v) {
		    		  if(customListener != null) {
		    			  String[] media = (String[]) v.getTag(R.id.chat_media_image_viewer_iv);
		    			  if(media != null && gF.isFileExisting(media[0], media[1],"3")){//File Already Downloaded
		    				  customListener.onButtonClickListener(rowView, position, 2);
		    			  }
		    		  }
		    	  }
		    });
			// Value 3 starts a download. The spinner and button toggled here belong to the
			// holder of this row.
			holder.chatMediaDownload.setOnClickListener(new View.OnClickListener() {
		    	  @Override
		    	  public void onClick(View v) {
		    		  if(customListener != null) {
		    			  // The spinner is shown at once, before the listener runs; the next bind
		    			  // redraws it from message.isMediaDownloading().
		    			  rowHolder.chatMediaDownloadStatus.setVisibility(View.VISIBLE);
		    			  rowHolder.chatMediaDownload.setVisibility(View.GONE);
		    			  customListener.onButtonClickListener(rowView, position, 3);
		    		  }
		    	  }
		    });
			// Hides the media frame on every non-media row, which undoes the visibility a recycled
			// media row left behind.
			if(!(message.getMessage().trim().toString().startsWith("<chatMedia>") && 
					message.getMessage().trim().toString().endsWith("</chatMedia>") &&
					gF.isJSONValid(message.getMessage().trim().toString().substring((("<chatMedia>").length()),message.getMessage().trim().toString().length()-(("</chatMedia>").length()))))){
				holder.chatMediaLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
		return view;
	}

	/**
	 * Callback for row taps: value 1 is the text, 2 is downloaded media, 3 is a download request.
	 */
	public interface customButtonListener {
		  public void onButtonClickListener(View v,int position,int value);
	}
	/**
	 * Stays null until set; every click handler checks it and ignores taps while it is null.
	 */
	customButtonListener customListener;

	/**
	 * The handlers read this field when clicked, so a new listener applies to rows that are
	 * already bound.
	 */
	public void setCustomButtonListener(customButtonListener listener) {
			  this.customListener = listener;
	}

	// This Class Is used To Load The Adapter Items Quick From The ListView
	private static class ViewHolder {
		/**
		 * One holder per inflated row view, created on inflation and reused whenever that view is
		 * recycled.
		 */
		TextView chatMessage, chatMessageSent, chatMessageDate;
		FrameLayout chatMediaLayout;
		ImageView chatMedia, chatMediaDownload;
		ProgressBar chatMediaDownloadStatus;
	}
}
