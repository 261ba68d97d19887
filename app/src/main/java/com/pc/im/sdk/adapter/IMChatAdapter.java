/*
 * Renders a chat conversation of UIMessage items as sent or received text and image bubbles. Each
 * message type doubles as an index into DEFAULT_ITEM, which RecyclerAdapter uses to pick the row
 * layout, and bindView dispatches on the same type to fill that row. Messages of undefined type
 * are typed and bound by an optional ChatItemListener, or shown as text rows when there is none.
 * Every row gets an avatar and a time label that is computed once and then cached on the message.
 */
package com.pc.im.sdk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.ScreenUtils;

import com.pc.im.sdk.PcIM;
import com.pc.im.sdk.R;
import com.pc.im.sdk.bean.ExtraInfo;
import com.pc.im.sdk.bean.UIMessage;
import com.pc.im.sdk.helper.IMConstant;
import com.pc.im.sdk.helper.IMImageSize;
import com.pc.im.sdk.helper.IMMgr;
import com.pc.im.sdk.utils.DateUtils;
import com.pc.im.sdk.utils.DensityUtils;
import com.pc.im.sdk.utils.GlideManager;
import com.pc.im.sdk.utils.JsonUtils;

import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class IMChatAdapter extends RecyclerAdapter<UIMessage> {

    /**
     * 调用DEFAULT_ITEM的item布局类型从0开始按照顺序设定，
     * 设置其他layout时，需要且指定从 DEFAULT_ITEM.length开始设定type
     */
    public static final int[] DEFAULT_ITEM = new int[]{
            R.layout.item_msg_text_send,
            R.layout.item_msg_text_receive,
            R.layout.item_msg_image_send,
            R.layout.item_msg_image_receive,
            R.layout.item_msg_text_send,
            R.layout.item_msg_text_receive
    };

    /**
     * Optional hooks for custom message types and image taps; every use is null-checked, so
     * leaving it unset falls back to the built-in rows.
     */
    private ChatItemListener mListener;

    /**
     * Registers the six default layouts so that view type n inflates DEFAULT_ITEM[n]; layouts
     * added later through addExtraResources take types from DEFAULT_ITEM.length upward.
     */
    public IMChatAdapter(Context context) {
        super(context, DEFAULT_ITEM);
    }

    /**
     * 自定义消息(type == -1)的type交给监听器决定，增加的其他item样式的type从DEFAULT_ITEM.length开始count
     */
    @Override
    public int getItemViewType(int position) {
        UIMessage msg = getItem(position);
        int type = msg.getMessageType();
        if (type == UIMessage.UNDEFINE) {//自定义的type
            // The listener gets DEFAULT_ITEM.length as the first free type, so with six defaults a
            // custom row would use type 6 or above.
            if (mListener != null) {
                //DEAFULT_ITEM在新增item类型需要从>=DEFAULT_ITEM.length的type开始指定
                return mListener.getItemViewType(msg, DEFAULT_ITEM.length);
            } else {
                // Without a listener, custom messages reuse the send or receive layouts, and
                // bindView renders these two types as text.
                return msg.isSend() ? UIMessage.SEND_UNDEFINE : UIMessage.RECEIVE_UNDEFINE;
            }
        }
        return type;
    }

    @Override
    protected void bindView(View v, UIMessage data, int position) {
        // Dispatches on the message's own type; SEND_UNDEFINE and RECEIVE_UNDEFINE are bound
        // exactly like the text types.
        int type = data.getMessageType();
        if (type == UIMessage.SEND_TEXT) {
            bindSendText(v, data, position);
        } else if (type == UIMessage.RECEIVE_TEXT) {
            bindReceiveText(v, data, position);
        } else if (type == UIMessage.SEND_IMAGE) {
            bindImageSend(v, data, position);
        } else if (type == UIMessage.RECEIVE_IMAGE) {
            bindImageReceive(v, data, position);
        } else if (type == UIMessage.SEND_UNDEFINE) {
            bindSendText(v, data, position);
        } else if (type == UIMessage.RECEIVE_UNDEFINE) {
            bindReceiveText(v, data, position);
        } else {
            // Any type matched by none of the branches above goes to the listener, or to
            // bindCustomFallback when no listener is set.
            if (mListener != null) {
                mListener.bindView(v, data, position);
            } else {
                bindCustomFallback(v, data, position);
            }
        }
    }

    /**
     * Fills a row with an empty text body. The avatar is the login user's for sent messages and
     * the sender's otherwise, and tv_error_tips is looked up only for sent rows, so received
     * layouts need not contain it.
     */
    private void bindCustomFallback(View itemView, UIMessage data, int position) {
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        TextView content = itemView.findViewById(R.id.tv_content);
        GlideManager.getInstance().display(data.isSend() ? IMMgr.getInstance().getLoginUserAvatar()
                : data.getSenderAvatar(), avatar, R.drawable.icon_im_default_avatar, DensityUtils.dip2px(20));
        content.setText("");
        if (data.isSend()) {
            itemView.findViewById(R.id.tv_error_tips).setVisibility(data.isSendFail() ? View.VISIBLE : View.GONE);
        }
        setTimeShow(data, tvTime, data.getSentTime(), position);
    }

    private void bindSendText(View itemView, UIMessage data, int position) {
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        TextView content = itemView.findViewById(R.id.tv_content);
        TextView errorView = itemView.findViewById(R.id.tv_error_tips);
        // Caps the text width at the screen width minus 160dp, so long text wraps within that
        // limit.
        content.setMaxWidth(ScreenUtils.getScreenWidth(PcIM.mContext) - DensityUtils.dip2px(160));
        GlideManager.getInstance().display(IMMgr.getInstance().getLoginUserAvatar(), avatar,
                R.drawable.icon_im_default_avatar, DensityUtils.dip2px(20));
        // The cast assumes the content is a TextMessage; this method is also reached for
        // SEND_UNDEFINE messages.
        TextMessage msg = (TextMessage) data.getContent();
        content.setText(msg.getContent());
        // Set in both directions because a recycled row may still show the tip from an earlier
        // message.
        errorView.setVisibility(data.isSendFail() ? View.VISIBLE : View.GONE);
        setTimeShow(data, tvTime, data.getSentTime(), position);
    }

    private void bindReceiveText(View itemView, UIMessage data, int position) {
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        TextView content = itemView.findViewById(R.id.tv_content);
        GlideManager.getInstance().display(data.getSenderAvatar(), avatar,
                R.drawable.icon_im_default_avatar, DensityUtils.dip2px(20));
        content.setMaxWidth(ScreenUtils.getScreenWidth(PcIM.mContext) - DensityUtils.dip2px(160));
        TextMessage msg = (TextMessage) data.getContent();
        content.setText(msg.getContent());
        setTimeShow(data, tvTime, data.getSentTime(), position);
    }

    private void bindImageSend(View itemView, UIMessage data, int position) {
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        ImageView content = itemView.findViewById(R.id.iv_content);
        TextView errorView = itemView.findViewById(R.id.tv_error_tips);
        GlideManager.getInstance().display(IMMgr.getInstance().getLoginUserAvatar(), avatar,
                R.drawable.icon_im_default_avatar, DensityUtils.dip2px(20));
        ImageMessage msg = (ImageMessage) data.getContent();
        showImageMsg(msg, content, true);
        errorView.setVisibility(data.isSendFail() ? View.VISIBLE : View.GONE);
        setTimeShow(data, tvTime, data.getSentTime(), position);
        // A sent image opens its local file, or its remote URI when there is no local file, and a
        // received one opens its remote URI. showBigImage ignores a null URI or a missing listener.
        content.setOnClickListener(v -> showBigImage(msg.getLocalUri() != null
                ? msg.getLocalUri() : msg.getRemoteUri()));
    }

    private void bindImageReceive(View itemView, UIMessage data, int position) {
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        ImageView content = itemView.findViewById(R.id.iv_content);
        GlideManager.getInstance().display(data.getSenderAvatar(), avatar,
                R.drawable.icon_im_default_avatar, DensityUtils.dip2px(20));
        ImageMessage msg = (ImageMessage) data.getContent();
        showImageMsg(msg, content, false);
        setTimeShow(data, tvTime, data.getSentTime(), position);
        content.setOnClickListener(v -> showBigImage(msg.getRemoteUri()));
    }

    private void showBigImage(Uri uri) {
        if (uri != null && mListener != null) {
            mListener.showImage(uri.toString());
        }
    }

    /**
     * A null mShowTime means the label was never computed. An empty result is cached as well, so a
     * hidden label stays hidden on later binds even if the neighbouring messages change.
     */
    private void setTimeShow(UIMessage message, TextView tvTime, long time, int position) {
        String showTime = "";
        if (message.mShowTime == null) {
            message.mShowTime = showTime = getMessageTime(time, position);
        } else {
            showTime = message.mShowTime;
        }
        if (TextUtils.isEmpty(showTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(showTime);
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a formatted time only for the first row, or when the previous message has no time or
     * was sent at least MAX_TIME_INTERVAL earlier. For example, a gap smaller than
     * MAX_TIME_INTERVAL gives an empty label, and so does a time of 0 or less. The neighbour is
     * read from the data source, so the result depends on the list order when the row is first
     * bound.
     */
    private String getMessageTime(long time, int position) {
        String showTime = "";
        if (time > 0) {
            //和上一条时间间距>5 分钟才显示
            if (position > 0) {
                long lastTime = getDataSource().get(position - 1).getSentTime();
                if (lastTime > 0 &&
                        time - lastTime < IMConstant.MAX_TIME_INTERVAL) {
                    return "";
                }
            }
            showTime = DateUtils.getIMMessageTime(time);
        }
        return showTime;
    }

    /**
     * Sent images prefer the local URI and fall back to the remote one, received images use only
     * the remote one, and no URI at all gives an empty URL. The size comes from the width and
     * height in the message's JSON extra, with 0 by 0 when parsing yields null.
     */
    private void showImageMsg(ImageMessage msg, ImageView imageView, boolean isSend) {
        Uri uri = null;
        if (isSend) {
            uri = msg.getLocalUri();
        }
        if (uri == null) {
            uri = msg.getRemoteUri();
        }
        String imageUrl = uri != null ? uri.toString() : "";
        ExtraInfo extraInfo = (ExtraInfo) JsonUtils.fromJson(msg.getExtra(), ExtraInfo.class);
        if (extraInfo == null) {
            extraInfo = new ExtraInfo(0, 0);
        }
        int[] wh = IMImageSize.getRealImageSize(extraInfo.width, extraInfo.height);
        // The cast requires the image view's parent to be a RelativeLayout; the computed width and
        // height are written into its existing params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = wh[0];
        lp.height = wh[1];
        GlideManager.getInstance().display(imageUrl, imageView,
                R.drawable.bg_im_default_image, DensityUtils.dip2px(3));
    }

    /**
     * Image clicks read the listener at click time, so a listener set later also applies to rows
     * already on screen.
     */
    public void setChatItemListener(ChatItemListener listener) {
        this.mListener = listener;
    }

    public interface ChatItemListener {
        /**
         * Must return a type of at least baseCount for each custom message, and a layout for every
         * such type must be added in order with addExtraResources, because onCreateViewHolder
         * inflates the layout at that index.
         */
        int getItemViewType(UIMessage message, int baseCount);

        /**
         * Called for any message type that bindView does not handle itself.
         */
        void bindView(View v, UIMessage data, int position);

        /**
         * Receives the tapped image's URI as a string; for a sent image this is its local URI when
         * one exists.
         */
        void showImage(String url);
    }
}
