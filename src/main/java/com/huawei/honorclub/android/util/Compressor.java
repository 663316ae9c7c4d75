/*
 * Shrinks an image file or content uri to a maximum width, applies its EXIF rotation and writes it
 * in the set format and quality into a destination directory. Settings are chained setters.
 * compressToFileAsFlowable defers the work to subscription, when compressToFile decodes the
 * bounds, picks a sample size, scales, rotates and writes. Each stream opened goes into openFiles
 * through track and leaves it through release, so closeFile can close any that are still open.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.Flowable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 图片压缩：按最大宽度缩放并按格式和质量写到目标目录。
 * 路径可以是文件路径，也可以是Android Q的content uri。
 */
public class Compressor {
    private final Context context;
    private int maxWidth = 1080;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    // 压缩过程中打开的流，closeFile时关闭
    private final List<Closeable> openFiles = new ArrayList<>();

    public Compressor(Context context) {
        // Keeping the application context means the compressor does not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    /**
     * 订阅时才压缩；失败时以onError结束
     */
    public Flowable<File> compressToFileAsFlowable(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            // An empty path yields null, not a Flowable, so callers must check before subscribing.
            return null;
        }
        return Flowable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // fromCallable runs this on subscription, and any exception it throws reaches the
                // subscriber as onError.
                return compressToFile(imagePath);
            }
        });
    }

    /**
     * 关闭压缩时仍打开的文件
     */
    public synchronized void closeFile() {
        for (Closeable closeable : openFiles) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
        openFiles.clear();
    }

    private File compressToFile(String imagePath) throws IOException {
        // 先只读尺寸，算出采样率，避免大图整张读入内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + imagePath);
        }
        options.inSampleSize = 1;
        // The sample size doubles while the halved width still reaches maxWidth. For example, 4000
        // px with maxWidth 1080: 4000/2 = 2000 ≥ 1080 gives 2, then 4000/4 = 1000 < 1080 stops, so
        // the decode is about 2000 px wide.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(imagePath, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + imagePath);
        }

        Matrix matrix = new Matrix();
        // The matrix does the rest of the scaling: the 2000 px example gets scale 0.54 and comes
        // out 1080 px wide.
        if (bitmap.getWidth() > maxWidth) {
            float scale = (float) maxWidth / bitmap.getWidth();
            matrix.postScale(scale, scale);
        }
        int degree = readRotation(imagePath);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // With no scale and no rotation the decoded bitmap is written as is, and the finally block
        // then recycles it only once.
        Bitmap result = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = new File(destinationDirectoryPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + destinationDirectoryPath);
        }
        // The output name depends only on the source name and format, so a second compression of
        // the same file overwrites the first.
        File file = new File(dir, outputName(imagePath));
        FileOutputStream out = new FileOutputStream(file);
        // Tracking the output stream lets closeFile close it during the write.
        track(out);
        try {
            if (!result.compress(compressFormat, quality, out)) {
                throw new IOException("compress failed: " + imagePath);
            }
            out.flush();
        } finally {
            release(out);
            // Recycling in finally frees the memory on a failed write too; result is recycled
            // separately only when it is a distinct copy.
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
        return file;
    }

    private Bitmap decode(String imagePath, BitmapFactory.Options options) throws IOException {
        InputStream in = open(imagePath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            release(in);
        }
    }

    private int readRotation(String imagePath) {
        InputStream in = null;
        try {
            in = open(imagePath);
            // EXIF is read from a fresh stream, and any read failure counts as no rotation.
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            if (in != null) {
                release(in);
            }
        }
    }

    private InputStream open(String imagePath) throws IOException {
        InputStream in;
        if (imagePath.startsWith("content://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(imagePath));
            if (in == null) {
                throw new IOException("can not open " + imagePath);
            }
        } else {
            in = new FileInputStream(imagePath);
        }
        track(in);
        return in;
    }

    /**
     * 输出文件名取原名，扩展名按输出格式
     */
    private String outputName(String imagePath) {
        // For example "/sdcard/DCIM/a.b.jpg" has the last segment "a.b.jpg", is cut at the last
        // dot to "a.b", and with JPEG becomes "a.b.jpg".
        String name = Uri.parse(imagePath).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // A path with no last segment is named after the current time in milliseconds.
            name = String.valueOf(System.currentTimeMillis());
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves a name that starts with its only dot, such as ".nomedia", whole.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        String extension = compressFormat == Bitmap.CompressFormat.PNG ? ".png"
                : compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        return name + extension;
    }

    private synchronized void track(Closeable closeable) {
        openFiles.add(closeable);
    }

    private synchronized void release(Closeable closeable) {
        // Removing the stream from the list before closing it keeps closeFile from closing it a
        // second time.
        openFiles.remove(closeable);
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
