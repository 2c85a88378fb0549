/*
 * Shows a cart as a flat list of typed rows in a RecyclerView, choosing a view holder from each
 * row's type and letting the holder bind the row. setItems replaces the list, optionally keeping
 * only products with a positive cartItemNo, adding an empty-state row when none remain and
 * rewriting the selector header. updateProductQuantity then patches one product row and refreshes
 * only its position.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendatec.app.R
import com.fendatec.app.base.BindingViewHolder
import com.fendatec.app.base.ItemViewHolder
import com.fendatec.app.binding.CartListItemBindingBase
import com.fendatec.app.binding.CartListSelectorHeaderBinding
import com.fendatec.app.binding.ItemCartListEmptyBinding
import com.fendatec.app.binding.ItemCartListKeywordBinding
import com.fendatec.app.binding.SpinnerHeaderBinding
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartList
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListEmpty
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListProduct
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSelectorHeader
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListType

class CartListAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    private val items: MutableList<CartList> = mutableListOf()

    override fun getItemCount() = items.size

    /**
     * The row's type value is the view type, so it must match a CartListType handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Maps each view type to its holder; unknown types fall back to the keyword holder.
        return when (viewType) {
            CartListType.KEYWORD.type -> KeywordViewHolder(parent)
            CartListType.SPINNER.type -> SpinnerViewHolder(parent)
            CartListType.SELECTOR.type -> SelectorViewHolder(parent)
            CartListType.PRODUCT.type -> ProductViewHolder(parent)
            CartListType.EMPTY.type -> EmptyViewHolder(parent)
            else -> KeywordViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The parameter shadows the field, which is always reached as this.items. When showSelector is
     * false the caller's list is edited in place before being copied in; when true a new filtered
     * list is built and the caller's list is not touched.
     */
    fun setItems(items: MutableList<CartList>, showSelector: Boolean) {
        var cartItems = items
        if (showSelector) {
            var noItems = false
            var selectedItems = 0
            val filteredItems = mutableListOf<CartList>()
            // Keeps every non-product row and only products with cartItemNo above zero, counting
            // those products and noting any empty-state row already present.
            items.forEach { item ->
                var isSelected = true
                when (item) {
                    is CartListProduct -> {
                        if (item.cartItemNo > 0) {
                            selectedItems += 1
                        } else {
                            isSelected = false
                        }
                    }
                    is CartListEmpty -> noItems = true
                }
                if (isSelected) {
                    filteredItems.add(item)
                }
            }
            // With nothing kept, the previous rows stay and only a full refresh is signalled.
            if (filteredItems.isEmpty()) {
                notifyDataSetChanged()
                return
            }
            cartItems = filteredItems
            this.items.clear()
            // Adds an empty-state row when no product was kept and none was given, e.g. [header,
            // B(0)] becomes [header, empty].
            if (selectedItems == 0 && !noItems) {
                cartItems.add(CartListEmpty(false, null))
            }
            // Without a selector header the rows go in unchanged; otherwise the header is replaced
            // by a copy carrying the kept count, e.g. [header, A(2), B(0)] gives a header with
            // count 1.
            cartItems.indexOfFirst { it is CartListSelectorHeader }.let { index ->
                if (index < 0) {
                    this.items.addAll(cartItems)
                    notifyDataSetChanged()
                    return
                }
                cartItems[index] = (cartItems[index] as CartListSelectorHeader).copy(
                    count = selectedItems,
                    isSelect = showSelector
                )
            }
        } else {
            this.items.clear()
            cartItems.indexOfFirst { it is CartListSelectorHeader }.let { index ->
                if (index < 0) {
                    this.items.addAll(cartItems)
                    notifyDataSetChanged()
                    return
                }
                // Only the select flag is reset here; the header's count keeps its old value.
                cartItems[index] = (cartItems[index] as CartListSelectorHeader).copy(
                    isSelect = showSelector
                )
            }
        }
        this.items.addAll(cartItems)
        notifyDataSetChanged()
    }

    /**
     * Ignores non-positive product numbers; otherwise swaps the first product row with that
     * productNo for a copy holding the new cartItemNo, and the return exits the whole function
     * after that row.
     */
    fun updateProductQuantity(productNo: Int, quantity: Int) {
        if (productNo <= 0) return

        items.forEachIndexed { index, product ->
            if (product !is CartListProduct) return@forEachIndexed
            if (product.productNo == productNo) {
                items[index] = product.copy(cartItemNo = quantity)
                notifyItemChanged(index)
                return
            }
        }
    }

    class KeywordViewHolder(parent: ViewGroup) : BindingViewHolder<ItemCartListKeywordBinding>(
        R.layout.item_cart_list_keyword,
        parent,
        2
    )

    class SpinnerViewHolder(parent: ViewGroup) : BindingViewHolder<SpinnerHeaderBinding>(
        R.layout.item_cart_list_spinner,
        parent,
        2
    )

    class SelectorViewHolder(parent: ViewGroup) : BindingViewHolder<CartListSelectorHeaderBinding>(
        R.layout.item_cart_list_selector,
        parent,
        2
    )

    class ProductViewHolder(parent: ViewGroup) : BindingViewHolder<CartListItemBindingBase>(
        R.layout.item_cart_list_product,
        parent,
        2
    )

    class EmptyViewHolder(parent: ViewGroup) : BindingViewHolder<ItemCartListEmptyBinding>(
        R.layout.item_cart_list_empty,
        parent,
        2
    )
}
