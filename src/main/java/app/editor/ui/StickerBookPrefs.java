package app.editor.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class StickerBookPrefs {

	/**
	 * 	Clear the sticker book
	 */
	public static void clearStickerBook(Context context) {
		SharedPreferences.Editor editor;
		// Only "stickerbook" is removed and apply() writes to disk
		// asynchronously.
		editor = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE).edit();
		editor.remove("stickerbook");
		editor.apply();
	}
}
