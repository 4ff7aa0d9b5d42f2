/*
 * MID storage that counts as available only when MidUtil.hasPermission reports WRITE_SETTINGS.
 * Reads and writes go through the same call chain and the same key, under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 利用Settings.System进行保存 MID
 */
public final class SettingsMidStorage extends MidStorage {

	public SettingsMidStorage(Context context) {
		super(context);
	}

	@Override
	protected final void writeMid(String mid) {

		synchronized (this) {
			Log.i("MID", "write mid to Settings.System");
			com.tencent.wxop.stat.common.g.a(context).a(MidUtil.decrypt(""), mid);
		}
	}

	@Override
	protected final boolean isAvailable() {
		return MidUtil.hasPermission(context, "android.permission.WRITE_SETTINGS");
	}

	@Override
	protected final String readMid() {
		synchronized (this) {
			Log.i("MID", "read mid from Settings.System");
			String mid = com.tencent.wxop.stat.common.g.a(context).a(MidUtil.decrypt(""));
			return mid;
		}
	}


}
