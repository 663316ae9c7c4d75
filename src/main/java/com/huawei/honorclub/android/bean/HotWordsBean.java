package com.huawei.honorclub.android.bean;

/**
 * Holds one hot word from a server response; it has no setter.
 */
public class HotWordsBean {
    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }
}
