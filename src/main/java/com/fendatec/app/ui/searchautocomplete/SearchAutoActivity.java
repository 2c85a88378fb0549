/*
 * Runs the search-entry screen. Each edit to the text field sends the current text over a
 * Socket.IO socket as a "send:search_keyword" event, and keyword arrays that arrive on
 * "get:keyword_list" fill the autocomplete list. Submitting the field or tapping a suggestion
 * splits the text on whitespace and opens SearchDetailActivity with the words. onCreate binds the
 * views before it wires the watcher and the list, because both read the bound fields. The socket
 * listener is attached in onPostResume and removed in onPause, and it changes the adapter only
 * through runOnUiThread.
 */
package com.fendatec.app.ui.searchautocomplete;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.ui.searchdetail.SearchDetailActivity;
import com.fendatec.app.util.BitmapUtils2;
import com.fendatec.app.util.Logger;
import com.fendatec.app.search.autocomplete.AutoCompleteAdapter;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAutoActivity extends BaseActivity {
    /**
     * The SearchAutoActivity_ViewBinding constructor assigns these two fields, so they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    EditText editSearch;
    ListView listView;

    /**
     * Taken from IFamilyApplication.DebugSettings and connected in initSocket. The text watcher
     * emits on it, and the resume and pause hooks register and remove the keyword listener on it.
     */
    private Socket socket;

    private InputMethodManager inputMethodManager;

    /**
     * Created in setupList. The text watcher clears it, and keywordListener either replaces its
     * items or clears it.
     */
    private AutoCompleteAdapter adapter;

    private void showKeyboard() {
        // Called from onPostResume after the field has requested focus, so the soft keyboard opens
        // for the search field.
        inputMethodManager.showSoftInput(editSearch, 0);
    }

    /**
     * 검색창 영역
     */
    /// 검색 작업
    // 검색 해주는 기능 버튼을 누루면 해당 검색창의 키워드를 가지고 SearchDetailActivity로 이동한다
    private void searchKeyword(String keyWord){
        ArrayList<String> keyWordList = new ArrayList<>();
        // Blank or whitespace-only input, such as "   ", counts as empty after trim. The field is
        // cleared and a toast is shown instead of opening the detail screen.
        if (TextUtils.isEmpty(keyWord.trim())) {
            editSearch.setText("");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.search_frg_1), Toast.LENGTH_SHORT).show();
        } else {
            // The field is cleared before navigating, so it is empty when this screen shows again.
            editSearch.setText("");
            String string = keyWord;
            // StringTokenizer with no delimiter argument splits on space, tab, newline, carriage
            // return and form feed, and runs of them give no empty tokens. For example, "red
            // shoes" becomes ["red", "shoes"].
            StringTokenizer st = new StringTokenizer(string);
            while(st.hasMoreTokens()) {
                keyWordList.add(st.nextToken());
            }
            // Despite its name, checkSession only hides the soft keyboard before the next screen
            // starts.
            checkSession();
            SearchDetailActivity.start(this, keyWordList);
        }
    }
    /// 키보드 내리는 행위
    private void checkSession() {
        inputMethodManager.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }
    /// 에디터 감지
    private void logoutOnStop() {
        // Called once from onCreate, after the socket exists, because the watcher emits on it
        // right away.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 입력 문자열이 바뀔때마다 웹서버 소캣에 신호를 보낸다
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears the suggestions and emits nothing, so deleting the last
                // character never sends an empty tag.
                if (TextUtils.isEmpty(s)) {  // 검색어를 비웠거나 삭제할 때
                    runOnUiThread( () -> adapter.clear());
                } else {
                    try {
                        JSONObject obj = new JSONObject();
                        // The payload is {"tag": <current text>}. An event is sent for every
                        // change, so each keystroke sends one, and the replies come back through
                        // keywordListener.
                        obj.put("tag",s);
                        socket.emit("send:search_keyword", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 입력 타입이 검색 게시판에 완료를 누렀을 경우에도 검색 기능을 호출한다
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Every editor action runs a search; a hardware key runs it on key down only. Key
            // events and IME_ACTION_SEARCH report the action as consumed.
            switch (actionId){
                case EditorInfo.IME_ACTION_SEARCH:
                    searchKeyword(editSearch.getText().toString());
                    return true;
                default:
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchKeyword(editSearch.getText().toString());
                    }
                    return event != null;
            }
        });
    }

    /**
     * 검색어 리스트 영역
     */
    private void setupList() {
        adapter = new AutoCompleteAdapter();
        listView.setAdapter(adapter);
        // The tapped suggestion's toString() becomes the search text, so a suggestion that
        // contains spaces opens the detail screen with several keywords.
        listView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    try {
                        searchKeyword(adapter.getItem(position).toString());
                    } catch (NullPointerException e) {
                        Logger.error(e.getMessage());
                    }
                }
        );
        // footer 의 취소 버튼에 대한 이벤트 추가
        View footerView = getLayoutInflater().inflate(R.layout.item_search_auto_footer, null, false);
        // The footer row is added after setAdapter. Its cancel area closes this screen without
        // searching.
        listView.addFooterView(footerView);
        final RelativeLayout relativeCancel = footerView.findViewById(R.id.layout_cancel_footer);
        relativeCancel.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding has to follow setContentView because it looks the views up in that layout.
        // logoutOnStop and setupList, called below, dereference the bound fields.
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initSocket();
        logoutOnStop();
        setupList();
    }

    private void initSocket(){
        socket = IFamilyApplication.DebugSettings.getSocket();
        // connect is called on each onCreate of this screen, on the socket object handed out by
        // DebugSettings.
        socket.connect();
    }

    // 서버에서 받은 키워드 목록으로 리스트를 갱신한다
    private Emitter.Listener keywordListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONArray data = new JSONArray(args[0].toString());
                if ( !BitmapUtils2.isNull(data) ) {
                    // A non-empty array replaces the suggestions, and an empty one clears them. If
                    // the payload does not parse as an array, the exception is printed and the
                    // list keeps its items.
                    if ( data.length() != 0 ) {
                        runOnUiThread(() -> adapter.setItems(data));
                    } else {
                        runOnUiThread(() -> adapter.clear());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the hold and slide-out-right animations when back closes the screen.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animation resources turns off the transition animation when leaving
        // this screen.
        overridePendingTransition(0,0);
        // The keyword listener goes to socket.on on every resume and to socket.off on every pause, so
        // these two calls stay paired.
        socket.off("get:keyword_list",keywordListener);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        overridePendingTransition(0,0);
        socket.on("get:keyword_list",keywordListener);
        // The field is made focusable and given focus before showKeyboard, which needs it to be
        // the focused view.
        editSearch.setFocusable(true);
        editSearch.requestFocus();
        showKeyboard();
    }
}
