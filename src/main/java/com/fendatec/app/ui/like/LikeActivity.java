package com.fendatec.app.ui.like;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatec.app.R;
import com.fendatec.app.ViewIds;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.icard.adapter.ICardAdapter;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.customView.ExoPlayerRecyclerView;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.Logger;

import f.d_2;
import f.e_2;
import f.s.d.m;
import f.s.d.r;
import f.v.g_2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LikeActivity extends BaseActivity {
   private final d_2 adapter$delegate;
   private final d_2 repository$delegate;
   private final e.b.u.b_2 disposables = new e.b.u.b_2();
   private HashMap _$_findViewCache;
   // Property metadata for the lazily created adapter and repository.
   static final g_2[] properties = new g_2[]{(g_2) r.a(new m(r.a(LikeActivity.class), "adapter", "getAdapter()Lcom/fendatec/app/cleanarchitecture/adapter/icard/ICardAdapter;")),
           (g_2)r.a(new m(r.a(LikeActivity.class), "icardRepository", "getIcardRepository()Lcom/fendatec/app/cleanarchitecture/data/repository/ICardRepository;"))};

   public LikeActivity() {
      this.adapter$delegate = e_2.a(AdapterFactory.INSTANCE);
      this.repository$delegate = e_2.a(RepositoryFactory.INSTANCE);
   }

   private final void setupTopBar() {
      View contentTopLayout = this.findCachedView(ViewIds.contentTopBarActivityLike);
      ((RelativeLayout)contentTopLayout.findViewById(ViewIds.btnTopBarBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
           LikeActivity.this.onBackPressed();
         }
      });
      TextView titleView = (TextView)contentTopLayout.findViewById(ViewIds.tvTopBarBackTitle);
      Resources resources = contentTopLayout.getResources();
      titleView.setText(resources.getString(R.string.profile_frg_26));
   }

   private final void setupRecyclerView() {
      ((ExoPlayerRecyclerView)this.findCachedView(ViewIds.rvActivityLike)).setAdapter(this.getAdapter());
   }

   private final void loadScrapData() {
      e.b.u.b_2 compositeDisposable = this.disposables;
      e.b.u.c_2 disposable = this.getRepository().getScrapList().b(new e.b.w.d_2<e.b.u.c_2>() {
         @Override
         public final void a(e.b.u.c_2 it) {
            LikeActivity.this.showProgress();
         }
      }).a(new e.b.w.a_2() {
         @Override
         public final void run() {
            LikeActivity.this.hideProgress();
         }
      }).a(new e.b.w.d_2<CommonData<List<ICardItem>>>() {
         @Override
         public final void a(CommonData<List<ICardItem>> result) {
            LikeActivity.this.hidePreview();
            LikeActivity.this.getAdapter().setItems(result.getData());
            LikeActivity.access$getDisposables$p(LikeActivity.this).c(e.b.m.c(1000L, TimeUnit.MILLISECONDS).a(e.b.t.c.a_2.a()).b(new e.b.w.d_2<Long>() {
               @Override
               public final void a(Long it) {
                  ((ExoPlayerRecyclerView)LikeActivity.this.findCachedView(ViewIds.rvActivityLike)).updateVisibleRange();
               }
            }));
         }
      }, new e.b.w.d_2<Throwable>() {
         @Override
         public final void a(Throwable throwable) {
            LikeActivity.this.showPreview();
            LikeActivity.this.hideProgress();
            Logger.error(throwable.getMessage());
         }
      });
      RxExtensionsKt.plusAssign(compositeDisposable, disposable);
   }

   private final void showPreview() {
      RelativeLayout layout = (RelativeLayout)this.findCachedView(ViewIds.rlActivityLikePreview);
      layout.setVisibility(View.VISIBLE);
   }

   private final void hidePreview() {
      RelativeLayout layout = (RelativeLayout)this.findCachedView(ViewIds.rlActivityLikePreview);
      layout.setVisibility(View.GONE);
   }

   private final void showProgress() {
      LinearLayout layout = (LinearLayout)this.findCachedView(ViewIds.llContentProgress);
      layout.setVisibility(View.VISIBLE);
   }

   private final void hideProgress() {
      LinearLayout layout = (LinearLayout)this.findCachedView(ViewIds.llContentProgress);
      layout.setVisibility(View.GONE);
   }

   private final ICardAdapter getAdapter() {
      d_2 lazy = this.adapter$delegate;
      g_2 property = properties[0];
      return (ICardAdapter)lazy.getValue();
   }

   private final ICardRepository getRepository() {
      d_2 lazy = this.repository$delegate;
      g_2 property = properties[1];
      return (ICardRepository)lazy.getValue();
   }

   // Looks up a view by id once and caches it for later calls.
   public View findCachedView(int viewId) {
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
      this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_like);
      this.setupTopBar();
      this.setupRecyclerView();
      this.loadScrapData();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.disposables.a();
   }

   @Override
   protected void onPause() {
      super.onPause();
      ((ExoPlayerRecyclerView)this.findCachedView(ViewIds.rvActivityLike)).pauseVisibleItems();
   }

   @Override
   protected void onResume() {
      super.onResume();
      ((ExoPlayerRecyclerView)this.findCachedView(ViewIds.rvActivityLike)).playVisibleItems();
   }

   public static final e.b.u.b_2 access$getDisposables$p(LikeActivity $this) {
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
