/*
 * Builds and shows two wheel pickers from the pickerview library with custom layouts. One is a
 * single-column option list of EditIntoBean.Maps items; the other is a date or date-time picker
 * limited to today onward. Each picker is stored in a static field before show, and the buttons in
 * its layout act through that field when tapped, so they reach the most recently built picker. A
 * Finish tap calls returnData, which hands the wheel choice to the select listener and then the
 * caller's callback. Cancel only dismisses, without any callback.
 */
package cn.com.fentara.magazine.common.widget.pickView;

import ando.widget.pickerview.builder.OptionsPickerBuilder;
import ando.widget.pickerview.builder.TimePickerBuilder;
import ando.widget.pickerview.listener.CustomListener;
import ando.widget.pickerview.listener.OnOptionsSelectListener;
import ando.widget.pickerview.listener.OnTimeSelectListener;
import ando.widget.pickerview.view.OptionsPickerView;
import ando.widget.pickerview.view.TimePickerView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.TimeUtil;
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimePickerUitl {
    /**
     * Shared with the button listeners built in initCustomTimePicker, and overwritten on each
     * call.
     */
    private static TimePickerView pvCustomTime;
    private static OptionsPickerView pvCustomOptions;

    public interface PickCallBack {
        void pickTime(String time);
    }
    public interface EditIntoPickCallBack {
        void pickTime(int position,EditIntoBean.Maps time);
    }

    /**
     * The callback receives both the chosen index and the item at that index in cardItem.
     */
    public static void initEditIntoOptionPicker(Context context, final ArrayList<EditIntoBean.Maps> cardItem, EditIntoPickCallBack callBack) {
        pvCustomOptions = null;
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // options1 indexes the same list given to setPicker, so it maps directly back to
                // cardItem.
                EditIntoBean.Maps map = cardItem.get(options1);
                callBack.pickTime(options1,map);
            }
        }).setLayoutRes(R.layout.pickerview_edit_into_type_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(false).build();
        pvCustomOptions.setPicker(cardItem);
        // Preselects the item whose label_id is 1. If several match, the last one wins; for
        // example, matches at indexes 2 and 5 leave 5 selected. With no match, the picker keeps
        // its default first position.
        for (int i = 0; i < cardItem.size(); i++) {
            if (cardItem.get(i).getLabel_id()==1) {
                //设置默认选择下标
                pvCustomOptions.setSelectOptions(i);
            }
        }
        pvCustomOptions.show();
    }

    /**
     * With isOneStage true, only the year, month and day wheels show; with false, all six wheels
     * up to seconds show.
     */
    public static void initCustomTimePicker(Context context, boolean isOneStage, String timeStr, PickCallBack callBack) {
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        if (!isOneStage) {
            type = new boolean[]{true, true, true, true, true, true};
        }
        Calendar selectedDate = null;
        // A null or empty timeStr starts the wheels at the current moment.
        if (TextUtils.isEmpty(timeStr)) {
            selectedDate = Calendar.getInstance();
        } else {
            //时间是否是选取过的（只传出日期，滚轮后面的时间仍然是现在的时间）
            Calendar timeCalendar = TimeUtil.calendarParse(timeStr + " " + TimeUtil.getHMSTime(new Date()));//用时、分、秒拼接要设置的时间
            selectedDate = timeCalendar;
        }
        Calendar modify_starDate = Calendar.getInstance();
        // Calendar months count from zero, and the code subtracts one from TimeUtil.getMonth()
        // before setting it. The earliest selectable day is today.
        modify_starDate.set(TimeUtil.getYear(), TimeUtil.getMonth() - 1, TimeUtil.getToday());//时间控件可选日期的开始时间（当前日期）
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen Date is formatted by TimeUtil.getDayTime before reaching the caller.
                callBack.pickTime(TimeUtil.getDayTime(date));
            }
        }).setDate(selectedDate).setRangDate(modify_starDate, endDate)
                .setLayoutRes(R.layout.pickerview_order_coundition_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {//layout上自定义控件的点击事件（不能直接用回调了，因为它显示在固定的layout上面 和平常的视图布局不一样了）
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        final TextView tvUnlimited = (TextView) v.findViewById(R.id.tvUnlimited);
                        // The Unlimited button sends the literal string 不限 instead of a formatted
                        // date and skips returnData, so onTimeSelect does not fire.
                        tvUnlimited.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callBack.pickTime("不限");
                                pvCustomTime.dismiss();
                            }
                        });
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();//选中事件回调
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(type)//显示的时间date，可选的年、、、、可任意组合
                .setLabel("年", "月", "日", "时", "分", "秒")//设置年月日时分秒的单位文字
                .setDividerColor(0xffebebeb)//设置分割线的颜色
                .setTextColorCenter(0xff333333)//设置选中项的字体颜色
                .setTextColorOut(0xffcdcdcd)//设置没有被选中项的字体颜色
                .setLineSpacingMultiplier(2f)//设置间距倍数,根据倍数间接设置行距
                .setTextXOffset(0, 0, 0, 40, 0, -40)//设置x轴偏移量
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The picker is shown at once; callers only call this method and receive the result
        // through callBack.
        pvCustomTime.show();
    }
}
