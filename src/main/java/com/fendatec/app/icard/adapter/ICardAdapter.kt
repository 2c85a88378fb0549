/*
 * Displays the main card feed, choosing one of many card layouts per item from the item's
 * templateSeq, and routes taps on whole cards to the card viewer. Items are replaced with setItems
 * or replaceItems, appended with addItems, and patched in place by onBindViewHolder and
 * updateScrapCount, each followed by a RecyclerView notification. The tag listener set through
 * setOnTagClickListener is handed to the tag-style holders when they are created, so it has to be
 * set before those rows exist. Holders that play media are stopped when they leave the window, and
 * refreshable holders are refreshed when recycled.
 */
package com.fendatec.app.icard.adapter

import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendatec.app.chat.CardNavigator
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem
import com.fendatec.app.icard.adapter.holder.CardItemViewHolder
import com.fendatec.app.icard.adapter.holder.CardMarker
import com.fendatec.app.icard.adapter.holder.CardPlayer
import com.fendatec.app.icard.adapter.holder.CardRefreshable
import com.fendatec.app.f.a.a.viewholder.CategoryLikeViewHolder
import com.fendatec.app.f.a.a.viewholder.EventCardViewHolder
import com.fendatec.app.f.a.a.viewholder.ImageTagViewHolder
import com.fendatec.app.f.a.a.viewholder.ImageType1CardViewHolder
import com.fendatec.app.f.a.a.viewholder.ImageType2CardViewHolder
import com.fendatec.app.f.a.a.viewholder.ImageType3CardViewHolder
import com.fendatec.app.f.a.a.viewholder.OnlyImageCardViewHolder
import com.fendatec.app.f.a.a.viewholder.SlideTapCardViewHolder
import com.fendatec.app.f.a.a.viewholder.SubListViewHolder
import com.fendatec.app.f.a.a.viewholder.TagListCardViewHolder
import com.fendatec.app.f.a.a.viewholder.TagListViewHolder
import com.fendatec.app.f.a.a.viewholder.TextCardViewHolder
import com.fendatec.app.f.a.a.viewholder.WideBigCardViewHolder
import com.fendatec.app.f.a.a.viewholder.WideOnlyImageCardViewHolder
import com.fendatec.app.icard.CardViewType
import com.fendatec.app.ui.login.LoginActivity
import com.fendatec.app.util.AppPrefs
import com.fendatec.app.util.LoginPrefs

class ICardAdapter : RecyclerView.Adapter<CardItemViewHolder>() {

    private var onTagClick: ((String) -> Unit)? = null
    val items: MutableList<ICardItem> = mutableListOf()

    /**
     * Passed to CardNavigator with every tapped card; the adapter itself never changes it.
     */
    var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {

        // 상위아이템이 와이드배너 아이템이고 현재 아이템도 와이드 배너아이템일 경우 현재 Item 의 스페이스를 0으로 셋팅한다
        if (holder.adapterPosition > 0 && items[position].templateSeq == CardViewType.WIDE_CARD_BIG.code) {
            when (items[position].space) {
                1 -> {
                    if (items[holder.adapterPosition - 1].templateSeq == CardViewType.WIDE_CARD_BIG.code) {
                        items[holder.adapterPosition] = items[holder.adapterPosition].copy(space = 0)
                    }
                }
            }
        }

        holder.bindItem(items[position])
    }

    fun setOnTagClickListener(listener: ((String) -> Unit)?) {
        onTagClick = listener
    }

    fun setItems(items: List<ICardItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /** The feed's next page, below the cards already listed. */
    fun addItems(items: List<ICardItem>) {
        val from = this.items.size
        this.items.addAll(items)
        // from is the size before appending: 20 cards plus 10 new ones report an insertion at
        // positions 20 to 29, leaving the first 20 rows untouched.
        notifyItemRangeInserted(from, items.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The template number itself is the view type, matched against the CardViewType codes in
        // onCreateViewHolder.
        return items[position].templateSeq
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        // Any template number not listed here falls back to the image-only card.
        val holder = when (viewType) {
            CardViewType.CARD_TEXT.code -> TextCardViewHolder(parent)
            CardViewType.CARD_ONLY_IMAGE.code -> OnlyImageCardViewHolder(parent)
            CardViewType.CARD_EVENT.code -> EventCardViewHolder(parent)
            CardViewType.CARD_IMAGE_TYPE1.code -> ImageType1CardViewHolder(parent)
            CardViewType.CARD_IMAGE_TYPE2.code -> ImageType2CardViewHolder(parent)
            CardViewType.CARD_IMAGE_TYPE3.code -> ImageType3CardViewHolder(parent)
            CardViewType.WIDE_CARD_ONLY_IMAGE.code -> WideOnlyImageCardViewHolder(parent)
            CardViewType.WIDE_CARD_THREE_ICARD.code -> SubListViewHolder(parent)
            CardViewType.WIDE_CARD_TAG_TYPE1.code -> TagListCardViewHolder(parent, onTagClick)
            CardViewType.WIDE_CARD_TAG_TYPE2.code -> TagListViewHolder(parent, onTagClick)
            CardViewType.WIDE_CARD_TAG_TYPE3.code -> ImageTagViewHolder(parent, onTagClick)
            CardViewType.WIDE_CARD_SLIDE_ICARD_WITH_TAP.code -> SlideTapCardViewHolder(parent)
            CardViewType.WIDE_CARD_BIG.code -> WideBigCardViewHolder(parent)
            CardViewType.WIDE_CATEGORY_LIKE.code -> CategoryLikeViewHolder(parent)
            else -> OnlyImageCardViewHolder(parent)
        }
        // Each holder keeps its own last accepted tap time in this captured variable, so the
        // one-second guard works per row, not across the list.
        var prevClickTime: Long = 0

        holder.itemView.setOnClickListener {
            // CardMarker holders, and the list-style holders below, get no whole-card tap
            // handling.
            if (holder is CardMarker) return@setOnClickListener

            // 하위아이템의 클릭리스너와 겹치지 않도록 다른 상위리스너와 같이 처리하지 않음
            if (holder is TagListCardViewHolder) return@setOnClickListener
            if (holder is TagListViewHolder) return@setOnClickListener
            if (holder is ImageTagViewHolder) return@setOnClickListener
            if (holder is SubListViewHolder) return@setOnClickListener
            if (holder is SlideTapCardViewHolder) return@setOnClickListener

            // ignore clicks within one second of the previous one
            val curTime = SystemClock.elapsedRealtime()
            // Only accepted taps update prevClickTime: after a tap at 5000 ms, one at 5600 ms is
            // dropped and one at 6100 ms goes through.
            if (curTime - prevClickTime < 1000) return@setOnClickListener
            prevClickTime = SystemClock.elapsedRealtime()

            // Same login gate as the card set list: without login a stored count below zero is
            // raised by one and the tap goes on, while zero or more opens login.
            if (!LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.isLogin, false)) {
                var cardCount = AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.cardCount, 0)
                if (cardCount < 0) {
                    cardCount++
                    AppPrefs.INSTANCE.putInt(AppPrefs.INSTANCE.cardCount, cardCount)
                } else {
                    LoginActivity.companion.launch(holder.itemView.context)
                    return@setOnClickListener
                }
            }

            // A holder no longer tied to a position gives a position outside the list, so the tap
            // is dropped.
            val item = items.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            CardNavigator.INSTANCE.openCardItem(holder.itemView.context, item, selectedPosition)
        }
        return holder
    }

    override fun onViewDetachedFromWindow(holder: CardItemViewHolder) {
        // Playback stops as soon as a row scrolls out of view, before the holder can be recycled.
        if (holder is CardPlayer) {
            holder.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: CardItemViewHolder) {
        // Resets the holder's own state before it is reused for another item.
        if(holder is CardRefreshable) {
            holder.refresh()
        }
        super.onViewRecycled(holder)
    }

    fun replaceItems(cardSetItems: List<ICardItem>) {
        items.clear()
        items.addAll(cardSetItems)
        // Reports changes rather than inserts or removals, so visible rows are rebound in place
        // over the new item count.
        notifyItemRangeChanged(0, itemCount)
    }

    fun updateScrapCount(icardNo: String, isScrap: Int) {
        // Only the first card with a matching number is updated; a number not in the list changes
        // nothing.
        for ((index, iCardItem) in items.withIndex()) {
            if (iCardItem.icardNo == icardNo) {
                var count = iCardItem.icardScrapCount
                // Any nonzero isScrap counts as scrapped and adds one; zero removes one with no
                // lower bound, so a count of 5 becomes 6 or 4.
                if (isScrap != 0) {
                    count++
                } else {
                    count--
                }
                // The item is replaced with a copy rather than changed, and only that row is
                // redrawn.
                items[index] = iCardItem.copy(isScrap = isScrap, icardScrapCount = count)
                notifyItemChanged(index)

                break
            }
        }
    }
}
