package com.norlevo.doodleart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * The drawn items, in drawing order. They are saved as one ArrayList of DoodleItem written with
 * ObjectOutputStream.writeObject to an app-private file.
 */
public class DoodleItemArray {

	private ArrayList<DoodleItem> mItems = new ArrayList<DoodleItem>();

	/**
	 * False when the file is missing or unreadable; the items are then left as they were.
	 */
	@SuppressWarnings("unchecked")
	public boolean loadItemsSync(String aFile, Context aContext){
		try (ObjectInputStream ois = new ObjectInputStream(aContext.openFileInput(aFile))) {
			mItems = (ArrayList<DoodleItem>) ois.readObject();
			return true;
		} catch (IOException | ClassNotFoundException | ClassCastException e) { return false; }
	}

	public int getCount() { return mItems.size(); }

	/**
	 * Draws the items from aFrom to aTo, both included, on aCanvas.
	 */
	public void drawItems(Canvas aCanvas, int aFrom, int aTo, Bitmap aBitmap){
		for (int i = aFrom; i <= aTo; i++) mItems.get(i).draw(aCanvas);
	}
}
