/*
 * Connects the activity's annotated fields to views in its layout and sends clicks on four views
 * to onViewClicked. Each required lookup fails at once if the layout lacks the id or the view has
 * the wrong type. Click listeners are debouncing, so a rapid repeat tap is dropped instead of
 * running the handler twice. unbind clears every field and removes the listeners, and it can run
 * only once.
 */
package com.bellenor.live.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SegmentTabLayout;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.live.R;

public class HnWithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings as already cleared.
   */
  private HnWithDrawActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners later.
   */
  private View changeAccountView;
  private View ruleView;
  private View allWithdrawView;
  private View commitView;

  public HnWithDrawActivity_ViewBinding(HnWithDrawActivity target) {
    // When no root view is given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public HnWithDrawActivity_ViewBinding(final HnWithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.mEtMoney, "field 'mEtMoney'", HnEditText.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.mTvAllMoney, "field 'mTvAllMoney'", TextView.class);
    target.mTvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.mTvWithdrawNum, "field 'mTvWithdrawNum'", TextView.class);
    target.mTvHintWithDraw = Utils.findRequiredViewAsType(source, R.id.mTvHintWithDraw, "field 'mTvHintWithDraw'", TextView.class);
    // mTvChangeAccount is both a field and a click target, so it is looked up once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.mTvChangeAccount, "field 'mTvChangeAccount' and method 'onViewClicked'");
    target.mTvChangeAccount = Utils.castView(view, R.id.mTvChangeAccount, "field 'mTvChangeAccount'", TextView.class);
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRule, "field 'mTvRule' and method 'onViewClicked'");
    target.mTvRule = Utils.castView(view, R.id.mTvRule, "field 'mTvRule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.mCbSelect, "field 'mCbSelect'", CheckBox.class);
    target.mLlWithdraw = Utils.findRequiredViewAsType(source, R.id.mLlWithdraw, "field 'mLlWithdraw'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SegmentTabLayout.class);
    target.channelLayout = Utils.findRequiredView(source, R.id.channelLayout, "field 'channelLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // mTvAllWithdraw has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.mTvAllWithdraw, "method 'onViewClicked'");
    allWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button likewise gets only a listener. The debouncing guards against sending
    // duplicate submit flows from quick double taps.
    view = Utils.findRequiredView(source, R.id.mTvCommit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnWithDrawActivity target = this.target;
    // A second call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mTvAllMoney = null;
    target.mTvWithdrawNum = null;
    target.mTvHintWithDraw = null;
    target.mTvChangeAccount = null;
    target.mTvRule = null;
    target.mCbSelect = null;
    target.mLlWithdraw = null;
    target.mViewPager = null;
    target.mSlidTab = null;
    target.channelLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    allWithdrawView.setOnClickListener(null);
    allWithdrawView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
