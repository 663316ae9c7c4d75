/*
 * Integer codes a multi-type list uses to pick each row's layout; every code here is distinct, so
 * no two row kinds share one.
 */
package com.huawei.honorclub.android.constant;

/**
 * @describe 多类型布局的类型常量
 */

public class ItemViewType {
    //1.超级用户  2.帖子
    public static final int SUPER_USER = 1;
    public static final int HOME_PAGE_POST = 2;

    //主页 - hot topic,for you
    public static final int HOME_PAGE_TITLE = 3;
    public static final int SUPER_USER_2 = 4;
    public static final int HMS_PAGE_ARTICLE = 5;
    public static final int HOME_PAGE_VIDEO =  8;

    public static final int GENERAL_TOPIC =  101;
}
