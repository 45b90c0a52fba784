/*
 * Runs the email login/register panel inside a support dialog, with a two-tab header, third-party
 * and guest login buttons, agreement links and a dropdown of previously used emails.
 * fillViewHolder inflates the layout and calls initView, which binds every view, builds the tabs
 * and routes clicks to onClick. The tab index, the two consent flags and the text caches are
 * shared state: onClick, switchTabState and doLogin all read the tab index to decide between login
 * and register. Results come back through the AccountLoginView callbacks: onLoginResult either
 * offers account restoration or reports success, and showResultCode handles restore and agreement
 * outcomes.
 */
package com.app.login_ky.ui.login;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.account.manage.presenter.LoginController;
import com.app.login_ky.account.manage.ui.AgreementPageFactory;
import com.app.login_ky.account.manage.ui.password.ForgetPwdFragment;
import com.app.login_ky.account.callback.AccountDeleteView;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.AccountLoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for every bound view and receives login and agreement results
 * from LoginPresenter and LoginController, both created in initView with this as their view.
 */
public class AccountLoginFragment extends SupportBaseFragment implements View.OnClickListener, AccountLoginView, AccountDeleteView {
    private LoginPresenter presenter;
    private EditText emailInput, passwordInput;
    private Button loginButton;
    private ImageView showPwdIcon, backIcon;
    TextView titleView;
    /**
     * Tracks whether the email history popup is considered open; it decides which arrow icon
     * toggleEmailHistory shows, and every close path resets it to false.
     */
    boolean emailHistoryShown = false;
    ImageView showEmailIcon, facebookIcon, huaweiIcon,
            googleIcon, naverIcon, forgetPwdIcon;
    private int tabIndex = 0;//默认0登录，1为注册
    private List<String> tabTitles = new ArrayList<>();
    private LoginController loginController;
    TabLayout tabLayout;
    TextView agreementLink1, agreementLink2;
    FrameLayout historyLayout, loginTabContainer;
    /**
     * Consent flags kept per tab. The single checkbox flips only the flag of the current tab, and
     * switchTabState copies the flag onto the checkbox when tabs change. Guest and third-party
     * login always check loginAgreed.
     */
    boolean loginAgreed = true, registerAgreed = true;
    CheckBox agreeCheckBox;
    View rootView;
    private AccountListAdapter accountAdapter;
    /**
     * Set to 2 by the first agreement link and 1 by the second, then passed to
     * AgreementPageFactory.create when showResultCode receives RESULT_AGREEMENT.
     */
    int agreementType;

    /**
     * Text saved from the fields whenever the tab changes, so each tab gets back what was typed on
     * it. See switchTabState for which cache receives which tab's text.
     */
    String registerEmailCache = "";
    String loginEmailCache = "";
    String registerPwdCache = "";
    String loginPwdCache = "";
    /**
     * Tracks whether the password field currently shows plain text; the eye icon flips it.
     */
    private boolean pwdVisible = false;

    public AccountLoginFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    /**
     * Starts the agreement flow through LoginController. The page to open is chosen later from
     * agreementType once showResultCode receives RESULT_AGREEMENT.
     */
    private void initEmailLogin() {
        loginController.openAgreement(mContext);
    }

    /**
     * 更新tab的样式
     */
    private void updateTabStyles() {
        // Both tabs must already carry the custom view inflated in addTab, since the label is
        // looked up by the choose_icon_tab_tv id inside it.
        TextView loginTabText = tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        TextView registerTabText = tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        // The same button serves both tabs: only its label changes here, and doLogin reads
        // tabIndex to choose login or register.
        if (tabIndex == 0) {
            //登录
            loginButton.setText(ResourceUtils.getStringId("ky_login"));
            loginTabText.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            registerTabText.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            loginTabContainer.setVisibility(View.VISIBLE);
            forgetPwdIcon.setVisibility(View.VISIBLE);
        } else {
            //注册
            loginButton.setText(ResourceUtils.getStringId("ky_register"));
            registerTabText.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            loginTabText.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            loginTabContainer.setVisibility(View.GONE);
            forgetPwdIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The bundle is empty, so updateBackButton finds non-null arguments and falls back to has_back
     * = true, which leaves the back icon visible.
     */
    public static AccountLoginFragment newInstance(ISupportDialog iSupportDialog) {
        AccountLoginFragment accountLoginFragment = new AccountLoginFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        accountLoginFragment.setArguments(bundle);
        return accountLoginFragment;
    }


    /**
     * 更新第三方登录图标
     */
    private void updateThirdPartyIcons() {
        // Hides all four provider icons first, then shows one for each configured type. An empty
        // list leaves them all hidden, unrecognised type strings are ignored, and repeated types
        // just show the same icon again.
        List<SDKConfigBean.SupportLoginBean> supportLoginBeans = SDKSetUtils.getSupportLoginType();
        googleIcon.setVisibility(View.GONE);
        facebookIcon.setVisibility(View.GONE);
        huaweiIcon.setVisibility(View.GONE);
        naverIcon.setVisibility(View.GONE);
        for (int i = 0; i < supportLoginBeans.size(); i++) {
            if (TextUtils.equals(supportLoginBeans.get(i).getType(), "google")) {
                googleIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(supportLoginBeans.get(i).getType(), "facebook")) {
                facebookIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(supportLoginBeans.get(i).getType(), "huawei")) {
                huaweiIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(supportLoginBeans.get(i).getType(), "naver")) {
                naverIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换邮箱历史面板的显示/隐藏状态
     */
    private void toggleEmailHistory() {
        // The arrow icon is flipped on every tap, but the popup opens only when stored emails
        // exist. Closing goes through the popup's own dismiss listener rather than a second tap,
        // because the popup is focusable and takes the outside touch.
        if (tabIndex == 0) {
            if (!emailHistoryShown) {
                emailHistoryShown = true;
                showEmailIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_top"));
            } else {
                emailHistoryShown = false;
                showEmailIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
            }
            if (UserInfoOperateUtil.getLoginEmail().size() > 0) {
                showEmailHistoryPopup();
            }
        } else {
            // On the register tab the history icon is hidden by switchTabState, so only the flag
            // is cleared.
            emailHistoryShown = false;
        }
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // The dialog size comes from dimension resources; rootView must be assigned before
        // initView runs, because initView looks up every child view through it.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_account_login_reg"));
        container.addView(rootView, params);
        initView();
    }

    public void initView() {
        //默认登录面板，登录与同意协议默认勾选上
        tabIndex = 0;
        loginAgreed = true;
        registerAgreed = true;
        showEmailIcon = rootView.findViewById(ResourceUtils.getViewId("ky_show_email_iv"));
        showEmailIcon.setOnClickListener(this);
        historyLayout = rootView.findViewById(ResourceUtils.getViewId("ky_history_fl"));
        titleView = rootView.findViewById(ResourceUtils.getViewId("ky_login_reg_account_title"));
        tabLayout = rootView.findViewById(ResourceUtils.getViewId("ky_login_reg_tab_layout"));
        // Both titles are added before their tabs are created. Tab 0 is created selected, so its
        // label starts in the selected style.
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_login_account_title")));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addTab(tabLayout, tabTitles.get(0), true);
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_login_reg_title")));
        addTab(tabLayout, tabTitles.get(1), false);
        tabLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            // TabLayout.Tab has no public accessor for its row view, so the private field named
            // "view" is read by reflection to attach a click listener that carries the tab
            // position as its tag.
            Class tabClass = tab.getClass();
            try {
                Field field = tabClass.getDeclaredField("view");
                field.setAccessible(true);
                //返回对应字段表示的类的实例
                final View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tab that is already active does nothing. A change updates
                        // tabIndex first, then switchTabState swaps the cached text, and
                        // updateTabStyles restyles the tabs.
                        int pos = (Integer) view.getTag();
                        if (pos == 0) {
                            //登录标签
                            if (tabIndex == 1) {
                                tabIndex = 0;
                                switchTabState();
                                updateTabStyles();
                            }
                        } else {
                            if (tabIndex == 0) {
                                tabIndex = 1;
                                switchTabState();
                                updateTabStyles();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The presenter handles email, register, guest and third-party logins. The controller
        // handles agreement, restore and logout calls.
        presenter = new LoginPresenter(this);
        loginController = new LoginController(this);
        emailInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        passwordInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        //登录或注册
        loginButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_login"));
        loginButton.setOnClickListener(this);
        agreementLink1 = rootView.findViewById(ResourceUtils.getViewId("ky_xieyi_tv_1"));
        agreementLink2 = rootView.findViewById(ResourceUtils.getViewId("ky_xieyi_tv_2"));
        agreementLink1.setOnClickListener(this);
        agreementLink2.setOnClickListener(this);
        // setFlags replaces all existing paint flags with the underline flag alone, rather than
        // adding it to them.
        agreementLink1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementLink2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginTabContainer = rootView.findViewById(ResourceUtils.getViewId("ky_login_tab"));
        showPwdIcon = rootView.findViewById(ResourceUtils.getViewId("show_hidden_pwd_iv"));
        showPwdIcon.setOnClickListener(this);
        forgetPwdIcon = rootView.findViewById(ResourceUtils.getViewId("forget_pwd_tv"));
        forgetPwdIcon.setOnClickListener(this);
        //第三方登录
        googleIcon = rootView.findViewById(ResourceUtils.getViewId("ky_google_login"));
        googleIcon.setOnClickListener(this);
        huaweiIcon = rootView.findViewById(ResourceUtils.getViewId("ky_huawei_login"));
        huaweiIcon.setOnClickListener(this);
        facebookIcon = rootView.findViewById(ResourceUtils.getViewId("ky_facebook_login"));
        facebookIcon.setOnClickListener(this);
        naverIcon = rootView.findViewById(ResourceUtils.getViewId("ky_naver_login"));
        naverIcon.setOnClickListener(this);
        // Must run after all four provider icons are bound, since it changes their visibility.
        updateThirdPartyIcons();
        rootView.findViewById(ResourceUtils.getViewId("ky_guest_login")).setOnClickListener(this);
        agreeCheckBox = rootView.findViewById(ResourceUtils.getViewId("ky_checkbox_agree"));
        agreeCheckBox.setOnClickListener(this);
        backIcon = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backIcon.setOnClickListener(this);

        if (UserInfoOperateUtil.getLoginEmail() != null && UserInfoOperateUtil.getLoginEmail().size() > 0) {
            //说明已经登录过
            if(tabIndex == 0){
                String lastEmail = UserInfoOperateUtil.getLoginEmail().get(UserInfoOperateUtil.getLoginEmail().size() - 1);
                emailInput.setText(lastEmail.split(",")[0]);
            }
        }
        // Runs after loginButton and backIcon are bound, because it sets the button label and the
        // back icon's visibility.
        updateBackButton();
        // Restores text held in the instance caches when the layout is filled again. A non-empty
        // cache overrides the history prefill above.
        if (!TextUtils.isEmpty(registerEmailCache)) {
            emailInput.setText(registerEmailCache);
        }
        if (!TextUtils.isEmpty(registerPwdCache)) {
            passwordInput.setText(registerPwdCache);
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by resource name on each click, because the layout ids come from
        // ResourceUtils lookups rather than compile-time constants.
        if (v.getId() == ResourceUtils.getViewId("ky_button_login")) {
            doLogin();
        } else if (v.getId() == ResourceUtils.getViewId("forget_pwd_tv")) {
            // The double-click guard stops a fast second tap from pushing a second
            // ForgetPwdFragment.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            start(new ForgetPwdFragment(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("show_hidden_pwd_iv")) {
            //点击显示或隐藏密码
            if (pwdVisible) {
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdVisible = false;
                // Changing the input type can move the cursor, so it is put back at the end of the
                // password in both branches.
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                passwordInput.setSelection(passwordInput.getText().length());
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_google_login")) {
            loginWithThirdParty(KyLoginApi.ThirdLoginType.Login_Tag_Google);
        } else if (v.getId() == ResourceUtils.getViewId("ky_facebook_login")) {
            loginWithThirdParty(KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
        } else if (v.getId() == ResourceUtils.getViewId("ky_huawei_login")) {
            loginWithThirdParty(KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
        } else if (v.getId() == ResourceUtils.getViewId("ky_naver_login")) {
            loginWithThirdParty(KyLoginApi.ThirdLoginType.Login_Tag_Naver);
        } else if (v.getId() == ResourceUtils.getViewId("ky_guest_login")) {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Guest login is checked against the login-tab consent flag, whichever tab is active.
            if (loginAgreed==true) {
                presenter.quickLogin();
            } else {
                showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_checkbox_agree")) {
            //同意登录协议
            if (tabIndex == 0) {
                // Only the flag for the active tab flips. The checkbox's own checked state is
                // reset from these flags when switchTabState runs.
                if(loginAgreed){
                    loginAgreed = false;
                }else{
                    loginAgreed = true;
                }

            } else {
                if(registerAgreed){
                    registerAgreed = false;
                }else{
                    registerAgreed = true;
                }
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_xieyi_tv_1")) {
            // Only records which agreement was asked for; the page itself opens once
            // showResultCode receives RESULT_AGREEMENT.
            agreementType = 2;
            initEmailLogin();
        } else if (v.getId() == ResourceUtils.getViewId("ky_xieyi_tv_2")) {
            agreementType = 1;
            initEmailLogin();
        } else if (v.getId() == ResourceUtils.getViewId("ky_show_email_iv")) {
            //点击最近登录图标
            toggleEmailHistory();
        }
    }

    /**
     * 显示邮箱历史记录弹窗
     */
    private void showEmailHistoryPopup() {
        PopupWindow pop = new PopupWindow();
        // Width matches historyLayout's measured width, so the popup is as wide as the row it
        // drops from.
        pop.setWidth(historyLayout.getMeasuredWidth());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_email_history_layout"), null);
        RecyclerView listView = contentView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        accountAdapter = new AccountListAdapter(new AccountListAdapter.AccountSelectListener() {
            @Override
            public void onAccountSelected(String message) {
                // Selecting an entry fills the email field with its first comma-separated part,
                // resets the arrow icon and closes the popup.
                emailInput.setText(message.split(",")[0]);
                emailHistoryShown = false;
                showEmailIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
                pop.dismiss();
            }
        });
        int itemHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_button_height"));
        // Replaces the WRAP_CONTENT height set above with one button height per stored email. For
        // example, 3 emails with a 40px item height give a 120px popup.
        pop.setHeight(UserInfoOperateUtil.getLoginEmail().size() * itemHeight);
        listView.setAdapter(accountAdapter);
        pop.setContentView(contentView);
        // A focusable popup that is touchable outside closes on an outside tap, which fires the
        // dismiss listener below and resets the icon state.
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                emailHistoryShown = false;
                showEmailIcon.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
            }
        });
        // On API level 24 the popup is placed at explicit window coordinates: historyLayout's
        // window position plus its height, so it sits just below the row. Other levels use
        // showAsDropDown anchored to the same row.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            historyLayout.getLocationInWindow(location);
            pop.showAtLocation(historyLayout, Gravity.NO_GRAVITY, location[0], location[1] + historyLayout.getMeasuredHeight());
        } else {
            pop.showAsDropDown(historyLayout, 0, 0);
        }
    }

    private void switchTabState() {
        // Called after tabIndex has already changed. Moving to tab 0, the register tab's text goes
        // into the login caches and the fields are refilled from the register caches, which hold
        // the login tab's text from the previous switch. Moving to tab 1 does the reverse, so each
        // tab's input round-trips through the caches.
        if (tabIndex == 0) {
            titleView.setText(ResourceUtils.getStringId("ky_login_account_title"));
            loginEmailCache = emailInput.getText().toString().trim();
            loginPwdCache = passwordInput.getText().toString().trim();
            emailInput.setText(registerEmailCache);
            passwordInput.setText(registerPwdCache);
            if (loginAgreed) {
                agreeCheckBox.setChecked(true);
            } else {
                agreeCheckBox.setChecked(false);
            }
            // The history dropdown icon is shown only on the login tab. Leaving that tab hides the
            // icon and clears emailHistoryShown.
            showEmailIcon.setVisibility(View.VISIBLE);

        } else {
            titleView.setText(ResourceUtils.getStringId("ky_login_reg_title"));
            registerEmailCache = emailInput.getText().toString().trim();
            registerPwdCache = passwordInput.getText().toString().trim();
            emailInput.setText(loginEmailCache);
            passwordInput.setText(loginPwdCache);
            if (registerAgreed) {
                agreeCheckBox.setChecked(true);
            } else {
                agreeCheckBox.setChecked(false);
            }
            showEmailIcon.setVisibility(View.GONE);
            emailHistoryShown = false;
        }
    }

    private void updateBackButton() {
        if (getArguments() != null) {
            // A missing has_back key counts as true; newInstance never sets it, so the back icon
            // stays visible unless a caller adds the flag as false.
            boolean hasBack = getArguments().getBoolean("has_back", true);
            loginButton.setText(ResourceUtils.getStringId("ky_login"));
            if (hasBack) {
                backIcon.setVisibility(View.VISIBLE);
            } else {
                backIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order of steps: clear the controller's login, delete the stored user, clear the success
     * flag, notify the registered login callback if there is one, post the logout event, and
     * finally close the dialog.
     */
    private void logout() {
        loginController.clearLogin();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        BaseLoginCallBack mLoginCallBack = Delegate.mLoginCallBack;
        if (mLoginCallBack != null) {
            mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        mSupportDialog.onDialogDismiss();
    }

    private void doLogin() {
        // One guard covers both actions. The tab decides between login and register, each gated by
        // its own consent flag, and both inputs are trimmed before they are sent.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (tabIndex == 0) {
            if (loginAgreed==true) {
                presenter.login(emailInput.getText().toString().trim(), passwordInput.getText().toString().trim());
            } else {
                showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        } else {
            if (registerAgreed==true) {
                presenter.register(emailInput.getText().toString().trim(), passwordInput.getText().toString().trim());
            } else {
                showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        }
    }

    @Override
    public void showResultCode(final int resultCode) {
        // RESULT_RESTORED marks the session as logged in and reports the network login result.
        // RESULT_AGREEMENT opens the agreement page chosen by the last link tapped.
        if (resultCode == LoginController.RESULT_RESTORED) {
            CommonPartyInit.isLoginSuccess = true;
            KyLoginCallBackUtils.onNetLoginResult();
        } else if (resultCode == LoginController.RESULT_AGREEMENT) {
            // Posted to the UI thread because the fragment transaction must run there. This
            // requires mContext to be an Activity.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    start(AgreementPageFactory.create(mSupportDialog, agreementType));
                }
            });
        }
    }

    private void addTab(TabLayout tabLayout, String title, boolean isSelected) {
        // Each tab gets an inflated custom view whose label updateTabStyles later restyles by the
        // same view id.
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView textView = view.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        if (isSelected) {
            textView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
        } else {
            textView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
        }
        textView.setText(title);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    @Override
    public void onLoginResult(String showName, String accountType, LoginBean loginBean) {
        // The login button is made unclickable and the dialog is closed before the result is
        // examined, on both branches.
        rootView.findViewById(ResourceUtils.getViewId("ky_button_login")).setClickable(false);
        mSupportDialog.onDialogDismiss();
        // A delete_account value of 1 means the account is pending deletion. The session is marked
        // as not logged in, and the dialog offers restore (confirm) or logout (cancel).
        if (loginBean.getDelete_account() == 1) {
            CommonPartyInit.isLoginSuccess = false;
            KyChangeAccountDialog kyChangeAccountDialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")), loginBean.getDelete_msg(),
                    mContext.getString(ResourceUtils.getStringId("ky_account_resume")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            kyChangeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onCancel() {
                    logout();
                }
                @Override
                public void onConfirm() {
                    restoreAccount(mContext);
                }
            });
            kyChangeAccountDialog.show();
        } else {
            KyEnterGameToast.showShortToast(mContext, showName, accountType);
            // The callback reports the login result whatever state value WarnDialog passes back.
            WarnDialog.showWarn(mContext, loginBean, new OnLoginStateCallback() {
                @Override
                public void onStateChange(int state) {
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            });
        }
    }

    private void restoreAccount(Context context) {
        // Asks the controller to restore with the "restore" action; a RESULT_RESTORED code
        // arriving in showResultCode completes the login.
        loginController.restoreAccount(context, "restore");
    }

    @Override
    public void showDeleteInfo(int code, DeleteInfo deleteInfo) {

    }

    @Override
    public void onLoginCancelled() {

    }
    private void loginWithThirdParty(KyLoginApi.ThirdLoginType type) {
        // Third-party logins use the same double-click guard and the login-tab consent flag as
        // guest login.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (loginAgreed==true) {
            presenter.startThirdLogin(mContext, type);
        } else {
            showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
        }
    }
}
