/*
 * The knighthood-upgrade notice: title, content, level icon, expiry text and the privileges as
 * rows. The close icon, the confirm row and the area outside the card close it.
 */
package com.bellenor.live.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;

import java.util.ArrayList;

/**
 * Knighthood-upgrade notice. luncher packs the title, content, level icon, expiry text and
 * privilege list into intent extras. onCreateNew reads them back into the views and lists each
 * privilege as one row. onViewClicked closes the screen for the close icon and the two click
 * areas.
 */
public class HnMineKnighthoodUpgradeActivity extends BaseActivity {
    /**
     * These view fields are not looked up in this class. They must be set before onCreateNew reads
     * them, or it throws.
     */
    TextView mTvTitle;
    TextView mTvContent;
    RecyclerView mRecycler;
    FrescoImageView mIvLv;
    TextView mTvFailure;

    /**
     * All content travels as extras. Any of them may be null; a null privileges list shows no
     * rows.
     */
    public static void luncher(Activity activity, String title, String content, String levelIcon,
                               String failure, ArrayList<String> privileges) {
        activity.startActivity(new Intent(activity, HnMineKnighthoodUpgradeActivity.class)
                .putExtra("title", title).putExtra("content", content).putExtra("levelIcon", levelIcon)
                .putExtra("failure", failure).putStringArrayListExtra("privileges", privileges));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_knighthood_upgrade;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The layout draws its own close icon, so the base title bar is hidden.
        setShowTitleBar(false);
        Intent intent = getIntent();
        mTvTitle.setText(intent.getStringExtra("title"));
        mTvContent.setText(intent.getStringExtra("content"));
        mTvFailure.setText(intent.getStringExtra("failure"));
        // This calls the Kotlin extension setControllerDefUrl from Java as a static function, with
        // the view as its first argument.
        FrescoExtKt.setControllerDefUrl(mIvLv, intent.getStringExtra("levelIcon"));
        ArrayList<String> privileges = intent.getStringArrayListExtra("privileges");
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The null check gives the adapter an empty list rather than null when the extra is
        // missing.
        mRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_knighthood_privilege,
                privileges == null ? new ArrayList<>() : privileges) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tvPrivilege, item);
            }
        });
    }

    /**
     * Only the three listed ids close the screen; clicks on any other view routed here do nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.mIvClose || id == R.id.mLlClick || id == R.id.mRlClick) {
            finish();
        }
    }
}
