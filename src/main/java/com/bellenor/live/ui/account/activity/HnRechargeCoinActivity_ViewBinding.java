/*
 * Binds the recharge screen's fields to its layout and sends taps on six views to onViewClicked.
 */
package com.bellenor.live.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.live.R;

/**
 * Butter Knife binding: it fills the activity's view fields from the layout, forwards six views'
 * taps to onViewClicked, and undoes all of this in unbind.
 */
public class HnRechargeCoinActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private HnRechargeCoinActivity target;

  /**
   * One field per view that has a click listener, kept only so unbind can remove that listener
   * again.
   */
  private View phoneNumView;
  private View rechargeView;
  private View finishView;
  private View coinBillView;
  private View detailView;
  private View rechargeServerView;

  /**
   * For an activity the search root is the whole decor view, so a bound id can sit anywhere in its
   * window.
   */
  public HnRechargeCoinActivity_ViewBinding(HnRechargeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRechargeCoinActivity_ViewBinding(final HnRechargeCoinActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException when the id is missing from the layout,
    // naming the field or method from its last argument. A layout change that drops a view
    // therefore fails here, not later.
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mTvWeixinNum = Utils.findRequiredViewAsType(source, R.id.mTvWeixinNum, "field 'mTvWeixinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvPhoneNum, "field 'mTvPhoneNum' and method 'onViewClicked'");
    // castView also fails, with the same kind of message, when the view it finds is not a
    // TextView.
    target.mTvPhoneNum = Utils.castView(view, R.id.mTvPhoneNum, "field 'mTvPhoneNum'", TextView.class);
    phoneNumView = view;
    // The debouncing listener drops further taps until the first one has been handled, so a quick
    // double tap acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    // The field and the id have different names: mTvCoinNum is bound to R.id.mTvCoin.
    target.mTvCoinNum = Utils.findRequiredViewAsType(source, R.id.mTvCoin, "field 'mTvCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvRecharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.mTvRecharge, "field 'mTvRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.mTvTitleName, "field 'mTvTitleName'", TextView.class);
    target.ivCheckPolicy = Utils.findRequiredViewAsType(source, R.id.ivCheckPolicy, "field 'ivCheckPolicy'", CheckBox.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    target.channelGroupLayout = Utils.findRequiredViewAsType(source, R.id.channelGroupLayout, "field 'channelGroupLayout'", LinearLayout.class);
    target.empty_tips = Utils.findRequiredView(source, R.id.empty_tips, "field 'empty_tips'");
    // The recycler's id comes from the library's R class, not the app's.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", HnMeaRecyclerView.class);
    // From here on, views are bound only for their clicks, and the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCoinBill, "method 'onViewClicked'");
    coinBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvDetail, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRechargeServer, "method 'onViewClicked'");
    rechargeServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRechargeCoinActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the state check above catches any later call.
    this.target = null;

    // Nulling every field drops the activity's references to the views, so the views can be
    // collected along with the layout.
    target.mViewTop = null;
    target.mTvWeixinNum = null;
    target.mTvPhoneNum = null;
    target.mTvCoinName = null;
    target.mTvCoinNum = null;
    target.mTvRecharge = null;
    target.mTvTitleName = null;
    target.ivCheckPolicy = null;
    target.mFrame = null;
    target.channelGroupLayout = null;
    target.empty_tips = null;
    target.mRecycler = null;

    // Removing each listener breaks the link from the view back to the activity that runs through
    // the anonymous listener.
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    coinBillView.setOnClickListener(null);
    coinBillView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    rechargeServerView.setOnClickListener(null);
    rechargeServerView = null;
  }
}
