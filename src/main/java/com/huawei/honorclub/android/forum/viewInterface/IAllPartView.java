/*
 * Callbacks for a forum section listing. Two getAllPart overloads deliver the sections either as
 * beans, or as column beans paired with per-column part lists; the others carry banners, parts and
 * errors.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.UiLanmuBean;

import java.util.List;

public interface IAllPartView {
    void getAllPart(List<AllPartBean> allPart);

    void getAllPart(List<UiLanmuBean> uiAllPart, List<List<AllPartBean.PartBean>> allPartPart);

    void getBanner(List<BannerBean> ban);

    void getPart(List<AllPartBean.PartBean> beans);

    void errorView();
}
