/*
 * Shows a short list of cards followed by one footer row, and turns taps into navigation. A caller
 * can fetch cards by number through fetchItems, then hand them to setData together with the tag
 * name and set number that decide where the footer leads; setData replaces the list and redraws
 * every row. getItemCount, getViewType, getItemViewType and onCreateViewHolder agree on one
 * layout: every position before the last is a card, the last is the footer, and an empty list
 * shows nothing. Card taps, and the footer when a set number is present, check the stored login
 * flag before navigating.
 */
package com.fendatec.app.icard.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendatec.app.R
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.binding.CardBaseBinding
import com.fendatec.app.binding.ICardItemBaseBinding
import com.fendatec.app.chat.CardLoader
import com.fendatec.app.chat.CardNavigator
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem
import com.fendatec.app.cart.repository.ICardRepository
import com.fendatec.app.scheduler.SchedulerProviderImpl
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder
import com.fendatec.app.icard.adapter.holder.CardItemViewHolder
import com.fendatec.app.ui.login.LoginActivity
import com.fendatec.app.ui.searchdetail.SearchDetailActivity
import com.fendatec.app.util.AppPrefs
import com.fendatec.app.util.LoginPrefs
import com.fendatec.app.util.Logger
import io.reactivex.Single

class CardSetAdapter : RecyclerView.Adapter<CardItemViewHolder>() {

    /**
     * Each adapter builds its own repository from the shared API factory's main API and a
     * scheduler provider; only fetchItems uses it.
     */
    private val repository = ICardRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())

    private val items: MutableList<ICardItem> = mutableListOf()
    private var tagName = ""
    private var setCardNo = ""

    /**
     * One footer row follows the cards whenever there is at least one card.
     */
    private val footerCount = 1

    /**
     * Positions below itemCount minus the footer are cards and the rest is the footer. With 3
     * cards itemCount is 4, so positions 0 to 2 are ITEM and position 3 is FOOTER.
     */
    private fun getViewType(position: Int): ViewType {
        return if (position < itemCount - footerCount) {
            ViewType.ITEM
        } else {
            ViewType.FOOTER
        }
    }

    private object ResultToItemsMapper {
        /**
         * A successful response yields its data, or an empty list when data is null; a failed one
         * becomes an error carrying a bare Throwable, so subscribers get no message.
         */
        fun toItems(result: CommonData<List<ICardItem>>): Single<List<ICardItem>> {
            return if (result.result) {
                Single.just(result.data.orEmpty())
            } else Single.error(Throwable())
        }
    }

    /**
     * Joins the card numbers with commas, so ["10", "20"] is sent as "10,20". The result is not
     * stored here; the caller passes it to setData.
     */
    fun fetchItems(items: List<String>): Single<List<ICardItem>> {
        return repository.getCardListByNo(items.joinToString(",")).flatMap(ResultToItemsMapper::toItems)
    }

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {
        when (getViewType(position)) {
            // The footer has nothing to bind, and its position equals items.size, so items is
            // never indexed there.
            ViewType.ITEM -> holder.bindItem(items[position])
            ViewType.FOOTER -> {
            }
        }
    }

    fun setData(tagName: String, setCardNo: String, items: List<ICardItem>) {
        this.tagName = tagName
        this.setCardNo = setCardNo
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list gives 0 rather than 1, so no lone footer is shown.
        return (if (items.size > 0) items.size + footerCount else 0)
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = getViewType(position)
        // The enum ordinal serves as the view type and ViewType.fromOrdinal turns it back, so both
        // sides follow the order of the enum entries.
        return viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        val type = ViewType.fromOrdinal(viewType)
        return when (type) {
            ViewType.ITEM -> SubICardViewHolder(parent).also { holder ->
                holder.itemView.setOnClickListener {
                    // For a user who is not logged in, a stored count below zero is raised by one
                    // and the tap goes on; a count of zero or more opens login instead and ends
                    // the tap.
                    if (!LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.isLogin, false)) {
                        var cardCount = AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.cardCount, 0)
                        if (cardCount < 0) {
                            cardCount += 1
                            AppPrefs.INSTANCE.putInt(AppPrefs.INSTANCE.cardCount, cardCount)
                        } else {
                            LoginActivity.companion.launch(holder.itemView.context)
                            return@setOnClickListener
                        }
                    }

                    // The position is read at tap time; one outside the list makes getOrNull
                    // return null and the tap is dropped.
                    val item = items.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
                    Logger.debug("item : $item")
                    CardNavigator.INSTANCE.openCardItem(holder.itemView.context, item, 0)
                }
            }
            ViewType.FOOTER -> FooterViewHolder(parent).also { holder ->
                holder.itemView.setOnClickListener {
                    // With no set number the footer opens a tag search; otherwise it loads the
                    // card set, which requires login.
                    if (setCardNo.isEmpty()) {
                        // The cast requires the list to sit inside an Activity context.
                        val context = holder.itemView.context as Activity
                        // Only one leading '#' is dropped, so "#travel" searches for "travel" and
                        // "##a" for "#a".
                        val tag = if (tagName.startsWith("#")) {
                            tagName.substring(1)
                        } else {
                            tagName
                        }
                        SearchDetailActivity.start(context, arrayListOf(tag))
                    } else {
                        if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.isLogin, false)) {
                            CardLoader.INSTANCE.loadCard(holder.itemView.context, setCardNo)
                        } else {
                            LoginActivity.companion.launch(holder.itemView.context)
                        }
                    }

                }
            }
        }
    }

    class SubICardViewHolder(parent: ViewGroup) :
        CardBindingViewHolder<ICardItemBaseBinding>(parent, R.layout.item_card_sub_icard) {
        override fun bindItem(item: ICardItem) {
            bindCard(item)
        }
    }

    class FooterViewHolder(parent: ViewGroup) :
        CardBindingViewHolder<CardBaseBinding>(parent, R.layout.item_card_sub_footer) {
        /**
         * Left empty because the footer layout shows no card data.
         */
        override fun bindItem(item: ICardItem) {
        }
    }

    enum class ViewType {
        ITEM, FOOTER;

        companion object {
            fun fromOrdinal(ordinal: Int): ViewType {
                // Indexes values() directly, so only ordinals 0 and 1 are valid.
                return ViewType.values()[ordinal]
            }
        }
    }
}
