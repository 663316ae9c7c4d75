/*
 * A Glide model loader that accepts every String model and returns that same string as the loaded
 * data, without any I/O. Each load is keyed by the string itself, so equal strings share cache
 * entries. The fetcher reports its data as local and delivers it synchronously.
 */
package com.huawei.honorclub.modulebase.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * 直接把传入的字符串作为加载结果返回的ModelLoader
 */
public class NetHandleModelLoader implements ModelLoader<String, String> {
    @Nullable
    @Override
    public LoadData<String> buildLoadData(@NonNull String s, int width, int height, @NonNull Options options) {
        // The ObjectKey built from the string is the cache key, so two loads of equal strings
        // count as the same resource.
        return new LoadData<String>(new ObjectKey(s), new NetHandleDataFetcher(s));
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Claims every String model, so for the model types it is registered under, it takes every
        // string.
        return true;
    }

    public static class NetHandleDataFetcher implements DataFetcher<String> {

        private String data;

        public NetHandleDataFetcher(String data) {
            this.data = data;
        }

        /**
         * 直接返回传入的数据
         */
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super String> callback) {
            // Calls the callback synchronously on the calling thread, which is why there is
            // nothing to cancel or clean up.
            callback.onDataReady(data);
        }

        /**
         * 请求结束，释放资源
         */
        @Override
        public void cleanup() {
            // 没有需要释放的资源
        }

        /**
         * 取消当前的请求
         */
        @Override
        public void cancel() {
            // 数据同步返回，无需取消
        }

        /**
         * 数据类型
         */
        @NonNull
        @Override
        public Class<String> getDataClass() {
            return String.class;
        }

        /**
         * 是本地缓存
         */
        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reporting LOCAL tells Glide the data did not come from a remote source.
            return DataSource.LOCAL;
        }
    }


}
