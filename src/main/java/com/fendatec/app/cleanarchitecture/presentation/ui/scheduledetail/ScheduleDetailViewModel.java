/*
 * Fetches a schedule detail from ServiceApi on the IO scheduler and publishes the outcome on the
 * main thread through three BehaviorSubjects: a loading flag, decoded server messages, and the
 * detail itself. loadSchedule does not keep the Disposable it returns, so callers should pass it
 * to addDisposable; onCleared then disposes it along with the ViewModel. A successful detail is
 * also kept in a plain field for synchronous reads.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.scheduledetail;

import androidx.lifecycle.ViewModel;

import com.fendatec.app.api.ServiceApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.schedule.ScheduleDetail;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDetailViewModel extends ViewModel {
   private final ServiceApi api;
   private final CompositeDisposable disposables;
   /**
    * Starts at false, so a view that subscribes before any request sees the not-loading state at
    * once.
    */
   private final BehaviorSubject<Boolean> loadingSubject;
   private final BehaviorSubject<String> messageSubject;
   /**
    * Has no initial value, so subscribers receive nothing until the first successful response,
    * then get the latest detail on subscribe.
    */
   private final BehaviorSubject<ScheduleDetail> scheduleSubject;
   private ScheduleDetail scheduleDetail;

   public ScheduleDetailViewModel(ServiceApi serviceApi) {
      Intrinsics.checkParameterIsNotNull(serviceApi, "serviceApi");
      this.api = serviceApi;
      this.disposables = new CompositeDisposable();
      BehaviorSubject subject = BehaviorSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.create()");
      this.messageSubject = subject;
      subject = BehaviorSubject.createDefault(false);
      Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDefault(false)");
      this.loadingSubject = subject;
      subject = BehaviorSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.create()");
      this.scheduleSubject = subject;
   }

   public final Disposable loadSchedule(String androidId, int scheduleId) {
      Intrinsics.checkParameterIsNotNull(androidId, "androidId");
      // doOnSubscribe raises the loading flag when the request starts, and doFinally clears it
      // after success, error or disposal, so the flag cannot stay true after the stream ends.
      Disposable disposable = this.api.getScheduleDetail(androidId, scheduleId, 7).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
         @Override
         public final void accept(Disposable subscription) {
            ScheduleDetailViewModel.this.getLoadingSubject().onNext(true);
         }
      }).doFinally(new Action() {
         @Override
         public final void run() {
            ScheduleDetailViewModel.this.getLoadingSubject().onNext(false);
         }
      }).subscribe(new Consumer<CommonData<ScheduleDetail>>() {
         @Override
         public final void accept(CommonData<ScheduleDetail> data) {
            // When getResult() is false, only a message is emitted and the cached detail and
            // scheduleSubject keep their previous values.
            if (data.getResult()) {
               Logger.debug("data : " + data.getData());
               // The field is set before onNext, so a subscriber that calls getScheduleDetail
               // inside its callback already reads the new value.
               ScheduleDetailViewModel.this.setScheduleDetail(data.getData());
               ScheduleDetailViewModel.this.getScheduleSubject().onNext(data.getData());
            } else {
               BehaviorSubject<String> messages = ScheduleDetailViewModel.this.getMessageSubject();
               // The server description is URL-decoded before it is shown, for example "a%20b"
               // becomes "a b".
               messages.onNext(UrlCodec.INSTANCE.decode(data.getDescription()));
            }

         }
      }, ScheduleDetailErrorLogger.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(disposable, "serviceApi.postGetSchedu…it.message)\n            }");
      return disposable;
   }

   public final ScheduleDetail getScheduleDetail() {
      return this.scheduleDetail;
   }

   public final void setScheduleDetail(ScheduleDetail scheduleDetail) {
      this.scheduleDetail = scheduleDetail;
   }

   public final void addDisposable(Disposable disposable) {
      Intrinsics.checkParameterIsNotNull(disposable, "disposable");
      // Collected disposables live until onCleared; adding one after the ViewModel is cleared
      // disposes it immediately, per CompositeDisposable.
      RxExtensionsKt.plusAssign(this.disposables, disposable);
   }

   @Override
   protected void onCleared() {
      // Disposing first cancels any request still in flight, so its callbacks cannot push into
      // subjects of a cleared ViewModel.
      this.disposables.dispose();
      super.onCleared();
   }

   public final BehaviorSubject<ScheduleDetail> getScheduleSubject() {
      return this.scheduleSubject;
   }

   public final BehaviorSubject<String> getMessageSubject() {
      return this.messageSubject;
   }

   public final BehaviorSubject<Boolean> getLoadingSubject() {
      return this.loadingSubject;
   }
}
