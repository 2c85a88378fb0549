/*
 * Hosts the three-tab search screen. Once the activity is created, it makes a tap on the search
 * bar open SearchAutoActivity and requests top keywords from the repository. A progress layout is
 * shown while that request runs. When a result flagged as successful arrives, its TopList is put
 * into a Bundle and handed to SearchPagerAdapter; each page reads it under the key
 * key_search_pager_data. View lookups go through a per-view cache, and onDestroyView empties that
 * cache along with the pending subscription, so a recreated view starts fresh.
 */
package com.fendatec.app.ui.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;
import com.fendatec.app.ui.main.search.pager.SearchPagerAdapter;
import com.fendatec.app.ui.searchautocomplete.SearchAutoActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class MainSearchFragment extends BaseFragment {
    /**
     * Built once per fragment instance with the main API and a scheduler provider. loadTopList
     * calls getTopKeywords on it each time the activity is created.
     */
    private final ICardRepository presenter = new ICardRepository(ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());
    /**
     * Holds the top-keyword subscription so onDestroyView can stop it. onDestroyView uses clear
     * rather than dispose, so the same composite accepts a new subscription when the view is
     * created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by setupViewPager, and stays null until a successful top-keyword result arrives.
     */
    private SearchPagerAdapter pagerAdapter;
    /**
     * Maps view ids, as boxed Integer keys, to views found in the current view. findCachedView
     * fills it as ids are first requested.
     */
    private HashMap viewCache;

    private final void openSearchActivity() {
        Intent newIntent = new Intent(this.getContext(), SearchAutoActivity.class);
        newIntent.setFlags(0x40000000);
        this.startActivity(newIntent);
    }

    private final void showProgress() {
        // Goes through findCachedView, so it needs the view to exist. If getView is null, the
        // lookup returns null and the not-null check throws IllegalStateException.
        LinearLayout llContentProgress = (LinearLayout) this.findCachedView(R.id.llContentProgress);
        Intrinsics.checkExpressionValueIsNotNull(llContentProgress, "llContentProgress");
        llContentProgress.setVisibility(View.VISIBLE);
    }


    private final void setupViewPager(Bundle bundle) {
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // Three tab titles in display order, passed with the Bundle to the adapter.
            // setupWithViewPager later labels the tabs from the adapter's page titles.
            final List list = ArraysKt.asList(new String[]{activity.getString(R.string.search_frg_3), activity.getString(R.string.search_frg_4), activity.getString(R.string.search_frg_5)});
            Intrinsics.checkExpressionValueIsNotNull(activity, "this");
            // The pages belong to this fragment, so they are built again when the tab comes back.
            FragmentManager localFragmentManager = this.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(localFragmentManager, "this.supportFragmentManager");
            this.pagerAdapter = new SearchPagerAdapter(localFragmentManager, bundle, list);
            // The pager and tabs are looked up in the activity's hierarchy rather than through
            // findCachedView, which is why the whole method is skipped when the fragment has no
            // activity.
            ViewPager viewPager = (ViewPager) activity.findViewById(R.id.vpFragmentMainSearch);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "vpFragmentMainSearch");
            // With three pages, a limit of 2 keeps up to two pages on each side of the current one
            // alive. From any tab all three stay created, and swiping does not rebuild them.
            viewPager.setOffscreenPageLimit(2);

            viewPager = (ViewPager) activity.findViewById(R.id.vpFragmentMainSearch);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "vpFragmentMainSearch");
            SearchPagerAdapter adapter = this.pagerAdapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                throw null;
            }
            viewPager.setAdapter(adapter);
            // Links tab selection to the pager and creates the tabs from the adapter set just
            // above.
            TabLayout tl = activity.findViewById(R.id.tlFragmentMainSearch);
            tl.setupWithViewPager((ViewPager) activity.findViewById(R.id.vpFragmentMainSearch)) ;
        }
    }

    private final void hideProgress() {
        // Runs from both doFinally and doOnError, so a failed request calls it twice; setting GONE
        // twice gives the same result. Like showProgress, it throws if the view is already gone.
        LinearLayout llContentProgress =(LinearLayout) this.findCachedView(R.id.llContentProgress);
        Intrinsics.checkExpressionValueIsNotNull(llContentProgress, "llContentProgress");
        llContentProgress.setVisibility(View.GONE);
    }

    private final void bindSearchClick() {
        // The click target is the search bar layout in this fragment's view. The listener goes
        // through the static onSearchClick helper.
        LinearLayout ll = (LinearLayout) this.findCachedView(R.id.llFragmentMainSearch);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSearchClick(MainSearchFragment.this);
            }
        });
    }

    private final void loadTopList() {
        // Progress is shown when the subscription starts. doFinally hides it once the stream ends
        // by success or error, or is disposed.
        Disposable disposable = presenter.getTopKeywords()
                .doOnSubscribe(new Consumer<Disposable>(){
                    @Override
                    public void accept(Disposable disposable) { showProgress();
                    } }
                )
                .doFinally(new Action()
                {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                }
                ).doOnError(new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable it) {
                        hideProgress();
                    }
                }
        ).subscribe( new Consumer<CommonData<TopList>>()
        {
            @Override
            public void accept(CommonData<TopList> data) {
                // A response whose result flag is false leaves the pager without an adapter and
                // without tabs; only data marked successful is passed on.
                if(data.getResult()) {
                    Bundle bundle = new Bundle();
                    // Each pager fragment reads its data back from its own arguments under this
                    // key.
                    bundle.putParcelable("key_search_pager_data", data.getData());
                    setupViewPager(bundle);
                }
            } },ThrowableLogger.instance);
        disposables.add(disposable);
    }


    /**
     * Static entry points that forward to the private methods; the search bar listener uses
     * onSearchClick.
     */
    public static final void onSearchClick(MainSearchFragment fragment) { fragment.openSearchActivity();

    }

    public static final void onLoadStart(MainSearchFragment fragment){ fragment.showProgress();

    }


    public static final void onDataLoaded(MainSearchFragment fragment, Bundle bundle) { fragment.setupViewPager(bundle);

    }


    public static final void onLoadComplete(MainSearchFragment fragment) { fragment.hideProgress();

    }

    @Override
    public void onDestroyView() {
        // Must come before clearViewCache. Disposing triggers doFinally, whose hideProgress still
        // needs the cached progress layout and the view, which is not yet destroyed.
        this.disposables.clear();
        super.onDestroyView();
        // The cached views belong to the old hierarchy. Emptying the map makes findCachedView look
        // them up again in the next view.
        this.clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_main_search, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026search, container, false)");
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView is set for findCachedView. The click is bound before
        // loading, so the search bar works while keywords are being fetched.
        this.bindSearchClick();
        this.loadTopList();
    }

    // Looks up a view of this fragment's layout by id and caches it
    public View findCachedView(int cacheId) {
        // The map is created on first use, so calling clearViewCache before any lookup does
        // nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(cacheId);
        if (view == null) {
            View view2 = this.getView();
            // Before onCreateView, or after the view is gone, nothing can be found and nothing is
            // cached, so a later call tries again.
            if (view2 == null) {
                return null;
            }

            view = view2.findViewById(cacheId);
            // An id missing from the layout stores null. The next call treats that as a miss and
            // searches again.
            this.viewCache.put(cacheId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

}
