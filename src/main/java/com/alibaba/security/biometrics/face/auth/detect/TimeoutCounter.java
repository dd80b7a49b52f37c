/*
 * Counts down on a `java.util.Timer`. `start()` resets `remaining` to `timeout` and reports it at
 * once; after `initialDelay` ms it then decrements once every `period` ms, reporting each value
 * until it reaches 0, when the timer cancels itself. `stop()` cancels the timer and resets the
 * count, while `reset()` only restores the count. Every report after the first runs on the Timer's
 * own thread.
 */
package com.alibaba.security.biometrics.face.auth.detect;

import java.util.Timer;
import java.util.TimerTask;

/**
* 超时计数器
*/
public class TimeoutCounter {
    /**
     * 计时器
     */
    Timer timer = null;

    /**
     * 总超时时间
     */
    private int timeout = 30;
    /**
     * 剩余超时时间
     */
    int remaining = timeout;

    /**
     * 首次执行延迟(毫秒)
     */
    int initialDelay = 1000;

    /**
     * 执行周期(毫秒)
     */
    int period = 1000;

    /**
     * 超时监听
     */
    OnTickListener listener;

    public TimeoutCounter(int timeout){
        this.timeout = timeout;
        remaining = timeout;
    }

    /**
     * 设置超时监听
     * @param l 监听对象
     */
    public void setListener(OnTickListener l){
        listener = l;
    }

    /**
     * 是否超时
     * @return 是否超时
     */
    public boolean isExpired(){
        // Only true after the last tick has clamped the count to 0. `start()`, `stop()` and
        // `reset()` all restore it to `timeout`.
        return remaining == 0;
    }

    /**
     * 重置timer
     */
    public void reset(){
        remaining = timeout;
    }

    /**
     * 开始timer
     */
    public void start(){
        remaining = timeout;
        if(listener != null){
            // This first report happens synchronously on the caller's thread, before any timer
            // exists.
            listener.a(remaining);
        }
        // Cancels any earlier timer so that two never count at once. It also sets `remaining` back
        // to `timeout` again.
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run(){
                // Example with timeout 3: `start` reports 3, then the ticks report 2 after 1 s, 1
                // after 2 s and 0 after 3 s, and then the timer stops.
                remaining--;
                // The clamp also covers a timeout of 0 or below: for 0, `start` reports 0, the
                // first tick decrements to -1, clamps to 0 and reports 0 again.
                if(remaining <= 0){
                    remaining = 0;
                    if(timer != null ) {
                        timer.cancel();
                        timer = null;
                    }
                }
                if(listener != null){
                    listener.a(remaining);
                }
            }
        }, initialDelay, period);
    }

    /**
     * 停止计数
     */
    public void stop(){
        // Resetting here means `isExpired()` reads false after `stop()` unless `timeout` is 0.
        remaining = timeout;
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 计时器回调接口
     */
    public interface OnTickListener{
        /**
         * 时间滴答回调
         * @param remaining 剩余时间
         */
        void a(int remaining);
    }




}
