/*
 * Loads the schedule from ServiceApi, turns it into year headers and annotated items, and
 * publishes the outcome through three BehaviorSubjects the activity subscribes to: loading, the
 * result list and toast text. requestSchedule builds the whole chain. Loading is set true on
 * subscribe and false when the chain ends, a success is kept in selectedItems and then emitted,
 * and the empty-list failure becomes a toast. Because the ViewModel outlives activity recreation,
 * the subjects replay their latest values and selectedItems tells a new activity whether to
 * request again.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import androidx.lifecycle.ViewModel;

import com.fendatec.app.api.ServiceApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.schedule.ScheduleData;
import com.fendatec.app.model.data.schedule.ScheduleItem;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.ui.adapter.schedule.holder.item.YearHeaderItem;
import com.fendatec.app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScheduleViewModel extends ViewModel {
    /**
     * Reference instant for marking items as past: an item at or before the moment this ViewModel
     * was created gets oldData true.
     */
    private final long createdAt = System.currentTimeMillis();
    private final ServiceApi serviceApi;
    private final BehaviorSubject<String> toastMessage;
    private final BehaviorSubject<Boolean> loading;
    private final BehaviorSubject<List<ScheduleItem>> scheduleResult;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful request; the activity treats null as the signal to request.
     */
    private List<ScheduleItem> selectedItems;

    public ScheduleViewModel(ServiceApi serviceApi) {
        this.serviceApi = serviceApi;
        BehaviorSubject<String> toastSubject = BehaviorSubject.create();
        this.toastMessage = toastSubject;
        BehaviorSubject<Boolean> loadingSubject = BehaviorSubject.createDefault(false);
        this.loading = loadingSubject;
        BehaviorSubject<List<ScheduleItem>> resultSubject = BehaviorSubject.create();
        this.scheduleResult = resultSubject;
    }

    public final Disposable requestSchedule(String androidId, final String rehearsal, final String marry) {
        // subscribeOn puts the service subscription on the io scheduler; observeOn moves every
        // later stage, including the subject emissions, to the main thread.
        Disposable disposable = this.serviceApi.getScheduleList(androidId, 7).subscribeOn(Schedulers.io()).flatMap(new Function<CommonData, Observable<List<ScheduleItem>>>() {

            @Override
            public final Observable<List<ScheduleItem>> apply(CommonData commonData) {
                Throwable illegalStateException;
                // A false result and a null or empty list both become errors, and the error
                // callback below matches on their messages, so the two copies of these strings
                // must stay identical.
                if (commonData.getResult()) {
                    Collection list = ((ScheduleData) commonData.getData()).getList();
                    if (!(list == null || list.isEmpty())) {
                        List resultList = new ArrayList();
                        // lastYear starts at 0, so the first item always gets a header.
                        int lastYear = 0;
                        int itemCount = 0;
                        for (ScheduleItem scheduleItem : ((ScheduleData) commonData.getData()).getList()) {
                            Long unix_time = scheduleItem.getUnix_time();
                            // Unix time is in seconds and a missing value falls back to 1 second
                            // after the epoch; for example, 1700000000 becomes 1700000000000 ms.
                            long itemMillis = (unix_time != null ? unix_time.longValue() : 1L) * 1000L;
                            // The year is taken in the default time zone, and headers depend only
                            // on the previous item, so years arriving as 2023, 2024, 2023 produce
                            // three headers.
                            String year = new DateTime(itemMillis).toString("yyyy");
                            int parseInt = Integer.parseInt(year);
                            // Insert a year header whenever the year changes
                            if (lastYear != parseInt) {
                                resultList.add(new YearHeaderItem(String.valueOf(parseInt)));
                                lastYear = parseInt;
                            }
                            long dayMillis = 86400000;
                            scheduleItem.setOldData(itemMillis <= ScheduleViewModel.this.createdAt);
                            // Each day count is (item ms minus stored seconds times 1000) divided
                            // by 86400000, truncated toward zero. An item at 1000000 s with r_date
                            // 1172800 s gives -172800000 / 86400000 = -2, so the text is
                            // "rehearsal D-2, ". Any gap under one day gives 0 and "D-day", and
                            // positive counts add nothing.
                            long rehearsalDay = new DateTime(itemMillis - (((ScheduleData) commonData.getData()).getR_date() * 1000L)).toDate().getTime() / dayMillis;
                            long marryDay = new DateTime(itemMillis - (((ScheduleData) commonData.getData()).getMarry_date() * 1000L)).toDate().getTime() / dayMillis;
                            StringBuffer stringBuffer = new StringBuffer();
                            if (rehearsalDay < 0) {
                                stringBuffer.append(rehearsal + " D" + rehearsalDay + ", ");
                            } else if (rehearsalDay == 0) {
                                stringBuffer.append(rehearsal + " D-day, ");
                            }
                            // With rehearsalDay -3 and marryDay -10 the text is "<rehearsal> D-3,
                            // <marry> D-10"; when only the rehearsal part applies, its trailing
                            // comma and space remain.
                            if (marryDay < 0) {
                                stringBuffer.append(marry + " D" + marryDay);
                            } else if (marryDay == 0) {
                                stringBuffer.append(marry + " D-day");
                            }
                            scheduleItem.setD_day(stringBuffer.toString());
                            itemCount++;
                            // itemCount counts schedule items only, not headers, so the third item
                            // is 3 even after two headers.
                            scheduleItem.setItemCount(itemCount);
                            resultList.add(scheduleItem);
                        }
                        return Observable.just(resultList);
                    }
                    illegalStateException = new IllegalStateException("list is null or Empty");
                } else {
                    illegalStateException = new IllegalStateException("return result is false");
                }
                return Observable.error(illegalStateException);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable subscription) {
                // doOnSubscribe sits after observeOn, so this fires on the thread that calls
                // subscribe, before the fetch starts.
                ScheduleViewModel.this.getLoading().onNext(true);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                // doFinally runs after success, error or disposal, so the progress bar is hidden
                // in every case.
                ScheduleViewModel.this.getLoading().onNext(false);
            }
        }).subscribe(new Consumer<List<ScheduleItem>>() {
            @Override
            public final void accept(List<ScheduleItem> list) {
                ScheduleViewModel.this.setSelectedItems(list);
                ScheduleViewModel.this.getScheduleResult().onNext(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                Logger.error("postGetScheduleList : " + throwable.getMessage());
                // Only the empty-list failure reaches the user; a false result or a transport
                // error is just logged.
                if ("list is null or Empty".equals(throwable.getMessage())) {
                    ScheduleViewModel.this.getToastMessage().onNext("스케줄이 없습니다.");
                }
            }
        });

        return disposable;
    }

    public final BehaviorSubject<List<ScheduleItem>> getScheduleResult() {
        return this.scheduleResult;
    }

    public final BehaviorSubject<String> getToastMessage() {
        return this.toastMessage;
    }

    public final BehaviorSubject<Boolean> getLoading() {
        return this.loading;
    }

    public final List<ScheduleItem> getSelectedItems() {
        return this.selectedItems;
    }

    public final void setSelectedItems(List<ScheduleItem> list) {
        this.selectedItems = list;
    }

    public final void addDisposable(Disposable disposable) {
        RxExtensionsKt.plusAssign(this.disposables, disposable);
    }

    @Override
    protected void onCleared() {
        // dispose, unlike clear, also disposes anything added afterwards, which fits a ViewModel
        // that is finished.
        this.disposables.dispose();
        super.onCleared();
    }
}
