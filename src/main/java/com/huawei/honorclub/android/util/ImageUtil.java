/*
 * Shrinks an image read from a file path or a file descriptor and writes it out compressed.
 * compressImage prepares the output file and calls decodeSampledBitmapFromFile. That method
 * decodes the bounds first and picks a power-of-two sample size with calculateInSampleSize. It
 * then decodes the image, rotates it by its EXIF orientation and scales it down to the requested
 * width in one matrix pass. Decode and compress errors are logged rather than thrown, and the
 * returned File names the output path whether or not anything was written.
 */
package com.huawei.honorclub.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.huawei.honorclub.modulebase.util.LogUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageUtil{

    public ImageUtil() {}

    /**
     * 传入文件进行压缩
     * @param inputFile inputFile
     * @param width     width
     * @param height    height
     * @param format    Bitmap.CompressFormat
     * @param quality   quality
     * @param path      path
     * @return          图片存储地址
     * @throws IOException IOException
     */
    static File compressImage(File inputFile,int width,int height,Bitmap.CompressFormat format,int quality,String path)
            throws IOException {
        File file = new File(path);
        File fileParent = file.getParentFile();
        // Missing parent directories are created first so opening the stream does not fail for a
        // new folder.
        if(fileParent!=null && !fileParent.exists()){
            fileParent.mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            // The output is opened before decoding, so a failed or null decode leaves an empty
            // file at path.
            fOut = new FileOutputStream(path);
            Bitmap bitmap = decodeSampledBitmapFromFile(inputFile,width,height);
            if (bitmap != null) {
                bitmap.compress(format, quality, fOut);
            }
        } catch (Exception e) {
            // Errors inside the try are only logged; an IOException from flush or close in the
            // finally still reaches the caller.
            LogUtil.e("ImageUtil",e.getMessage());
        }finally {
            if(fOut != null){
                fOut.flush();
                fOut.close();
            }
        }
        return new File(path);
    }

    /**
     * Limited to API 24 because it reads EXIF through a FileDescriptor, which the platform
     * ExifInterface only accepts from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    static File compressImage(FileDescriptor inputFile, int width, int height, Bitmap.CompressFormat format, int quality, String path)
            throws IOException {
        File file = new File(path);
        File fileParent = file.getParentFile();
        if(fileParent!=null && !fileParent.exists()){
            fileParent.mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(path);
            Bitmap bitmap = decodeSampledBitmapFromFile(inputFile,width,height);
            if (bitmap != null) {
                bitmap.compress(format, quality, fOut);
            }
        } catch (Exception e) {
            LogUtil.e("ImageUtil",e.getMessage());
        }finally {
            if(fOut != null){
                fOut.flush();
                fOut.close();
            }
        }
        return new File(path);
    }

    /**
     * 根据指定宽高压缩
     * @param file 图片文件
     * @param width 宽
     * @param height 高
     * @return 压缩后bitmap
     */
    static Bitmap decodeSampledBitmapFromFile(File file, int width,
                                                     int height) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; the second
        // decode uses the computed sample size.
        options.inJustDecodeBounds = true;

        String mPath = file.getCanonicalPath();

        BitmapFactory.decodeFile(mPath, options);
        // inSampleSize指的是在原图返回bitmap，inSampleSize个像素里采样一个像素形成返回的bitmap.
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, width,
                height); // 计算inSampleSize,让图片以合适的大小显示
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);

        ExifInterface exif = new ExifInterface(mPath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        // Only the three rotation values change the matrix; any other orientation value leaves the
        // image unrotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }



        // Scaling uses the sampled bitmap's width before rotation: with width 1080 and a 2000 px
        // wide bitmap, sx = sy = 0.54, and height is not limited.
        if (bitmap!=null && bitmap.getWidth() > width) {
            float sx = 1.0f;
            float sy = 1.0f;
            sx = (1.0f * width / bitmap.getWidth()) * 1.0f;
            sy = sx; //等比例发缩放

            matrix.postScale(sx, sy);
        }

        if (bitmap != null) {
            // One createBitmap call applies the rotation and then the scaling, with filtering.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    static Bitmap decodeSampledBitmapFromFile(FileDescriptor inputFile, int width,
                                              int height) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Same steps as the File variant, but bounds, pixels and EXIF all come from the one
        // descriptor.
        BitmapFactory.decodeFileDescriptor(inputFile,null,options);
        // inSampleSize指的是在原图返回bitmap，inSampleSize个像素里采样一个像素形成返回的bitmap.
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, width,
                height); // 计算inSampleSize,让图片以合适的大小显示
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(inputFile,null,options);

        ExifInterface exif = new ExifInterface(inputFile);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }



        if (bitmap!=null && bitmap.getWidth() > width) {
            float sx = 1.0f;
            float sy = 1.0f;
            sx = (1.0f * width / bitmap.getWidth()) * 1.0f;
            sy = sx; //等比例发缩放

            matrix.postScale(sx, sy);
        }

        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }


    /**
     * 计算采样大小
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Only images larger than the target on some side are sampled, and doubling stops once
        // either half-dimension would fall below the target. For 4000x3000 and a 1080x1080 target,
        // at 1 the halves 2000x1500 both reach the target so the size doubles; at 2 they are
        // 1000x750, so 2 is returned and the decoded bitmap is about 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

}
