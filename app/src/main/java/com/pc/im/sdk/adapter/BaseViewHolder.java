/*
 * Plain RecyclerView holder that only wraps the inflated row view for RecyclerAdapter.
 */
package com.pc.im.sdk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
