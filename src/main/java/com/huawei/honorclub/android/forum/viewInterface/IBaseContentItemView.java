/*
 * Item view filled from TopicDetailContent alone, from that content together with a photo list, or
 * from a video URL with a Context.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import android.content.Context;

import com.huawei.honorclub.android.bean.TopicDetailContent;

import java.util.ArrayList;

public interface IBaseContentItemView<T> {

     void setData(TopicDetailContent data);

     void setDataWithImg(TopicDetailContent data, ArrayList<String> photos);

     void setDataWithVideo(Context context, String videoUrl);

}
