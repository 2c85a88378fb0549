/*
 * Loads add-on options for either a quotation or the customer's product cart, chosen by whether
 * quotationNo is positive, and keeps the full list and the selected subset in LiveData. Loading,
 * addOption and the repository's deletion callback all rewrite selectedOptions and then recompute
 * the total, which is exposed as a comma-grouped string. saveOptions sends the selection back as
 * comma-joined id and count strings. addOption acts only after loadOptions has filled both lists,
 * and never on its first call.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartoption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.fendatec.app.base.BaseViewModel
import com.fendatec.app.binding2.notifyObserver
import com.fendatec.app.cart.repository.CartRepository2
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption
import com.fendatec.app.rx.plusAssign
import com.fendatec.app.util.Logger
import io.reactivex.functions.Consumer
import java.text.DecimalFormat

class CartOptionViewModel(
    private val optionRepository: CartRepository2,
    private val customerNo: Int,
    private val quotationNo: Int
) : BaseViewModel() {

    val changeNotifier = MutableLiveData<Any>()
    val errorMessage = MutableLiveData<String>()
    val closeEvent = MutableLiveData<Boolean>()
    val optionAddedNotifier = MutableLiveData<Any>()

    val productOptions = MutableLiveData<List<CartOption>>()
    val selectedOptions = MutableLiveData<List<CartOption>>()

    private val priceFormat = DecimalFormat("#,###")
    private val totalPrice = MutableLiveData<Int>()
    /**
     * Updates whenever totalPrice changes, e.g. 1234567 becomes "1,234,567" and 0 becomes "0".
     */
    val formattedTotalPrice: LiveData<String> = Transformations.map(totalPrice) {
        priceFormat.format(it)
    }

    /**
     * The first addOption call only sets this flag and returns, so the option at that position is
     * not added.
     */
    private var initialized = false

    /**
     * 옵션 추가
     * @param position 전체 인덱스
     */
    fun addOption(position: Int) {
        if (initialized.not()) {
            initialized = true
            return
        }
        val options = selectedOptions.value ?: return
        val allOptions = productOptions.value ?: return
        if (position < 0 || position > allOptions.size - 1) return

        // The chosen option always starts at count 1; an option whose productNo is already
        // selected is logged and skipped, otherwise it is placed first in a fresh copy of the
        // selection.
        val newOption = allOptions[position].copy(count = 1)
        if (options.any { it.productNo == newOption.productNo }) {
            Logger.debug("${newOption.title} 중복")
            return
        }
        selectedOptions.value = ArrayList<CartOption>().apply {
            addAll(options)
            add(0, newOption)
        }
        computeTotalPrice()
        optionAddedNotifier.notifyObserver()
    }

    fun notifyChange() {
        changeNotifier.notifyObserver()
    }

    fun loadOptions() {
        Logger.debug("CartOptionViewModel quotationNo : $quotationNo")
        // A positive quotationNo selects the quotation endpoint, otherwise the product one; both
        // pass the same deletion and failure callbacks and, on a successful result, take every
        // option as the full list and those with cartItemNo above zero as already selected.
        val disposable = if (quotationNo > 0) {
            optionRepository.loadQuotationOptions(
                quotationNo = quotationNo,
                customerNo = customerNo,
                onOptionDeleted = onOptionDeleted,
                onFailed = onRefresh
            ).subscribe(
                Consumer { result ->
                    if (result.result) {
                        productOptions.value = result.data
                        // If data is null both lists become null, so addOption returns early until
                        // a later load fills them.
                        selectedOptions.value = result.data?.filter { it.cartItemNo > 0 }
                        computeTotalPrice()
                    } else
                        errorMessage.value = result.description
                },
                QuotationLoadErrorHandler
            )
        } else {
            optionRepository.loadProductOptions(
                customerNo = customerNo,
                onOptionDeleted = onOptionDeleted,
                onFailed = onRefresh
            ).subscribe(
                Consumer { result ->
                    if (result.result) {
                        productOptions.value = result.data
                        selectedOptions.value = result.data?.filter { it.cartItemNo > 0 }
                        computeTotalPrice()
                    } else
                        errorMessage.value = result.description
                },
                LoadErrorHandler
            )
        }
        disposables += disposable
    }

    fun saveOptions() {
        // Joins ids and counts in the same order, then drops the trailing comma, e.g. options 10
        // with count 2 and 11 with count 1 give "10,11" and "2,1"; an empty selection gives two
        // empty strings.
        val productIds = StringBuilder()
        val productCounts = StringBuilder()
        selectedOptions.value.orEmpty().forEach { option ->
            productIds.append(option.productNo).append(",")
            productCounts.append(option.count).append(",")
        }
        val ids = productIds.toString().dropLast(1)
        val counts = productCounts.toString().dropLast(1)

        val single = if (quotationNo > 0) {
            optionRepository.setQuotationOption(
                quotationNo = quotationNo,
                customerNo = customerNo,
                productNums = ids,
                productCnts = counts
            )
        } else {
            optionRepository.setProductOption(
                customerNo = customerNo,
                productNums = ids,
                productCnts = counts
            )
        }
        // closeEvent is raised as soon as the request is subscribed, before any answer; success
        // and error both fire changeNotifier afterwards, and an error also sets errorMessage
        // before the matching handler logs it.
        val disposable = single
            .doOnSubscribe {
                requestClose()
            }
            .doOnSuccess {
                notifyChange()
            }
            .doOnError {
                errorMessage.value = it.message
                notifyChange()
            }
            .subscribe(
                Consumer { result: CommonData<Any> ->
                    if (result.result.not()) {
                        errorMessage.value = result.description
                    }
                },
                if (quotationNo > 0) SubmitErrorHandler else SaveErrorHandler
            )
        disposables += disposable
    }

    /**
     * Removes the deleted product from the selection and recomputes the total. This and onRefresh
     * are properties, set only once construction reaches them, so loadOptions must run after
     * construction.
     */
    private val onOptionDeleted: (Int) -> Unit = { productNo ->
        selectedOptions.value = selectedOptions.value?.filter { it.productNo != productNo }
        computeTotalPrice()
    }

    private val onRefresh: () -> Unit = { computeTotalPrice() }

    /**
     * Sums price times count over selected options whose flag is set, e.g. 1500 with count 2
     * flagged plus 800 with count 1 unflagged gives 3000; no selection gives 0.
     */
    private fun computeTotalPrice() {
        var price = 0
        selectedOptions.value.orEmpty().forEach { option ->
            if (option.flag) price += option.price * option.count
        }
        totalPrice.value = price
    }

    private fun requestClose() {
        closeEvent.value = true
    }

    /**
     * Each of the four handlers below only logs the throwable's message.
     */
    private object QuotationLoadErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t.message)
        }
    }

    private object LoadErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t.message)
        }
    }

    private object SubmitErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t.message)
        }
    }

    private object SaveErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t.message)
        }
    }
}
