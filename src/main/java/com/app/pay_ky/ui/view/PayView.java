package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView extends BaseView {

    void onPayOrderSuccess(PayOrderInfo payOrderInfo);

    void onPayOrderFailure(String errorMsg);

    void onPayConsumeSuccess(PayOrderInfo payOrderInfo);

    /** requestCode 12: already delivered, consume the purchase whose token is given. */
    void onQueryUnConsumeOrderResult(int requestCode, String purchaseToken);
}
