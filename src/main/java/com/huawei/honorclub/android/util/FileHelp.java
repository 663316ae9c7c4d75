/*
 * Static helpers for file and storage work: copying, reading and writing files, creating and
 * deleting directories, measuring free space and folder sizes, plus a bitmap alpha rewrite and an
 * object serializer. Methods share no state beyond the log tag. A few build on each other, such as
 * canWrite on isSDCardPath, isFileExist on isFilePath and the SD space methods on isSdCardMounted.
 * Most I/O failures are caught, sent to LogUtil and turned into false, -1, 0 or an empty string
 * rather than thrown. saveFile, deleteFile and the SD space methods first check that external
 * storage is mounted and return early when it is not.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.huawei.honorclub.android.forum.Application;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;

public class FileHelp {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static String TAG = "FileHelp";

    /**
     * 创建目录
     * @param dirPath 目录完整路径
     * @return 是否成功
     */
    public static boolean createFolderIfNotExist(String dirPath) {
        // Makes sure the application's cache root from getCacheRoiotPath() exists before creating
        // dirPath. mkdir creates only one level, so dirPath's own parent must already exist or the
        // result is false.
        File cache = new File(Application.getInstance().getCacheRoiotPath());
        if (!cache.exists()) {
            cache.mkdir();
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            return file.mkdir();
        } else {
            return true;
        }
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean isSdCardMounted() {
        // True only when external storage reports MEDIA_MOUNTED; read-only or removed states count
        // as not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            return false;
        }
        return true;
    }

    /**
     *@param from 源文件路径
     *@param to 拷贝到路径
     */
    public static boolean copyFile(String from, String to) {
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        // Any existing file at to is truncated and overwritten. An empty source still yields true
        // here, while the File-based overload below reports an empty copy as false.
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);

            byte[] bytes = new byte[1024];
            int readBytes = -1;
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            while ((readBytes = in.read(bytes)) > 0) {
                out.write(bytes,0,readBytes);
            }
            result = true;
        } catch (Exception e) {
            result = false;
            LogUtil.e(TAG, e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * 获取文件的数据
     */
    public static String readDataFromFile(File filename) {
        // Returns an empty string on any failure, which is the same result as reading an empty
        // file.
        String result = "";
        FileInputStream fileInputStream = null;
        StringBuffer sb = new StringBuffer();
        InputStreamReader inputStreamReader = null;
        BufferedReader buffer = null;
        try {
            fileInputStream = new FileInputStream(filename);
            // Decodes as UTF-8. readLine drops each line terminator and a newline is appended
            // back, so non-empty text always ends with a newline and CRLF endings come back as LF.
            inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
            buffer = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = buffer.readLine()) != null) {
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (Exception e1) {
            LogUtil.e(TAG, e1.getMessage());
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and stream, so the
                // later close of fileInputStream repeats it.
                if (buffer != null) {
                    buffer.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 创建文件
     */
    public static void createDirIfNotExist(String path) {
    	// Null or empty paths are ignored. mkdirs creates every missing ancestor, and its result
    	// is not reported to the caller.
    	if (path == null || path.equals("") || path.length() <= 0) {
    		return;
    	}
        File file = new File(path);
        if (!file.exists()) {
        	file.mkdirs();
        }
    }

    /**
     * 根据透明度生成相应的图片
     *
     * @param bitmap
     * @param alpha
     * @return
     */
    public static Bitmap getTransparentBitmap(Bitmap bitmap, int alpha) {
        // Reads every pixel into one int array of width × height entries, so a large bitmap needs
        // a matching amount of heap.
        int p[] = new int[bitmap.getWidth() * bitmap.getHeight()];
        Bitmap bmp = null;
        bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        // alpha is taken as a percentage and scaled to 0–255 with integer division, e.g. 50
        // becomes 50 * 255 / 100 = 127 and 100 becomes 255.
        alpha = alpha * 255 / 100;
        for (int i = 0; i < p.length; i++) {
            // Keeps each pixel's RGB bits and replaces the top byte with the new alpha, which
            // discards the original per-pixel transparency. The source bitmap is left unchanged
            // and a new ARGB_8888 bitmap is returned.
            p[i] = alpha << 24 | (p[i] & 0x00FFFFFF);
        }
        bmp = Bitmap.createBitmap(p, bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        return bmp;
    }

    /**
     * 获取文件的大小
     */
    public static long getFileSize(File f) {
        // Recursively sums file lengths under a directory. For a plain file or an unreadable
        // directory, listFiles returns null and the result is 0.
        long size = 0;
        File flist[] = f.listFiles();
        if (flist == null || flist.length == 0) {
            return size;
        }
        for (File file : flist) {
            if (file.isDirectory()) {
                size = size + getFileSize(file);
            } else {
                // Files named cache.db or private_data.db, in any letter case and at any depth,
                // are left out of the total.
                if (file.getName().equalsIgnoreCase("cache.db")
                        || file.getName().equalsIgnoreCase("private_data.db")) {
                    continue;
                }
                size = size + file.length();
            }
        }
        return size;
    }

    /**
     * 清除安装包文件
     */
    public static void DeleteAPKFile(File f) {
        // A plain file passed in is deleted whatever its name. Inside a directory, only entries
        // whose name contains .apk or .patch are visited, and directories themselves are never
        // removed.
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File flist[] = f.listFiles();
            if (flist == null || flist.length == 0) {
                return;
            }
            for (File file : flist) {
                if (file.getName().contains(".apk") || file.getName().contains(".patch")) {
                    DeleteAPKFile(file);
                }
            }
        }
    }

    /**
     * <p>
     * 创建File文件的父目录
     * </p>
     *
     * @param fileStr
     *            路径文件
     * @return true 如果File的父目录已经存在或则创建成功 false 创建失败！
     */
    public static final boolean createFileParentDir(String fileStr) {

        // Returns true without creating anything when the file already exists or its parent does.
        // A bare name such as "a.txt" has no parent, so it gives false when the file is absent.
        File file = new File(fileStr);
        if (file.exists()) {
            return true;
        } else {
            File parent = file.getParentFile();
            if (parent != null) {
                if (parent.exists()) {
                    return true;
                } else {
                    return parent.mkdirs();
                }
            }
        }
        return false;

    }

    /**
     * <p>
     * 获取文件的后缀名
     * </p>
     *
     * @param path
     *            文件路径/文件名
     * @return 文件后缀名{@link String}
     */
    public static String getFileSuffix(String path) {
        // Takes everything after the last dot, e.g. "a/b.tar.gz" gives "gz" and "file." gives an
        // empty string. Null is returned for empty input or when there is no dot.
        if (!TextUtils.isEmpty(path)) {
            int last = path.lastIndexOf(".");
            if (last != -1)
                return path.substring(last + 1);
        }
        return null;
    }

    /**
     * <p>
     * 判断是否是文件路径
     * </p>
     *
     * @param filePath
     * @return
     */
    public static boolean isFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;
        // Only absolute paths count, so "data/x.txt" is false while "/data/x.txt" is true.
        return filePath.startsWith(File.separator);
    }

    /**
     * <p>
     * 判断目标路径是否可写
     * </p>
     *
     * @param path
     * @return
     */
    public static final boolean canWrite(String path) {
        // Only paths under external storage are checked against MEDIA_MOUNTED. Every other path is
        // reported writable without touching the file system.
        boolean isCard = isSDCardPath(path);
        if (isCard) {
            String sdStatus = Environment.getExternalStorageState();
            return Environment.MEDIA_MOUNTED.equals(sdStatus);
        } else {
            // 非SDCard直接返回true
            return true;
        }
    }

    /**
     * <p>
     * 判断指定文件路径是否是sdcard路径
     * </p>
     *
     * @param path
     * @return true path为SDCard 下路径
     */
    public static final boolean isSDCardPath(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        String sdcardRootPath = null;
        try {
            // The canonical storage root is compared as a plain prefix. The given path is not
            // canonicalized itself, so it must be written in that same canonical form to match.
            sdcardRootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        if (null != sdcardRootPath) {
            return path.startsWith(sdcardRootPath);
        } else {
            return false;
        }
    }

    /**
     * <p>
     * 检测指定路径的剩余空间
     * </p>
     *
     * @param path
     * @return 对应路径剩余空间 -1表示错误请不要以小于-1的方式判断是否存在空间
     */
    public static long getAvailableSpace(String path) {
        try {
            File file = new File(path);
            // A missing directory is created first so StatFs has something to query. Any exception
            // along the way, such as from StatFs, gives -1.
            if (!file.exists()) {
                file.mkdirs();
            }
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are block size times available blocks, e.g. 4096 × 250000 =
            // 1,024,000,000.
            return blockSize * availableBlocks;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return -1;
        }
    }

    /**
     * @param sourceFile
     *            源文件
     * @param targetFile
     *            目标文件
     * @return true 复制成功 fasle 复制失败
     */
    public static boolean copyFile(File sourceFile, File targetFile, boolean forceCover) {
        // A missing source or a null target fails at once, and an existing target is kept unless
        // forceCover is true.
        if (sourceFile == null || !sourceFile.exists() || targetFile == null) {
            return false;
        }
        if (targetFile.exists() && !forceCover) {
            return false;
        }
        InputStream inBuff = null;
        OutputStream outBuff = null;
        try {
            // 新建文件输入流
            inBuff = new FileInputStream(sourceFile);
            // 新建文件输出流
            outBuff = new FileOutputStream(targetFile);
            // 缓冲数组
            byte[] b = new byte[1024];
            int len = 0;
            int readLen = 0;
            while ((readLen = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, readLen);
                len += readLen;
            }
            // Success needs at least one byte copied, so an empty source still creates or
            // truncates the target but returns false. The finally block closes both streams after
            // either return.
            if (len > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return false;
        } finally {
            // 关闭流
            if (inBuff != null) {
                try {
                    inBuff.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            if (outBuff != null) {
                try {
                    outBuff.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * <p>
     * 判断文件是否存在
     * </p>
     *
     * @param path
     * @return true 存在 false 不存在
     */
    public static boolean isFileExist(String path) {
        // Requires an absolute path through isFilePath and rejects directories.
        if (!isFilePath(path))
            return false;
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * <p>删除文件</p>
     *
     * @param file {@link File}形式的路径文件
     */
    public static void deleteFile(File file) {
        // Nothing is deleted unless external storage is mounted, even for paths that lie
        // elsewhere.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Children are deleted depth-first, so each directory is already empty when
                    // the delete below runs on it.
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                file.delete();
            }
        }
    }

    /*
     * 保存字符串到文件
     */
    public static boolean saveFile(String data, String path, String fileName, boolean isAppend) {
        // Empty data and unmounted external storage both give false without touching the file
        // system.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream out = null;
            OutputStreamWriter writer = null;
            PrintWriter printWriter = null;
            File pathFileDirectory = new File(path);
            if (!pathFileDirectory.exists()) {
                pathFileDirectory.mkdirs();
            }
            try {
                // The target is path + separator + fileName. isAppend adds to an existing file
                // instead of replacing it.
                out = new FileOutputStream(pathFileDirectory + File.separator + fileName, isAppend);
                writer = new OutputStreamWriter(out, "utf-8");
                // println writes a line separator after data, and auto-flush pushes it through the
                // writer before the streams are closed.
                printWriter = new PrintWriter(writer, true);
                printWriter.println(data);
                return true;
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
                return false;
            } finally {
                if (printWriter != null) {
                    printWriter.close();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 获取格式化后的可用的sdcard空间大小
     */
    public static String getSDAvailableSizeFormat(Context context) {
        // Formatter.formatFileSize turns the byte count into a locale-aware size string; an
        // unmounted card shows as zero.
        long availableSize = getSDAvailableSize(context);
        return Formatter.formatFileSize(context, availableSize);
    }

    public static long getSDAvailableSize(Context context) {
        // The context argument is not read, so this returns the same value as
        // getSDAvailableSize(), which is 0 when storage is not mounted.
        long size = 0;
        if (isSdCardMounted()) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nBlocSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();
            size = nBlocSize * nAvailaBlock;
        }
        return size;
    }

    /**
     * 获取SD卡的剩余空间
     */
    public static long getSDAvailableSize() {
        // Free bytes on the external storage root, computed as block size times available blocks,
        // or 0 when storage is not mounted.
        long size = 0;
        if (isSdCardMounted()) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nBlocSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();
            size = nBlocSize * nAvailaBlock;
        }
        return size;
    }

    /**
     *单位为字节，KB，MB，最大为GB
     */
    public static String formatSize(long unit) {

        // Picks the largest unit the value reaches by dividing by powers of 1024, keeping two
        // decimals. For example, 500 gives "500.00B", 1536 gives "1.50KB" and 3 × 1024³ gives
        // "3.00GB". GB is the largest unit used.
        String[] units = {"B", "KB", "MB", "GB"};
        DecimalFormat df = new DecimalFormat("#0.00");
        int index = 0;
        if (unit < 1024) {
            return df.format((double) unit) + units[index];
        } else if (unit < 1024 * 1024) {
            index = 1;
            return df.format((unit / 1024.0d)) + units[index];
        } else if (unit < 1024 * 1024 * 1024) {
            index = 2;
            return df.format((unit / (1024.0d * 1024))) + units[index];
        } else {
            index = 3;
            return df.format((unit / (1024.0d * 1024 * 1024))) + units[index];
        }
    }

    public static void write2File(Context context, Object cacheDataS, String fileName,
                                  String filePath) {
        new File(filePath, fileName);
        FileOutputStream fos = null;
        // 对象流独存储信息
        ObjectOutputStream os = null;
        try {
            // openFileOutput takes only fileName and writes into the app's private files
            // directory; MODE_PRIVATE replaces any existing file of that name.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            // cacheDataS must be serializable. Otherwise writeObject throws, the exception is
            // logged and the file may be left with partial content.
            os.writeObject(cacheDataS);
            LogUtil.i(TAG, "--datas---" + cacheDataS);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            try {
                // os wraps fos, so closing os already closes fos as well.
                if (os != null) {
                    os.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

    }
}
