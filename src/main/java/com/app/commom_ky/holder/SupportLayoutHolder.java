package com.app.commom_ky.holder;

import android.view.ViewGroup;

import com.app.commom_ky.base.SupportBaseFragment;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The page back stack of one dialog: the page on top fills the container; start pushes a page,
 * pop goes back to the page below and fills the container with it again.
 */
public class SupportLayoutHolder {
    private final Deque<SupportBaseFragment> mStack = new ArrayDeque<>();
    private ViewGroup mContainer;

    public void loadRoot(ViewGroup container, SupportBaseFragment root) {
        mContainer = container;
        mStack.clear();
        mStack.push(root);
        show(root);
    }

    public void start(SupportBaseFragment page) {
        mStack.push(page);
        show(page);
    }

    public boolean pop() {
        if (mStack.size() <= 1) {
            return false;
        }
        mStack.pop();
        show(mStack.peek());
        return true;
    }

    private void show(SupportBaseFragment page) {
        mContainer.removeAllViews();
        page.fillViewHolder(mContainer);
    }
}
