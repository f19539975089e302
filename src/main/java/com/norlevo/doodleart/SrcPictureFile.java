package com.norlevo.doodleart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The source picture, kept as a PNG in an app-private file.
 */
public class SrcPictureFile {

	/**
	 * A mutable bitmap of the file, or null when the file is missing or not an image.
	 */
	public static Bitmap loadPrivateBitmapSync(Context aContext, String aFile){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		try (FileInputStream fis = aContext.openFileInput(aFile)) {
			return BitmapFactory.decodeStream(fis, null, options);
		} catch (IOException e) { return null; }
	}
}
