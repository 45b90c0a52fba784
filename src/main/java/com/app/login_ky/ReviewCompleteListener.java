/*
 * Runs after the in-app review flow ends and tells the game's callback if one was given; the task
 * is not inspected, so every outcome looks the same.
 */
package com.app.login_ky;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ReviewCompleteListener implements OnCompleteListener<Void> {
    final ReviewFlowListener flow;

    ReviewCompleteListener(ReviewFlowListener reviewFlowListener) {
        flow = reviewFlowListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (flow.callBack != null) {
            flow.callBack.OnCompleteListener();
        }
    }
}
