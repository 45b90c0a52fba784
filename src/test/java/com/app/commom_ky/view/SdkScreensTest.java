package com.app.commom_ky.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getViewId(id));
    }

    private OnDialogClickListener recorder() {
        return new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                clicks.add("confirm");
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
            }
        };
    }

    // Loading dialog: LoadingUtils shows SendLoadingDailog modal, and dismisses it.
    @Test
    public void loadingShowsAndDismisses() {
        LoadingUtils.getInstance().showLoading(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SendLoadingDailog && dialog.isShowing());
        assertTrue(find(dialog, "ky_loading_progress") != null);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        LoadingUtils.getInstance().dismissLoading();
        assertFalse(dialog.isShowing());
    }

    // Toasts: the short toast carries the message.
    @Test
    public void shortToastShowsMessage() {
        ToastUtils.showShortToast(activity, "Network error");
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }

    // Confirm dialog as the pay-limit prompt uses it: HTML message, no cancel button, confirm
    // closes it and tells the listener.
    @Test
    public void confirmDialogClosesAndTellsListener() {
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(activity, "Limit", "", "Close", "Cancel");
        dialog.setOnDialogClickListener(recorder());
        dialog.setContentFont("line one<br><font color='#FF0000'>hint</font>", 3);
        dialog.setCancelNone();
        dialog.show();
        assertEquals("Limit", ((TextView) find(dialog, "ky_dialog_title")).getText().toString());
        assertEquals("line one\nhint", ((TextView) find(dialog, "ky_dialog_content")).getText().toString());
        assertEquals(View.GONE, find(dialog, "ky_button_cancel").getVisibility());
        find(dialog, "ky_button_confirm").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm]", clicks.toString());
    }

    // Rule: the cancel button is shown by default and reports onCancel.
    @Test
    public void confirmDialogCancelReportsCancel() {
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(activity, "Privacy", "text", "Accept", "Reject");
        dialog.setEUType("See <a href='http://127.0.0.1/p'>policy</a>");
        dialog.setOnDialogClickListener(recorder());
        dialog.show();
        assertEquals("Reject", ((TextView) find(dialog, "ky_button_cancel")).getText().toString());
        find(dialog, "ky_button_cancel").performClick();
        assertEquals("[cancel]", clicks.toString());
    }

    // Welcome toast: the player's name and the way of sign-in.
    @Test
    public void welcomeToastNamesPlayerAndWay() {
        KyEnterGameToast.showShortToast(activity, "Kim", "30");
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Welcome, Kim", ((TextView) view.findViewById(ResourceUtils.getViewId("ky_enter_game_name"))).getText().toString());
        assertEquals("Signed in as a guest", ((TextView) view.findViewById(ResourceUtils.getViewId("ky_enter_game_type"))).getText().toString());
    }

    // Web page activity: loads the "url" extra; close finishes it.
    @Test
    public void webUrlActivityLoadsUrl() {
        Intent intent = new Intent(activity, KyWebUrlActivity.class).putExtra("url", "http://127.0.0.1/survey?x=1");
        KyWebUrlActivity page = Robolectric.buildActivity(KyWebUrlActivity.class, intent).setup().get();
        WebView webView = page.findViewById(ResourceUtils.getViewId("ky_web_view"));
        assertEquals("http://127.0.0.1/survey?x=1", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(ResourceUtils.getViewId("ky_web_close")).performClick();
        assertTrue(page.isFinishing());
    }

    /** A page that shows its name and counts how often it was filled. */
    static class Page extends SupportBaseFragment {
        final String mName;
        int mFilled;

        Page(ISupportDialog dialog, String name) {
            super(dialog);
            mName = name;
        }

        @Override
        public void fillViewHolder(ViewGroup container) {
            mFilled++;
            TextView text = new TextView(mContext);
            text.setText(mName);
            container.addView(text);
        }
    }

    // Page back stack: start shows a page over the root, back returns to the root (filled again),
    // back on the root closes the dialog; showDialog follows.
    @Test
    public void pageStackStartPopAndClose() {
        final BaseDialog dialog = new BaseDialog(activity);
        LinearLayout container = new LinearLayout(activity);
        dialog.setContentView(container);
        dialog.show();
        assertTrue(BaseDialog.showDialog);
        Page root = new Page(dialog, "root");
        dialog.loadRootHolder(container, root);
        root.start(new Page(dialog, "second"));
        assertEquals("second", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(1, container.getChildCount());
        dialog.onBackPressed();
        assertEquals("root", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(2, root.mFilled);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseDialog.showDialog);
    }
}
