/*
 * Loads three emoji sets from the app's assets into drawable maps keyed by file name, through a
 * lazily created singleton. The constructor eagerly decodes 22 classic PNGs, 50 GIFs and 44 new
 * PNGs, so the first getInstance call does all the asset I/O. getEmojiByName searches the new,
 * classic and GIF maps in that order. On a miss it tries the classic folder and caches any hit.
 * destroyInstance drops the singleton, so the next getInstance rebuilds everything.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.honorclub.modulebase.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmojiManager {
    private static final String TAG = "EmojiManager";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EmojiManager mInstance;

    public static final int EMOJI_COUNT = 22;//#Emoji表情数量
    public static final String EMOJI_FOLDER = "emoji/";//#Emoji表情文件夹路径
    public static final String EMOJI_NAME_PREFIX = "emoji_";//#Emoji表情文件名前缀

    public static final int EMOJI_GIF_COUNT = 50;//#GIFEmoji表情数量
    public static final String EMOJI_GIF_FOLDER = "emoji_gif/";//#GIFEmoji表情文件夹路径
    public static final String EMOJI_GIF_NAME_PREFIX = "i_f";//#GIFEmoji表情文件名前缀

    public static final int EMOJI_NEW_COUNT = 44;//#New Emoji表情数量
    public static final String EMOJI_NEW_FOLDER = "emoji_new/";//#New Emoji表情文件夹路径
    public static final String EMOJI_NEW_NAME_PREFIX = "i_emj_";//#New Emoji表情文件名前缀

    /**
     * A name whose asset failed to load is still stored, with a null value.
     */
    public Map<String, Drawable> emojiMap = new HashMap<>();
    public Map<String, Drawable> emojiGifMap = new HashMap<>();
    public Map<String, Drawable> emojiNewMap = new HashMap<>();

    private String[] emojiNameArray;
    private String[] emojiGifNameArray;
    private String[] emojiNewNameArray;

    Context mContext;

    private EmojiManager(Context context) {
        mContext = context;
        loadAllEmoji();
        loadAllGifEmoji();
        loadNewEmoji();
    }

    public static EmojiManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (EmojiManager.class) {
                if (mInstance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton holds no Activity.
                    mInstance = new EmojiManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Only clears the static reference; an old instance keeps its maps for anyone still holding
     * it.
     */
    public static synchronized void destroyInstance() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    private void loadAllEmoji() {
        emojiMap.clear();
        emojiNameArray = new String[EMOJI_COUNT];
        Drawable patternByName;
        for (int i = 0; i < EMOJI_COUNT; i++) {
            // Classic names have no padding: i = 0 gives "emoji_1" and i = 21 gives "emoji_22",
            // read from emoji/emoji_1.png and so on.
            emojiNameArray[i] = EMOJI_NAME_PREFIX + String.valueOf(i + 1);
            patternByName = getEmojiIdByName(emojiNameArray[i]);
            emojiMap.put(emojiNameArray[i], patternByName);
        }
    }

    private void loadAllGifEmoji() {
        emojiGifMap.clear();
        emojiGifNameArray = new String[EMOJI_GIF_COUNT];
        Drawable patternByName;
        for (int i = 0; i < EMOJI_GIF_COUNT; i++) {
            // Numbers below 10 get a leading zero, so i = 0 gives "i_f01" and i = 49 gives
            // "i_f50", loaded from emoji_gif/i_f01.gif.
            emojiGifNameArray[i] = EMOJI_GIF_NAME_PREFIX + ((i + 1 < 10) ? "0" + (i + 1) : String.valueOf(i + 1));
            patternByName = getEmojiGifByName(emojiGifNameArray[i]);
            emojiGifMap.put(emojiGifNameArray[i], patternByName);
        }
    }

    private void loadNewEmoji() {
        emojiNewMap.clear();
        emojiNewNameArray = new String[EMOJI_NEW_COUNT];
        Drawable patternByName;
        for (int i = 0; i < EMOJI_NEW_COUNT; i++) {
            // Same zero padding, from "i_emj_01" through "i_emj_44", read as PNGs from the
            // emoji_new folder.
            emojiNewNameArray[i] = EMOJI_NEW_NAME_PREFIX + ((i + 1 < 10) ? "0" + (i + 1) : String.valueOf(i + 1));
            patternByName = getNewEmojiIdByName(emojiNewNameArray[i]);
            emojiNewMap.put(emojiNewNameArray[i], patternByName);
        }
    }

    public Drawable getEmojiByName(String name) {
        // Checking containsKey rather than the value means a preloaded name with a null drawable
        // returns null here, without falling through to the later maps or the asset read.
        if (emojiNewMap.containsKey(name)) {
            return emojiNewMap.get(name);
        }
        if (emojiMap.containsKey(name)) {
            return emojiMap.get(name);
        }
        if (emojiGifMap.containsKey(name)) {
            return emojiGifMap.get(name);
        }
        // Any other name, such as "foo", is tried as emoji/foo.png; only a successful decode is
        // cached, so a miss repeats the asset read on every call.
        Drawable emojiIdByName = getEmojiIdByName(name);
        if (emojiIdByName != null) {
            emojiMap.put(name, emojiIdByName);
            return emojiIdByName;
        }
        return null;
    }

    private Drawable getNewEmojiIdByName(String name) {
        try {
            InputStream is = mContext.getAssets().open(EMOJI_NEW_FOLDER + name + ".png");
            Drawable drawable = Drawable.createFromStream(is, name);
            return drawable;
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return null;
    }

    private Drawable getEmojiIdByName(String name) {
        try {
            InputStream is = mContext.getAssets().open(EMOJI_FOLDER + name + ".png");
            Drawable drawable = Drawable.createFromStream(is, name);
            return drawable;
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return null;
    }

    private Drawable getEmojiGifByName(String name) {
        try {
            InputStream is = mContext.getAssets().open(EMOJI_GIF_FOLDER + name + ".gif");
            Drawable drawable = Drawable.createFromStream(is, name);
            return drawable;
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return null;
    }

    public ArrayList<EmojiItem> getEmojiItemList() {
        // Re-reads each new emoji from assets instead of using emojiNewMap, so every call yields
        // fresh Drawable objects, ordered i_emj_01 to i_emj_44.
        ArrayList<EmojiItem> emojiItems = new ArrayList<>(EMOJI_NEW_COUNT);
        Drawable drawable;
        for (String name : emojiNewNameArray) {
            drawable = getNewEmojiIdByName(name);
            emojiItems.add(new EmojiItem(name, drawable));
        }
        return emojiItems;
    }

    public static String getEmojiCodeByName(String name) {
        // Wraps the name in square brackets, e.g. "i_emj_05" becomes "[i_emj_05]".
        return "[" + name + "]";
    }

    /**
     * Counts only the new set, which matches the length of getEmojiItemList.
     */
    public int getCount() {

        return EMOJI_NEW_COUNT;
    }

    public static class EmojiItem {
        String name;
        Drawable drawable;

        public EmojiItem(String name, Drawable drawable) {
            this.name = name;
            this.drawable = drawable;
        }

        public String getName() {
            return name;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
