/*
 * The home tab's public chat preview: its title over the latest three chat lines ("name：text").
 */
package com.bellenor.live.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bellenor.live.R
import com.bellenor.live.ui.chat.model.HnPublicChatHistoryModel.DBean.ListBean

class DadaPublicChatView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        setText(R.string.home_public_chat)
    }

    fun setData(list: List<ListBean>) {
        text = context.getString(R.string.home_public_chat) +
                list.takeLast(3).joinToString("") { "\n${it.user_nickname}：${it.content}" }
    }
}
