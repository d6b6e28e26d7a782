/*
 * Gives each screen one start-up sequence: onCreate sets the layout returned by the subclass's
 * LoadLayout, then calls InitData, InitView, InitListener and BoundListener in that order.
 * Subclasses override whichever steps they need. Small helpers wrap short toasts,
 * SharedPreferences access through SharedPreferenceUtils, and starting another activity.
 */
package com.seldeto.funtime.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.seldeto.funtime.utils.SharedPreferenceUtils;

import org.xutils.x;

public abstract class BaseActivity extends Activity implements LayoutInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将资源文件加载到Activity上
        setContentView(LoadLayout());
        // Data is prepared before views are set up, and listeners are created before they are
        // bound, so each override can rely on the earlier steps having run.
        InitData();
        InitView();
        InitListener();
        BoundListener();
    }

    public void InitData() {

    }

    public void InitView() {
        // xUtils injects annotated view fields from the content view, so this must run after
        // setContentView; an override of InitView must call super to keep the injection.
        x.view().inject(this);
    }

    public void InitListener() {

    }

    public void BoundListener() {

    }

    public void MyToastShort(String str) {
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    public void SaveDataToSharePreference(String key,String value) {
        SharedPreferenceUtils.saveToSharedPreference(this,key,value);
    }

    public String GetDataFromSharePreference(String key) {
        return SharedPreferenceUtils.getFromSharedPreference(this,key);
    }

    public void MyIntent(Class clz) {
        Intent intent = new Intent(this,clz);
        startActivity(intent);
    }

}
