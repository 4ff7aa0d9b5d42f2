/*
 * Sends share requests to WeChat and QQ from a given context. The mini-program path builds a
 * message with the WeChat open SDK, scales a bundled image into its thumbnail and sends it with a
 * time-based transaction id. The other three methods fill ShareSDK share parameters, attach a
 * listener that logs success, cancel and errors (errors also go to ErrorLogger), and start the
 * share on the chosen platform. No state is shared between the methods except the context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 分享
 */
public class ShareHelper {

    /**
     * Used by the WeChat API factory and for resource decoding; the ShareSDK methods do not use
     * it.
     */
    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * 分享小程序
     */
    public void shareToMiniProgram(String groupId){
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType=WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;	//正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID"; // 小程序原始id
        // The groupId argument and the signed-in App.userId are concatenated into the page's query
        // string as given.
        miniProgramObj.path = "pages/index/index?id="+groupId+"&userId="+ App.userId;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "DemoApp"; // 小程序消息title
        msg.description = "DemoApp小程序消息Desc"; // 小程序消息desc

        Bitmap  bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_guide); //小程序消息缩略图
        // The decoded resource is scaled to 750 by 750 and the source is then recycled, so bmp
        // must not be used after this point.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 750, 750, true);
        bmp.recycle();
        msg.thumbData = BitmapUtil.compressToPng(thumbBmp,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // buildTransaction appends the current time in milliseconds, so requests made in different
        // milliseconds get distinct ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    /**
     * 分享内容到微信朋友圈
     * @param shareContext 分享内容
     * @param shareTitle 分享标题
     */
    public void shareToWechatMoments(String shareContext,String shareTitle){
        // Unlike shareToWechat and shareToQQ, the first parameter here is the text and the second
        // the title.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareContext);
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
        sp.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_APP_ICON_ID/96");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform sina2 = ShareSDK.getPlatform(WechatMoments.NAME);
        //设置分享事件回调（注：回调放在不能保证在主线程调用，不可以在里面直接处理UI操作）
        sina2.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //如果分享成功，这里会接收到回调
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败的话，这里会接收到回调
                Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getMessage());
                throwable.getMessage();//分享失败原因
                // Besides the debug logs, the error goes to ErrorLogger; no caller is told about
                // the failure.
                ErrorLogger.log(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消分享的话，这里会接收到回调
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        // The listener is attached before share() so that every callback of this request reaches
        // it.
        sina2.share(sp);
    }

    /**
     * 分享内容到微信
     */
    public void shareToWechat(String shareTitle,String shareContext){
        // Same parameters as the moments share but sent to the Wechat platform, with the title
        // first and the text second.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareContext);
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
        sp.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_APP_ICON_ID/96");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform sina2 = ShareSDK.getPlatform(Wechat.NAME);
        //设置分享事件回调（注：回调放在不能保证在主线程调用，不可以在里面直接处理UI操作）
        sina2.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //如果分享成功，这里会接收到回调
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败的话，这里会接收到回调
                Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getMessage());
                throwable.getMessage();//分享失败原因
                ErrorLogger.log(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消分享的话，这里会接收到回调
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        sina2.share(sp);
    }

    private String  buildTransaction(String type) {
        // A null type gives just the millisecond timestamp; otherwise the type is prefixed, as in
        // "webpage" followed by the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享内容到QQ
     */
    public void shareToQQ(String shareTitle,String shareContext){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareContext);
        sp.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_APP_ICON_ID/96");
        // QQ gets a title url instead of setUrl and no share type, unlike the two WeChat methods.
        sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
        Platform sina2 = ShareSDK.getPlatform(QQ.NAME);
        //设置分享事件回调（注：回调放在不能保证在主线程调用，不可以在里面直接处理UI操作）
        sina2.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //如果分享成功，这里会接收到回调
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败的话，这里会接收到回调
                Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getMessage());
                throwable.getMessage();//分享失败原因
                ErrorLogger.log(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消分享的话，这里会接收到回调
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        // share() returns before the outcome is known; the result is seen only through the
        // listener's logs.
        sina2.share(sp);
    }
}
