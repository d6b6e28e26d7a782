/*
 * Sends a GET for a JSON object through the application's shared Volley queue. Before each send it
 * cancels queued requests that carry the same tag. It then builds the request with the listeners
 * from the given VolleyInterface, adds an apikey header, tags the request, queues it and starts
 * the queue. The most recently built request is also kept in a static field.
 */
package com.seldeto.funtime.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seldeto.funtime.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequest {
    public static JsonObjectRequest jsonRequest;

    /**
     * RequestGet
     *
     * @param mContext
     * @param url
     * @param tag
     * @param vif
     */
    public static void RequestGet(Context mContext, String url, String tag, final VolleyInterface vif) {
        // 清除请求队列中的tag标记请求
        try {
            // Cancelling by tag first means a repeated call, such as a second refresh of the same
            // list, drops the earlier pending request; a failure here is only printed, so the new
            // request still goes out.
            MyApplication.getHttpQueues().cancelAll(tag);
        }catch(Exception e) {
            e.printStackTrace();
        }
        // 重写 getHeaders() 以在请求标头中设置apikey
        jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                vif.successListener(), vif.errorListener()) {

            // Volley calls getHeaders when it sends the request, so each GET built here carries
            // the apikey header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("apikey","YOUR_API_KEY");
                return map;
            }
        };
        // 设置当前请求标记
        jsonRequest.setTag(tag);
        // 将当前请求添加到请求队列中
        MyApplication.getHttpQueues().add(jsonRequest);
        // 从请求队列中取出当前请求开始执行
        MyApplication.getHttpQueues().start();
    }
}
