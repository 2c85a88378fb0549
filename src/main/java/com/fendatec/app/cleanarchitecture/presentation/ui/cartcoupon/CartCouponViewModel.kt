/*
 * Holds the cart coupon screen's state as LiveData and calls CouponRepository to load and apply
 * coupons. loadCoupons fills coupons and their pre-selected subset, selectCoupon adds picks to the
 * front of selectedCoupons, and applyCoupons sends the selected numbers and then fires
 * refreshEvent. quotationNo chooses the path throughout: a value above zero uses the quotation
 * calls, and any other value uses the product calls. Failures flagged by result go to
 * errorMessage, while thrown errors only reach the logger consumers.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon

import androidx.lifecycle.MutableLiveData
import com.fendatec.app.base.BaseViewModel
import com.fendatec.app.binding2.notifyObserver
import com.fendatec.app.cart.repository.CouponRepository
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon
import com.fendatec.app.rx.plusAssign
import com.fendatec.app.util.Logger

class CartCouponViewModel(
        private val couponRepository: CouponRepository,
        private val weddingNo: Int,
        private val pageSize: Int,
        private val quotationNo: Int
) : BaseViewModel() {
    val refreshEvent = MutableLiveData<Any>()
    val errorMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val notifyEvent = MutableLiveData<Any>()

    val coupons = MutableLiveData<List<CartCoupon>>()
    val selectedCoupons = MutableLiveData<List<CartCoupon>>()

    private var initialized = false

    private fun showLoading() {
        loading.value = true
    }

    /**
     * Handed to the repository on load, this removes every selected coupon with the given number;
     * if selectedCoupons was null, it stays null.
     */
    private val removeCouponCallback: (couponNo: Int) -> Unit = { couponNo ->
        selectedCoupons.value = selectedCoupons.value?.filter { it.couponNo != couponNo }
    }

    fun selectCoupon(index: Int) {
        // The first selection only marks the view model as initialized
        if (!initialized) {
            initialized = true
            return
        }

        val selectedCoupons = this.selectedCoupons.value ?: return
        val availableCoupons = this.coupons.value ?: return

        // Rejects out-of-range indexes; with an empty coupon list, size - 1 is -1, so every index
        // is rejected.
        if (index < 0 || index > availableCoupons.size - 1) {
            return
        }

        val selectedCoupon = availableCoupons[index].copy()

        val newSelectionCoupons = mutableListOf<CartCoupon>()

        // A coupon number that is already selected ends the call without updating LiveData or
        // notifying.
        val dup = selectedCoupons.any { it.couponNo == selectedCoupon.couponNo }
        if (dup) {
            Logger.debug("${selectedCoupon.couponNo} 중복")
            return
        } else {
            newSelectionCoupons.addAll(selectedCoupons)
        }

        // New picks go to the front: with [5] selected, choosing coupon 7 gives [7, 5].
        newSelectionCoupons.add(0, selectedCoupon)

        this.selectedCoupons.value = newSelectionCoupons

        notifyEvent.notifyObserver()
    }

    fun refresh() {
        refreshEvent.notifyObserver()
    }

    fun loadCoupons() {
        Logger.debug("CartCouponViewModel quotationNo : $quotationNo")
        val disposable = if (quotationNo > 0) {
            // 견적 쿠폰
            this.couponRepository.getCouponsByQuotation(quotationNo, weddingNo, pageSize, removeCouponCallback)
                    .subscribe({
                        if (it.result) {
                            this.coupons.value = it.data
                            // Only coupons the server flags as selected start in selectedCoupons;
                            // a null data list leaves both values null.
                            this.selectedCoupons.value = it.data?.filter { it.selected }
                        } else {
                            errorMessage.value = it.description
                        }
                    }, LoadQuotationErrorLogger)
        } else {
            // 일반
            this.couponRepository.getCouponsByProduct(weddingNo, pageSize, removeCouponCallback)
                    .subscribe({
                        if (it.result) {
                            this.coupons.value = it.data
                            this.selectedCoupons.value = it.data?.filter { it.selected }
                        } else {
                            errorMessage.value = it.description
                        }
                    }, LoadErrorLogger)
        }

        disposables += disposable
    }

    fun applyCoupons() {
        val couponNosBuilder = StringBuilder()
        this.selectedCoupons.value?.forEach { couponNosBuilder.append("${it.couponNo},") }
        // dropLast(1) removes the trailing comma, so coupons 3 and 8 give "3,8," and then "3,8";
        // with no selection the string is empty.
        val couponNos = couponNosBuilder.toString().dropLast(1)

        val disposable = if (quotationNo > 0) {
            // 견적 쿠폰
            this.couponRepository.setQuotationCoupon(quotationNo, weddingNo, pageSize, couponNos)
                    .doOnSubscribe { showLoading() }
                    .doOnSuccess { refresh() }
                    .doOnError { refresh() }
                    .subscribe({
                        if (!it.result) {
                            errorMessage.value = it.description
                        }
                    }, ApplyQuotationErrorLogger)
        } else {
            // 일반
            this.couponRepository.setProductCoupon(weddingNo, pageSize, couponNos)
                    .doOnSubscribe { showLoading() }
                    .doOnSuccess { refresh() }
                    .doOnError { refresh() }
                    .subscribe({
                        if (!it.result) {
                            errorMessage.value = it.description
                        }
                    }, ApplyErrorLogger)
        }

        disposables += disposable
    }
}
