/*
 * Binds a schedule row that can offer a button. It stripes the background by item count, picks a
 * circle drawable from oldData and fills date, time and D-day. Title, price and price comment are
 * shown only when non-empty. When pay_flag is false, the button block is shown and a tap on the
 * whole row opens the button link in WebViewActivity; otherwise the block is hidden and the tap
 * cleared. The two background colors are resolved lazily from the row's context on first need and
 * then kept for the holder's life.
 */
package com.fendatec.app.schedule.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fendatec.app.R;
import com.fendatec.app.schedule.holder2.ScheduleViewHolder;
import com.fendatec.app.model.data.schedule.ScheduleItem;
import com.fendatec.app.ui.webView.WebViewActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ButtonScheduleViewHolder extends ScheduleViewHolder {
    private final ImageView circleImage;
    private final TextView dateText;
    private final TextView timeText;
    private final TextView ddayText;
    private final TextView btnTitleText;
    private final TextView btnPriceText;
    private final TextView btnPriceCommentText;
    private final RelativeLayout btnLayout;
    private final TextView btnText;
    /**
     * Holds PaleGreyColorProvider until the first getPaleGrey call, then the resulting color int.
     */
    private final Lazy paleGreyColor$delegate;
    private final Lazy whiteColor$delegate;
    private final ConstraintLayout parentLayout;
    /**
     * companion.create inflates item_schedule_btn and wraps it; ScheduleAdapter calls it for the
     * button view type.
     */
    public static final ButtonScheduleViewHolder.Companion companion = new ButtonScheduleViewHolder.Companion(null);
    /**
     * Property references for paleGrey and white at indexes 0 and 1. They are filled in the static
     * block, and the two getters index them.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Returns the cached color int; the first call runs the provider, and later calls reuse its
     * result.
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
        // Odd counts get pale grey and even ones white: 3 % 2 == 1 gives pale grey, and 4 gives
        // white. A negative odd count such as -3 gives -1 in Java and so takes white. A null count
        // leaves whatever background the holder had from an earlier bind.
        Number itemCount = item.getItemCount();
        // Defaults to paid, so a missing pay_flag hides the button.
        boolean payFlag = true;
        if (itemCount != null) {
            if (itemCount.intValue() % 2 == 1) {
                this.parentLayout.setBackgroundColor(this.getPaleGrey());
            } else {
                this.parentLayout.setBackgroundColor(this.getWhite());
            }
        }

        Boolean oldData = item.getOldData();
        if (oldData != null) {
            // The Boolean is unboxed only after the null check; null keeps the holder's current
            // drawable.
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
        // A null D-day is shown as empty text. Date and time strings go to setText as they are,
        // and TextView shows null as empty.
        if ((dday = item.getD_day()) == null) {
            dday = "";
        }

        textView.setText(dday);
        // An empty title takes the line out of the layout
        // instead of leaving a gap, and price and price comment follow the same rule.
        if (TextUtils.isEmpty(item.getTitle())) {
            textView = this.btnTitleText;
            textView.setVisibility(View.GONE);
        } else {
            textView = this.btnTitleText;
            // VISIBLE is set again on every bind because a reused holder may still carry GONE from
            // an earlier item with an empty title.
            textView.setVisibility(View.VISIBLE);
            textView = this.btnTitleText;
            textView.setText(item.getTitle());
        }

        if (TextUtils.isEmpty(item.getPrice())) {
            textView = this.btnPriceText;
            textView.setVisibility(View.GONE);
        } else {
            textView = this.btnPriceText;
            textView.setVisibility(View.VISIBLE);
            textView = this.btnPriceText;
            textView.setText(item.getPrice());
        }

        if (TextUtils.isEmpty(item.getPrice_comment())) {
            textView = this.btnPriceCommentText;
            textView.setVisibility(View.GONE);
        } else {
            textView = this.btnPriceCommentText;
            textView.setVisibility(View.VISIBLE);
            textView = this.btnPriceCommentText;
            textView.setText(item.getPrice_comment());
        }

        Boolean payFlagValue = item.getPay_flag();
        if (payFlagValue != null) {
            payFlag = payFlagValue;
        }

        // The button is only offered while the schedule is not paid yet
        if (!payFlag) {
            RelativeLayout layout = this.btnLayout;
            // 0 is View.VISIBLE; the label comes from btn_title.
            layout.setVisibility(0);
            TextView buttonText = this.btnText;
            buttonText.setText(item.getBtn_title());
            // The listener sits on itemView, so a tap anywhere in the row counts, not only on the
            // button. It reads btn_link from the item captured in this bind, and a null link makes
            // the tap do nothing.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    String link = item.getBtn_link();
                    if (link != null) {
                        View view = ButtonScheduleViewHolder.this.itemView;
                        Context context = view.getContext();
                        WebViewActivity.startWebViewFromContext(context, link);
                    }
                }
            });
        } else {
            RelativeLayout layout = this.btnLayout;
            // 8 is View.GONE. Clearing the listener stops a link bound for an earlier unpaid item
            // from firing on this reused row.
            layout.setVisibility(8);
            this.itemView.setOnClickListener(null);
        }
    }

    public ButtonScheduleViewHolder(View scheduleView) {
        super(scheduleView);
        // Only the providers are stored here; no color is looked up until a bind sees a non-null
        // item count.
        this.paleGreyColor$delegate = LazyKt.lazy(new PaleGreyColorProvider(scheduleView));
        this.whiteColor$delegate = LazyKt.lazy(new WhiteColorProvider(scheduleView));
        this.parentLayout = (ConstraintLayout)scheduleView.findViewById(R.id.clItemScheduleParent);
        this.circleImage = (ImageView)scheduleView.findViewById(R.id.ivItemScheduleCircle);
        this.dateText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleDate);
        this.timeText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleTime);
        this.ddayText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleDday);
        this.btnTitleText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleBtnTitle);
        this.btnPriceText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleBtnPrice);
        this.btnPriceCommentText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleBtnPriceComment);
        this.btnLayout = (RelativeLayout)scheduleView.findViewById(R.id.btnItemScheduleBtn);
        this.btnText = (TextView)scheduleView.findViewById(R.id.tvItemScheduleBtn);
    }

    static {
        // Builds both references once per class load, in the order getPaleGrey and getWhite index
        // them.
        KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ButtonScheduleViewHolder.class), "paleGrey", "getPaleGrey()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ButtonScheduleViewHolder.class), "white", "getWhite()I"))};
        $$delegatedProperties = properties;
    }

    public static final class Companion {
        public final ButtonScheduleViewHolder create(ViewGroup parent) {
            // Inflated without attaching, since RecyclerView adds the holder's view to the parent
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_btn, parent, false);
            return new ButtonScheduleViewHolder(view);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only lets the static field reach the
         * private one.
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
            // white_four is looked up through the row view's context at the moment the lazy first
            // runs.
            return ContextCompat.getColor(this.$scheduleView.getContext(), R.color.white_four);
        }
    }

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
            // pale_grey is looked up the same way, on the first odd item count this holder binds.
            return ContextCompat.getColor(this.$scheduleView.getContext(), R.color.pale_grey);
        }
    }
}
