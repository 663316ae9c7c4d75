/*
 * Manages forum drafts in two stores: a server draft box reached through DraftApiHelper, whose
 * RxJava results go to an IDraftView, and a local box kept in SharedPreferences via SPUtil as two
 * string sets of Gson JSON, one for post drafts and one for comment drafts. A server save that
 * returns result code 0, and a local save or delete that SPUtil reports as written, each post the
 * string event "DRAFT_CHANGED" on the default EventBus so draft lists can reload. The static
 * helpers first read a local set with getDraftPostFromLocal or getDraftCommentFromLocal. They then
 * turn its JSON entries into request beans for upload, or into DraftBean rows for display. The two
 * FromDraft methods turn a DraftBean back into the detail form that the local save and delete
 * methods take.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftSubCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftDeleteBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftSaveBean;
import com.huawei.honorclub.android.forum.viewInterface.IDraftView;
import com.huawei.honorclub.android.net.netApi.DraftApiHelper;
import com.huawei.honorclub.modulebase.util.SPUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Instance methods report each outcome through the view given at construction; the static methods
 * use no instance state and can be called without a presenter.
 */
public class DraftPresenter {
    /**
     * SharedPreferences key of the string set holding post drafts, each serialized from a
     * ResponseDraftPostBean.Detail.
     */
    public static final String KEY_SP_DRAFT_POST = "draft_post";
    /**
     * SharedPreferences key of the string set holding comment drafts of every level, each
     * serialized from a ResponseDraftCommentBean.Detail.
     */
    public static final String KEY_SP_DRAFT_COMMENT = "draft_comment";
    private static final String TAG = "DraftPresenter";
    /**
     * Receives every server result and every server error from the instance methods below.
     */
    private IDraftView mIDraftView;
    private DraftApiHelper mDraftApiHelper;

    public DraftPresenter(Context context, IDraftView iDraftView) {
        // The helper is built from the given Context and serves every server call in this class.
        mDraftApiHelper = new DraftApiHelper(context);
        this.mIDraftView = iDraftView;
    }

    /**
     * 获取草稿箱列表
     */
    public void getDraftList() {
        // onSubscribe and onComplete do nothing here or in the other calls, so the Disposable is
        // not kept by this class.
        mDraftApiHelper.getDraftList()
                .subscribe(new Observer<ListResponseBean<DraftBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListResponseBean<DraftBean> draftListResponse) {
                        // Only the result list is passed on; nothing else in the response reaches
                        // the view.
                        mIDraftView.getDraftList(draftListResponse.getResultList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told that the load failed but does not receive the
                        // Throwable.
                        mIDraftView.getDraftListError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存某一个帖子草稿
     */
    public void saveDraftPost(RequestDraftPostBean data) {
        // An invalid request sends nothing and fails at once through the same saveDraftError
        // callback used for network errors, so the view sees both cases the same way.
        if (!isEffectivePostDraftRequest(data)) {
            mIDraftView.saveDraftError();
            return;
        }

        mDraftApiHelper.savePostDraft(data)
                .subscribe(new Observer<ResponseDraftSaveBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDraftSaveBean responseDraftSaveBean) {
                        // The view gets every response, including those with a non-zero result
                        // code; only code 0 counts as success and triggers the change event.
                        mIDraftView.saveDraft(responseDraftSaveBean);
                        if (responseDraftSaveBean != null && responseDraftSaveBean.getResultCode() == 0) {
                            // 保存成功，通知更新草稿箱
                            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIDraftView.saveDraftError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 判断帖子草稿请求的参数是否符合要求
     */
    public static boolean isEffectivePostDraftRequest(RequestDraftPostBean data) {
        // Topic type decides the check: an empty or null type fails, "1" also needs a forum id,
        // and "6" also needs an origin topic id. "5", "7" and any other type pass with no further
        // check. For example, type "6" with an empty origin topic id returns false, while type "9"
        // returns true.
        if (TextUtils.isEmpty(data.getTopicType())) {
            return false;
        }
        switch (data.getTopicType()) {
            case "1":
                if (TextUtils.isEmpty(data.getForumId())) {
                    return false;
                }
                break;
            case "5":
                break;
            case "6":
                if (TextUtils.isEmpty(data.getOriginTopicId())) {
                    return false;
                }
                break;
            case "7":
                break;
            default:
                break;
        }

        // Reached by every type whose branch did not return false.
        return true;
    }

    /**
     * 保存评论或回复草稿
     */
    public void saveDraftComment(RequestDraftCommentBean data) {
        // Sent without the local check that saveDraftPost applies; success and failure are handled
        // the same way as for posts.
        mDraftApiHelper.saveCommentDraft(data)
                .subscribe(new Observer<ResponseDraftSaveBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDraftSaveBean response) {
                        // As with posts, the view sees every response and only result code 0 posts
                        // the change event.
                        mIDraftView.saveDraft(response);
                        if (response != null && response.getResultCode() == 0) {
                            // 保存成功，通知更新草稿箱
                            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIDraftView.saveDraftError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询帖子草稿详情
     */
    public void getDraftPostDetail(String postDraftId) {
        // The result goes to queryDraftPost; failures use loadError, the same callback used by
        // comment detail and delete errors.
        mDraftApiHelper.getPostDraftDetail(postDraftId)
                .subscribe(new Observer<ResponseDraftPostBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDraftPostBean response) {
                        mIDraftView.queryDraftPost(response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIDraftView.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询一条评论草稿详情
     */
    public void getDraftCommentDetail(String commentDraftId) {
        // Mirrors getDraftPostDetail for a comment draft id, reporting through queryDraftComment.
        mDraftApiHelper.getCommentDraftDetail(commentDraftId)
                .subscribe(new Observer<ResponseDraftCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDraftCommentBean response) {
                        mIDraftView.queryDraftComment(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIDraftView.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除草稿箱中的草稿
     */
    public void deleteDrafts(List postIds, List commentIds) {
        // 如果两个id队列都为空，直接返回
        if (postIds.size() == 0 && commentIds.size() == 0) {
            // With both lists empty nothing is sent and no view callback fires for this call.
            // Neither list may be null, because size() is read on both.
            return;
        }
        // Post ids and comment ids travel in one request, and the view receives one combined
        // response.
        mDraftApiHelper.deleteDrafts(postIds, commentIds)
                .subscribe(new Observer<ResponseDraftDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDraftDeleteBean response) {
                        mIDraftView.deleteDraft(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIDraftView.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存二级评论或三级评论草稿
     */
    public void saveSubCommentDraft(RequestDraftSubCommentBean data) {
        // Sent without a local check, like saveDraftComment, and handles success and failure the
        // same way as the other save methods.
        mDraftApiHelper.saveSubCommentDraft(data)
                .subscribe(new Observer<ResponseDraftSaveBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDraftSaveBean response) {
                        mIDraftView.saveDraft(response);
                        if (response != null && response.getResultCode() == 0) {
                            // 保存成功，通知更新草稿箱
                            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIDraftView.saveDraftError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // ------------------- 本地草稿箱相关 ---------------------

    /**
     * 保存某个帖子草稿到本地SharedPreferences中
     */
    public static boolean saveDraftPostInLocal(ResponseDraftPostBean.Detail data) {
        // A null set means the key has never been written, so a fresh set is started and the first
        // save still works.
        HashSet<String> draftPostSet = getDraftPostFromLocal();
        if (draftPostSet == null) {
            draftPostSet = new HashSet<>();
        }
        Gson gson = new Gson();
        // Entries are whole JSON strings. Saving an identical draft again leaves the set
        // unchanged, but a draft that differs in any serialized field is stored as a new entry
        // beside the old one.
        draftPostSet.add(gson.toJson(data, new TypeToken<ResponseDraftPostBean.Detail>() {
        }.getType()));
        // The whole set is written back under the post key; the event is posted and true is
        // returned only when SPUtil reports success.
        boolean saveResult = SPUtil.put(KEY_SP_DRAFT_POST, draftPostSet);
        if (saveResult) {
            // 保存成功，通知更新草稿箱
            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
        }

        return saveResult;
    }

    /**
     * 保存某个评论草稿到本地SharedPreferences中
     */
    public static boolean saveDraftCommentInLocal(ResponseDraftCommentBean.Detail data) {
        // Same flow as saveDraftPostInLocal, but the set is read from and written to the comment
        // key.
        HashSet<String> draftPostSet = getDraftCommentFromLocal();
        if (draftPostSet == null) {
            draftPostSet = new HashSet<>();
        }
        Gson gson = new Gson();
        draftPostSet.add(gson.toJson(data, new TypeToken<ResponseDraftCommentBean.Detail>() {
        }.getType()));
        boolean saveResult = SPUtil.put(KEY_SP_DRAFT_COMMENT, draftPostSet);
        if (saveResult) {
            // 保存成功，通知更新草稿箱
            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
        }

        return saveResult;
    }

    /**
     * 删除本地草稿箱中的某个帖子草稿
     */
    public static boolean deleteDraftPostInLocal(ResponseDraftPostBean.Detail data) {
        // Returns false when the set is missing or empty, when data is null, when no entry
        // matches, or when the write fails.
        HashSet<String> draftPostSet = getDraftPostFromLocal();
        if (draftPostSet != null && !draftPostSet.isEmpty() && data != null) {
            Gson gson = new Gson();
            String jsonStr = "";
            for (String str : draftPostSet) {
                // Each stored string is parsed back and compared with Detail.equals, so matching
                // depends on that class's equality rather than on the JSON text. The first match
                // ends the search.
                ResponseDraftPostBean.Detail d = gson.fromJson(str, new TypeToken<ResponseDraftPostBean.Detail>() {
                }.getType());
                if (d.equals(data)) {
                    jsonStr = str;
                    break;
                }
            }
            // jsonStr still holds its initial empty value only when the loop found no match.
            if (!TextUtils.isEmpty(jsonStr)) {
                draftPostSet.remove(jsonStr);
                boolean result = SPUtil.put(KEY_SP_DRAFT_POST, draftPostSet);
                if (result) {
                    // 删除成功，通知更新草稿箱
                    EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                }
                return result;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 删除本地草稿箱中的某个评论草稿
     */
    public static boolean deleteDraftCommentInLocal(ResponseDraftCommentBean.Detail data) {
        // Same flow as deleteDraftPostInLocal, but the set is read from and written to the comment
        // key.
        HashSet<String> draftCommentSet = getDraftCommentFromLocal();
        if (draftCommentSet != null && !draftCommentSet.isEmpty() && data != null) {
            Gson gson = new Gson();
            String jsonStr = "";
            for (String str : draftCommentSet) {
                ResponseDraftCommentBean.Detail d = gson.fromJson(str, new TypeToken<ResponseDraftCommentBean.Detail>() {
                }.getType());
                if (d.equals(data)) {
                    jsonStr = str;
                    break;
                }
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                draftCommentSet.remove(jsonStr);
                boolean result = SPUtil.put(KEY_SP_DRAFT_COMMENT, draftCommentSet);
                if (result) {
                    // 删除成功，通知更新草稿箱
                    EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                }
                return result;
            } else {
                return false;
            }
        }


        return false;
    }

    /**
     * 获取本地帖子草稿
     */
    public static HashSet<String> getDraftPostFromLocal() {
        // Returns null rather than an empty set when the key is absent, and the save and delete
        // methods handle that case. When the key is present, the stored set is returned, with an
        // empty set as the fallback.
        if (SPUtil.contains(KEY_SP_DRAFT_POST)) {
            return (HashSet<String>) SPUtil.get(KEY_SP_DRAFT_POST, new HashSet<String>());
        }
        return null;
    }

    /**
     * 获取本地评论草稿
     */
    public static HashSet<String> getDraftCommentFromLocal() {
        // Same contract as getDraftPostFromLocal, for the comment key.
        if (SPUtil.contains(KEY_SP_DRAFT_COMMENT)) {
            return (HashSet<String>) SPUtil.get(KEY_SP_DRAFT_COMMENT, new HashSet<String>());
        }
        return null;
    }

    /**
     * 获取本地帖子草稿箱中的帖子草稿请求对象集合
     */
    public static List<RequestDraftPostBean> getPostDraftRequestFromLocal(HashSet<String> draftSet) {
        // Null input and empty input both return null rather than an empty list.
        if (draftSet == null || draftSet.size() == 0) {
            return null;
        }
        List<RequestDraftPostBean> result = new ArrayList<>();
        Gson gson = new Gson();
        for (String str : draftSet) { // 遍历集合转化成PostDraftRequest
            // Each entry is parsed as a post Detail. Its post text is itself JSON for a
            // List<PostContentBean> and is parsed a second time into the request content; for
            // example, a post text of "[]" gives an empty content list.
            ResponseDraftPostBean.Detail draft = gson.fromJson(str, new TypeToken<ResponseDraftPostBean.Detail>() {
            }.getType());
            // Topic type, content, tag ids, draft id, title and forum id are carried over; create
            // time is not.
            RequestDraftPostBean post = new RequestDraftPostBean(draft.getTopicType());
            post.setContext(gson.fromJson(draft.getPostText(), new TypeToken<List<PostContentBean>>() {
            }.getType()));
            post.setTagsId(draft.getTagsId());
            post.setDraftTopicId(draft.getDraftTopicId());
            post.setTitle(draft.getTopicSubject());
            post.setForumId(draft.getForumId());
            result.add(post);
        }
        return result;
    }

    /**
     * 获取本地评论草稿箱中的评论草稿请求对象集合
     */
    public static List<RequestDraftCommentBean> getCommentDraftRequestFromLocal(HashSet<String> draftSet) {
        // Null input and empty input both return null, as in the other local readers.
        if (draftSet == null || draftSet.size() == 0) {
            return null;
        }
        Gson gson = new Gson();
        List<RequestDraftCommentBean> commentDraftList = new ArrayList<>();
        for (String str : draftSet) { // 遍历集合转化成评论草稿请求
            ResponseDraftCommentBean.Detail draft = gson.fromJson(str, new TypeToken<ResponseDraftCommentBean.Detail>() {
            }.getType());
            // Only entries with commentType 1 become top-level comment requests. Entries with a
            // higher type go to getSubCommentDraftRequestFromLocal, and entries of 0 or below are
            // skipped by both. For example, stored types 1, 2 and 3 give one request here and two
            // there.
            if (draft == null || draft.getCommentType() != 1) {
                continue;
            }
            // Topic id and text go to the constructor; the draft id and image ids are set
            // afterwards.
            RequestDraftCommentBean commentDraft = new RequestDraftCommentBean(draft.getTopicId(), draft.getPostText());
            commentDraft.setDraftPostId(draft.getDraftPostId());
            commentDraft.setImgIds(draft.getImageIds());
            commentDraftList.add(commentDraft);
        }
        return commentDraftList;
    }

    /**
     * 获取本地评论草稿箱中的二级/三级评论草稿请求对象集合
     */
    public static List<RequestDraftSubCommentBean> getSubCommentDraftRequestFromLocal(HashSet<String> draftSet) {
        if (draftSet == null || draftSet.size() == 0) {
            return null;
        }
        Gson gson = new Gson();
        List<RequestDraftSubCommentBean> commentDraftList = new ArrayList<>();
        for (String str : draftSet) { // 遍历集合转化成二级/三级评论草稿请求
            ResponseDraftCommentBean.Detail draft = gson.fromJson(str, new TypeToken<ResponseDraftCommentBean.Detail>() {
            }.getType());
            // Keeps entries with commentType above 1, the counterpart of the filter in
            // getCommentDraftRequestFromLocal.
            if (draft == null || draft.getCommentType() <= 1) {
                continue;
            }
            // Besides topic id and text, a nested reply carries the parent post id and the
            // replied-to post id; image ids are not carried.
            RequestDraftSubCommentBean commentDraft = new RequestDraftSubCommentBean(draft.getTopicId(), draft.getSuperPostId(), draft.getReplyPostId(), draft.getPostText());
            commentDraft.setDraftPostId(draft.getDraftPostId());
            commentDraftList.add(commentDraft);
        }
        return commentDraftList;
    }

    /**
     * 从本地帖子草稿集存中获取帖子草稿DraftBean数据
     */
    public static List<DraftBean> getPostDraftBeanFromLocal(HashSet<String> draftSet) {
        // Null input and empty input both return null rather than an empty list.
        if (draftSet == null || draftSet.size() == 0) {
            return null;
        }
        List<DraftBean> result = new ArrayList<>();
        Gson gson = new Gson();
        for (String str : draftSet) { // 遍历集合转化成DraftBean
            DraftBean post = new DraftBean();
            // The parsed Detail is copied field by field; its draftTopicId becomes the row's
            // topicDraftId.
            ResponseDraftPostBean.Detail draft = gson.fromJson(str, new TypeToken<ResponseDraftPostBean.Detail>() {
            }.getType());
            post.setPostText(draft.getPostText());
            post.setTagsId(draft.getTagsId());
            post.setTopicDraftId(draft.getDraftTopicId());
            post.setTopicSubject(draft.getTopicSubject());
            post.setTopicType(draft.getTopicType());
            post.setForumId(draft.getForumId());
            // Data flag "1" marks a post row; getCommentDraftBeanFromLocal uses "2" for comment
            // rows.
            post.setDataFlag("1");
            post.setCreateTime(draft.getCreateTime());
            post.setLocal(true); // 标记为本地草稿
            result.add(post);
        }
        return result;
    }

    /**
     * 从本地评论草稿集存中获取评论草稿DraftBean数据
     */
    public static List<DraftBean> getCommentDraftBeanFromLocal(HashSet<String> draftSet) {
        if (draftSet == null || draftSet.size() == 0) {
            return null;
        }
        List<DraftBean> result = new ArrayList<>();
        Gson gson = new Gson();
        for (String str : draftSet) { // 遍历集合转化成DraftBean
            DraftBean draftBean = new DraftBean();
            // Comment rows reuse the post-shaped fields: draftPostId goes into topicDraftId and
            // image ids into topicImageIds, which getDraftCommentDetailFromDraft reads back.
            ResponseDraftCommentBean.Detail draft = gson.fromJson(str, new TypeToken<ResponseDraftCommentBean.Detail>() {
            }.getType());
            draftBean.setPostText(draft.getPostText());
            draftBean.setTopicDraftId(draft.getDraftPostId());
            draftBean.setTopicId(draft.getTopicId());
            draftBean.setTopicSubject(draft.getTopicSubject());
            // "2" marks a comment row; no topic type or forum id is set on it.
            draftBean.setDataFlag("2");
            draftBean.setCreateTime(draft.getCreateTime());
            draftBean.setTopicImageIds(draft.getImageIds());
            draftBean.setLocal(true); // 标记为本地草稿
            draftBean.setImgUrls(draft.getImageUrls());
            result.add(draftBean);
        }
        return result;
    }

    /**
     * 将一个帖子草稿对象转化为草稿详情对象ResponseDraftPostBean.Detail
     */
    public static ResponseDraftPostBean.Detail getDraftPostDetailFromDraft(DraftBean draft) {
        // Reverses the field mapping of getPostDraftBeanFromLocal, so a listed local draft can be
        // handed to deleteDraftPostInLocal or saved again. The data flag and the local flag are
        // not copied, and whether the result matches a stored entry depends on Detail.equals.
        ResponseDraftPostBean.Detail result = new ResponseDraftPostBean.Detail();
        result.setPostText(draft.getPostText());
        result.setTagsId(draft.getTagsId());
        result.setDraftTopicId(draft.getTopicDraftId());
        result.setTopicSubject(draft.getTopicSubject());
        result.setTopicType(draft.getTopicType());
        result.setForumId(draft.getForumId());
        result.setCreateTime(draft.getCreateTime());
        return result;
    }

    /**
     * 将一个评论草稿对象转化为草稿详情对象ResponseDraftCommentBean.Detail
     */
    public static ResponseDraftCommentBean.Detail getDraftCommentDetailFromDraft(DraftBean draft) {
        ResponseDraftCommentBean.Detail result = new ResponseDraftCommentBean.Detail();
        result.setPostText(draft.getPostText());
        // A null draft id, image ids, image URLs or subject becomes an empty string, while text,
        // topic id and create time are copied as they are. Comment type, super post id and reply
        // post id are not set.
        result.setDraftPostId(draft.getTopicDraftId() == null ? "" : draft.getTopicDraftId());
        result.setTopicId(draft.getTopicId());
        result.setImageIds(draft.getTopicImageIds() == null ? "" : draft.getTopicImageIds());
        result.setImageUrls(draft.getImgUrls() == null ? "" : draft.getImgUrls());
        result.setTopicSubject(draft.getTopicSubject() == null ? "" : draft.getTopicSubject());
        result.setCreateTime(draft.getCreateTime());
        return result;
    }
}
