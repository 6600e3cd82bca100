/*
 * The home tab's rank preview: its title and the names of the top three.
 */
package com.bellenor.live.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bellenor.live.R
import com.reslibrarytwo.model.HnRankModel.DBean.RankBean

class DadaRankView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        setText(R.string.home_day_rank)
    }

    fun setData(list: List<RankBean>) {
        text = context.getString(R.string.home_day_rank) +
                list.take(3).mapIndexed { i, rank -> "  ${i + 1}. ${rank.user_nickname}" }.joinToString("")
    }
}
