// Stand-in for RelinRan CalendarView (com.androidx.widget), which no registry serves: the members this app calls; a compact month grid where two taps pick an interval.
package com.androidx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One month, Monday first. In interval mode the first tap sets the start, the second the end (the
 * two are put in order) and fires OnIntervalSelectListener; a third tap starts over. Days after
 * the max time cannot be picked. Changing the year, month or date fires OnCalendarChangeListener.
 */
public class CalendarView extends View {

    public interface OnIntervalSelectListener {
        void onCalendarIntervalSelected(CalendarView view, Date start, Date end);
    }

    public interface OnCalendarChangeListener {
        /** date is the first day of the month now shown. */
        void onCalendarChange(CalendarView view, Date date);
    }

    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year;
    private int month;
    private boolean interval;
    private long maxTime = Long.MAX_VALUE;
    private long start;
    private long end;
    private OnIntervalSelectListener onIntervalSelectListener;
    private OnCalendarChangeListener onCalendarChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        changed();
    }

    public void setInterval(boolean interval) {
        this.interval = interval;
        invalidate();
    }

    /** "yyyy-MM-dd": days after it cannot be picked. */
    public void setMaxTime(String date) {
        try {
            setMaxTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime());
        } catch (ParseException | NullPointerException e) {
            maxTime = Long.MAX_VALUE;
        }
    }

    public void setMaxTime(long time) {
        maxTime = dayStart(time);
        invalidate();
    }

    public int getYear() {
        return year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setYear(int year) {
        this.year = year;
        changed();
    }

    public void setMonth(int month) {
        this.month = month;
        changed();
    }

    /** Start of the picked interval (or of the single picked day), in ms; 0 if none. */
    public long getIntervalStart() {
        return start;
    }

    /** End of the picked interval in ms; 0 while no end is picked. */
    public long getIntervalEnd() {
        return end;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener listener) {
        this.onIntervalSelectListener = listener;
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.onCalendarChangeListener = listener;
    }

    private void changed() {
        invalidate();
        if (onCalendarChangeListener != null) {
            onCalendarChangeListener.onCalendarChange(this, new Date(dayTime(1)));
        }
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private long dayTime(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayTime(1));
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayTime(1));
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (width / 7f * 0.8f * 7);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        float radius = Math.min(cellW, cellH) * 0.4f;
        paint.setTextSize(cellH * 0.35f);
        float textDy = paint.getTextSize() / 3f;
        paint.setColor(Color.parseColor("#0076F6"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2f + textDy, paint);
        }
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            int index = first + day - 1;
            float cx = cellW * (index % 7 + 0.5f);
            float cy = cellH * (index / 7 + 1.5f);
            long time = dayTime(day);
            boolean edge = time == start || time == end;
            boolean inside = start != 0 && end != 0 && time > start && time < end;
            if (edge || inside) {
                paint.setColor(edge ? Color.parseColor("#1982F3") : Color.parseColor("#E9E7E7"));
                canvas.drawCircle(cx, cy, radius, paint);
            }
            paint.setColor(edge ? Color.WHITE : time > maxTime ? Color.parseColor("#C8C8C8") : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy + textDy, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
        int col = (int) (event.getX() / (getWidth() / 7f));
        int day = row * 7 + col - firstColumn() + 1;
        if (row < 0 || col > 6 || day < 1 || day > daysInMonth()) {
            return true;
        }
        long time = dayTime(day);
        if (time > maxTime) {
            return true;
        }
        if (!interval || start == 0 || end != 0) {
            start = time;
            end = 0;
        } else {
            end = Math.max(start, time);
            start = Math.min(start, time);
            if (onIntervalSelectListener != null) {
                onIntervalSelectListener.onCalendarIntervalSelected(this, new Date(start), new Date(end));
            }
        }
        invalidate();
        return true;
    }
}
