/*
 * A RecyclerView that shows menu entries in a four-column vertical grid, each cell showing a
 * bean's image resource and title. The constructor builds the grid and its adapter, setData hands
 * the list to that adapter, and a tap on a cell's layout is passed with the bean and its position
 * to the listener from setMorePanelListener. The listener is read when the tap happens, so it can
 * be set before or after the data.
 */
package com.pc.im.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pc.im.sdk.R;
import com.pc.im.sdk.adapter.RecyclerAdapter;
import com.pc.im.sdk.bean.MorePanelBean;

import java.util.List;

public class IMMorePanelView extends RecyclerView {

    public interface IMorePanelListener {
        void itemClick(MorePanelBean bean, int pos);
    }

    private RecyclerAdapter<MorePanelBean> mAdapter;
    private IMorePanelListener mListener;

    public IMMorePanelView(Context context) {
        this(context, null);
    }

    public IMMorePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMMorePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);

        // One item layout serves every cell; bindView fills it and attaches a fresh click handler
        // each time a cell is bound.
        mAdapter = new RecyclerAdapter<MorePanelBean>(context, new int[]{R.layout.item_more_menu}) {
            @Override
            protected void bindView(View view, MorePanelBean morePanelBean, int i) {
                View menuLayout = view.findViewById(R.id.layout_menu);
                TextView menuTx = view.findViewById(R.id.tv_menu_tips);
                ImageView menuIv = view.findViewById(R.id.iv_menu);
                menuIv.setImageResource(morePanelBean.resId);
                menuTx.setText(morePanelBean.title);

                menuLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set the tap is dropped; a listener set later also
                        // reaches cells that were already bound.
                        if (IMMorePanelView.this.mListener != null) {
                            IMMorePanelView.this.mListener.itemClick(morePanelBean, i);
                        }
                    }
                });
            }
        };
        setAdapter(mAdapter);
    }

    /**
     * The adapter is created during construction, so this can be called right after the view
     * exists.
     */
    public void setData(List<MorePanelBean> data) {
        mAdapter.replace(data);
    }

    public void setMorePanelListener(IMorePanelListener listener) {
        mListener = listener;
    }
}
