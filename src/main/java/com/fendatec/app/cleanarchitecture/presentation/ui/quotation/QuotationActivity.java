/*
 * Shows a list of quotations in a RecyclerView and turns the view model's LiveData and one-shot
 * events into screen actions. onCreate inflates the data binding and hands it the view model and
 * this activity as lifecycle owner. It then sets the toolbar and registers the observers in
 * logoutOnStop. Finally it asks the view model to switch to the own quotations and load them. A
 * title type change builds a new adapter that later item lists go to. Events open the login
 * screen, show a toast, a dialog fragment or a confirm alert, or open a quotation's detail screen,
 * and returning from the own estimate's detail screen reloads the list.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.quotation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.binding.QuotationActivityBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.Quotation;
import com.fendatec.app.cleanarchitecture.presentation.ui.quotation.adapter.QuotationAdapter;
import com.fendatec.app.cleanarchitecture.presentation.ui.quotationdetail.QuotationDetailActivity;
import com.fendatec.app.ui.dialog.TitledAction;
import com.fendatec.app.dialog.QuotationDialogFragment;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.util.ConsumableValue;
import com.fendatec.app.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

import java.util.HashMap;
import java.util.List;

public final class QuotationActivity extends BaseActivity {
    /**
     * Null until the first title type arrives; item lists received before then are dropped.
     */
    private QuotationAdapter adapter;
    /**
     * Set in onCreate; setupToolbar and the title type observer read it, so it must be set before
     * they run.
     */
    private QuotationActivityBinding binding;
    // Resolved lazily through Koin.
    private final Lazy viewModelDelegate = LazyKt.lazy(() -> LifecycleOwnerExtKt.getViewModel(this,
            Reflection.getOrCreateKotlinClass(QuotationViewModel.class), null, null));
    /**
     * Maps view ids to views found by findCachedView; created on the first lookup.
     */
    private HashMap viewCache;

    public static final class PrivateConstructorMarker {
        private PrivateConstructorMarker() {
        }

        public PrivateConstructorMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Shows confirm dialog events as an alert titled with the network dialog title: OK runs the
     * action carried with the message and Cancel does nothing.
     */
    final class NetworkErrorObserver implements Observer<ConsumableValue<? extends Pair<String, ? extends Function0<Unit>>>> {
        final QuotationActivity activity;

        NetworkErrorObserver(QuotationActivity quotationActivity) {
            this.activity = quotationActivity;
        }

        @Override
        public final void onChanged(ConsumableValue<? extends Pair<String, ? extends Function0<Unit>>> consumableValue) {
            if (consumableValue != null) {
                // take() yields the message and its action; a null result shows no alert.
                Pair<String, ? extends Function0<Unit>> pair = consumableValue.take();
                if (pair != null) {
                    final String message = pair.component1();
                    final Function0<Unit> action = pair.component2();
                    Activity hostActivity = this.activity;
                    AlertDialog alertDialog = (AlertDialog) AndroidDialogsKt.alert(hostActivity, message,
                            hostActivity.getString(R.string.dialog_network_title),
                            new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                                @Override
                                public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
                                    String okText = activity.getString(R.string.ok);
                                    builder.positiveButton(okText, new Function1<DialogInterface, Unit>() {
                                        @Override
                                        public Unit invoke(DialogInterface it) {
                                            // The carried action runs only from OK, never from
                                            // Cancel.
                                            action.invoke();
                                            return Unit.INSTANCE;
                                        }
                                    });
                                    String cancelText = activity.getString(R.string.cancel);
                                    // Cancel uses the shared no-op listener.
                                    builder.negativeButton(cancelText, EmptyDialogListener.INSTANCE);
                                    return Unit.INSTANCE;
                                }
                            }).show();
                }
            }
        }
    }

    static {
        new PrivateConstructorMarker((DefaultConstructorMarker) null);
    }

    private final QuotationViewModel getViewModel() {
        // The view model is resolved on the first call and the same instance is returned
        // afterwards.
        return (QuotationViewModel) this.viewModelDelegate.getValue();
    }

    private final void logoutOnStop() {
        // Each title type builds a fresh adapter for that type and sets it on the list, replacing
        // the previous one.
        getViewModel().getTitleType().observe(this, new Observer<QuotationAdapter.QuotationListType>() {
            @Override
            public void onChanged(QuotationAdapter.QuotationListType titleType) {
                if (titleType != null) {
                    adapter = new QuotationAdapter(titleType);
                    RecyclerView recyclerView = binding.rvActivityQuotation;
                    recyclerView.setAdapter(adapter);
                }
            }
        });
        // Full lists go through setItems and displayed lists through updateItems; both are skipped
        // while no adapter exists.
        getViewModel().getQuotationItems().observe(this, new Observer<List<Quotation>>() {
            @Override
            public void onChanged(List<Quotation> list) {
                if (list != null) {
                    QuotationAdapter quotationAdapter = adapter;
                    if (quotationAdapter != null) {
                        quotationAdapter.setItems(list);
                    }
                }
            }
        });
        getViewModel().getDisplayedQuotations().observe(this, new Observer<List<Quotation>>() {
            @Override
            public void onChanged(List<Quotation> list) {
                if (list != null) {
                    QuotationAdapter quotationAdapter = adapter;
                    if (quotationAdapter != null) {
                        quotationAdapter.updateItems(list);
                    }
                }
            }
        });
        // A notice event scrolls the list back to the first item, finding the RecyclerView through
        // findCachedView.
        getViewModel().getNoticeEvent().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                ((RecyclerView) findCachedView(R.id.rvActivityQuotation)).smoothScrollToPosition(0);
            }
        });
        getViewModel().getLoginRequiredEvent().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Each event opens the login screen once; a screen made again after rotation gets it taken.
                if (((ConsumableValue) o).take() != null) LoginActivity.companion.launch(QuotationActivity.this);
            }
        });
        // Error messages show as a toast and message events as a QuotationDialogFragment; each is
        // shown only when take() returns a message.
        getViewModel().getErrorEvent().observe(this, new Observer<ConsumableValue<String>>() {
            @Override
            public void onChanged(ConsumableValue<String> event) {
                if (event != null) {
                    String message = event.take();
                    if (message != null) {
                        QuotationActivity.this.showToast(message);
                    }
                }
            }
        });
        getViewModel().getMessageEvent().observe(this, new Observer<ConsumableValue<String>>() {
            @Override
            public void onChanged(ConsumableValue<String> event) {
                if (event != null) {
                    String message = event.take();
                    if (message != null) {
                        FragmentManager fragmentManager = QuotationActivity.this.getSupportFragmentManager();
                        QuotationDialogFragment.Companion.show(fragmentManager, message);
                    }
                }
            }
        });
        // Opens the detail screen with the clicked quotation's title, id and editable flag.
        getViewModel().getItemClickEvent().observe(this, new Observer<ConsumableValue<Triple<String, Integer, Boolean>>>() {
            @Override
            public void onChanged(ConsumableValue<Triple<String, Integer, Boolean>> event) {
                if (event != null) {
                    Triple<String, Integer, Boolean> item = event.take();
                    if (item != null) {
                        String title = item.component1();
                        int quotationId = item.component2().intValue();
                        boolean isEditable = item.component3().booleanValue();
                        // The own estimate is opened for a result so the list can be reloaded afterwards.
                        if (Intrinsics.areEqual(title, QuotationActivity.this.getString(R.string.my_estimate))) {
                            QuotationDetailActivity.launcher.startForResult(QuotationActivity.this, title, quotationId, isEditable, 1001);
                        } else {
                            QuotationDetailActivity.launcher.start(QuotationActivity.this, title, quotationId, isEditable);
                        }
                    }
                }
            }
        });
        // Confirm dialog events go to NetworkErrorObserver, which builds the alert.
        getViewModel().getConfirmDialogEvent().observe(this, new NetworkErrorObserver(this));
    }

    private final void setupToolbar() {
        QuotationActivityBinding quotationActivityBinding = this.binding;
        // setupToolbar must run after binding is set; a null binding throws
        // UninitializedPropertyAccessException naming binding.
        if (quotationActivityBinding != null) {
            String string = getResources().getString(R.string.estimate);
            // The toolbar's action goes through onBackPressed, so it gets the same slide-out
            // animation as the back key.
            quotationActivityBinding.setToolbar(new TitledAction(string, true, () -> {
                onBackPressed();
                return Unit.INSTANCE;
            }));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached view is returned without searching the hierarchy; a lookup that found nothing
        // was stored as null, which reads as a miss, so that id is searched again next time.
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug("requestCode : " + requestCode + " , resultCode : " + resultCode);
        // Only request code 1001 reloads, and resultCode is not checked, so the list reloads
        // whatever result the detail screen returns.
        if (requestCode == 1001) {
            getViewModel().loadQuotations();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the hold and right-out animations replace the default
        // transition for the closing screen.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflates activity_quotation and makes it the content view; the result is the generated
        // binding for that layout.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_quotation);
        this.binding = (QuotationActivityBinding) viewDataBinding;
        QuotationActivityBinding quotationActivityBinding = this.binding;
        if (quotationActivityBinding != null) {
            quotationActivityBinding.setViewModel(getViewModel());
            QuotationActivityBinding quotationActivityBinding2 = this.binding;
            if (quotationActivityBinding2 != null) {
                // Lets the layout's bindings follow the view model's LiveData values within this
                // activity's lifecycle.
                quotationActivityBinding2.setLifecycleOwner(this);
                setupToolbar();
                // Observers are registered first, so any value or event the next two calls set
                // finds its observer in place.
                logoutOnStop();
                // Switches to the own quotations before the first load.
                getViewModel().switchToMyQuotation();
                getViewModel().loadQuotations();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
