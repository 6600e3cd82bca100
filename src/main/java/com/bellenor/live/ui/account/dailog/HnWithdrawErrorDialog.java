/*
 * A withdrawal message; with confirm, its confirm button calls the callback.
 */
package com.bellenor.live.ui.account.dailog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bellenor.live.R;
import com.hn.library.dialog.TxBaseDialogCallBack;

public class HnWithdrawErrorDialog extends DialogFragment {
    /**
     * Held only in the fragment instance, not in its arguments.
     */
    private TxBaseDialogCallBack mCallBack;

    public static HnWithdrawErrorDialog newInstance(String text, boolean confirm) {
        return with(new HnWithdrawErrorDialog(), text, confirm);
    }

    /**
     * Generic so that subclasses get their own type back. The text and the confirm flag go into
     * the arguments, where onCreateDialog reads them.
     */
    static <T extends HnWithdrawErrorDialog> T with(T dialog, String text, boolean confirm) {
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putBoolean("confirm", confirm);
        dialog.setArguments(args);
        return dialog;
    }

    public HnWithdrawErrorDialog setCallBack(TxBaseDialogCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Uses one fixed tag for this class and all its subclasses.
     */
    public void show(FragmentManager manager) {
        show(manager, "HnWithdrawErrorDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean confirm = requireArguments().getBoolean("confirm");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("text"));
        // With confirm set, the dialog also gets a cancel button that only closes it.
        if (confirm) builder.setNegativeButton("取消", null);
        // Without confirm the positive button just closes the dialog; with confirm it also calls
        // the callback, if one is set, with "confirm".
        return builder.setPositiveButton(R.string.confirm, !confirm ? null : (d, w) -> {
            if (mCallBack != null) mCallBack.callBack("confirm", null, null);
        }).create();
    }
}
