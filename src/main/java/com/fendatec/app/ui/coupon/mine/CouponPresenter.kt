/*
 * Loads the user's coupons for one coupon type and a set of tags, and passes the outcome to a
 * CouponListView. fetchCoupons joins the tags into one string and calls the API on the IO
 * scheduler. It shows loading while the request runs and returns to the main thread to hand over
 * data or a decoded message. Failures are only logged, and each subscription is added to the
 * shared CompositeDisposable.
 */
package com.fendatec.app.ui.coupon.mine

import com.fendatec.app.api.ServiceApi
import com.fendatec.app.util.DeviceUtils
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlCodec
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CouponPresenter(
    private val view: CouponListView,
    private val couponApi: ServiceApi,
    private val disposable: CompositeDisposable
) : CouponTab {

    override fun fetchCoupons(couponType: Int, tagList: List<String>) {
        var tagCode = ""
        if (tagList.isNotEmpty()) {
            var tagStr = ""
            for (code in tagList) {
                tagStr += "$code,"
            }
            // Drops the trailing comma that the loop leaves, so ["A","B"] builds "A,B," and
            // becomes "A,B"; an empty list skips this and sends an empty string.
            tagCode = tagStr.substring(0, tagStr.length - 1)
        }
        disposable.add(couponApi
            .getMyCoupon(
                DeviceUtils.getDeviceId(),
                couponType,
                tagCode
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                view.hideLoading()
            }
            .subscribe(
                {
                    if (it.result) {
                        view.showCoupons(it.data)
                    } else {
                        view.showMessage(UrlCodec.INSTANCE.decode(it.description))
                    }
                },
                ErrorLogConsumer
            ))
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.error(throwable.message)
        }
    }
}
