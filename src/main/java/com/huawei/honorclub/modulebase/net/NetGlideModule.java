/*
 * Configures Glide for the app: registerComponents adds one extra String-to-String model loader,
 * and isManifestParsingEnabled turns off manifest module lookup.
 */
package com.huawei.honorclub.modulebase.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的Glide配置，注解处理器据此在本包生成GlideApp
 */
@GlideModule
public final class NetGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 追加在默认加载器之后，网络地址仍由Glide自带的加载器处理
        registry.append(String.class, String.class, new ModelLoaderFactory<String, String>() {
            @NonNull
            @Override
            public ModelLoader<String, String> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new NetHandleModelLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    /**
     * 不再读取清单里的旧式GlideModule
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
