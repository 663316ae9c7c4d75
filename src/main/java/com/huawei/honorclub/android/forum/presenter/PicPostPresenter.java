/*
 * Uploads pictures with one PostPicUtil.upImage call per picture, notifying IPostPicView once per
 * picture and once when the whole batch has finished. postPics and postPicsInChat reset the shared
 * batch state (postList, postSuccessList and postedCount) and then start one upload per picture.
 * Each callback stores the server URL and id in its PicFileBean and records the picture if it
 * succeeded. It then counts the callback under sync and fires postPicsFinish once the count
 * reaches the size of postList. Chat uploads pass a fixed "L" as the size, while post uploads pass
 * the caller's imageSize.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.forum.viewInterface.IPostPicView;
import com.huawei.honorclub.android.util.PostPicUtil;

import java.util.ArrayList;
import java.util.List;

public class PicPostPresenter {
    /**
     * Counts the callbacks received in the current batch, whether they succeeded or failed. It is
     * reset only by the two batch methods.
     */
    private int postedCount = 0;

    /**
     * Held while postedCount is incremented and compared, so the increment and the finish check
     * happen as one step.
     */
    private final Object sync = new Object();

    private List<PicFileBean> postList = new ArrayList<>();

    //发表成功的
    private List<PicFileBean> postSuccessList = new ArrayList<>();

    private IPostPicView iPostPicView;
    private Context context;

    public PicPostPresenter(Context context, IPostPicView iPostPicView) {
        this.iPostPicView = iPostPicView;
        this.context = context;
    }

    /**
     * 聊天图片上传
     * @param fileBean
     */
    public void postPicInChat(final PicFileBean fileBean) {
        PostPicUtil.upImage(context, fileBean.getCompressPath(), "L", new PostPicUtil.UpdateResultListener() {
            @Override
            public void updateResult(String url, String id, boolean isSuccess) {
                //将结果通知view
                fileBean.setServerUrl(url);
                fileBean.setServerImgId(id);
                iPostPicView.postPicResult(fileBean, isSuccess);
                if (isSuccess) {
                    postSuccessList.add(fileBean);
                }

                synchronized (sync) {
                    postedCount++;
                    //全部上传结束，通知view
                    if (postedCount >= postList.size()) {
                        iPostPicView.postPicsFinish(postSuccessList);
                    }
                }
            }
        });
    }

    /**
     * 发帖子 单张图片上传
     * @param fileBean
     * @param imageSize 图片大小
     */
    public void postPic(final PicFileBean fileBean, String imageSize) {
        PostPicUtil.upImage(context, fileBean.getCompressPath(), imageSize, new PostPicUtil.UpdateResultListener() {
            @Override
            public void updateResult(String url, String id, boolean isSuccess) {
                //将结果通知view
                fileBean.setServerUrl(url);
                fileBean.setServerImgId(id);
                iPostPicView.postPicResult(fileBean, isSuccess);

                if (isSuccess) {
                    postSuccessList.add(fileBean);
                }

                synchronized (sync) {
                    postedCount++;
                    //全部上传结束，通知view
                    if (postedCount >= postList.size()) {
                        iPostPicView.postPicsFinish(postSuccessList);
                    }
                }
            }
        });
    }

    /**
     * 逐张上传图片(发帖子用)，全部上传结束后回调。
     *
     * @param picList 待发表的图片列表
     * @param imageSize 图片大小
     */
    public void postPics(List<PicFileBean> picList, String imageSize) {
        // A null list returns without any callback. An empty list runs no uploads, so
        // postPicsFinish is never fired for it.
        if (picList == null) {
            return;
        }
        // postList now refers to the caller's list, and its size is the finish threshold checked
        // in each callback.
        postList = picList;
        postSuccessList.clear();
        postedCount = 0;
        for (int i = 0; i < picList.size(); i++) {
            postPic(picList.get(i), imageSize);
        }
    }

    public void postPicsInChat(List<PicFileBean> picList) {
        if (picList == null) {
            return;
        }
        postList = picList;
        postSuccessList.clear();
        postedCount = 0;
        // Works the same as postPics, but every picture goes through the chat upload path with its
        // fixed size.
        for (int i = 0; i < postList.size(); i++) {
            postPicInChat(postList.get(i));
        }
    }
}
