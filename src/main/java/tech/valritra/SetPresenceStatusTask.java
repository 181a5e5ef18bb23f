/*
 * Sends a user's presence status and last-seen value to setPresenceStatusRJ on a background
 * thread. Both constructors store the user and status ids and log by whether the status id is "1";
 * the first one turns realTimeUpdate off. doInBackground computes the last-seen value and, only
 * with realTimeUpdate on, posts it once per argument given to execute, returning the concatenated
 * bodies.
 */
package tech.valritra;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class SetPresenceStatusTask extends AsyncTask<String, String, String> {

	/**
	 * presenceStatusId must not be null, since equals is called on it here and in doInBackground
	 * when realTimeUpdate is true.
	 */
	public SetPresenceStatusTask(String presenceStatusId,String userId,Context context){
		this.context=context;
		// messageService is static, so each construction replaces the instance shared by all
		// tasks.
		messageService=new MessageService();
		gF=new GeneralFunctions(context);
		realTimeUpdate=false;
		this.userId=userId;
		this.presenceStatusId=presenceStatusId;
		if(presenceStatusId.equals("1")){
			Log.e("PRESENCEEEEEEEE","onResume");
		}else{
			Log.e("PRESENCEEEEEEEE","onPause");
		}
	}

	public SetPresenceStatusTask(String presenceStatusId,boolean realTimeUpdate,String userId,Context context){
		this.context=context;
		this.realTimeUpdate=realTimeUpdate;
		messageService=new MessageService();
		gF=new GeneralFunctions(context);
		this.userId=userId;
		this.presenceStatusId=presenceStatusId;
		if(presenceStatusId.equals("1")){
			Log.e("PRESENCEEEEEEEE","onResume");
		}else{
			Log.e("PRESENCEEEEEEEE","onPause");
		}
	}

	@Override
	protected String doInBackground(String... urls) {
		// Last-seen cases: realTimeUpdate false gives the current date; true with status "1" gives
		// "NOW"; true with any other status, such as "0", gives the current date.
		if(!realTimeUpdate)
			presenceStatus=gF.getCurrentDate();
		else{
			if(presenceStatusId.equals("1"))
				presenceStatus="NOW";
			else
				presenceStatus=gF.getCurrentDate();
		}
		String response = "";
		try{
			huc=new HandlerUrlConnection();
			// Without realTimeUpdate no request is made and the result is an empty string.
			if(realTimeUpdate){
				try {

					URL = huc.getRJServletUrl()+"setPresenceStatusRJ?userId="+URLEncoder.encode(String.valueOf(userId), "utf-8")+"&presenceStatusId="+URLEncoder.encode(String.valueOf(presenceStatusId), "utf-8")+"&lastSeenAt="+URLEncoder.encode(String.valueOf(presenceStatus), "utf-8");

				}catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try{

					for(String s1:urls)
					{
						DefaultHttpClient   httpclient = new DefaultHttpClient();
						// The finally blocks close the reader and shut down the client even if
						// execute or reading throws; that exception then reaches the catch below
						// and stops any remaining posts.
						try {
							HttpPost httppost = new HttpPost(URL);
							HttpResponse execute = httpclient.execute(httppost);
							InputStream content = execute.getEntity().getContent();

							BufferedReader buffer = new BufferedReader(
									new InputStreamReader(content));
							try {
								String s = "";
								while ((s = buffer.readLine()) != null) {
									response += s;
								}
							} finally {
								buffer.close();
							}
						} finally {
							httpclient.getConnectionManager().shutdown();
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		if(!realTimeUpdate){
			
		}
		
				
	}

	private boolean inForeground=true;
	private int resumed = 0;
	private int paused = 0;
	private boolean realTimeUpdate=false;
	HandlerUrlConnection huc;
	static MessageService messageService;
	Context context;
	GeneralFunctions gF;
	String userId,presenceStatusId,presenceStatus;
	String URL;

	String currentDate;
	String currentYear;
	String currentMonth;
	String currentDay;
	String currentHour;
	String currentMinute;
	String currentSecond;
	DBController dbc;
}
