/*
 * Binds one ScheduleItem into a row of item_schedule_with. The constructor looks up every view
 * once and wires the toggle. bind fills the texts, colours and toggle visibility and always folds
 * the notice away. showMore is the one place that opens or closes the notice and turns its arrow,
 * and Companion.create inflates the row for a RecyclerView.
 */
package com.fendatec.app.component.adapter.schedule.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fendatec.app.R;
import com.fendatec.app.model.data.schedule.ScheduleItem;
import com.fendatec.app.schedule.holder2.ScheduleViewHolder;

/**
 * Row for a schedule kept with a company (WITH1): the striping, circle, date, time and D-day of the
 * other rows, the company and title, and its notice folded under a "more" toggle.
 */
public final class WithScheduleViewHolder extends ScheduleViewHolder {
    public static final Companion companion = new Companion();
    private final ConstraintLayout parentLayout;
    private final ImageView circleImage;
    private final TextView dateText;
    private final TextView timeText;
    private final TextView ddayText;
    private final TextView entNameText;
    private final TextView titleText;
    private final View moreToggle;
    private final ImageView moreIcon;
    private final View moreLayout;
    private final TextView noticeText;

    public WithScheduleViewHolder(View scheduleView) {
        super(scheduleView);
        this.parentLayout = scheduleView.findViewById(R.id.clItemScheduleParent);
        this.circleImage = scheduleView.findViewById(R.id.ivItemScheduleCircle);
        this.dateText = scheduleView.findViewById(R.id.tvItemScheduleDate);
        this.timeText = scheduleView.findViewById(R.id.tvItemScheduleTime);
        this.ddayText = scheduleView.findViewById(R.id.tvItemScheduleDday);
        this.entNameText = scheduleView.findViewById(R.id.tvItemScheduleWithInfoEntName);
        this.titleText = scheduleView.findViewById(R.id.tvItemScheduleWithInfoTitle);
        this.moreToggle = scheduleView.findViewById(R.id.rlItemScheduleWithInfo);
        this.moreIcon = scheduleView.findViewById(R.id.ivItemScheduleWithMore);
        this.moreLayout = scheduleView.findViewById(R.id.clItemScheduleWithInfoMore);
        this.noticeText = scheduleView.findViewById(R.id.tvItemScheduleWithInfoMoreNotice);
        // The click reads the current visibility, so each tap flips the notice between shown and
        // hidden.
        this.moreToggle.setOnClickListener(v -> showMore(moreLayout.getVisibility() != View.VISIBLE));
    }

    @Override
    public void bind(ScheduleItem item) {
        Integer itemCount = item.getItemCount();
        if (itemCount != null) {
            // Odd counts get pale_grey and even ones white_four: a count of 3 gives pale_grey and
            // 4 gives white_four. A null count leaves the background as it was.
            parentLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), itemCount % 2 == 1 ? R.color.pale_grey : R.color.white_four));
        }
        if (item.getOldData() != null) {
            // true picks the coloured circle and false the plain one, while null keeps the current
            // image.
            circleImage.setImageResource(item.getOldData() ? R.drawable.drawable_circle_item_schedule_color : R.drawable.drawable_circle_item_schedule);
        }
        dateText.setText(item.getDate_str());
        timeText.setText(item.getTime_str());
        // Missing values are shown as empty text.
        ddayText.setText(item.getD_day() == null ? "" : item.getD_day());
        entNameText.setText(item.getEnt_name() == null ? "" : item.getEnt_name());
        titleText.setText(item.getTitle() == null ? "" : item.getTitle());
        noticeText.setText(item.getNotice_text() == null ? "" : item.getNotice_text());
        // The toggle disappears when the notice is null or empty, so an empty notice cannot be
        // opened.
        moreToggle.setVisibility(item.getNotice_text() == null || item.getNotice_text().isEmpty() ? View.GONE : View.VISIBLE);
        // Every bind starts folded, so a recycled row does not stay open from its previous item.
        showMore(false);
    }

    private void showMore(boolean show) {
        moreLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The arrow turns 180 degrees while the notice is open and back to 0 when it is folded.
        moreIcon.setRotation(show ? 180f : 0f);
    }

    public static final class Companion {
        public final WithScheduleViewHolder create(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_with, parent, false);
            return new WithScheduleViewHolder(view);
        }
    }
}
