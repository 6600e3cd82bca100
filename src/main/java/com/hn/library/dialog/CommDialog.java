/*
 * A confirm dialog: the content, a cancel button (leftClick) and a right button (rightClick).
 */
package com.hn.library.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CommDialog {
    public interface TwoSelDialog {
        void rightClick();

        void leftClick();
    }

    private final AlertDialog.Builder mBuilder;
    private TwoSelDialog mListener;

    private CommDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context).setNegativeButton("取消", (d, w) -> mListener.leftClick());
    }

    public static CommDialog newInstance(Context context) {
        return new CommDialog(context);
    }

    public CommDialog setClickListen(TwoSelDialog listener) {
        mListener = listener;
        return this;
    }

    public CommDialog setContent(String content) {
        mBuilder.setMessage(content);
        return this;
    }

    public CommDialog setRightText(String rightText) {
        mBuilder.setPositiveButton(rightText, (d, w) -> mListener.rightClick());
        return this;
    }

    public void showDialog() {
        mBuilder.show();
    }
}
