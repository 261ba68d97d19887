/*
 * Runs background tasks on a fixed-size thread pool, delayed background tasks on a separate
 * scheduled pool, and main-thread tasks through one shared Handler. Every public method ignores a
 * null runnable. The Handler is created on first use by any UI method.
 */
package cn.com.fentara.magazine.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private long keepAliveTime = 1; //线程存活时间
    private TimeUnit unit = TimeUnit.HOURS; //时间单位

    private int corePoolSize; //线程池的基本大小
    private int maximumPoolSize; //线程池最大数量

    private static Handler sMainHandler;

    private ThreadPoolExecutor executor;
    private ScheduledThreadPoolExecutor scheduledExecutor;

    private ThreadPoolManager(){
        // 基本大小取CPU核心数 * 2 + 1
        corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        // Core equals max, so the unbounded LinkedBlockingQueue holds extra tasks instead of
        // adding threads; with 4 processors, 9 threads run and the rest wait.
        maximumPoolSize = corePoolSize;
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                unit, new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        scheduledExecutor = new ScheduledThreadPoolExecutor(corePoolSize,
                Executors.defaultThreadFactory());
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, and class
     * initialization is thread-safe.
     */
    private static class ThreadPoolManagerHolder{
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance(){
        return ThreadPoolManagerHolder.instance;
    }

    /**
     * 执行任务
     */
    public void execute(Runnable r){
        if(r == null){
            return;
        }

        executor.execute(r);
    }

    public void postThreadDelay(Runnable r, int delayTime){
        if(r == null){
            return;
        }

        // The delay is in seconds, while postUIDelay takes milliseconds.
        scheduledExecutor.schedule(r,delayTime,TimeUnit.SECONDS);
    }

    /**
     * 移除任务
     */
    public void remove(Runnable r){
        if(r == null){
            return;
        }

        // Only tasks still waiting in the executor queue are removed; running tasks and
        // postThreadDelay tasks are not affected.
        executor.remove(r);
    }

    /**
     * 进入UI线程执行任务
     */
    public void runInUIThread(Runnable r){
        // Passing true means the task is always posted, even from the main thread, so it runs
        // after the current message.
        runInUIThread(r, true);
    }


    /**
     * 进入UI线程延时执行任务
     */
    public void postUIDelay(Runnable r, long time){
        if(r == null){
            return;
        }
        initMainHandler();
        sMainHandler.postDelayed(r,time);
    }

    /**
     * 移除进入UI线程延时执行任务
     */
    public void removeFromUIThread(Runnable r){
        if(r == null){
            return;
        }
        initMainHandler();
        sMainHandler.removeCallbacks(r);
    }

    /**
     * Synchronized so concurrent first calls create only one Handler.
     */
    private static synchronized void initMainHandler(){
        if(sMainHandler == null){
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 进入UI线程执行任务
     * @param post true则使用Handler post的方式执行
     */
    private void runInUIThread(Runnable r, boolean post){
        if(r == null){
            return;
        }
        initMainHandler();

        if(Looper.myLooper()==Looper.getMainLooper() && !post){
            r.run();
        } else {
            sMainHandler.post(r);
        }
    }
}
