/*
 * Declares the app's main screen, which only supplies the activity_test layout to BaseActivity.
 */
package com.seldeto.funtime.activity;

import com.seldeto.funtime.R;
import com.seldeto.funtime.base.BaseActivity;

/**
 * 项目主界面
 *
 */

public class MainActivity extends BaseActivity {

    @Override
    public int LoadLayout() {
        return R.layout.activity_test;
    }

}
