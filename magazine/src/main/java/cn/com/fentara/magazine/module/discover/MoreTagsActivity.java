/*
 * Shows all tags from one of two sources as expandable groups, each group holding one four-column
 * grid of tag items; tapping a tag opens ReactNativeCommonActivity on a tag list screen. The
 * "type" intent extra picks both the URL fetched in fetchData and the viewName sent on click, so
 * initData must run before fetchData. The fetched groups replace groupList, which both adapters
 * read, and then every group is expanded. One shared click listener serves the back button and
 * every tag item, telling them apart by view id and reading the tag's bean from the view's tag.
 */
package cn.com.fentara.magazine.module.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.MoreTag;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class MoreTagsActivity extends Activity {

    /**
     * Values expected in the "type" extra; any other value leaves url unset and sends no viewName
     * on click.
     */
    private static final int SSF_MORE_TAGS = 0;
    private static final int LOOK_DESIGN_MORE_TAGS = 1;
    private ExpandableListView mExpandableListView;
    /**
     * Filled only by the fetchData callback and read directly by both adapters, so it is changed
     * in place and followed by notifyDataSetChanged.
     */
    private List<MoreTag.DataBean> groupList = new ArrayList<>();
    private ExpandableGridAdapter adapter;
    private int type;
    private String url;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_back) {
                onBackPressed();
            } else {
                // Every non-back view this listener receives is a tag item whose tag
                // GridViewAdapter.getView set to its SubTagListBean.
                MoreTag.DataBean.SubTagListBean bean = (MoreTag.DataBean.SubTagListBean) v.getTag();
                Log.e("MoreTagsActivity", "----onClick----" + " tagId:" + bean.getTagId() + ",tagName:" + bean.getTagName());
                Intent intent = new Intent(MoreTagsActivity.this, ReactNativeCommonActivity.class);
                if (type == SSF_MORE_TAGS) {
                    intent.putExtra("viewName", "suiShouFaTagList");
                } else if (type == LOOK_DESIGN_MORE_TAGS) {
                    intent.putExtra("viewName", "tagSiftList");
                }
                // The name goes through Gson.toJson so quotes and backslashes are escaped, while
                // tagId is appended as its text form; tagId 12 and name sofa give
                // {"tagId":12,"tagName":"#sofa"}.
                intent.putExtra("data", "{\"tagId\":" + bean.getTagId() + ",\"tagName\":" + new Gson().toJson("#" + bean.getTagName()) + "}");
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tags);

        findViewById(R.id.app_back).setOnClickListener(mOnClickListener);
        mExpandableListView = (ExpandableListView) findViewById(R.id.ExpandableListView);
        adapter = new ExpandableGridAdapter();
        mExpandableListView.setAdapter(adapter);
        // With the default indicator removed, each group row shows its own tag_icon, whose
        // selected state getGroupView ties to expansion.
        mExpandableListView.setGroupIndicator(null);

        initData();
        fetchData();
    }

    private void initData() {
        // A missing extra falls back to SSF_MORE_TAGS, so an intent without "type" loads the first
        // tag source.
        type = getIntent().getIntExtra("type", SSF_MORE_TAGS);
        if (type == SSF_MORE_TAGS) {
            url = URLConfig.SSF_ALL_TAGS;
        } else if (type == LOOK_DESIGN_MORE_TAGS) {
            url = URLConfig.LOOK_DESIGN_ALL_TAGS;
        }

    }

    /**
     * Run after each data refresh so every group's tag grid is open without tapping; the count
     * comes from groupList.
     */
    private void expandGroup() {
        for (int i = 0; i < groupList.size(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Requests url with GET; only a body that parses as MoreTag with non-null data replaces the
     * groups.
     */
    private void fetchData() {
        HttpManager.getInstance().asyncRequest(
                url,
                new HttpCallBack() {
                    @Override
                    public void onResponse(Object obj, HttpManager.PCResponse response) {
                        super.onResponse(obj, response);
                        Gson gson = new Gson();
                        MoreTag bean;
                        // A malformed body or null data returns early, leaving the groups already
                        // shown unchanged.
                        try {
                            bean = gson.fromJson(response.getResponse(), MoreTag.class);
                        } catch (JsonParseException e) {
                            Log.e("MoreTagsActivity", "onResponse parse error", e);
                            return;
                        }
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        // Clearing and refilling the same list keeps the adapters' reference
                        // valid; notifying first means expandGroup works on the new group count.
                        groupList.clear();
                        groupList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        expandGroup();
                        Log.e("MoreTagsActivity", "onResponse " + response.getResponse());
                    }

                    @Override
                    public void onFailure(int id, Exception exception) {
                        super.onFailure(id, exception);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST,
                HttpManager.RequestMode.GET, "", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label reported depends on type; an unknown type reports nothing.
        switch (type) {
            case SSF_MORE_TAGS:
                MoFangUtil.onResume(this, "更多标签页");
                break;
            case LOOK_DESIGN_MORE_TAGS:
                MoFangUtil.onResume(this, "看设计更多标签页");
                break;

            default:
                break;
        }
    }

    /**
     * Each group has exactly one child row, which holds a GridView with all of that group's tags
     * rather than one row per tag.
     */
    class ExpandableGridAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).getSubTagList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh layout is inflated on every call, so convertView is never reused.
            convertView = LayoutInflater.from(MoreTagsActivity.this).inflate(R.layout.more_tags_layout, null);
            TextView tagName = (TextView) convertView.findViewById(R.id.tag_name);
            ImageView tagIcon = (ImageView) convertView.findViewById(R.id.tag_icon);
            tagName.setText(groupList.get(groupPosition).getSuperTagName());
            tagIcon.setSelected(isExpanded);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(MoreTagsActivity.this).inflate(R.layout.more_tags_sub_layout, null);
            GridView gridView = (GridView) convertView.findViewById(R.id.grid_view);
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(10);
            gridView.setGravity(Gravity.CENTER);
            // Each call builds a new GridViewAdapter over the group's own sub-tag list.
            GridViewAdapter adapter = new GridViewAdapter(groupList.get(groupPosition).getSubTagList());
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //重新计算高度
            int totalHeight = 0;
            int coloum = 4;
            int totalItem = adapter.getCount();
            int row = 0;

            // Ceiling division: 9 tags over 4 columns give 9 / 4 = 2 with a remainder, so 3 rows;
            // 8 tags give exactly 2.
            if (totalItem % coloum == 0) {
                row = totalItem / coloum;
            } else {
                row = totalItem / coloum + 1;
            }

            int tempHeight = 0;

            // Each item is built and measured with spec 0, meaning unspecified, and only the
            // tallest height is kept, so every row is sized as the tallest item. The cast expects
            // the item layout's root to be a RelativeLayout.
            for (int i = 0; i < totalItem; i++) {
                RelativeLayout listItem = (RelativeLayout) adapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                tempHeight = listItem.getMeasuredHeight();
                if (tempHeight > totalHeight) {
                    totalHeight = tempHeight;
                }
            }
            totalHeight += 40;//加上间隔 因为没办法获取到间隔的总高度了 只能估算
            // With a tallest item of 60 px plus the 40 px allowance, 3 rows give 100 × 3 = 300 px;
            // a group with no tags gets 0 rows and height 0.
            totalHeight *= row;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // The fixed height makes the grid tall enough to show all its rows inside the single
            // child row.
            params.height = totalHeight;

            gridView.setLayoutParams(params);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    class GridViewAdapter extends BaseAdapter {

        private List<MoreTag.DataBean.SubTagListBean> dataList;

        public GridViewAdapter(List<MoreTag.DataBean.SubTagListBean> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(MoreTagsActivity.this).inflate(R.layout.more_tags_item_layout, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tag_name);
            // The "#" prefix matches the name sent in the click's data.
            textView.setText("#" + dataList.get(position).getTagName());
            // This bean is what mOnClickListener reads back when the item is tapped.
            convertView.setTag(dataList.get(position));
            convertView.setOnClickListener(mOnClickListener);
            return convertView;
        }
    }

}
