package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK (WeChat and WeChat Pay are not rebuilt). The stand-in device has
 * WeChat, but a payment request is not sent and no payment is made: sendReq answers false. Only a
 * test's own {@link #setPaid} makes the stand-in pay; then, as WeChat does, it opens the app's
 * wxapi.WXPayEntryActivity, whose handleIntent delivers a successful payment response.
 */
public class WXAPIFactory {

    private static final String EXTRA_PAY_CODE = "wxapi_pay_errcode";
    private static final int TYPE_PAY = 5;

    private static boolean paid;

    /** For tests only: whether the stand-in completes WeChat payments. */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            return true;
        }

        public void unregisterApp() {
        }

        public boolean isWXAppInstalled() {
            return true;
        }

        public boolean isWXAppSupportAPI() {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !paid) {
                return false;
            }
            Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_PAY_CODE, 0);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_PAY_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return TYPE_PAY;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_PAY_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
