/*
 * Lists a card's tags in one of three layouts chosen by each tag's viewType, and turns a tap into
 * either a callback or a tag search. setTags replaces the whole list; a tap reads the current list
 * at the tapped position, strips one leading '#', and passes the bare tag on.
 */
package com.fendatec.app.icard.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendatec.app.R
import com.fendatec.app.base.BindingViewHolder
import com.fendatec.app.base.ItemViewHolder
import com.fendatec.app.binding.ItemCardSubTagType1Binding
import com.fendatec.app.binding.ItemCardSubTagType2Binding
import com.fendatec.app.binding.QuotationItemBinding
import com.fendatec.app.icard.IcardKind
import com.fendatec.app.ui.searchdetail.SearchDetailActivity

class TagAdapter(private val onTagClick: ((String) -> Unit)?) : RecyclerView.Adapter<ItemViewHolder>() {

    val tags: MutableList<ICardTag> = mutableListOf()

    // 14 is the data binding variable id the item is bound to
    class TagType1ViewHolder(parent: ViewGroup) :
        BindingViewHolder<ItemCardSubTagType1Binding>(R.layout.item_card_sub_tag_type_1, parent, 14)

    class TagType2ViewHolder(parent: ViewGroup) :
        BindingViewHolder<ItemCardSubTagType2Binding>(R.layout.item_card_sub_tag_type_2, parent, 14)

    class TagType3ViewHolder(parent: ViewGroup) :
        BindingViewHolder<QuotationItemBinding>(R.layout.item_card_sub_tag_type_3, parent, 14)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    fun setTags(cardTags: MutableList<ICardTag>) {
        tags.clear()
        tags.addAll(cardTags)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun getItemViewType(position: Int): Int {
        // The tag's own viewType is the view type; only the TagType values 0, 1 and 3 map to
        // distinct layouts.
        return tags[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Any other value, 2 included, uses the type-2 layout.
        val holder = when (viewType) {
            TagType.TYPE1.value -> TagType1ViewHolder(parent)
            TagType.TYPE2.value -> TagType2ViewHolder(parent)
            TagType.TYPE3.value -> TagType3ViewHolder(parent)
            else -> TagType2ViewHolder(parent)
        }

        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            val item = tags.getOrNull(holder.adapterPosition) ?: return@setOnClickListener

            // Taps from a context that is not an Activity do nothing.
            if (context is Activity) {
                val tagName = if (item.tag.startsWith("#")) {
                    item.tag.substring(1)
                } else {
                    item.tag
                }

                // REFRESH tags go to the callback when one was given; every other tag, or a
                // REFRESH tag with no callback, opens the search screen.
                if (item.icardType2 == IcardKind.REFRESH && onTagClick != null) {
                    onTagClick.invoke(tagName)
                } else {
                    SearchDetailActivity.start(context, arrayListOf(tagName))
                }
            }
        }
        return holder
    }

    /**
     * The defaults give an empty tag with viewType 0, which selects the type-1 layout, and the
     * NORMAL kind.
     */
    data class ICardTag(
        val tag: String = "",
        val imageUrl: String = "",
        val viewType: Int = 0,
        val icardType2: IcardKind = IcardKind.NORMAL
    )

    enum class TagType(val value: Int) {
        TYPE1(0),
        TYPE2(1),
        TYPE3(3)
    }

}
