/*
 * Singleton event bus that lets separate parts of the app pass counts, socket-connect requests,
 * card values and profile or contact data to each other through RxJava PublishSubjects. Each
 * stream has an emit method that pushes a value and a getter that hands out the subject itself for
 * subscribing. Because these are PublishSubjects, a subscriber only receives values emitted after
 * it subscribes; nothing is replayed, and an emit with no subscribers is lost. The getters expose
 * the subject itself, so a caller can also push values or complete it, and a completed subject
 * stays finished for the life of the process.
 */
package com.fendatec.app.chat;

import android.os.Bundle;

import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

/**
 * RxJava PublishSubject 기반의 싱글톤 이벤트 버스.
 */
public final class ChatEventBus {
    public static final ChatEventBus INSTANCE = new ChatEventBus();
    private ChatEventBus() { }
    /**
     * The subjects are static and shared by every caller of INSTANCE, so all subscribers of one
     * stream see the same emissions.
     */
    private static final PublishSubject<Integer> badgeCountSubject = PublishSubject.create();
    private static final PublishSubject<Integer> cardCountSubject = PublishSubject.create();
    private static final PublishSubject<Integer> unreadCountSubject = PublishSubject.create();

    // 메시지 소켓 연결 요청
    private static final PublishSubject<Object> socketSubject = PublishSubject.create();

    // 이메일 / 전화번호 전달
    private static final PublishSubject<Bundle> contactSubject = PublishSubject.create();

    // 카드 번호와 값 전달
    private static final PublishSubject<Pair<String, Integer>> knockCardSubject = PublishSubject.create();

    // 이름 / 성별 / 이메일 전달
    private static final PublishSubject<Bundle> profileSubject = PublishSubject.create();

    public final PublishSubject<Integer> getBadgeCountStream() { return badgeCountSubject; }
    public final void emitCardCount(int count) { cardCountSubject.onNext(Integer.valueOf(count)); }
    public final PublishSubject<Integer> getCardCountStream() { return cardCountSubject; }
    public final void emitUnreadCount(int count) { unreadCountSubject.onNext(Integer.valueOf(count)); }
    public final PublishSubject<Integer> getUnreadCountStream() { return unreadCountSubject; }
    public final PublishSubject<Pair<String, Integer>> getKnockCardStream() { return knockCardSubject; }
    public final PublishSubject<Object> getSocketStream() { return socketSubject; }
    public final PublishSubject<Bundle> getProfileStream() { return profileSubject; }
    public final PublishSubject<Bundle> getContactStream() { return contactSubject; }
    /**
     * The socket stream only ever receives this fixed string from this class, so the value carries
     * no data and each emission is just the connect request.
     */
    public final void requestSocketConnect() { socketSubject.onNext("connectMessageSocket"); }

    public final void emitBadgeCount(int count) { badgeCountSubject.onNext(Integer.valueOf(count)); }

    /**
     * A null card number throws here before anything is emitted, so subscribers never receive a
     * Pair with a null first value.
     */
    public final void emitKnockCard(String icardNo, int count) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(icardNo, "icardNo");
        knockCardSubject.onNext(new Pair<String, Integer>(icardNo, Integer.valueOf(count)));
    }

    /** 이름 / 성별 / 이메일을 Bundle 로 전달 */
    public final void emitProfileInfo(String name, String gender, String email) {
        // A fresh Bundle is built per call, but every subscriber of that one emission gets the
        // same Bundle instance; null arguments are stored as null under their keys.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("gender", gender);
        bundle.putString("email", email);
        profileSubject.onNext(bundle);
    }

    /** 이메일 / 전화번호를 Bundle 로 전달 */
    public final void emitContactInfo(String email, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("phone", phone);
        contactSubject.onNext(bundle);
    }

}
