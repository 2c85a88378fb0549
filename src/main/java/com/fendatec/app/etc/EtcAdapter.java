/*
 * Shows a list of card thumbnails from a JSONArray and opens the card that is tapped. setItems
 * supplies the array together with a separate count, and RecyclerView sees that count, not the
 * array length. Each bind loads the thumbnail with Glide. It also attaches a tap handler that
 * checks login state and a stored tap counter, then passes the card number to CardLoader and
 * finishes the host Activity.
 */
package com.fendatec.app.etc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendatec.app.R;
import com.fendatec.app.chat.CardLoader;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EtcAdapter extends RecyclerView.Adapter<EtcAdapter.EtcViewHolder> {

    private Context context;
    /**
     * Null until setItems runs; no bind can reach it before then because itemCount starts at 0.
     */
    private JSONArray items;

    public int itemCount;

    /**
     * Counts taps made while logged out. It is read from AppPrefs under the card-count key and
     * written back there, so other adapters reading that key see the same value.
     */
    private int clickCount;

    public EtcAdapter(Context context) {
        this.context = context;
        clickCount = AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.getCardCount(), 0);
    }

    @Override
    public void onBindViewHolder(final EtcViewHolder holder, final int position) {
        try {
            final JSONObject item = items.getJSONObject(position);

            // A null icard_no becomes "0", and that value is still passed to CardLoader on tap.
            final String icard_no = item.isNull("icard_no") ? "0" : item.getString("icard_no");
            final String svr_spec_img = item.isNull("image_path") ? null : item.getString("image_path");

            if (svr_spec_img != null) {
                // Glide skips its memory cache here but keeps all disk caching; with no image_path
                // nothing is loaded.
                Glide.with(context).load(UrlCodec.INSTANCE.decode(svr_spec_img)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.thumbnail);
            }

            holder.thumbnail.setOnClickListener(view -> {
                // A logged-out user gets one card. With clickCount 0, the first tap raises it to
                // 1, stores it and opens the card; every later tap sees 1 and goes to login
                // instead. Logged-in users skip the counter entirely.
                if (!LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false)) {
                    if (clickCount > 0) {
                        LoginActivity.companion.launch(context);
                        return;
                    } else {
                        clickCount++;
                        AppPrefs.INSTANCE.putInt(AppPrefs.INSTANCE.getCardCount(), clickCount);
                    }
                }
                // The cast that follows needs the adapter's context to be an Activity, which
                // closes once the card is requested.
                CardLoader.INSTANCE.loadCard(context, icard_no);
                ((Activity) context).finish();
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setItems(JSONArray icards, final int itemCount) {
        this.items = icards;
        // The count is kept apart from icards.length(). Positions past the array make
        // getJSONObject throw; that is caught and printed, so those rows get no image and no
        // handler.
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    /** Drops the swiped card; the caller has already lowered itemCount. */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public EtcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_etc, parent, false);
        return new EtcViewHolder(itemView);
    }

    /*
     * ViewHolder Class
     */
    public class EtcViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        public EtcViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.display_etc_item_img);
            // Keeps the holder out of the recycle pool, so a row whose item has no image_path
            // never shows an earlier item's picture.
            setIsRecyclable(false);
        }
    }

}
