/*
 * Shows the scrap list in an ExoPlayerRecyclerView. onCreate sets the layout, wires the top bar's
 * back button and title, attaches the lazily built adapter, and then calls loadScrapData, which
 * fetches the list through the lazily built repository while a progress layout is shown. On
 * success the preview layout is hidden, the items go into the adapter, and one second later the
 * list is asked to update its visible range; on error the preview layout is shown instead. All
 * subscriptions share one CompositeDisposable that is cleared in onDestroy, and onPause and
 * onResume pause and play the visible items.
 */
package com.fendatec.app.ui.like;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.icard.adapter.ICardAdapter;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.customView.ExoPlayerRecyclerView;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LikeActivity extends BaseActivity {
   /**
    * Built through AdapterFactory on the first getAdapter call; LazyKt.lazy without a mode
    * argument synchronizes, so only one adapter is created.
    */
   private final Lazy adapter$delegate;
   private final Lazy repository$delegate;
   /**
    * Holds the scrap-list request and its follow-up timer; clear() in onDestroy disposes both and
    * leaves the composite usable.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   private HashMap _$_findViewCache;
   // Property metadata for the lazily created adapter and repository.
   static final KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LikeActivity.class), "adapter", "getAdapter()Lcom/fendatec/app/cleanarchitecture/adapter/icard/ICardAdapter;")),
           (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LikeActivity.class), "icardRepository", "getIcardRepository()Lcom/fendatec/app/cleanarchitecture/data/repository/ICardRepository;"))};

   public LikeActivity() {
      // Only the factories are stored here; no adapter or repository exists until first use.
      this.adapter$delegate = LazyKt.lazy(AdapterFactory.INSTANCE);
      this.repository$delegate = LazyKt.lazy(RepositoryFactory.INSTANCE);
   }

   private final void setupTopBar() {
      // The back button and title are found with findViewById on this bar view, not through the
      // activity cache.
      View contentTopLayout = this.findCachedView(R.id.contentTopBarActivityLike);
      ((RelativeLayout)contentTopLayout.findViewById(R.id.btnTopBarBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
           // Goes through onBackPressed so the slide-out animation set there also runs for this
           // button.
           LikeActivity.this.onBackPressed();
         }
      });
      TextView titleView = (TextView)contentTopLayout.findViewById(R.id.tvTopBarBackTitle);
      Resources resources = contentTopLayout.getResources();
      titleView.setText(resources.getString(R.string.profile_frg_26));
   }

   private final void setupRecyclerView() {
      ((ExoPlayerRecyclerView)this.findCachedView(R.id.rvActivityLike)).setAdapter(this.getAdapter());
   }

   private final void loadScrapData() {
      io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
      // doOnSubscribe shows progress as the request starts; doFinally hides it after success,
      // error or disposal.
      io.reactivex.disposables.Disposable disposable = this.getRepository().getScrapList().doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
         @Override
         public final void accept(io.reactivex.disposables.Disposable it) {
            LikeActivity.this.showProgress();
         }
      }).doFinally(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            LikeActivity.this.hideProgress();
         }
      }).subscribe(new io.reactivex.functions.Consumer<CommonData<List<ICardItem>>>() {
         @Override
         public final void accept(CommonData<List<ICardItem>> result) {
            // On success the preview layout is hidden and the list's items are replaced with the
            // response data.
            LikeActivity.this.hidePreview();
            LikeActivity.this.getAdapter().setItems(result.getData());
            // The timer's result is observed on the main thread because updateVisibleRange works
            // on views; its disposable joins the same composite, so onDestroy cancels a timer that
            // is still pending.
            LikeActivity.access$getDisposables$p(LikeActivity.this).add(io.reactivex.Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Long>() {
               @Override
               public final void accept(Long it) {
                  ((ExoPlayerRecyclerView)LikeActivity.this.findCachedView(R.id.rvActivityLike)).updateVisibleRange();
               }
            }));
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable throwable) {
            // On failure the preview layout is shown instead; hideProgress here and again in
            // doFinally only sets GONE, so the second call changes nothing.
            LikeActivity.this.showPreview();
            LikeActivity.this.hideProgress();
            Logger.error(throwable.getMessage());
         }
      });
      RxExtensionsKt.plusAssign(compositeDisposable, disposable);
   }

   /**
    * The preview and progress helpers only switch a cached layout between VISIBLE and GONE, so
    * repeated calls are harmless.
    */
   private final void showPreview() {
      RelativeLayout layout = (RelativeLayout)this.findCachedView(R.id.rlActivityLikePreview);
      layout.setVisibility(View.VISIBLE);
   }

   private final void hidePreview() {
      RelativeLayout layout = (RelativeLayout)this.findCachedView(R.id.rlActivityLikePreview);
      layout.setVisibility(View.GONE);
   }

   private final void showProgress() {
      LinearLayout layout = (LinearLayout)this.findCachedView(R.id.llContentProgress);
      layout.setVisibility(View.VISIBLE);
   }

   private final void hideProgress() {
      LinearLayout layout = (LinearLayout)this.findCachedView(R.id.llContentProgress);
      layout.setVisibility(View.GONE);
   }

   /**
    * The first call runs AdapterFactory; later calls return the same adapter from the lazy
    * delegate.
    */
   private final ICardAdapter getAdapter() {
      Lazy lazy = this.adapter$delegate;
      KProperty property = properties[0];
      return (ICardAdapter)lazy.getValue();
   }

   /**
    * The first call builds the repository through RepositoryFactory; loadScrapData, reached from
    * onCreate, is the first caller.
    */
   private final ICardRepository getRepository() {
      Lazy lazy = this.repository$delegate;
      KProperty property = properties[1];
      return (ICardRepository)lazy.getValue();
   }

   // Looks up a view by id once and caches it for later calls.
   public View findCachedView(int viewId) {
      // The map is created on the first lookup; a null result is stored but reads back as a miss,
      // so an absent id is searched on every call.
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if(view == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Runs after super.onBackPressed finishes the activity; the two resources set the enter
      // animation of the screen below and the exit animation of this one.
      this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before the setup steps, which all use findCachedView; loadScrapData
      // comes last, so the adapter is attached before any items arrive.
      this.setContentView(R.layout.activity_like);
      this.setupTopBar();
      this.setupRecyclerView();
      this.loadScrapData();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Disposes the running request and any pending timer, so their callbacks stop reaching this
      // activity's views.
      this.disposables.clear();
   }

   @Override
   protected void onPause() {
      // Playback of the visible list items is paused here and restarted in onResume, so it only
      // runs while the activity is in the foreground.
      super.onPause();
      ((ExoPlayerRecyclerView)this.findCachedView(R.id.rvActivityLike)).pauseVisibleItems();
   }

   @Override
   protected void onResume() {
      super.onResume();
      ((ExoPlayerRecyclerView)this.findCachedView(R.id.rvActivityLike)).playVisibleItems();
   }

   /**
    * These static accessors take the instance as $this and expose its private members; the success
    * handler uses this one to reach disposables.
    */
   public static final io.reactivex.disposables.CompositeDisposable access$getDisposables$p(LikeActivity $this) {
      return $this.disposables;
   }

   public static final void showProgressOf(LikeActivity $this) {
      $this.showProgress();
   }

   public static final void hidePreviewOf(LikeActivity $this) {
      $this.hidePreview();
   }

   public static final ICardAdapter getAdapterOf(LikeActivity $this) {
      return $this.getAdapter();
   }

   public static final void hideProgressOf(LikeActivity $this) {
      $this.hideProgress();
   }

   public static final void showPreviewOf(LikeActivity $this) {
      $this.showPreview();
   }
}
