/*
 * Shows a full-screen wheel picker, makes the first visibleColumns of six columns (year, month,
 * day, hour, minute, second) visible, and returns the choice as a string. The constructor inflates
 * one layout, labels each wheel, starts it at the current clock time and then adds listeners:
 * change listeners keep the day count right for the month and year, and scroll-finished listeners
 * call validateSelection. getSelectedTime maps wheel positions back to a zero-padded string, which
 * the confirm button hands to OnDateSelectedListener. With keepOpen set, validateSelection checks
 * the choice against limits from setPickType and stores the outcome for isTimeValid and
 * getErrorMessage.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.view.wheel.WheelAdapter;
import com.quavalia.bydfans.view.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerPopup extends PopupWindow
{
    private final Context context;
    /**
     * The single inflated layout that holds all six wheels and both buttons; initPopupWindow makes
     * it the popup's content.
     */
    private final View contentView;
    /**
     * The year, month and day wheels are package-visible because the day-count adjusters read and
     * change them directly.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    /**
     * These are two label sets for the hour column, loaded from resources; setPickType uses
     * order_time_2 for type 2 and order_time_1 for every other type.
     */
    private final String[] defaultTimeItems;
    private final String[] alternateTimeItems;
    /**
     * The label set last chosen for the hour column; it matches the hour wheel in 4-column mode
     * from construction, and in every mode once setPickType has run.
     */
    private String[] hourItems;
    /** 显示的列数(1=年 ... 6=秒)*/
    private int visibleColumns = 0;

    // 时间选择完毕后回调
    OnDateSelectedListener selectListener;

    /**
     * Receives the getSelectedTime string when confirm is pressed; its shape depends on
     * visibleColumns.
     */
    public static interface OnDateSelectedListener
    {
        void onDateSelected(String chosenDate);
    }

    /**
     * Set only by the three-argument constructor; when true the confirm button leaves the popup
     * open and validateSelection does its checks, otherwise validation is skipped entirely.
     */
    boolean keepOpen = false;

    /**
     * The last string given to setCurrentTime; scrolling does not update it, so the current wheel
     * state comes from getSelectedTime, not from this field.
     */
    private String selectedTime;

    // 当前选择的时间是否合法
    private boolean timeValid = true;

    // 在范围外时错误信息
    private String errorMessage = "";

    /**
     * The four limit strings stay empty until setPickType calls setTimeLimits; each then begins
     * with a space, so appending one to a yyyy-MM-dd day gives a yyyy-MM-dd HH:mm string.
     */
    private String startTime = "";

    private String endTime = "";

    private String compareTime = "";

    private String morningTime = "";

    // 时间段类型，为2时使用 order_time_2
    private int pickType = 0;

    /**
     * Loads both label sets and inflates the layout before initWheels, which needs contentView and
     * defaultTimeItems; keepOpen stays false on this path.
     */
    public DateTimePickerPopup(Context context, int visibleColumns)
    {
        this.context = context;
        defaultTimeItems =
            context.getResources().getStringArray(R.array.order_time_1);
        alternateTimeItems =
            context.getResources().getStringArray(R.array.order_time_2);
        contentView =
            ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.act_kankanwheel, null);

        this.visibleColumns = visibleColumns;

        initWheels();
        initPopupWindow();
        bindButtons();
    }

    /**
     * Same setup as the two-argument constructor, but it also stores keepOpen, so the scroll
     * listeners get full validation and confirm may leave the popup open.
     */
    public DateTimePickerPopup(Context context, int visibleColumns,
        boolean keepOpen)
    {
        this.keepOpen = keepOpen;
        this.context = context;
        defaultTimeItems =
            context.getResources().getStringArray(R.array.order_time_1);
        alternateTimeItems =
            context.getResources().getStringArray(R.array.order_time_2);
        contentView =
            ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.act_kankanwheel, null);
        this.visibleColumns = visibleColumns;

        initWheels();
        initPopupWindow();
        bindButtons();
    }

    /**
     * Builds the label arrays, configures the six wheels, selects the current time and only then
     * attaches listeners, so setting the initial time triggers no adjuster and no validation.
     */
    private void initWheels()
    {
        // Starts with the order_time_1 labels; setPickType may swap them later.
        hourItems = defaultTimeItems;
        String[] yearItems = new String[300];
        String[] monthItems = new String[12];
        String[] dateItems = new String[31];
        String[] minuteItems;
        // minuteItems is what the hour wheel shows: the label set in 4-column mode, otherwise 24
        // labels from 1时 to 24时.
        if (visibleColumns == 4)
        {
            minuteItems = hourItems;
        } else
        {
            minuteItems = new String[24];
            for (int i = 1; i <= 24; i++)
            {
                minuteItems[i - 1] = i + "时";
            }
        }
        String[] secondItems = new String[60];
        // Every numeric column is one-based: the label at index i reads i + 1, so index 0 shows
        // 1月, 1日, 1时, 1分 or 1秒.
        for (int i = 1; i <= 12; i++)
        {
            monthItems[i - 1] = i + "月";
        }
        for (int i = 1; i <= 31; i++)
        {
            dateItems[i - 1] = i + "日";
        }
        
        // firstY is incremented before use, so the 300 year labels run from 1918 at index 0 to
        // 2217 at index 299; every year conversion elsewhere adds or subtracts 1918 to match.
        int firstY = 1917;
        for (int i = 1; i <= 300; i++)
        {
            firstY++;
            yearItems[i - 1] = firstY + "年";
        }

        
        for (int i = 1; i <= 60; i++)
        {
            secondItems[i - 1] = i + "分";
        }
        String[] thirdItems = new String[60];
        for (int i = 1; i <= 60; i++)
        {
            thirdItems[i - 1] = i + "秒";
        }
        // The six wheels must exist under these ids in act_kankanwheel; findViewById returns null
        // otherwise and the configuration below would fail.
        yearWheel = (WheelView)contentView.findViewById(R.id.wheel_year);
        monthWheel = (WheelView)contentView.findViewById(R.id.wheel_month);
        dayWheel = (WheelView)contentView.findViewById(R.id.wheel_date);
        hourWheel = (WheelView)contentView.findViewById(R.id.wheel_hour);
        minuteWheel = (WheelView)contentView.findViewById(R.id.wheel_minute);
        secondWheel = (WheelView)contentView.findViewById(R.id.wheel_seconds);

        // ==========================公共控件参数===========================//
        // 公历年
        yearWheel.setVisibleItems(7);
        yearWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        yearWheel.setWheelForeground(R.drawable.wheel_val_holo);
        yearWheel.setWheelColors(0xffffff, 0xffffff, 0xffffff);
        yearWheel.setViewAdapter(new WheelTextAdapter(context, yearItems));

        // 月
        monthWheel.setVisibleItems(7);
        monthWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        monthWheel.setWheelForeground(R.drawable.wheel_val_holo);
        monthWheel.setWheelColors(0xffffff, 0xffffff, 0xffffff);
        monthWheel.setViewAdapter(new WheelTextAdapter(context, monthItems));
        // 日
        dayAdapter = new WheelTextAdapter(context, dateItems);
        dayWheel.setVisibleItems(7);
        dayWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        dayWheel.setWheelForeground(R.drawable.wheel_val_holo);
        dayWheel.setWheelColors(0xffffff, 0xffffff, 0xffffff);
        dayWheel.setViewAdapter(dayAdapter);

        // 小时
        hourWheel.setVisibleItems(7);
        hourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        hourWheel.setWheelForeground(R.drawable.wheel_val_holo);
        hourWheel.setWheelColors(0xffffff, 0xffffff, 0xffffff);
        hourWheel.setViewAdapter(new WheelTextAdapter(context, minuteItems));
        // 分钟
        minuteWheel.setVisibleItems(7);
        minuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        minuteWheel.setWheelForeground(R.drawable.wheel_val_holo);
        minuteWheel.setWheelColors(0xffffff, 0xffffff, 0xffffff);
        minuteWheel.setViewAdapter(new WheelTextAdapter(context, secondItems));

        // 秒
        secondWheel.setVisibleItems(7);
        secondWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        secondWheel.setWheelForeground(R.drawable.wheel_val_holo);
        secondWheel.setWheelColors(0xffffff, 0xffffff, 0xffffff);
        secondWheel.setViewAdapter(new WheelTextAdapter(context, thirdItems));

        // 未设置时间时，显示对应的列并初始化为当前时间
        if (selectedTime == null)
        {
            // selectedTime is still null while the constructor runs initWheels, so this block
            // always runs during construction.
            Calendar c = Calendar.getInstance();
            // The cases are cumulative: a value n makes the first n columns visible; any other
            // value changes no visibility and leaves the layout's own settings.
            switch (visibleColumns)
            {
                case 1:
                    yearWheel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    yearWheel.setVisibility(View.VISIBLE);
                    monthWheel.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    yearWheel.setVisibility(View.VISIBLE);
                    monthWheel.setVisibility(View.VISIBLE);
                    dayWheel.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    yearWheel.setVisibility(View.VISIBLE);
                    monthWheel.setVisibility(View.VISIBLE);
                    dayWheel.setVisibility(View.VISIBLE);
                    hourWheel.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    yearWheel.setVisibility(View.VISIBLE);
                    monthWheel.setVisibility(View.VISIBLE);
                    dayWheel.setVisibility(View.VISIBLE);
                    hourWheel.setVisibility(View.VISIBLE);
                    minuteWheel.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    yearWheel.setVisibility(View.VISIBLE);
                    monthWheel.setVisibility(View.VISIBLE);
                    dayWheel.setVisibility(View.VISIBLE);
                    hourWheel.setVisibility(View.VISIBLE);
                    minuteWheel.setVisibility(View.VISIBLE);
                    secondWheel.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Builds year-month-day hour:minute:second without zero padding, the shape that the
            // non-4-column branch of setCurrentTime splits apart.
            String str = c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH)+" "
                +c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND);
            
            LogUtil.debug("===========>>>"+str);
            // This runs before the listeners below are attached, which is why setCurrentTime
            // applies the month-length rule itself.
            setCurrentTime(str);
        }

        // 添加闰年闰月日历变动监听
        yearWheel.addChangingListener(new LeapYearDayAdjuster(this));
        monthWheel.addChangingListener(new DayCountAdjuster(this));

        // 滚动结束后校验选择的时间
        yearWheel.addScrollingListener(new OnYearWheelScrollListener(this));
        monthWheel.addScrollingListener(new OnMonthWheelScrollListener(this));
        dayWheel.addScrollingListener(new OnDayWheelScrollListener(this));
        hourWheel.addScrollingListener(new OnHourWheelScrollListener(this));
    }

    /**
     * 校验用户选择的时间是否合法，并据此设置滚轮透明度和错误信息
     */
    public void validateSelection()
    {
        // The check compares the selected day with the day string from TimeUtils.formatLocalTime,
        // and the current HH:mm with the limits from setPickType. Branches that pass set full
        // alpha and timeValid but leave errorMessage as it was.
        if (keepOpen)
        {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            SimpleDateFormat sdf2 =
                new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            try
            {
                // The selection needs a space, so at least four columns; the part before the last
                // space is the yyyy-MM-dd day.
                String selectTime = getSelectedTime();
                // 获得用户选中的日期(yyyy-MM-dd)
                String selectDay =
                    selectTime.substring(0, selectTime.lastIndexOf(" "));
                String currentDay = TimeUtils.formatLocalTime("yyyy-MM-dd");

                LogUtil.debug("日期(selectDay):" + selectDay);
                LogUtil.debug("日期(currentDay):" + currentDay);

                // A day that is not after the current day is either the current day itself or an
                // earlier day, and an earlier day is rejected in the outer else below.
                if (!isDateAfter(selectDay, currentDay))
                { // 选中的日期不晚于今天

                    if (selectDay.equals(currentDay))
                    { // 选中的是今天
                        // The current day is allowed only while the clock is still before
                        // startTime; from startTime on it is rejected.
                        if (!isTimeNotBefore(
                            TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm"),
                            currentDay + startTime))
                        {
                            // Between morningTime and startTime, the slot start (the text before
                            // the last '~') must be at least three hours ahead of now; before
                            // morningTime it only has to be no earlier than compareTime.
                            if (isTimeNotBefore(
                                TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm"),
                                currentDay + morningTime))
                            {

                                // Example with the default limits: at 10:00 a slot starting 13:00
                                // is exactly three hours ahead and passes, while one starting
                                // 12:30 fails.
                                if (isAtLeastThreeHoursLater(
                                    selectTime.substring(0,
                                        selectTime.lastIndexOf("~")),
                                    TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm")))
                                {
                                    setWheelAlpha(1.0f);
                                    timeValid = true;
                                } else
                                {
                                    // 不正确
                                    setWheelAlpha(0.5f);
                                    timeValid = false;
                                    errorMessage =
                                        context
                                            .getString(R.string.activity_userinfo_test_select);
                                }

                            } else
                            {

                                // With the default limits and a clock before 09:30, the slot must
                                // start at 12:30 or later on the selected day.
                                if (isTimeNotBefore(selectTime.substring(0,
                                    selectTime.lastIndexOf("~")), selectDay
                                    + compareTime))
                                {
                                    setWheelAlpha(1.0f);
                                    timeValid = true;
                                } else
                                {
                                    // 不正确
                                    setWheelAlpha(0.5f);
                                    timeValid = false;
                                    errorMessage =
                                        context
                                            .getString(R.string.activity_userinfo_select_tomorrow_time);
                                }

                            }

                        } else
                        {
                            // The clock has reached startTime, so no slot on the current day is
                            // accepted.
                            setWheelAlpha(0.5f);
                            timeValid = false;
                            errorMessage =
                                context
                                    .getString(R.string.activity_userinfo_select_tomorrow);
                        }
                    } else
                    {
                        // The selected day lies before the current day.
                        setWheelAlpha(0.5f);
                        timeValid = false;
                        errorMessage =
                            context
                                .getString(R.string.activity_userinfo_select_tomorrow);
                    }

                } else
                {

                    // 选中的是明天
                    if (isNextDay(currentDay, selectDay))
                    {
                        // For the next day, once the clock reaches endTime the slot must start no
                        // earlier than compareTime; before endTime any slot is accepted. With type
                        // 2, at 18:00 a slot starting 14:00 fails and one starting 14:30 passes.
                        if (isTimeNotBefore(
                            TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm"),
                            currentDay + endTime))
                        {

                            if (isTimeNotBefore(selectTime.substring(0,
                                selectTime.lastIndexOf("~")), selectDay
                                + compareTime))
                            {
                                setWheelAlpha(1.0f);
                                timeValid = true;
                            } else
                            {
                                // 不正确
                                setWheelAlpha(0.5f);
                                timeValid = false;
                                errorMessage =
                                    context
                                        .getString(R.string.activity_userinfo_select_tomorrow_time);
                            }

                        } else
                        {
                            setWheelAlpha(1.0f);
                            timeValid = true;
                        }
                    } else if (isMoreThan30Days(currentDay, selectDay))
                    {
                        // More than 30 days ahead is rejected; days 2 to 30 ahead pass with no
                        // time check.
                        setWheelAlpha(0.5f);
                        timeValid = false;
                        errorMessage =
                            context
                                .getString(R.string.activity_userinfo_select_more_30);
                    } else
                    {
                        setWheelAlpha(1.0f);
                        timeValid = true;
                    }

                }
            } catch (Exception e)
            {
                // Exceptions such as a substring on a selection without a space or '~' end up
                // here, and timeValid, errorMessage and the alpha keep their earlier values.
                e.printStackTrace();
            }

        }
    }

    /**
     * 判断第一个日期是否在第二个日期之后
     * <p>
     * 格式:yyyy-MM-dd
     * 
     * @param datetime1
     * @param datetime2
     */
    private boolean isDateAfter(String datetime1, String datetime2)
    {
        // A value whose parse throws stays 0, so a failed first date is never after anything, and
        // a failed second date compares against 0.
        Long time1 = 0L;
        Long time2 = 0L;
        try
        {
            time1 = TimeUtils.parseTime(datetime1, "yyyy-MM-dd");
            time2 = TimeUtils.parseTime(datetime2, "yyyy-MM-dd");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return time1 > time2;
    }

    /**
     * 设置年、月、日、时滚轮的透明度
     * @param alpha
     */
    private void setWheelAlpha(Float alpha){
        // Only these four wheels are dimmed; the minute and second wheels keep their alpha.
        yearWheel.setAlpha(alpha);
        monthWheel.setAlpha(alpha);
        dayWheel.setAlpha(alpha);
        hourWheel.setAlpha(alpha);
    }
    
    /**
     * 判断第一个时间是否不早于第二个时间(时间格式yyyy-MM-dd HH:mm)
     * 
     * @param datetime1
     * @param datetime2
     */
    public boolean isTimeNotBefore(String datetime1, String datetime2)
    {
        // Uses the same parse-or-0 handling as isDateAfter; equal times count as not before, so a
        // slot starting exactly at a limit passes.
        Long time1 = 0L;
        Long time2 = 0L;
        try
        {
            time1 = TimeUtils.parseTime(datetime1, "yyyy-MM-dd HH:mm");
            time2 = TimeUtils.parseTime(datetime2, "yyyy-MM-dd HH:mm");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return time1 >= time2;
    }

    /**
     * 参数为true时关闭弹窗
     * @param showIfIncorrect
     */
    public void dismissIf(boolean showIfIncorrect)
    {
        if (showIfIncorrect)
        {
            dismiss();
        }
    }

    /**
     * 选择的时间是否合法
     */
    public boolean isTimeValid()
    {
        return timeValid;
    }

    /**
     * 返回时间校验的错误信息
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * 判断是否是第二天(时间格式yyyy-MM-dd)
     * 
     * @param currentDatetime
     * @param targetDatetime
     */
    private boolean isNextDay(String currentDatetime, String targetDatetime)
    {
        Long time1 = 0L;
        Long time2 = 0L;
        try
        {
            time1 = TimeUtils.parseTime(currentDatetime, "yyyy-MM-dd");
            time2 = TimeUtils.parseTime(targetDatetime, "yyyy-MM-dd");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The rule holds only when the millisecond gap divided by 1000 is exactly 86400; for
        // example, 86,400,000 ms between two midnights gives 86400 and returns true.
        if (((time2 - time1) / 1000) == 24 * 3600 && (time2 - time1 > 0))
        {
            return true;
        }
        return false;

    }

    /**
     * 判断是否超过30天(时间格式yyyy-MM-dd)
     * 
     * @param datetime1
     * @param datetime2
     */
    private boolean isMoreThan30Days(String datetime1, String datetime2)
    {
        Long time1 = 0L;
        Long time2 = 0L;
        try
        {
            time1 = TimeUtils.parseTime(datetime1, "yyyy-MM-dd");
            time2 = TimeUtils.parseTime(datetime2, "yyyy-MM-dd");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        LogUtil.debug("日期(pandaun2):" + (time2 - time1));

        // Compares whole seconds with 30 × 86400 = 2,592,000, so exactly 30 days ahead is not more
        // than 30, while 31 days is.
        if (((time2 - time1) / 1000) > 30 * 24 * 3600)
        {
            return true;
        }
        return false;
    }

    /**
     * 判断第一个时间是否比第二个时间晚至少3小时(时间格式yyyy-MM-dd HH:mm)
     * @param startTime
     * @param endTime
     * @return 是否在3小时以后
     */
    public boolean isAtLeastThreeHoursLater(String startTime, String endTime)
    {
        Long time1 = 0L;
        Long time2 = 0L;

        try
        {
            // Here startTime and endTime are the parameters, which hide the fields of the same
            // name.
            time1 = TimeUtils.parseTime(startTime, "yyyy-MM-dd HH:mm");
            time2 = TimeUtils.parseTime(endTime, "yyyy-MM-dd HH:mm");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The gap in seconds must reach 3 × 3600 = 10800; 13:00 against 10:00 gives 10800 and
        // passes, while 12:59 gives 10740 and fails.
        if ((time1 - time2) / 1000 >= 3 * 3600)
        {
            return true;
        }
        return false;
    }

    /**
     * 根据时间段类型设置校验用的时间点
     * 
     * @param pickType
     *            为2时使用第二组时间点
     */
    private void setTimeLimits(int pickType)
    {
        // Only type 2 selects the later limits; any other type, including the default 0, gets the
        // earlier set.
        if (pickType == 2)
        {
            startTime = " 14:30";
            endTime = " 17:30";
            compareTime = " 14:30";
            morningTime = " 11:30";

        } else
        {
            startTime = " 13:30";
            endTime = " 16:30";
            compareTime = " 12:30";
            morningTime = " 09:30";
        }
    }

    /**
     * A text adapter over a fixed label array whose shown length can be cut below the array size;
     * the day adapter uses this to drop days 29 to 31.
     */
    class WheelTextAdapter extends WheelAdapter
    {
        /**
         * Zero means no cut: getItemsCount then falls back to the full array length.
         */
        private int itemCount = 0;

        private final String[] items;

        protected WheelTextAdapter(Context context, String[] items)
        {
            super(context, R.layout.wheel_item, R.id.wheel_txt_item);
            this.items = items;
        }

        public void setItemCount(int count)
        {
            this.itemCount = count;
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent)
        {
            return super.getView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount()
        {
            return itemCount == 0 ? items.length : itemCount;
        }

        /**
         * Returns the raw cut, which stays 0 until first set; the adjusters compare this value
         * with 28, 29, 30 or 31, so the first pass always applies a count.
         */
        public int getItemCount()
        {
            return itemCount;
        }

        @Override
        protected CharSequence getItemText(int index)
        {
            // Indexes the full array directly, so any cut must stay at or below items.length.
            return items[index];
        }
    }

    public String[] getHourItems()
    {
        return hourItems;
    }

    /**
     * 时间段类型
     */
    public int getPickType()
    {
        return pickType;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getMorningTime()
    {
        return morningTime;
    }

    /**
     * Created in initWheels and shared with DayCountAdjuster, LeapYearDayAdjuster and
     * setCurrentTime, which each set its count to match the month.
     */
    WheelTextAdapter dayAdapter;

    /**
     * Switches the hour labels and the four time limits together, whatever visibleColumns is;
     * until this runs, the limits used by validateSelection are empty.
     */
    public void setPickType(int pickType)
    {
        this.pickType = pickType;
        if (pickType == 2)
        {
            hourItems = alternateTimeItems;
        } else
        {
            hourItems = defaultTimeItems;
        }

        setTimeLimits(pickType);

        // A fresh adapter is needed because the label array of WheelTextAdapter is final; the hour
        // wheel then restarts at index 0.
        hourWheel.setViewAdapter(new WheelTextAdapter(context, hourItems));
        hourWheel.setCurrentItem(0);
    }

    /**
     * Expects yyyy-M-d, a space, then either an hour label in 4-column mode or H:m:s otherwise;
     * each part becomes a wheel index, and then the day list is resized for the month.
     */
    public void setCurrentTime(String datetime)
    {
        // The value is stored before the empty check, so an empty or null string is kept but moves
        // no wheel.
        selectedTime = datetime;
        if (!TextUtils.isEmpty(datetime))
        {
            String[] dateAndTime = datetime.split(" ");
            String[] timeTemp = dateAndTime[0].split("-");
            int m_year = Integer.parseInt(timeTemp[0]);
            // Leading zeros are stripped before parsing, and 1 is subtracted because index i shows
            // i + 1; month 03 becomes index 2.
            int m_month =
                Integer.parseInt(timeTemp[1].replaceAll("^(0+)", "")) - 1;
            int m_day =
                Integer.parseInt(timeTemp[2].replaceAll("^(0+)", "")) - 1;
            
            // 年份列从1918年开始
            yearWheel.setCurrentItem(m_year - 1918);
            monthWheel.setCurrentItem(m_month);
            dayWheel.setCurrentItem(m_day);

            if (visibleColumns == 4)
            {
                String hourStr = dateAndTime[1];
                // The text now selects the first label; a label matching no entry leaves the hour
                // wheel where it was.
                if (hourStr.equals("now"))
                {
                    hourWheel.setCurrentItem(0);
                } else
                {
                    for (int i = 0; i < hourItems.length; i++)
                    {
                        if (hourItems[i].equals(hourStr))
                        {
                            hourWheel.setCurrentItem(i);
                        }
                    }
                }
            } else
            {
                // All three H:m:s parts are needed; minutes and seconds use the same one-based
                // mapping, so 5 minutes becomes index 4.
                String[] timeTemp2 = dateAndTime[1].split(":");
                int m_hour = Integer.parseInt(timeTemp2[0]) - 1;
                int m_minute = Integer.parseInt(timeTemp2[1]) - 1;
                int m_seconds = Integer.parseInt(timeTemp2[2]) - 1;
                hourWheel.setCurrentItem(m_hour);
                minuteWheel.setCurrentItem(m_minute);
                secondWheel.setCurrentItem(m_seconds);
            }

            // Uses the same month-length rule as DayCountAdjuster, because during construction
            // this runs before that listener is attached.
            if (monthWheel.getCurrentItem() == 3
                || monthWheel.getCurrentItem() == 5
                || monthWheel.getCurrentItem() == 8
                || monthWheel.getCurrentItem() == 10)
            {
                if (dayAdapter.getItemCount() != 30)
                {
                    dayAdapter.setItemCount(30);
                    dayWheel.setViewAdapter(dayAdapter);
                    if (dayWheel.getCurrentItem() >= 29)
                    {
                        LogUtil.debug("========wheel_date.getCurrentItem()====>>>>>>"+dayWheel.getCurrentItem());
                        dayWheel.setCurrentItem(29);
                    }
                }
            } else if (monthWheel.getCurrentItem() == 1)
            {
                // The leap test uses the shown year: index 82 is 2000, which is divisible by 400
                // and so keeps 29 days, while index 182 is 2100 and gets 28.
                int years = yearWheel.getCurrentItem() + 1918;
                if ((years % 4 == 0 && years % 100 != 0) || (years % 400 == 0))
                {
                    if (dayAdapter.getItemCount() != 29)
                    {
                        dayAdapter.setItemCount(29);
                        dayWheel.setViewAdapter(dayAdapter);
                        if (dayWheel.getCurrentItem() > 28)
                        {
                            dayWheel.setCurrentItem(28);
                        }
                    }
                } else
                {
                    if (dayAdapter.getItemCount() != 28)
                    {
                        dayAdapter.setItemCount(28);
                        dayWheel.setViewAdapter(dayAdapter);
                        if (dayWheel.getCurrentItem() > 27)
                        {
                            dayWheel.setCurrentItem(27);
                            LogUtil.debug("======getCurrentItem======>>>>>"+dayWheel.getCurrentItem());
                        }
                    }
                }
            } else
            {
                if (dayAdapter.getItemCount() != 31)
                {
                    dayAdapter.setItemCount(31);
                    dayWheel.setViewAdapter(dayAdapter);
                }
            }
        }
    }

    /**
     * Both buttons live in the inflated layout; cancel only dismisses, while confirm may dismiss
     * and reports the selection.
     */
    private void bindButtons()
    {
        // 取消
        contentView.findViewById(R.id.wheel_btn_cancel).setOnClickListener(
            new CancelClickListener(this));

        // 确定
        contentView.findViewById(R.id.wheel_btn_ok).setOnClickListener(
            new ConfirmClickListener(this));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectListener)
    {
        this.selectListener = onDateSelectListener;
    }

    /**
     * Rebuilds the result from the wheel positions, not from selectedTime: each numeric field is
     * index + 1, the year is index + 1918, and in 4-column mode the hour is the raw label.
     */
    public String getSelectedTime()
    {
        String m_m;
        String m_d;
        String m_h;
        String m_s;
        String m_ss;
        String result = null;

        // Single digits get padding: month index 2 gives 03 and index 11 gives 12.
        if ((monthWheel.getCurrentItem() + 1) > 9)
        {
            m_m = "" + (monthWheel.getCurrentItem() + 1);
        } else
        {
            m_m = "0" + (monthWheel.getCurrentItem() + 1);
        }

        if ((dayWheel.getCurrentItem() + 1) > 9)
        {
            m_d = "" + (dayWheel.getCurrentItem() + 1);
        } else
        {
            m_d = "0" + (dayWheel.getCurrentItem() + 1);
        }
        if (visibleColumns == 4)
        {
            // The label is used as it stands, so a 4-column result is yyyy-MM-dd, a space and that
            // label, which validateSelection splits at the last space and the last '~'.
            m_h = hourItems[hourWheel.getCurrentItem()];
        } else
        {
            if ((hourWheel.getCurrentItem() + 1) > 9)
            {
                m_h = "" + (hourWheel.getCurrentItem() + 1);
            } else
            {

                m_h = "0" + (hourWheel.getCurrentItem() + 1);
            }
        }

        // m_s holds the minute field and m_ss the second field.
        if ((minuteWheel.getCurrentItem() + 1) > 9)
        {
            m_s = "" + (minuteWheel.getCurrentItem() + 1);
        } else
        {
            m_s = "0" + (minuteWheel.getCurrentItem() + 1);
        }

        if ((secondWheel.getCurrentItem() + 1) > 9)
        {
            m_ss = "" + (secondWheel.getCurrentItem() + 1);
        } else
        {
            m_ss = "0" + (secondWheel.getCurrentItem() + 1);
        }
        // Only the values 1 to 6 produce a string, and any other visibleColumns returns null;
        // padded fields that the chosen shape leaves out are simply dropped.
        switch (visibleColumns)
        {
            case 1:
                result = ""
                    + (yearWheel.getCurrentItem() + 1918);
                break;
            case 2:
                result = yearWheel.getCurrentItem() + 1918
                    + "-" + m_m;
                break;
            case 3:
                result = yearWheel.getCurrentItem() + 1918
                    + "-" + m_m + "-" + m_d;
                break;
            case 4:
                result = yearWheel.getCurrentItem() + 1918
                    + "-" + m_m + "-" + m_d + " " + m_h;
                break;
            case 5:
                result = yearWheel.getCurrentItem() + 1918
                    + "-" + m_m + "-" + m_d + " " + m_h + ":" + m_s;
                break;
            case 6:
                result = yearWheel.getCurrentItem() + 1918
                    + "-" + m_m + "-" + m_d + " " + m_h + ":" + m_s + ":"
                    + m_ss;
                break;
        }

        return result;
    }

    public void initPopupWindow()
    {
        // The popup fills the screen, takes focus and draws a mostly opaque black backdrop (ARGB
        // alpha 0xcc) behind the wheels.
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        this.setOutsideTouchable(true);
    }
}
