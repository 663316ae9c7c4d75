/*
 * Declares no fields or methods, so it carries only what Object provides.
 */
package com.huawei.honorclub.android.bean;

public class CelebrityHonorFansBean {
}
