/*
 * Drives the customer-service pages under Robolectric in one of two ways: open() hosts a single
 * page in a BaseDialog, and openService() goes through the SDK's init and goCustomerService entry
 * points. Each test logs in a fresh user whose token is registered with the shared backend, and
 * submitted() counts only that user's records because earlier tests' records stay in the backend.
 * Clicks run synchronously and are followed by idling the main looper. Results that depend on HTTP
 * calls are polled with await(). Page changes are checked by reading the top of the dialog's
 * layout-holder stack by reflection.
 */
package com.app.login_ky.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.feedback.ui.CustomHomeFragment;
import com.app.login_ky.bean.CustomWT;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.feedback.ui.GmCustomFragment;
import com.app.login_ky.feedback.ui.VipHintFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.MetaUtils;
import com.app.login_ky.feedback.ui.presenter.FeedBackPresenter;
import com.app.login_ky.feedback.ui.view.FeedBackView;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.ui.dialog.QrCodeDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsato.stub.FeedbackBackend;
import com.velsato.stub.SdkBackend;
import com.velsato.stub.SdkTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** The customer-service pages, each as the player reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private ActivityController<Activity> mController;
    private Activity mActivity;
    /**
     * Set on the first setUp and reused by every later test in the class, so feedback records from
     * earlier tests remain visible through it.
     */
    private static FeedbackBackend sBackend;
    private FeedbackBackend mBackend;
    /**
     * Made unique per test from System.nanoTime(), which keeps one test's submissions apart from
     * another's in the shared backend.
     */
    private String mUser;
    /**
     * The dialog that view(), click(), layout() and top() all read; set by open(), openService()
     * or directly by a test.
     */
    private BaseDialog mDialog;

    @Before
    public void setUp() throws Exception {
        // Called on every setUp, while the feedback backend below is fetched only once; the
        // returned SdkBackend holds the session table used here.
        SdkBackend sdk = SdkTestServer.start();
        if (sBackend == null) {
            sBackend = SdkTestServer.feedback();
        }
        mBackend = sBackend;
        mUser = "u" + System.nanoTime();
        // Maps the user to the token the login below stores. listLoadsMorePages removes this entry
        // and later puts it back.
        sdk.sessions.put(mUser, "t1");
        // The stored user lives in this test's application, the one the SDK's init keeps.
        ActivityStack.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Builds the LoginBean from JSON so user_id and token match the session entry registered
        // above.
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"" + mUser + "\",\"token\":\"t1\"}", LoginBean.class));
        // setup() drives create, start and resume, so the activity can host dialogs and start
        // other activities.
        mController = Robolectric.buildActivity(Activity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        // Runs the activity back through pause, stop and destroy in the reverse order of setup().
        mController.pause().stop().destroy();
    }

    /**
     * Builds the page with the dialog itself passed as its ISupportDialog and roots it in an empty
     * LinearLayout content view. The dialog is shown before the page is loaded, and the looper is
     * idled afterwards so work the page posts on creation has run before the test looks at it.
     */
    private void open(Function<ISupportDialog, SupportBaseFragment> page) {
        mDialog = new BaseDialog(mActivity);
        LinearLayout container = new LinearLayout(mActivity);
        mDialog.setContentView(container);
        mDialog.show();
        mDialog.loadRootHolder(container, page.apply(mDialog));
        idle();
    }

    /** Starts the SDK as the game does: SolmeRaSdk then hands on to its anchor. */
    private void initSdk() throws InterruptedException {
        // A one-element array lets the anonymous callback set a flag that the await lambda can
        // read, since captured locals must be effectively final.
        boolean[] ready = new boolean[1];
        SolmeRaSdk.initSDK(mActivity.getApplication(), new KyInitCallBack() {
            public void onInitSuccess() { ready[0] = true; }
            // An init failure becomes an AssertionError carrying the SDK's message instead of
            // leaving await to time out.
            public void onInitFailure(int code, String msg) { throw new AssertionError(msg); }
        });
        await(() -> ready[0]);
        // Sets the static login flag by hand, since no login page is run in these tests.
        CommonPartyInit.isLoginSuccess = true;
    }

    /** The game opens customer service: SolmeRaSdk, BaseAnchor, LoginPageDialog page 10010. */
    private void openService() throws InterruptedException {
        initSdk();
        SolmeRaSdk.goCustomerService(mActivity);
        idle();
        // After idling, the most recently shown dialog is taken to be the one goCustomerService
        // opened; the next line checks its type.
        mDialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(mDialog instanceof LoginPageDialog);
    }

    /** Lays the dialog out, as a frame on the device does. */
    private void layout() {
        View root = mDialog.getWindow().getDecorView();
        // Uses a fixed 800 by 4000 pixel exact measure on the decor view, so views revealed by a
        // spinner change get sizes before the caller fills them.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 4000);
        idle();
    }

    private static void idle() {
        // Runs every task due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, sleeping 20 ms and idling each round, which gives roughly four
        // seconds for background work. The final assertion includes the latest toast because the
        // pages report failures that way.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out; last toast " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private <T extends View> T view(String name) {
        // Resolves the id by resource name, so it finds the view anywhere in the current dialog
        // and returns null when it is absent.
        return mDialog.findViewById(ResourceUtils.getViewId(name));
    }

    private void click(String name) {
        View v = view(name);
        // Fails with the view's name rather than a NullPointerException when the id is not in the
        // current page.
        assertNotNull(name, v);
        v.performClick();
        idle();
    }

    /**
     * Sets the text without idling; watchers run synchronously inside setText.
     */
    private void type(String name, String text) {
        ((EditText) view(name)).setText(text);
    }

    /** The page on top of the dialog's own back stack. */
    @SuppressWarnings("unchecked")
    private SupportBaseFragment top() {
        try {
            // Reads the private mStack field of SupportLayoutHolder. peek() returns the deque's
            // head, which is the current page, or null when the stack is empty.
            java.lang.reflect.Field stack = SupportLayoutHolder.class.getDeclaredField("mStack");
            stack.setAccessible(true);
            return ((java.util.Deque<SupportBaseFragment>) stack.get(mDialog.getLayoutHolder())).peek();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(int resId) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(resId);
    }

    private static String string(String name) {
        // Maps a resource name to its id first, so tests can compare toasts against the app's own
        // strings.
        return text(ResourceUtils.getStringId(name));
    }

    private RecyclerView list(String name) {
        // A RecyclerView creates rows only when laid out, so it is measured and laid out to 800 by
        // 4000 pixels on every call, and getChildCount then reflects the rows bound at that
        // moment.
        RecyclerView rv = view(name);
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 4000);
        return rv;
    }

    private int submitted() {
        int n = 0;
        // Scans all feedback in the shared backend and counts only rows whose user_id equals this
        // test's user.
        for (Map<String, Object> f : mBackend.feedbacks()) {
            n += mUser.equals(f.get("user_id")) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> last() {
        List<Map<String, Object>> all = mBackend.feedbacks();
        // The most recently stored record across all users; throws if the backend holds none.
        return all.get(all.size() - 1);
    }

    /** Fills the GM page for a type-1 question and submits it. */
    private void submitGm(String desc) throws InterruptedException {
        ((Spinner) view("spinner")).setSelection(1, false);
        // Runs after the spinner moves to index 1 so the fields for that question type are laid
        // out before being typed into. Index 1 is sent as category "1", as
        // submitWithPictureThenListShowsIt asserts.
        layout();
        type("ky_edit_server_input", "S1");
        type("ky_edit_role_input", "Hero");
        type("ky_edit_time", "2026-1-2 3:4");
        type("ky_edit_question_input", desc);
        type("ky_edit_1", "Pixel");
        // Captures the count first, so the wait below ends on exactly one new record from this
        // submit.
        int before = submitted();
        click("ky_button_submit");
        await(() -> submitted() == before + 1);
        // A successful submit moves the dialog on to the feedback list page.
        await(() -> top() instanceof com.app.login_ky.feedback.ui.FeedBackListFragment);
    }

    @Test
    public void homeOpensTheThreePages() throws Exception {
        // Goes through the SDK entry point rather than open(), so the home page must be the root
        // that goCustomerService loads.
        openService();
        assertTrue(top() instanceof CustomHomeFragment);
        click("ky_button_find_custom");
        assertTrue(top() instanceof GmCustomFragment);
        click("ky_button_back");
        click("ky_button_faq");
        assertNotNull(view("question_recyclerView"));
        click("ky_button_back");
        // A back press on the root home page closes the whole dialog.
        click("ky_button_back");
        assertFalse(mDialog.isShowing());
    }

    @Test
    public void faqListAndDetail() throws InterruptedException {
        open(CustomHomeFragment::newInstance);
        click("ky_button_faq");
        // The FAQ list fills asynchronously, and the backend returns three entries.
        await(() -> list("question_recyclerView").getChildCount() == 3);
        TextView first = list("question_recyclerView").getChildAt(0).findViewById(ResourceUtils.getViewId("faqtitle_tv"));
        assertEquals("1.How do I bind my account?", first.getText().toString());
        // The click listener sits on the row's inner feed_back_item_rl layout, not on the row view
        // itself.
        list("question_recyclerView").getChildAt(1).findViewById(ResourceUtils.getViewId("feed_back_item_rl")).performClick();
        idle();
        assertEquals("A payment did not arrive", ((TextView) view("faq_detail_text_title")).getText().toString());
        assertTrue(((TextView) view("faq_detail_text_con")).getText().toString().contains("order ID"));
    }

    @Test
    public void submitWithPictureThenListShowsIt() throws Exception {
        open(GmCustomFragment::new);
        Uri picked = Uri.parse("content://picker.test/images/7");
        // Registers bytes for the content URI so the page can read the picked image through the
        // content resolver.
        shadowOf(mActivity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        click("ky_upload_pic");
        Intent chooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser result is fed straight to the static handler with request code 987, as the
        // SDK path would deliver it.
        GmCustomFragment.handleImagePicked(987, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, view("ky_upload_pic1").getVisibility());
        submitGm("Crash on start");
        Map<String, Object> sent = last();
        assertEquals("1", sent.get("category"));
        assertEquals("Pixel", sent.get("device"));
        assertEquals("Hero", sent.get("role_name"));
        // The images field names an upload that the backend resolves to one stored picture.
        assertEquals(1, mBackend.pictures((String) sent.get("images")).size());
        await(() -> top() instanceof com.app.login_ky.feedback.ui.FeedBackListFragment);
        assertEquals(string("ky_submit_feedback_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listLoadsMorePages() throws Exception {
        open(CustomHomeFragment::newInstance);
        click("ky_button_question_record");
        FeedBackPresenter sender = new FeedBackPresenter((FeedBackView) top());
        // Sends 31 feedbacks through the presenter with the list page as its view. The list shows
        // 30 rows at first, so the 31st needs a second page.
        for (int i = 0; i < 31; i++) {
            sender.submitFeedBack(null, "question " + i, "S1", "Hero", "", 7, new CustomWT(), "2026-1-2 3:4");
        }
        await(() -> submitted() == 31);
        click("ky_button_back");
        click("ky_button_question_record");
        await(() -> list("question_recyclerView").getChildCount() == 30);
        SmartRefreshLayout refresh = view("refreshLayout");
        // Removes the session so the next load-more request fails; the token is kept so it can be
        // restored.
        String token = SdkTestServer.sdk().sessions.remove(mUser);
        refresh.autoLoadMore();
        await(() -> {
            // Advances the main looper clock 500 ms per poll so the refresh layout can finish its
            // animation and return to the None state after the failed load.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return refresh.getState() == RefreshState.None;
        });
        SdkTestServer.sdk().sessions.put(mUser, token);
        // With the session back, loading more again brings in the remaining row, for 31 in total.
        refresh.autoLoadMore();
        await(() -> list("question_recyclerView").getChildCount() == 31);
    }

    @Test
    public void detailShowsRepliesAndTakesAFollowUp() throws Exception {
        open(GmCustomFragment::new);
        submitGm("Lost my items");
        int id = (Integer) last().get("id");
        // Stores a service answer so the detail page shows one reply. The follow-up then makes the
        // reply count two.
        mBackend.answer(id, "Which items?");
        click("ky_button_back");
        click("ky_button_question_record");
        await(() -> list("question_recyclerView").getChildCount() == 1);
        list("question_recyclerView").getChildAt(0).findViewById(ResourceUtils.getViewId("feed_back_item_rl")).performClick();
        await(() -> list("find_back_detail_recycleview").getChildCount() == 1);
        type("ky_edit_question_input", "The sword");
        // On the detail page, the ky_button_faq id is the button that sends the typed follow-up.
        click("ky_button_faq");
        await(() -> mBackend.replies(id).size() == 2);
        assertEquals("The sword", mBackend.replies(id).get(1).get("content"));
        await(() -> top() instanceof com.app.login_ky.feedback.ui.FeedBackListFragment);
    }

    @Test
    public void closeAsksThenClosesTheDialog() throws Exception {
        open(GmCustomFragment::new);
        submitGm("Please close");
        await(() -> list("question_recyclerView").getChildCount() == 1);
        list("question_recyclerView").getChildAt(0).findViewById(ResourceUtils.getViewId("feed_back_item_rl")).performClick();
        idle();
        click("ky_button_close");
        // The confirmation is the latest dialog shown. Confirming sets the record's status to "2"
        // and closes the service dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceUtils.getViewId("ky_button_confirm")).performClick();
        await(() -> "2".equals(last().get("status")));
        await(() -> !mDialog.isShowing());
        assertEquals(string("ky_float_btn_close_hint"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipHintUnlocksTheContacts() throws Exception {
        // Enables VIP for this app, then saves the app's vip_config locally so the hint page reads
        // the same settings.
        mBackend.enableVip(MetaUtils.getAppID(mActivity));
        String config = SdkTestServer.sdk().apps.get(MetaUtils.getAppID(mActivity)).config.get("vip_config").toString();
        UserInfoOperateUtil.saveVipInitBean(new Gson().fromJson(config, SDKConfigBean.VipConfig.class));
        open(VipHintFragment::newInstance);
        click("uncheck_7day");
        assertTrue(view("img_uncheck_7day").isSelected());
        // The stored VIP time is a millisecond timestamp string that lies after the current time.
        assertTrue(Long.parseLong(UserInfoOperateUtil.getVipTime()) > System.currentTimeMillis());
        click("unlock_vip");
        assertTrue(UserInfoOperateUtil.getVipClick());
        RecyclerView contacts = list("ky_vip_kf");
        assertEquals(2, contacts.getChildCount());
        // The second contact row's button carries the QR label; clicking it opens a QrCodeDialog
        // whose image is filled in asynchronously.
        TextView qr = contacts.getChildAt(1).findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        assertEquals(string("ky_vip_qr"), qr.getText().toString());
        qr.performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof QrCodeDialog);
        await(() -> ((ImageView) code.findViewById(ResourceUtils.getViewId("ky_img"))).getDrawable() != null);
    }

    @Test
    public void paymentQuestionNeedsItsFieldsInOrder() {
        // Needs no await: the missing-field checks only show toasts and send nothing.
        open(GmCustomFragment::new);
        ((Spinner) view("spinner")).setSelection(2, false);
        layout();
        type("ky_edit_server_input", "S1");
        type("ky_edit_role_input", "Hero");
        type("ky_edit_time", "2026-1-2 3:4");
        type("ky_edit_question_input", "Not delivered");
        type("ky_edit_2", "0.99");
        // With ky_edit_2 filled but ky_edit_1 empty, the payment-type hint is shown first.
        click("ky_button_submit");
        assertEquals(string("ky_custom_pay_type_hint"), ShadowToast.getTextOfLatestToast());
        type("ky_edit_1", "Google Play");
        // After ky_edit_1 is filled, the order hint is shown, so these fields are checked in that
        // order.
        click("ky_button_submit");
        assertEquals(string("ky_custom_pay_order_hint"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, submitted());
    }

    @Test
    public void replyOnlyAfterTheServiceAnswered() throws Exception {
        open(GmCustomFragment::new);
        submitGm("Waiting");
        int id = (Integer) last().get("id");
        await(() -> list("question_recyclerView").getChildCount() == 1);
        list("question_recyclerView").getChildAt(0).findViewById(ResourceUtils.getViewId("feed_back_item_rl")).performClick();
        idle();
        type("ky_edit_question_input", "Any news?");
        // No service answer exists yet, so the follow-up is refused with a toast and no reply is
        // stored.
        click("ky_button_faq");
        assertEquals(string("ky_float_btn_submit_hint"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, mBackend.replies(id).size());
    }

    @Test
    public void tooLargePictureIsRefused() throws Exception {
        open(GmCustomFragment::new);
        Uri picked = Uri.parse("content://picker.test/images/8");
        // A 6 MiB image is refused with a toast, and the first picture slot stays hidden.
        shadowOf(mActivity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[6 * 1024 * 1024]));
        GmCustomFragment.handleImagePicked(987, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(string("ky_float_upload_pic_hint"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view("ky_upload_pic1").getVisibility());
    }

    @Test
    public void olderPagesListDetailAndContinue() throws Exception {
        open(GmCustomFragment::new);
        submitGm("Old style");
        int id = (Integer) last().get("id");
        mDialog.dismiss();
        // Opens the pages from DialogFragmentFactory on the same user's data, after the first
        // dialog is dismissed.
        open(DialogFragmentFactory::newInstance);
        await(() -> list("question_recyclerView").getChildCount() == 1);
        list("question_recyclerView").getChildAt(0).findViewById(ResourceUtils.getViewId("feed_back_item_rl")).performClick();
        // The detail title for this category-1 question reads "Game problem".
        await(() -> "Game problem".equals(((TextView) view("feec_back_detail_text_title")).getText().toString()));
        await(() -> list("feec_back_detail_recycleview").getChildCount() == 1);
        // The continue button sits in the footer of a reply row and opens a form whose submit adds
        // one reply.
        list("feec_back_detail_recycleview").getChildAt(0).findViewById(ResourceUtils.getViewId("feedback_reply_foot_btn_contion")).performClick();
        idle();
        type("feedback_contion_edit_content", "More details");
        click("feedback_contion_btn_submit");
        await(() -> mBackend.replies(id).size() == 1);
    }

    @Test
    public void pictureAnswersComeBackThroughTheSdk() throws Exception {
        openService();
        click("ky_button_find_custom");
        String[] read = {"android.permission.READ_EXTERNAL_STORAGE"};
        // A granted result for request 955 starts the picker with request code 987.
        SolmeRaSdk.onRequestPermissionsResult(955, read, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(987, shadowOf(mActivity).getNextStartedActivityForResult().requestCode);
        Uri picked = Uri.parse("content://picker.test/images/9");
        shadowOf(mActivity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{4, 5}));
        // The picker result goes in through SolmeRaSdk.onActivityResult, which passes it on to the
        // open GM page.
        SolmeRaSdk.onActivityResult(987, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, view("ky_upload_pic1").getVisibility());
        // A denied result for the same request only shows the permission hint toast.
        SolmeRaSdk.onRequestPermissionsResult(955, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(string("ky_custom_permission_hint"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatWebPageLoadsItsUrlAndItsBridgeFindsTheService() throws Exception {
        initSdk();
        SolmeRaSdk.goInviteServer(mActivity);
        idle();
        mDialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(top() instanceof KyFloatWebViewFragment);
        WebView web = view("ky_flost_webview");
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL carries the app id as a query parameter and the user id as a middle
        // parameter followed by "&".
        assertTrue(url, url.contains("?appid=") && url.contains("&user_id=" + mUser + "&"));
        Object bridge = shadowOf(web).getJavascriptInterface("btn");
        // The object registered under "btn" is called by reflection, as the page's script would
        // call it. Its findCustom method pushes the GM page.
        Method findCustom = bridge.getClass().getMethod("findCustom");
        findCustom.setAccessible(true);
        findCustom.invoke(bridge);
        idle();
        assertTrue(top() instanceof GmCustomFragment);
    }
}
