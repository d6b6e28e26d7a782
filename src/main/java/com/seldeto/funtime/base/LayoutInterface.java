/*
 * Supplies the layout resource id for a screen; BaseActivity passes it to setContentView in
 * onCreate.
 */
package com.seldeto.funtime.base;

public interface LayoutInterface {
    int LoadLayout();//加载布局的方法
}
