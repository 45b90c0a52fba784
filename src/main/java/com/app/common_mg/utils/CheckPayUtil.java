/*
 * Validates a pay request field by field in a fixed order and stops at the first missing field.
 * Only one error reaches the callback, even when several fields are missing.
 */
package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.commom_ky.global.KySdkResponse;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

/**
 * Checks the game's pay info before an order is built; a missing field is reported to the
 * callback with its KySdkResponse code.
 */
public class CheckPayUtil {

    /**
     * TextUtils.isEmpty treats null and "" as missing, but lets a blank " " pass. info must not be
     * null. Returns true only when every required field is present.
     */
    public static boolean checkPayInfo(KyPayInfo info, KyPayCallback callback) {
        String code = null;
        String msg = null;
        if (TextUtils.isEmpty(info.pay_id) || TextUtils.isEmpty(info.product_name)) {
            code = KySdkResponse.NO_PRODUCT_CODE;
            msg = KySdkResponse.NO_PRODUCT_MSG;
        } else if (TextUtils.isEmpty(info.role_id)) {
            code = KySdkResponse.NO_UID_CODE;
            msg = KySdkResponse.NO_UID_MSG;
        } else if (TextUtils.isEmpty(info.server_id)) {
            code = KySdkResponse.NO_SID_CODE;
            msg = KySdkResponse.NO_SID_MSG;
        } else if (TextUtils.isEmpty(info.app_order_id)) {
            code = KySdkResponse.NO_ORDER_ID_CODE;
            msg = KySdkResponse.NO_ORDER_ID_MSG;
        } else if (TextUtils.isEmpty(info.pay_amount)) {
            code = KySdkResponse.NO_PAY_RMB_CODE;
            msg = KySdkResponse.NO_PAY_RMB_MSG;
        } else if (TextUtils.isEmpty(info.notify_url)) {
            code = KySdkResponse.NO_NOTIFY_URL_CODE;
            msg = KySdkResponse.NO_NOTIFY_URL_MSG;
        }
        if (code == null) {
            return true;
        }
        // With a null callback the method still returns false, but nothing is reported.
        if (callback != null) {
            callback.onPayFailure(code, msg);
        }
        return false;
    }
}
