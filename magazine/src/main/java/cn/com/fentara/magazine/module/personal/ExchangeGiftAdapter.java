/*
 * Adapts a flat gift list to a ListView in which each row is a two-column GridView holding two
 * consecutive gifts. The outer getView copies items 2·position and 2·position+1 into a SubAdapter.
 * Each cell's view id is set to its index in the flat list, and the outer adapter itself is the
 * click listener for every cell, so a click reaches OnItemClickListener with that index. Views are
 * inflated fresh on every call and convertView is not reused.
 */
package cn.com.fentara.magazine.module.personal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Exchange;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeGiftAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * This is the caller's list, not a copy, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    private List<Exchange.DataBean> dataList;
    private OnItemClickListener onItemClickListener;

    public ExchangeGiftAdapter(Context context, List<Exchange.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The row count is the list size divided by two, rounded up. Five gifts give 2 + 1 = 3
        // rows, four give 2, and an empty list gives 0.
        return dataList.size() % 2 == 0 ? dataList.size() / 2 : dataList.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.exchange_gift_row_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.exchange_gift_gridview);

        gridView.setNumColumns(2);
        gridView.setGravity(Gravity.CENTER);

        List<Exchange.DataBean> subList = new ArrayList<>();
        // The left cell always exists, because position < getCount() means position*2 < size.
        subList.add(dataList.get(position * 2));

        // The right cell is added only if it exists. With 5 gifts, row 2 takes index 4, and index
        // 5 fails 5 < 5, so the last row has a single cell.
        if ((position * 2) + 1 < dataList.size()) {
            subList.add(dataList.get((position * 2) + 1));
        }

        // row is passed so each cell can work out its flat index.
        SubAdapter subAdapter = new SubAdapter(subList, position);
        gridView.setAdapter(subAdapter);
        subAdapter.notifyDataSetChanged();
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // With no listener set, cell clicks are ignored. The view id arrives as the flat data
            // index.
            onItemClickListener.onItemClick(v.getId());
        }
    }

    /**
     * Lays out the one or two gifts of a single row. The row number is kept only to turn a cell
     * position back into a flat index.
     */
    class SubAdapter extends BaseAdapter {

        private List<Exchange.DataBean> subList;
        private int row;

        public SubAdapter(List<Exchange.DataBean> subList, int row) {
            this.subList = subList;
            this.row = row;
        }

        @Override
        public int getCount() {
            return subList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View convertView1 = LayoutInflater.from(context).inflate(R.layout.exchange_score_item_layout, null);

            ImageView ivGiftImg = (ImageView) convertView1.findViewById(R.id.iv_image_cover);
            TextView tvGiftName = (TextView) convertView1.findViewById(R.id.tv_gift_name);
            TextView tvGiftPrice = (TextView) convertView1.findViewById(R.id.tv_gift_price);
            TextView tvSelectLabel = (TextView) convertView1.findViewById(R.id.tv_select_label);
            Exchange.DataBean dataBean = subList.get(position);

            ImageLoaderUtil.display(dataBean.getImage(), ivGiftImg);
            tvGiftName.setText(dataBean.getTitle());
            tvGiftPrice.setText(dataBean.getPrice() + "");
            String type = dataBean.getType();
            // The select label shows only for type "select". For any other type it is GONE, so it
            // takes no space.
            tvSelectLabel.setVisibility(type.equals("select") ? View.VISIBLE : View.GONE);

            // 以数据下标作为 view id，点击时回传给监听器
            convertView1.setId(row * 2 + position);
            // Every cell shares this one listener, and the id set just above is all that tells the
            // cells apart. For example, row 1, cell 1 gets id 1*2+1 = 3.
            convertView1.setOnClickListener(ExchangeGiftAdapter.this);
            return convertView1;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
