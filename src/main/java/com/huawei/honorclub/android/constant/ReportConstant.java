/*
 * String keys for the report flow: an extra naming which fragment to show, the submit fragment's
 * name as its value, and the report-type key.
 */
package com.huawei.honorclub.android.constant;

/**
 * 举报功能的相关常量
 * */
public class ReportConstant {
    // Fragment切换相关
    public static final String fragmentName = "fragmentName"; //名称，区分
    public static final String reportSubmitFragment = "ReportSubmitFragment"; //名称，区分

    // 数据传递相关
    public static final String reportType = "reportType";


}
