/*
 * A bottom popup that picks a birthday with year, month and day wheels and saves it to the server.
 * The constructor records today as a yyyyMMdd string and takes the start date from path, or uses
 * today when path is empty, then builds the view. getDataPick fills the wheels and seeds the
 * shared selectDate and birthDate, and the scroll listener rebuilds both after each scroll. The
 * confirm button rejects dates after today and sends the date as yyyy-MM-dd; on a zero response
 * code it stores the date locally and calls the OnConfirm callback.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.include.wheel.NumericWheelAdapter;
import com.mirivex.app.xiaoyang.include.wheel.OnWheelScrollListener;
import com.mirivex.app.xiaoyang.include.wheel.WheelView;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.Calendar;

public class TimerPW extends PopupWindow {


    public void setOnConfirm(OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }

    private OnConfirm onConfirm;
    private Activity context;
    private LayoutInflater inflater;
    private View layoutView;
    private StringBuffer currentData = new StringBuffer();
    private StringBuffer selectDate = new StringBuffer();
    private String birthDate;
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private int birthYear;
    private int birthMonth;
    private int birthDay;

    public TimerPW(Activity context, String path) {
        super(context);
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to two digits, so the string is always eight characters
        // long and can be compared as a number with selectDate.
        currentData.append(currentYear).append(String.format("%02d", currentMonth)).append(String.format("%02d", currentDay));
        if (TextUtils.isEmpty(path)) {
            birthYear = currentYear;
            birthMonth = currentMonth;
            birthDay = currentDay;
        } else {
            // path must begin with eight digits in yyyyMMdd order; a shorter or non-numeric string
            // throws here.
            birthYear = Integer.parseInt(path.substring(0, 4));
            birthMonth = Integer.parseInt(path.substring(4, 6));
            birthDay = Integer.parseInt(path.substring(6, 8));
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.userinfo_pw_anim);
        ColorDrawable dw = new ColorDrawable(Color.argb(0x00, 0x00, 0x00, 0x00));
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        showDateTime();
    }
    public void showDateTime(){
        inflater = LayoutInflater.from(context);
        layoutView = inflater.inflate(R.layout.timer_layout, null);
        Button button = (Button)layoutView.findViewById(R.id.bt_confirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UserInfoDao.isLogin()) {

                    ToastUtils.showMToast(context, "您当前没有登录");

                } else {
                    // Both strings are eight-digit yyyyMMdd values, so numeric order equals date
                    // order: a later year always gives a larger number, and within the same year
                    // so does a later month or day.
                    if(Integer.parseInt(selectDate.toString())>Integer.parseInt(currentData.toString())){
                        Toast.makeText(context,"无效的生日",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LoadingDialogUtils.showLoadingDialog(context, "正在设置生日");
                    LoadingUtils.loading(new OnLoading() {
                        @Override
                        public ReqParamsBean prepareData() {
                            // The request carries the dashed form that setNetBirthday builds from
                            // selectDate.
                            return ReqUserDao.reqUserSetBirthday(
                                    UserInfoDao.getUserInfoSid(), setNetBirthday());
                        }

                        @Override
                        public void postExecute(boolean isSuccess, String desc,
                                                String content) {

                            LoadingDialogUtils.dismissLoadingDialog();

                            if (isSuccess) {

                                RspParamsBean beanRsp = RspUserDao
                                        .rspUserSetBirthday(content);
                                // A null response or a nonzero code only closes the loading
                                // dialog, with no message and no callback.
                                if (beanRsp != null) {
                                    if (beanRsp.getCode() == 0) {
                                        ToastUtils.showMToast(context,
                                                "设置生日成功");
                                        UserInfoDao.setUserBirthday(setNetBirthday());
                                        // birthDate and selectDate hold the same date, dashed and
                                        // undashed. onConfirm must have been set through
                                        // setOnConfirm before a save can succeed.
                                        onConfirm.onConfirm(birthDate, selectDate.toString(), TimerPW.this);
                                    }
                                }
                            }
                        }

                    });
                }
            }
        });
        LinearLayout llWheel = (LinearLayout) layoutView.findViewById(R.id.ll_wheel);
        // getDataPick also seeds selectDate and birthDate, so the confirm handler depends on it
        // having run here before any click.
        llWheel.addView(getDataPick());



        setContentView(layoutView);
    }
    /**
     * Reformats the eight-digit selectDate into yyyy-MM-dd by slicing it at fixed positions.
     */
    private String setNetBirthday() {
        String dateStr = selectDate.toString();
        String year = dateStr.substring(0, 4);
        String month = dateStr.substring(4, 6);
        String day = dateStr.substring(6, 8);
        return year+"-"+month+"-"+day;
    }
    private View getDataPick() {
        timePickerView = inflater.inflate(R.layout.timer_picker, null);
        /*year*/
        year = (WheelView) timePickerView.findViewById(R.id.year);
        // The year adapter starts at 0, so an item's index equals the year itself. That is why
        // setCurrentItem(birthYear) and getCurrentItem need no offset, unlike the month and day
        // wheels, which start at 1.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 0, 9999);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCurrentItem(birthYear);
        year.setCyclic(false);//是否可循环滑动
        year.addScrollingListener(scrollListener);

        /*month*/
        month = (WheelView) timePickerView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCurrentItem(birthMonth - 1);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        /*day*/
        day = (WheelView) timePickerView.findViewById(R.id.day);
       // initDay sizes the day adapter to the month before the current item is set; e.g. February
       // of a leap year gives 29 items.
       initDay(birthYear, birthMonth);
        day.setCurrentItem(birthDay - 1);
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);

        year.setVisibleItems(5);
        month.setVisibleItems(5);
        day.setVisibleItems(5);
        selectDate.append(birthYear).append(String.format("%02d", birthMonth)).append(String.format("%02d", birthDay));
        birthDate = birthYear + "-" + String.format("%02d", birthMonth) + "-" + String.format("%02d", birthDay);
        return timePickerView;
    }

    //添加滚动监听
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // A fresh buffer replaces the old one, because appending would otherwise stack the new
            // date onto the previous selection.
            selectDate = new StringBuffer();
            /*year*/
            birthYear = year.getCurrentItem();
            birthMonth = month.getCurrentItem() + 1;
            // The days are rebuilt before the day wheel is read, so initDay can clamp it first;
            // e.g. day 31 in January, after moving to April, reads back as 30.
            initDay(birthYear, birthMonth);
	        /*day*/
            birthDay = day.getCurrentItem() + 1;
            selectDate.append(birthYear).append(String.format("%02d", birthMonth)).append(String.format("%02d", birthDay));
           birthDate = birthYear + "-" + String.format("%02d", birthMonth) + "-" + String.format("%02d", birthDay);
        }
    };

    private WheelView year;
    private WheelView month;
    private WheelView day;

    View timePickerView = null;

    private void initDay(int arg1, int arg2) {

        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter3.setLabel("日");
        day.setViewAdapter(numericWheelAdapter3);
        int currentItem = day.getCurrentItem();
        // If the old selection is past the last day of the new month, it steps back to that
        // last day.
        if (currentItem > getDay(arg1, arg2) - 1) {
            day.setCurrentItem(getDay(arg1, arg2) - 1);
        }
    }

    /**
     * Under the leap rule, 2000 is divisible by 400 and gives February 29 days, while 1900 is
     * divisible by 100 but not by 400 and gives 28. Any month outside 1–12 falls through to 30.
     */
    private int getDay(int year, int month) {

        int day = 30;

        // 闰年：能被400整除，或能被4整除但不能被100整除
        boolean flag = year % 400 == 0 || (year % 100 != 0 && year % 4 == 0);

        switch (month) {

            case 1:

            case 3:

            case 5:

            case 7:

            case 8:

            case 10:

            case 12:

                day = 31;

                break;

            case 2:

                day = flag ? 29 : 28;

                break;

            default:

                day = 30;

                break;

        }

        return day;

    }
    /**
     * label receives the dashed date, and the birthDate parameter receives the undashed yyyyMMdd
     * string. The popup itself is passed so that the receiver can dismiss it.
     */
    public interface OnConfirm{
        void onConfirm(String label, String birthDate,TimerPW timerPW);

    }
}
