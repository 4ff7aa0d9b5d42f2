/*
 * Builds a WeChat Open SDK PayReq from the server's PaymentEntity and sends it through an IWXAPI
 * registered with the given app id. The value sendReq returns is not used.
 */
package unnamed;

import android.content.Context;

import com.alretix.vein.model.order.PaymentEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

    public static void pay(Context context, String appId, PaymentEntity paymentEntity) {
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(context, null);
        weChatApi.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = paymentEntity.getPartnerId();
        req.prepayId = paymentEntity.getPrepayId();
        // Fixed package value that WeChat app payment requests use.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = paymentEntity.getNoncestr();
        req.timeStamp = paymentEntity.getTimestamp();
        req.sign = paymentEntity.getSign();
        weChatApi.sendReq(req);
    }
}
