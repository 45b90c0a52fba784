/*
 * A listener told of completion, or of an error with an int code.
 */
package com.app.common_mg.inters;

public interface KyGooglePlayFlowListener {
    void OnCompleteListener();

    void OnErrorListener(int code);
}
