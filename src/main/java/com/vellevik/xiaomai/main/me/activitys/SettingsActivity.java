/*
 * Settings screen built as a ListView of SettingTemplate rows with a logout footer. initItems
 * fills the rows once in onCreate: group headers, account rows chosen by the kind of login,
 * document rows, and system rows including the current cache size. A row tap maps the row's id
 * through onListItemClick to a screen or an action; the three account ids are also passed to
 * PassWordActivity, and the document rows pass numeric ids to TreatyActicity. The footer button
 * logs out through MyUser and closes the screen.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.UI;
import com.vellevik.xiaomai.main.me.UpdateUtils;
import com.vellevik.xiaomai.main.me.adapter.SettingsAdapter;
import com.vellevik.xiaomai.main.me.model.SettingTemplate;
import com.vellevik.xiaomai.main.me.model.SettingType;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.DataCleanManager;
import com.vellevik.xiaomai.utils.MyUser;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends UI {

    @BindView(R.id.settings_listview)
    ListView listView;
    /**
     * List index equals ListView position because no header views are added and the footer comes
     * after the last index.
     */
    private List<SettingTemplate> items = new ArrayList<>();

    /**
     * Every group header shares this id, which has no case in onListItemClick, so tapping a header
     * does nothing.
     */
    private static final int GROUP = 0;
    /**
     * Public because these values are handed to PassWordActivity.start to select its mode.
     */
    public static final int CHANGE_PASSWORD = 1;
    public static final int CHANGE_PHONE = 2;
    public static final int BANGDING_PHONE = 3;
    private static final int SHEQU_GONGYUE = 4;
    private static final int ZHENGCETIAOLI = 5;
    private static final int FUWUTIAOKUAN = 6;
    private static final int ZHUBOXIEYI = 7;
    private static final int CLEAR_CACHE = 8;
    private static final int CHECK_UPDATE = 9;
    private static final int REPORT = 10;
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }


    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    private void initUI() {
        initItems();
        // Inflated without a parent because the ListView attaches it as a footer. Only its button
        // takes taps: the row itself is not selectable, so it never reaches onItemClick.
        View footer = LayoutInflater.from(this).inflate(R.layout.view_settings_logout_footer, null);
        View button = footer.findViewById(R.id.settings_button_logout);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // Added before setAdapter, as ListView requires on older platform versions; with a footer
        // the ListView wraps the adapter in a HeaderViewListAdapter.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(new SettingsAdapter(this, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AntiShakeUtils.isInvalidClick(view))return;
                // Indexes items directly by position, which holds only while there are no header
                // views and the footer row cannot be clicked.
                SettingTemplate item = items.get(position);
                onListItemClick(item);
            }
        });
    }

    private void initItems() {
        // The cache size is read once here; the label changes later only when the cache is
        // cleared.
        String cache = DataCleanManager.getTotalCacheSize(this);
        items.add(new SettingTemplate(GROUP, "安全设置", SettingType.TYPE_GROUP));
        // Login "weixin" (any case) gets only the bind-phone row, an all-digit login gets the
        // password and phone-change rows, and any other login gets no rows under the security
        // header.
        if ("weixin".equalsIgnoreCase(MyUser.getUserInfo().user_login)) {
            items.add(new SettingTemplate(BANGDING_PHONE, "绑定手机号", SettingType.TYPE_NORMAL_ITEM));
        } else if (TextUtils.isDigitsOnly(MyUser.getUserInfo().user_login)) {
            items.add(new SettingTemplate(CHANGE_PASSWORD, "修改登录密码", SettingType.TYPE_NORMAL_ITEM));
            items.add(new SettingTemplate(CHANGE_PHONE, "修改手机号", SettingType.TYPE_NORMAL_ITEM));
        }

        items.add(new SettingTemplate(GROUP, "服务条约", SettingType.TYPE_GROUP));
        items.add(new SettingTemplate(SHEQU_GONGYUE, "社区公约", SettingType.TYPE_NORMAL_ITEM));
        items.add(new SettingTemplate(ZHENGCETIAOLI, "政策条例", SettingType.TYPE_NORMAL_ITEM));
        items.add(new SettingTemplate(FUWUTIAOKUAN, "服务条款", SettingType.TYPE_NORMAL_ITEM));
        items.add(new SettingTemplate(ZHUBOXIEYI, "主播协议", SettingType.TYPE_NORMAL_ITEM));


        items.add(new SettingTemplate(GROUP, "系统设置", SettingType.TYPE_GROUP));
        // A cache size string of "3.5MB" gives the title "清除缓存(3.5MB)".
        items.add(new SettingTemplate(CLEAR_CACHE, String.format("清除缓存(%s)", cache), SettingType.TYPE_NORMAL_ITEM));
        items.add(new SettingTemplate(CHECK_UPDATE, "检查更新", SettingType.TYPE_NORMAL_ITEM));
        items.add(new SettingTemplate(REPORT,"意见反馈", SettingType.TYPE_NORMAL_ITEM));
    }

    private void onListItemClick(SettingTemplate item) {
        // Null input is ignored.
        if (item == null) return;
        switch (item.getId()) {
            case CHANGE_PASSWORD:
                PassWordActivity.start(this,CHANGE_PASSWORD);
                break;
            case CHANGE_PHONE:
                PassWordActivity.start(this,CHANGE_PHONE);
                break;
            case BANGDING_PHONE:
                PassWordActivity.start(this,BANGDING_PHONE);
                break;
            case CLEAR_CACHE:
                DataCleanManager.clearAllCache(this);
                // The title is changed on the same SettingTemplate object, so a data-set refresh
                // is enough to redraw it.
                item.setTitle("已清除缓存");
                ((SettingsAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                break;
            case SHEQU_GONGYUE:
                // These ids go to TreatyActicity as document numbers and do not follow row order:
                // terms of service is 5, the anchor agreement 4.
                TreatyActicity.start(this,2);
                break;
            case ZHENGCETIAOLI:
                TreatyActicity.start(this,3);
                break;
            case FUWUTIAOKUAN:
                TreatyActicity.start(this,5);
                break;
            case ZHUBOXIEYI:
                TreatyActicity.start(this,4);
                break;
            case CHECK_UPDATE:
                UpdateUtils.checkUpdate(this,true);
                break;
            case REPORT:
                FeedBackActivity.start(this);
                break;
        }

    }

    private void logout() {
        // finish() runs after logout, so this screen closes whatever MyUser.logOut starts.
        MyUser.logOut(this);
        finish();
    }
}
