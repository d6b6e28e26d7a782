/*
 * Application subclass that, when the process starts, builds one static Volley request queue and
 * initialises Fresco and xUtils. getHttpQueues hands that queue to callers and returns null until
 * onCreate has run.
 */
package com.seldeto.funtime.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.xutils.x;

public class MyApplication extends Application {
    private static RequestQueue queues;

    @Override
    public void onCreate() {
        super.onCreate();
        // 全局请求队列，VolleyRequest 通过 getHttpQueues() 使用它
        queues = Volley.newRequestQueue(getApplicationContext());
        Fresco.initialize(this);
        // BaseActivity 的 x.view().inject 需要先初始化 xUtils
        x.Ext.init(this);
    }

    public static RequestQueue getHttpQueues() {
        return queues;
    }
}
