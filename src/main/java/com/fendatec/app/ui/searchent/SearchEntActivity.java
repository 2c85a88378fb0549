/*
 * Loads the company list once, keeps it sorted by group in companies, and rebuilds the shown rows
 * from that list on every text change. The activity is its own EntListCallback, so loadCompanies
 * reports success, error and finish back to it. onSuccess applies whatever text is already in the
 * box, so typing before the load ends still filters. The rows are companies with an EntItemHeader
 * placed before each run of one group title.
 */
package com.fendatec.app.ui.searchent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.KnockLauncher;
import com.fendatec.app.enterprise.callback.EntListCallback;
import com.fendatec.app.model.data.enterprise.EntItemHeader;
import com.fendatec.app.model.data.enterprise.EntItemMapper;
import com.fendatec.app.search.enterprise.EnterpriseAdapter;
import com.fendatec.app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Company search: the companies of ChatApi.getEntList under their group headers, narrowed by the
 * typed text; choosing one opens its chat room through KnockLauncher.
 */
public class SearchEntActivity extends BaseActivity implements EntListCallback, EnterpriseAdapter.OnEntClickListener {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The full sorted list from the server; the adapter only ever receives filtered copies built
     * from it.
     */
    private final List<EntItemMapper> companies = new ArrayList<>();
    private EnterpriseAdapter adapter;
    private EditText editSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ent);
        findViewById(R.id.btnTopBarBack).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvTopBarBackTitle)).setText(R.string.search_ent_title);

        adapter = new EnterpriseAdapter(this);
        adapter.setListener(this);
        RecyclerView list = findViewById(R.id.rvActivitySearchEnt);
        list.setLayoutManager(new StickyLayoutManager(this, adapter));
        list.setAdapter(adapter);

        editSearch = findViewById(R.id.etActivitySearchEnt);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is local and makes no call; the text is trimmed, so typing "  tea "
                // searches for "tea".
                showCompanies(s.toString().trim());
            }
        });
        loadCompanies(this);
    }

    private void loadCompanies(EntListCallback callback) {
        disposables.add(ApiServiceFactory.instance.createChatApi().getEntList(DeviceUtils.INSTANCE.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(callback::onFinish)
                .subscribe(response -> {
                    if (response.getResult() && response.getData() != null) {
                        callback.onSuccess(new ArrayList<EntItemMapper>(response.getData().getList()));
                    } else {
                        callback.onError(response.getDescription());
                    }
                }, throwable -> callback.onError(null)));
    }

    @Override
    public void onSuccess(ArrayList<EntItemMapper> value) {
        companies.clear();
        companies.addAll(value);
        // Groups stay together in the order of their index; a stable sort keeps the server's order inside a group.
        companies.sort((a, b) -> Integer.compare(groupIndex(a), groupIndex(b)));
        showCompanies(editSearch.getText().toString().trim());
    }

    @Override
    public void onError(String errorMessage) {
        // When there is no message to show, whether from a failed call or a blank description,
        // finishLogin runs instead of a toast.
        if (errorMessage == null || errorMessage.isEmpty()) finishLogin();
        else showToast(errorMessage);
    }

    @Override
    public void onFinish() {
        findViewById(R.id.llContentProgress).setVisibility(View.GONE);
    }

    /** The companies whose name, category or intro holds the text, each group under one header. */
    private void showCompanies(String keyword) {
        List<EntItemMapper> rows = new ArrayList<>();
        String group = null;
        for (EntItemMapper item : companies) {
            // contains is case-sensitive, and an empty keyword keeps every company.
            if (!keyword.isEmpty() && !(item.getEntName().contains(keyword) || item.getEntCategory().contains(keyword)
                    || item.getEntIntro().contains(keyword))) continue;
            // A header goes in whenever the title differs from that of the last kept row. The
            // first kept row therefore always gets a header, and a group with no match gets none:
            // with groups A, A, B where only the second A matches, the rows are header A and that
            // one company.
            if (!item.getGroupTitle().equals(group)) {
                group = item.getGroupTitle();
                // The header carries the group title and index, and its other fields are empty.
                rows.add(new EntItemHeader("", "", "", "", "", "", group, item.getGroupIndex()));
            }
            rows.add(item);
        }
        adapter.setItems(rows);
        // The empty message shows only when companies are loaded but none match, so an empty or
        // failed load shows no message.
        findViewById(R.id.tvActivitySearchEntEmpty).setVisibility(rows.isEmpty() && !companies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static int groupIndex(EntItemMapper item) {
        try {
            return Integer.parseInt(item.getGroupIndex());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onEntClick(EntItemMapper item) {
        KnockLauncher.INSTANCE.knockEntry(this, item.getEntName(), item.getEntCode(), item.getEntType());
    }

    @Override
    protected void onDestroy() {
        // clear ends a load that is still running, so its callbacks no longer reach this screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation replaces the default one and has to come right after the finish
        // that super performs.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }
}
