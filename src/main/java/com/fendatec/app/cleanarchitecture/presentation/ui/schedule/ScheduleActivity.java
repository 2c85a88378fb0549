/*
 * Shows the schedule list. onCreate gets a ScheduleViewModel through the lazily built factory,
 * wires the toolbar and the sticky-header RecyclerView, then subscribes to the ViewModel's toast,
 * loading and result subjects. The ViewModel does the network work and keeps the last list, so a
 * recreated activity re-subscribes and gets replayed values instead of requesting again.
 * Subscriptions made here sit in the activity's own composite and are cleared in onDestroy, while
 * the request itself is handed to the ViewModel. A schedule number in the starting intent opens
 * the detail screen on first creation only.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.cleanarchitecture.presentation.ui.scheduledetail.ScheduleDetailActivity;
import com.fendatec.app.model.data.schedule.ScheduleItem;
import com.fendatec.app.schedule.ScheduleAdapter;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

public final class ScheduleActivity extends BaseActivity {

    /**
     * Property references matched by index to the lazy getters below: 0 adapter, 1 rehearsal, 2
     * marry, 3 viewModelFactory; each getter reads its slot before returning the lazy value.
     */
    static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScheduleActivity.class), "adapter", "getAdapter()Lcom/fendatec/app/ui/adapter/schedule/ScheduleAdapter;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScheduleActivity.class), "rehearsal", "getRehearsal()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScheduleActivity.class), "marry", "getMarry()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScheduleActivity.class), "viewModelFactory", "getViewModelFactory()Lcom/fendatec/app/cleanarchitecture/presentation/ui/schedule/ScheduleViewModelFactory;"))};

    public static final Launcher Companion = new Launcher(null);

    /**
     * Assigned in onCreate before observeViewModel runs, which dereferences it without a null
     * check.
     */
    private ScheduleViewModel viewModel;
    /**
     * Built on the first getAdapter call, from setupRecyclerView, and then shared by the layout
     * manager, the RecyclerView and the result subscription.
     */
    private final Lazy adapter = LazyKt.lazy(ScheduleAdapterFactory.INSTANCE);

    /**
     * Deferred so getResources runs only once the activity has a context; it is first read when
     * observeViewModel builds the request.
     */
    private final Lazy rehearsal = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            return getResources().getString(R.string.rehearsal);
        }
    });

    /**
     * Same deferral as rehearsal; both labels go to requestSchedule, where they prefix the D-day
     * text.
     */
    private final Lazy marry = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            return getResources().getString(R.string.marry);
        }
    });

    /**
     * Created on first use in onCreate; the provider calls it only when no ScheduleViewModel is
     * stored for this activity yet.
     */
    private final Lazy viewModelFactory = LazyKt.lazy(ViewModelFactoryProvider.INSTANCE);

    private HashMap viewCache;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final void setupRecyclerView() {
        StickyLayoutManager stickyLayoutManager = new StickyLayoutManager(this, getAdapter());
        stickyLayoutManager.elevateHeaders(false);

        RecyclerView rvActivitySchedule = (RecyclerView) getCachedView(R.id.rvActivitySchedule);
        rvActivitySchedule.setLayoutManager(stickyLayoutManager);
        rvActivitySchedule.setAdapter(getAdapter());
    }

    private final void setupToolbar() {
        RelativeLayout contentTopBarBack = (RelativeLayout) getCachedView(R.id.contentTopBarBack);
        // Tapping the back area behaves like the system back key, including the exit animation set
        // in onBackPressed.
        contentTopBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScheduleActivity.this.onBackPressed();
            }
        });

        TextView tvTopBarBackTitle = (TextView) getCachedView(R.id.tvTopBarBackTitle);
        tvTopBarBackTitle.setText(getResources().getString(R.string.profile_schedule_detail_3));
    }

    /**
     * Forwards a schedule number from the starting intent to ScheduleDetailActivity under the same
     * key; onCreate calls this only without saved state, so a rotation does not open the detail
     * again.
     */
    private final void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or null extra reads as -1, and only positive numbers open the detail: 42
            // opens it, while 0 or -1 do not.
            int intExtra = intent.getIntExtra("key_schedule_no", -1);
            if (intExtra > 0) {
                Logger.debug("schedule No -> " + intExtra + " 실행");
                Intent detailIntent = new Intent(this, ScheduleDetailActivity.class);
                detailIntent.putExtra("key_schedule_no", intExtra);
                ActivityNavigator.startSlideLeft(this, detailIntent);
            }
        }
    }

    /**
     * These subscriptions are owned by this activity and end when it is destroyed; only the
     * schedule request is owned by the ViewModel.
     */
    private final void observeViewModel() {
        // toastMessage is a BehaviorSubject, so a new subscription immediately receives the last
        // message and a recreated activity shows that toast again.
        Disposable toastDisposable = this.viewModel.getToastMessage().subscribe(new Consumer<String>() {
            @Override
            public final void accept(String message) {
                Logger.debug("toastMessage " + message);
                Toast toast = Toast.makeText(ScheduleActivity.this, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        }, ToastErrorHandler.INSTANCE);
        this.disposables.add(toastDisposable);

        // loading starts as false and replays its latest value, so the progress bar matches the
        // request state right after subscribing.
        Disposable loadingDisposable = this.viewModel.getLoading().subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean isLoading) {
                Logger.debug("isLoading " + isLoading);
                if (isLoading) {
                    showProgress();
                } else {
                    hideProgress();
                }
            }
        }, LoadingErrorHandler.INSTANCE);
        this.disposables.add(loadingDisposable);

        // Replays the kept list on resubscription, so after recreation the adapter is refilled
        // without a network call; emissions arrive on the main thread because requestSchedule
        // observes there.
        Disposable scheduleDisposable = this.viewModel.getScheduleResult().subscribe(new Consumer<List<ScheduleItem>>() {
            @Override
            public final void accept(List<ScheduleItem> list) {
                getAdapter().setItems(list);
            }
        }, ScheduleResultErrorHandler.INSTANCE);
        this.disposables.add(scheduleDisposable);

        // Request the schedule only when no result has been kept yet
        if (this.viewModel.getSelectedItems() == null) {
            // The request's disposable goes to the ViewModel, so it keeps running across
            // recreation and ends only in onCleared; while a request is still in flight,
            // selectedItems is still null and a recreated activity starts another one.
            this.viewModel.addDisposable(this.viewModel.requestSchedule(DeviceUtils.INSTANCE.getDeviceId(), getRehearsal(), getMarry()));
        }
    }

    private final void showProgress() {
        View pbActivitySchedule = getCachedView(R.id.pbActivitySchedule);
        pbActivitySchedule.setVisibility(View.VISIBLE);
    }

    private final void hideProgress() {
        View pbActivitySchedule = getCachedView(R.id.pbActivitySchedule);
        // GONE also frees the bar's layout space.
        pbActivitySchedule.setVisibility(View.GONE);
    }

    private final ScheduleAdapter getAdapter() {
        Lazy lazy = this.adapter;
        KProperty property = properties[0];
        return (ScheduleAdapter) lazy.getValue();
    }

    private final String getRehearsal() {
        Lazy lazy = this.rehearsal;
        KProperty property = properties[1];
        return (String) lazy.getValue();
    }

    private final String getMarry() {
        Lazy lazy = this.marry;
        KProperty property = properties[2];
        return (String) lazy.getValue();
    }

    private final ScheduleViewModelFactory getViewModelFactory() {
        Lazy lazy = this.viewModelFactory;
        KProperty property = properties[3];
        return (ScheduleViewModelFactory) lazy.getValue();
    }

    /**
     * Calls findViewById only on a cache miss; a lookup that found nothing is stored as null and
     * is therefore searched again next time. It must run after setContentView.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache.put(id, foundView);
        return foundView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default closing animation with activity_hold and layout_rightout; it is
        // applied after super has started finishing the activity.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_schedule);
        ViewModel provided = ViewModelProviders.of(this, getViewModelFactory()).get(ScheduleViewModel.class);
        this.viewModel = (ScheduleViewModel) provided;
        setupToolbar();
        if (bundle == null) {
            handleIntent();
        }
        // The RecyclerView is set up before observeViewModel so a replayed list reaches an adapter
        // that is already attached.
        setupRecyclerView();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(Activity activity, String scheduleNo) {
            Intent intent = new Intent(activity, ScheduleActivity.class);
            // toIntOrNull turns "42" into 42, while null or non-numeric text such as "abc" gives
            // null, which handleIntent then reads as -1 and ignores.
            intent.putExtra("key_schedule_no", scheduleNo != null ? StringsKt.toIntOrNull(scheduleNo) : null);
            ActivityNavigator.startSlideLeft(activity, intent);
        }
    }
}
