/*
 * Wraps a local cart tag store and a remote product API in RxJava types. The four write methods
 * (clear, delete by id, insert, save by name) each put one store call in a Completable, subscribe
 * it on the io scheduler and start it at once. They return before the work runs, and the caller
 * gets no completion or error signal. The two reads return cold streams that do nothing until the
 * caller subscribes: local tags as a Flowable and remote search tags as a Single. Both run on io
 * and deliver on the main thread, and the remote call sends the device id first.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModel;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.presentation.cartsearch.CartTagModel;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Completable;

import io.reactivex.Flowable;

import io.reactivex.Single;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class CartSearchRepository {
    private final ProductApi productApi;
    /**
     * Local store that every write method and getCartTags go through.
     */
    private final CartSearchStore cartTagDao;
    private final SchedulerProvider schedulersProvider;

    public CartSearchRepository(@NotNull ProductApi productApi, @NotNull CartSearchStore cartTagDao, @NotNull SchedulerProvider schedulersProvider) {
        super();
        this.productApi = productApi;
        this.cartTagDao = cartTagDao;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Fire-and-forget: subscribe() is called with no callbacks, so completion is never reported
     * back and a failure of deleteAll is not passed to the caller.
     */
    public final void clearCartTags()
    {
        // Completable ignores the value the Callable returns, so Unit.INSTANCE is only a
        // placeholder result.
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }

            public final void execute()
            {
                cartTagDao.deleteAll();
            }
        };
        Completable completable = Completable.fromCallable(task);
        // subscribe() below starts the work at once, so without this line deleteAll would run on
        // the calling thread, which may be the main thread.
        completable = completable.subscribeOn(schedulersProvider.io());
        completable.subscribe();
    }

    /**
     * id is captured by the anonymous Callable. Each write is its own subscription, so this code
     * does not order two writes made one after the other.
     */
    public final void deleteCartTag(final int id)
    {
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }

            public final void execute()
            {
                cartTagDao.deleteById(id);
            }
        };
        Completable completable = Completable.fromCallable(task);
        completable = completable.subscribeOn(schedulersProvider.io());
        completable.subscribe();
    }

    /**
     * Same queued, unawaited pattern as the other writes; the model object is handed to the store
     * as given.
     */
    public final void insertCartTag(@NotNull final CartTagModel cartTagModel)
    {
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }

            public final void execute()
            {
                cartTagDao.insert(cartTagModel);
            }
        };
        Completable completable = Completable.fromCallable(task);
        completable = completable.subscribeOn(schedulersProvider.io());
        completable.subscribe();
    }

    /**
     * The tag string goes to saveByName unchanged; nothing here trims, checks or deduplicates it.
     */
    public final void saveCartTagByName(@NotNull final String tag)
    {
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }

            public final void execute()
            {
                cartTagDao.saveByName(tag);
            }
        };
        Completable completable = Completable.fromCallable(task);
        completable = completable.subscribeOn(schedulersProvider.io());
        completable.subscribe();
    }

    /**
     * Passes the store's Flowable through with only scheduler changes, so subscribers receive
     * whatever getAll emits, on the main thread.
     */
    @NotNull
    public final Flowable<List<CartTagModel>> getCartTags()
    {
        return this.cartTagDao.getAll().subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
    }

    /**
     * The CommonModel response is turned into CommonData by CartSearchTagMapper before delivery
     * switches to the main thread. categoryCode is sent unchanged.
     */
    @NotNull
    public final Single<CommonData<CartSearchTagModel>> getSearchTags(@NotNull String categoryCode)
    {
        Single<CommonData<CartSearchTagModel>> result = this.productApi.getSearchTag(DeviceUtils.INSTANCE.getDeviceId(), categoryCode).map(CartSearchTagMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }
}
