/*
 * Shows coupon cards in a two-column staggered grid and lets a presenter drive the loading. The
 * presenter and the adapter are each created lazily on first use. The presenter factory attaches
 * this fragment as the presenter's view, so showLoading, hideLoading and showCoupons come back
 * here. onActivityCreated sets up the RecyclerView first and then asks the presenter to load
 * coupons for the host activity. onDestroyView disposes the presenter's subscriptions and empties
 * the id-to-view cache that every view lookup goes through.
 */
package com.fendatec.app.ui.coupon.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.ICardAdapter;
import com.fendatec.app.f.a.a.decoration.StaggeredSpacingDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public final class CouponSearchFragment extends BaseFragment implements CouponSearchView {

    /**
     * Holds the presenter; the first getValue runs PresenterFactory, which also attaches this
     * fragment as the presenter's view.
     */
    private final Lazy presenterLazy;
    private final Lazy adapterLazy;

    /**
     * Maps a view id to the found View. It is created on the first lookup and cleared in
     * onDestroyView, so views from a destroyed hierarchy are not handed out again.
     */
    private HashMap viewCache3;

    // Property references for the lazily created presenter and adapter
    static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponSearchFragment.class), "presenter",
                "getPresenter()Lcom/fendatec/app/ui/coupon/couponsearch/CouponSearchPresenter;");
        Reflection.property1(presenterProperty);
        properties[0] = presenterProperty;
        PropertyReference1Impl adapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponSearchFragment.class), "adapter",
                "getAdapter()Lcom/fendatec/app/cleanarchitecture/adapter/icard/ICardAdapter;");
        Reflection.property1(adapterProperty);
        properties[1] = adapterProperty;
        delegatedProperties = properties;
    }

    /**
     * A single stateless factory shared by all fragments; each fragment's adapterLazy still builds
     * its own ICardAdapter when first read.
     */
    static final class AdapterFactory extends Lambda<ICardAdapter> implements Function0<ICardAdapter> {
        public static final AdapterFactory INSTANCE = new AdapterFactory();

        AdapterFactory() {
            super(0);
        }

        @Override
        public final ICardAdapter invoke() {
            return new ICardAdapter();
        }
    }

    public CouponSearchFragment() {
        // A local class, so it can capture CouponSearchFragment.this and attach it before the
        // presenter is returned; the view is therefore set before loadCoupons ever runs.
        final class PresenterFactory extends Lambda<CouponSearchPresenter> implements Function0<CouponSearchPresenter> {
            PresenterFactory() {
                super(0);
            }

            @Override
            public final CouponSearchPresenter invoke() {
                CouponSearchPresenter presenter = new CouponSearchPresenter();
                presenter.attachView(CouponSearchFragment.this);
                return presenter;
            }
        }
        // LazyKt.lazy with only an initializer uses synchronized initialization, so each factory
        // runs at most once per fragment.
        presenterLazy = LazyKt.lazy(new PresenterFactory());
        adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);

    }

    /**
     * The first call creates the presenter and attaches this fragment to it; later calls return
     * the same instance.
     */
    private final CouponSearchPresenter getPresenter3() {
        return (CouponSearchPresenter) presenterLazy.getValue();
    }

    private final ICardAdapter getAdapter3() {
        return (ICardAdapter) adapterLazy.getValue();
    }

    /**
     * Needs the inflated view, because findCachedView returns null before onCreateView has run;
     * onActivityCreated calls it after that point.
     */
    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvFragmentCouponSearch);

        // Two spans, with orientation constant 1, which is StaggeredGridLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        recyclerView.setAdapter(getAdapter3());
        // A null animator turns off item add, remove and change animations when setItems replaces
        // the list.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredSpacingDecoration(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the presenter's disposables stops an in-flight request from calling showCoupons
        // or hideLoading on a view that is gone.
        getPresenter3().dispose();
        // Drops cached views so the next view hierarchy is looked up fresh.
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned root is what getView() later returns, and findCachedView searches inside
        // it.
        View inflate = inflater.inflate(R.layout.fragment_coupon_search, null);

        return inflate;
    }

    @Override
    public void showCoupons(List<ICardItem> items) {
        // Replaces the adapter's items with the list the presenter delivers.
        getAdapter3().setItems(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before loading starts, so the items from showCoupons have a
        // RecyclerView to show in.
        setupRecyclerView();
        CouponSearchPresenter presenter = getPresenter3();
        FragmentActivity activity = getActivity();

        // throw null raises a NullPointerException when the fragment has no activity.
        if (activity == null) {
            throw null;
        }
        presenter.loadCoupons(activity);
    }

    @Override
    public void hideLoading() {
        LinearLayout llContentProgress = (LinearLayout) findCachedView(R.id.llContentProgress);

        // GONE hides the progress layout and also takes it out of layout, so it uses no space.
        llContentProgress.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        LinearLayout llContentProgress = (LinearLayout)findCachedView(R.id.llContentProgress);

        llContentProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache3;

        if (hashMap != null)
            hashMap.clear();
    }

    // Looks up a view in the fragment's root view and caches it by id
    public View findCachedView(int viewId) {
        // Created lazily, so clearViewCache before any lookup finds null and does nothing.
        if (this.viewCache3 == null)
            this.viewCache3 = new HashMap();

        View result = (View)this.viewCache3.get(viewId);
        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call.
        if (result == null) {
            View view = getView();
            // With no root view (before onCreateView or after onDestroyView) the lookup returns
            // null and caches nothing.
            if (view == null)
                return null;
            result = view.findViewById(viewId);
            this.viewCache3.put(viewId, result);
        }
        return result;
    }
}
