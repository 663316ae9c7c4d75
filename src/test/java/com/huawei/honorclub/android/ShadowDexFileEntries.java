package com.huawei.honorclub.android;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * The host has no dex files: ARouter finds its generated route classes by listing the app's dex, so
 * here the listing comes from the class path.
 */
@Implements(DexFile.class)
public class ShadowDexFileEntries extends ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * The shadow opens no file for the given name. The host has no dex file at that path, and
     * entries() ignores it anyway.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        URL url = DexFile.class.getClassLoader().getResource(ROUTES);
        // The routes folder is found only when it sits on the class path as a directory. With no
        // folder, `files` stays null and the listing is empty.
        File[] files = url == null ? null : new File(url.toURI()).listFiles();
        if (files != null) {
            for (File f : files) {
                // For example, "X.class" becomes "com.alibaba.android.arouter.routes.X". Every
                // ".class" in the name is removed, not just a trailing one.
                names.add(ROUTES.replace('/', '.') + "." + f.getName().replace(".class", ""));
            }
        }
        // An empty enumeration means ARouter finds no routes. It does not throw.
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
