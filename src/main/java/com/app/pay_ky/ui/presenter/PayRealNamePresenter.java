/*
 * Sends two POST requests for the logged-in user, an adult check for a product and a birthday
 * update, and routes both results to one PayAduitCallBack. The request tag tells the two callbacks
 * apart. A successful check passes the parsed PayRealNameAduit, a successful birthday update
 * passes null, and a failure of either reports code -1 with the error text. Results with any other
 * tag are ignored.
 */
package com.app.pay_ky.ui.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;

import java.util.HashMap;
import java.util.Map;

public class PayRealNamePresenter extends BasePresenter {

    /**
     * May be null, and every use below is guarded.
     */
    private PayAduitCallBack listener;

    public PayRealNamePresenter(PayAduitCallBack listener) {
        this.listener = listener;
    }


    public void judgmentAdult(String productId) {
        HashMap<String, String> hashedMap = new HashMap<>();
        // The user id comes from the current login, so a user must be logged in before this is
        // called.
        hashedMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        hashedMap.put("product_id", productId);
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        // Passing this makes the repository report the result back to loadDataFail or
        // onLoadDataSuccess under the Aduit tag.
        appCompatRepository.doPostRequestData(hashedMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Aduit, PayRealNameAduit.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int errorCode, Map requestData, String error) {
        // The base presenter's failure handling runs first.
        super.loadDataFail(tag, errorCode, requestData, error);
        switch (tag) {
            case Http_Tag_Sdk_Aduit:
            case Http_Tag_Sdk_Birthday:
                if (listener != null) {
                    // The server's errorCode is not forwarded, so the callback always receives -1.
                    listener.onPayFailure(-1, error);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_Sdk_Aduit:
                if (listener != null) {
                    // The cast holds because the request with this tag was made with
                    // PayRealNameAduit.class.
                    listener.onPaySuccess((PayRealNameAduit) response.getData());
                }
                break;
            case Http_Tag_Sdk_Birthday:
                if (listener != null) {
                    // Any response data from the birthday update is discarded, so callers get null
                    // here.
                    listener.onPaySuccess(null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The time is sent as given. PayRealDialog passes it in yyyy-MM-dd form.
     */
    public void setUserBirthday(String time) {
        HashMap<String, String> hashedMap = new HashMap<>();
        hashedMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        hashedMap.put("birthday", time);
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(hashedMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Birthday, BaseApiResponse.class, this);
    }
}
