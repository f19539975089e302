package com.norlevo.doodleart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Holds the picture being drawn, its canvas and the list of drawn items.
 */
public class UndoManager {

	public interface IUndoManagerListener {
	}

	protected Context mContext;
	protected Bitmap mBitmap;
	protected Canvas mCanvas;
	protected DoodleItemArray mItemArray = new DoodleItemArray();

	public UndoManager(Context aContext, IUndoManagerListener aListener){
		mContext = aContext;
	}

	/**
	 * Drops the picture. mCanvas is left as it is.
	 */
	public void clearBitmap(){
		mBitmap = null;
	}
}
