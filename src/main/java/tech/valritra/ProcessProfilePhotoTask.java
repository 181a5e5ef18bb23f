/*
 * Uploads one image file as the user's profile photo in the background and returns it decoded.
 * doInBackground reports PROCESSING_LARGE, decodes the file, re-encodes it as JPEG and posts it
 * with the user id in a multipart request, then reads the first line of the response. The user id
 * comes from user info read in the constructor.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ProcessProfilePhotoTask extends AsyncTask<File, ProcessProfilePhotoTask.ProcessingState, Bitmap> {

	public static final String TAG = "ProcessProfilePhotoTask";
	HashMap<String, String> userList;
	HandlerUrlConnection huc;

	public ProcessProfilePhotoTask(Context context) {
		// User info is read here, on the creating thread, so doInBackground only looks the id up
		// in the map.
		DBController dbc = DBController.getInstance(context);
		userList         = dbc.getUserInfo("1");
	}

	@Override
	protected Bitmap doInBackground(File... params) {

		huc = new HandlerUrlConnection();
		// publishProgress takes varargs, so the single state is passed in a one-element array.
		ProcessingState progState[] = new ProcessingState[1];
		// This is thrown outside the try, so a wrong argument count is not turned into a null
		// result.
		if (params.length != 1)
			throw new IllegalArgumentException("We expect to process only one file");
		Bitmap result = null;
		try {
			progState[0] = ProcessingState.PROCESSING_LARGE;
			publishProgress(progState);
			// decodeStream returns null for data it cannot decode; the next line then throws, and
			// the task returns null.
			FileInputStream in = new FileInputStream(params[0]);
			try {
				result = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			int largeHeight = result.getHeight();
			int largeWidth = result.getWidth();
			int largeType = result.getDensity();
			
			Log.d(TAG, "large image processing " + largeHeight + "x" + largeWidth + "den=" + largeType + "type=");
			
			
			HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(huc.getUploadUserProfileImageUrl());

            MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
            
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail while turning any source format into JPEG bytes
            // for the part named uploaded.
            result.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            
            byte[] data = bos.toByteArray();

            entity.addPart("uploaded", new ByteArrayBody(data, "img.jpg"));
            entity.addPart("userId", new StringBody(userList.get("realUserId")));
            httpPost.setEntity(entity);
            try {
            HttpResponse response = httpClient.execute(httpPost, localContext);
            if (response.getStatusLine().getStatusCode() / 100 != 2)
            	throw new IOException("Upload failed: " + response.getStatusLine());
            BufferedReader reader = new BufferedReader(
            	new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            // Reading one line waits for the server's reply; the text is not used, so the result
            // depends only on whether an exception occurred.
            try {
            	reader.readLine();
            } finally {
            	reader.close();
            }
            } finally {
            	httpClient.getConnectionManager().shutdown();
            }
		}
		catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public enum ProcessingState {
		STARTING,
		PROCESSING_LARGE,
		FINISHED
	}


}
