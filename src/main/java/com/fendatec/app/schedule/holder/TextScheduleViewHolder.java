/*
 * Binds a text-only schedule row. It uses the same odd/even background striping and oldData circle
 * drawable as the button row, then fills date, time, D-day and title text. Both colors come from
 * lazy holders that read the row's context only on first use. companion.create inflates
 * item_schedule_text for ScheduleAdapter's text view type.
 */
package com.fendatec.app.schedule.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fendatec.app.R;
import com.fendatec.app.schedule.holder2.ScheduleViewHolder;
import com.fendatec.app.model.data.schedule.ScheduleItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TextScheduleViewHolder extends ScheduleViewHolder {
    private final ImageView circleImage;
    private final TextView dateText;
    private final TextView timeText;
    private final TextView ddayText;
    private final TextView titleText;
    /**
     * Holds PaleGreyColorProvider until first use, then the cached pale_grey color int.
     */
    private final Lazy paleGreyColor$delegate;
    private final Lazy whiteColor$delegate;
    private final ConstraintLayout parentLayout;
    public static final TextScheduleViewHolder.Companion companion = new TextScheduleViewHolder.Companion(null);
    /**
     * References for paleGrey at index 0 and white at index 1, matching the getters below.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * The first call runs the provider, and every later call on this holder returns the same int.
     */
    private final int getPaleGrey() {
        Lazy lazy = this.paleGreyColor$delegate;
        KProperty property = $$delegatedProperties[0];
        return ((Number)lazy.getValue()).intValue();
    }

    private final int getWhite() {
        Lazy lazy = this.whiteColor$delegate;
        KProperty property = $$delegatedProperties[1];
        return ((Number)lazy.getValue()).intValue();
    }

    @Override
    public void bind(ScheduleItem item) {
        // A count of 5 gives 5 % 2 == 1 and pale grey; 0 or 2 gives white. A null count leaves the
        // background from the holder's previous bind.
        Number itemCount = item.getItemCount();
        if (itemCount != null) {
            if (itemCount.intValue() % 2 == 1) {
                this.parentLayout.setBackgroundColor(this.getPaleGrey());
            } else {
                this.parentLayout.setBackgroundColor(this.getWhite());
            }
        }

        // Only a non-null oldData changes the circle; null keeps the drawable already shown.
        Boolean oldData = item.getOldData();
        if (oldData != null) {
            if (oldData) {
                this.circleImage.setImageResource(R.drawable.drawable_circle_item_schedule_color);
            } else {
                this.circleImage.setImageResource(R.drawable.drawable_circle_item_schedule);
            }
        }

        TextView textView = this.dateText;
        textView.setText(item.getDate_str());
        textView = this.timeText;
        textView.setText(item.getTime_str());
        textView = this.ddayText;
        String dday;
        // Null D-day becomes empty text so a reused holder does not show an earlier value.
        if ((dday = item.getD_day()) == null) {
            dday = "";
        }

        textView.setText(dday);
        textView = this.titleText;
        String title;
        // A null title is shown as empty, but unlike the button row, an empty title keeps its line
        // in the layout.
        if ((title = item.getTitle()) == null) {
            title = "";
        }

        textView.setText(title);
    }

    static {
        // Filled once per class load, in the index order the two getters read.
        KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextScheduleViewHolder.class), "paleGrey", "getPaleGrey()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextScheduleViewHolder.class), "white", "getWhite()I"))};
        $$delegatedProperties = properties;
    }

    public TextScheduleViewHolder(View scheduleView) {
        super(scheduleView);
        // Storing the providers costs no resource lookup; colors are read on the first bind with a
        // non-null item count.
        this.paleGreyColor$delegate = LazyKt.lazy(new PaleGreyColorProvider(scheduleView));
        this.whiteColor$delegate = LazyKt.lazy(new WhiteColorProvider(scheduleView));
        this.parentLayout = (ConstraintLayout)scheduleView.findViewById(R.id.clItemScheduleParent);
        this.circleImage = (ImageView)scheduleView.findViewById(R.id.ivItemScheduleCircle);
        this.dateText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleDate);
        this.timeText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleTime);
        this.ddayText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleDday);
        this.titleText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleTextTitle);
    }

    public static final class Companion {
        public final TextScheduleViewHolder create(ViewGroup parent) {
            // Inflated without attaching, as RecyclerView attaches holder views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_text, parent, false);
            return new TextScheduleViewHolder(view);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; it only gives the static field a way to call the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Function0 behind the white lazy; invoke returns resolveWhite's int boxed as an Object.
     */
    static final class WhiteColorProvider extends Lambda implements Function0 {
        final View $scheduleView;

        WhiteColorProvider(View scheduleView) {
            super(0);
            this.$scheduleView = scheduleView;
        }

        @Override
        public Object invoke() {
            return this.resolveWhite();
        }

        public final int resolveWhite() {
            // Read through the row view's context when the lazy first runs.
            return ContextCompat.getColor(this.$scheduleView.getContext(), R.color.white_four);
        }
    }

    /**
     * Function0 behind the pale grey lazy, built the same way as the white one.
     */
    static final class PaleGreyColorProvider extends Lambda implements Function0 {
        final View $scheduleView;

        PaleGreyColorProvider(View scheduleView) {
            super(0);
            this.$scheduleView = scheduleView;
        }

        @Override
        public Object invoke() {
            return this.resolvePaleGrey();
        }

        public final int resolvePaleGrey() {
            // Looked up through the row view's context on the first odd item count.
            return ContextCompat.getColor(this.$scheduleView.getContext(), R.color.pale_grey);
        }
    }
}
