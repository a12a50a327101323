/*
 * Searches for users. The search button sends the trimmed text through UserManager.Search, and on
 * success the shared users list is refilled and the adapter told to redraw. The same list backs
 * SearchAdapter and the row click, which opens PersonalPageActivity for the user at the tapped
 * position. userManager.dis() is called before every new search and again in onDestroy.
 */
package com.vellevik.xiaomai.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.main.search.bean.SearchUserBean;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * User search: the key typed goes to Home.Search, and a tapped row opens that user's page.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * One list object is shared by the adapter and the click handler, so it is only ever changed
     * in place.
     */
    private final List<SearchUserBean> users = new ArrayList<>();
    /**
     * A single UserManager serves every search made on this screen.
     */
    private final UserManager userManager = new UserManager();
    private EditText input;
    private ListView list;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = findViewById(R.id.search_input);
        list = findViewById(R.id.search_list);
        list.setAdapter(new SearchAdapter(users, this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes users, which lines up because the adapter was built on this
                // same list.
                PersonalPageActivity.start(SearchActivity.this, users.get(position).id);
            }
        });
        findViewById(R.id.search_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AntiShakeUtils.isInvalidClick(v)) {
                    // An empty box still sends a search, with an empty key.
                    search(input.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.navbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void search(String key) {
        userManager.dis();
        userManager.Search(key, new ResultCallBack<List<SearchUserBean>>() {
            @Override
            public void onSuccess(List<SearchUserBean> data) {
                // Results replace the rows rather than add to them: each set wipes the previous
                // one, and an empty result leaves the list empty.
                users.clear();
                users.addAll(data);
                ((SearchAdapter) list.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userManager.dis();
    }

    static class SearchAdapter extends MBaseAdapter<SearchUserBean, SearchHolder> {

        SearchAdapter(List<SearchUserBean> list, Context context) {
            // Each row is inflated from view_search_item.
            super(list, context, R.layout.view_search_item);
        }

        @Override
        public SearchHolder getHolder(View view, int position) {
            // One holder is made per row view, and it looks up its three children once, in
            // SearchHolder's constructor.
            return new SearchHolder(view);
        }

        @Override
        public void getItemView(int position, SearchHolder holder, SearchUserBean user) {
            // The avatar, nickname and signature come straight from the bean.
            holder.head.loadAvatar(user.avatar);
            holder.nick.setText(user.user_nicename);
            holder.signature.setText(user.signature);
        }
    }

    static class SearchHolder extends BaseViewHolder {
        final HeadImageView head;
        final TextView nick;
        final TextView signature;

        SearchHolder(View view) {
            super(view);
            head = view.findViewById(R.id.search_item_head);
            nick = view.findViewById(R.id.search_item_nick);
            signature = view.findViewById(R.id.search_item_signature);
        }
    }
}
