/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the launching intent to IWXAPI,
 * which calls onReq or onResp on this activity. A payment response opens OrderBuyDetailActivity
 * with the error code stored under key_payment_result. Every response, payment or not, finishes
 * this activity.
 */
package com.alretix.vein.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alretix.vein.ui.mine.order.buy.OrderBuyDetailActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the launching
        // one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG, "Wechat payment code: " + resp.errCode);

            Intent detail = new Intent(this, OrderBuyDetailActivity.class);
            // errCode is passed on unchanged; OrderBuyDetailActivity interprets it.
            detail.putExtra("key_payment_result", resp.errCode);
            startActivity(detail);
        }
        // Runs for every response type, so non-payment responses just close the activity.
        finish();
    }
}
