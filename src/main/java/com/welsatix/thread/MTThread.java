/*
 * Runs a list of Runnable tasks on one worker thread, calling each in order and then sleeping 1
 * ms, until end is called. begin starts the thread and waits for run to report RUN_RUNNING. end
 * sets the quit flag, interrupts the sleep and joins, and release ends the thread and drops the
 * task list.
 */
package com.welsatix.thread;

import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTRunState;

import java.util.ArrayList;
import java.util.List;

public class MTThread extends Thread {
    private static final String TAG = "MTThread";

    private MTRunState m_RunState = MTRunState.RUN_NONE;
    private boolean mIsQuit = false;
    private List<Runnable> m_RunTaskList = null;

    public MTThread(){
        m_RunTaskList = new ArrayList<>();
    }

    public int addTask(Runnable task){
        if(null == task){
            return -19;
        }

        m_RunTaskList.add(task);

        return 0;
    }

    /**
     * Thread.start may run only once, so a second begin throws IllegalThreadStateException.
     */
    public int begin(){
        int result = 0;

        m_RunState = MTRunState.RUN_STRATE;
        this.start();
        int checkCount = 0;
        // Polls about every 1 ms; after more than 500 checks it gives up with -17, and the started
        // thread is left running. An interrupt here stops the wait but leaves the result at 0.
        while(MTRunState.RUN_RUNNING != m_RunState){
            try {
                sleep(1);
                checkCount++;
                if(checkCount > 500){
                    result = -17;
                    MTLog.e(TAG, "wait running OverTime");
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        return result;
    }

    public int end(){
        try {
            m_RunState = MTRunState.RUN_STOP;
            mIsQuit = true;
            // Interrupting breaks the run loop out of its sleep, so it exits at once instead of
            // finishing the sleep.
            this.interrupt();
            this.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void run(){
        m_RunState = MTRunState.RUN_RUNNING;

        while (!mIsQuit){
            for(int i = 0; i < m_RunTaskList.size(); i++){
                if(mIsQuit){
                    break;
                }

                Runnable task = m_RunTaskList.get(i);
                if(null != task){
                    task.run();
                }
            }

            try {
                sleep(1);
            } catch (InterruptedException e) {
                MTLog.e(TAG, "run error");
                e.printStackTrace();
                break;
            }
        }
    }

    public void release(){
        if(MTRunState.RUN_STOP != m_RunState){
            this.end();
        }

        if(null != m_RunTaskList){
            m_RunTaskList.clear();
            m_RunTaskList = null;
        }
    }

}
