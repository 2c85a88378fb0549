/*
 * Binds a date separator row whose single text view shows the item's title, not its date string.
 * companion.create inflates item_schedule_date. ScheduleAdapter uses this holder for every
 * schedule type it does not recognise, including a null type.
 */
package com.fendatec.app.schedule.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatec.app.R;
import com.fendatec.app.schedule.holder2.ScheduleViewHolder;
import com.fendatec.app.model.data.schedule.ScheduleItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DateScheduleViewHolder extends ScheduleViewHolder {
    private final View scheduleView;
    public static final DateScheduleViewHolder.Factory companion = new DateScheduleViewHolder.Factory(null);

    @Override
    public void bind(ScheduleItem item) {
        // The text view is looked up on every bind rather than kept in a field; a null title shows
        // as empty text.
        TextView dateText = (TextView)this.scheduleView.findViewById(R.id.tvItemScheduleDate);
        dateText.setText(item.getTitle());
    }

    public DateScheduleViewHolder(View scheduleView) {
        super(scheduleView);
        this.scheduleView = scheduleView;
    }

    public static final class Factory {
        public final DateScheduleViewHolder create(ViewGroup parent) {
            // Inflated without attaching; RecyclerView adds it to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_date, parent, false);
            return new DateScheduleViewHolder(view);
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
