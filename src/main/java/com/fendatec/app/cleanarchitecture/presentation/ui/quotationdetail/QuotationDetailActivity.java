/*
 * Shows the detail screen for one quotation. Launcher puts the title, number and owner flag into
 * the Intent. onCreate reads them, rejects a missing intent or a number of zero or less, builds a
 * CartViewModel in the matching CartMode, and attaches a CartAdapter in the same mode.
 * checkSession then subscribes to the view model's LiveData: item lists go to the adapter, and
 * one-shot events taken from ConsumableValue become dialogs, screen changes, a login launch and
 * toasts. Owners reload data on every onResume, while other viewers load once in onCreate.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.quotationdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentManager;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.binding.CartFragmentBinding;
import com.fendatec.app.dialog.QuotationDialogFragment;
import com.fendatec.app.cart.ui.CartMode;
import com.fendatec.app.cart.ui.CartViewModel;
import com.fendatec.app.cart.adapter.CartAdapter;
import com.fendatec.app.ui.dialog.TitledAction;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.ConsumableValue;
import com.fendatec.app.util.Logger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;

/**
 * 견적서 상세 Activity
 * <p>
 * 견적서 소유 여부에 따라 목록 어댑터와 화면 처리를 다르게 함
 */
public final class QuotationDetailActivity extends BaseActivity {

    /**
     * Shared entry point for opening this screen; the null argument only selects the public
     * constructor.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * binding, viewModel and cartAdapter are all assigned in onCreate before any observer or
     * onResume uses them.
     */
    private CartFragmentBinding binding;
    private CartViewModel viewModel;
    private CartAdapter cartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Giving the binding this activity as lifecycle owner lets LiveData used in the layout
        // update the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quotation_detail);
        binding.setLifecycleOwner(this);

        Intent intent = getIntent();

        if (intent == null)
            throw new IllegalArgumentException("quotationNo is not null");

        // A missing extra yields -1, so an Intent without a number fails the check below; for
        // example, no extra gives -1, and -1 <= 0 throws.
        int quotationNo = intent.getIntExtra(Launcher.KEY_QUOTATION_NO, -1);
        boolean isOwner = intent.getBooleanExtra(Launcher.KEY_QUOTATION_OWNER, false);
        // The values are logged before validation, so a rejected launch still shows what it
        // received.
        Logger.error("quotationNo : " + quotationNo + " , owner : " + isOwner);
        if (quotationNo <= 0)
            throw new IllegalArgumentException("quotationNo is not null");

        // Koin creates or reuses the view model for this activity; ViewModelInitializer supplies
        // the mode and quotation number only when a new instance is built.
        viewModel = (CartViewModel) LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(CartViewModel.class), null, new ViewModelInitializer(isOwner, quotationNo));

        binding.setCategoryModel(viewModel);

        logoutOnStop();
        // The adapter must exist before checkSession registers observers, because those observers
        // call cartAdapter directly.
        setupCartAdapter(isOwner);
        setLoadingVisibility(isOwner);
        checkSession();

        // For example, a non-owner loads here once, while an owner skips this and loads in
        // onResume, which runs right after onCreate and again each time the screen returns.
        if (!isOwner)
            viewModel.loadData();
    }

    @Override
    protected void onResume() {
        // The owner flag is read again from the Intent, so owners get fresh data each time the
        // screen comes back to the front.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isOwner = intent.getBooleanExtra(Launcher.KEY_QUOTATION_OWNER, false);

            if (isOwner) {
                viewModel.loadData();
            }
        }

        super.onResume();
    }

    private void setLoadingVisibility(boolean isOwner) {
        // The delete button is hidden for the owner and shown for everyone else.
        binding.btnDelete.setVisibility(isOwner ? View.GONE : View.VISIBLE);
    }

    private void setupCartAdapter(boolean isOwner) {
        // The adapter mode mirrors the view model mode, so the list and the data follow the same
        // ownership rule.
        cartAdapter = isOwner ? new CartAdapter(CartMode.MY_QUOTATION) : new CartAdapter(CartMode.OTHER_QUOTATION);
        binding.rvList.setAdapter(cartAdapter);
    }

    private void checkSession() {
        // The two item feeds go to different adapter methods, updateItems and replaceItems; null
        // emissions are ignored.
        viewModel.getCartItems().observe(this, cartItems -> {
            if (cartItems != null) {
                cartAdapter.updateItems(cartItems);
            }
        });

        viewModel.getCartItemsUpdate().observe(this, cartItems -> {
            if (cartItems != null) {
                cartAdapter.replaceItems(cartItems);
            }
        });

        viewModel.getQuotationSaveEvent().observe(this, cartItemListEvent -> {
            if (cartItemListEvent != null) {
                // take hands out the value once and then gives null, so a re-delivered event does
                // not open the dialog again.
                String desc = cartItemListEvent.take();
                if (desc != null) {
                    final QuotationDialogFragment.Companion companion = QuotationDialogFragment.Companion;
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    companion.show(fragmentManager, desc);
                }
            }
        });

        viewModel.getConfirmDialogEvent().observe(this, new AlertObserver(this));

        // Turns the requested Kotlin class into an Intent, adds the optional Bundle, and opens the
        // screen with a left slide.
        viewModel.getNavigateEvent().observe(this, event -> {
            if (event != null) {
                Pair<? extends KClass<?>, Bundle> event1 = event
                        .take
                                ();
                if (event1 != null) {
                    Intent intent = new Intent(QuotationDetailActivity.this, JvmClassMappingKt.getJavaClass((KClass) event1.getFirst()));

                    if (event1.getSecond() != null) {
                        intent.putExtras(event1.getSecond());
                    }

                    ActivityNavigator.startSlideLeft(QuotationDetailActivity.this, intent);
                }
            }
        });

        // Each event opens login once; a screen made again after rotation gets it taken.
        viewModel.getLoginRequiredEvent().observe(this, event -> { if (event.take() != null) LoginActivity.companion.launch(this); });

        // Same handling as the navigate event above, except that the screen opens with an upward
        // slide.
        viewModel.getNavigateWithExtrasEvent().observe(this, event -> {
            if (event != null) {
                Pair<? extends KClass<?>, Bundle> event1 = event.take();
                if (event1 != null) {
                    Intent intent = new Intent(QuotationDetailActivity.this, JvmClassMappingKt.getJavaClass((KClass) event1.getFirst()));

                    if (event1.getSecond() != null) {
                        intent.putExtras(event1.getSecond());
                    }

                    ActivityNavigator.startSlideUp(QuotationDetailActivity.this, intent);
                }
            }
        });

        // Each message is shown as a toast at most once, because it is taken from its
        // ConsumableValue.
        viewModel.getMessageEvent().observe(this, message -> {
            if (message != null) {
                String message1 = message
                        .take
                                ();
                if (message1 != null) {
                    showToast(message1);
                }
            }
        });
    }

    private void logoutOnStop() {
        // Builds the toolbar model from the title extra, which is null if the launcher was not
        // given one, with BackAction as its action.
        binding.setViewModel(new TitledAction(getIntent().getStringExtra(Launcher.KEY_QUOTATION_TITLE), true, new BackAction()));
    }

    /**
     * 외부에서 사용할 수 있는 Launcher class
     */
    public final static class Launcher {
        /**
         * These keys are shared by both start methods, onCreate and onResume; changing a value
         * here changes what all of them read.
         */
        public final static String KEY_QUOTATION_TITLE = "key_quotation_title";
        public final static String KEY_QUOTATION_NO = "key_quotation_no";
        public final static String KEY_QUOTATION_OWNER = "key_quotation_owner";

        private Launcher() {
        }

        /**
         * The marker is ignored; this only makes the private constructor reachable for the static
         * field.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Puts the same three extras as start, but the result returns to the calling activity
         * under reqCode.
         */
        public void startForResult(Activity activity, String quotationTitle, int quotationNo, boolean isOwner, int reqCode) {
            activity.startActivityForResult(new Intent(activity, QuotationDetailActivity.class)
                            .putExtra(KEY_QUOTATION_TITLE, quotationTitle)
                            .putExtra(KEY_QUOTATION_NO, quotationNo)
                            .putExtra(KEY_QUOTATION_OWNER, isOwner)
                    , reqCode);
        }

        /**
         * Puts the same extras as startForResult, but no result comes back to the caller.
         */
        public void start(Context context, String quotationTitle, int quotationNo, boolean isOwner) {
            context.startActivity(new Intent(context, QuotationDetailActivity.class)
                    .putExtra(KEY_QUOTATION_TITLE, quotationTitle)
                    .putExtra(KEY_QUOTATION_NO, quotationNo)
                    .putExtra(KEY_QUOTATION_OWNER, isOwner)
            );
        }
    }

    /**
     * 툴바 뒤로가기 동작
     */
    private final class BackAction extends Lambda<Unit> implements Function0<Unit> {

        BackAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // The toolbar back action behaves like the system back button.
            onBackPressed();
            return Unit.INSTANCE;
        }
    }

    /**
     * ViewModel 생성 파라미터
     */
    private static final class ViewModelInitializer extends Lambda<DefinitionParameters> implements Function0<DefinitionParameters> {

        /**
         * Captured in onCreate and read only when Koin calls invoke.
         */
        final boolean isOwner;
        final int quotationNo;

        public ViewModelInitializer(boolean isOwner, int quotationNo) {
            super(0);
            this.isOwner = isOwner;
            this.quotationNo = quotationNo;
        }

        @Override
        public DefinitionParameters invoke() {
            // The parameters are passed by position, mode first and then the quotation number; the
            // mode follows the owner flag in the same way as the adapter.
            return isOwner ? DefinitionParametersKt.parametersOf(CartMode.MY_QUOTATION, quotationNo) : DefinitionParametersKt.parametersOf(CartMode.OTHER_QUOTATION, quotationNo);
        }
    }

    /**
     * Turns each confirm event, a message paired with a callback, into an alert with OK and cancel
     * buttons.
     */
    private static final class AlertObserver implements Observer<ConsumableValue<? extends Pair<String, ? extends Function0<Unit>>>> {

        final QuotationDetailActivity activity;

        AlertObserver(QuotationDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onChanged(ConsumableValue<? extends Pair<String, ? extends Function0<Unit>>> t) {
            if (t != null) {
                // Taking the pair empties the event, so the alert appears once even if the
                // observer is notified again.
                Pair<String, ? extends Function0<Unit>> event = t.take();
                if (event != null) {
                    final String message = event.getFirst();
                    final Function0 onConfirm = event.getSecond();

                    // The builder function adds the buttons before the alert is shown; the title
                    // comes from the network dialog string.
                    AlertDialog alertDialog = (AlertDialog) AndroidDialogsKt.alert(activity,
                            message, activity.getString(R.string.dialog_network_title),
                            new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                                @Override
                                public Unit invoke(AlertBuilder<? extends DialogInterface> $this$alert) {
                                    String string = activity.getString(R.string.ok);
                                    Function1<DialogInterface, Unit> onDialogClickListener =
                                            new Function1<DialogInterface, Unit>() {
                                                @Override
                                                public Unit invoke(DialogInterface dialogInterface) {
                                                    /* if alert confirmed, run callback */
                                                    onConfirm.invoke();
                                                    return Unit.INSTANCE;
                                                }
                                            };
                                    // Only the OK button runs the callback supplied with the
                                    // event.
                                    $this$alert.positiveButton(string, onDialogClickListener);
                                    String string2 = activity.getString(R.string.cancel);
                                    // Cancel uses the shared no-op handler, so the callback never
                                    // runs.
                                    Function1 onDialogClickListener2 = NoOpDialogClickListener.INSTANCE;
                                    $this$alert.negativeButton(string2, onDialogClickListener2);
                                    return Unit.INSTANCE;
                                }
                            }
                    ).show();

                }
            }
        }
    }
}
