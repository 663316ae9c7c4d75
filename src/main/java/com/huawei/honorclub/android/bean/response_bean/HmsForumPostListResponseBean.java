/*
 * Wraps a post list result whose resultList is a single object, not a list. That object holds two
 * separate lists: HmsPostBean entries in topciList and HmsArticleBean entries in articleList.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.HmsArticleBean;
import com.huawei.honorclub.android.bean.HmsPostBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * 帖子列表结果
 */
public class HmsForumPostListResponseBean extends BaseResponseBean {

    private HmsForumPostListBean resultList;

    public HmsForumPostListBean getResultList() {
        return resultList;
    }

    public void setResultList(HmsForumPostListBean resultList) {
        this.resultList = resultList;
    }

    /**
     * Non-static inner class. With default Gson field naming, each field is read from the JSON key
     * of the same name, so renaming topciList changes which key it is filled from.
     */
    public class HmsForumPostListBean{
        private List<HmsPostBean> topciList;
        private List<HmsArticleBean> articleList;

        public List<HmsPostBean> getTopciList() {
            return topciList;
        }

        public void setTopciList(List<HmsPostBean> topciList) {
            this.topciList = topciList;
        }

        public List<HmsArticleBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<HmsArticleBean> articleList) {
            this.articleList = articleList;
        }
    }
}
