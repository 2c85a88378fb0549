/*
 * Drives a cart or quotation screen: it loads a list of Cart items, tracks which product rows are
 * selected, and sends edit, delete and save requests through repositories chosen by CartMode.
 * loadData hands the two listeners to the repository, so list items call back into
 * clickItemListener and productListener. Those callbacks change selectedCartItemNos and emit
 * one-shot LiveData events for navigation, confirm dialogs and messages, or start RxJava requests.
 * A successful write leads to refreshSummary, which recalculates prices and patches the CartPrice
 * row inside the shared cartItems list. Every subscription is added to the inherited disposables.
 */
package com.fendatec.app.cart.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.fendatec.app.base.BaseViewModel
import com.fendatec.app.cart.repository.CartPriceRepository
import com.fendatec.app.cart.repository.CartRepository
import com.fendatec.app.cart.repository.CartUseCase
import com.fendatec.app.cart.repository.QuotationRepository
import com.fendatec.app.chat.KnockLauncher
import com.fendatec.app.cleanarchitecture.presentation.model.cart.Cart
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderQuotationTitle
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderSelector
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartPrice
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener
import com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.CartCouponActivity
import com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListActivity
import com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.CartOptionActivity
import com.fendatec.app.cleanarchitecture.presentation.ui.quotation.QuotationActivity
import com.fendatec.app.rx.plusAssign
import com.fendatec.app.ui.webView.WebViewActivity
import com.fendatec.app.util.ConsumableValue
import com.fendatec.app.util.LoginPrefs
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlFactory
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import kotlin.reflect.KClass

/**
 * type picks the repository for each request: CART uses the cart repositories, and every other
 * mode uses the quotation repositories with quotationNo. Two QuotationRepository instances are
 * taken, one for reads and one for writes.
 */
class CartViewModel(
    private val cartGetRepository: CartUseCase,
    private val cartModifyRepository: CartRepository,
    private val calculationRepository: CartPriceRepository,
    private val quotationGetRepository: QuotationRepository,
    private val quotationModifyRepository: QuotationRepository,
    private val type: CartMode,
    private val quotationNo: Int
) : BaseViewModel() {

    /**
     * Each navigation event pairs the target activity class with an optional Bundle;
     * navigateWithExtrasEvent is used only by the product-row option and coupon actions.
     */
    private val _navigateEvent = MutableLiveData<ConsumableValue<Pair<KClass<*>, Bundle?>>>()
    val navigateEvent: LiveData<ConsumableValue<Pair<KClass<*>, Bundle?>>>
        get() = _navigateEvent
    private val _navigateWithExtrasEvent = MutableLiveData<ConsumableValue<Pair<KClass<*>, Bundle?>>>()
    val navigateWithExtrasEvent: LiveData<ConsumableValue<Pair<KClass<*>, Bundle?>>>
        get() = _navigateWithExtrasEvent
    private val _quotationSaveEvent = MutableLiveData<ConsumableValue<String?>>()
    val quotationSaveEvent: LiveData<ConsumableValue<String?>>
        get() = _quotationSaveEvent
    /**
     * The lambda is the action to run if the user confirms, so any state it reads is read at
     * confirm time, not when the dialog is posted.
     */
    private val _confirmDialogEvent = MutableLiveData<ConsumableValue<Pair<String, () -> Unit>>>()
    val confirmDialogEvent: LiveData<ConsumableValue<Pair<String, () -> Unit>>>
        get() = _confirmDialogEvent
    private val _messageEvent = MutableLiveData<ConsumableValue<String?>>()
    val messageEvent: LiveData<ConsumableValue<String?>>
        get() = _messageEvent
    /**
     * Each event is a ConsumableValue, so an observer added again after rotation finds it taken.
     */
    val loginRequiredEvent = MutableLiveData<ConsumableValue<Unit>>()

    /**
     * Written only by refreshSummary, so it always shows the set size from the latest
     * recalculation.
     */
    val selectedCount = MutableLiveData<Int>()
    private val priceFormat = DecimalFormat("#,###")
    /**
     * Starts at 0 so totalPriceText has a value before any calculation; the map adds grouping
     * separators, so 1234567 shows as "1,234,567".
     */
    private val totalPrice = MutableLiveData<Int>().apply { value = 0 }
    val totalPriceText: LiveData<String> = Transformations.map(totalPrice) { priceFormat.format(it) }

    /**
     * selectAll changes items in place and posts the list to cartItemsUpdate; every other path
     * posts to cartItems.
     */
    val cartItems = MutableLiveData<MutableList<Cart>>()
    val cartItemsUpdate = MutableLiveData<MutableList<Cart>>()

    /**
     * A LinkedHashSet drops duplicate ids and keeps click order, so selecting 12 and then 7 joins
     * to "12,7" in every request.
     */
    private val selectedCartItemNos = LinkedHashSet<Int>()
    /**
     * Set only by selectAll and reapplied to header selectors on each reload outside
     * OTHER_QUOTATION mode.
     */
    private var allSelected = false

    /**
     * Held separately so that a new count change or price calculation first disposes the previous
     * one, and a late older response cannot overwrite a newer result.
     */
    private var cartItemDisposable: Disposable? = null
    private var priceDisposable: Disposable? = null

    private val loadErrorMessage = "서버로 부터 일시적인 문제가 발생했습니다."
    private val emptyTitleMessage = "견적함 제목을 입력해 주세요."
    private val noSelectionMessage = "상품을 한 개 이상 선택해 주세요"
    private val deleteConfirmMessage = "해당 상품을 삭제 할까요?"
    private val saveToCartConfirmMessage = "해당 견적의 상품을 장바구니에 담을까요?\n\n(장바구니에 상품이 있다면 삭제됩니다.)"

    val editable = MutableLiveData<Boolean>().apply { value = false }
    val loadingVisible = MutableLiveData<Boolean>()

    // region layout click listeners

    val clickItemListener = object : CartClickItemListener {
        override fun goToCartList() {
            _navigateEvent.value = ConsumableValue(Pair(CartListActivity::class, null))
        }

        // The dialog text uses the selection count at click time, but the ids are joined only when
        // the confirm action runs.
        override fun deleteSelectedProduct() {
            if (!hasSelection()) {
                return
            }
            _confirmDialogEvent.value = ConsumableValue(
                Pair(
                    buildDeleteMessage(selectedCartItemNos.size)
                ) { deleteCartItems(selectedCartItemNos.joinToString(",")) }
            )
        }

        override fun goToMyQuotation() {
            _navigateEvent.value = ConsumableValue(Pair(QuotationActivity::class, null))
        }

        // The chat opens for the current quotationNo, using the clicked view's context.
        override fun chatting(view: View) =
            KnockLauncher.INSTANCE.knockQuotation(view.context, quotationNo)

        override fun saveSelectedProductToQuotation() {
            if (!hasSelection()) {
                return
            }
            val cartItemNosText = selectedCartItemNos.joinToString(",")
            saveCartItemsToQuotation(cartItemNosText)
        }

        // In OTHER_QUOTATION mode the selection is ignored and the whole quotation is offered for
        // the cart; CART mode does nothing here.
        override fun saveSelectedProductToCart() {
            if (!hasSelection()) {
                return
            }
            val cartItemNosText = selectedCartItemNos.joinToString(",")
            when (type) {
                CartMode.MY_QUOTATION -> saveCartItemsToCart(cartItemNosText)
                CartMode.OTHER_QUOTATION -> saveAllToCart()
                else -> {
                    // do nothing
                }
            }
        }

        // The selected ids go into the URL built by UrlFactory.cartUrl, which WebViewActivity
        // receives under the "url" key.
        override fun goNext() {
            if (!hasSelection()) {
                return
            }
            val cartItemNosText = selectedCartItemNos.joinToString(",")
            val url = UrlFactory.cartUrl(cartItemNosText)
            val bundle = Bundle().apply {
                putString("url", url)
            }
            _navigateEvent.value = ConsumableValue(Pair(WebViewActivity::class, bundle))
        }

        override fun setQuotationTitle(title: String) {
            updateQuotationTitle(title)
        }

        // Rebuilds the set from scratch. With flag true every CartProduct id is added, so products
        // 3 and 5 give "3,5". With false the set stays empty. Header selectors are toggled to
        // match, and refreshSummary then recalculates prices for the new set.
        override fun selectAll(flag: Boolean) {
            allSelected = flag
            selectedCartItemNos.clear()

            cartItems.value?.let { currentList ->
                for (item in currentList) {
                    if (item is CartProduct) {
                        item.setProductSelect(flag)
                        if (flag) {
                            selectedCartItemNos.add(item.cartItemNo)
                        }
                    } else if (item is CartHeaderSelector) {
                        item.setHeaderSelect(flag)
                    }
                }
                // Items were changed in place, so posting the same list is what tells observers to
                // redraw.
                cartItemsUpdate.value = currentList
            }
            refreshSummary()
        }
    }

    /**
     * Kept private; list items only reach it through the listener pair passed in loadData.
     */
    private val productListener = object : CartProductListener {
        override fun addOption(productNo: Int) {
            _navigateWithExtrasEvent.value = ConsumableValue(
                Pair(
                    CartOptionActivity::class,
                    Bundle().apply {
                        putInt("extra_product_no", productNo)
                        putInt("extra_quotation_no", quotationNo)
                    })
            )
        }

        override fun addCoupon(cartItemNo: Int, productNo: Int) {
            _navigateWithExtrasEvent.value = ConsumableValue(
                Pair(
                    CartCouponActivity::class,
                    Bundle().apply {
                        putInt("extra_cart_item_no", cartItemNo)
                        putInt("extra_product_no", productNo)
                        putInt("extra_quotation_no", quotationNo)
                    })
            )
        }

        // A single-row delete uses a fixed message and deletes only that row's id, whatever else
        // is selected.
        override fun deleteProduct(cartItemNo: Int) {
            _confirmDialogEvent.value = ConsumableValue(
                Pair(deleteConfirmMessage) { deleteCartItems(cartItemNo.toString()) }
            )
        }

        override fun saveToQuotation(cartItemNo: Int) =
            saveCartItemsToQuotation(cartItemNo.toString())

        override fun saveToCart(cartItemNo: Int) =
            saveCartItemsToCart(cartItemNo.toString())

        override fun setCart(cartItemNo: Int, productCount: Int) =
            updateProductCount(cartItemNo, productCount)

        // Only the id set changes here; allSelected and header state are left as they are, and
        // refreshSummary recalculates the price for the new set.
        override fun changeSelect(cartItemNo: Int, selected: Boolean) {
            if (selected) {
                selectedCartItemNos.add(cartItemNo)
            } else {
                selectedCartItemNos.remove(cartItemNo)
            }
            refreshSummary()
        }
    }

    // endregion

    // region api requests

    private fun buildDeleteMessage(count: Int): String {
        // For a count of 3 the text begins with "3".
        return "${count}개의 상품을 삭제합니다."
    }

    /**
     * Sends one product's new count. CART mode calls the cart repository; the other modes call the
     * quotation repository with quotationNo. On success prices are recalculated for both the
     * selection and the quotation title. A failed result or an error shows a message and reloads,
     * so the list matches the server again.
     */
    private fun updateProductCount(cartItemNo: Int, productCount: Int) {
        Logger.debug("quotationNo : $quotationNo , cartItemNo : $cartItemNo , productCount : $productCount")
        // Cancels a count change still in flight, so with quick taps only the last request's
        // outcome is applied.
        cartItemDisposable?.dispose()
        cartItemDisposable = (if (type == CartMode.CART) {
            cartModifyRepository.setCart(cartItemNo, productCount)
        } else {
            quotationModifyRepository.setCart(quotationNo, cartItemNo, productCount)
        })
            .subscribe({
                if (it.result) {
                    refreshSummary()

                    updateQuotationTotal()
                } else {
                    _messageEvent.value = ConsumableValue(it.description)
                    loadData()
                }

            }, {
                Logger.error(it.message)
                _messageEvent.value = ConsumableValue(it.message)
                loadData()
            })
        // Also added to the shared disposables so it is cleared with the view model; the field
        // keeps a handle to cancel it early.
        cartItemDisposable?.let { disposables += it }
    }

    private fun runIfLoggedIn(action: () -> Unit) {
        // The login flag is read from LoginPrefs under the key returned by getIsLogin, defaulting
        // to false; when it is false the action is skipped and loginRequiredEvent fires instead.
        if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false)) {
            action()
        } else {
            loginRequiredEvent.value = ConsumableValue(Unit)
        }
    }

    /**
     * cartItemNos is a comma-joined id string such as "4,9". On success each id is removed from
     * the selection before reloading, so stale ids are not sent again. A failed result keeps the
     * list as it is; an error shows the generic load message and reloads.
     */
    private fun deleteCartItems(cartItemNos: String) {
        Logger.debug("postDeleteCartItem type : $type , cartItemNos : $cartItemNos ")
        disposables += (if (type == CartMode.CART) {
            cartModifyRepository.deleteCart(cartItemNos)
        } else {
            quotationModifyRepository.deleteProduct(quotationNo, cartItemNos)
        })
            .subscribe({ result ->
                if (result.result) {
                    cartItemNos.split(",").forEach {
                        selectedCartItemNos.remove(it.toInt())
                    }
                    loadData()
                } else {
                    _messageEvent.value = ConsumableValue(result.description)
                }
            }, {
                Logger.error(it.message)
                _messageEvent.value = ConsumableValue(loadErrorMessage)
                loadData()
            })
    }

    /**
     * Copies the given rows from this quotation into the cart, only when logged in; errors are
     * only logged.
     */
    private fun saveCartItemsToCart(cartItemNos: String) {
        Logger.debug("postSaveToCart cartItemNos : $cartItemNos")
        runIfLoggedIn {
            disposables += quotationModifyRepository.putToCart(quotationNo, cartItemNos)
                .subscribe({
                    if (it.result) {
                        _messageEvent.value = ConsumableValue("\u2713\ufe0f")

                    } else {
                        _messageEvent.value = ConsumableValue(it.description)
                    }
                }, {
                    Logger.error(it.message)
                })
        }
    }

    /**
     * In CART mode no request is made; the id string is emitted on quotationSaveEvent for the
     * screen to handle. In other modes the whole quotation is copied, and cartItemNos is used only
     * in the log.
     */
    private fun saveCartItemsToQuotation(cartItemNos: String) {
        Logger.debug("postSaveToQuotation type : $type , cartItemNos : $cartItemNos ")
        runIfLoggedIn {
            if (type == CartMode.CART) {
                _quotationSaveEvent.value = ConsumableValue(cartItemNos)
            } else {
                disposables += quotationModifyRepository.copyQuotation(quotationNo)
                    .subscribe({
                        if (it.result) {
                            _messageEvent.value = ConsumableValue("\u2713\ufe0f")

                        } else {
                            _messageEvent.value = ConsumableValue(it.description)
                        }
                    }, {
                        Logger.error(it.message)
                    })
            }
        }
    }

    /**
     * An empty title is rejected before any request; a successful save is only logged and changes
     * no LiveData.
     */
    private fun updateQuotationTitle(title: String) {
        if (title.isEmpty()) {
            _messageEvent.value = ConsumableValue(emptyTitleMessage)
            return
        }

        disposables += quotationModifyRepository.setQuotationTitle(quotationNo, title)
            .subscribe({
                if (it.result) {
                    Logger.debug("set title : ${it.result}")
                } else {
                    _messageEvent.value = ConsumableValue(it.description)
                }
            }, {
                Logger.error(it.message)
            })
    }

    /**
     * Emits the no-selection message as a side effect, so callers only need to return when it is
     * false.
     */
    private fun hasSelection(): Boolean {
        return if (selectedCartItemNos.size > 0) {
            true
        } else {
            _messageEvent.value = ConsumableValue(noSelectionMessage)
            false
        }
    }

    private fun hideLoading() {
        loadingVisible.value = false
    }

    /**
     * Recalculates the price for the selected ids, sending an empty string when nothing is
     * selected. The shown total is totalPrice plus couponPrice, so 30000 and 2000 display
     * "32,000". The first CartPrice row is replaced by a copy holding both values. A failed result
     * only shows its description, while an error zeroes the prices through resetPrice.
     */
    private fun refreshSummary() {
        selectedCount.value = selectedCartItemNos.size
        val cartItemNosText = selectedCartItemNos.joinToString(",")
        Logger.debug("cartItemNos : $cartItemNosText , quotationNo : $quotationNo")
        priceDisposable?.dispose()
        priceDisposable = calculationRepository
            .calculate(quotationNo, cartItemNosText)
            .subscribe({ result ->
                if (result.result) {
                    totalPrice.value = result.data!!.totalPrice + result.data!!.couponPrice
                    cartItems.value?.let {
                        for ((index, item) in it.withIndex()) {
                            if (item is CartPrice) {
                                it[index] = item.copy(
                                    result.data!!.totalPrice,
                                    result.data!!.couponPrice
                                )
                                break
                            }
                        }
                        // The list is the same instance, so reassigning it is what notifies
                        // observers of the replaced row.
                        cartItems.value = it
                    }
                } else {
                    _messageEvent.value = ConsumableValue(result.description)
                }
            }, {
                Logger.error(it.message)
                resetPrice()
            })

        priceDisposable?.let { disposables += it }
    }

    /**
     * The login check runs before the dialog. The confirmed request passes null item numbers,
     * meaning the whole quotation rather than chosen rows.
     */
    private fun saveAllToCart() {
        Logger.debug("postSaveToCart cartItemNos : null")
        runIfLoggedIn {
            _confirmDialogEvent.value = ConsumableValue(Pair(saveToCartConfirmMessage) {
                disposables += quotationModifyRepository.putToCart(quotationNo, null)
                    .subscribe({
                        if (it.result) {
                            _messageEvent.value = ConsumableValue("\u2713\ufe0f")

                        } else {
                            _messageEvent.value = ConsumableValue(it.description)
                        }
                    }, {
                        Logger.error(it.message)
                    })
            })
        }
    }

    /**
     * Zeroes both the bound total and the first CartPrice row, so no price from a failed
     * calculation is left on screen.
     */
    private fun resetPrice() {
        totalPrice.value = 0
        cartItems.value?.let {
            for ((index, item) in it.withIndex()) {
                if (item is CartPrice) {
                    it[index] = item.copy(0, 0)
                    break
                }
            }
            cartItems.value = it
        }
    }

    private fun showLoading() {
        loadingVisible.value = true
    }

    /**
     * Skipped when quotationNo is negative. It sums every CartProduct in the list, whatever the
     * selection, and the result is used only in MY_QUOTATION mode.
     */
    private fun updateQuotationTotal() {
        if (quotationNo < 0) {
            return
        }

        cartItems.value?.let { list ->
            val cartItemNos = list
                .filterIsInstance<CartProduct>()
                .map { it.cartItemNo }
                .joinToString(",")
            disposables += calculationRepository
                .calculate(quotationNo, cartItemNos)
                .subscribe({
                    if (it.result) {
                        // For example, a totalPrice of 50000 and a couponPrice of 3000 give a
                        // header price of 53000.
                        val itemTotalPrice = it.data!!.totalPrice + it.data!!.couponPrice
                        when (type) {
                            CartMode.MY_QUOTATION -> {
                                cartItems.value?.let { currentList ->
                                    for ((index, item) in currentList.withIndex()) {
                                        if (item is CartHeaderQuotationTitle) {
                                            // Only the first CartHeaderQuotationTitle row is
                                            // updated, and the list is reposted right away.
                                            currentList[index] =
                                                item.copy(price = itemTotalPrice)
                                            cartItems.value = currentList
                                            break
                                        }
                                    }
                                }
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }, {
                    Logger.error(it.message)
                })
        }
    }

    // endregion

    /*****************************************************************
     * Load cart items
     *****************************************************************/
    fun loadData() {
        Logger.debug("loadData type : $type")
        // Both sources get the listener pair, so each loaded item can call back into this view
        // model.
        val cartSource = if (type == CartMode.CART) {
            cartGetRepository.loadCart(Pair(clickItemListener, productListener))
        } else {
            quotationGetRepository.fetchCart(quotationNo, Pair(clickItemListener, productListener))
        }

        // Loading shows on subscribe and hides on either outcome.
        disposables += cartSource
            .doOnSubscribe { showLoading() }
            .doOnSuccess { hideLoading() }
            .doOnError { hideLoading() }
            .subscribe({
                if (it.result) {
                    val cartItemsList = it.data!!.toMutableList()
                    // Other people's quotations always start fully selected; selectAll(true) also
                    // runs refreshSummary.
                    if (type == CartMode.OTHER_QUOTATION) {
                        cartItems.value = cartItemsList
                        clickItemListener.selectAll(true)
                    } else {
                        // The old selection is copied before clearing, so only ids still in the
                        // new list stay selected: a previous set of {3,8} with new rows 3 and 5
                        // leaves {3}.
                        val previousSelections = LinkedHashSet(selectedCartItemNos)
                        selectedCartItemNos.clear()

                        cartItemsList.forEach { item: Cart ->
                            if (item is CartHeaderSelector) {
                                // Headers take the last selectAll flag, not the state of their
                                // products.
                                item.setHeaderSelect(allSelected)
                            } else if (item is CartProduct) {
                                previousSelections.forEach { selectedNo: Int ->
                                    if (item.cartItemNo == selectedNo) {
                                        item.setProductSelect(true)
                                        selectedCartItemNos.add(item.cartItemNo)
                                        return@forEach
                                    }
                                }
                            }
                        }
                        cartItems.value = cartItemsList
                        // Recalculates for the ids that survived the reload, so deleted rows no
                        // longer count in the total.
                        refreshSummary()
                    }
                } else {
                    _messageEvent.value = ConsumableValue(it.description)
                }
            }, {
                // Load errors show a generic message and leave the current list unchanged.
                _messageEvent.value = ConsumableValue(loadErrorMessage)
                Logger.error(it.message)
            })
    }
}
