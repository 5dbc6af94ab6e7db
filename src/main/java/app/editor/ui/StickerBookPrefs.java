package app.editor.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class StickerBookPrefs {

	/**
	 * 	Clear the sticker book
	 */
	public static void clearStickerBook(Context context) {
		SharedPreferences.Editor editor;
		// Mode 0 is Context.MODE_PRIVATE; only "stickerbook" is removed and apply() writes to disk
		// asynchronously.
		editor = context.getSharedPreferences("StickerMaker", 0).edit();
		editor.remove("stickerbook");
		editor.apply();
	}
}
