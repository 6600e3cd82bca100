/*
 * The screens' base: a title bar (back icon, title, subtitle) above the screen's own layout, which
 * it inflates from getContentViewId() and binds with ButterKnife before onCreateNew and
 * getInitData run. It also gives the progress indicator (showDoing / done) and the tip dialog.
 */
package com.hn.library.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hn.library.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Subclasses supply their layout through getContentViewId and must not replace the content view
 * themselves. The title-bar setters rely on the views that onCreate looks up, so they work only
 * after super.onCreate has run.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Tip dialog types: 2 success, 3 failure; the dialog closes by itself after TIP_SHOW_MS. */
    public static final long TIP_SHOW_MS = 1500;

    /**
     * Protected so a screen can write its own subtitle text; setShowSubTitle only toggles whether
     * it is visible.
     */
    protected TextView mSubtitle;
    private TextView mTitle;
    private View mBack;
    private View mTitleBar;
    private View mRootLayout;
    /**
     * Holds at most one progress dialog, because showDoing dismisses any earlier one through
     * done() before it creates a new one.
     */
    private Dialog mDoingDialog;
    private Dialog mTipDialog;
    private Unbinder mUnbinder;
    /**
     * Bound to the main looper because it posts the tip's auto-close. onDestroy clears it, so no
     * close runs after the screen is gone.
     */
    private final Handler mTipHandler = new Handler(Looper.getMainLooper());

    public interface OnTipDismissListener {
        void onTipDisMiss();
    }

    public abstract int getContentViewId();

    public abstract void onCreateNew(Bundle savedInstanceState);

    /**
     * A no-op by default. onCreate calls it after onCreateNew, so a screen can load its data once
     * its views are set up.
     */
    public void getInitData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout has to be set first, because every findViewById below and the inflate
        // into base_content look inside it.
        setContentView(R.layout.activity_base);
        mRootLayout = findViewById(R.id.base_root);
        mTitleBar = findViewById(R.id.base_title_bar);
        mTitle = findViewById(R.id.base_title);
        mSubtitle = findViewById(R.id.base_subtitle);
        mBack = findViewById(R.id.base_back);
        mBack.setOnClickListener(v -> finish());
        FrameLayout content = findViewById(R.id.base_content);
        // The screen's layout is attached inside base_content, below the title bar, rather than
        // replacing the whole window.
        getLayoutInflater().inflate(getContentViewId(), content, true);
        // Binding happens after the inflate, so ButterKnife finds the screen's own views as well
        // as the base ones.
        mUnbinder = ButterKnife.bind(this);
        onCreateNew(savedInstanceState);
        getInitData();
    }

    @Override
    protected void onDestroy() {
        mTipHandler.removeCallbacksAndMessages(null);
        // Closes a tip that is still showing so its window does not outlive the activity. Its
        // dismiss listener still runs.
        if (mTipDialog != null && mTipDialog.isShowing()) mTipDialog.dismiss();
        done();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Also writes the title into the custom title bar. Calling this before onCreate has found
        // mTitle throws a NullPointerException.
        mTitle.setText(titleId);
    }

    public void setShowBack(boolean show) {
        mBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowSubTitle(boolean show) {
        mSubtitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowTitleBar(boolean show) {
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setContentLayoutColor(int colorRes) {
        mRootLayout.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** Gives the view the status bar's height, so content drawn under the bar starts below it. */
    public void addLinearStatusBar(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, as a view inflated into a parent does, or the
        // next line fails.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // getIdentifier returns 0 when the platform has no such dimen, and the height then falls
        // back to 0.
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    /** Lets the layout draw under a translucent status bar. */
    public void setImmersionStatue() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Shows the progress indicator with the message; cancelling it calls the listener. */
    public void showDoing(String msg, DialogInterface.OnCancelListener cancelListener) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) return;
        done();
        mDoingDialog = new Dialog(this);
        mDoingDialog.setContentView(R.layout.dialog_doing);
        ((TextView) mDoingDialog.findViewById(R.id.doing_text)).setText(msg);
        // The dialog is cancelable only when a listener is given. With null, back cannot close it
        // and only done() does.
        mDoingDialog.setCancelable(cancelListener != null);
        mDoingDialog.setOnCancelListener(cancelListener);
        mDoingDialog.show();
    }

    public void done() {
        if (mDoingDialog != null) {
            mDoingDialog.dismiss();
            mDoingDialog = null;
        }
    }

    public void setTipDialog(String msg, int type) {
        setTipDialog(msg, type, null);
    }

    public void setTipDialog(String msg, int type, OnTipDismissListener listener) {
        if (isFinishing()) return;
        // mTipDialog tracks only the latest tip. An earlier tip keeps its own auto-close, because
        // the posted runnable captures the local tip.
        Dialog tip = mTipDialog = new Dialog(this);
        tip.setContentView(R.layout.dialog_tip);
        TextView text = tip.findViewById(R.id.tip_text);
        text.setText(msg);
        // The selected state marks success (type 2). Type 3, or any other value, leaves the text
        // unselected.
        text.setSelected(type == 2);
        // Runs on every dismissal: the auto-close, back or an outside touch, or onDestroy.
        tip.setOnDismissListener(dialog -> {
            if (listener != null) listener.onTipDisMiss();
        });
        tip.show();
        mTipHandler.postDelayed(() -> {
            // The tip may already be closed after TIP_SHOW_MS (1500 ms), for example by back, so
            // it is checked before dismissing.
            if (tip.isShowing()) tip.dismiss();
        }, TIP_SHOW_MS);
    }
}
