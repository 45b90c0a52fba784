/*
 * Builds and sends the payment-server requests for several stores (Google Play, ONE store,
 * Samsung, MyCard, Razer, Huawei, LD and web channels) and routes each HTTP result back to a
 * PayView. The init methods must run first, because most request builders read the resource id,
 * base URL and OrderPayInfo held in fields. Each builder fills a string map with order, role and
 * device data and then takes one of two paths chosen by CurrencyBean.py_sdk_server: when it is 1,
 * an unsigned POST tagged with a request tag; otherwise a GET or POST to mBaseUrl carrying an MD5
 * sign and an action name. Results arrive through onLoadDataSuccess or loadDataFail, keyed by the
 * same tag, and turn into view callbacks. An order-creation success stores the server's notify
 * URL, which later Samsung check and consume calls reuse.
 */
package com.app.pay_ky.ui.presenter;

import android.os.Build;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.entity.ProductInfo;
import com.app.pay_ky.ui.view.PayView;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that owns the per-purchase state shared by the order, check and consume calls; it
 * passes itself as the HTTP callback, so every request below ends in onLoadDataSuccess or
 * loadDataFail.
 */
public class PayPresenter extends BasePresenter<PayView> {

    /**
     * Resource id sent as "resource_id" by most builders; for Razer it is appended to the URL
     * query instead.
     */
    private String mResourceId;
    /**
     * Order data for the current purchase; nearly every builder and the Google consume path
     * dereference it, so initOrderInfo must run before them.
     */
    private OrderPayInfo mOrderPayInfo;
    /**
     * Notify URL returned by the last successful order creation; the Samsung check and legacy
     * Samsung consume calls send their requests to this URL.
     */
    private String notifyUrl;
    /**
     * Server base URL used by the legacy (non py_sdk_server) path for order creation, Google
     * notify and MyCard notify.
     */
    private String mBaseUrl;

    private static final String ONESTORE_CHECK_PAY_KEY = "YOUR_ONESTORE_CHECK_PAY_KEY";
    /**
     * Samsung key appended to the purchase id before MD5 hashing in both Samsung requests, for
     * example MD5("P9" + key) for purchase id "P9".
     */
    private static final String SAMSUNG_CHECK_PAY_KEY = "YOUR_SAMSUNG_CHECK_PAY_KEY";  //核对信息

    private static final String MYCARD_CHECK_PAY_KEY = "YOUR_MYCARD_CHECK_PAY_KEY";

    /**
     * Suffix of the MD5 input in doSendGooogle, placed after a "#" separator.
     */
    private static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";

    public PayPresenter(PayView mvpView) {
        super(mvpView);
    }

    /**
     * Stores the order the pay methods read; it is replaced in place, so a later call affects
     * every request built afterwards, including consume calls.
     */
    public void initOrderInfo(OrderPayInfo orderPayInfo) {
        this.mOrderPayInfo = orderPayInfo;
    }

    /**
     * Must be set before order creation; a null value is put into the map as is.
     */
    public void initResourceId(String resourceId) {
        this.mResourceId = resourceId;
    }

    /**
     * Used as the request host for the legacy path; the py_sdk_server path does not read it.
     */
    public void initBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }


    /**
     * 谷歌支付订单参数
     */
    public void doGooglePay() {
        // The map is built in one fixed order because the legacy branch signs it part way through;
        // keys added after the sign call are not in the map when it is signed.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        // The role name goes through SignUtils.handleRoleName with the map being built, and both
        // branches send it under different keys.
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        // py_sdk_server == 1 selects the unsigned POST keyed by tag; any other value selects the
        // signed legacy GET to mBaseUrl with the "googleplayvicky" action.
        if (CurrencyBean.py_sdk_server == 1) {
            // pay_type "1" marks Google in the "__af" tracking field; the same code goes to
            // doSendGooogle, doWebPayOrder and doRewardGooglePay.
            af_sdkParams(requestMap, "1");
            requestMap.put("user_id", mOrderPayInfo.getOpenuid());
            requestMap.put("channel", "google");
            requestMap.put("server_id", mOrderPayInfo.getServer_id());
            requestMap.put("role_id", mOrderPayInfo.getRole_id());
            requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
            // No loading view is shown here, yet the success and failure handlers for this tag
            // still call dismissLoadView.
            new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            // The "af" field is added before the sign so that it is part of the map passed to
            // getPaySignInfo.
            afParams(requestMap, "1");
            // getPaySignInfo receives the map as it stands at this point; callback_url and action
            // are put after it, so they are absent from the map at signing.
            requestMap.put("sign", MD5Utils.getPaySignInfo(requestMap));
            requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            requestMap.put("action", "googleplayvicky");
            new AppCompatRepository().doGetForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
        }

    }

    /**
     * Puts the tracking string under "__af" for the py_sdk_server path; only the first segment
     * (type, appsflyer_id, advertising_id) goes through UrlEncodeUtil.encode, and the remaining
     * "&key=value" pairs are appended unencoded. For pay_type "4" the string starts with the
     * encoded form of "type=4&appsflyer_id=&advertising_id=" plus the GAID.
     */
    public void af_sdkParams(HashMap<String, String> requestMap, String pay_type) {
        // itemid reads mOrderPayInfo, so this method also needs initOrderInfo to have run, even
        // when called from doSendToHuaWei.
        requestMap.put("__af", UrlEncodeUtil.encode("type=" + pay_type + "&appsflyer_id=" + "" + "&advertising_id=" +
                DeviceInfo.GAID) +
                "&channel=mgsdk&_res=" + SDKSetUtils.getScreenRatio() + "&_appver=" + SDKSetUtils.getAppVersion() +
                "&_mfr=" + Build.MANUFACTURER + "&_os=android&" +
                "_osver=" + Build.VERSION.RELEASE + "&_sdk=android&_sdkserver=" + "3.3.14" + "&terminal=android&_wifi=" + NetworkUtils.isWifiConnected(CommonPartyInit.mContext) +
                "&platform=android&itemid=" + mOrderPayInfo.getGoogle_pay_id() + "&bundle_name=" + SDKSetUtils.getAppName() + "&bundle_id=" + SDKSetUtils.getPackageName() + "&did=" + UserInfoOperateUtil.getAppEquip());


    }
    /**
     * Same string as af_sdkParams, but stored under the key "af" that the legacy path and Razer
     * use; keep the two in step when adding fields.
     */
    public void afParams(HashMap<String, String> requestMap, String pay_type) {
        requestMap.put("af", UrlEncodeUtil.encode("type=" + pay_type + "&appsflyer_id=" +
                "" + "&advertising_id=" + DeviceInfo.GAID) +
                "&channel=mgsdk&_res=" + SDKSetUtils.getScreenRatio() + "&_appver=" + SDKSetUtils.getAppVersion() +
                "&_mfr=" + Build.MANUFACTURER + "&_os=android&" +
                "_osver=" + Build.VERSION.RELEASE + "&_sdk=android&_sdkserver=" + "3.3.14" + "&terminal=android&_wifi=" + NetworkUtils.isWifiConnected(CommonPartyInit.mContext) +
                "&platform=android&itemid=" + mOrderPayInfo.getGoogle_pay_id() + "&bundle_name=" + SDKSetUtils.getAppName() + "&bundle_id=" + SDKSetUtils.getPackageName() + "&did=" + UserInfoOperateUtil.getAppEquip());


    }

    /**
     * Sends a finished Google purchase to the server under Htt_Tag_Send_Order with a loading view;
     * the developerPayload argument is not forwarded.
     */
    public void doSendToGooogle(String orderId, String purchaseData, String signature, String purchaseToken, String developerPayload) {
        getMvpView().showLoadingView();
        doSendGooogle(orderId, purchaseData, signature, purchaseToken, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order);
    }


    /**
     * Reports a Google gift purchase using the logged-in user and the saved game role rather than
     * mOrderPayInfo, so it does not depend on initOrderInfo; a null role bean would fail at the
     * first getter.
     */
    public void doSendGooogleGift(String purchaseData, String signature, String purchaseToken) {
        HashMap<String, String> requetMap = new HashMap<>();
        requetMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        GameRoleBean infoBean = UserInfoOperateUtil.getGameRoleInfo();
        requetMap.put("server_id", infoBean.getServerid());
        requetMap.put("server_name", infoBean.getServername());
        requetMap.put("role_id", infoBean.getRoleid());
        requetMap.put("role_name", SignUtils.handleRoleName(requetMap, infoBean.getRolename()));
        requetMap.put("purchase_data", purchaseData);
        requetMap.put("purchase_token", purchaseToken);
        requetMap.put("signature_data", signature);
        // The response type is BaseApiResponse, and the success handler has no case for this tag,
        // so a success produces no view callback.
        new AppCompatRepository().doPostRequestData(requetMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_SDK_Gift_Send, BaseApiResponse.class, this);
    }

    /**
     * Same request as doSendToGooogle but under Htt_Tag_Consume_Send_Order and without showing a
     * loading view; both tags share one success and one failure branch.
     */
    public void doConsumeSendToGooogle(String orderId, String purchaseData, String signature, String purchaseToken, String developerPayload) {
        doSendGooogle(orderId, purchaseData, signature, purchaseToken, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Consume_Send_Order);
    }

    /**
     * Asks the server whether a Samsung purchase was consumed; it needs notifyUrl from an earlier
     * successful order creation and reports "Get order faild" at once when that URL is null or
     * empty.
     */
    public void checkSamsungPayOrder(String purchaseId, String orderId) {
        if (notifyUrl == null || notifyUrl.isEmpty()) {
            getMvpView().onPayOrderFailure("Get order faild");
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        // "purchaseId" is sent on both paths; the py_sdk_server path adds "purchase_id" as well.
        requestMap.put("purchaseId", purchaseId);
        requestMap.put("order_id", orderId);
        if (CurrencyBean.py_sdk_server == 1) {
            requestMap.put("user_id", mOrderPayInfo.getOpenuid());
            requestMap.put("purchase_id", purchaseId);
            af_sdkParams(requestMap, "4");
            new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_SAMSUNG_Consume_Order, PayOrderInfo.class, this);
        } else {
            afParams(requestMap, "4");
            // Legacy sign is MD5 of the purchase id followed by the Samsung key; the order id is
            // not part of it.
            requestMap.put("sign", MD5Utils.MD5(purchaseId + SAMSUNG_CHECK_PAY_KEY));
            // Sent to notifyUrl under Htt_Tag_Check_Consume_Order, which the handlers treat like
            // the Samsung check: result code to the view, with 1 and 11002 mapped to 12 on
            // failure.
            new AppCompatRepository().doGetForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order, notifyUrl, AppCompatOperateBean.class, this);
        }


    }

    /**
     * samsung支付，结果返回去消耗掉订单
     *
     * @param purchaseId
     * @param orderId
     */
    public void doSendToSamsung(String purchaseId, String orderId) {
        // Unlike checkSamsungPayOrder there is no notifyUrl guard here, so the legacy branch uses
        // whatever notifyUrl holds.
        getMvpView().showLoadingView();
        HashMap<String, String> requetMap = new HashMap<>();
        requetMap.put("purchaseId", purchaseId);
        requetMap.put("order_id", orderId);
        if (CurrencyBean.py_sdk_server == 1) {
            requetMap.put("user_id", mOrderPayInfo.getOpenuid());
            requetMap.put("purchase_id", purchaseId);
            af_sdkParams(requetMap, "4");
            // On success this tag hands the returned PayOrderInfo to onPayConsumeSuccess;
            // loadDataFail has no case for it beyond the base handling.
            new AppCompatRepository().doPostRequestData(requetMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_SAMSUNG_Order, PayOrderInfo.class, this);
        } else {
            afParams(requetMap, "4");
            requetMap.put("sign", MD5Utils.MD5(purchaseId + SAMSUNG_CHECK_PAY_KEY));
            // Reuses Htt_Tag_Send_Order, so its result goes through the same branches as the
            // Google consume call, including the purchaseToken lookup on failure, which this map
            // does not carry.
            new AppCompatRepository().doGetForPay(requetMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order, notifyUrl, PayOrderInfo.class, this);
        }


    }

    /**
     * Sends under Htt_Tag_Consume_Order, a tag neither result handler below has a case for.
     */
    public void doCheckGooglePayOrder(String orderId, String purchaseData, String signature, String purchaseToken) {
        doSendGooogle(orderId, purchaseData, signature, purchaseToken, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Consume_Order);
    }

    /**
     * Shared body of the three Google send calls; only the tag differs, and the tag decides which
     * result branch runs.
     */
    private void doSendGooogle(String orderId, String purchaseData, String signature, String purchaseToken, HttpInterfaceConfig.HttpHelperTag httpHelperTag) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("order_id", orderId);
        requestMap.put("purchase_data", purchaseData);
        // The timestamp is set before the signature is built and is sent with it, so the server
        // can recompute the same hash.
        requestMap.put("timestamp", System.currentTimeMillis() + "");
        //构建签名信息
        String signDataInfo = requestMap.get("order_id") + requestMap.get("purchase_data") +
                requestMap.get("timestamp") + "#" + GOOGLE_CHECK_PAY_KEY;
        // Signature is MD5(order_id + purchase_data + timestamp + "#" + key); for order "A1", data
        // "P" and timestamp "123" the input is "A1P123#" followed by the Google key.
        requestMap.put("signature", MD5Utils.MD5(signDataInfo));
        requestMap.put("resource_id", mResourceId);
        requestMap.put("app_id", SDKSetUtils.getAppId());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        // Stored as "purchaseToken" so loadDataFail can read it back from requestData for
        // Send_Order failures.
        requestMap.put("purchaseToken", purchaseToken);
        requestMap.put("user_id", mOrderPayInfo.getOpenuid());
        requestMap.put("server_id", mOrderPayInfo.getServer_id());
        requestMap.put("role_id", mOrderPayInfo.getRole_id());
        requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));

        if (CurrencyBean.py_sdk_server == 1) {
            af_sdkParams(requestMap, "1");
            new AppCompatRepository().doPostRequestData(requestMap, httpHelperTag, PayOrderInfo.class, this);
        } else {
            afParams(requestMap, "1");
            // Legacy path posts to mBaseUrl with the notify action in the query string, not as a
            // map entry.
            new AppCompatRepository().doPostPay(requestMap, httpHelperTag, mBaseUrl + "?action=googleplaymgnotifyv2", PayOrderInfo.class, this);
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse response) {
        // An exception from a cast or a view callback stops handling of this response here and is
        // not passed on to the caller.
        try {
            switch (httpHelperTag) {
                // Both Google send tags and the legacy Samsung consume share this branch and pass
                // the returned order to onPayConsumeSuccess.
                case Htt_Tag_Send_Order:
                case Htt_Tag_Consume_Send_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo payOrderInfo = (PayOrderInfo) response.getData();
                    getMvpView().onPayConsumeSuccess(payOrderInfo);
                    break;
                case Htt_Tag_Send_SAMSUNG_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo payOrderSamsungInfo = (PayOrderInfo) response.getData();
                    getMvpView().onPayConsumeSuccess(payOrderSamsungInfo);
                    break;
                case Htt_Tag_Check_SAMSUNG_Consume_Order:
                    getMvpView().dismissLoadView();
                    // The check result is passed on as the raw response code with an empty token;
                    // the view decides what each code means.
                    getMvpView().onQueryUnConsumeOrderResult(response.getCode(), "");

                    break;
                // The two Huawei tags do not call dismissLoadView, matching doSendToHuaWei, which
                // shows no loading view.
                case Htt_Tag_SDK_HUAWEI_Send:
                    getMvpView().onQueryUnConsumeOrderResult(response.getCode(), "");
                    break;
                case Htt_Tag_Send_HW_Order:
                    getMvpView().onQueryUnConsumeOrderResult(response.getCode(), "");
                    break;
                case Htt_Tag_Check_Consume_Order:
                    getMvpView().dismissLoadView();
                    getMvpView().onQueryUnConsumeOrderResult(response.getCode(), "");
                    break;
                // Both order-creation tags, legacy and py_sdk_server, end here, whichever store
                // started them.
                case Http_Tag_Do_Get_Order:
                case Htt_Tag_Pay_Get_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo orderInfo = (PayOrderInfo) response.getData();
                    // Codes 0 and 4 count as success only when data is present; code 4 with an
                    // order succeeds, while code 0 with null data or code 2 with an order fails.
                    if (orderInfo == null || (response.getCode() != 4 && response.getCode() != 0)) {
                        getMvpView().onPayOrderFailure("Get order faild");
                        return;
                    }
                    // Saved before the view callback so that a Samsung check or consume started
                    // from onPayOrderSuccess already sees the new URL.
                    notifyUrl = orderInfo.getNotify_url();
                    getMvpView().onPayOrderSuccess(orderInfo);

                    break;
                case Http_Tag_GetProductInfo_Mycard:
                    getMvpView().dismissLoadView();
                    ProductInfo productInfo = (ProductInfo) response.getData();
                    // A null info object, a null list or an empty list all count as failure;
                    // otherwise the price is refreshed before the MyCard order is created.
                    if (productInfo != null && productInfo.getInfos() != null && productInfo.getInfos().size() > 0) {
                        updateOrderPayInfo(productInfo);
                        // doMyCardPayOrder shows the loading view again after it was just
                        // dismissed above, and its response then comes back through Pay_Get_Order
                        // or Do_Get_mycard_Order.
                        doMyCardPayOrder();
                    } else {
                        getMvpView().onPayOrderFailure("Get order faild");
                    }
                    break;
                case Http_Tag_Do_Get_mycard_Order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo payOrderMyCardInfo = (PayOrderInfo) response.getData();
                    // Unlike the generic order branch, only code 0 succeeds here, and a null data
                    // object is still passed to onPayOrderSuccess.
                    if (response.getCode() == 0) {
                        getMvpView().onPayOrderSuccess(payOrderMyCardInfo);
                    } else {
                        getMvpView().onPayOrderFailure("Get order faild");
                    }
                    break;
                case Http_Tag_Notify_Mycard:
                    getMvpView().onQueryUnConsumeOrderResult(response.getCode(), "");
                    break;
                case Http_Tag_Do_Get_Razer_order:
                    getMvpView().dismissLoadView();
                    PayOrderInfo payOrder = (PayOrderInfo) response.getData();
                    // Razer accepts only code 0; the response data goes to the view without a null
                    // check.
                    if (response.getCode() == 0) {
                        getMvpView().onPayOrderSuccess(payOrder);
                    } else {
                        getMvpView().onPayOrderFailure("Get order faild");
                    }
                    break;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag httpHelperTag, int errorCode, Map<String, String> requestData, String msg) {
        // The base class handles the failure first; the switch then adds view callbacks for the
        // tags listed, and tags not listed get no extra callback here.
        super.loadDataFail(httpHelperTag, errorCode, requestData, msg);
        switch (httpHelperTag) {

            case Http_Tag_Do_Get_Order:
            case Htt_Tag_Pay_Get_Order:
                getMvpView().dismissLoadView();
                getMvpView().onPayOrderFailure(msg);
                break;
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
                getMvpView().dismissLoadView();
                // Codes 1 and 11002 both become 12 and hand back the purchaseToken sent by
                // doSendGooogle, so the view can act on that purchase; for example 11002 leads to
                // (12, token), while 500 leads to (500, "").
                if (errorCode == 1 || errorCode == 11002) {
                    getMvpView().onQueryUnConsumeOrderResult(12, requestData.get("purchaseToken"));
                } else {
                    getMvpView().onQueryUnConsumeOrderResult(errorCode, "");
                }
                break;
            case Htt_Tag_Check_Consume_Order:
                getMvpView().dismissLoadView();
                // 1 和 11002 都按已消耗处理
                if (errorCode == 1 || errorCode == 11002) {
                    getMvpView().onQueryUnConsumeOrderResult(12, "");
                } else {
                    getMvpView().onQueryUnConsumeOrderResult(errorCode, "");
                }
                break;
            // Samsung check failures use the same mapping as the legacy check above: 1 or 11002
            // become 12, any other code is passed through with an empty token.
            case Htt_Tag_Check_SAMSUNG_Consume_Order:
                getMvpView().dismissLoadView();
                if (errorCode == 1 || errorCode == 11002) {
                    getMvpView().onQueryUnConsumeOrderResult(12, "");
                } else {
                    getMvpView().onQueryUnConsumeOrderResult(errorCode, "");
                }
                break;
            // Both MyCard order steps, product lookup and order creation, report the server
            // message as an order failure.
            case Http_Tag_GetProductInfo_Mycard:
            case Http_Tag_Do_Get_mycard_Order:
                getMvpView().dismissLoadView();
                getMvpView().onPayOrderFailure(msg);
                break;
        }
    }

    /**
     * onestore支付订单参数
     */
    public void doOneStorePay() {
        // Same fields as the Google order; only the pay_type code "3", the channel and the legacy
        // action differ.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        // The loading view is shown before sending, and either order tag dismisses it in both
        // result handlers.
        getMvpView().showLoadingView();
        if (CurrencyBean.py_sdk_server == 1) {
            af_sdkParams(requestMap, "3");
            requestMap.put("user_id", mOrderPayInfo.getOpenuid());
            requestMap.put("channel", "onestore");
            requestMap.put("server_id", mOrderPayInfo.getServer_id());
            requestMap.put("role_id", mOrderPayInfo.getRole_id());
            requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
            new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            afParams(requestMap, "3");
            // Signed after "af" and before callback_url and action, in the same order as
            // doGooglePay.
            requestMap.put("sign", MD5Utils.getPaySignInfo(requestMap));
            requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            requestMap.put("action", "onestoremg");
            new AppCompatRepository().doGetForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
        }

    }

    /**
     * samsung支付订单参数
     */
    public void doSamsungPay() {
        // Same field list as the other store orders; pay_type "4", channel "samsung" and action
        // "sumsungmg" mark the Samsung route.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        getMvpView().showLoadingView();

        if (CurrencyBean.py_sdk_server == 1) {
            // Samsung uses pay_type "4" here and in both later Samsung calls, so the tracking type
            // stays consistent across the whole purchase.
            af_sdkParams(requestMap, "4");
            requestMap.put("user_id", mOrderPayInfo.getOpenuid());
            requestMap.put("channel", "samsung");
            requestMap.put("server_id", mOrderPayInfo.getServer_id());
            requestMap.put("role_id", mOrderPayInfo.getRole_id());
            requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
            new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
        } else {
            afParams(requestMap, "4");
            // The returned order fills notifyUrl, which checkSamsungPayOrder and doSendToSamsung
            // then depend on.
            requestMap.put("sign", MD5Utils.getPaySignInfo(requestMap));
            requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            requestMap.put("action", "sumsungmg");
            new AppCompatRepository().doGetForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
        }


    }

    /**
     * mycard支付
     */
    public void doMyCardPayOrder() {
        // Runs directly or after getProductInfo has refreshed pay_amount via updateOrderPayInfo;
        // the amount read below is whatever mOrderPayInfo holds at this moment.
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        // Currency is fixed to TWD and app_extra2 is overwritten with "mycard", so the caller's
        // app_extra2 is not sent.
        requestMap.put("currency", "TWD");
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", "mycard");
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        if (CurrencyBean.py_sdk_server == 1) {
            // The py_sdk_server path sends empty pay_type and payment_type fields, while the
            // legacy path sets pay_type to "5".
            requestMap.put("pay_type", "");
            requestMap.put("payment_type", "");
            af_sdkParams(requestMap, "5");
            requestMap.put("user_id", mOrderPayInfo.getOpenuid());
            requestMap.put("channel", "mycard");
            requestMap.put("server_id", mOrderPayInfo.getServer_id());
            requestMap.put("role_id", mOrderPayInfo.getRole_id());
            requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
            new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);

        } else {
            // pay_type is put before the sign call so that it is part of the map being signed.
            requestMap.put("pay_type", "5");
            afParams(requestMap, "5");
            requestMap.put("sign", MD5Utils.getPaySignInfo(requestMap));
            requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
            requestMap.put("action", "mycardmgmobile");
            // Uses its own tag, whose success branch accepts only code 0 and does not set
            // notifyUrl.
            new AppCompatRepository().doGetForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_mycard_Order, mBaseUrl, PayOrderInfo.class, this);
        }

    }

    /**
     * Always takes the py_sdk_server style POST whatever py_sdk_server holds; the channel is the
     * caller's string and the tracking type is always "1". No loading view is shown here.
     */
    public void doWebPayOrder(String httpType) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        // Only the "__af" field is added and no sign is computed, as with the other py_sdk_server
        // requests.
        af_sdkParams(requestMap, "1");
        requestMap.put("user_id", mOrderPayInfo.getOpenuid());
        requestMap.put("channel", httpType);
        requestMap.put("server_id", mOrderPayInfo.getServer_id());
        requestMap.put("role_id", mOrderPayInfo.getRole_id());
        requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }


    /**
     * razer pay订单参数请求
     */
    public void doRazerOrder() {
        // Always takes a signed route of its own: "af" tracking with type "6", a Razer-specific
        // sign, and a POST to the URL built for the Razer tag.
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        // The open uid is sent as "wp_uid" instead of "openuid", and the map has no "resource_id"
        // key.
        requestMap.put("wp_uid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        // Currency comes from CurrencyBean.KRW_TYPE, not from the order data.
        requestMap.put("currency", CurrencyBean.KRW_TYPE);
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        afParams(requestMap, "6");
        // getRazerSignInfo receives the map before callback_url is added.
        requestMap.put("sign", MD5Utils.getRazerSignInfo(requestMap));
        requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        // The resource id travels in the query string, for example a built URL followed by
        // "?resource_id=" and mResourceId.
        new AppCompatRepository().doPostForRazerPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Razer_order, HttpInterfaceConfig.getHttpApiUrlForPay(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Razer_order, mBaseUrl)
                + "?resource_id=" + mResourceId, PayOrderInfo.class, this);
    }

    /**
     * 奖励商品创建订单号，无产品列表请求
     */
    public void doRewardGooglePay(String goolePayId) {
        // Creates a gift order for the given Google product id instead of mOrderPayInfo's, marked
        // with flag "gift"; it always takes the legacy signed GET and shows no loading view.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", goolePayId);
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("flag", "gift");
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(requestMap, "1");
        // flag and the product id argument are in the map before signing, so they are part of the
        // map being signed.
        requestMap.put("sign", MD5Utils.getPaySignInfo(requestMap));
        requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        requestMap.put("action", "googleplayvicky");
        new AppCompatRepository().doGetForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * 华为支付订单参数
     */
    public void doHuaweiPay() {
        // Always takes the py_sdk_server style POST with tracking type "7" and channel "huawei".
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        // callback_url is put here before any tracking or role fields, unlike the legacy builders,
        // which add it after signing.
        requestMap.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        getMvpView().showLoadingView();
        af_sdkParams(requestMap, "7");
        requestMap.put("user_id", mOrderPayInfo.getOpenuid());
        requestMap.put("channel", "huawei");
        requestMap.put("server_id", mOrderPayInfo.getServer_id());
        requestMap.put("role_id", mOrderPayInfo.getRole_id());
        requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }

    /**
     * Same request as doHuaweiPay except the channel "ldplayer", and without callback_url; it
     * shares tracking type "7".
     */
    public void doLDPay() {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app_key", SDKSetUtils.getAppId());
        requestMap.put("resource_id", mResourceId);
        requestMap.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        requestMap.put("product_name", mOrderPayInfo.getProduct_name());
        requestMap.put("pay_rmb", mOrderPayInfo.getPay_amount());
        requestMap.put("app_callback_url", mOrderPayInfo.getNotify_url());
        requestMap.put("app_name", mOrderPayInfo.getApp_name());
        requestMap.put("app_user_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        requestMap.put("openuid", mOrderPayInfo.getOpenuid());
        requestMap.put("uid", mOrderPayInfo.getRole_id());
        requestMap.put("sid", mOrderPayInfo.getServer_id());
        requestMap.put("app_order_id", mOrderPayInfo.getApp_order_id());
        requestMap.put("imei", UserInfoOperateUtil.getAppEquip());
        requestMap.put("app_extra1", mOrderPayInfo.getApp_extra1());
        requestMap.put("app_extra2", mOrderPayInfo.getApp_extra2());
        requestMap.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        requestMap.put("device_type", "android");
        requestMap.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");

        getMvpView().showLoadingView();
        af_sdkParams(requestMap, "7");
        requestMap.put("user_id", mOrderPayInfo.getOpenuid());
        requestMap.put("channel", "ldplayer");
        requestMap.put("server_id", mOrderPayInfo.getServer_id());
        requestMap.put("role_id", mOrderPayInfo.getRole_id());
        requestMap.put("role_name", SignUtils.handleRoleName(requestMap, mOrderPayInfo.getRole_name()));
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Pay_Get_Order, PayOrderInfo.class, this);
    }

    /**
     * 华为支付结果发送到服务端
     */
    public void doSendToHuaWei(String orderId, String purchaseToken, String productId, String developerPayload) {
        // Reports a Huawei purchase with token, order id, payload and product id; only "__af" is
        // added, and the result code goes to onQueryUnConsumeOrderResult without touching the
        // loading view.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("purchase_token", purchaseToken);
        requestMap.put("order_id", orderId);
        requestMap.put("developer_payload", developerPayload);
        requestMap.put("product_id", productId);
        af_sdkParams(requestMap, "7");
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_SDK_HUAWEI_Send, PayOrderInfo.class, this);
    }

    /**
     * Fetches the MyCard product list with an empty parameter map; the success handler refreshes
     * the price and then creates the MyCard order.
     */
    public void getProductInfo() {
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        new AppCompatRepository().doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_GetProductInfo_Mycard, ProductInfo.class, this);
    }

    /**
     * Sends the MyCard result data; the py_sdk_server path uses the key "data", while the legacy
     * path uses "DATA" plus the action and posts to mBaseUrl.
     */
    public void doNotifyMyCard(String data, String orderId) {
        HashMap<String, String> requestMap = new HashMap<>();
        if (CurrencyBean.py_sdk_server == 1) {
            requestMap.put("order_id", orderId);
            requestMap.put("data", data);
            new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Notify_Mycard, PayOrderInfo.class, this);
        } else {
            requestMap.put("order_id", orderId);
            requestMap.put("DATA", data);
            requestMap.put("action", "mycardmgnotify");
            new AppCompatRepository().doPostForPay(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Notify_Mycard, mBaseUrl, AppCompatOperateBean.class, this);
        }

    }

    /**
     * Copies the price of the first product whose id equals google_pay_id into pay_amount; if no
     * id matches, the amount stays as it was. For products [A:30, B:150] and id "B", pay_amount
     * becomes 150. A null google_pay_id throws on equals.
     */
    private void updateOrderPayInfo(ProductInfo productInfo) {
        for (int i = 0; i < productInfo.getInfos().size(); i++) {
            if (mOrderPayInfo.google_pay_id.equals(productInfo.getInfos().get(i).getProduct_id())) {
                mOrderPayInfo.setPay_amount(productInfo.getInfos().get(i).getPrice());
                break;
            }
        }
    }

}
