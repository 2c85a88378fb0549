/*
 * Pages through popup entries of a JSONArray in a ViewPager, one inflated item_pop_up view per
 * page. instantiateItem decodes title, event option and image link with UrlCodec, logs the first
 * two and loads the image with Glide. Taps are routed to DeepLinkHandler with the event option,
 * and destroyItem removes the same view. The view itself is the page key, which isViewFromObject
 * compares by identity.
 */
package com.fendatec.app.pager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fendatec.app.R;
import com.fendatec.app.chat.DeepLinkHandler;
import com.fendatec.app.util.BitmapUtils2;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupPagerAdapter extends PagerAdapter {

    private Activity activity;
    private JSONArray items;

    public PopupPagerAdapter(Activity activity, JSONArray items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        return items != null ? items.length() : 0;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pop_up, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_dialog_main);
        try {
            // An index with no value makes JSONArray.get throw JSONException. The catch then
            // returns the view without adding it to the container.
            JSONObject jsonObject = (JSONObject) items.get(position);
            String popup_title = jsonObject.isNull("popup_title") ? "" : UrlCodec.INSTANCE.decode(jsonObject.getString("popup_title"));
            String event_option = jsonObject.isNull("event_option") ? "" : UrlCodec.INSTANCE.decode(jsonObject.getString("event_option"));

            Logger.debug("popup_title : " + popup_title + " , event_option : " + event_option);

            imageView.setOnClickListener((View v) -> {
                // The handler captures event_option, which is "" when the key is null; the two
                // null arguments are passed through as they are.
                DeepLinkHandler.INSTANCE.handleWebViewScheme(activity, event_option, null, null);
            });

            // Glide is skipped when BitmapUtils2 reports the Activity destroyed, leaving the image
            // empty while the view is still added.
            if (!BitmapUtils2.isActivityDestroyed(activity)) {
                String img_link = jsonObject.isNull("img_link") ? "" : UrlCodec.INSTANCE.decode(jsonObject.getString("img_link"));
                Glide.with(activity).load(img_link).into(imageView);
            }

            // Added only after every step above succeeds; destroyItem later removes it by the same
            // reference.
            container.addView(view);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
