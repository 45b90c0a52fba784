/*
 * Sets up the game screen and declares the calls the game makes into it. onCreate puts an empty
 * FrameLayout in as the whole content view, gives it a fixed id and an accessibility description,
 * and only then calls the subclass's initOnCreate, so the subclass can already find that view by
 * id. A concrete subclass must implement every abstract method. sendCallback is the single route
 * back to the game and hands its arguments straight to GameEngine.receive.
 */
package com.mu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alvinex.common_lib.R;
import com.velsato.stub.GameEngine;

/**
 * The game screen: hosts the game view, and the methods the game calls by name. Results go back to
 * the game only through sendCallback.
 */
public abstract class MainActivityBase extends Activity {
    /**
     * Distinct values a subclass can pass as sendCallback's code, so the game can tell init, login
     * and logout results apart.
     */
    public static final int CALLBACK_INIT = 1;
    public static final int CALLBACK_LOGIN = 2;
    public static final int CALLBACK_LOGOUT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call must come first, as Activity requires, before the content view is set.
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        // This id is how later code can look up the game's container; the layout itself holds no
        // children.
        gameView.setId(R.id.unitySurfaceView);
        gameView.setContentDescription(getString(R.string.game_view_content_description));
        setContentView(gameView);
        // Runs after setContentView, so the container already exists when the subclass
        // initialises.
        initOnCreate(savedInstanceState);
    }

    /** Hands (code, data) to the game; any thread. */
    public void sendCallback(int code, String data) {
        // No queuing or thread switch happens here, so the game receives the results in the order
        // this method is called.
        GameEngine.receive(code, data);
    }

    /** Hides the status and navigation bars (immersive). */
    public void setFullScreen() {
        // The LAYOUT flags let content extend behind the bars, which keeps the layout from jumping
        // when they hide. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide
        // again. This is a View call, so run it on the UI thread.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The hooks below are called by the game by name. A subclass decides what each one does.
     */
    public abstract void SetProject(int type);
    public abstract int GetProject();
    public abstract void login();
    public abstract void login(String account);
    public abstract void pay(String payData);
    public abstract void changeAccount();
    public abstract void logoutAccount();
    public abstract void logoutGame();
    public abstract void submitExtendData(String data);
    public abstract void onTrackEventAF(String tag, String key, String num);
    public abstract void showUserCenter();
    public abstract void FBLike();
    public abstract void FBShare(String data, String url);
    public abstract void AndroidGift();
    public abstract void SetFloatBall(boolean visible);
    public abstract String GetServerResVersion();
    public abstract String GetLocalResVersion();
    public abstract String GetInstallResVersion();
    public abstract String GetResUpdateUrl();
    public abstract boolean IsNeedRuntimeUpdate();
    public abstract void ResUpdateSuccess(String version);
    public abstract void SendSDKEvent(String tag, String eventName, String data, String extra);
    public abstract void GoCustomerService();
    public abstract String GetSDKVersion();
    public abstract String GetUuid();
    public abstract boolean SetDeflanguage(String lan);
    public abstract String GetCurrentlanguage();
    public abstract int IsExternalNet();
    public abstract boolean IsSdk();
    public abstract String GetPid();
    public abstract String GetHotUpdateConfigUrl();
    public abstract void ShowQuestSurvey();
    public abstract String getPlatformID();
    /**
     * onCreate calls this exactly once per creation, after the content view is in place.
     */
    public abstract void initOnCreate(Bundle savedInstanceState);
    public abstract int isSpecialLoadSkin();
    public abstract int IsSDKDevelopApk();
    public abstract void showCustomerCenter();
    public abstract void OpenActivityWithWeb(String openUrl);
    public abstract void MyCustomerCenter(String inRoleid);
}
