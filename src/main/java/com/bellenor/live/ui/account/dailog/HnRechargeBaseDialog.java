/*
 * Base of the recharge screen's dialogs: one layout with a title, an optional web page (the "url"
 * argument) and up to three buttons; a tap on a button closes the dialog and calls onButton.
 */
package com.bellenor.live.ui.account.dailog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bellenor.live.R;

public abstract class HnRechargeBaseDialog extends DialogFragment {
    private final String title;
    private final String[] buttons;

    HnRechargeBaseDialog(String title, String... buttons) {
        this.title = title;
        this.buttons = buttons;
    }

    protected abstract void onButton(int index);

    static <T extends HnRechargeBaseDialog> T withUrl(T dialog, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recharge_dialog, container, false);
        ((TextView) root.findViewById(R.id.rdTitle)).setText(title);
        if (getArguments() != null) {
            WebView web = root.findViewById(R.id.rdWeb);
            web.setVisibility(View.VISIBLE);
            web.setWebViewClient(new WebViewClient());
            web.loadUrl(getArguments().getString("url"));
        }
        int[] ids = {R.id.rdBtn0, R.id.rdBtn1, R.id.rdBtn2};
        for (int i = 0; i < buttons.length; i++) {
            int index = i;
            TextView button = root.findViewById(ids[i]);
            button.setVisibility(View.VISIBLE);
            button.setText(buttons[i]);
            button.setOnClickListener(v -> {
                dismiss();
                onButton(index);
            });
        }
        return root;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
