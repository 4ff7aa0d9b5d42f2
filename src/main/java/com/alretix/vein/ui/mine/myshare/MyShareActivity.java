/*
 * Lets the user share a requirement item, passed in the intent, in three ways: as a WeChat mini
 * program card sent to a chat, to QQ through ShareSDK, or to WeChat Moments through ShareSDK.
 * parseIntent reads the serialized entity from the extra "requirement" and copies its title,
 * description and id, plus the current user id, into fields that the share methods read. click
 * dispatches on the view id, and onCloseClick opens the detail screen for the same item and
 * finishes this one.
 */
package com.alretix.vein.ui.mine.myshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.mine.mypublish.WxMiniObjectEntity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.BitmapUtil;
import unnamed.ErrorLogger;

public class MyShareActivity extends BaseActivity implements NetStateChangeObserver {
    /**
     * These fields are filled only in parseIntent, which must run before any share method.
     */
    private String shareTitle;
    private String shareDescription;
    private String miniProgramId;
    private String userId;
    private WxMiniObjectEntity requirement;

    public void click(View view) {
        // wx sends a mini program card, qq shares to QQ, and wxm shares to Moments; other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.wx:
                shareMiniProgramToWechat();
                break;
            case R.id.qq:
                close2();
                break;
            case R.id.wxm:
                showNameEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseIntent(Intent data) {
        requirement = (WxMiniObjectEntity) getIntent().getSerializableExtra("requirement");
        WxMiniObjectEntity.WxMiniObjectBean wxMiniObject = requirement.getWxMiniObject();
        shareTitle = wxMiniObject.getTitle();
        shareDescription = wxMiniObject.getDescription();
        miniProgramId = wxMiniObject.getId();
        // The user id is read once from App's static field and is later embedded in the mini
        // program path.
        userId = App.userId;
    }

    private void showNameEmpty() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareDescription);
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.alretix.vein");
        sp.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_42394601_1519815258/96");
        sp.setShareType(4);
        Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        // The callbacks only log; failures are also passed to ErrorLogger, and nothing is shown to
        // the user here.
        weChatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform plat, int i, Throwable t) {
                Log.d("ShareSDK", "onError ---->  分享失败" + t.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + t.getMessage());
                String message = t.getMessage();
                ErrorLogger.log(t);
            }

            @Override
            public void onCancel(Platform plat, int i) {
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        weChatMoments.share(sp);
    }

    private String buildTransactionId(String type) {
        // Produces the type followed by the current milliseconds, for example "webpage1000" at
        // 1000 ms; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareMiniProgramToWechat() {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com";
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
        // With id "42" and userId "7" this yields "pages/index/index?id=42&userId=7"; a null value
        // is embedded as the text "null".
        miniProgramObject.path = "pages/index/index?id=" + miniProgramId + "&userId=" + userId;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        // The card's title and description are fixed strings, not the requirement's own title and
        // description.
        msg.title = "Brightleaf";                    // 小程序消息title
        msg.description = "Brightleaf小程序消息Desc";               // 小程序消息desc

        // The decoded drawable is scaled to 750×750 and the full-size bitmap is recycled before
        // the scaled one is encoded as PNG bytes for the thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_guide);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 750, 750, true);
        bmp.recycle();
        msg.thumbData = BitmapUtil.compressToPng(thumbBmp, true);// 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void close2() {
        Platform.ShareParams sp = new Platform.ShareParams();
        String shareTitle = this.shareTitle;
        sp.setTitle(shareTitle);
        // Only the text falls back, to the app name, when the description is null; the title is
        // passed through as is.
        String shareText = (shareDescription == null) ? this.getString(R.string.app_name) : shareDescription;
        sp.setText(shareText);
        sp.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_42394601_1519815258/96");
        // setTitleUrl is the link that opens when the QQ share is tapped.
        sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.alretix.vein");//点击QQ后的链接
        Platform wqChat = ShareSDK.getPlatform(QQ.NAME);
        wqChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform plat, int i, Throwable t) {
                Log.d("ShareSDK", "onError ---->  分享失败" + t.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + t.getMessage());
                String message = t.getMessage();
                ErrorLogger.log(t);
            }

            @Override
            public void onCancel(Platform plat, int i) {
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        wqChat.share(sp);
    }

    public void onCloseClick(View v) {
        // Finishing after starting the detail screen means Back does not return to this share
        // screen.
        Intent intent = NeedDetailActivity.newIntent(this, requirement.getWxMiniObject().getId());
        startActivity(intent);
        finish();
    }

    public static Intent newIntent(Context packageContext, String keyName, WxMiniObjectEntity requirement) {
        Intent intent = new Intent(packageContext, MyShareActivity.class);
        intent.putExtra(keyName, requirement);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_share;
    }
}
