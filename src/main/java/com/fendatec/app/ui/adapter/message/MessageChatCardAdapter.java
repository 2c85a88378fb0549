/*
 * Shows a list of card models inside a chat message, drawing each one with one of two card layouts
 * that getItemViewType picks per item. onCreateViewHolder inflates the matching layout, and its
 * holder gets its views through ButterKnife. onBindViewHolder fills the text, loads the card image
 * and an optional event icon with Glide, wires a tap that opens the card, and sets side margins
 * from the message direction. setModels swaps the list and redraws every row, and the two margin
 * sizes are worked out once in the constructor.
 */
package com.fendatec.app.ui.adapter.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.chat.CardNavigator;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.RoundedCornerTransform;
import com.fendatec.app.util.UrlFactory;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MessageChatCardAdapter extends RecyclerView.Adapter<MessageChatCardAdapter.BaseChatCardHolder> {

    /**
     * Replaced wholesale by setModels and may become null, which getItemCount treats as an empty
     * list.
     */
    private ArrayList<ICardItemModel> models = new ArrayList<>();
    private Activity activity;
    /**
     * Compared with "receive" and "send" on each bind; an empty or null value skips margin setup
     * altogether.
     */
    private String direction;
    private int smallMarginPx;
    private int largeMarginPx;

    public MessageChatCardAdapter(Activity activity, String direction) {
        this.activity = activity;
        this.direction = direction;

        // Pixel values for 4dp and 51dp at this activity's screen density, reused for every bind.
        smallMarginPx = (int) DeviceUtils.INSTANCE.dpToPx(this.activity, 4.0F);
        largeMarginPx = (int) DeviceUtils.INSTANCE.dpToPx(this.activity, 51.0F);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatCardHolder holder,
                                 @SuppressLint("RecyclerView") int position) {

        int type = getItemViewType(position);

        final ICardItemModel model = models.get(position);

        FrameLayout.LayoutParams params = null;
        if (type == 1) {
            TemplateHolderChat1 templateHolder = (TemplateHolderChat1) holder;

            // Type-1 cards show the card title and the cover content in the fields of the same
            // names.
            templateHolder.title.setText(model.getIcardTitle());
            templateHolder.coverTitle.setText(model.getIcardCoverContent());

            Glide.with(activity)
                    .load(UrlFactory.cardImageUrl(model.getIcardNo()))
                    .transform(new RoundedCornerTransform(activity, RoundedCornerTransform.CropMode.WIDTH_RATE))
                    .into(templateHolder.cardViewImg);

            // The listener captures this position's model and is replaced on every bind, so a
            // recycled holder opens the card it now shows.
            templateHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardNavigator.INSTANCE.openCard(activity, model, 0);
                }
            });

            String eventIconUrl = model.getEventIconUrl();
            if (!TextUtils.isEmpty(eventIconUrl)) {
                Glide.with(activity)
                        .load(eventIconUrl)
                        .transform(new RoundedCornerTransform(activity, RoundedCornerTransform.CropMode.WIDTH_RATE))
                        .into(templateHolder.eventViewImg);
            } else {
                // Clearing the icon keeps a recycled holder from showing the previous card's event
                // icon.
                templateHolder.eventViewImg.setImageResource(0);
            }

            // Returning here leaves cardViewLayout's layout params as inflated, or as an earlier
            // bind of this holder set them.
            if (TextUtils.isEmpty(direction)) return;

            //나와 상대편 분기
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are given as left, top, right, bottom. The first received card gets 51dp
            // left and 4dp right, every sent card gets 4dp left and 51dp right, and any other
            // case, such as a received card at position 1, gets 4dp on both sides.
            if (direction.equals("receive") && position == 0) {
                params.setMargins(largeMarginPx, 0, smallMarginPx, 0);
            } else if (direction.equals("send")) {
                params.setMargins(smallMarginPx, 0, largeMarginPx, 0);
            } else {
                params.setMargins(smallMarginPx, 0, smallMarginPx, 0);
            }
            templateHolder.cardViewLayout.setLayoutParams(params);

        } else {
            TemplateHolderChat2 templateHolder = (TemplateHolderChat2) holder;

            // Type-2 cards put the card title into the category view and the cover content into
            // the title view.
            templateHolder.category.setText(model.getIcardTitle());
            templateHolder.title.setText(model.getIcardCoverContent());

            Glide.with(activity)
                    .load(UrlFactory.cardImageUrl(model.getIcardNo()))
                    .transform(new RoundedCornerTransform(activity, RoundedCornerTransform.CropMode.WIDTH_RATE))
                    .into(templateHolder.cardViewImg);

            templateHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardNavigator.INSTANCE.openCard(activity, model, 0);
                }
            });

            String eventIconUrl = model.getEventIconUrl();
            if (!TextUtils.isEmpty(eventIconUrl)) {
                Glide.with(activity)
                        .load(eventIconUrl)
                        .transform(new RoundedCornerTransform(activity, RoundedCornerTransform.CropMode.WIDTH_RATE))
                        .into(templateHolder.eventViewImg);
            } else {
                // Clearing through Glide also drops any load still pending for this view.
                Glide.with(activity).clear(templateHolder.eventViewImg);
            }

            if (TextUtils.isEmpty(direction)) return;

            //나와 상대편 분기
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (direction.equals("receive") && position == 0) {
                params.setMargins(largeMarginPx, 0, smallMarginPx, 0);
            } else if (direction.equals("send")) {
                params.setMargins(smallMarginPx, 0, largeMarginPx, 0);
            } else {
                params.setMargins(smallMarginPx, 0, smallMarginPx, 0);
            }
            templateHolder.cardViewLayout.setLayoutParams(params);
        }
    }

    /**
     * Keeps the given list itself and redraws every row instead of working out which items
     * changed.
     */
    public void setModels(ArrayList<ICardItemModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (models == null) ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an icard type 2 of exactly "D" selects layout 2; any other value selects layout 1.
        if (models.get(position).getIcardType2().equals("D")) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public BaseChatCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(R.layout.template_holder_chat_1, parent, false);
                return new TemplateHolderChat1(view1);
            case 2:
                View view2 = inflater.inflate(R.layout.template_holder_chat_2, parent, false);
                return new TemplateHolderChat2(view2);
            default:
                break;
        }

        // getItemViewType returns only 1 or 2, so this line is reached only when a view type comes
        // from somewhere else.
        return null;
    }

    /**
     * Viewholder 타입 -------------------------------------------------------------------------------
     */
    public class BaseChatCardHolder extends ButterKnifeViewHolder {
        public BaseChatCardHolder(View v) {
            super(v);
        }
    }


    /**
     * Its fields are filled by ButterKnife inside the superclass constructor, so an initializer
     * added here would run afterwards and overwrite the bound view.
     */
    public class TemplateHolderChat1 extends BaseChatCardHolder {
        CardView cardViewLayout;
        RelativeLayout cardView;
        ImageView cardViewImg;
        ImageView eventViewImg;
        TextView title;
        TextView coverTitle;

        public TemplateHolderChat1(View v) {
            super(v);
        }
    }


    /**
     * Like the type-1 holder, its fields must stay without initializers, or they would overwrite
     * the views ButterKnife has just bound.
     */
    public class TemplateHolderChat2 extends BaseChatCardHolder {
        CardView cardViewLayout;
        RelativeLayout cardView;
        ImageView cardViewImg;
        ImageView eventViewImg;
        TextView category;
        TextView title;

        public TemplateHolderChat2(View v) {
            super(v);
        }
    }
}
