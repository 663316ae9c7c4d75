package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.Letter;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * One page of letters between two users, in the order the server sends them.
 */
public class LettersResponseBean extends BaseResponseBean {
    /**
     * Not reordered here; sort on the client if the display order must differ.
     */
    private List<Letter> letters;

    public List<Letter> getLetters() {
        return letters;
    }
}
