package com.fendatec.app.ui.adapter.schedule.holder.item;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.fendatec.app.model.data.schedule.ScheduleItem;

/**
 * The year row above each year's schedules: its title is the year and it has no schedule type, so
 * the adapter draws it as a date row, and the sticky layout pins it while its year scrolls by.
 */
public final class YearHeaderItem extends ScheduleItem implements StickyHeader {
    public YearHeaderItem(String year) {
        super(null, null, null, null, null, year, null, null, null, null, null, null, null, null, null, null, null, null);
    }
}
