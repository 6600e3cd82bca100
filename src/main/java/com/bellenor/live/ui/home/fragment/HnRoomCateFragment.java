/*
 * A page of the party home tab: the rooms of a category ("-1": all, the hottest first) from the
 * server, as a list. Each load ends the home tab's pull-to-refresh.
 */
package com.bellenor.live.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.live.R;
import com.bellenor.live.base.fragment.BaseScollFragment;
import com.bellenor.live.ui.home.adapter.HnHomeCateRoomAdapter;
import com.hn.library.config.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.HnHomeCateRoomModel;

/**
 * Shows one category page of the party home tab: it fetches the category's rooms from the server
 * and lists them vertically. fetchData builds the list once, taking the tag maps from the parent
 * HnHomePartyFragment, and then loads. pullToRefresh reloads using the id and type arguments set
 * by newInstance. Whether the load succeeds or fails, it tells the parent to end its refresh.
 */
public class HnRoomCateFragment extends BaseScollFragment {
    private RecyclerView mRecycler;
    private HnHomeCateRoomAdapter mAdapter;

    /**
     * The id is sent as party_category_id and the type as type; both are read back from the
     * arguments on every load.
     */
    public static HnRoomCateFragment newInstance(String id, String type) {
        HnRoomCateFragment fragment = new HnRoomCateFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_room_cate;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void fetchData() {
        // requireParentFragment throws if there is no parent, and the cast throws unless the
        // parent is an HnHomePartyFragment.
        HnHomePartyFragment home = (HnHomePartyFragment) requireParentFragment();
        // The layout's root view is the RecyclerView itself.
        mRecycler = (RecyclerView) requireView();
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tag maps come from the parent, so every category page shows the same tag names and
        // images.
        mAdapter = new HnHomeCateRoomAdapter(home.getTagBgMap(), home.getTagTextMap());
        mRecycler.setAdapter(mAdapter);
        pullToRefresh();
    }

    @Override
    public void pullToRefresh() {
        HnHashMap params = new HnHashMap();
        // requireArguments throws if the fragment was not made through newInstance.
        params.put("party_category_id", requireArguments().getString("id"));
        params.put("type", requireArguments().getString("type"));
        HnHttpUtils.postRequest(HnUrl.HOME_CATE_ROOM_LIST, params, HnUrl.HOME_CATE_ROOM_LIST,
                new HnResponseHandler<HnHomeCateRoomModel>(HnHomeCateRoomModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A null d or list leaves the current rows in place instead of clearing
                        // them.
                        if (model.getD() != null && model.getD().list != null) mAdapter.setList(model.getD().list);
                        loaded();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Errors also end the parent's refresh, so its indicator does not stay up.
                        loaded();
                    }
                });
    }

    private void loaded() {
        // Checks the parent on each call, so a response that arrives after detaching, when the
        // parent is null, is ignored.
        if (getParentFragment() instanceof HnHomePartyFragment) {
            ((HnHomePartyFragment) getParentFragment()).refreshComplete();
        }
    }

    @Override
    public void gotoTop() {
        // mRecycler is null until fetchData has run.
        if (mRecycler != null) mRecycler.scrollToPosition(0);
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }
}
