/*
 * Shared paging defaults: ten items per page, with page numbering starting at one.
 */
package com.huawei.honorclub.android.constant;

/**
 * @describe 存放共用的常量
 */

public class CommonConstant {
    //分页参数
    public static final int pageSize = 10;
    public static final int pageIndex = 1;
}
