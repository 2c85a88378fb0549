/*
 * Builds a horizontally scrolling row of columns from a display-list response, one column per
 * category. Each column holds a title, an enterprise label and a vertical carousel of cards.
 * onCreate reads the category and enterprise extras and computes pixel sizes, wires the back
 * button, then enqueues the request. The response handler turns the body into JSON, walks the data
 * objects keyed "0", "1", and so on, and adds a column for each inner key. Each column posts a
 * runnable that scrolls to the column matching the category extra and moves that column's carousel
 * to the matching enterprise. Swiping a card removes it from both the adapter and the label list.
 */
package com.fendatec.app.ui.displayetc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.JsonUtil;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.etc.EtcAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayCardEtcActivity extends BaseActivity {

    private HorizontalScrollView horizontalScroll;
    /**
     * Card size, left margin and vertical margin are pixel values set in logoutOnStop; they stay 0
     * until it has run.
     */
    private int cardWidth = 0;
    private int cardHeight = 0;
    private int layoutMarginLeft = 0;
    private int listVerticalMargin =0;
    /**
     * Measured in dp, not pixels; a matching column's runnable sets it, and it stays 0 if no
     * column matches, which scrolls to the start.
     */
    private int scrollTargetX;
    private String category;
    private String enterprise;
    private int enterpriseIndex;

    private RelativeLayout backIconLayout;
    private LinearLayout scrollLayout;

    /**
     * Links one carousel to its label: the centred item's index selects the text in textList, so
     * textList must stay in step with the adapter's positions.
     */
    private void setupCarousel(final RecyclerView carouselList, final EtcAdapter adapter, final TextView textView, final ArrayList<String> textList) {
        // Passes orientation constant 1 and true for a circular layout.
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(1, true);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override public void onCenterItemChanged(int position) {
                // A negative position means no item is centred, and the label is left unchanged.
                if (position >= 0) {
                    textView.setText(textList.get(position));
                }
            }
        });

        carouselList.setLayoutManager(layoutManager);
        carouselList.setHasFixedSize(true);
        carouselList.setAdapter(adapter);
        carouselList.addOnScrollListener(new CenterScrollListener());
            // Drag and swipe are both enabled for up and down. onMove returns false, so dragging
            // reorders nothing, while a swipe in either direction removes the card.
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.UP | ItemTouchHelper.DOWN) {

                @Override
                public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int swipeDir) {
                    // itemCount is lowered and textList is trimmed at the same adapter position
                    // before removeItem, so label index i still names card i. For example, swiping
                    // card 1 of 3 leaves labels 0 and 2 at positions 0 and 1.
                    adapter.itemCount--;
                    textList.remove(viewHolder.getAdapterPosition());
                    adapter.removeItem(viewHolder.getAdapterPosition());
                }
            }).attachToRecyclerView(carouselList);
    }

    /**
     * Only wires the back icon to onBackPressed; backIconLayout must already be assigned by
     * logoutOnStop.
     */
    private void checkSession() {
        backIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayCardEtcActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Reads the intent extras, which are null when missing, finds the scroll containers and
     * converts the dp sizes to pixels for the current density.
     */
    private void logoutOnStop() {
        Intent intent = getIntent();

        category = intent.getStringExtra("category");
        enterprise = intent.getStringExtra("enterprise");

        Logger.debug("category : "+ category +" , enterprise : " + enterprise);

        horizontalScroll = findViewById(R.id.etc_horizontal_scroll);
        scrollLayout = findViewById(R.id.etc_horizontal_scroll_layout);
        backIconLayout = findViewById(R.id.display_etc_icon_back);

        // applyDimension multiplies dp by the display density; for example 200 dp at density 3.0
        // gives 600 px.
        cardWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        cardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());

        layoutMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        listVerticalMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }


    /**
     * Requests the list for this device with the numeric argument 7; Retrofit's enqueue delivers
     * callbacks on the Android main thread, so views can be built directly in onResponse.
     */
    private void loadEtcCards() {
        Call<Object> loadEtcCall = ApiServiceFactory.createNetworkService()
                .getDisplayList(DeviceUtils.INSTANCE.getDeviceId()
                        , 7);

        loadEtcCall.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                finishLogin();
                Logger.debug("DisplayCardEtcActivity 서버 연결 오류 " + t.getMessage());
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String message;
                JSONObject data;
                JSONObject jsonObject;
                Boolean result = null;

                // A non-successful HTTP response is ignored, with no toast and no log.
                if (response.isSuccessful()) {
                    // The Retrofit body is turned back into JSON text with Gson so org.json can
                    // parse it as a JSONObject.
                    String at = new Gson().toJson(response.body());

                    try {
                        jsonObject = new JSONObject(at);

                        if (jsonObject.isNull("data")) {
                            data = null;
                        } else {
                            data = jsonObject.getJSONObject("data");
                        }

                        if (jsonObject.isNull("description")) {
                            message = null;
                        } else {
                            message = jsonObject.getString("description");
                        }

                        // A missing result counts as false and takes the toast branch, where
                        // message may be null.
                        if (jsonObject.isNull("result")) {
                            result = false;
                        } else {
                            result = jsonObject.getBoolean("result");
                        }

                        if (result) {
                            String [] categorys;
                            if(data != null) {
                                JSONObject dataEnterpriseJsonObject;
                                final ArrayList<String> textList = new ArrayList<>();
                                Map<String, Object> map = JsonUtil.toMap(data);

                                // Treats data as keys "0" to n-1 and uses the map size as n. With
                                // keys "0", "1" and "3" the size is 3: keys 0 and 1 are visited,
                                // "2" is null and skipped, and "3" is never reached.
                                for (int i = 0; i < map.size(); i++) {
                                    String key = String.valueOf(i);
                                    if (data.isNull(key)) {
                                        dataEnterpriseJsonObject = null;
                                    } else {
                                        dataEnterpriseJsonObject = data.getJSONObject(key);
                                    }


                                    if (dataEnterpriseJsonObject != null) {
                                        Map<String, Object> enterpriseMap = JsonUtil.toMap(dataEnterpriseJsonObject);
                                        // categorys holds one slot per inner key; rowCount is the
                                        // next free slot within this outer object.
                                        categorys = new String[enterpriseMap.size()];
                                        Set<String> p = enterpriseMap.keySet();

                                        int rowCount = 0;

                                        // Each inner key becomes one column, in the iteration
                                        // order of the key set returned by JsonUtil.toMap.
                                        for (String key2 : p) {
                                            final JSONArray dataEnterpriseArray;
                                            if (dataEnterpriseJsonObject.isNull(key2)) {
                                                dataEnterpriseArray = null;
                                            } else {
                                                // getJSONArray throws JSONException when the value
                                                // is not an array; the outer catch then stops the
                                                // rest of the parse, and columns already added stay
                                                // on screen.
                                                dataEnterpriseArray = dataEnterpriseJsonObject.getJSONArray(key2);
                                            }

                                            categorys[rowCount] = key2;
                                            textList.add(UrlCodec.INSTANCE.decode(categorys[rowCount]));
                                            // textList grows across every outer object, so column
                                            // is a global index. Two categories under "0" and one
                                            // under "1" get columns 0, 1 and 2.
                                            final int column = textList.size() - 1;
                                            rowCount++;

                                            LinearLayout scrollList = new LinearLayout(DisplayCardEtcActivity.this);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(layoutMarginLeft, 0, 0, 0);
                                            scrollList.setLayoutParams(params);
                                            scrollList.setOrientation(LinearLayout.VERTICAL);
                                            scrollList.setGravity(Gravity.CENTER_HORIZONTAL);

                                            TextView categoryTv = new TextView(DisplayCardEtcActivity.this);
                                            categoryTv.setGravity(Gravity.CENTER_HORIZONTAL);
                                            categoryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
                                            categoryTv.setTypeface(null, Typeface.NORMAL);
                                            categoryTv.setTextColor(Color.parseColor("#b2ffffff"));
                                            categoryTv.setText(UrlCodec.INSTANCE.decode(categorys[rowCount - 1]));

                                            TextView etcEnterpriseTv = new TextView(DisplayCardEtcActivity.this);
                                            etcEnterpriseTv.setGravity(Gravity.CENTER_HORIZONTAL);
                                            etcEnterpriseTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                            etcEnterpriseTv.setTypeface(null, Typeface.BOLD);
                                            etcEnterpriseTv.setTextColor(Color.parseColor("#b2ffffff"));

                                            // Decoded enterprise names in card order; a null name
                                            // becomes an empty string so every index still matches
                                            // an adapter position.
                                            final ArrayList<String> enterpriseList = new ArrayList<String>();

                                            for (int j = 0; j < dataEnterpriseArray.length(); j++) {
                                                JSONObject dataEnterpriseJsonObject2 = dataEnterpriseArray.getJSONObject(j);
                                                String enterpriseName;
                                                if(dataEnterpriseJsonObject2.isNull("enterprise_name")){
                                                    enterpriseName ="";
                                                }else {
                                                    enterpriseName = dataEnterpriseJsonObject2.getString("enterprise_name");
                                                }
                                                enterpriseList.add(UrlCodec.INSTANCE.decode(enterpriseName));
                                            }

                                            final RecyclerView carousel = new RecyclerView(DisplayCardEtcActivity.this);

                                            // Each carousel has a fixed card-sized box with
                                            // listVerticalMargin above and below.
                                            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(cardWidth,cardHeight);
                                            llParams.setMargins(0,listVerticalMargin,0,listVerticalMargin);
                                            carousel.setLayoutParams(llParams);


                                            final EtcAdapter etcAdapter = new EtcAdapter(DisplayCardEtcActivity.this);
                                            // The adapter receives the raw array and its length as
                                            // the item count; onSwiped later lowers that count.
                                            etcAdapter.setItems(dataEnterpriseArray, dataEnterpriseArray.length());

                                            // As the centred card changes, etcEnterpriseTv shows
                                            // the matching entry of enterpriseList.
                                            setupCarousel(carousel, etcAdapter,etcEnterpriseTv,enterpriseList);

                                            scrollList.addView(categoryTv);
                                            scrollList.addView(etcEnterpriseTv);
                                            scrollList.addView(carousel);
                                            // Columns are appended left to right in the order they
                                            // are parsed, which matches the column index used for
                                            // scrolling.
                                            scrollLayout.addView(scrollList);

                                            // Scroll to the category and enterprise passed in the intent
                                            horizontalScroll.post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {
                                                        // Posted once per column; it runs after this
                                                        // response handler returns, so textList by then
                                                        // holds every category. Only this column's entry
                                                        // can match, and a match sets scrollTargetX.
                                                        for (int i = 0; i < textList.size(); i++) {
                                                            if (i == column && category.equals(textList.get(i))) {
                                                                // Column i maps to i * 260 dp (60 dp margin plus 200 dp
                                                                // card); for example i = 2 gives 520 dp, which is
                                                                // 1560 px at density 3.0.
                                                                scrollTargetX = i * 260;
                                                                // indexOf returns -1 when no name equals the
                                                                // enterprise extra, and the carousel then stays at
                                                                // its first card.
                                                                enterpriseIndex = enterpriseList.indexOf(enterprise);
                                                                if (enterpriseIndex >= 0) {
                                                                    carousel.scrollToPosition(enterpriseIndex);
                                                                }
                                                            }
                                                        }

                                                        // Every posted runnable scrolls to the current
                                                        // shared target. Once the matching column's runnable
                                                        // has run, later ones repeat the same target, so the
                                                        // final position is the matched column.
                                                        int dpValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollTargetX, getResources().getDisplayMetrics());
                                                        horizontalScroll.scrollTo(dpValue, 0);
                                                    } catch (NullPointerException e) {
                                                         // A missing category extra leaves category null, so
                                                         // equals throws here; the error is logged and no
                                                         // scroll happens.
                                                         Logger.error(e.getMessage());
                                                    }

                                                }
                                            });
                                        }
                                    }
                                }

                            }

                        } else {
                            // Runs when result is false, showing the server description, which may
                            // be null.
                            showToast(message);
                        }

                    } catch (JSONException e) {
                        // Parse errors are only logged; any columns built before the error remain.
                        Logger.error(e.getMessage());
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a hold and a fade-out.
        overridePendingTransition(R.anim.activity_hold, R.anim.activity_fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_card_etc);

        // Must run first, because checkSession needs backIconLayout and the column layout in
        // loadEtcCards needs the computed sizes and scroll containers.
        logoutOnStop();

        checkSession();
        loadEtcCards();
    }
}
