/*
 * Keeps the encrypted MID string in the app's default SharedPreferences and always reports itself
 * available. Reads and writes use the same MidUtil.decrypt-derived key under the instance lock.
 * commit writes synchronously, and readMid returns null when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * 利用普通SharedPreferences进行保存 MID
 */

final class PrefsMidStorage extends MidStorage {

	public PrefsMidStorage(Context context) {
		super(context);
	}

	@Override
	protected final void writeMid(String mi) {

		synchronized (this) {
			Log.i("MID", "write mid to sharedPreferences");
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString(MidUtil.decrypt(""), mi);
			editor.commit();
		}
	}

	protected final boolean isAvailable() {
		return true;
	}

	protected final String readMid() {
		synchronized (this) {
			Log.i("MID", "read mid from sharedPreferences");
			String mi = PreferenceManager.getDefaultSharedPreferences(
					context).getString(MidUtil.decrypt(""), null);
			return mi;
		}

	}

}
