/*
 * Turns home feed items into list rows, choosing a layout from each item's numeric type string.
 * getView inflates a new row on every call, ignoring convertView, and fills it from one
 * InforDataBean. The same date header is built for every kind of row and shown only when isHead()
 * is true. Try-out activity rows also derive a status banner and button from the status code and a
 * days-left count.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Ads;
import cn.com.fentara.magazine.bean.HomeData;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 数据适配
 */

public class HomeDataAdapter extends BaseAdapter {
    private Context context;
    private List<HomeData.InforDataBean> dataList;

    public HomeDataAdapter(Context context, List<HomeData.InforDataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type string must parse to an integer from 0 to 10, the range allowed by
        // getViewTypeCount. Text that is not a number throws NumberFormatException.
        return Integer.parseInt(dataList.get(position).getType());
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than the largest type value returned above, or the ListView's row
        // recycling fails.
        return 11;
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
        HomeData.InforDataBean inforDataBean = dataList.get(position);
        String date = "";
        if (inforDataBean.getPubDate() != null) {
            // Expects pubDate shaped like "a-b-c" and yields "- b.c -". Fewer than three
            // dash-separated parts throws ArrayIndexOutOfBoundsException.
            String[] dateArr = inforDataBean.getPubDate().split("-");
            date = "- " + dateArr[1] + "." + dateArr[2] + " -";
        }

        View view;
        switch (getItemViewType(position)) {
            case 0:
                //广告
                view = LayoutInflater.from(context).inflate(R.layout.home_ads_layout, null);
                ImageView ivAds = view.findViewById(R.id.iv_ads_cover);
                // A type 0 item must really be an Ads.BannerAdBean, or this cast throws
                // ClassCastException.
                ImageLoaderUtil.display(((Ads.BannerAdBean) inforDataBean).getImg(), ivAds);
                break;
            case 1:
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.home_listview_item, null);
                TextView tvDate = view.findViewById(R.id.tv_date);
                tvDate.setText(date);
                tvDate.setVisibility(inforDataBean.isHead() ? View.VISIBLE : View.GONE);

                ImageView ivCover = view.findViewById(R.id.iv_cover);

                // This layout names its title view iv_title, unlike the tv_title used by the other
                // layouts.
                TextView tvTitle = view.findViewById(R.id.iv_title);
                ImageLoaderUtil.display(inforDataBean.getImageUrl(), ivCover);
                tvTitle.setText(inforDataBean.getTitle());
                break;
            case 3:
                //专题
                view = LayoutInflater.from(context).inflate(R.layout.home_special_layout, null);
                tvDate = view.findViewById(R.id.tv_date);
                tvTitle = view.findViewById(R.id.tv_title);
                ivCover = view.findViewById(R.id.iv_cover);
                ImageView ivVideo = view.findViewById(R.id.iv_video);

                tvDate.setText(date);
                tvDate.setVisibility(inforDataBean.isHead() ? View.VISIBLE : View.GONE);
                tvTitle.setText(inforDataBean.getTitle());
                ImageLoaderUtil.display(inforDataBean.getImageUrl(), ivCover);
                // Any non-empty isVideo value shows the video icon; null or "" hides it.
                ivVideo.setVisibility(TextUtils.isEmpty(inforDataBean.getIsVideo()) ? View.GONE : View.VISIBLE);
                break;
            case 6:
                //试用转正活动
                view = LayoutInflater.from(context).inflate(R.layout.home_tryout_activity_layout, null);
                tvDate = view.findViewById(R.id.tv_date);
                ivCover = view.findViewById(R.id.iv_cover);
                TextView tvEndTime = view.findViewById(R.id.tv_end_time);
                tvTitle = view.findViewById(R.id.tv_title);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                TextView tvProductCount = view.findViewById(R.id.tv_product_count);
                TextView tvApplyCount = view.findViewById(R.id.tv_apply_count);
                TextView tvStatus = view.findViewById(R.id.tv_status);

                tvDate.setText(date);
                tvDate.setVisibility(inforDataBean.isHead() ? View.VISIBLE : View.GONE);

                ImageLoaderUtil.display(inforDataBean.getImageUrl(), ivCover);
                tvTitle.setText(inforDataBean.getTitle());
                tvPrice.setText(tintString("价值:" + inforDataBean.getPrice()));
                tvProductCount.setText(tintString("名额:" + inforDataBean.getProductCount()));
                tvApplyCount.setText(tintString("申请:" + inforDataBean.getApplyCount()));

                // Switching on a String throws NullPointerException if the status is null. A
                // status other than "1" to "4" leaves the banner and button as the layout defines
                // them.
                switch (inforDataBean.getStatus()) {
                    case "1":
                        //申请中
                        tvEndTime.setText("距申请结束 " + getActivityTime(inforDataBean.getEndTime()) + "天");
                        tvEndTime.setBackgroundColor(context.getResources().getColor(R.color.green_light));
                        tvStatus.setText("立即申请");
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.green_button_background));
                        break;
                    case "2":
                        //等待开始
                        tvEndTime.setText("距申请开始 " + getActivityTime(inforDataBean.getBeginTime()) + "天");
                        tvEndTime.setBackgroundColor(context.getResources().getColor(R.color.warning_stroke_color));
                        tvStatus.setText("查看详情");
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.green_button_background));
                        break;
                    case "3":
                        tvEndTime.setText("已结束");
                        tvEndTime.setBackgroundColor(context.getResources().getColor(R.color.gray_deep));
                        tvStatus.setText("查看报告(" + inforDataBean.getReportCount() + ")");
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.green_button_background));
                        break;
                    case "4":
                        //体验中
                        tvEndTime.setText("距报告截止 " + getActivityTime(inforDataBean.getReportEndTime()) + "天");
                        tvEndTime.setBackgroundColor(context.getResources().getColor(R.color.color_ff8523));
                        tvStatus.setText("体验中");
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.orange_button_background));
                        break;
                }
                break;
            case 7:
            case 8:
                //原创内容
                view = LayoutInflater.from(context).inflate(R.layout.home_original_layout, null);
                tvDate = view.findViewById(R.id.tv_date);
                TextView tvLabel = view.findViewById(R.id.tv_label);
                ivCover = view.findViewById(R.id.iv_cover);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvTitle = view.findViewById(R.id.tv_title);
                CircleImageView civAvatar = view.findViewById(R.id.civ_avatar);

                tvDate.setText(date);
                tvDate.setVisibility(inforDataBean.isHead() ? View.VISIBLE : View.GONE);

                String label = inforDataBean.getTypeDesc();
                // Falls back to the fixed label when typeDesc is null or empty.
                if (TextUtils.isEmpty(label)) {
                    label = "晒报告";
                }

                tvLabel.setText(label);
                tvTitle.setText(inforDataBean.getTitle());

                ImageLoaderUtil.display(inforDataBean.getImageUrl(), ivCover);
                ImageLoaderUtil.display(inforDataBean.getUserFaceUrl(), civAvatar);

                tvName.setText(inforDataBean.getNickName());
                break;
            // Type values with no case of their own (4, 5, 9, 10) use the plain item layout, the
            // same one as types 1 and 2.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.home_listview_item, null);
                tvDate = view.findViewById(R.id.tv_date);
                tvDate.setText(date);
                tvDate.setVisibility(inforDataBean.isHead() ? View.VISIBLE : View.GONE);

                ivCover = view.findViewById(R.id.iv_cover);

                tvTitle = view.findViewById(R.id.iv_title);
                ImageLoaderUtil.display(inforDataBean.getImageUrl(), ivCover);
                tvTitle.setText(inforDataBean.getTitle());
                break;
        }

        return view;
    }

    /**
     * Greys the first three characters, which are the two-character label plus the colon in
     * strings such as "价值:" + price. The value after them keeps the view's colour. Strings shorter
     * than three characters would make setSpan throw.
     */
    private SpannableString tintString(String str) {
        SpannableString string = new SpannableString(str);

        string.setSpan(new ForegroundColorSpan(0XFFC0C0C0), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return string;
    }

    /**
     * Reads the string as an epoch time in milliseconds and returns whole days left plus one.
     * Integer division truncates toward zero. For example, 36 hours ahead gives 129600000 /
     * 86400000 = 1, returned as 2. Six hours past gives 0, returned as 1. A value that is not a
     * number throws NumberFormatException.
     */
    private long getActivityTime(String timeStamp) {
        long time = Long.parseLong(timeStamp);

        return (time - System.currentTimeMillis()) / (24 * 60 * 60 * 1000) + 1;
    }
}
