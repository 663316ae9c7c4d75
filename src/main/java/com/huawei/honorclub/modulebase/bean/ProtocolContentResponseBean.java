package com.huawei.honorclub.modulebase.bean;

/**
 * Text of one protocol; type echoes the protocol type asked for.
 */
public class ProtocolContentResponseBean extends BaseResponseBean {
    /**
     * Plain int, unlike the string codes in Banner; it stays 0 if never set.
     */
    private int type;
    private String description;

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
