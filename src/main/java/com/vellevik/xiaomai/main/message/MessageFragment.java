/*
 * Shows a paged list of messages loaded through UserManager.GetUserNews, with pull-to-refresh and
 * load-more. The fragment owns messageBeans and passes that same list object to the
 * MessageAdapter. Request callbacks change the list and then notify the adapter. onCreateView
 * binds the views, and onActivityCreated wires the listeners and asks for page 1. onDestroyView
 * calls userManager.dis() and then unbinds the views. Tapping a row opens MyPlayVideoActivity with
 * that row's video id, thumbnail and href.
 */
package com.vellevik.xiaomai.main.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.main.message.adapter.MessageAdapter;
import com.vellevik.xiaomai.main.message.bean.MessageBean;
import com.vellevik.xiaomai.main.video.MyPlayVideoActivity;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {

    private static final String TAG = "MessageFragment";
    UserManager userManager = new UserManager();
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * The adapter reads this same list object, so any change made here shows only after
     * notifyDataSetChanged is called.
     */
    ArrayList<MessageBean> messageBeans = new ArrayList<>();
    @BindView(R.id.message_list)
    public ListView messageList;

    private Unbinder unbinder;

    /**
     * Page counter that starts at 1. Refresh resets it to 1, load-more raises it before the
     * request, and a failed load-more steps it back down.
     */
    private int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initList uses messageList and refreshLayout, so it must run after onCreateView has bound
        // them.
        initList();
    }

    private void initList() {
        messageList.setAdapter(new MessageAdapter(messageBeans, getContext()));
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that AntiShakeUtils.isInvalidClick flags for this view are dropped before
                // any player is started.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // The position indexes messageBeans directly, because no header views are added to
                // this ListView.
                MessageBean messageBean = messageBeans.get(position);
                MyPlayVideoActivity.start(getContext(), new VideoBean(messageBean.videoid, messageBean.video_thumb_s, messageBean.href));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // For example, after pages 1 to 3 have loaded, currentPage is 3; a refresh sets it
                // back to 1 and replaces all rows with page 1.
                currentPage=1;
                initMsg(currentPage,true);
                // The refresh animation ends after a 500 ms delay, whether or not the request has
                // answered by then.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter is raised before the request, so the first load-more after page 1
                // asks for page 2.
                currentPage++;
                initMsg(currentPage,false);
                refreshlayout.finishLoadMore(1500);
            }
        });
        // The first load starts again from page 1 and replaces the rows of an earlier view, if any.
        currentPage = 1;
        initMsg(currentPage,true);
    }

    /**
     * When isRefresh is true, the page's rows replace the list; when false, they are appended.
     * Both changes happen only in onSuccess.
     */
    public void initMsg(int page, final boolean isRefresh) {
        userManager.GetUserNews(page, new ResultCallBack<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> data) {
                // The list is cleared inside the callback and not before the request, so the old
                // rows stay on screen until the new page arrives.
                if (isRefresh)
                    messageBeans.clear();
                // An empty page adds nothing. After a refresh that returns no rows, the list is
                // left empty.
                messageBeans.addAll(data);
                ((MessageAdapter) messageList.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A failed load-more leaves its page to be asked for again.
                if (!isRefresh)
                    currentPage--;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userManager.dis();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
