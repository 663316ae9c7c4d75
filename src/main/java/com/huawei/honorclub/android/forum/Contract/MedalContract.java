/*
 * Medals: the Presenter fetches medal details, the medal-centre list and a user's medal for a
 * topic, and requests to receive a medal. Each call takes a type string plus a user or medal id.
 * The View gets details, the full list with obtained medals given separately, one medal, or the
 * raw response.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public interface MedalContract {
    interface View {
        void showMedalDetails(MedalDetails medalDetails);
        void showMedalList(MedalBean medalListBean, List<MedalListBean> obtainedMedalListBeans);
        void showUserInfoMedal(MedalListBean medalListBean);
        void showReceiveMedal(BaseResponseBean response);
    }

    interface Presenter {
        void getMedalDetails(String type, String medalId, String language, String userId);
        void getMedalCenterList(String type, String userId, String language);
        void getUserInfoMedal(String type, String topicId, String userId);
        void getReceiveMedal(String type, String medalId);
    }
}
