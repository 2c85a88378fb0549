/*
 * Holds a schedule payload read from JSON: the ScheduleItem list plus the r_date and marry_date
 * longs, each taken from the key its @SerializedName names. getList hands back the stored list
 * itself.
 */
package com.fendatec.app.model.data.schedule;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScheduleData {
    @SerializedName("list")
    private final List<ScheduleItem> list;
    @SerializedName("r_date")
    private final long r_date;
    @SerializedName("marry_date")
    private final long marry_date;

    /**
     * Only list is checked, and a null list throws here; the two longs are primitives and cannot
     * be null.
     */
    public ScheduleData(List<ScheduleItem> list, long r_date, long marry_date) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.list = list;
        this.r_date = r_date;
        this.marry_date = marry_date;
    }

    public final List<ScheduleItem> getList() {
        return this.list;
    }

    public final long getMarry_date() {
        return this.marry_date;
    }

    public final long getR_date() {
        return this.r_date;
    }
}
