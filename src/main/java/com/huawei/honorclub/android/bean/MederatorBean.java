package com.huawei.honorclub.android.bean;

/**
 * A forum moderator.
 */
public class MederatorBean {
}
