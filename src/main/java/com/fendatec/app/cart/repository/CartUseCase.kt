/*
 * Loads the cart for this device and turns the response into the flat list of row models that a
 * cart screen shows. As a side effect it sends the item count to the badge. loadCart runs the
 * request on the io scheduler, switches to the main thread and then applies CartMapper, so both
 * the mapping and the badge emission happen on the main thread. CartMapper passes the two
 * listeners into the rows it builds. It returns the response's result and description unchanged,
 * together with the new list. Rows run: header button, then either the empty-state row or the
 * selector with the category groups, then the notice, the price row and the footer.
 */
package com.fendatec.app.cart.repository

import com.fendatec.app.scheduler.SchedulerProvider
import com.fendatec.app.cart.ui.CartMode
import com.fendatec.app.chat.ChatEventBus
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartModel
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.mapToCartProduct
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.mapToCartProductBottom
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.mapToCartProductBottomForWeddingCollection
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.mapToPresentation
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData
import com.fendatec.app.cleanarchitecture.presentation.model.cart.Cart
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCategory
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartEmpty
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartFooter
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderButton
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderSelector
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartPrice
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener
import com.fendatec.app.util.DeviceUtils
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Interactor responsible for providing user cart.
 *
 * Use [loadCart] to load the cart.
 *
 * @param cartApi cart api holder
 * @param schedulersProvider scheduler provider
 */
class CartUseCase(private val cartApi: CartApi, private val schedulersProvider: SchedulerProvider) {

    /**
     * The pair gives the click listener first and the product listener second; the device id from
     * DeviceUtils selects the cart.
     */
    fun loadCart(params: Pair<CartClickItemListener, CartProductListener>): Single<CommonData<List<Cart>>> {
        return cartApi.getCart(DeviceUtils.getDeviceId())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .map(CartMapper(params.first, params.second)) // on the main thread: the badge's observers draw
    }

    /**
     * A new mapper is made for each loadCart call, so no state carries over between responses.
     */
    private class CartMapper(
            private val clickListener: CartClickItemListener,
            private val productListener: CartProductListener
    ) : Function<CommonModel<CartModel>, CommonData<List<Cart>>> {

        @Suppress("CheckResult")
        override fun apply(response: CommonModel<CartModel>): CommonData<List<Cart>> {
            val items: MutableList<Cart> = mutableListOf()
            // Sums the products of every category whose product list is non-null; this total is
            // the badge value.
            var count = 0
            // Starts false and is set only at the last product of the category with the fixed
            // wedding code, to whether that category's count is 1. It is then passed to the price
            // row.
            var single = false
            // A null data list leaves items empty. An empty list still yields the header and
            // empty-state rows, and the badge drops to 0.
            response.data.list?.let { list ->
                if (list.isEmpty()) {
                    items.add(CartHeaderButton(clickListener))
                    items.add(CartEmpty(clickListener))
                    ChatEventBus.INSTANCE.emitBadgeCount(0)
                    // The early return skips the notice, price and footer rows, so an empty cart
                    // shows only the header button and the empty-state row.
                    return CommonData(response.result, response.description, items)
                } else {
                    items.add(CartHeaderButton(clickListener))
                    items.add(CartHeaderSelector(listener = clickListener))

                    // A category with a null product list gets no header row and adds nothing to
                    // count.
                    list.forEach { model ->
                        model.list?.let { products ->
                            items.add(CartCategory(model.categoryName))
                            val lastIndex = products.lastIndex
                            // With three products, indexes 0 and 1 become regular product rows and
                            // index 2 a bottom row, so each category's last product closes its
                            // group. A category with one product gets only a bottom row.
                            products.forEachIndexed { index, item ->
                                if (index != lastIndex) {
                                    items.add(item.mapToCartProduct(
                                            parentCategoryCode = model.categoryCode, listener = productListener))
                                } else if (model.categoryCode == "웨딩컬렉션") {
                                    // This uses the category's own count field, not products.size.
                                    single = model.count == 1
                                    items.add(item.mapToCartProductBottomForWeddingCollection(
                                            productListener, model.count, model.notInList, model.categoryCode))
                                } else {
                                    items.add(item.mapToCartProductBottom(
                                            parentCategoryCode = model.categoryCode, listener = productListener))
                                }
                            }
                            // Two categories of 3 and 1 products give count 4 and the rows:
                            // button, selector, header, product, product, bottom, header, bottom.
                            count += products.size
                        }
                    }

                    // post item count
                    ChatEventBus.INSTANCE.emitBadgeCount(count)

                    // The notice row is added only when the response carries a notice.
                    response.data.notice?.let {
                        items.add(CartNotice(it.mapToPresentation()))
                    }

                    // The price row is always built in CART mode.
                    items.add(CartPrice(flag = CartMode.CART, isVisibilityWeddingCollection = single))
                    items.add(CartFooter(clickListener))
                }
            }
            // Reached when the data list is null, which gives an empty list and no badge emission,
            // or after the non-empty branch.
            return CommonData(response.result, response.description, items)
        }
    }
}
