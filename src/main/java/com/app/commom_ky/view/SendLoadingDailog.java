/*
 * Builds a themed loading dialog whose content view is inflated from the send_dialog_loading
 * layout and sized from dimension resources. Callers set options on Builder and then call
 * create(), which copies those options once into a new dialog, so changing the builder afterwards
 * does not alter dialogs already created.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;

public class SendLoadingDailog extends Dialog {

    public SendLoadingDailog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
    }

    public SendLoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the message text and the cancel flags until create(). All three booleans default to
     * false, so a dialog built without setters is not cancelled by back or by an outside touch.
     */
    public static class Builder {
        private Context context;
        private String message;
        private boolean isShow;
        private boolean isCancelOutside;
        private boolean isCancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public SendLoadingDailog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(ResourceUtils.getLayoutId("send_dialog_loading"), null);
            // The message goes into ky_loading_text only when setShowMessage(true) was called;
            // otherwise the layout's own text stays, whatever setMessage held.
            if (isShow) {
                ((TextView) view.findViewById(ResourceUtils.getViewId("ky_loading_text"))).setText(message);
            }
            int width=0,height=0;
            // Width and height come from ky_dialog_width and ky_dialog_height_long and are passed
            // as layout params to setContentView, so the content gets that fixed pixel size.
            width=context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
            height=context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            SendLoadingDailog loadingDailog = new SendLoadingDailog(context,ResourceUtils.getStyleId("MyDialogStyle"));
            loadingDailog.setContentView(view,layoutParams);
            loadingDailog.setCancelable(isCancelable);
            loadingDailog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDailog;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShow) {
            this.isShow = isShow;
            return this;
        }
    }
}
