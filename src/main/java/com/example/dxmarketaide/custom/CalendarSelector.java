/*
 * Shows a top-anchored dialog holding a range-selecting CalendarView, previous and next month
 * arrows, and a confirm button that posts the chosen dates on EventBus. While the user picks, the
 * interval listener stores beginDate and endDate as yyyy-MM-dd text. On confirm, the code reads
 * the view's interval, chooses between a one-day result and those stored strings, posts the result
 * and clears the strings. The year-month title is rewritten after each month change, whether it
 * comes from the view's own change callback or from the arrow buttons.
 */
package com.example.dxmarketaide.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidx.widget.CalendarView;
import com.example.dxmarketaide.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CalendarSelector {
    private Context mContext;
    public Dialog bottomDialog;
    /**
     * Empty until the interval listener fires. If confirm takes the range branch before that,
     * empty strings are posted.
     */
    private String beginDate = "";
    private String endDate = "";

    public CalendarSelector(Context context) {
        this.mContext = context;
    }

    public void onContactUs(ImageView iv) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_selector, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);

        final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
        final TextView tvCalendarDate = (TextView) view.findViewById(R.id.tv_calendar_date);

        // Month and day are zero-padded here, unlike the title, which prints the month as a bare
        // number (month 3 shows as "-3").
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        calendarView.setDate(new Date());
        calendarView.setInterval(true);
        // Sets the view's upper time limit from FormatUtil.currentDate().
        calendarView.setMaxTime(FormatUtil.currentDate());

        // Only the formatted text is kept, so confirm posts what this listener last wrote.
        calendarView.setOnIntervalSelectListener((viewIndex, start, end) -> {
            beginDate = sdf.format(start);
            endDate = sdf.format(end);
        });

        calendarView.setOnCalendarChangeListener((viewIndex, date) ->
                tvCalendarDate.setText(calendarView.getYear() + "-" + calendarView.getMonth()));
        // The opening month is written the same way, as setDate ran before the listener was set.
        tvCalendarDate.setText(calendarView.getYear() + "-" + calendarView.getMonth());

        view.findViewById(R.id.iv_calendar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int month = calendarView.getMonth();
                // Months run 1 to 12. From January the view moves to December of the previous
                // year, so Y-1 becomes (Y-1)-12.
                if (month == 1) {
                    int year = calendarView.getYear();
                    calendarView.setYear(year - 1);
                    calendarView.setMonth(12);
                } else {
                    calendarView.setMonth(month - 1);
                }
                tvCalendarDate.setText(calendarView.getYear() + "-" + calendarView.getMonth());
            }
        });
        view.findViewById(R.id.iv_calendar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int month = calendarView.getMonth();
                // Mirror of the left arrow: December rolls over to January of the next year, so
                // Y-12 becomes (Y+1)-1.
                if (month == 12) {
                    int year = calendarView.getYear();
                    calendarView.setYear(year + 1);
                    calendarView.setMonth(1);
                } else {
                    calendarView.setMonth(month + 1);
                }
                tvCalendarDate.setText(calendarView.getYear() + "-" + calendarView.getMonth());
            }
        });

        view.findViewById(R.id.tv_collect_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first does not lose the selection, because the interval is read from
                // the view afterwards.
                bottomDialog.dismiss();
                long intervalStart = calendarView.getIntervalStart();
                long intervalEnd = calendarView.getIntervalEnd();
                // When getIntervalEnd returns a value under 10000, the start day is sent as both
                // begin and end, formatted by FormatUtil.formatTime2 rather than by sdf.
                if (intervalEnd < 10000) {
                    String startDate = FormatUtil.formatTime2(intervalStart);
                    EventBus.getDefault().post(new AnyEventType("日期选择", startDate, startDate));
                } else {
                    EventBus.getDefault().post(new AnyEventType("日期选择", beginDate, endDate));
                }
                // Cleared so a later confirm cannot post a range left over from an earlier pick.
                beginDate = "";
                endDate = "";

            }
        });
        onBottomDialog(view);
    }

    /**
     * Same window setup as in BottomDialogBottom, except that this dialog is pinned to the top and
     * uses the Dialog style's animation.
     */
    private void onBottomDialog(View view) {
        //将弹出框属性设置到弹出框上
        Window dialogWindow = bottomDialog.getWindow();
        //左右有白边隐藏方法
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        //设置属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.getWindow().setWindowAnimations(R.style.Dialog);
        bottomDialog.show();
    }

}
