/*
 * Builds message center requests and hands back lifecycle-bound Observables. Paged lists and
 * deletions put their arguments into a map and pass it through HttpManager.bodyBuild. Chat reads
 * and sends go out as request beans. Every result is then composed with
 * BaseApiHelper.castTransformer and with bindUntilEvent(DESTROY) on the activity given to the
 * constructor.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.CommentMessageBean;
import com.huawei.honorclub.android.bean.PrivateMessageBean;
import com.huawei.honorclub.android.bean.SystemMessageBean;
import com.huawei.honorclub.android.bean.request_bean.RequestChatBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendChatBean;
import com.huawei.honorclub.android.bean.response_bean.ChatBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendChatBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageApiHelper {
    /**
     * Retrofit proxy obtained once from the HttpManager instance for this Context and used by
     * every method here.
     */
    private MessageApi messageApi;

    /**
     * The constructor's Context cast to a provider. Each stream returned below ends once that
     * activity emits DESTROY.
     */
    private LifecycleProvider<Enum> lifecycleProvider;

    @SuppressWarnings({"unchecked"})
    public MessageApiHelper(Context context) {
        // Throws ClassCastException unless the Context also implements LifecycleProvider.
        this.lifecycleProvider = (LifecycleProvider<Enum>) context;
        messageApi = HttpManager.getInstance(context).getApi(MessageApi.class);
    }

    /**
     * 获取评论消息
     */
    public Observable<ListResponseBean<CommentMessageBean>> getCommentMessage(int pageIndex) {
        Map<String, Object> maps = new HashMap<>(4);
        // pageIndex is forwarded as given with no lower-bound check here.
        maps.put("pageIndex", pageIndex);

        return messageApi.getCommentMessage(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取私信消息
     */
    public Observable<ListResponseBean<PrivateMessageBean>> getPrivateMessage(int pageIndex,int status) {
        Map<String, Object> maps = new HashMap<>(4);
        maps.put("pageIndex", pageIndex);
        // status is forwarded as given alongside the page, with no range check in this method.
        maps.put("status", status);

        return messageApi.getPrivateMessage(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取系统消息
     */
    public Observable<ListResponseBean<SystemMessageBean>> getSystemMessage(int pageIndex) {
        Map<String, Object> maps = new HashMap<>(4);
        maps.put("pageIndex", pageIndex);

        return messageApi.getSystemMessage(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取某个人的私信消息
     */
    public Observable<ListResponseBean<ChatBean>> getChatMessage(String targetId,int pageIndex) {

        // Chat history goes out as a RequestChatBean built from the target user id and page, not
        // through bodyBuild.
        return messageApi.getChatMessage(new RequestChatBean(targetId,pageIndex)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 我的消息-私信-发送私信
     */
    public Observable<SendChatBean> sendChatMessage(String targetUserId, String content, List<String> imageIds) {
        RequestSendChatBean bean = new RequestSendChatBean(targetUserId,content);
        // Image ids are attached only for a non-null, non-empty list. For example, null and an
        // empty list both skip setImageIds, leaving that field as the RequestSendChatBean
        // constructor set it.
        if(imageIds != null && !imageIds.isEmpty()) {
            bean.setImageIds(imageIds);
        }

        return messageApi.sendMessage(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 我的消息-私信-删除私信
     */
    public Observable<BaseResponseBean> deleteChatMessage(String id) {
        Map<String, Object> maps = new HashMap<>(4);
        // Only an id that TextUtils.isDigitsOnly accepts is added, as a one-element integer list
        // under "list". For "42" the body holds list [42]. For "abc" the map stays empty and the
        // request is still sent with no ids.
        if(TextUtils.isDigitsOnly(id)) {
            // Integer.parseInt throws NumberFormatException for a digit string above
            // Integer.MAX_VALUE, such as "3000000000", so such ids fail before any request is
            // made.
            maps.put("list", Collections.singletonList(Integer.parseInt(id)));
        }

        return messageApi.deleteChatMessage(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 系统消息-删除系统消息
     */
    public Observable<BaseResponseBean> deleteSystemMessage(List<String> messageIds) {
        Map<String, Object> maps = new HashMap<>(4);
        // The list is put into the map as given, so null or an empty list reaches bodyBuild
        // without a check here.
        maps.put("messageIds", messageIds);

        return messageApi.deleteSystemMessage(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
