/*
 * The answer of a dialog: two strings and an object whose meaning each dialog defines.
 */
package com.hn.library.dialog;

public interface TxBaseDialogCallBack {
    void callBack(String msg1, String msg2, Object obj);
}
