/*
 * Loads a menu of preset knock items for one entity and lets the user step through nested levels
 * before handing a chosen item to the chat fragment. The items are fetched by device id plus the
 * ent_code and ent_type arguments. Tapping an item with a non-empty sub_list shows that sub_list
 * and records its position in knockPath. Tapping an item without one sends it to the listener. The
 * knock back control pops one level by walking knockPath from the top-level knockItems. The fetch
 * callback, the click handler and onKnockBack all share knockItems, knockPath and the adapter.
 */
package com.fendatec.app.ui.messagecht;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.data.message.KnockItem;
import com.fendatec.app.data.message.KnockList;
import com.fendatec.app.ui.adapter.message.OtherKnockAdapter;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageBottomKnockFragment extends BaseFragment {
    RelativeLayout knockBack2;
    TextView txtKnockTitle2;
    ListView listOtherKnock2;
    RelativeLayout progressOtherKnock2;
    /**
     * Only a MessageChatFragment can be passed to setListener, so that class must implement
     * KnockItemListener for the assignment to compile; while this is null, leaf taps do nothing.
     */
    private KnockItemListener listener;
    private OtherKnockAdapter knockAdapter;
    /**
     * Top-level list from the server, used to rebuild any level from knockPath; it stays null
     * until a response with at least one item arrives.
     */
    private ArrayList<KnockItem> knockItems;
    // Positions tapped on the way down the knock menu
    private ArrayList<Integer> knockPath;
    private String entCode, entType;

    public void setListener(MessageChatFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments both codes stay null and are sent that way with the preset request.
        if(bundle != null) {
            entCode = bundle.getString("ent_code", "");
            entType = bundle.getString("ent_type", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_bottom_knock, null);
        // Binding must come first, because loadKnockPreset and setupKnockList both touch the bound
        // views.
        ButterKnife.bind(this, view);

        // A new path each time the view is created, so the menu always opens at the top level.
        knockPath = new ArrayList<>();
        // The request is only enqueued here; Retrofit delivers its callback later on the main
        // thread, after setupKnockList has created knockAdapter.
        loadKnockPreset();
        setupKnockList();

        return view;
    }

    void onBack() {
        // Closes the screen through the activity; stepping back one menu level is onKnockBack's
        // job instead.
        requireActivity().onBackPressed();
    }

    private void loadKnockPreset() {
        String title = requireActivity().getResources().getString(R.string.message_fragment_9);
        txtKnockTitle2.setText(title);

        Logger.debug("getKnockPreset entCode : " + entCode + " , entType : " + entType);
        ApiServiceFactory.createNetworkService().getPresetList(DeviceUtils.INSTANCE.getDeviceId(), entCode, entType)
                .enqueue(new Callback<KnockList>() {
            @Override
            public void onResponse(Call<KnockList> call, Response<KnockList> response) {
                if(response.isSuccessful()) {
                    Logger.debug("jsonString : " + new Gson().toJson(response.body().data));
                    // A false result hides the progress overlay and shows a notice.
                    if(response.body().result) {
                        // A null or empty list leaves knockItems and the adapter as they were, but
                        // the overlay is still hidden below.
                        ArrayList<KnockItem> items = (ArrayList<KnockItem>) response.body().data;
                        if(items != null && items.size() > 0) {
                            knockItems = items;
                            knockAdapter.setItems(items);
                        }

                        progressOtherKnock2.setVisibility(View.GONE);
                    } else {
                        progressOtherKnock2.setVisibility(View.GONE);
                        showNotice();
                    }
                } else {
                    Logger.debug("getKnockPreset 연결 실패 " + response.code());
                    progressOtherKnock2.setVisibility(View.GONE);
                    showNotice();
                }
            }

            @Override
            public void onFailure(Call<KnockList> call, Throwable t) {
                Logger.debug("getKnockPreset 서버 연결 실패 " + t.getMessage());
                progressOtherKnock2.setVisibility(View.GONE);
                showNotice();
            }
        });
    }

    private void setupKnockList() {
        knockBack2.setVisibility(View.GONE);
        knockAdapter = new OtherKnockAdapter();
        listOtherKnock2.setAdapter(knockAdapter);
        listOtherKnock2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KnockItem item = (KnockItem) parent.getItemAtPosition(position);
                ArrayList<KnockItem> items = item.sub_list;
                // A non-empty sub_list opens a deeper level; a null or empty sub_list marks a
                // leaf, which goes to the listener with the code 2.
                if(items != null) {
                    if(items.size() != 0) {
                        // Records the index within the level being left, e.g. tapping position 2
                        // at the top and then 0 gives knockPath [2, 0].
                        knockPath.add(position);
                        knockBack2.setVisibility(View.VISIBLE);
                        txtKnockTitle2.setText(UrlCodec.INSTANCE.decode(item.knock_btn_label));
                        knockAdapter.setItems(items);
                    } else {
                        if(listener == null) return;
                        // The overlay is shown here; in this class it is hidden again only by the
                        // fetch callbacks.
                        progressOtherKnock2.setVisibility(View.VISIBLE);
                        listener.onKnockItemClick(item, 2);
                    }
                } else {
                    if(listener == null) return;
                    progressOtherKnock2.setVisibility(View.VISIBLE);
                    listener.onKnockItemClick(item, 2);
                }
            }
        });
    }

    void onKnockBack() {
        Logger.debug("size : " + knockPath.size());
        // At the top level nothing happens. With one entry, the top-level list, default title and
        // hidden back control are restored. Deeper paths go to restoreKnockLevel with the last
        // index.
        if(knockPath.size() > 0) {
            if(knockPath.size() == 1) {
                knockAdapter.setItems(knockItems);
                knockPath.remove(0);
                String title = requireActivity().getResources().getString(R.string.message_fragment_9);
                txtKnockTitle2.setText(title);
                knockBack2.setVisibility(View.GONE);
            } else {
                restoreKnockLevel(knockPath.size() - 1);
            }
        }
    }

    /**
     * Removes the last entry, then walks the rest from knockItems to the parent whose sub_list is
     * shown. E.g. knockPath [2, 0, 3] with level 2 becomes [2, 0]; parent starts at knockItems[2],
     * the loop at i=1 takes its sub_list[0], and that item's sub_list and decoded label are
     * displayed.
     */
    private void restoreKnockLevel(int level) {
        knockPath.remove(level);
        KnockItem parent = knockItems.get(knockPath.get(0));
        for (int i = 1; i < level; i++) parent = parent.sub_list.get(knockPath.get(i));
        knockAdapter.setItems(parent.sub_list);
        txtKnockTitle2.setText(UrlCodec.INSTANCE.decode(parent.knock_btn_label));
    }
}
