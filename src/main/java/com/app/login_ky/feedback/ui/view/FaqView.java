/*
 * Page contract that receives the loaded FAQ entries, beside BaseView's failure message.
 */
package com.app.login_ky.feedback.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.Faq;

import java.util.List;

/**
 * The FAQ page.
 */
public interface FaqView extends BaseView {

    void showFaqs(List<Faq> faqs);
}
