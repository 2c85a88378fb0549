/*
 * Keeps recent search keywords in a Room database through one static DAO. init must run first:
 * until it succeeds, deleteAll, deleteKeyword and saveKeyword do nothing and getRecentKeywords
 * emits one empty list. Each write is wrapped in a Callable task and run with
 * Completable.fromCallable on the RxJava io scheduler, so the caller returns before the write
 * finishes and gets no result; completion and failure go only to small logger and error-handler
 * objects. Any failure in init or in a write is logged, sent to Crashlytics and followed by
 * deleting the database file; the cached DAO is not cleared by that deletion.
 */
package com.fendatec.app.chat;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.model.room.RecentKeyword;
import com.fendatec.app.model.room.RecentKeywordDao;
import com.fendatec.app.model.room.RecentKeywordDatabase;
import com.fendatec.app.util.Logger;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

/**
 * 최근 검색 키워드를 로컬 DB(Room) 에 저장/조회하는 레포지토리.
 *  - DAO 를 통해 로컬 DB 데이터를 조작합니다.
 *  - DB 작업 중 오류가 나면 DB 파일을 삭제합니다.
 */
public final class RecentKeywordRepository {

    public static final RecentKeywordRepository INSTANCE = new RecentKeywordRepository();

    /**
     * 로컬 DB(Room) 를 이용하기 위한 DAO 입니다.
     */
    private static RecentKeywordDao dao;

    /**
     * 로컬 DB(Room) 에 대한 레포지토리를 초기화합니다.
     * 로컬 DB 가 초기화되지 않았다면 초기화, 아니면 아무것도 하지 않습니다. (초기화는 한번만)
     */
    public final void init(android.content.Context context) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // After one success, later calls return here; a failed init leaves dao null, so the next
        // call tries again.
        if (dao != null) {
            return;
        }
        try {
            RecentKeywordDatabase.Companion companion = RecentKeywordDatabase.Companion;
            // The application context is used so the database does not hold on to the Activity or
            // other short-lived context passed in.
            Context ctx = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(ctx, "context.applicationContext");
            RecentKeywordDatabase database = companion.getDatabase(ctx);
            dao = database.keywordDao();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            Crashlytics.logException((Throwable) e);
            // The file is removed after a failed open, before any later init call tries again.
            this.deleteDatabase2();
        }
    }

    /**
     * 최근 키워드 DB 파일을 삭제합니다.
     */
    private final void deleteDatabase2() {
        try {
            // The context comes from the application singleton, which lets the RxJava error
            // handlers call this without having a context of their own.
            Context context = IFamilyApplication.DebugSettings.getInstance().getApplicationContext();
            // Any exception while deleting is only reported to Crashlytics and never thrown to the
            // caller.
            context.deleteDatabase("recentkeywordDaabase.db");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * 최근 '검색 키워드' 데이터를 초기화합니다. (삭제)
     */
    public final void deleteAll() {
        // The static field is read once into a local so the null check and the task use the same
        // DAO.
        RecentKeywordDao _dao = dao;
        if (_dao != null) {
            DeleteAllTask deleteTask = new DeleteAllTask(_dao);
            // subscribeOn moves the DAO call off the caller's thread; success is logged and errors
            // trigger the database delete.
            Completable.fromCallable(deleteTask).subscribeOn(Schedulers.io()).subscribe((Action) RecentKeywordRepository.DeleteAllDoneLogger.INSTANCE, (Consumer) RecentKeywordRepository.DeleteAllErrorHandler.INSTANCE);
        }
    }

    /**
     * 최근 검색된 key 값을 DB 에서 제거합니다.
     * @param item 지울 키워드 값
     */
    public final void deleteKeyword(RecentKeyword item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        RecentKeywordDao _dao = dao;
        if (_dao != null) {
            DeleteKeywordTask deleteTask = new DeleteKeywordTask(_dao, item);
            // A new done logger is made per call because it records which item was removed.
            Completable.fromCallable(deleteTask).subscribeOn(Schedulers.io()).subscribe(new RecentKeywordRepository.DeleteKeywordDoneLogger(item), (Consumer) RecentKeywordRepository.DeleteKeywordErrorHandler.INSTANCE);
        }
    }

    /**
     * 키워드를 DB 에 저장합니다.
     */
    public final void saveKeyword(String keyword) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        RecentKeywordDao _dao = dao;
        if (_dao != null) {
            RecentKeywordRepository.SaveKeywordTask observable = new RecentKeywordRepository.SaveKeywordTask(_dao, keyword);
            // Same pattern as deleteAll: the save runs on the io scheduler and any failure deletes
            // the database file.
            Completable.fromCallable(observable).subscribeOn(Schedulers.io()).subscribe((Action) RecentKeywordRepository.SaveKeywordDoneLogger.INSTANCE, (Consumer) RecentKeywordRepository.SaveKeywordErrorHandler.INSTANCE);
        }
    }

    /**
     * DB 에서 키워드를 돌려받습니다. DB 가 준비되지 않았으면 빈 목록을 돌려줍니다.
     * @return 키워드 데이터
     */
    public final Flowable<java.util.List<RecentKeyword>> getRecentKeywords() {
        RecentKeywordDao _dao = dao;
        // When ready, the DAO's own Flowable is returned as is, so its emissions are whatever
        // observeAll produces.
        if (_dao != null) return _dao.observeAll();
        // This fallback emits one empty list and completes, so a caller that subscribed before
        // init must subscribe again to see stored keywords.
        Flowable empty = Flowable.just(CollectionsKt.emptyList());
        Intrinsics.checkExpressionValueIsNotNull(empty, "Flowable.just(emptyList())");
        return empty;
    }

    /**
     * Callable wrappers like this one return Unit so fromCallable has a non-null value; the DAO is
     * captured at creation time.
     */
    static final class DeleteAllTask<V> implements Callable<Object> {
        final RecentKeywordDao dao;

        public DeleteAllTask(RecentKeywordDao _dao) {
            this.dao = _dao;
        }

        @Override
        public final Object call() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            this.dao.deleteAll();
        }
    }

    static final class DeleteKeywordTask<V> implements Callable<Object> {
        final RecentKeywordDao dao;
        final RecentKeyword item;

        public DeleteKeywordTask(RecentKeywordDao _dao, RecentKeyword _item) {
            this.dao = _dao;
            this.item = _item;
        }

        @Override
        public final Object call() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            this.dao.delete(this.item);
        }
    }

    /**
     * Shared error handler for deleteKeyword: it logs the message, reports it to Crashlytics and
     * then deletes the database file.
     */
    static final class DeleteKeywordErrorHandler<T> implements Consumer<Throwable> {
        public static final RecentKeywordRepository.DeleteKeywordErrorHandler INSTANCE = new RecentKeywordRepository.DeleteKeywordErrorHandler();

        @Override
        public final void accept(Throwable error) {
            Logger.error(error.getMessage());
            Crashlytics.logException((Throwable) error);
            RecentKeywordRepository.deleteDatabaseOnError(RecentKeywordRepository.INSTANCE);
        }
    }

    static final class SaveKeywordTask<V> implements Callable<Object> {
        final RecentKeywordDao dao;
        final String keyword;

        public SaveKeywordTask(RecentKeywordDao _dao, String keyword) {
            this.dao = _dao;
            this.keyword = keyword;
        }

        @Override
        public final Object call() {
            this.execute();
            return Unit.INSTANCE;
        }

        /**
         * 같은 키워드가 이미 저장돼 있으면 기존 기록을 지운 뒤 새로 저장
         */
        public final void execute() {
            // Existing rows with the same keyword are deleted before the insert, so saving "shoes"
            // when two "shoes" rows exist leaves exactly one row for it.
            java.util.List<RecentKeyword> list = this.dao.findByKeyword(this.keyword);
            if (!list.isEmpty()) {
                for (RecentKeyword item : list) {
                    Logger.error("기존 키워드 삭제 : " + item);
                    this.dao.delete(item);
                }
            }
            Logger.debug("새로운 키워드 저장 : " + this.keyword);
            // This insert runs even when the lookup found nothing, so every call adds one row.
            this.dao.insert(new RecentKeyword(0, this.keyword));
        }
    }

    static final class DeleteAllDoneLogger implements Action {
        public static final RecentKeywordRepository.DeleteAllDoneLogger INSTANCE = new RecentKeywordRepository.DeleteAllDoneLogger();

        @Override
        public final void run() {
            Logger.debug("모든 데이터 제거 완료");
        }
    }

    static final class DeleteAllErrorHandler<T> implements Consumer<Throwable> {
        public static final RecentKeywordRepository.DeleteAllErrorHandler INSTANCE = new RecentKeywordRepository.DeleteAllErrorHandler();

        @Override
        public final void accept(Throwable error) {
            Logger.error(error.getMessage());
            Crashlytics.logException((Throwable) error);
            RecentKeywordRepository.deleteDatabaseOnError(RecentKeywordRepository.INSTANCE);
        }
    }

    static final class DeleteKeywordDoneLogger implements Action {
        final RecentKeyword item;

        DeleteKeywordDoneLogger(RecentKeyword keyword) {
            this.item = keyword;
        }

        @Override
        public final void run() {
            Logger.debug(item + " 제거 완료");
        }
    }

    static final class SaveKeywordDoneLogger implements Action {
        public static final RecentKeywordRepository.SaveKeywordDoneLogger INSTANCE = new RecentKeywordRepository.SaveKeywordDoneLogger();

        @Override
        public final void run() {
            Logger.debug("실행 완료");
        }
    }

    static final class SaveKeywordErrorHandler<T> implements Consumer<Throwable> {
        public static final RecentKeywordRepository.SaveKeywordErrorHandler INSTANCE = new RecentKeywordRepository.SaveKeywordErrorHandler();

        @Override
        public final void accept(Throwable error) {
            Logger.error(error.getMessage());
            Crashlytics.logException((Throwable) error);
            RecentKeywordRepository.deleteDatabaseOnError(RecentKeywordRepository.INSTANCE);
        }
    }

    private RecentKeywordRepository() {
    }

    /**
     * Static bridge that lets the nested error handlers reach the private deleteDatabase2.
     */
    public static final /* synthetic */ void deleteDatabaseOnError(RecentKeywordRepository repository) {
        repository.deleteDatabase2();
    }
}
