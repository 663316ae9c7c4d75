/*
 * Loads, sends and deletes private letters between the logged-in user and one target user, both
 * ids fixed at construction. getLetters starts at page 1 and calls showLetters, while
 * upFetchLetters moves to the next page first and hands older letters to onUpFetchLetters; both go
 * through getPageLetters, which reverses each page before passing it on. currentIndex is the
 * shared paging state: it rises before each up-fetch and falls back on failure so that page is
 * tried again. sendLetter and deleteLetter only report success flags to the view.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.LettersResponseBean;
import com.huawei.honorclub.android.forum.Contract.ChatContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class ChatPresenter implements ChatContract.Presenter {
    private int currentIndex = 1;//当前请求数据的页面
    /**
     * Letters per page; every page request uses this size.
     */
    private final int PAGE_SIZE = 10;//分页大小

    private Context context;
    private String loginUserId;
    private String targetUserId;
    private ChatContract.View view;

    private UserApiHelper userApiHelper;

    public ChatPresenter(Context context, ChatContract.View view, String loginUserId, String targetUserId) {
        this.context = context;
        this.loginUserId = loginUserId;
        this.targetUserId = targetUserId;
        this.view = view;
        userApiHelper = new UserApiHelper(context);
    }

    @Override
    public void getLetters() {
        // Reset so that later up-fetches continue from page 2.
        currentIndex = 1;
        getPageLetters(currentIndex, PAGE_SIZE);
    }

    /**
     * Advances the page before the request; a failed page steps back so the next fetch retries
     * it.
     */
    @Override
    public void upFetchLetters() {
        currentIndex++;
        getPageLetters(currentIndex, PAGE_SIZE);
    }

    @Override
    public void deleteLetter() {
        userApiHelper.deleteLetter(loginUserId, targetUserId)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean value) {
                        // Success comes from the response's own flag; an error reports false.
                        view.onDeleteLetter(value.isSuccess());

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDeleteLetter(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sendLetter(String content, String[] images) {
        // Content passes through StringUtils.escapeReplace before sending; the second flag tells
        // the view whether images were attached, false for null or an empty array, and is computed
        // the same way on success and error.
        userApiHelper.sendLetter(loginUserId, targetUserId, StringUtils.escapeReplace(content), images)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean value) {
                        view.onSendLetter(value.isSuccess(), images != null && images.length > 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onSendLetter(false, images != null && images.length > 0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * pageIndex is a final copy, so each callback knows which page it answered even if
     * currentIndex has moved on; page 1 goes to showLetters and every other page to
     * onUpFetchLetters.
     */
    private void getPageLetters(final int pageIndex, int pageSize) {
        userApiHelper.getLetters(loginUserId, targetUserId, pageIndex, pageSize)
                .subscribe(new Observer<LettersResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LettersResponseBean value) {
                        //依序排序
                        if (value.getLetters() != null) {
                            // Reverses the list in place, so the page reaches the view in the
                            // opposite order from the response; a null list skips this and is
                            // passed on as null.
                            Collections.reverse(value.getLetters());
                        }

                        if (pageIndex == 1) {
                            view.showLetters(value.getLetters());
                        } else {
                            view.onUpFetchLetters(value.getLetters());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pageIndex == 1) {
                            view.showLetters(null);
                        } else {
                            // Steps back only if no newer up-fetch has moved currentIndex past
                            // this page; with pages 2 and 3 both pending, a failure of page 2
                            // leaves currentIndex at 3.
                            if (currentIndex == pageIndex) {
                                currentIndex--;
                            }
                            view.onUpFetchLetters(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
