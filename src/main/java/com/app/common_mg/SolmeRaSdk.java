/*
 * Static entry point that a game calls to set up the SDK and to reach login, payment, sharing,
 * event and floating-ball features. initAdjust stores a consent state that init reads later. init
 * may run a consent dialog driven by the server before initSDK requests remote config. The shared
 * BaseAnchor is created only when that config succeeds, and most other entry points do nothing
 * while it is null. Payment runs from pay through an optional age audit and its dialogs to doPay,
 * then to the PayAnchor channel, and results are passed back to the game's callback.
 */
package com.app.common_mg;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.DanaClient;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.IsEUBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.CrashHandler;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyEUCallBack;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.login_ky.BaseAnchor;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.ui.PayRealDialog;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;
import com.solmera.pay.PayCenterActivity;
import com.solmera.pay.GooglePayChannel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * sdk接口入口类
 */
public class SolmeRaSdk {
	/**
	 * Created only after a remote config request succeeds, in initSDK or in login's fallback path,
	 * and null until then. Nearly every public method checks it and returns without doing anything
	 * while it is null.
	 */
	private static BaseAnchor mBaseAnchor;
	/**
	 * Pay channel, built lazily as a GooglePayChannel by whichever of attachBaseContext,
	 * setHwApplication, initSDK or login's fallback runs first. pay reports "Sdk has not init"
	 * while it is null.
	 */
	private static PayAnchor mPayAnchor;
	/**
	 * Holds the last upgrade dialog shown by isAccountUpgrade. Each qualifying call replaces it
	 * with a new dialog.
	 */
	static UpgradeDialog kyUpgradeActivityDialog;
	/**
	 * Milliseconds of the last foreground or background switch, shared by the listeners that
	 * sendDanaForeground adds. Each posted duration is therefore measured from the previous switch
	 * of either kind.
	 */
	private static long stayTimeStamp = 0;//上次前后台切换的时间戳
		/**
		 * Set by init before any async work and cleared in both config callbacks of initSDK. It
		 * stays true while the config request is pending and while init waits on the consent flow.
		 */
		private static boolean isInit = false;

	/**
	 * 发送热更新开始事件
	 */
	public static void sendHotUpdateStartEvent() {
		// Forwarded unchanged to SDKDanaClient; no SDK state is checked first.
		SDKDanaClient.hotStart();
	}

	/**
	 * [第三方调用]
	 * 发送热更新结束事件
	 */
	public static void sendHotUpdateEndEvent() {
		SDKDanaClient.hotEnd();
	}

	/**
	 * Returns a fixed string literal; nothing in this class reads it.
	 */
	public static String getSdkserver() {
		return "3.3.14";
	}

	/**
	 * [第三方调用]
	 * 获取设备的GAID
	 */
	public static String getUuid() {
		// Returns whatever DeviceInfo.GAID holds at call time. initAdjust, init and initSDK each
		// call NetworkUtils.initGPSAdid before doing anything else.
		return DeviceInfo.GAID;
	}

	/**
	 * 应用程序在绑定上下文的时候
	 * 初始化支付渠道
	 */
	public static void attachBaseContext(Application application) {
		// Lazy creation lets setHwApplication and initSDK reuse this same instance instead of
		// building another.
		if (mPayAnchor == null) {
			mPayAnchor = new GooglePayChannel();
		}
		mPayAnchor.attach(application);
	}

	/**
	 * Same lazy creation as attachBaseContext, but this calls initOnCreate on the shared channel.
	 * If attachBaseContext ran first, its instance is reused.
	 */
	public static void setHwApplication(Application application) {
		if (mPayAnchor == null) {
			mPayAnchor = new GooglePayChannel();
		}
		mPayAnchor.initOnCreate(application);
	}

	/**
	 * [第三方调用]
	 * Adjust初始化，并记录是否为EU用户
	 * @param application 上下文
	 */
	public static void initAdjust(Application application){
		NetworkUtils.initGPSAdid(application);
		// Fills the shared context only if nothing has set it yet; login's network check reads
		// CommonPartyInit.mContext.
		if (CommonPartyInit.mContext == null) {
			CommonPartyInit.mContext = application.getApplicationContext();
		}
		// 第一次进来存储是否为EU地区，和渠道，有渠道则非EU
		if (UserInfoOperateUtil.getIsUserFromEU().equals("0")){
			// Stored state "0" means no decision yet. It becomes "1" only when the locale is in
			// the isUserFromEU list and the channel meta value is the literal string "null". Any
			// other first run sends non-EEA sharing flags and stores "2". Example: locale FRA with
			// no channel gives "1", and FRA with a channel set gives "2". A later call that finds
			// any state other than "0" stores "2", so "1" lasts only until the next initAdjust.
			if (SolmeRaSdk.isUserFromEU() && "null".equals(MetaUtils.getAppChannel(application))){
				UserInfoOperateUtil.saveIsUserFromEU("1");
			}else {
				setAdjustEU("0", "1", "1");
				UserInfoOperateUtil.saveIsUserFromEU("2");
			}
		}else {
			UserInfoOperateUtil.saveIsUserFromEU("2");
		}
		CommonPartyInit.initAdjust(application);
	}
	/**
	 * [第三方调用]
	 * sdk初始化，EU用户先弹出隐私授权提示
	 * @param activity 上下文
	 * @param application 应用
	 * @param callBack 回调
	 */
	public static void init(Activity activity, Application application,  KyInitCallBack callBack) {
		// One init at a time: a second call while the config request runs is dropped.
		if (isInit) return;
		// Set before the consent request or the config request starts, so a repeated call returns
		// early while either is running.
		isInit = true;
		NetworkUtils.initGPSAdid(application);

		// Only state "1", written by initAdjust, takes the consent path; "0" and "2" go straight
		// to initSDK. The locale is checked again here, so a device whose locale has left the list
		// since initAdjust takes the non-EEA branch.
		if (UserInfoOperateUtil.getIsUserFromEU().equals("1")){
			if (SolmeRaSdk.isUserFromEU()){
				// dialogEU calls onSuccess on every outcome it handles, including a hidden panel
				// and a request error. initSDK therefore runs once the request completes.
				dialogEU(activity, new KyEUCallBack() {
					@Override
					public void onSuccess() {
						initSDK(application, callBack);
						// The first-session delay set in initAdjust ends on the two paths out of
						// state "1", after initSDK has been started.
						Adjust.endFirstSessionDelay();
					}
				});
			}else {
				// Sends the same non-EEA flags that initAdjust sends, because the locale no longer
				// matches.
				setAdjustEU("0", "1", "1");
				Adjust.endFirstSessionDelay();
				initSDK(application, callBack);
			}
		}else {
			initSDK(application, callBack);
		}

	}

	/**
	 * 初始化sdk
	 */
	public static void initSDK(Application application, KyInitCallBack callBack) {
		SDKDanaClient.getGPSAdid(application);
		NetworkUtils.initGPSAdid(application);
		// Asynchronous. The anchors and UI hooks are set up only in onConfigSuccess. The crash
		// handler, activation event, SDKDanaClient init and order remedy below start at once
		// without waiting for the config.
		CommonPartyInit.init(application, new OnSDKConfigCallback() {
			@Override
			public void onConfigSuccess() {
				// Clearing the guard first lets init be called again after this request ends,
				// whether it succeeded or not.
				isInit = false;
				// The null check creates the anchor only once, so a later successful init or login
				// fallback does not start background services a second time.
				if (mBaseAnchor == null) {
					mBaseAnchor = new BaseAnchor();
					mBaseAnchor.startBackgroundServices();
				}

				if (mPayAnchor == null) {
					mPayAnchor = new GooglePayChannel();
				}
				mBaseAnchor.preloadVipImages();
				KyLog.pf();
				floatBallInit(application);
				//开始发送前后台切换事件，检测游戏运行时长
				sendDanaForeground(application);
				// The upgrade check runs against the activity on top of ActivityStack when the
				// config returns, not the activity passed to init.
				Activity topActivity = ActivityStack.getTopActivity();
				LoginPageDialog.resetInstance();
				try {
					initUpgrade(topActivity);
				}catch (Exception e){
					e.printStackTrace();
					throw e;
				}
				if (callBack!=null){
                    callBack.onInitSuccess();
                }
          }

            @Override
            public void onConfigFail(int error) {
            // Reports the fixed code -1 with a network message, whatever error value the config
            // callback received.
            isInit = false;
            if (callBack!=null){
                callBack.onInitFailure(-1,"the internet connection failed");
            }
            KyLog.e("sdk init fail");
            }
		});
        //初始化崩溃日志收集
		CrashHandler.getInstance().init(application);

        //sdk激活事件
        if(!UserInfoOperateUtil.getActiveEventName().contains("sdkActive;")){
            // The activation event is sent only while the stored event names lack "sdkActive;".
            // The name is saved only after the call succeeds, so a failed attempt is retried on
            // the next initSDK.
            CommonPartyInit.sdkActive(application, new OnSDKConfigCallback() {
                @Override
                public void onConfigSuccess() {
                    UserInfoOperateUtil.saveActiveEventName("sdkActive");
                }

                @Override
                public void onConfigFail(int error) {

                }
            });
        }

		/**dana数据初始化**/
		SDKDanaClient.init(application);

		/***补发未完成的订单**/
		OrderCheckUtil.remedyOrder();
	}

	/**
	 * 更新
	 */
	private static void initUpgrade(Activity activity) {
		mBaseAnchor.checkAppUpgrade(activity);
	}

	/**
	 * 页面退出进入后台是前后台事件使用
	 *
	 * @param application
	 */
	private static void sendDanaForeground(Application application) {
		// Starting the clock here makes the first background event measure time since this
		// registration.
		stayTimeStamp = System.currentTimeMillis();
		// Each call adds one more listener; both initSDK and login's fallback call this method.
		ForegroundCallbacks.init(application).addListener(new ForegroundCallbacks.Listener() {
			@Override
			public void onBecameForeground() { //进入前台
				// Posts how long the app was in the background. Example: background at 10_000 ms
				// and foreground at 25_000 ms posts 15_000, then the clock restarts.
				SDKDanaClient.postEventEnterFront(System.currentTimeMillis() - stayTimeStamp);
				stayTimeStamp = System.currentTimeMillis();
			}

			@Override
			public void onBecameBackground() { //进入后台
				// Posts how long the app stayed in the foreground since the last switch, then
				// restarts the clock.
				SDKDanaClient.postEventEnterBackground(System.currentTimeMillis() - stayTimeStamp);
				stayTimeStamp = System.currentTimeMillis();
			}
		});
	}

	/**
	 * 悬浮窗初始化逻辑
	 *
	 * @param application
	 */
	private static void floatBallInit(Application application) {
		//添加不显示悬浮球的页面
		FloatNoDisplayUtil.getInstance().addNoDiaplayActivity(PayCenterActivity.class);
		//监听activity生命周期，页面暂停时隐藏悬浮窗
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			// Each call registers another callback object. Only onActivityPaused acts; the other
			// methods are empty because the interface requires them.
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}


			@Override
			public void onActivityPaused(Activity activity) {
				// Every activity that pauses takes the ball down. Showing it again is left to
				// callers of showFloatBall, such as onWindowFocusChanged.
				if (mBaseAnchor != null) {
					mBaseAnchor.hideFloatBall(activity);
				}

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

		});
	}


	/**
	 * 设置EU的设置
	 * @param eea "0"或"1"
	 * @param ad_personalization "0"或"1"
	 * @param ad_user_data "0"或"1"
	 */
	private static void setAdjustEU(String eea, String ad_personalization, String ad_user_data){
		// The null argument leaves the overall sharing state unchanged; only the granular
		// google_dma options below are added.
		AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
		// Callers pass three flag sets: non-EEA users "0","1","1", consent accepted "1","1","1",
		// consent rejected "1","0","0".
		adjustThirdPartySharing.addGranularOption("google_dma", "eea", eea);
		adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", ad_personalization);
		adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", ad_user_data);
		Adjust.trackThirdPartySharing(adjustThirdPartySharing);
	}

	/**
	 * [第三方调用]
	 * 登录回调
	 * @param activity 上下文
	 * @param callBack 回调
	 */
	public static void login(KyLoginCallBack callBack,Activity activity) {
		if (!NetworkUtils.isAvailable(CommonPartyInit.mContext) && callBack != null) {
			callBack.onLoginFailure(-1,"the internet connection failed");
			return;
		}

		// When init never succeeded, login runs the config request itself and repeats the anchor,
		// float-ball and foreground setup. init's upgrade check and LoginPageDialog reset are not
		// repeated.
		if (mBaseAnchor == null) {
			// With a null activity and no anchor, nothing happens and no callback is called.
			if (activity != null) {
				LoadingUtils.getInstance().showLoading(activity);
				CommonPartyInit.init(activity.getApplication(), new OnSDKConfigCallback() {
					@Override
					public void onConfigSuccess() {
						LoadingUtils.getInstance().dismissLoading();
						if (mBaseAnchor == null) {
							mBaseAnchor = new BaseAnchor();
							mBaseAnchor.startBackgroundServices();
						}

						if (mPayAnchor == null) {
							mPayAnchor = new GooglePayChannel();
						}
						// loginIn starts before the float ball and foreground hooks are
						// registered, all inside the config success callback.
						loginIn(callBack);
						floatBallInit(activity.getApplication());
						sendDanaForeground(activity.getApplication());
					}

                    @Override
                    public void onConfigFail(int error) {
					LoadingUtils.getInstance().dismissLoading();
					if (callBack!=null){
                        callBack.onLoginFailure(KySdkResponse.KY_CONFIG_FAIL_CODE, KySdkResponse.KY_CONFIG_FAIL_MSG);
                    }
                    }
				});
				// The crash handler and order remedy start at once, without waiting for the config
				// result.
				CrashHandler.getInstance().init(activity);
				OrderCheckUtil.remedyOrder();
			}
		} else {
			loginIn(callBack);
		}

	}

	//登录
	private static void loginIn(KyLoginCallBack callBack) {
		// Every login outcome arrives through this callback and is translated for the game's
		// KyLoginCallBack.
		mBaseAnchor.startLogin(new BaseLoginCallBack() {
			@Override
			public void onLoginSuccess() {
				if (callBack!=null){
					// User data is read back from the stored login info rather than from the
					// callback. The stored game role is cleared so a role from an earlier account
					// is not kept. Both happen only when the game passed a callback.
					LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
					UserInfoOperateUtil.clearGameRoleInfo();
					if (loginUserInfo!=null){
						callBack.onLoginSuccess(new KyUserInfo(loginUserInfo.getUsername(), loginUserInfo.getUser_id(),
								loginUserInfo.getAccess_token(),loginUserInfo.getGame_url(),loginUserInfo.getLogin_verify_sign(),loginUserInfo.getServer_ts(),loginUserInfo.getCountry_code()));
						// The VIP dialog is fetched only after the game has been told the login
						// succeeded.
						mBaseAnchor.fetchVipDialog();
					}else {
						// A reported success with no stored login info reaches the game as a login
						// failure.
						callBack.onLoginFailure(KySdkResponse.KY_LOGIN_FAIL_CODE, KySdkResponse.KY_LOGIN_FAIL_MSG);
					}
				}
			}

			@Override
			public void onLoginFailure(int code, String msg) {
				if (callBack!=null){
					callBack.onLoginFailure(code, msg);
				}
			}

			@Override
			public void onLoginChange() {
				if (callBack!=null){
					// Backup role info is cleared before the game is told the account changed, but
					// only with a non-null callback. exitGame below clears it in every case.
					UserInfoOperateUtil.clearGameRoleInfoBK();
					callBack.onLogout();
				}
			}

			@Override
			public void exitGame() {
				UserInfoOperateUtil.clearGameRoleInfoBK();
				if (callBack!=null){
					callBack.exitGame();
				}
			}
		});
	}

	/**
	 * 显示用户协议
	 *
	 * @param activity
	 */
	public static void goSubscribeProtocol(Activity activity) {
		if (mBaseAnchor != null) {
			// Selector 1 here and 0 in goPersonProtocol choose which notice the anchor shows.
			mBaseAnchor.showNoticeDialog(activity, 1);
		}
	}

	/**
	 * 显示隐私协议
	 *
	 * @param activity
	 */
	public static void goPersonProtocol(Activity activity) {
		if (mBaseAnchor != null) {
			mBaseAnchor.showNoticeDialog(activity, 0);
		}
	}

	/**
	 * 客服页面
	 *
	 * @param activity
	 */
	public static void goCustomerService(Activity activity) {
		if (mBaseAnchor != null) {
			mBaseAnchor.showServiceDialog(activity);
		}

	}

	/**
	 * 邀请服务器
	 *
	 * @param activity
	 */
	public static void goInviteServer(Activity activity) {
		if (mBaseAnchor != null) {
			mBaseAnchor.openCustomerService(activity);
		}
	}

	/**
	 * sdk退出
	 *
	 * @param context
	 * @param callBack
	 */
	public static void exit(Context context, KyExitCallBack callBack,String exit_title,String exit_content,String yes,String no) {
		if (mBaseAnchor != null) {
			// The game's title, content and button texts pass through to the dialog, and both
			// buttons forward to the game's callback.
			mBaseAnchor.showChangeAccountDialog(context, new BaseExitCallBack() {
				@Override
				public void onConfirm() {
					callBack.onConfirm();
				}

				@Override
				public void onCancel() {
					callBack.onCancel();
				}
			},exit_title,exit_content,yes,no);
		}
	}

	/**
	 * 退出登录
	 *
	 * @param context
	 */
	public static void logout(Context context) {
		if (mBaseAnchor != null) {
			mBaseAnchor.logout(context);
		}

	}

	/**
	 * 是否需要分享游戏链接
	 *
	 * @return
	 */
	public static boolean isNeedShareGameUrl() {
		// Returns false until the anchor exists, so sharing looks disabled before setup succeeds.
		if (mBaseAnchor != null) {
			return mBaseAnchor.isGameSharePageEnabled();
		}
		return false;
	}


	/**
	 * sdk支付
	 *
	 * @param kyPayInfo
	 * @param callback
	 */
	public static void pay(KyPayInfo kyPayInfo, KyPayCallback callback) {

		// The raw request is logged before any check, so a null kyPayInfo is logged as "null".
		KyLog.pay_cp(String.valueOf(kyPayInfo));
		// A missing channel and a null request both report "20001".
		if (mPayAnchor == null || kyPayInfo == null) {
			if (callback != null) {
				callback.onPayFailure("20001", "Sdk has not init");
			}
			return;
		}
		// When CheckPayUtil rejects the info, pay returns here without reporting anything itself.
		if (!CheckPayUtil.checkPayInfo(kyPayInfo, callback)) return;

		// Reports "20004" when no user is stored as logged in.
		if (UserInfoOperateUtil.getLoginUserInfo() == null) {
			if (callback != null) {
				callback.onPayFailure("20004", "Not logged in");
			}
			return;
		}
		try {
			boolean result = false;
			// Status 1 in the stored minors-protection settings sends the payment through the age
			// audit. Any other status goes straight to doPay.
			if (UserInfoOperateUtil.getProtectionOfMinors().getStatus() == 1) {
				result = true;
			}

			if (result) {
				// judgmentAdult queries the audit for this product id and answers through
				// onPaySuccess or onPayFailure.
				new PayRealNamePresenter(new PayAduitCallBack() {

					@Override
					public void onPaySuccess(PayRealNameAduit t) {
						Activity activity = ActivityStack.getTopActivity();

						// With no birthday set, a dialog that cannot be cancelled is shown.
						// Confirming restarts pay from the beginning, which repeats the audit.
						// Cancelling ends the flow with no callback to the game.
						if (!t.isIs_set_birthday()) { //未进行生日设置
							PayRealDialog payRealDialog = new PayRealDialog(activity);
							payRealDialog.setOnDialogClickListener(new OnDialogClickListener() {
								@Override
								public void onCancel() {

								}

								@Override
								public void onConfirm() {
									pay(kyPayInfo, callback);
								}
							});

							payRealDialog.setCanceledOnTouchOutside(false);
							payRealDialog.setCancelable(false);
							payRealDialog.show();
						} else {
							//判断限制金额
							if (t.isZf_be_limit()) {
								//支付受限，弹出限制提示
								StringBuilder sb = new StringBuilder();
								// Limit reached: an HTML message with line breaks and a red hint
								// is shown. Its buttons do nothing and the cancel button is
								// removed, so no purchase starts and the game's callback is not
								// called.
								sb.append("<br>");
								sb.append(activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_cont_1")));
								sb.append("<br>");
								sb.append(activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_cont_2")));
								sb.append("<br><br>");
								sb.append("<font color='#FF0000'>");
								sb.append(activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_hint")));
								sb.append("</font>");
								KyChangeAccountDialog installDialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_title")),
										sb.toString(), activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_close")), activity.getString(ResourceUtils.getStringId("ky_pay_real_cancel")));
								installDialog.setOnDialogClickListener(new OnDialogClickListener() {
									@Override
									public void onConfirm() {

									}

									@Override
									public void onCancel() {

									}
								});
								installDialog.setContentFont(sb.toString(), 3);
								installDialog.setCancelNone();
								installDialog.setCanceledOnTouchOutside(false);
								installDialog.setCancelable(false);
								installDialog.show();
							} else if (t.isShow_adult_tip()) { //成年人支付提示
								// Adult tip: only the confirm button continues to doPay.
								// Cancelling drops the purchase without a callback.
								StringBuilder sb = new StringBuilder();
								sb.append("<br>");
								sb.append(activity.getString(ResourceUtils.getStringId("ky_pay_real_adult_cont_1")));
								sb.append("<br><br>");
								sb.append("<font color='#FF0000'>");
								sb.append(activity.getString(ResourceUtils.getStringId("ky_pay_real_adult_hint")));
								sb.append("</font>");
								KyChangeAccountDialog installDialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_pay_real_adult_title")),
										sb.toString(), activity.getString(ResourceUtils.getStringId("ky_pay_real_OK")), activity.getString(ResourceUtils.getStringId("ky_pay_real_cancel")));
								installDialog.setOnDialogClickListener(new OnDialogClickListener() {
									@Override
									public void onConfirm() {
										doPay(kyPayInfo, callback);
									}

									@Override
									public void onCancel() {
									}
								});
								installDialog.setContentFont(sb.toString(), 3);
								installDialog.setCanceledOnTouchOutside(false);
								installDialog.setCancelable(false);
								installDialog.show();

							} else {
								// The audit passed with no limit and no tip, so payment starts
								// directly.
								doPay(kyPayInfo, callback);
							}
						}
					}

					// An audit failure is reported to the caller with the audit's code.
					@Override
					public void onPayFailure(int code, String msg) {
						if (callback != null) {
							callback.onPayFailure(String.valueOf(code), msg);
						}
					}
				}).judgmentAdult(kyPayInfo.pay_id);
			} else {
				doPay(kyPayInfo,callback);
			}
		}catch (Exception e){

		}
	}

	private static void doPay(KyPayInfo kyPayInfo, KyPayCallback callback) {
		// pay has already checked that a login exists before reaching here, so the user id below
		// is read without another null check.
		LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
		OrderPayInfo orderPayInfo = new OrderPayInfo();
		orderPayInfo.setProduct_name(kyPayInfo.product_name);
		orderPayInfo.setGoogle_pay_id(kyPayInfo.pay_id);
		// 若SDK配置了该商品，使用配置的金额
		String price = kyPayInfo.pay_amount;
		// 获取商品配置列表
		if (SDKSetUtils.getProduct_list() != null) {
			// The first configured product whose id equals pay_id replaces the game's amount, and
			// break stops the search there. Example: pay_id "gem_100" with pay_amount "0.99" and a
			// configured "gem_100" priced "1.09" orders at "1.09". With no list or no match, the
			// game's amount stands.
			for (SDKConfigBean.ProductList bean : SDKSetUtils.getProduct_list()) {
				// 匹配充值ID
				if (kyPayInfo.pay_id.equals(bean.getProduct_id())) {
					// 设置SDK配置的金额
					price = bean.getPrice();
					break;
				}
			}
		}

		orderPayInfo.setPay_amount(price);
		orderPayInfo.setNotify_url(kyPayInfo.notify_url);
		orderPayInfo.setApp_name(SDKSetUtils.getAppName());
		orderPayInfo.setRole_id(kyPayInfo.role_id);
		orderPayInfo.setRole_name(kyPayInfo.role_name);
		orderPayInfo.setOpenuid(loginUserInfo.getUser_id());
		orderPayInfo.setServer_id(kyPayInfo.server_id);
		orderPayInfo.setServer_name(kyPayInfo.server_name);
		orderPayInfo.setApp_order_id(kyPayInfo.app_order_id);
		orderPayInfo.setApp_extra1(kyPayInfo.app_extra1);
		orderPayInfo.setApp_extra2(kyPayInfo.app_extra2);
		orderPayInfo.setPurchase_type(kyPayInfo.purchase_type);
		// The role is saved as the current game role before the channel is called, so it is stored
		// even if the payment fails.
		GameRoleBean gameRoleBean = new GameRoleBean();
		gameRoleBean.setRoleid(kyPayInfo.role_id);
		gameRoleBean.setRolename(kyPayInfo.role_name);
		gameRoleBean.setServerid(kyPayInfo.server_id);
		gameRoleBean.setServername(kyPayInfo.server_name);
		gameRoleBean.setLevel(kyPayInfo.level);
		orderPayInfo.setLevel(kyPayInfo.level);
		UserInfoOperateUtil.saveGameRoleInfo(gameRoleBean);
		try {
			// The channel reports asynchronously; onContactService is left empty.
			mPayAnchor.pay(orderPayInfo, new PayCallBack() {
				@Override
				public void onPaySuccess() {
					// The account-upgrade prompt is checked only after a success reported to a
					// non-null callback, and only once the anchor exists.
					if (callback!=null){
						callback.onPaySuccess();
						if (mBaseAnchor!=null) {
							isAccountUpgrade();
						}
					}
				}

				@Override
				public void onPayFailure(String msg, String orderNum) {
					// On failure the float ball is shown again for a logged-in user. The channel's
					// message and order number then become the two arguments of the game's
					// onPayFailure.
					if (UserInfoOperateUtil.getLoginUserInfo()!=null){
						showFloatBall(ActivityStack.getTopActivity());
					}
					if (callback!=null){
						callback.onPayFailure(msg, orderNum);
					}
				}

				@Override
				public void onContactService() {
				}
			});
		}catch (Exception e){

		}
	}

	/**
	 * 检测未发放奖励的订单
	 */
	public static void checkReward() {
		// Does nothing before a pay channel exists.
		if (mPayAnchor != null) {
			mPayAnchor.checkReward();
		}
	}


	/**
	 * 发送支付成功未消耗的订单
	 * @param kyPayInfo 订单
	 * @param callback 回调
	 */
	public static void sendReward(final KyPayInfo kyPayInfo, final KySdkCallBack callback) {
		// Builds the order from the game's data as doPay does, but keeps pay_amount as given with
		// no configured-price lookup and fixes purchase_type at 1.
		OrderPayInfo orderPayInfo = new OrderPayInfo();
		orderPayInfo.setPurchase_type(1);
		orderPayInfo.setProduct_name(kyPayInfo.product_name);
		orderPayInfo.setGoogle_pay_id(kyPayInfo.pay_id);
		orderPayInfo.setPay_amount(kyPayInfo.pay_amount);
		orderPayInfo.setNotify_url(kyPayInfo.notify_url);
		orderPayInfo.setApp_name(SDKSetUtils.getAppName());//应用名
		orderPayInfo.setRole_id(kyPayInfo.role_id);
		orderPayInfo.setRole_name(kyPayInfo.role_name);
		orderPayInfo.setServer_id(kyPayInfo.server_id);
		orderPayInfo.setApp_order_id(kyPayInfo.app_order_id);
		orderPayInfo.setApp_extra1(kyPayInfo.app_extra1);
		orderPayInfo.setApp_extra2(kyPayInfo.app_extra2);
		// The login check comes after the order is built; with no login the game receives
		// PAY_NO_LOGIN.
		LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
		if (loginUserInfo == null) {
			callback.onCallBack(KySdkResponse.PAY_NO_LOGIN, KySdkResponse.PAY_NO_LOGIN_MSG);
			return;
		}
		orderPayInfo.setOpenuid(loginUserInfo.getUser_id());

		// Without a pay channel, the callback is never called.
		if (mPayAnchor != null) {
			mPayAnchor.sendReward(orderPayInfo, new CheckCallBack() {
				@Override
				public void onCallBack(int code, String msg) {
					callback.onCallBack(code, msg);
				}
			});
		}

	}

	/**
	 * 分享url地址
	 * @param activity 上下文
	 * @param roleName 角色名
	 * @param serverId 服务器Id
	 * @param roleId 角色Id
	 * @param serverName 服务器名
	 */
	public static void shareUrl(Activity activity, String roleName, String serverId, String roleId,String serverName) {
		if (mBaseAnchor != null) {
			// ActivityNotFoundException, raised when no activity can handle the share intent, is
			// caught here so the call returns normally.
			try {
				mBaseAnchor.shareGamePageInBrowser(activity, roleName, serverId, roleId,serverName);
			}catch (ActivityNotFoundException e){
				e.getMessage();
			}

		}
	}

	/**
	 * 分享推特
	 * @param activity 上下文
	 * @param json json数据
	 * @param desc 信息体描述
	 * @param captureImage 截图
	 * @param callback 回调
	 */
	public static void shareTwitter(Activity activity, String json, String desc, File captureImage, ShareCallback callback) {
		if (mBaseAnchor != null) {
			mBaseAnchor.shareToTwitter(activity, json, desc, captureImage, callback);
		}
	}

	/**
	 * 分享FB好友
	 * @param activity 上下文
	 * @param json json数据
	 * @param desc 信息体描述
	 * @param callback 回调
	 */
	public static void shareFacebook(Activity activity, String json, String desc, ShareCallback callback) {
		if (mBaseAnchor != null) {
			mBaseAnchor.shareToFacebook(activity, json, desc, callback);
		}
	}

	/**
	 * facebook邀请好友功能
	 * @param activity 上下文
	 * @param json json数据
	 * @param callback 回调
	 */
	public static void inviteFacebook(Activity activity, String json, InviteCallback callback) {
		if (mBaseAnchor != null) {
			mBaseAnchor.inviteFriends(activity, json, callback);
		}
	}

	/**
	 * 点击屏幕事件触发
	 * @param motionEvent 触摸事件
	 */
	public static void dispatchTouchEvent(MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		// Only the first finger going down counts; moves, lifts and extra pointers are ignored.
		if (action == MotionEvent.ACTION_DOWN) {
			//展开悬浮窗
			FloatUtil.getInstance().spreadFloatView();
		}
	}

	/**
	 * 窗口焦点变化时
	 * @param hasFocus 是否显示
	 */
	public static void onWindowFocusChanged(boolean hasFocus) {
		// Uses the top activity of ActivityStack, not necessarily the window whose focus changed.
		Activity topActivity = ActivityStack.getTopActivity();
		if (hasFocus){
			showFloatBall(topActivity);
		}else {
			hideFloatBall(topActivity);
		}
	}

	/**
	 * 显示悬浮球
	 * @param context 上下文
	 */
	public static void showFloatBall(Context context) {
		if (mBaseAnchor != null) {
			mBaseAnchor.showFloatBall(context);
		}else{
			KyLog.e("sdk init fail");
		}
	}

	/**
	 * 隐藏悬浮球
	 * @param context 上下文
	 */
	public static void hideFloatBall(Context context) {
		if (mBaseAnchor != null) {
			mBaseAnchor.hideFloatBall(context);
		}else{
			KyLog.e("sdk init fail");
		}
	}

	/**
	 * 上传角色接口
	 * @param context 上下文
	 * @param gameRoleBean 角色信息
	 */
	public static void saveGameRoleInfo(Context context, GameRoleBean gameRoleBean) {
		// Hiding and then showing makes the ball refresh right after the new role is uploaded.
		// Nothing happens before the anchor exists.
		if (mBaseAnchor != null) {
			mBaseAnchor.uploadRoleInfo(gameRoleBean);
			//隐藏悬浮窗
			hideFloatBall(context);
			//立即刷新悬浮窗逻辑
			showFloatBall(context);
		}
	}

	/**
	 * GooglePlay评分功能
	 * @param activity 上下文
	 * @param listener GooglePlay请求转接口
	 */
	public static void googlePlayFlow(Activity activity, KyGooglePlayFlowListener listener) {
		// With a null activity or no anchor, the listener is never called.
		if (mBaseAnchor != null && activity!=null) {
			mBaseAnchor.requestReview(activity,new GooglePlayCallBack() {
				@Override
				public void OnCompleteListener() {
					listener.OnCompleteListener();
				}

				@Override
				public void OnErrorListener(int errorCode) {
					listener.OnErrorListener(errorCode);
				}
			});
		}
	}

	/**
	 * 权限结果回调
	 * @param requestCode 权限码
	 * @param permissions 权限列表
	 * @param grantResults 权限结果列表
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (mBaseAnchor != null) {
			mBaseAnchor.handlePermissionResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 页面跳转回来
	 * @param requestCode 页面码
	 * @param resultCode 回调码
	 * @param data 数据内容
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mBaseAnchor != null) {
			mBaseAnchor.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 调用问卷调查
	 * @param activity 上下文
	 */
	public static void KyWebSurvey(Activity activity) {
		if (mBaseAnchor != null) {
			mBaseAnchor.openSurvey(activity);
		}
	}

	/**
	 * 满足条件时弹出账号升级弹窗
	 */
	public static void isAccountUpgrade() {
		// The dialog appears only when the config switch equals "1" and the stored account state
		// calls for an upgrade.
		if (!SDKSetUtils.getUpgradeSwitch().equals("1") || !UserInfoOperateUtil.isUpgrade()) {
			return;
		}
		Activity topActivity = ActivityStack.getTopActivity();
		if (topActivity != null) {
			// A new dialog replaces the stored one on each qualifying call. With no top activity,
			// nothing is shown.
			kyUpgradeActivityDialog = new UpgradeDialog(topActivity);
			kyUpgradeActivityDialog.show();
		}
	}

	/**
	 * 发送lv2事件
	 */
	public static void sendLv2Event(String lv2Key, String lv2Value,String lv2Extra) {
		SDKDanaClient.postLV2(lv2Key, lv2Value,lv2Extra);
	}

	/**
	 * 发送游戏事件
	 */
	public static void sendGameEvent(Context context, String eventName,
									 String eventValue,
									 String eventExtra1,
									 String eventExtra2,
									 String extendedEventName) {
		// Unlike the map overloads, this one also refreshes the float ball after sending.
		DanaClient.sendGameEvent(context, eventName, eventValue, eventExtra1, eventExtra2, extendedEventName);
		//隐藏悬浮窗
		hideFloatBall(context);
		//立即刷新悬浮窗逻辑
		showFloatBall(context);
	}

	/**
	 * 发送游戏事件
	 */
	public static void sendGameEvent(Context context, String eventName,
									 Map<String, Object> eventProperties) {
		// The Adjust token is looked up only for the log line. The event itself goes through
		// DanaClient.objectEvent with isSend true.
		String adjParam = MetaUtils.getAdjustParam(context, eventName);
		String logAdjust = KyLog.TAG_ADJUST + eventName + ",事件token=" + adjParam + ",";
		DanaClient.objectEvent(context, eventName, eventProperties,true);
		// 发送FB事件
		String fbEventName = MetaUtils.getFbParam(context, eventName);

		// The meta mapping supplies the FB event name. An empty value or "/" means the event has
		// no FB counterpart, and nothing extra is sent.
		if ((!(TextUtils.isEmpty(fbEventName))) && (!(fbEventName.equals("/"))) )
		{
			sendFBGameEvent(context, fbEventName, eventProperties);
			// FB tags are added to the log only when the channel meta value is the literal "null".
			// The FB event has already been sent in either case.
			if ("null".equals(MetaUtils.getAppChannel(context))){
				logAdjust += KyLog.TAG_FILEBASE + eventName + ",";
				logAdjust += KyLog.TAG_FB + fbEventName;
			}
		}
		KyLog.event(logAdjust);

	}

	public static void sendGameEvent(Context context, String eventName,
									 Map<String, Object> eventProperties, boolean isSend) {
		// Passes the caller's isSend flag through, with no FB mapping and no logging.
		DanaClient.objectEvent(context, eventName, eventProperties,isSend);
	}

	/**
	 * 调用FB事件接口
	 */
		public static void sendFBGameEvent(Context context, String eventName,
									 Map<String, Object> eventProperties) {
		DanaClient.sendFBGameEvent(context, eventName, eventProperties);
	}



	/**
	 * EU用户弹出隐私授权提示
	 */
	private static void dialogEU(Activity activity, KyEUCallBack kyEUCallBack){
		// appid goes in first, then sign is computed over that map and added afterwards, so the
		// sign does not cover itself.
		Map<String, String> param = new HashMap<>();
		param.put("appid", SDKSetUtils.getAppId());
		String sign = SignUtils.getSignParams(param);
		param.put("sign", sign);

		// Asynchronous GET; its callback decides whether a consent dialog appears.
		GetRequest<IsEUBean> getRequest = OkGo.<IsEUBean>get(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_IS_EU_INFO)).tag(IsEUBean.class)
				.params(param);
		getRequest.execute(new AppCompatCallback<IsEUBean>(IsEUBean.class) {
			@Override
			public void onSuccess(Response<IsEUBean> response) {
				if (response != null && response.body() != null) {
					IsEUBean data = response.body().getData();

					if (data != null) {
						// 为1时弹出提示，否则不弹出
						if (data.getPrivacy_panel().equals("1")){
							// Panel "1" shows the server's title and text. Accept sends
							// "1","1","1" and Reject sends "1","0","0", then both continue init.
							KyChangeAccountDialog installDialog = new KyChangeAccountDialog(activity,
									data.getPrivacy_title(), data.getPrivacy_text(), "Accept", "Reject");
							installDialog.setEUType(data.getPrivacy_text());
							installDialog.setOnDialogClickListener(new OnDialogClickListener() {
								@Override
								public void onConfirm() {
									setAdjustEU("1", "1", "1");
									kyEUCallBack.onSuccess();
								}

								@Override
								public void onCancel() {
									setAdjustEU("1", "0", "0");
									kyEUCallBack.onSuccess();
								}
							});
							installDialog.show();
						}else {
							// Any other panel value, null data, an empty response or a request
							// error continues init without sending consent flags.
							kyEUCallBack.onSuccess();
						}

					}else {
						kyEUCallBack.onSuccess();
					}
				}else {
					kyEUCallBack.onSuccess();
				}
			}

			@Override
			public void onError(Response<IsEUBean> response) {
				super.onError(response);
				//请求失败,不弹出
				kyEUCallBack.onSuccess();
			}

		});

	}


	/**
	 * Matches the default locale's three-letter country code against a fixed list of 30 codes.
	 * getISO3Country throws MissingResourceException when the country has no three-letter code;
	 * that is caught and treated as false. An empty country code matches nothing.
	 */
	public static boolean isUserFromEU() {
		try {
			String iso3Country = Locale.getDefault().getISO3Country();

			String[] countries = {"AUT", "BEL", "BGR", "CYP", "CZE", "DEU", "DNK", "ESP", "EST", "FIN",
					"FRA", "GRC", "HRV", "HUN", "IRL", "ITA", "LTU", "LUX", "LVA", "MLT",
					"NLD", "POL", "PRT", "ROU", "SVK", "SVN", "SWE", "CHE", "NOR", "ISL"};
			for (String s : countries) {
				if (iso3Country.equals(s)){
					return true;
				}
			}
		}catch (Exception e){
			//没读取到
		}
		return false;
	}

}
