/*
 * Binds an activity's views and click handlers from its layout, and later releases them. The
 * constructor stores five views in the activity's fields and routes clicks on three more views to
 * the single onViewClicked method, keeping those three views so unbind can detach their listeners.
 * unbind may run only once, because it clears target before anything else.
 */
package com.bellenor.live.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.live.R;

public class HnMineKnighthoodUpgradeActivity_ViewBinding implements Unbinder {
  private HnMineKnighthoodUpgradeActivity target;

  private View mIvCloseView;
  private View mLlClickView;
  private View mRlClickView;

  public HnMineKnighthoodUpgradeActivity_ViewBinding(HnMineKnighthoodUpgradeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HnMineKnighthoodUpgradeActivity_ViewBinding(final HnMineKnighthoodUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    // This id comes from the library module's R class, not the app's.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mIvLv = Utils.findRequiredViewAsType(source, R.id.mIvLv, "field 'mIvLv'", FrescoImageView.class);
    target.mTvFailure = Utils.findRequiredViewAsType(source, R.id.mTvFailure, "field 'mTvFailure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlClick, "method 'onViewClicked'");
    mLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlClick, "method 'onViewClicked'");
    mRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnMineKnighthoodUpgradeActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRecycler = null;
    target.mIvLv = null;
    target.mTvFailure = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mLlClickView.setOnClickListener(null);
    mLlClickView = null;
    mRlClickView.setOnClickListener(null);
    mRlClickView = null;
  }
}
