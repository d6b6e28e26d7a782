/*
 * Adapts Volley's JSON callbacks to two abstract methods: a caller subclasses it with onSuccess
 * and onError, and VolleyRequest asks it for listeners when it builds a request. The success
 * listener passes the response on as a JSON string. The error listener shows a long toast through
 * the stored context and then calls onError. The listener fields are static, so every instance
 * shares them.
 */
package com.seldeto.funtime.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class VolleyInterface {
    public Context context;
    /*
    请求成功监听事件*/
    public static Response.Listener<JSONObject> successlistener;
    /*
    请求失败监听事件*/
    public static Response.ErrorListener errorListener;

    public VolleyInterface(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        this.context = context;
        // These static fields are reassigned when successListener and errorListener are called,
        // which VolleyRequest does for each request.
        this.successlistener = listener;
        this.errorListener = errorListener;
    }

    public Response.Listener<JSONObject> successListener(){
        successlistener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The JSONObject is converted back to a string, so onSuccess receives text rather
                // than the parsed object.
                onSuccess(response.toString());
            }
        };
        return successlistener;
    }

    public Response.ErrorListener errorListener(){
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast uses the context from the constructor, so that context must still be
                // usable when the error arrives.
                Toast.makeText(context,"数据交互失败，请检查网络",Toast.LENGTH_LONG).show();
                onError(error);
            }
        };
        return errorListener;
    }

    public abstract void onSuccess(String result);

    public abstract void onError(VolleyError error);
}
