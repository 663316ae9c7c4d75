/*
 * Wraps the draft box endpoints of DraftApi for one Activity. The list, delete and detail calls
 * build a HashMap that always carries source set to APP, turn it into a RequestBody with
 * HttpManager.bodyBuild and send it. The three save calls pass their typed request bean unchanged.
 * Each stream is composed with BaseApiHelper.castTransformer and then bound to the Activity's
 * DESTROY event. The methods return raw Observables, so callers must take the element type from
 * DraftApi.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestDraftCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftSubCommentBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 草稿箱接口类
 */

public class DraftApiHelper {

    /**
     * This value is sent under KEY_DATA_SOURCE by every map-based request in this class; the save
     * beans do not get it from here.
     */
    private static final String DATA_SOURCE = "APP";

    private LifecycleProvider<Enum> mLifecycleProvider;
    private static final String KEY_DATA_SOURCE = "source";
    private static final String KEY_DELETE_TYPE_POST = "topics";
    private static final String KEY_DELETE_TYPE_COMMENT = "comments";
    private DraftApi mDraftApi;
    /**
     * Post drafts are identified by draftTopicId and comment drafts by draftPostId, which match
     * the body fields listed in DraftApi.
     */
    private static final String KEY_DRAFT_POST_ID = "draftTopicId";
    private static final String KEY_DRAFT_COMMENT_ID = "draftPostId";

    public DraftApiHelper(Context context) {
        // Throws ClassCastException if the Context is not a LifecycleProvider; the binding applied
        // later uses ActivityEvent.DESTROY.
        mLifecycleProvider = (LifecycleProvider<Enum>) context;
        mDraftApi = HttpManager.getInstance(context).getApi(DraftApi.class);
    }

    /**
     * 获取用户草稿箱列表 source:APP
     *
     * @return
     */
    public Observable getDraftList() {
        // A raw HashMap is used here, but it holds the same single source entry as the typed maps
        // below.
        HashMap params = new HashMap<String, Object>();
        params.put(KEY_DATA_SOURCE, DATA_SOURCE);
        return mDraftApi.getDraftList(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 保存帖子草稿
     *
     * @param bean 草稿实体类
     * @return 保存草稿结果
     */
    public Observable savePostDraft(RequestDraftPostBean bean) {
        return mDraftApi.savePostDraft(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 保存评论草稿
     *
     * @param commentBean 草稿评论实体类
     * @return 保存草稿结果
     */
    public Observable saveCommentDraft(RequestDraftCommentBean commentBean) {
        return mDraftApi.saveCommentDraft(commentBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除草稿列表成员
     *
     * @param topics   帖子草稿id数组
     * @param comments 评论草稿id数组
     * @return 草稿删除结果
     */
    public Observable deleteDrafts(List topics, List comments) {
        // Post and comment draft ids travel in one request under topics and comments, so a mixed
        // selection is deleted in a single call. For example, two topic ids with an empty comments
        // list still sends both keys together with source.
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_DATA_SOURCE, DATA_SOURCE);
        map.put(KEY_DELETE_TYPE_POST, topics);
        map.put(KEY_DELETE_TYPE_COMMENT, comments);
        return mDraftApi.deleteDrafts(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取帖子草稿详细内容
     *
     * @param draftTopicId 帖子草稿id
     * @return 帖子草稿详细内容
     */
    public Observable getPostDraftDetail(String draftTopicId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_DATA_SOURCE, DATA_SOURCE);
        map.put(KEY_DRAFT_POST_ID, draftTopicId);
        return mDraftApi.getPostDraftDetail(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取评论草稿详细内容
     *
     * @param draftPostId 评论草稿id
     * @return 评论草稿详细内容
     */
    public Observable getCommentDraftDetail(String draftPostId) {
        // Has the same shape as getPostDraftDetail, except that the id goes under draftPostId.
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_DATA_SOURCE, DATA_SOURCE);
        map.put(KEY_DRAFT_COMMENT_ID, draftPostId);
        return mDraftApi.getCommentDraftDetail(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 保存子评论草稿
     * @param bean 草稿实体类
     * @return 保存草稿结果
     */
    public Observable saveSubCommentDraft(RequestDraftSubCommentBean bean) {
        // Sub-comment drafts go to their own save path, draft/subComment/save, with the bean sent
        // as it is.
        return mDraftApi.saveSubCommentDraft(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));

    }
}
