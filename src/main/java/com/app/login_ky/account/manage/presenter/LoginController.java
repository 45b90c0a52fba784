/*
 * Sends the account requests of the login flow and reports back to an AccountDeleteView through
 * result codes. The agreement texts live in a static field shared by every instance. So
 * openAgreement asks the server only until one answer has arrived, and after that it reports
 * RESULT_AGREEMENT at once. getAgreement reads the same field for the pages that show the texts.
 * Successful logouts and failed logouts are both passed over without telling the view.
 */
package com.app.login_ky.account.manage.presenter;

import android.app.Activity;
import android.content.Context;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.account.callback.AccountDeleteView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Account state of the logged-in player: restores an account pending deletion (result 7), loads the
 * agreement texts before their page opens (result 9) and clears the login on the server. BaseAnchor
 * (silent login) and AccountLoginFragment (login page) share it.
 */
public class LoginController extends BasePresenter<AccountDeleteView> {
    public static final int RESULT_RESTORED = 7;
    public static final int RESULT_AGREEMENT = 9;

    /**
     * One Gson shared by all instances, used to turn the untyped data of the restore answer into a
     * DeleteInfo.
     */
    private static final Gson GSON = new Gson();
    /** Agreement texts as the server last sent them. */
    private static Agreement sAgreement;

    public LoginController(AccountDeleteView view) {
        super(view);
    }

    /** The agreement text of a type: 1 the user agreement, any other the privacy policy. */
    public static String getAgreement(int type) {
        // Before the texts have loaded it returns an empty string rather than null, so a page
        // opened too early shows no text.
        if (sAgreement == null) {
            return "";
        }
        return type == 1 ? sAgreement.user_agreement : sAgreement.privacy_agreement;
    }

    /**
     * The action goes to the server unchanged as type. The same tag serves delete and restore, and
     * every success of that tag reports RESULT_RESTORED.
     */
    public void handleAccount(Context context, String action) {
        Map<String, String> map = new HashMap<>();
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        if (info != null) {
            map.put("user_id", info.getUser_id());
            map.put("token", info.getToken());
        }
        map.put("type", action);
        getMvpView().showLoadingView();
        new AppCompatRepository().doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Dellete_Or_Restore, BaseApiResponse.class, this);
    }

    public void restoreAccount(Context context, String action) {
        handleAccount(context, action);
    }

    public void openAgreement(Activity activity) {
        // When the texts are already cached, the view is told at once and no request is made.
        if (sAgreement != null) {
            getMvpView().showResultCode(RESULT_AGREEMENT);
            return;
        }
        // No user fields are sent and no loading view is shown for this request.
        new AppCompatRepository().doPostRequestData(new HashMap<String, String>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_Xieyi, Agreement.class, this);
    }

    public void clearLogin() {
        Map<String, String> map = new HashMap<>();
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        // Without a logged-in user there is nothing to clear, so no request is sent.
        if (info == null) {
            return;
        }
        map.put("user_id", info.getUser_id());
        map.put("token", info.getToken());
        new AppCompatRepository().doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().dismissLoadView();
                // The data is written to a JSON tree and read back as DeleteInfo, which gives a
                // typed object whatever class getData returned. The view gets the info before the
                // result code.
                getMvpView().showDeleteInfo(RESULT_RESTORED, GSON.fromJson(GSON.toJsonTree(response.getData()), DeleteInfo.class));
                getMvpView().showResultCode(RESULT_RESTORED);
                break;
            case Http_Tag_Xieyi:
                // Caching the texts here makes every later openAgreement answer from memory.
                sAgreement = (Agreement) response.getData();
                getMvpView().showResultCode(RESULT_AGREEMENT);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> requestData, String msg) {
        // A failed logout is ignored: no loading view was shown for it and nothing is reported.
        if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut) {
            return;
        }
        getMvpView().dismissLoadView();
        getMvpView().loadDataFail(msg);
    }

    /** The agreement answer's data. */
    public static class Agreement extends BaseApiResponse<Agreement> {
        /**
         * The fields default to empty strings, so a field missing from the answer reads as empty.
         */
        public String user_agreement = "";
        public String privacy_agreement = "";
    }
}
