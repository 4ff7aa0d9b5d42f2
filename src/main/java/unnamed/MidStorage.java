/*
 * Template for persisting a MidInfo: save and load are final, and subclasses supply availability,
 * raw reads and raw writes. save ignores null and writes nothing when storage is unavailable. load
 * returns null when storage is unavailable or decrypt yields null, and otherwise parses the
 * decrypted text.
 */
package unnamed;

import android.content.Context;

/**
 * MID 的保存，字符串加密保存
 */
public abstract class MidStorage {
	protected Context context = null;

	protected MidStorage(Context context) {
		this.context = context;
	}

	public final void save(MidInfo midInfo) {
		if (midInfo == null) {
			return;
		}
		String info = midInfo.toString();
		if (isAvailable()) {
			writeMid(MidUtil.encrypt(info));
		}
	}

	protected abstract void writeMid(String mi);

	protected abstract boolean isAvailable();

	protected abstract String readMid();

	public final MidInfo load() {
		String info = null;
		if (isAvailable()) {
			info = MidUtil.decrypt(readMid());
		}
		if (info != null) {
			return MidInfo.fromJson(info);
		}
		return null;
	}

}
