/*
 * Replays a saved drawing using the bitmap, canvas and item list inherited from UndoManager.
 * player_loadBackgroundAndItems must succeed first, because it creates the canvas that
 * player_drawItem draws onto; player_loadCurrentItem reads a stored index from a separate file.
 */
package com.norlevo.doodleart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class DoodlePlayer extends UndoManager {

	
	public DoodlePlayer(Context aContext, IUndoManagerListener aListener){		
		super(aContext, aListener);
	}
	
	public boolean player_loadBackgroundAndItems(){		
		clearBitmap();		
		mBitmap = SrcPictureFile.loadPrivateBitmapSync(mContext, "norlevo_src_img.dat");				
		// A missing background stops loading before the items are read.
		if (mBitmap==null)
			return false;

		mCanvas = new Canvas(mBitmap);

		return mItemArray.loadItemsSync("norlevo_undo.dat", mContext);		
	}
	
	public int player_loadCurrentItem(){
		try (FileInputStream fis = mContext.openFileInput("norlevo_undo_mngr.dat")) {
			// Reads one int from the start of the file. Any IOException, including a missing file,
			// gives -1; the file is closed either way.
			ObjectInputStream ois = new ObjectInputStream(fis);
			return ois.readInt();
		} catch (IOException e) { return -1; }
	}
	
	public int player_getItemCount() { return mItemArray.getCount(); } 	
	                                		
	public Bitmap player_getBitmap() { return mBitmap; }
	
	public void player_drawItem(int item) {
		// Passes the same index as both bounds of drawItems.
		mItemArray.drawItems(mCanvas, item, item, mBitmap);
	}
}
