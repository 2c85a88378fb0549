/*
 * Fetches coupon cards from an ICardRepository and pushes them to an attached CouponSearchView.
 * loadCoupons shows loading when the request is subscribed and hides it in doFinally. When the
 * result flag is true it hands the list to the view; otherwise it shows a toast with the decoded
 * description, and any errors are only logged. Subscriptions collect in a CompositeDisposable that
 * dispose() clears. The view is null-checked at every callback, so nothing reaches the UI until
 * attachView has been called.
 */
package com.fendatec.app.ui.coupon.search;

import android.app.Activity;
import android.widget.Toast;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class CouponSearchPresenter implements CouponSearchContract {
    /**
     * clear() disposes the current subscriptions but keeps the container usable, so loadCoupons
     * can still be called after dispose().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ICardRepository repository;
    private CouponSearchView view;

    public CouponSearchPresenter() {
        this.repository = new ICardRepository(ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());
    }


    /**
     * Called from the fragment's onDestroyView; it cancels pending loads without detaching the
     * view.
     */
    public void dispose() {
        this.disposables.clear();
    }

    public final void loadCoupons(final Activity activity) {
        CompositeDisposable compositeDisposable = this.disposables;
        // The order matters: doOnSubscribe shows the spinner before the request starts, and
        // doFinally hides it afterwards.
        Disposable disposable = this.repository.findCoupon().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                CouponSearchView currentView = CouponSearchPresenter.this.view;
                if (currentView != null) {
                    currentView.showLoading();
                }
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                // doFinally runs after success, after error, or when the subscription is disposed,
                // so the spinner is hidden in each of these cases.
                CouponSearchView currentView = CouponSearchPresenter.this.view;
                if (currentView != null) {
                    currentView.hideLoading();
                }
            }
        }).subscribe(new Consumer<CommonData<List<ICardItem>>>() {
            @Override
            public final void accept(CommonData<List<ICardItem>> commonData) {
                if (commonData.getResult()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("size : ");
                    // On a true result the data list is read without a null check, so the
                    // repository must supply a non-null list.
                    sb.append(((List) commonData.getData()).size());
                    Logger.debug(sb.toString());
                    CouponSearchView currentView = CouponSearchPresenter.this.view;
                    if (currentView != null) {
                        currentView.showCoupons((List) commonData.getData());
                    }
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT; the description is decoded by UrlCodec
                    // before it is shown.
                    Toast toast = Toast.makeText(activity, UrlCodec.INSTANCE.decode(commonData.getDescription()), 0);
                    toast.show();
                }
            }
        }, (Consumer<Throwable>) ErrorLogger.INSTANCE);
        // Adds the subscription to the composite so dispose() can cancel it.
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }


    public void attachView(CouponSearchView view) {
        this.view = view;
    }

    /**
     * A shared singleton error consumer; it logs only the throwable's message, so the UI gets no
     * feedback on failure.
     */
    static final class ErrorLogger<T> implements Consumer<Throwable> {
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        ErrorLogger() {
        }

        @Override
        public final void accept(Throwable it) {
            Logger.error(it.getMessage());
        }
    }

}
