/*
 * A banner page: the carousel item's image.
 */
package com.bellenor.live.ui.banner

import android.content.Context
import android.view.LayoutInflater
import com.bellenor.live.R
import com.hn.library.banner.mzbanner.MZBannerView
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.reslibrarytwo.model.HnBannerModel.DBean.CarouselBean

/**
 * Banner page holder for MZBannerView. createView inflates home_banner_page, whose root must be a
 * FrescoImageView, and keeps it. onBind then loads the item's carousel_url into that view.
 */
class DaDaBannerAdapter : MZBannerView.MZViewHolder<CarouselBean> {
    /**
     * MZBannerView makes a new holder per page and calls createView before onBind, so this is set
     * by then.
     */
    private lateinit var image: FrescoImageView

    override fun createView(context: Context) =
        (LayoutInflater.from(context).inflate(R.layout.home_banner_page, null) as FrescoImageView).also { image = it }

    override fun onBind(context: Context, position: Int, data: CarouselBean) = image.setControllerDefUrl(data.carousel_url)
}
