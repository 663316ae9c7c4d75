/*
 * Uploads a local image file to the forum picture endpoint and reports the outcome through
 * UpdateResultListener. upImage checks the network permission and builds a Retrofit client whose
 * base URL comes from the CountryBean for the phone language. It assembles a multipart form with
 * the site, the file, the user id and an optional imageType part, then posts it on the IO
 * scheduler with the JWT header. The response is delivered on the Android main thread, where an
 * empty URL or any error becomes a failure callback with empty strings.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.PostImageBean;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class PostPicUtil {
    private static final String CHAT_UPLOAD_KEY = "imageType"; // 图片使用场景
    private static final String CHAT_UPLOAD_VALUE = "letter"; // 私信的图片使用场景

    public static void upImage(Context context, String imgFile, final String type, final UpdateResultListener callback) {
        // Without network permission the callback fails at once on the calling thread and no
        // request is built.
        if (!NetworkSettingUtil.getNetworkPermission(context)) {
            callback.updateResult("", "", false);
            return;
        }
        String language = LanguageUtil.getPhoneLanguage(context);
        if (language == null) {
            return;
        }
        final CountryBean bean = LanguageUtil.getCountryBean(context, language);
        // A new Retrofit instance is built per upload, because the base URL depends on the country
        // resolved from the current language.
        Retrofit picRetrofit = new Retrofit.Builder()
                .baseUrl(bean.getPicPostUrl())
                .client(HttpManager.initFileOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final File file = new File(imgFile);
        //构建body
        String mineType = getMimeType(imgFile);
        RequestBody requestFile ;
        if (mineType == null) {
            requestFile = RequestBody.create(null, file);
        } else {
            requestFile = RequestBody.create(MediaType.parse(mineType), file);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("site", bean.getSite());

        // The last path segment of imgFile becomes the filename of the "pic" part.
        builder.addFormDataPart("pic", file.getName(), requestFile);
        builder.addFormDataPart("loginUserId", HwAccountManager.getInstance().getUserId());

        // Only "L" and "B" add an imageType part, and any other type sends the form without it;
        // type must be non-null, since equals is called on it here and again in onNext.
        if (type.equals("L")){
            builder.addFormDataPart(CHAT_UPLOAD_KEY,"L");
        }else if (type.equals("B")){
            builder.addFormDataPart(CHAT_UPLOAD_KEY,"B");
        }
        RequestBody uploadBody = builder.build();

        // The single body is wrapped in an Observable so the Retrofit call runs on the IO
        // scheduler through flatMap, while results are observed on the main thread.
        Observable.fromArray(uploadBody)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<RequestBody, Observable<PostImageBean>>() {
                    @Override
                    public Observable<PostImageBean> apply(RequestBody requestBody) throws Exception {
                        PostImageApi api = picRetrofit.create(PostImageApi.class);
                        //加入鉴权验证
                        return api.postImage(HwAccountManager.getInstance().getJwt(), "1", requestBody);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostImageBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostImageBean value) {
                String returnUrl = value.getUrl();
                String imageID = value.getImageId();

                // A response without a URL counts as failure even though the request itself
                // succeeded.
                if (TextUtils.isEmpty(returnUrl)) {
                    callback.updateResult("", "", false);
                } else {
                    // For type "L" the compressed image id is reported instead of the plain image
                    // id.
                    callback.updateResult(returnUrl, type.equals("L")?value.getCompressImgId() : imageID, true);
                }
            }

            // Network, HTTP and parsing errors all map to the same empty failure result.
            @Override
            public void onError(Throwable e) {
                callback.updateResult("", "", false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks the path up in the JDK file name map, so a ".png" path usually maps to "image/png" and
     * an unlisted extension returns null.
     */
    private static String getMimeType(String path) {
        return URLConnection.getFileNameMap().getContentTypeFor(path);
    }

    /**
     * Retrofit interface for the relative upload path; upImage always sends the isHonorApp header
     * as "1".
     */
    public interface PostImageApi {
        @POST("forum/picture/upload")
        Observable<PostImageBean> postImage(@Header("JWT") String jwt,
                                            @Header("isHonorApp") String value,
                                            @Body RequestBody body);
    }

    /**
     * On failure both strings are empty and success is false.
     */
    public interface UpdateResultListener {
        void updateResult(String returnUrl, String imageId, boolean success);
    }
}
