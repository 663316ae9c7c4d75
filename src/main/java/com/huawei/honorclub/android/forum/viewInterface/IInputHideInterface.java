/*
 * One-method callback interface, so it is easy to implement as a lambda.
 */
package com.huawei.honorclub.android.forum.viewInterface;

public interface IInputHideInterface {
    //关键字自动刷新
    void inputHideRerfsh();
}
