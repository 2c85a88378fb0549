/*
 * Feeds a RecyclerView with ScheduleItem rows, picking one of four holder kinds per row from its
 * schedule_type string. Drawing is left to each holder's bind. The same list is given to the
 * sticky-headers handler through getAdapterData. getItemViewType and onCreateViewHolder must agree
 * on the numbers: 1 is a with row, 2 text, 3 button, and 0 or anything else becomes a date row.
 */
package com.fendatec.app.schedule;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.fendatec.app.schedule.holder.ButtonScheduleViewHolder;
import com.fendatec.app.schedule.holder.DateScheduleViewHolder;
import com.fendatec.app.schedule.holder.TextScheduleViewHolder;
import com.fendatec.app.component.adapter.schedule.holder.WithScheduleViewHolder;
import com.fendatec.app.schedule.holder2.ScheduleViewHolder;
import com.fendatec.app.model.data.schedule.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleViewHolder> implements StickyHeaderHandler {
    /**
     * Starts empty so counts and binds work before setItems. setItems keeps the caller's list
     * reference, so later changes to that list appear only after another notify.
     */
    private List<ScheduleItem> items = new ArrayList<>();
    private int viewTypeDefault = 0;
    private final int viewTypeWith = 1;
    private final int viewTypeText = 2;
    private final int viewTypeButton = 3;

    @Override
    public List<?> getAdapterData() {
        // Returns the very list the adapter binds from, so the handler and the rows always read
        // the same data.
        return this.items;
    }

    @Override
    public void onBindViewHolder(
        ScheduleViewHolder holder,
        int position
    ) {
        holder.bind(this.items.get(position));
    }

    public final void setItems(List<ScheduleItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String scheduleType = this.items.get(position).getSchedule_type();
        if (scheduleType != null) {
            // The switch on hashCode narrows the case and equals then confirms it, so a different
            // string with a matching hash still falls through to the default. A null type also
            // yields viewTypeDefault, as does a string like "btn1" whose letter case differs.
            switch(scheduleType.hashCode()) {
            case 2049397:
                if (scheduleType.equals("BTN1")) {
                    return this.viewTypeButton;
                }
                break;
            case 79718564:
                if (scheduleType.equals("TEXT1")) {
                    return this.viewTypeText;
                }
                break;
            case 82604075:
                if (scheduleType.equals("WITH1")) {
                    return this.viewTypeWith;
                }
            }
        }

        // Type 0 is built as a date row by onCreateViewHolder.
        return this.viewTypeDefault;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {
        // Each branch inflates its own layout through that holder's static factory; any type other
        // than 1, 2 or 3 gets a DateScheduleViewHolder.
        return viewType == this.viewTypeWith ? WithScheduleViewHolder.companion.create(parent) : (viewType == this.viewTypeText ? TextScheduleViewHolder.companion.create(parent) : (viewType == this.viewTypeButton ? ButtonScheduleViewHolder.companion.create(parent) : DateScheduleViewHolder.companion.create(parent)));
    }
}
