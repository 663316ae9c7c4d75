/*
 * Sends only the inherited site and language, defaulting to "IN" and "us_EN".
 */
package com.huawei.honorclub.modulebase.bean;

public class RequestFindProtocolBean extends RequestBaseBean {
}
