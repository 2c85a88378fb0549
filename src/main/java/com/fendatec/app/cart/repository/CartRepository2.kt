/*
 * Wraps four remote calls: two read a product's options (for the cart, or inside a quotation) and
 * two save the chosen options. Each call sends the device id, maps the server model into
 * CommonData, and runs on the io scheduler with its result delivered on the main thread. The two
 * loaders hand their callbacks to mapToCartOptions together with the option list.
 */
package com.fendatec.app.cart.repository

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductModel
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.mapToCartOptions
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption
import com.fendatec.app.scheduler.SchedulerProvider
import com.fendatec.app.util.DeviceUtils
import io.reactivex.Single

/**
 * The options of a cart item's product (customerNo is the main product number), or of a
 * quotation item when quotationNo is given, and saving the chosen options with their counts.
 */
class CartRepository2(
    private val productApi: ProductApi,
    private val quotationApi: QuotationApi,
    private val schedulersProvider: SchedulerProvider
) {
    fun loadQuotationOptions(quotationNo: Int, customerNo: Int, onOptionDeleted: (Int) -> Unit, onFailed: () -> Unit) =
        options(quotationApi.getOption(DeviceUtils.getDeviceId(), quotationNo, customerNo), onOptionDeleted, onFailed)

    fun loadProductOptions(customerNo: Int, onOptionDeleted: (Int) -> Unit, onFailed: () -> Unit) =
        options(productApi.getOption(DeviceUtils.getDeviceId(), customerNo), onOptionDeleted, onFailed)

    fun setQuotationOption(quotationNo: Int, customerNo: Int, productNums: String, productCnts: String) =
        saved(quotationApi.setOption(DeviceUtils.getDeviceId(), quotationNo, customerNo, productNums, productCnts))

    fun setProductOption(customerNo: Int, productNums: String, productCnts: String) =
        saved(productApi.setOption(DeviceUtils.getDeviceId(), customerNo, productNums, productCnts))

    private fun options(source: Single<CommonModel<ProductModel>>, onOptionDeleted: (Int) -> Unit, onFailed: () -> Unit): Single<CommonData<List<CartOption>>> =
        source.map { CommonData(it.result, it.description, it.data?.list?.mapToCartOptions(onOptionDeleted, onFailed)) }
            .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    private fun saved(source: Single<CommonModel<Any>>): Single<CommonData<Any>> =
        source.map { CommonModelKt.mapToPresentation(it) }
            .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())
}
