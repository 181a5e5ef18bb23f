/*
 * Reports a user's credit change to the server on a background thread and, unless the reply is
 * "0", applies it locally through DBController.setCredit. The constructor keeps the amount,
 * timestamp, user id and operation, and builds a currentDate string from Calendar. doInBackground
 * sends one POST to setCreditRJ per argument given to execute and concatenates the reply bodies
 * for onPostExecute to check.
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
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class SetCreditTask extends AsyncTask<String, String, String> {

	public SetCreditTask(Context context,String creditAmount,String lastUpdatedAt,String userId,String operation){
		this.creditAmount=creditAmount;
		this.lastUpdatedAt=lastUpdatedAt;
		this.userId=userId;
		this.operation = operation;
		dbc = DBController.getInstance(context);
		gF=new GeneralFunctions(context);

		// Parts are not zero-padded and Calendar.MONTH is zero-based, hence the +1: hour 9, minute
		// 5, second 3, day 7 and month index 2 give "9:5:3 7/3/" followed by the year.
		Calendar c=Calendar.getInstance();
		currentYear=String.valueOf(c.get(Calendar.YEAR));
		currentMonth=String.valueOf(c.get(Calendar.MONTH)+1);
		currentDay=String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		currentHour=String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		currentMinute=String.valueOf(c.get(Calendar.MINUTE));
		currentSecond=String.valueOf(c.get(Calendar.SECOND));

		//Format Date
		currentDate=currentHour+":"+currentMinute+":"+currentSecond+" "
				+currentDay+"/"
				+currentMonth+"/"
				+currentYear;
	}
	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		try{
			huc=new HandlerUrlConnection();
			Log.e("SET CREDIT", "SET CREDITTTTTTTTTTTTTTTTTTTTTTTTTTT");
			try {

				// The server gets gF.getCurrentDate() as lastUpdatedAt, while onPostExecute stores
				// the constructor's lastUpdatedAt locally.
				URL = huc.getRJServletUrl()+"setCreditRJ?creditAmount="+URLEncoder.encode(String.valueOf(creditAmount), "utf-8")+"&lastUpdatedAt="+URLEncoder.encode(String.valueOf(gF.getCurrentDate()), "utf-8")+"&userId="+URLEncoder.encode(String.valueOf(userId), "utf-8")+"&operation="+URLEncoder.encode(String.valueOf(operation), "utf-8");

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try{

				// The argument strings only set how many POSTs go out; with none, nothing is sent
				// and response stays empty.
				for(String s1:urls)
				{
					DefaultHttpClient   httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(URL);
					HttpResponse execute = httpclient.execute(httppost);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						response += s;
					}
					buffer.close();
					httpclient.getConnectionManager().shutdown();
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// Trimming lets a reply of " 0 " skip the local write, while an empty response, as after a
		// failed or skipped request, is not "0" and still triggers setCredit.
		if(!result.trim().equals("0")){
			dbc.setCredit(creditAmount, lastUpdatedAt, operation,userId);
		}
	}

	HandlerUrlConnection huc;
	String creditAmount;
	String lastUpdatedAt;
	String userId,presenceStatusId;
	String operation;
	String URL;
	String currentDate;
	String currentYear;
	String currentMonth;
	String currentDay;
	String currentHour;
	String currentMinute;
	String currentSecond;
	DBController dbc;
	GeneralFunctions gF;
}
