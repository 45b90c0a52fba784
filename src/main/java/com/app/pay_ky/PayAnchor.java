/*
 * Abstract base for a payment backend: subclasses must supply reward checking, payment and reward
 * delivery, while both Application lifecycle hooks default to doing nothing.
 */
package com.app.pay_ky;

import android.app.Application;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

public abstract class PayAnchor {
    public void initOnCreate(Application application) {
    }

    public void attach(Application application) {
    }

    public abstract void checkReward();

    public abstract void pay(OrderPayInfo payInfo, PayCallBack listener);

    public abstract void sendReward(OrderPayInfo payInfo,CheckCallBack listener);


}
