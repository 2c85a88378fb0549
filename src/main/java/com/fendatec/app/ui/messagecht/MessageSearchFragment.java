/*
 * Opens the in-room search screen: focuses the search box with the keyboard up and asks the shared
 * socket for the room's tags with "list:tag". tagListener decodes the tags from the
 * "getMessage:tag" reply into tagList, and addTagViews lays them out as clickable chips in rows
 * that fit the screen, consuming tagList as it goes. Submitting text or tapping a chip calls
 * openSearch, which adds a MessageSearchDetailFragment on top. That fragment gets this fragment's
 * own arguments bundle, with tag and mode set.
 */
package com.fendatec.app.ui.messagecht;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSearchFragment extends BaseFragment {
    View boundaryMessageSearch;
    EditText editSearchChat;
    LinearLayout layoutMessageSearch;

    int warmBlue;
    int padding7;
    int padding8;

    private List<String> tagList;
    private io.socket.client.Socket socket;
    private String roomNo;
    /**
     * The bundle given to this fragment, holding room_no; openSearch writes tag and mode into it
     * and hands it to the detail fragment, which also reads user_list from it.
     */
    private Bundle arguments;


    /**
     * Handles the "getMessage:tag" reply, a JSON object whose "tag" array holds URL-encoded tags.
     * A non-empty array replaces tagList and shows the chips; an empty or missing array hides the
     * tag area. Parse errors are printed and ignored, and view work is posted to the UI thread.
     */
    private Emitter.Listener tagListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.verbose("args : " + args[0]);

            try {
                JSONObject tagObject = new JSONObject(args[0].toString());
                JSONArray jsonArray = tagObject.optJSONArray("tag");
                if (jsonArray != null) {
                    Logger.verbose("tag : " + jsonArray + " , length :  " + jsonArray.length());
                    tagList = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String realTag = UrlCodec.INSTANCE.decode(jsonArray.get(i).toString());
                            tagList.add(realTag);
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTagViews();
                                setSearchVisible(true);
                            }
                        });
                    } else {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSearchVisible(false);
                            }
                        });
                    }
                }else{
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSearchVisible(false);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds views, prepares the search box and sends the tag request; the reply is handled later
     * by tagListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_search, null);
        ButterKnife.bind(this, view);

        setupEditText();
        requestTags();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            roomNo = arguments.getString("room_no", "");
        }
    }

    /**
     * Registers the listener before emitting; the request names the user and a one-element room_no
     * array, with the auth token as a separate emit argument.
     */
    private void requestTags() {
        socket = IFamilyApplication.DebugSettings.getSocket();
        socket.on("getMessage:tag", tagListener);
        try {
            JSONObject tagObject = new JSONObject();
            tagObject.put("user_type", LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserType(), ""));
            tagObject.put("user_id", LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserId(),""));
            JSONArray roomNoArray = new JSONArray();
            roomNoArray.put(roomNo);
            tagObject.put("room_no", roomNoArray);

            Logger.error("tagObject : " + tagObject);
            socket.emit("list:tag", tagObject, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupEditText() {
        editSearchChat.requestFocus();
        // Posting defers the keyboard request until the view has been attached.
        editSearchChat.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
        editSearchChat.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Both the search action and any other editor action run a keyword search and
                // clear the box; only the search action reports the event as handled.
                switch(actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        openSearch(editSearchChat.getText().toString(),"keyword");
                        editSearchChat.setText(null);
                        return true;
                    default:
                        openSearch(editSearchChat.getText().toString(),"keyword");
                        editSearchChat.setText(null);
                        return false;
                }

            }
        });
    }

    /**
     * Hides the keyboard even when the text is empty, then does nothing for empty text or a
     * missing room. Requires the fragment to have received arguments, since it writes into that
     * bundle.
     */
    private void openSearch(String tag, String type) {
        hideKeyboard();
        if(TextUtils.isEmpty(tag)){
            Logger.info("내용이 없습니다.");
            return;
        }

        if(TextUtils.isEmpty(roomNo)||TextUtils.isEmpty(tag)){
            return;
        }

        // tags arrive with a leading '#', which is stripped
        if(type.equals("keyword")){
            arguments.putString("tag",tag);
        }else{
            // For a chip reading "#trip", substring(1) leaves "trip".
            arguments.putString("tag",tag.substring(1,tag.length()));
        }

        arguments.putString("mode",type);

        androidx.fragment.app.Fragment tagFragment = new MessageSearchDetailFragment();
        tagFragment.setArguments(arguments);

        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.layout_leftin, R.anim.layout_leftout, R.anim.layout_rightout, R.anim.layout_rightout);
        // add rather than replace keeps this screen beneath the detail one, and the back stack
        // entry lets back return to it.
        ft.add(R.id.layout_chat_message, tagFragment);
        ft.addToBackStack((String) null);
        ft.commit();

    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearchChat.getWindowToken(), 0);
    }

    private void showKeyboard() {
        Activity activity = getActivity();
        getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editSearchChat, 0);
    }



    // lays the tags out in rows that fit the screen width, recursing for the remaining tags
    private void addTagViews() {
        final LinearLayout.LayoutParams lpw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout wrapLayout = new LinearLayout(requireActivity());
        wrapLayout.setOrientation(LinearLayout.HORIZONTAL);
        wrapLayout.setLayoutParams(lpw);

        // textLength is the running width of this row including margins; underSize counts the
        // chips placed in it.
        int textLength = 0;
        int underSize = 0;
        for(int i = 0; i < tagList.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(padding8/2, padding8/2, padding8/2, padding8/4);
            final TextView tagView = new TextView(requireActivity());
            tagView.setLayoutParams(lp);
            tagView.setText("#" + tagList.get(i));
            tagView.setTextColor(warmBlue);
            tagView.setIncludeFontPadding(false);
            tagView.setBackgroundResource(R.drawable.stroke_warm_blue_rad13);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tagView.setPadding(padding8, padding7, padding8, padding7);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearch(tagView.getText().toString(),"tag");
                }
            });
            // measure(0,0) measures the chip with no size limit, giving its natural width.
            tagView.measure(0,0);
            textLength += tagView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)requireActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels - layoutMessageSearch.getPaddingLeft() - layoutMessageSearch.getPaddingRight();

            // A chip is placed only if at least 80 px would remain after it, but the first chip of
            // a row is always placed, so each call removes at least one tag and the recursion
            // ends. With 1000 px free and 300 px chips, three fit (100 px left) and the fourth
            // would leave -200, so it starts the next row.
            if(width - textLength < 80 && underSize > 0){
                break;
            }else {
                underSize++;
                wrapLayout.addView(tagView);
            }
        }
        layoutMessageSearch.addView(wrapLayout);

        // The placed tags are removed from the front of tagList, so the next call lays out the
        // rest as a new row below.
        for(int i = 0; i < underSize; i++) tagList.remove(0);
        if(tagList.size() !=0) addTagViews();
    }

    /**
     * Shows or hides the tag area and its divider together.
     */
    private void setSearchVisible(Boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        layoutMessageSearch.setVisibility(visible);
        boundaryMessageSearch.setVisibility(visible);
    }

    /**
     * Hides the keyboard before leaving so it does not stay open over the previous screen.
     */
    void onBack(){
        hideKeyboard();
        requireActivity().onBackPressed();
    }

    void onEditClean() {
        editSearchChat.setText(null);
    }

    /**
     * Removes tagListener from the shared socket so a late reply does not reach this fragment
     * after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        socket.off("getMessage:tag", tagListener);
    }

}
