package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	/**
	 * 参数 @param bitmap bitmap
	 * 参数 @param isRecycle 是否释放掉bitmap
	 * 返回类型 byte[] PNG数据
	 */
	public static byte[] compressToPng(Bitmap bitmap, boolean isRecycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (isRecycle) {
			bitmap.recycle();
		}
		byte[] byteArray = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return byteArray;
	}
}
