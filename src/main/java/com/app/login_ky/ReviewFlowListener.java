/*
 * Second step of BaseAnchor.requestReview: once the review-info request completes, it launches the
 * Play review flow on the saved activity and chains ReviewCompleteListener, or passes the
 * ReviewException error code to the callback. The anchor argument is accepted but not kept.
 */
package com.app.login_ky;

import android.app.Activity;

import com.app.login_ky.callback.GooglePlayCallBack;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    final ReviewManager manager;
    final Activity activity;
    final GooglePlayCallBack callBack;

    ReviewFlowListener(BaseAnchor baseAnchor, ReviewManager reviewManager, Activity activity, GooglePlayCallBack googlePlayCallBack) {
        this.manager = reviewManager;
        this.activity = activity;
        this.callBack = googlePlayCallBack;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            // The launch task's completion says only that the flow ended, not whether a review was
            // left.
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new ReviewCompleteListener(this));
        } else {
            // There was some problem, pass the error code to the callback.
            ReviewException reviewException = (ReviewException) task.getException();
            int reviewErrorCode = reviewException.getErrorCode();
            callBack.OnErrorListener(reviewErrorCode);
        }
    }
}
