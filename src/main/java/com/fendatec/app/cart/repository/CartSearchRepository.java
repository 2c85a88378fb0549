package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModel;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.presentation.cartsearch.CartTagModel;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import e.b.b_2;

import e.b.f_2;

import e.b.q;

import f.p;

import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

/**
 * Joins the local tag store, cartTagDao, with the remote search-tag API. Only the remote call
 * sends the device ID.
 */
public final class CartSearchRepository {
    private final ProductApi productApi;
    private final CartSearchStore cartTagDao;
    private final SchedulerProvider schedulersProvider;

    public CartSearchRepository(@NotNull ProductApi productApi, @NotNull CartSearchStore cartTagDao, @NotNull SchedulerProvider schedulersProvider) {
        super();
        this.productApi = productApi;
        this.cartTagDao = cartTagDao;
        this.schedulersProvider = schedulersProvider;
    }

    public final void clearCartTags()
    {
        // The store is reached only through call(); building this Callable does not touch
        // cartTagDao.
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return p.a;
            }

            public final void execute()
            {
                cartTagDao.deleteAll();
            }
        };
        // Only io() is applied here, with no ui() step. Because the method is void, the caller
        // cannot see when the write completes or whether it fails.
        b_2 completable = b_2.a(task);
        completable = completable.b(schedulersProvider.io());
        completable.a();
    }

    public final void deleteCartTag(final int id)
    {
        // id is final so the anonymous Callable can read it when call() runs later.
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return p.a;
            }

            public final void execute()
            {
                cartTagDao.deleteById(id);
            }
        };
        b_2 completable = b_2.a(task);
        completable = completable.b(schedulersProvider.io());
        completable.a();
    }

    public final void insertCartTag(@NotNull final CartTagModel cartTagModel)
    {
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return p.a;
            }

            public final void execute()
            {
                cartTagDao.insert(cartTagModel);
            }
        };
        b_2 completable = b_2.a(task);
        completable = completable.b(schedulersProvider.io());
        completable.a();
    }

    public final void saveCartTagByName(@NotNull final String tag)
    {
        // tag is captured in the same way, and the store receives it unchanged, with no check for
        // empty text.
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                this.execute();
                return p.a;
            }

            public final void execute()
            {
                cartTagDao.saveByName(tag);
            }
        };
        b_2 completable = b_2.a(task);
        completable = completable.b(schedulersProvider.io());
        completable.a();
    }

    @NotNull
    public final f_2<List<CartTagModel>> getCartTags()
    {
        // Unlike the writes, this read also applies ui(). No mapper is used, so the store's list
        // is returned as is.
        return this.cartTagDao.getAll().b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
    }

    @NotNull
    public final q<CommonData<CartSearchTagModel>> getSearchTags(@NotNull String categoryCode)
    {
        // Same chain shape as in QuotationRepository: mapper first, then the io() and ui()
        // schedulers.
        q<CommonData<CartSearchTagModel>> result = this.productApi.getSearchTag(DeviceUtils.INSTANCE.getDeviceId(), categoryCode).b(CartSearchTagMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }
}
