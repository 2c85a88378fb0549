/*
 * Base for schedule list row holders: each subclass wraps an inflated row view and fills it from
 * one ScheduleItem in bind.
 */
package com.fendatec.app.schedule.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.model.data.schedule.ScheduleItem;

public abstract class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public ScheduleViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ScheduleItem todayItem);
}
