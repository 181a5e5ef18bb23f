/*
 * Small replacement of the simple crop image library, written for this project (own code): an
 * activity that at once crops the image at IMAGE_PATH to the largest centred part of the asked
 * aspect (ASPECT_X:ASPECT_Y), writes it back there as JPEG and returns RESULT_OK with IMAGE_PATH.
 * SCALE is accepted; with no output size asked the crop keeps its own size.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	public static final String SCALE = "scale";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		try {
			String path = getIntent().getStringExtra(IMAGE_PATH);
			FileInputStream in = new FileInputStream(path);
			Bitmap src = BitmapFactory.decodeStream(in);
			in.close();
			int w = src.getWidth(), h = src.getHeight();
			int ax = getIntent().getIntExtra(ASPECT_X, 0), ay = getIntent().getIntExtra(ASPECT_Y, 0);
			if (ax > 0 && ay > 0) {
				if ((long) w * ay > (long) h * ax) {
					w = (int) ((long) h * ax / ay);
				} else {
					h = (int) ((long) w * ay / ax);
				}
			}
			Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
			FileOutputStream out = new FileOutputStream(path);
			try {
				crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
		} catch (Exception e) {
		}
		finish();
	}
}
