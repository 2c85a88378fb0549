/*
 * Screen where a logged-in member withdraws by entering a password. Typing in the password field
 * enables or disables the submit button. A tap sends the device id and password through MemberApi
 * off the main thread, with a spinner shown until a result or error arrives. On a positive result
 * the stored login data is cleared and a dialog leads to MainActivity; a refusal with a message
 * shows a dialog that closes the screen; an error shows a toast. Both Rx subscriptions are held in
 * composite disposables that are disposed in onDestroy.
 */
package com.fendatec.app.ui.memberout;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.binding.ActivityMemberOutBinding;
import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.ui.dialog.TitledAction;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.LoginPrefs;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

public final class MemberOutActivity extends BaseActivity {
    private ActivityMemberOutBinding binding;
    private HashMap viewCache;
    /**
     * Reflection reference for the lazily delegated memberApi property, read by getMemberApi.
     */
    static final KProperty[] propertyRefs = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberOutActivity.class), "memberApi", "getMemberApi()Lcom/fendatec/app/model/MemberApi;"))};
    /**
     * Built on the first getMemberApi call through MemberApiInitializer; later calls reuse the
     * same MemberApi.
     */
    private final Lazy memberApiDelegate = LazyKt.lazy(MemberApiInitializer.INSTANCE);
    /**
     * Kept apart from the request subscriptions, but both sets are disposed together in onDestroy.
     */
    private final CompositeDisposable passwordDisposables = new CompositeDisposable();
    private final CompositeDisposable memberOutDisposables = new CompositeDisposable();

    /**
     * Builds the success alert with a single OK button that opens MainActivity.
     */
    private final class CompleteDialog extends Lambda implements Function1 {

        private final class CompleteOkListener extends Lambda implements Function1 {
            CompleteOkListener() {
                super(1);
            }

            public final void onOkClicked(DialogInterface dialog) {
                Intrinsics.checkParameterIsNotNull(dialog, "it");
                // Calls MainActivity.Companion.start with this activity as context; this activity
                // is not finished here.
                MainActivity.Companion.start(MemberOutActivity.this);
            }

            @Override
            public Object invoke(Object obj) {
                onOkClicked((DialogInterface) obj);
                return Unit.INSTANCE;
            }
        }

        @Override
        public Object invoke(Object obj) {
            buildDialog((AlertBuilder) obj);
            return Unit.INSTANCE;
        }

        CompleteDialog() {
            super(1);
        }

        public final void buildDialog(AlertBuilder<? extends DialogInterface> builder) {
            Intrinsics.checkParameterIsNotNull(builder, "$receiver");
            String string = MemberOutActivity.this.getResources().getString(R.string.ok);
            Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.string.ok)");
            builder.positiveButton(string, new CompleteOkListener());
        }
    }

    /**
     * Toolbar back action, which simply delegates to onBackPressed.
     */
    private final class BackNavigationAction extends Lambda implements Function0 {
        BackNavigationAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            navigateBack();
            return Unit.INSTANCE;
        }

        public final void navigateBack() {
            MemberOutActivity.this.onBackPressed();
        }
    }

    /**
     * Builds the refusal alert, whose only OK button closes this screen.
     */
    private final class FinishDialog extends Lambda implements Function1 {

        private final class FinishOkListener extends Lambda implements Function1 {
            FinishOkListener() {
                super(1);
            }

            public final void onOkClicked(DialogInterface dialog) {
                Intrinsics.checkParameterIsNotNull(dialog, "it");
                MemberOutActivity.this.finish();
            }

            @Override
            public Object invoke(Object obj) {
                onOkClicked((DialogInterface) obj);
                return Unit.INSTANCE;
            }
        }

        @Override
        public Object invoke(Object obj) {
            buildDialog((AlertBuilder) obj);
            return Unit.INSTANCE;
        }

        FinishDialog() {
            super(1);
        }

        public final void buildDialog(AlertBuilder<? extends DialogInterface> builder) {
            Intrinsics.checkParameterIsNotNull(builder, "$receiver");
            String string = MemberOutActivity.this.getResources().getString(R.string.ok);
            Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.string.ok)");
            builder.positiveButton(string, new FinishOkListener());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_member_out);
        Intrinsics.checkExpressionValueIsNotNull(contentBinding, "DataBindingUtil.setConte…yout.activity_member_out)");
        this.binding = (ActivityMemberOutBinding) contentBinding;
        ActivityMemberOutBinding cartItemBaseBinding = this.binding;
        if (cartItemBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        cartItemBaseBinding.setLifecycleOwner(this);
        setupToolbar();
        setupClickListener();
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // at once, disabled while the field is empty.
        watchPassword();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops text events and drops any pending member-out result, so no dialog
        // or toast is shown after the activity is destroyed.
        this.passwordDisposables.dispose();
        this.memberOutDisposables.dispose();
    }

    private final void watchPassword() {
        CompositeDisposable compositeDisposable = this.passwordDisposables;
        EditText editText = (EditText) findCachedView(R.id.etMemberOutPassword);
        Intrinsics.checkExpressionValueIsNotNull(editText, "etMemberOutPassword");
        Observable<CharSequence> textChanges = RxTextView.textChanges(editText);
        Intrinsics.checkExpressionValueIsNotNull(textChanges, "RxTextView.textChanges(this)");
        Disposable disposable = textChanges.subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence sequence) {
                // The length is guarded against null only for this log line; the check below then
                // requires a non-null sequence.
                Logger.debug("password length : " + (sequence != null ? sequence.length() : 0));
                Intrinsics.checkExpressionValueIsNotNull(sequence, "it");
                // A non-empty password enables the button; for example, deleting the last
                // character disables it again.
                if (sequence.length() > 0) {
                    checkSession();
                } else {
                    disableDoButton();
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "etMemberOutPassword\n    …                        }");
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }

    private final void setupToolbar() {
        ActivityMemberOutBinding cartItemBaseBinding = this.binding;
        if (cartItemBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String string = getResources().getString(R.string.member_out);
        Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.string.member_out)");
        cartItemBaseBinding.setToolbarAction(new TitledAction(string, true, new BackNavigationAction()));
    }

    /**
     * The password is read at the moment of the tap, not kept from the text stream.
     */
    private final void requestMemberOut() {
        EditText editText = (EditText) findCachedView(R.id.etMemberOutPassword);
        Intrinsics.checkExpressionValueIsNotNull(editText, "etMemberOutPassword");
        String password = editText.getText().toString();
        CompositeDisposable compositeDisposable = this.memberOutDisposables;
        // Work runs on the io scheduler and results return on the main thread, so the callbacks
        // below can change views. doOnSuccess and doOnError hide the spinner before the matching
        // subscriber runs.
        Disposable disposable = getMemberApi().memberOut(DeviceUtils.INSTANCE.getDeviceId(), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        showLoading();
                    }
                }).doOnSuccess(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {
                        hideLoading();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        hideLoading();
                    }
                }).subscribe(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {
                        // Only a true result clears LoginPrefs; a false result leaves the login
                        // data in place.
                        if (data.getResult()) {
                            LoginPrefs.INSTANCE.clear();
                            showCompleteDialog();
                        } else {
                            String description = data.getDescription();
                            // A refusal without a description shows no dialog, leaving the user on
                            // the screen with the button re-enabled by hideLoading.
                            if (description != null) {
                                showFinishDialog(description);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        Logger.error(throwable.getMessage());
                        // The toast shows the throwable's toString, which includes its class name,
                        // not just the message.
                        Toast toast = Toast.makeText(MemberOutActivity.this, throwable.toString(), Toast.LENGTH_SHORT);
                        toast.show();
                        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "memberApi.postMemberOut(…                        }");
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }

    /**
     * Disabling the button here means further taps do nothing while a request is in flight.
     */
    private final void showLoading() {
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.pbMemberOutLoading);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbMemberOutLoading");
        progressBar.setVisibility(View.VISIBLE);
        disableDoButton();
    }

    /**
     * Re-enables the button through checkSession, whatever the password field holds at that
     * moment.
     */
    private final void hideLoading() {
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.pbMemberOutLoading);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbMemberOutLoading");
        progressBar.setVisibility(View.GONE);
        checkSession();
    }

    /**
     * Not cancelable, so the only way out is OK, which opens MainActivity.
     */
    private final void showCompleteDialog() {
        String string = getResources().getString(R.string.member_out_activity_complete_member_out);
        Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.st…vity_complete_member_out)");
        AlertBuilder<DialogInterface> builder = AndroidDialogsKt.alert(this, string, null, new CompleteDialog());
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows the server's description; because it is not cancelable, OK is the only way out, and it
     * finishes the activity.
     */
    private final void showFinishDialog(String str) {
        AlertBuilder<DialogInterface> builder = AndroidDialogsKt.alert(this, str, null, new FinishDialog());
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Turns off the button and switches its text to the warm_grey colour so it looks inactive.
     */
    private final void disableDoButton() {
        TextView textView = (TextView) findCachedView(R.id.btnMemberOutDo);
        Intrinsics.checkExpressionValueIsNotNull(textView, "btnMemberOutDo");
        TextViewBindingsKt.setEnable(textView, false);
        ((TextView) findCachedView(R.id.btnMemberOutDo)).setTextColor(ContextCompat.getColor(this, R.color.warm_grey));
    }

    // Re-enables the member-out button and restores its active colour.
    private final void checkSession() {
        TextView textView = (TextView) findCachedView(R.id.btnMemberOutDo);
        Intrinsics.checkExpressionValueIsNotNull(textView, "btnMemberOutDo");
        TextViewBindingsKt.setEnable(textView, true);
        ((TextView) findCachedView(R.id.btnMemberOutDo)).setTextColor(Color.parseColor("#5270e6"));
    }

    /**
     * The first call triggers MemberApiInitializer and ApiServiceFactory; later calls return the
     * cached instance.
     */
    private final MemberApi getMemberApi() {
        Lazy lazy = this.memberApiDelegate;
        KProperty kProperty = propertyRefs[0];
        return (MemberApi) lazy.getValue();
    }

    /**
     * Each tap starts a separate request; overlapping taps are blocked only because showLoading
     * disables the button.
     */
    private final void setupClickListener() {
        ((TextView) findCachedView(R.id.btnMemberOutDo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                requestMemberOut();
            }
        });
    }

    /**
     * Looks up views by id through a HashMap that is created on first use. For example, the first
     * call for btnMemberOutDo runs findViewById and stores the view, and later calls return the
     * stored view. An id whose lookup returned null is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
