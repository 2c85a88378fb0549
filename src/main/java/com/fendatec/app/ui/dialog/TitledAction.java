/*
 * Pairs a dialog title with a cancelable flag and an optional action that run invokes. The mask
 * constructor lets callers drop trailing arguments and get defaults.
 */
package com.fendatec.app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** 제목, 플래그, 실행할 동작을 담는 모델 */
public final class TitledAction {

    private final String title;
    private final boolean cancelable;
    private final Function0<Unit> action;

    public TitledAction(String str, boolean cancelable, Function0<Unit> action) {

        Intrinsics.checkParameterIsNotNull(str, "title");


        this.title = str;
        this.cancelable = cancelable;
        this.action = action;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * With no action, run does nothing.
     */
    public void run() {
        Function0<Unit> action = this.action;
        if (action != null) {
            action.invoke();
        }
    }


    // mask 비트에 따라 기본값(cancelable = false, action = null)을 적용하는 생성자
    public TitledAction(String title, boolean cancelable, Function0 action, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 forces cancelable to false; mask 6 also drops the action, so run becomes
        // a no-op.
        this(title, (mask & 2) != 0 ? false : cancelable, (mask & 4) != 0 ? null : action);
    }
}
