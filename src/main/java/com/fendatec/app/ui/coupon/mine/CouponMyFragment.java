/*
 * Shows the signed-in user's coupons in one of two modes, chosen in onActivityCreated from the
 * value AppSession returns as the access token. If that value is empty, a status spinner and a
 * RecyclerView list are set up; otherwise the value is loaded into the WebView and the host
 * CouponActivity is asked to check its session. In both modes four toggle tabs are wired, and
 * every tab toggle or spinner choice calls the presenter's fetchCoupons with the current status
 * index and the list of selected tab labels. The presenter reports back through the CouponListView
 * methods (showLoading, hideLoading, showCoupons, showMessage), and it shares this fragment's
 * CompositeDisposable, which onDestroyView clears together with the view cache.
 */
package com.fendatec.app.ui.coupon.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.chat.CardLoader;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.coupon.adapter.CouponAdapter;
import com.fendatec.app.coupon.adapter.CouponItemDecoration;
import com.fendatec.app.icard.AppSession;
import com.fendatec.app.model.data.coupon.CouponData;
import com.fendatec.app.util.AppWebViewClient;
import com.fendatec.app.util.KcpPayWebHandler;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.WebViewConfigurer;
import com.fendatec.app.ui.coupon.CouponActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view through CouponListView and receives taps on list items through
 * CouponAdapter.OnCouponClickListener; all mutable state lives in the fields below and is changed
 * only on the callbacks of this class.
 */
public final class CouponMyFragment extends BaseFragment implements CouponListView, CouponAdapter.OnCouponClickListener {
    /**
     * Four property references filled by the static block, one per Lazy field, in the slot order
     * the private getters read: 0 black, 1 warm pink, 2 presenter, 3 adapter.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Resolved colour int for an unselected tab, computed on first read and reused afterwards.
     */
    private final Lazy blackColor;
    /**
     * Resolved colour int for a selected tab, computed on first read and reused afterwards.
     */
    private final Lazy warmPinkColor;
    /**
     * Index into the full 26-entry status list, sent with every fetch; it stays 0 until the
     * spinner's listener sets it, and only changes there.
     */
    private int status;
    /**
     * Created once per fragment and handed to the presenter, so presenter requests and card loads
     * from onCouponClick all land in the same container that onDestroyView clears.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Built on first use, which is the first fetch triggered by a tab or the spinner.
     */
    private final Lazy presenter;
    /**
     * Built on first use, in setupRecycler or in showCoupons, whichever comes first.
     */
    private final Lazy adapter;
    /**
     * Labels of the tabs currently marked selected, in the order they were selected; the same list
     * object is passed to every fetchCoupons call.
     */
    private List<String> selectedCoupons;
    /**
     * Map from view id to found View, created on the first findCachedView call and emptied by
     * clearViewCache.
     */
    private HashMap viewCache2;

    /**
     * Only wraps work in Lazy objects here; nothing touches a Context or the view during
     * construction, so the fragment can be created before it is attached.
     */
    public CouponMyFragment() {
        final class BlackColorLambda extends Lambda implements kotlin.jvm.functions.Function0 {
            BlackColorLambda() {
                super(0);
            }

            /**
             * getContext returns null before the fragment is attached and after it is detached, so
             * reading this colour at those times throws instead of returning a colour.
             */
            public final int resolveColor() {
                Context context = CouponMyFragment.this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return androidx.core.content.ContextCompat.getColor(context, R.color.black);
            }

            @Override
            public Object invoke() {
                return Integer.valueOf(this.resolveColor());
            }
        }
        // The Lazy runs resolveColor once, on the first deselection of a tab, and caches the boxed
        // Integer for later reads.
        blackColor = LazyKt.lazy(new BlackColorLambda());
        final class WarmPinkColorLambda extends Lambda implements kotlin.jvm.functions.Function0 {
            WarmPinkColorLambda() {
                super(0);
            }

            public final int resolveColor() {
                Context context = CouponMyFragment.this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return androidx.core.content.ContextCompat.getColor(context, R.color.warm_pink_three);
            }

            @Override
            public Object invoke() {
                return Integer.valueOf(this.resolveColor());
            }
        }
        // First read happens when a tab is first switched to selected.
        warmPinkColor = LazyKt.lazy(new WarmPinkColorLambda());
        // Created eagerly so that the presenter, built later by its Lazy, receives this same
        // instance.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        final class PresenterLambda extends Lambda<CouponPresenter> implements kotlin.jvm.functions.Function0<CouponPresenter> {
            PresenterLambda() {
                super(0);
            }

            @Override
            public final CouponPresenter invoke() {
                // The presenter gets this fragment as its view, a service from the shared
                // ApiServiceFactory instance, and the fragment's disposable container.
                return new CouponPresenter(CouponMyFragment.this,
                        ApiServiceFactory.instance.createServiceApi(), CouponMyFragment.access$getDisposables$p(CouponMyFragment.this));
            }
        }
        presenter = LazyKt.lazy(new PresenterLambda());
        final class AdapterLambda extends Lambda<CouponAdapter> implements kotlin.jvm.functions.Function0<CouponAdapter> {
            AdapterLambda() {
                super(0);
            }

            @Override
            public final CouponAdapter invoke() {
                CouponAdapter adpaterNew = new CouponAdapter();
                // Registering this fragment means every item tap in the list arrives in
                // onCouponClick.
                adpaterNew.setListener(CouponMyFragment.this);
                return adpaterNew;
            }
        }
        adapter = LazyKt.lazy(new AdapterLambda());
        // Starts empty; onActivityCreated empties it again before the tabs are reset.
        selectedCoupons = new ArrayList<>();
    }

    /**
     * The first call triggers the Lazy's resolveColor; later calls unbox the cached value. The
     * property reference is read from slot 0 but the colour comes only from the Lazy.
     */
    private final int getBlackColor() {
        final Lazy lazy = blackColor;
        KProperty property = $$delegatedProperties[0];
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getWarmPinkColor() {
        final Lazy lazy = warmPinkColor;
        KProperty property = $$delegatedProperties[1];
        return ((Number) lazy.getValue()).intValue();
    }

    /**
     * Returns the single presenter instance, creating it on the first call.
     */
    private final CouponPresenter getPresenter() {
        final Lazy lazy = presenter;
        KProperty property = $$delegatedProperties[2];
        return (CouponPresenter) lazy.getValue();
    }

    /**
     * Returns the single adapter instance, creating it and registering this fragment as its
     * listener on the first call.
     */
    private final CouponAdapter getAdapter() {
        final Lazy lazy = adapter;
        KProperty property = $$delegatedProperties[3];
        return (CouponAdapter) lazy.getValue();
    }

    /**
     * Each tab keeps its own selected flag in its view tag, "0" for off and "1" for on, and a tap
     * flips it, recolours the text and adds or removes that tab's label in selectedCoupons before
     * refetching. For example, tapping the first tab and then the fourth sends [tab1, tab4];
     * tapping the first again sends [tab4]; tapping the fourth then sends an empty list.
     */
    private final void setupTabs() {
        final TextView tv_tab1 = (TextView) findCachedView(R.id.tvFragmentCouponMySale);
        Intrinsics.checkExpressionValueIsNotNull(tv_tab1, "tvFragmentCouponMySale");
        // Resetting every tag to "0" makes the next tap on each tab a selection, which matches the
        // emptied selectedCoupons.
        tv_tab1.setTag("0");
        TextView tv_tab2 = (TextView) findCachedView(R.id.tvFragmentCouponMyFree);
        Intrinsics.checkExpressionValueIsNotNull(tv_tab2, "tvFragmentCouponMyFree");
        tv_tab2.setTag("0");
        TextView tv_tab3 = (TextView) findCachedView(R.id.tvFragmentCouponMyUpgrade);
        Intrinsics.checkExpressionValueIsNotNull(tv_tab3, "tvFragmentCouponMyUpgrade");
        tv_tab3.setTag("0");
        TextView tv_tab4 = (TextView) findCachedView(R.id.tvFragmentCouponMyGifts);
        Intrinsics.checkExpressionValueIsNotNull(tv_tab4, "tvFragmentCouponMyGifts");
        tv_tab4.setTag("0");
        // The four labels are read once and captured by the listeners, so the string added on
        // select is the same one removed on deselect; List.remove matches it with equals.
        String tab1 = getString(R.string.coupon_my_1);
        Intrinsics.checkExpressionValueIsNotNull(tab1, "getString(R.string.coupon_my_1)");
        String tab2 = getString(R.string.coupon_my_2);
        Intrinsics.checkExpressionValueIsNotNull(tab2, "getString(R.string.coupon_my_2)");
        String tab3 = getString(R.string.coupon_my_3);
        Intrinsics.checkExpressionValueIsNotNull(tab3, "getString(R.string.coupon_my_3)");
        String tab4 = getString(R.string.coupon_my_4);
        Intrinsics.checkExpressionValueIsNotNull(tab4, "getString(R.string.coupon_my_4)");
        ((TextView) findCachedView(R.id.tvFragmentCouponMySale)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TextView tv_tab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMySale);
                Intrinsics.checkExpressionValueIsNotNull(tv_tab, "tvFragmentCouponMySale");
                // areEqual treats a null tag as not equal to "0", so an untagged tab would take
                // the deselect branch.
                if (Intrinsics.areEqual(tv_tab.getTag(), (Object) "0")) {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMySale)).setTextColor(CouponMyFragment.access$getWarmPinkColor(CouponMyFragment.this));
                    TextView selectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMySale);
                    Intrinsics.checkExpressionValueIsNotNull(selectedTab, "tvFragmentCouponMySale");
                    selectedTab.setTag("1");
                    // Appends to the end, so the list order follows the order in which tabs were
                    // selected.
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).add(tab1);
                } else {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMySale)).setTextColor(CouponMyFragment.access$getBlackColor(CouponMyFragment.this));
                    TextView unselectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMySale);
                    Intrinsics.checkExpressionValueIsNotNull(unselectedTab, "tvFragmentCouponMySale");
                    unselectedTab.setTag("0");
                    // Removes only the first matching label; a missing label leaves the list
                    // unchanged.
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).remove(tab1);
                }

                // Refetches after both selecting and deselecting, passing the spinner's current
                // status and the updated label list.
                CouponMyFragment.access$getPresenter$p(CouponMyFragment.this).fetchCoupons(
                        access$getStatus$p(CouponMyFragment.this), CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this)
                );
            }
        });
        ((TextView) findCachedView(R.id.tvFragmentCouponMyFree)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same toggle as the first tab, using the second label; with the first tab already
                // selected, selecting this one sends [tab1, tab2].
                TextView tv_tab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyFree);
                Intrinsics.checkExpressionValueIsNotNull(tv_tab, "tvFragmentCouponMyFree");
                if (Intrinsics.areEqual(tv_tab.getTag(), (Object) "0")) {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyFree)).setTextColor(CouponMyFragment.access$getWarmPinkColor(CouponMyFragment.this));
                    TextView selectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyFree);
                    Intrinsics.checkExpressionValueIsNotNull(selectedTab, "tvFragmentCouponMyFree");
                    selectedTab.setTag("1");
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).add(tab2);
                } else {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyFree)).setTextColor(CouponMyFragment.access$getBlackColor(CouponMyFragment.this));
                    TextView unselectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyFree);
                    Intrinsics.checkExpressionValueIsNotNull(unselectedTab, "tvFragmentCouponMyFree");
                    unselectedTab.setTag("0");
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).remove(tab2);
                }

                CouponMyFragment.access$getPresenter$p(CouponMyFragment.this).fetchCoupons(
                        access$getStatus$p(CouponMyFragment.this), CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this)
                );
            }
        });
        ((TextView) findCachedView(R.id.tvFragmentCouponMyUpgrade)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same toggle again with the third label, which is appended after any labels
                // already selected.
                TextView tv_tab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyUpgrade);
                Intrinsics.checkExpressionValueIsNotNull(tv_tab, "tvFragmentCouponMyUpgrade");
                if (Intrinsics.areEqual(tv_tab.getTag(), (Object) "0")) {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyUpgrade)).setTextColor(CouponMyFragment.access$getWarmPinkColor(CouponMyFragment.this));
                    TextView selectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyUpgrade);
                    Intrinsics.checkExpressionValueIsNotNull(selectedTab, "tvFragmentCouponMyUpgrade");
                    selectedTab.setTag("1");
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).add(tab3);
                } else {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyUpgrade)).setTextColor(CouponMyFragment.access$getBlackColor(CouponMyFragment.this));
                    TextView unselectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyUpgrade);
                    Intrinsics.checkExpressionValueIsNotNull(unselectedTab, "tvFragmentCouponMyUpgrade");
                    unselectedTab.setTag("0");
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).remove(tab3);
                }

                CouponMyFragment.access$getPresenter$p(CouponMyFragment.this).fetchCoupons(
                        access$getStatus$p(CouponMyFragment.this), CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this)
                );
            }
        });
        ((TextView) findCachedView(R.id.tvFragmentCouponMyGifts)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same toggle with the fourth label, the last of the four tabs.
                TextView tv_tab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyGifts);
                Intrinsics.checkExpressionValueIsNotNull(tv_tab, "tvFragmentCouponMyGifts");
                if (Intrinsics.areEqual(tv_tab.getTag(), (Object) "0")) {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyGifts)).setTextColor(CouponMyFragment.access$getWarmPinkColor(CouponMyFragment.this));
                    TextView selectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyGifts);
                    Intrinsics.checkExpressionValueIsNotNull(selectedTab, "tvFragmentCouponMyGifts");
                    selectedTab.setTag("1");
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).add(tab4);
                } else {
                    ((TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyGifts)).setTextColor(CouponMyFragment.access$getBlackColor(CouponMyFragment.this));
                    TextView unselectedTab = (TextView) CouponMyFragment.this.findCachedView(R.id.tvFragmentCouponMyGifts);
                    Intrinsics.checkExpressionValueIsNotNull(unselectedTab, "tvFragmentCouponMyGifts");
                    unselectedTab.setTag("0");
                    CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this).remove(tab4);
                }

                CouponMyFragment.access$getPresenter$p(CouponMyFragment.this).fetchCoupons(
                        access$getStatus$p(CouponMyFragment.this), CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this)
                );
            }
        });
        // The empty-state button is hidden here and later shown or hidden by showCoupons depending
        // on whether the result is empty.
        LinearLayout initButton = (LinearLayout) findCachedView(R.id.btnFragmentCouponMyInit);
        Intrinsics.checkExpressionValueIsNotNull(initButton, "btnFragmentCouponMyInit");
        // The empty-state button starts hidden. showCoupons shows it only when a
        // fetch returns no items.
        initButton.setVisibility(View.GONE);
        ((LinearLayout) findCachedView(R.id.btnFragmentCouponMyInit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The button only acts when the host is a CouponActivity, where it switches to tab
                // index 1; with no activity or a different host, the tap does nothing.
                androidx.fragment.app.FragmentActivity activity = CouponMyFragment.this.getActivity();
                if (activity != null && (activity instanceof CouponActivity)) {
                    ((CouponActivity) activity).switchTab(1);
                }
            }
        });
    }

    /**
     * Only called on the empty-value path of onActivityCreated; on the WebView path the
     * RecyclerView gets no layout manager or adapter from this class.
     */
    private final void setupRecycler() {
        RecyclerView rvCoupon = (RecyclerView) findCachedView(R.id.rvFragmentCouponMy);
        rvCoupon.setLayoutManager(new LinearLayoutManager(rvCoupon.getContext()));
        // Reading the adapter here creates it if no earlier call has.
        rvCoupon.setAdapter(getAdapter());
        rvCoupon.addItemDecoration(new CouponItemDecoration());
    }

    /**
     * Builds the status spinner from 26 labelled indexes, 0 to 25, showing either all of them or a
     * shorter list depending on the LocaleUtils flag. Its listener converts the chosen position
     * back to the full index, stores it in status and refetches.
     */
    private final void setupSpinner() {
        String value_index_0 = getString(R.string.coupon_my_index_0);
        Intrinsics.checkExpressionValueIsNotNull(value_index_0, "getString(R.string.coupon_my_index_0)");
        String value_index_1 = getString(R.string.coupon_my_index_1);
        Intrinsics.checkExpressionValueIsNotNull(value_index_1, "getString(R.string.coupon_my_index_1)");
        String value_index_2 = getString(R.string.coupon_my_index_2);
        Intrinsics.checkExpressionValueIsNotNull(value_index_2, "getString(R.string.coupon_my_index_2)");
        String value_index_3 = getString(R.string.coupon_my_index_3);
        Intrinsics.checkExpressionValueIsNotNull(value_index_3, "getString(R.string.coupon_my_index_3)");
        String value_index_4 = getString(R.string.coupon_my_index_4);
        Intrinsics.checkExpressionValueIsNotNull(value_index_4, "getString(R.string.coupon_my_index_4)");
        String value_index_5 = getString(R.string.coupon_my_index_5);
        Intrinsics.checkExpressionValueIsNotNull(value_index_5, "getString(R.string.coupon_my_index_5)");
        String value_index_6 = getString(R.string.coupon_my_index_6);
        Intrinsics.checkExpressionValueIsNotNull(value_index_6, "getString(R.string.coupon_my_index_6)");
        String value_index_7 = getString(R.string.coupon_my_index_7);
        Intrinsics.checkExpressionValueIsNotNull(value_index_7, "getString(R.string.coupon_my_index_7)");
        String value_index_8 = getString(R.string.coupon_my_index_8);
        Intrinsics.checkExpressionValueIsNotNull(value_index_8, "getString(R.string.coupon_my_index_8)");
        String value_index_9 = getString(R.string.coupon_my_index_9);
        Intrinsics.checkExpressionValueIsNotNull(value_index_9, "getString(R.string.coupon_my_index_9)");
        String value_index_10 = getString(R.string.coupon_my_index_10);
        Intrinsics.checkExpressionValueIsNotNull(value_index_10, "getString(R.string.coupon_my_index_10)");
        String value_index_11 = getString(R.string.coupon_my_index_11);
        Intrinsics.checkExpressionValueIsNotNull(value_index_11, "getString(R.string.coupon_my_index_11)");
        String value_index_12 = getString(R.string.coupon_my_index_12);
        Intrinsics.checkExpressionValueIsNotNull(value_index_12, "getString(R.string.coupon_my_index_12)");
        String value_index_13 = getString(R.string.coupon_my_index_13);
        Intrinsics.checkExpressionValueIsNotNull(value_index_13, "getString(R.string.coupon_my_index_13)");
        String value_index_14 = getString(R.string.coupon_my_index_14);
        Intrinsics.checkExpressionValueIsNotNull(value_index_14, "getString(R.string.coupon_my_index_14)");
        String value_index_15 = getString(R.string.coupon_my_index_15);
        Intrinsics.checkExpressionValueIsNotNull(value_index_15, "getString(R.string.coupon_my_index_15)");
        String value_index_16 = getString(R.string.coupon_my_index_16);
        Intrinsics.checkExpressionValueIsNotNull(value_index_16, "getString(R.string.coupon_my_index_16)");
        String value_index_17 = getString(R.string.coupon_my_index_17);
        Intrinsics.checkExpressionValueIsNotNull(value_index_17, "getString(R.string.coupon_my_index_17)");
        String value_index_18 = getString(R.string.coupon_my_index_18);
        Intrinsics.checkExpressionValueIsNotNull(value_index_18, "getString(R.string.coupon_my_index_18)");
        String value_index_19 = getString(R.string.coupon_my_index_19);
        Intrinsics.checkExpressionValueIsNotNull(value_index_19, "getString(R.string.coupon_my_index_19)");
        String value_index_20 = getString(R.string.coupon_my_index_20);
        Intrinsics.checkExpressionValueIsNotNull(value_index_20, "getString(R.string.coupon_my_index_20)");
        String value_index_21 = getString(R.string.coupon_my_index_21);
        Intrinsics.checkExpressionValueIsNotNull(value_index_21, "getString(R.string.coupon_my_index_21)");
        String value_index_22 = getString(R.string.coupon_my_index_22);
        Intrinsics.checkExpressionValueIsNotNull(value_index_22, "getString(R.string.coupon_my_index_22)");
        String value_index_23 = getString(R.string.coupon_my_index_23);
        Intrinsics.checkExpressionValueIsNotNull(value_index_23, "getString(R.string.coupon_my_index_23)");
        String value_index_24 = getString(R.string.coupon_my_index_24);
        Intrinsics.checkExpressionValueIsNotNull(value_index_24, "getString(R.string.coupon_my_index_24)");
        String value_index_25 = getString(R.string.coupon_my_index_25);
        Intrinsics.checkExpressionValueIsNotNull(value_index_25, "getString(R.string.coupon_my_index_25)");
        // With the flag equal to 1 the list holds 17 entries and leaves out indexes 1, 8, 12, 14,
        // 15, 16, 17, 18 and 24; otherwise all 26 entries appear, so a position equals its index.
        List status = LocaleUtils.INSTANCE.getChineseFlag() == 1 ? CollectionsKt.listOf(new String[]{value_index_0, value_index_2, value_index_3, value_index_4,
                value_index_5, value_index_6, value_index_7, value_index_9, value_index_10, value_index_11, value_index_13,
                value_index_19, value_index_20, value_index_21, value_index_22, value_index_23, value_index_25}) :
                CollectionsKt.listOf(new String[]{value_index_0, value_index_1, value_index_2, value_index_3, value_index_4, value_index_5, value_index_6,
                        value_index_7, value_index_8, value_index_9, value_index_10, value_index_11, value_index_12, value_index_13,
                        value_index_14, value_index_15, value_index_16, value_index_17, value_index_18, value_index_19, value_index_20,
                        value_index_21, value_index_22, value_index_23, value_index_24, value_index_25});

        Spinner spCoupon = (Spinner) findCachedView(R.id.spFragmentCouponMy);
        Intrinsics.checkExpressionValueIsNotNull(spCoupon, "spFragmentCouponMy");
        // The spinner shows the chosen list through the item_spinner row layout; positions
        // reported to the listener are positions in this list.
        spCoupon.setAdapter(new ArrayAdapter(requireContext(), R.layout.item_spinner, status));
        Spinner spinner = (Spinner) findCachedView(R.id.spFragmentCouponMy);
        Intrinsics.checkExpressionValueIsNotNull(spinner, "spFragmentCouponMy");
        // Each selection overwrites status; the tab selection in selectedCoupons is left as it is
        // and sent along with it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                if (LocaleUtils.INSTANCE.getChineseFlag() == 1) {
                    // The shortened list skips some entries, so map the position back to the full index
                    switch (position) {
                        // Worked mapping for the short list: position 1 gives 2, position 7 gives
                        // 9, position 10 gives 13, position 11 gives 19 and position 16 gives 25.
                        case 0:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 0);
                            break;
                        case 1:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 2);
                            break;
                        case 2:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 3);
                            break;
                        case 3:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 4);
                            break;
                        case 4:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 5);
                            break;
                        case 5:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 6);
                            break;
                        case 6:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 7);
                            break;
                        case 7:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 9);
                            break;
                        case 8:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 10);
                            break;
                        case 9:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 11);
                            break;
                        case 10:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 13);
                            break;
                        case 11:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 19);
                            break;
                        case 12:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 20);
                            break;
                        case 13:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 21);
                            break;
                        case 14:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 22);
                            break;
                        case 15:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 23);
                            break;
                        case 16:
                            CouponMyFragment.access$setStatus$p(CouponMyFragment.this, 25);
                            break;
                        // A position beyond 16 cannot come from the 17-entry list; if one did,
                        // status would keep its previous value and the fetch below would repeat
                        // it.
                        default:
                            break;
                    }
                } else {
                    // In the full list, position and index match, so position 8 gives status 8.
                    CouponMyFragment.access$setStatus$p(CouponMyFragment.this, position);
                }

                // Fetches with the new status and whatever tabs are currently selected.
                CouponMyFragment.access$getPresenter$p(CouponMyFragment.this).fetchCoupons(
                        access$getStatus$p(CouponMyFragment.this), CouponMyFragment.access$getSelectedCoupons$p(CouponMyFragment.this)
                );
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_coupon_my, (ViewGroup) null);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026fragment_coupon_my, null)");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point the view from onCreateView exists, so the findCachedView lookups in the
        // setup methods below find their views.
        super.onActivityCreated(savedInstanceState);
        Logger.debug("CouponMyFragment coupon url : " + AppSession.INSTANCE.getAccessToken());
        // The value read from AppSession decides the mode; TextUtils.isEmpty is true for both null
        // and a zero-length string, and both choose the native list.
        String couponUrl = AppSession.INSTANCE.getAccessToken();
        if (TextUtils.isEmpty(couponUrl)) {
            setupSpinner();
            setupRecycler();
        } else {
            // isEmpty has already returned false, so null is not expected; the check keeps
            // loadCouponUrl's non-null parameter check satisfied.
            if (couponUrl == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // The value read above is passed to loadCouponUrl unchanged, as the address for the
            // WebView.
            loadCouponUrl(couponUrl);
            // The session check is requested only when the host is a CouponActivity.
            androidx.fragment.app.FragmentActivity activity = getActivity();
            if (activity != null && (activity instanceof CouponActivity)) {
                ((CouponActivity) activity).checkSession();
            }
        }

        // setupTabs resets every tag to "0", so selectedCoupons is emptied to match.
        selectedCoupons.clear();
        // Runs in both modes, so the tabs are wired and can trigger fetches even when the WebView
        // was loaded.
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every pending presenter request and card load so none calls back into the
        // destroyed view, while leaving the container reusable if a new view is created.
        disposables.clear();
        // Cached views belong to the destroyed hierarchy; emptying the map makes the next view's
        // lookups find fresh views.
        clearViewCache();
    }

    @Override
    public void hideLoading() {
        LinearLayout llContentProgress = (LinearLayout) findCachedView(R.id.llContentProgress);
        Intrinsics.checkExpressionValueIsNotNull(llContentProgress, "llContentProgress");
        // 8 is View.GONE, so the progress area also stops taking space in the layout.
        llContentProgress.setVisibility(8);
    }

    @Override
    public void showLoading() {
        LinearLayout llContentProgress = (LinearLayout) findCachedView(R.id.llContentProgress);
        Intrinsics.checkExpressionValueIsNotNull(llContentProgress, "llContentProgress");
        llContentProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCoupons(List<CouponData> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        if (!items.isEmpty()) {
            LinearLayout btnFragmentCouponMyInit = (LinearLayout) findCachedView(R.id.btnFragmentCouponMyInit);
            Intrinsics.checkExpressionValueIsNotNull(btnFragmentCouponMyInit, "btnFragmentCouponMyInit");
            btnFragmentCouponMyInit.setVisibility(8);
            // toMutableList copies the items into a new list, so later changes to the caller's
            // list do not reach the adapter.
            getAdapter().setItems(CollectionsKt.toMutableList((Collection) items));
        } else {
            getAdapter().clearItems();
            LinearLayout btnFragmentCouponMyInit = (LinearLayout) findCachedView(R.id.btnFragmentCouponMyInit);
            Intrinsics.checkExpressionValueIsNotNull(btnFragmentCouponMyInit, "btnFragmentCouponMyInit");
            btnFragmentCouponMyInit.setVisibility(View.VISIBLE);
        }

        // The count is reported only when the host is a CouponActivity.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof CouponActivity)) {
            ((CouponActivity) activity).setCouponCount(getAdapter().getItemCount());
        }
    }

    @Override
    public void showMessage(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // Passes the presenter's text to the base class's toast helper.
        showToast(msg);
    }

    /**
     * Looks up a view by id in the current view hierarchy and caches it. When the fragment has no
     * view it returns null without caching, so callers that pass the result to
     * checkExpressionValueIsNotNull throw an IllegalStateException instead of continuing.
     */
    public View findCachedView(int id) {
        if (viewCache2 == null) {
            viewCache2 = new HashMap<>();
        }

        // Keys are boxed Integer ids, so a get for an id never looked up returns null and falls
        // into the lookup below.
        View cacheView = (View) viewCache2.get(id);
        if (cacheView == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            // A null from findViewById is stored too, but since get then returns null again, the
            // next call repeats the lookup.
            cacheView = root.findViewById(id);
            viewCache2.put(id, cacheView);
        }

        return cacheView;
    }

    @Override
    public void clearViewCache() {
        // Entries are removed but the map is kept for reuse with the next view.
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }

    @Override
    public void onCouponClick(String cardNo) {
        Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        CardLoader cardLoader = CardLoader.INSTANCE;
        Context context = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        // The returned disposable joins the shared container, so onDestroyView stops a load still
        // running when the view goes away.
        disposables.add(cardLoader.loadCard(context, cardNo));
    }

    /**
     * Configures the coupon WebView and loads the given address. The JavaScript interfaces, the
     * WebViewClient, the chrome client and the shared WebViewConfigurer settings are all applied
     * before loadUrl, so the first page load already runs with them.
     */
    public void loadCouponUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // A Handler built with no arguments uses the calling thread's Looper; here the caller is
        // onActivityCreated, which runs on the main thread.
        Handler handler = new Handler();
        // The handler gets the WebView, the host activity and the Handler above.
        KcpPayWebHandler kcpHandler = new KcpPayWebHandler((WebView) findCachedView(R.id.wbFragmentCouponMy), this.getActivity(),
                handler);
        // The interfaces are registered before loadUrl, because WebView exposes an added interface
        // only to pages loaded after it was added.
        kcpHandler.addJavascriptInterfaces();
        // AppWebViewClient is set up with the activity, the WebView and the same handler, and only
        // then installed on the WebView.
        AppWebViewClient webViewClient = new AppWebViewClient();
        webViewClient.setup(this.getActivity(), (WebView) findCachedView(R.id.wbFragmentCouponMy), kcpHandler);
        // A plain WebChromeClient, with no overrides of its own.
        WebChromeClient webChromeClient = new WebChromeClient();
        WebView wbJoinMembership = (WebView) findCachedView(R.id.wbFragmentCouponMy);
        Intrinsics.checkExpressionValueIsNotNull(wbJoinMembership, "wbFragmentCouponMy");
        wbJoinMembership.setWebViewClient(webViewClient);
        wbJoinMembership = (WebView) findCachedView(R.id.wbFragmentCouponMy);
        Intrinsics.checkExpressionValueIsNotNull(wbJoinMembership, "wbFragmentCouponMy");
        wbJoinMembership.setWebChromeClient(webChromeClient);
        // The shared configurer applies its settings to the same cached WebView instance that
        // received both clients.
        WebViewConfigurer configurer = WebViewConfigurer.INSTANCE;
        wbJoinMembership = (WebView) findCachedView(R.id.wbFragmentCouponMy);
        Intrinsics.checkExpressionValueIsNotNull(wbJoinMembership, "wbFragmentCouponMy");
        configurer.configure(wbJoinMembership);
        WebView webView = (WebView) this.findCachedView(R.id.wbFragmentCouponMy);
        // The WebView is made visible only now, right before its content starts loading.
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Static accessors through which the listener and Lazy classes above read and write this
     * instance's private state; the colour and presenter accessors go through the Lazy getters, so
     * a first call through them creates the value.
     */
    public static final int access$getBlackColor(CouponMyFragment $this) {
        return $this.getBlackColor();
    }

    /**
     * Writes status only; it triggers no fetch, so the spinner listener fetches right after
     * calling it.
     */
    public static final void access$setStatus$p(CouponMyFragment $this, int status) {
        $this.status = status;
    }

    /**
     * Lets the presenter's Lazy pass this instance's container to the new presenter.
     */
    public static final io.reactivex.disposables.CompositeDisposable access$getDisposables$p(CouponMyFragment $this) {
        return $this.disposables;
    }

    public static final int access$getStatus$p(CouponMyFragment $this) {
        return $this.status;
    }

    /**
     * Returns the live list, not a copy, so adds and removes through it change the fragment's own
     * selection.
     */
    public static final List<String> access$getSelectedCoupons$p(CouponMyFragment $this) {
        return $this.selectedCoupons;
    }

    public static final CouponPresenter access$getPresenter$p(CouponMyFragment $this) {
        return $this.getPresenter();
    }

    public static final int access$getWarmPinkColor(CouponMyFragment $this) {
        return $this.getWarmPinkColor();
    }

    // Property references backing the lazily initialised fields
    static {
        // Four slots, matching the indexes the private getters read: 0 black, 1 warm pink, 2
        // presenter, 3 adapter.
        KProperty[] properties = new KProperty[4];
        PropertyReference1Impl blackProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponMyFragment.class), "black", "getBlack()I");
        Reflection.property1(blackProperty);
        properties[0] = blackProperty;
        PropertyReference1Impl warmPinkProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponMyFragment.class), "warmPink", "getWarmPink()I");
        Reflection.property1(warmPinkProperty);
        properties[1] = warmPinkProperty;
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponMyFragment.class), "presenter",
                "getPresenter()Lcom/fendatec/app/ui/coupon/couponmy/CouponMyPresenter;");
        Reflection.property1(presenterProperty);
        properties[2] = presenterProperty;
        PropertyReference1Impl adapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponMyFragment.class), "adapter", "getAdapter()Lcom/fendatec/app/ui/adapter/coupon/CouponAdapter;");
        Reflection.property1(adapterProperty);
        properties[3] = adapterProperty;
        // Assigned once, when the class is initialised, before any instance's getter can read it.
        $$delegatedProperties = properties;
    }
}
