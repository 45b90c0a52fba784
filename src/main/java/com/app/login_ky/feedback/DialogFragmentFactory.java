package com.app.login_ky.feedback;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.ISupportDialog;

/**
 * The first page of the feedback dialog (page 10009): the user's feedback list.
 */
public class DialogFragmentFactory {

    public static SupportBaseFragment newInstance(ISupportDialog dialog) {
        return FeedBackListFragment.newInstance(dialog);
    }
}
