/*
 * Adds nothing to PostBean; it only gives posts a separate type.
 */
package com.huawei.honorclub.android.bean;

public class SimplePostBean extends PostBean {

}
