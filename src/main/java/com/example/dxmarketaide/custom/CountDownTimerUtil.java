/*
 * Handler-driven countdown timer whose subclasses receive onTick and onFinish. start copies the
 * total into the remaining time and posts one message. Each handled message then either finishes,
 * schedules a last shortened wait, or ticks and reschedules after one interval. While paused,
 * ticks keep arriving but the remaining time is not reduced. cancel removes pending messages and
 * sets a flag that stops rescheduling.
 */
package com.example.dxmarketaide.custom;

import android.os.Handler;
import android.os.Message;

public abstract class  CountDownTimerUtil {

    private long mMillisInFuture;//要倒计时间

    private long mCountdownInterval;//每次倒计的时间间隔

    /**
     * Working copy taken at start, so setMillisInFuture only affects the next start.
     */
    private long mStopTimeInFuture;//倒计时剩余的时间

    private static final int MSG = 1;

    private boolean mCancelled = false;//是否取消的标志位

    private boolean paused = false;//是否暂停的状态

    //提供初始化方法，倒计时和间隔
    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;

        this.mCountdownInterval = countDownInterval;

    }

    //设置倒计时间隔
    public final void setCountdownInterval(long millisinterval) {
        this.mCountdownInterval = millisinterval;
    }

    //设置倒计时总时长
    public final void setMillisInFuture(long millisFuture) {
        this.mMillisInFuture = millisFuture;
    }

    //取消倒计时方法
    public final void cancel() {
        // Removes a message already queued; the flag stops a tick in progress from queuing
        // another.
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    //倒计时开始方法
    public synchronized final CountDownTimerUtil start() {
        // With a total of zero or less, onFinish runs synchronously and no message is posted.
        if (mMillisInFuture <= 0) {//如果需要倒计时间为0或者以下，则直接倒计时进入到完成
            onFinish();
            return this;
        }
        mStopTimeInFuture = mMillisInFuture;//赋值需要倒计时的时间

        mHandler.sendMessage(mHandler.obtainMessage(MSG));//进入handler

        mCancelled = false;

        return this;
    }

    //倒计时时间暂停的方法 参数表示是否暂停
    public synchronized final boolean pause(boolean paused) {
        // Returns the value passed in. It takes effect at the next handled message.
        this.paused = paused;
        return this.paused;
    }

    /**
     * The no-argument Handler runs callbacks on the looper of the thread that created the timer.
     * For example, total 2500 and interval 1000 give onTick(2500), onTick(1500), then a 500 ms
     * wait with no tick, then onFinish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerUtil.this) {//同步锁

                final long millisleft = mStopTimeInFuture;//倒计时剩余的时间

                if (millisleft <= 0) {//则直接调用倒计时完成的方法
                    onFinish();
                } else if (millisleft < mCountdownInterval) {

                    // The remainder is shorter than one interval, so there is no tick; it waits
                    // out the rest and finishes on the next message.
                    mStopTimeInFuture = 0;
                    sendMessageDelayed(obtainMessage(MSG), millisleft);

                } else {
                    // Paused ticks report the same remaining time each interval because nothing is
                    // subtracted.
                    if (paused) {//如果选中了暂停

                        onTick(millisleft);// 每次倒计时的回调

                        // 默认的倒数毫秒数
                        long delay = mCountdownInterval;

                        // 间隔为负时补正为非负
                        while (delay < 0) delay += mCountdownInterval;

                        // 暂停时剩余时间保持不变
                        mStopTimeInFuture = mStopTimeInFuture;

                        // Checked after onTick, so calling cancel inside onTick stops the
                        // countdown.
                        if (!mCancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay);//继续下一次的调用实现
                        }
                    }else {

                        onTick(millisleft);// 每次倒计时的回调

                        // 默认的倒数毫秒数
                        long delay = mCountdownInterval;

                        // 间隔为负时补正为非负
                        while (delay < 0) delay += mCountdownInterval;

                        // 剩余时间减去一个间隔
                        mStopTimeInFuture = mStopTimeInFuture - mCountdownInterval;

                        if (!mCancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay);//继续下一次的调用实现
                        }
                    }

                }
            }
        }
    };

    //两个抽象的方法  每次倒计时的返回和最后完成的回调
    public abstract void onTick(long millisLeft);

    /**
     * Called when the remaining time reaches zero, or directly from start for a non-positive
     * total.
     */
    public abstract void onFinish();

}
