/*
 * Search screen that shows server-supplied hot keywords and a local search history, and opens the
 * result screen for a keyword. The search type is read from the arguments in onCreate and later
 * forwarded to CommonSearchResultDelegate. onBindView wires the edit field, the history list and
 * the hot-key request. The IME search key, a hot-key tap and a history-row tap all go through
 * doSearch. doSearch saves the keyword in the database (deduplicated, at most five rows) before
 * starting the result screen. The keyWord field remembers the last search so that repeating it
 * skips the database writes.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.SearchHistory;
import com.allara.latte.ec.database.SearchHistoryDao;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  搜索页面
 */

public class CommonSearchDelegate extends LatteDelegate {

    /**
     * Fields below are filled by CommonSearchDelegate_ViewBinding when the view is bound, so they
     * are null before onBindView.
     */
    @BindView(R2.id.search_edt)
    EditText mSearchEdt;
    @BindView(R2.id.hot_key_container)
    FlexboxLayout mHotKeyContainer;
    @BindView(R2.id.history_rv)
    RecyclerView mHistoryRv;
    @BindView(R2.id.clear_tv)
    TextView mClearTv;
    @BindView(R2.id.history_ll)
    LinearLayoutCompat mHistoryLl;

    /**
     * 搜索类型：1, 搜索商品 2, 搜索我的商品
     */
    private int type;
    /**
     * Created in onBindView; doSearch, getHistoryList and clearHistory all depend on it, so they
     * must not run before the view is bound.
     */
    private SearchHistoryDao historyDao;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Last keyword written to history; doSearch compares against it, and startSearchResult sends
     * it, not the current field text, to the result screen.
     */
    private String keyWord;


    /**
     * Cancel hides the soft keyboard before going back so it does not stay open over the previous
     * screen.
     */
    @OnClick({R2.id.cancel_btn, R2.id.clear_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            CommonUtils.hideKeyboard(getActivity(), mSearchEdt);
            getSupportDelegate().getActivity().onBackPressed();
        } else if (id == R.id.clear_tv) {
            clearHistory();
        }
    }

    /**
     * Puts the type under the "type" key that onCreate reads; creating the fragment without this
     * factory leaves getArguments null and onCreate would fail.
     */
    public static CommonSearchDelegate newInstance(int type) {
        CommonSearchDelegate fragment = new CommonSearchDelegate();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_common_search;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The search icon is given explicit bounds from its minimum size before being set as the
        // left compound drawable of the edit field.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSearchEdt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        //数据库操作对象
        historyDao = DatabaseManager.getInstance().getSearchHistoryDao();
        //init history adapter
        historyAdapter = new SearchHistoryAdapter(getContext());
        mHistoryRv.setAdapter(historyAdapter);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    CommonUtils.hideKeyboard(getActivity(), mSearchEdt);
                    return true;
                }
                return false;
            }
        });

        requestHotSearch();

        // Starts with the stored history, oldest first; the history block and clear button stay
        // hidden when there is none.
        ArrayList<SearchHistory> historyList = getHistoryList();
        setHistoryVisible(historyList.size() == 0 ? false : true);
        historyAdapter.setItems(historyList.size() == 0 ? null : historyList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which matches neither search type 1 nor 2.
        type = getArguments().getInt("type");
    }

    /**
     * 搜索
     */
    private void doSearch() {
        // An empty field does nothing: no history write and no result screen.
        String keyWord = mSearchEdt.getText().toString();
        if (!TextUtils.isEmpty(keyWord)) {
            // Repeating the previous search skips the history update but still opens results; for
            // example, searching "tea" twice writes one row and starts two result screens.
            if (!keyWord.equals(this.keyWord)) {
                List<SearchHistory> histories = historyDao.queryBuilder()
                        .where(SearchHistoryDao.Properties.Key.eq(keyWord))
                        .list();

                // An existing row with the same key is removed so the reinserted one gets a new id
                // and moves to the end of the id-ordered history.
                if (histories.size() > 0) {
                    historyDao.delete(histories.get(0));
                }
                // Must be set before startSearchResult, which reads this field.
                this.keyWord = keyWord;
                historyDao.insert(new SearchHistory(null, keyWord));

                QueryBuilder<SearchHistory> query = historyDao.queryBuilder();
                // Each search adds one row, so deleting one row when the count passes five keeps
                // the table at five. The row removed is the first one returned by an unordered
                // query.
                if (query.count() > 5) {
                    SearchHistory item = query.limit(1).list().get(0);
                    historyDao.delete(item);
                }

                historyAdapter.setItems(getHistoryList());
                setHistoryVisible(true);
            }
            startSearchResult();

        }
    }

    /**
     * 展示热词搜索
     */
    private void addHotKey(String key) {
        // Each hot keyword becomes a 22dp-tall pill with 5dp side padding and 10dp top and 5dp
        // right margins, so the FlexboxLayout wraps them into rows.
        TextView textView = new TextView(getContext());
        textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_search_hot_key_bg));
        textView.setText(key);
        textView.setTextSize(11);
        textView.setGravity(Gravity.CENTER);
        int paddingLR = CommonUtils.dpToPx(getContext(), 5);
        textView.setPadding(paddingLR, 0, paddingLR, 0);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sell_item_origin));
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(getContext(), 22));
        params.setMargins(0, CommonUtils.dpToPx(getContext(), 10), paddingLR, 0);
        textView.setLayoutParams(params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field and puts the cursor at the end before searching, because
                // doSearch reads the keyword from the field text.
                mSearchEdt.setText(key);
                mSearchEdt.setSelection(key.length());
                doSearch();
            }
        });
        mHotKeyContainer.addView(textView);
    }

    /**
     * 设置搜索历史布局展示
     */
    private void setHistoryVisible(boolean visible) {
        // The clear button and the history block are always shown or hidden together.
        mClearTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mHistoryLl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取按 id 排序的搜索历史
     */
    private ArrayList<SearchHistory> getHistoryList() {
        // Ascending id puts the oldest search at the top and the newest at the bottom.
        QueryBuilder<SearchHistory> query = historyDao.queryBuilder().orderAsc(SearchHistoryDao.Properties.Id);
        return new ArrayList<>(query.list());
    }

    /**
     * 热词搜索请求
     */
    private void requestHotSearch() {
        // Expects JSON with ret equal to 1 and a hotSearchList array whose objects carry a label.
        // Blank labels are skipped, and a parse error only prints a stack trace, leaving the
        // container empty.
        RestClient.builder()
                .setUrl("search/goodsSearch/hotSearchApi")
                .setLoaderStyle(getContext(), LoaderStyle.BallBeatIndicator)
                .setSuccessListener(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int ret = json.optInt("ret");
                            if (ret == 1) {
                                JSONArray array = json.optJSONArray("hotSearchList");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject hotItem = array.optJSONObject(i);
                                        String name = hotItem.optString("label");
                                        if (!TextUtils.isEmpty(name)) {
                                            addHotKey(name);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setFragment(this)
                .build()
                .post();
    }

    /**
     * 展示搜索结果
     */
    private void startSearchResult() {
        // The key names "key_word" and "type" must match those read in
        // CommonSearchResultDelegate.onCreate.
        Bundle args = new Bundle();
        args.putString("key_word", keyWord);
        args.putInt("type", type);
        CommonSearchResultDelegate delegate = new CommonSearchResultDelegate();
        delegate.setArguments(args);
        getSupportDelegate().start(delegate);
    }

    /**
     * 清除数据库中的搜索历史
     */
    private void clearHistory() {
        // Clearing keyWord means the next search for the same term is written to history again
        // instead of being treated as a repeat.
        setHistoryVisible(false);
        historyDao.deleteAll();
        historyAdapter.setItems(null);
        keyWord = "";
    }

    /**
     * Inner, not static, so row taps can reach mSearchEdt and doSearch of the enclosing screen.
     */
    public class SearchHistoryAdapter extends BaseListAdapter<SearchHistory, SearchHistoryHolder> {

        public SearchHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public SearchHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            return new SearchHistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchHistoryHolder holder, int position) {
            final SearchHistory item = items.get(position);
            // The divider is hidden on the first row so the list has separators only between rows.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Only rows with a non-empty name get their text and click handler set.
            if (!TextUtils.isEmpty(item.name)) {
                holder.keyTv.setText(item.name);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchEdt.setText(item.name);
                        mSearchEdt.setSelection(item.name.length());
                        doSearch();
                    }
                });
            }
        }
    }

    /**
     * Caches the row's views; root is the whole row and serves as the tap target.
     */
    private static class SearchHistoryHolder extends RecyclerView.ViewHolder {
        public TextView keyTv;
        public View root;
        public View divider;

        private SearchHistoryHolder(View itemView) {
            super(itemView);
            root = itemView;
            keyTv = itemView.findViewById(R.id.key_tv);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
