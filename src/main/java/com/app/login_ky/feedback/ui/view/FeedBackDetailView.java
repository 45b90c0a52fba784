package com.app.login_ky.feedback.ui.view;

/**
 * The feedback detail page: the same callbacks as the other feedback pages.
 */
public interface FeedBackDetailView extends FeedBackView {
}
