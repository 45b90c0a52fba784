/*
 * Shared single instance that inflates a layout resource into a new parentless view; the caller
 * attaches it.
 */
package com.app.commom_ky.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class HolderHelper {
    private static final HolderHelper sInstance = new HolderHelper();

    public static HolderHelper getInstance() {
        return sInstance;
    }

    public View fillViewToDialog(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
