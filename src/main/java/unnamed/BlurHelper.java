/*
 * Blurs a bitmap with the RenderScript intrinsic blur. The input is first scaled to the requested
 * size and copied into an output bitmap, and the blur then writes into that output. The single
 * instance lives in a nested holder class, and getInstance only caches that reference.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    private BlurHelper(){}

    private static BlurHelper instance;

    public static BlurHelper getInstance(){

        if(instance == null)
            instance = InstanceHolder.INSTANCE;
        return instance;
    }

    @TargetApi(17)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, int width, int height) {

        // Scaling happens before the blur, so the radius acts on pixels of the scaled image, not
        // the original.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);

        //bitmap: source  outputbitmap: output
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            scriptIntrinsicBlur.setRadius(radius);
        }
        scriptIntrinsicBlur.setInput(tmpIn);
        scriptIntrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The allocations, script and RenderScript context made here are released after the copy
        // back; the returned bitmap is the only object kept.
        tmpIn.destroy();
        tmpOut.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();

        return outputBitmap;
    }

    static class InstanceHolder{
        private static BlurHelper INSTANCE = new BlurHelper();
    }
}
