/*
 * Base of the pages shown in the screens' ViewPagers: inflates getContentViewId(), binds it with
 * ButterKnife, calls initView, then fetchData once the view exists.
 */
package com.hn.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class HnViewPagerBaseFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span. The cast means the
     * host must be a BaseActivity, or attaching throws a ClassCastException.
     */
    protected BaseActivity mActivity;
    private Unbinder mUnbinder;

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void fetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // initView runs after binding but before this method returns, so the bound fields are
        // ready while getView() is still null.
        initView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, including when a ViewPager rebuilds a page whose
        // view it destroyed, so fetchData may run more than once per fragment.
        fetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields. Nulling mUnbinder makes a repeated call a
            // no-op.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
