/*
 * Lists settings entries from SettingTemplate objects, drawing each as either a group header or a
 * plain item within one shared row layout. getView reuses a recycled row together with the holder
 * kept in its tag, or inflates a new row and binds a holder to it. The entry's type then decides
 * which of the two containers shows and receives the title. Count and item come straight from the
 * list, and the position serves as the id.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.me.model.SettingTemplate;
import com.vellevik.xiaomai.main.me.model.SettingType;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {
    protected Context context;
    protected List<SettingTemplate> items;
    /**
     * Row layout, view_setting_item by default; any layout passed must hold both
     * type_setting_groupitem and type_setting_item, since the holder binds both.
     */
    private int layoutID;

    public SettingsAdapter(Context context, List<SettingTemplate> items) {
        this(context, items, R.layout.view_setting_item);
    }

    public SettingsAdapter(Context context, List<SettingTemplate> items, int layoutID) {
        this.context = context;
        this.items = items;
        this.layoutID = layoutID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItemViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params for the parent
            // while leaving attachment to the list.
            convertView = LayoutInflater.from(context).inflate(layoutID, parent, false);
            holder = new SettingItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettingItemViewHolder) convertView.getTag();
        }

        SettingTemplate template = items.get(position);
        // type 1: group header, type 2: plain item
        if (template.getType() == SettingType.TYPE_GROUP) {
            holder.setGroup(template.getTitle());
        } else if (template.getType() == SettingType.TYPE_NORMAL_ITEM) {
            holder.setItem(template.getTitle());
        }

        return convertView;
    }

    class SettingItemViewHolder {
        @BindView(R.id.type_setting_groupitem)
        ViewGroup group;
        @BindView(R.id.type_setting_item)
        ViewGroup item;

        public SettingItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setGroup(String myTitle) {
            // Each setter shows one container and hides the other because the same row may earlier
            // have shown the other type.
            group.setVisibility(View.VISIBLE);
            item.setVisibility(View.GONE);
            setText(group, myTitle);
        }

        public void setItem(String myTitle) {
            item.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
            setText(item, myTitle);
        }

        private void setText(ViewGroup group, String value) {
            // The title goes into the container's first child, which must be a TextView or the
            // cast throws ClassCastException.
            TextView tv = (TextView) group.getChildAt(0);
            tv.setText(value);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
