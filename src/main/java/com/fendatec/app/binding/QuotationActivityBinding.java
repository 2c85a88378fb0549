/*
 * Binds a screen of three tab labels, an included top bar and a RecyclerView. The view model's
 * three Boolean LiveData are observed as local fields 0 to 2. When one changes, onFieldChange sets
 * that field's bit, and the next executeBindings restyles the matching tab through
 * selectBlackToWarmPink. The toolbar variable is handed to the included top bar, whose
 * invalidation, pending state and lifecycle owner are driven from this binding.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.cleanarchitecture.presentation.ui.quotation.QuotationViewModel;
import com.fendatec.app.ui.dialog.TitledAction;

/**
 * Binds the quotation box (activity_quotation, also named ActivityQuotationBinding by the mapper):
 * the top bar from toolbar (13), and three tabs (mine, realtime, recommended) whose selected look
 * follows the view model's LiveData (fields 0 to 2) and whose clicks select them. Variable 11 is
 * the view model.
 */
public class QuotationActivityBinding extends ViewDataBinding {
    /**
     * Six slots: root 0, tabs 1 to 3, the included top bar in slot 4 (included inside slot 0), and
     * the list in slot 5, found by id only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[] {"content_top_bar"}, new int[] {4}, new int[] {R.layout.content_top_bar});
        sViewsWithIds.put(R.id.rvActivityQuotation, 5);
    }
    private final LinearLayout rootLayout;
    public final TextView myTabText;
    public final TextView realtimeTabText;
    public final TextView recommendTabText;
    public final ItemBaseBinding topBar;
    public final RecyclerView rvActivityQuotation;
    protected TitledAction toolbar;
    protected QuotationViewModel viewModel;
    /**
     * Bits 0x1, 0x2 and 0x4 are the tab LiveData (1 shifted by their local field ids), 0x8 is the
     * toolbar, 0x10 the view model and 0x20 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public QuotationActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private QuotationActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields, one per tab LiveData.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myTabText = (TextView) bindings[1];
        this.myTabText.setTag(null);
        this.realtimeTabText = (TextView) bindings[2];
        this.realtimeTabText.setTag(null);
        this.recommendTabText = (TextView) bindings[3];
        this.recommendTabText.setTag(null);
        this.topBar = (ItemBaseBinding) bindings[4];
        setContainedBinding(this.topBar);
        this.rvActivityQuotation = (RecyclerView) bindings[5];
        setRootTag(root);
        // The listeners read the field at click time, so they pick up a view model set later and
        // do nothing while it is null.
        this.myTabText.setOnClickListener(v -> { if (viewModel != null) viewModel.selectMyTab(); });
        this.realtimeTabText.setOnClickListener(v -> { if (viewModel != null) viewModel.selectRealtimeTab(); });
        this.recommendTabText.setOnClickListener(v -> { if (viewModel != null) viewModel.selectRecommendTab(); });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The included binding has its own dirty flags, so it is invalidated too, or its views
        // would not refresh.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in the top bar counts as pending here.
        return topBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (13 == variableId) setToolbar((TitledAction) variable);
        else if (11 == variableId) setViewModel((QuotationViewModel) variable);
        else return false;
        return true;
    }

    public void setToolbar(TitledAction toolbar) {
        this.toolbar = toolbar;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setViewModel(QuotationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding uses the same owner.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Field ids 0 to 2 become bits 0x1 to 0x4; returning true makes the binding schedule a
            // rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** Registers tab LiveData number i and gives its value (false when there is none). */
    private boolean tabSelected(int localFieldId, MutableLiveData<Boolean> selected) {
        // Registering on each bind moves the observer to the current LiveData, so after a new view
        // model is set its tabs are watched in place of the old ones.
        updateLiveDataRegistration(localFieldId, selected);
        return selected != null && safeUnbox(selected.getValue());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuotationViewModel viewModel = this.viewModel;
        // 0x31 is tab field 0, the view model or a full rebind; a change only in the realtime
        // LiveData sets 0x2 and leaves this tab alone.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingsKt.selectBlackToWarmPink(this.myTabText, tabSelected(0, viewModel != null ? viewModel.getMyTabSelected() : null));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingsKt.selectBlackToWarmPink(this.realtimeTabText, tabSelected(1, viewModel != null ? viewModel.getRealtimeTabSelected() : null));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingsKt.selectBlackToWarmPink(this.recommendTabText, tabSelected(2, viewModel != null ? viewModel.getRecommendTabSelected() : null));
        }
        // 0x28 is the toolbar bit or a full rebind, so a new view model alone (0x10) does not
        // reset the top bar item.
        if ((dirtyFlags & 0x28L) != 0) {
            this.topBar.setItem(this.toolbar);
        }
        // Runs the top bar's pending bindings in this same pass, after its item is set.
        executeBindingsOn(this.topBar);
    }
}
