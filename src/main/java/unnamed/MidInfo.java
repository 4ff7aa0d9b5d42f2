/*
 * Device identity record: fromJson parses it from JSON with the short keys ui, mc, mid and ts, and
 * toString writes it back in the same shape. MidStorage encrypts that text.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机设备标识信息
 */
public final class MidInfo {

	/**
	 * 微信号或者QQ号
	 */
	String userId = null;
	/**
	 * 机器码
	 */
	String machineCode = null;

	/**
	 * Stays "0" whenever the parsed JSON has no mid value.
	 */
	String mid = "0";

	/**
	 * timestamp
	 */
	long timestamp = 0;

	/**
	 * Input that MidUtil.isValid rejects yields an all-default record. A JSONException is logged
	 * and the fields parsed before it are kept. Keys that are missing or null are skipped.
	 */
	static MidInfo fromJson(String mi) {
		MidInfo midinfo = new MidInfo();

		if (MidUtil.isValid(mi)) {
			try {
				JSONObject json = new JSONObject(mi);
				if (!json.isNull("ui"))
					midinfo.userId = json.getString("ui");
				if (!json.isNull("mc"))
					midinfo.machineCode = json.getString("mc");
				if (!json.isNull("mid"))
					midinfo.mid = json.getString("mid");
				if (!json.isNull("ts"))
					midinfo.timestamp = json.getLong("ts");
			} catch (JSONException e) {
				Log.w("MID", e);
			}
		}
		return midinfo;
	}

	private JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			MidUtil.putSafe(json, "ui", userId);
			MidUtil.putSafe(json, "mc", machineCode);
			MidUtil.putSafe(json, "mid", mid);
			json.put("ts", timestamp);
		} catch (JSONException e) {
			Log.w("MID", e);
		}
		return json;
	}

	public final String getMid() {
		return mid;
	}

	public final String toString() {
		return toJson().toString();
	}

}
