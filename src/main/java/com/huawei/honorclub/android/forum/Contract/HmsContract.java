/*
 * HMS forum list: the View receives the forums together with a boolean refresh flag.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.Forum;

import java.util.List;

public interface HmsContract {
    interface View {
        void onGetHmsForums(List<Forum> forums, boolean refresh);
    }

    interface Presenter {
        void getHmsForums();
    }
}
