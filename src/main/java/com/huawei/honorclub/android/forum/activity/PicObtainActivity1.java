/*
 * Lets the user take or pick images with PictureSelector, prepares each new image (passed through,
 * copied or compressed into an app folder) and, when auto upload is on, sends them through
 * PicPostPresenter. takePhoto and selectPhoto store the caller's arguments in fields, check
 * permissions and open the picker. When a permission is granted, onRequestPermissionsResult calls
 * them again with those stored fields. onActivityResult passes the returned media to onPicGot,
 * which sends each new item through setUpImagePic. Each finished item calls
 * checkFileCompressFinish, and when the count reaches the number returned, onCompressPicGot
 * uploads or finishes. Upload callbacks fill successList, which postPicsFinish hands to the
 * allSuccessPicsGot hook for subclasses.
 */
package com.huawei.honorclub.android.forum.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.forum.presenter.PicPostPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IPostPicView;
import com.huawei.honorclub.android.forum.viewInterface.PicGotListener;
import com.huawei.honorclub.android.image.GlideCacheEngine;
import com.huawei.honorclub.android.image.GlideEngine;
import com.huawei.honorclub.android.util.Compressor;
import com.huawei.honorclub.android.util.ListUtil;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ModelPanel(needLogin = false)
public class PicObtainActivity1 extends BaseActivity implements PicGotListener,
    IPostPicView {
  /**
   * The same request codes serve both the picker launch and the permission request, so
   * onActivityResult and onRequestPermissionsResult route both by one value.
   */
  protected static final int REQUEST_TAKE_PHOTO = 1101;
  protected static final int REQUEST_SELECT_PHOTO = 1102;
  private static final String TAG = "PicObtainActivity1";
  /**
   * Static and reassigned by initPath in every onCreate, so all instances share the latest paths.
   */
  private static String takePhotoDir;// 照片文件存放目录
  private static String compressDir;// 压缩文件存放目录
  protected PicPostPresenter picPostPresenter;
  /**
   * Read only in onCompressPicGot; when false, processed files are neither uploaded nor passed to
   * postPicsFinish.
   */
  protected boolean upToServerAuto;// 是否自动上传图片
  /**
   * The caller's earlier selection; used to preselect items in the picker and to spot returned
   * items that need no new processing.
   */
  private List<PicFileBean> lastSelectList = new ArrayList<>();
  /**
   * These three fields record which selectPhoto overload ran and its arguments, so a permission
   * grant can reopen the gallery the same way.
   */
  private boolean pendingCustomSelect;
  private int pendingSelectNum;
  private int pendingSpanCount;
  /**
   * Files ready to upload for the current pick; cleared at the start of every onPicGot.
   */
  private ArrayList<PicFileBean> shouldPostList = new ArrayList<>();
  private Compressor compressor;
  /**
   * Holds reused earlier items plus each successful upload; it is what allSuccessPicsGot finally
   * receives.
   */
  protected ArrayList<PicFileBean> successList = new ArrayList<>();
  /**
   * shouldCompressCount is the number of items returned by the picker; currentCompressCount rises
   * once per finished item and resets to 0 when the batch is done.
   */
  private int shouldCompressCount = 0;
  private int currentCompressCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The folders must exist before any compression, because the Compressor writes into
    // compressDir.
    initPath();
    picPostPresenter = new PicPostPresenter(this, this);
  }

  /**
   * mkdir creates only the last folder level. If either folder is still missing afterwards, write
   * permission is requested and creation is retried once it is granted; errors from the request
   * are ignored.
   */
  private void initPath() {
    takePhotoDir = Environment.getExternalStoragePublicDirectory(Environment
        .DIRECTORY_PICTURES) + File.separator;
    compressDir =
        getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "ForumCompress" +
            File.separator;
    final File takePhotoFileDir = new File(takePhotoDir);
    final File compressFileDir = new File(compressDir);
    if (!takePhotoFileDir.exists()) {
      takePhotoFileDir.mkdir();
    }
    if (!compressFileDir.exists()) {
      compressFileDir.mkdir();
    }
    if (!compressFileDir.exists() || !takePhotoFileDir.exists()) {
      new RxPermissions(this)
          .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
              // A true value means the user granted the write permission.
              if (aBoolean) {
                compressFileDir.mkdir();
                takePhotoFileDir.mkdir();
              }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
          });
    }
  }

  // 检查权限
  private boolean checkRequestPermission(int requestCode) {
    // Runtime permissions exist only from API 23; on older systems they are granted at install
    // time, so the method returns true.
    if (Build.VERSION.SDK_INT >= 23) {
      // Only one permission is requested per call, camera first. After a camera grant,
      // onRequestPermissionsResult asks for storage and then calls the launcher again.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
          .PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new
            String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
      } else if (ContextCompat.checkSelfPermission(this, Manifest.permission
          .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)

      {
        ActivityCompat.requestPermissions(this, new
            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
      }
    }
    return true;
  }

  /**
   * 打开照相页面
   */
  public void takePhoto(boolean upToServerAuto, List<PicFileBean> lastSelectList) {
    // A null list becomes empty so the size and get calls below and in onPicGot work.
    if (lastSelectList == null) {
      lastSelectList = new ArrayList<>();
    }
    // The fields are stored before the permission check, so the resumed call in
    // onRequestPermissionsResult gets the same values.
    this.lastSelectList = lastSelectList;
    this.upToServerAuto = upToServerAuto;
    if (!checkRequestPermission(REQUEST_TAKE_PHOTO)) {
      return;
    }
    // The picker expects LocalMedia, so each earlier bean's source media is handed over for
    // preselection.
    List<LocalMedia> selectionMedias = new ArrayList<>();
    for (int i = 0; i < lastSelectList.size(); i++) {
      selectionMedias.add(lastSelectList.get(i).getSourceFile());
    }
    String outPutPath = Environment.getExternalStoragePublicDirectory(Environment
        .DIRECTORY_DCIM) + File.separator + "/Camera/" + File.separator;
    // The result arrives in onActivityResult under REQUEST_TAKE_PHOTO; the picker's own
    // compression is off because setUpImagePic compresses.
    PictureSelector.create(this)
        .openCamera(PictureMimeType.ofImage())
        .isCamera(true)
        .isZoomAnim(true)
        .setOutputCameraPath(outPutPath)
        .compress(false)
        .isGif(false)
        .selectionMedia(selectionMedias)
        .isAndroidQTransform(false)
        .forResult(REQUEST_TAKE_PHOTO);//结果回调onActivityResult接收
  }

  /**
   * 打开相册
   */
  public void selectPhoto(boolean upToServerAuto, List<PicFileBean> lastSelectList, int
      numberOfPics, int photoNumberInRow) {
    String outPutPath = Environment.getExternalStoragePublicDirectory(Environment
        .DIRECTORY_DCIM) + File.separator + "/Camera/" + File.separator;
    if (lastSelectList == null) {
      lastSelectList = new ArrayList<>();
    }
    this.lastSelectList = lastSelectList;
    this.upToServerAuto = upToServerAuto;
    // Set before the permission check so a later grant resumes through this overload with
    // pendingSelectNum and pendingSpanCount.
    pendingCustomSelect = true;
    pendingSelectNum = numberOfPics;
    pendingSpanCount = photoNumberInRow;
    if (!checkRequestPermission(REQUEST_SELECT_PHOTO)) {
      return;
    }
    List<LocalMedia> selectionMedias = new ArrayList<>();
    for (int i = 0; i < lastSelectList.size(); i++) {
      selectionMedias.add(lastSelectList.get(i).getSourceFile());
    }
    // Preselected items count against the limit, so the maximum adds them: numberOfPics 3 with 2
    // earlier items gives maxSelectNum 5.
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .loadImageEngine(GlideEngine.createGlideEngine())
        .maxSelectNum(numberOfPics + lastSelectList.size())
        .minSelectNum(1)
        .imageSpanCount(photoNumberInRow)
        .selectionMode(PictureConfig.MULTIPLE)
        .previewImage(true)
        .isCamera(true)
        .isZoomAnim(true)
        .setOutputCameraPath(outPutPath)
        .compress(false)// 是否压缩
        .isGif(true)// 是否显示gif图片
        .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
        .isPageStrategy(true, true)// 是否开启分页加载
        .selectionMedia(selectionMedias)// 已选择的图片数据源
        .forResult(REQUEST_SELECT_PHOTO);
  }

  public void selectPhoto(boolean upToServerAuto, List<PicFileBean> lastSelectList) {
    String outPutPath = Environment.getExternalStoragePublicDirectory(Environment
        .DIRECTORY_DCIM) + File.separator + "/Camera/" + File.separator;
    if (lastSelectList == null) {
      lastSelectList = new ArrayList<>();
    }
    this.lastSelectList = lastSelectList;
    this.upToServerAuto = upToServerAuto;
    // Marks the fixed variant (at most 9 images, 4 per row) for the resume after a permission
    // grant.
    pendingCustomSelect = false;
    if (!checkRequestPermission(REQUEST_SELECT_PHOTO)) {
      return;
    }
    List<LocalMedia> selectionMedias = new ArrayList<>();
    for (int i = 0; i < lastSelectList.size(); i++) {
      selectionMedias.add(lastSelectList.get(i).getSourceFile());
    }
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .loadImageEngine(GlideEngine.createGlideEngine())
        .maxSelectNum(9)
        .minSelectNum(1)
        .imageSpanCount(4)
        .selectionMode(PictureConfig.MULTIPLE)
        .previewImage(true)
        .isCamera(true)
        .isZoomAnim(true)
        .setOutputCameraPath(outPutPath)
        .compress(false)// 是否压缩
        .isGif(true)// 是否显示gif图片
        .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
        .isPageStrategy(true, true)// 是否开启分页加载
        .selectionMedia(selectionMedias)// 已选择的图片数据源
        .forResult(REQUEST_SELECT_PHOTO);
  }



  @Override
  protected void onActivityResult(int requestCode,
      int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera and gallery results are handled the same way, because both return a LocalMedia list.
    switch (requestCode) {
      case REQUEST_TAKE_PHOTO:
      case REQUEST_SELECT_PHOTO:
        if (resultCode == RESULT_OK) {
          // 图片选择结果回调
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          // A cancelled or empty pick does nothing; no toast is shown.
          if (selectList != null && selectList.size() > 0) {
            onPicGot(selectList);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[]
      permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_TAKE_PHOTO:
        // Only the camera result is checked here; if storage is still denied it is requested under
        // the same code, so this case runs again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (ContextCompat.checkSelfPermission(this, Manifest.permission
              .WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PHOTO);
          } else {
            // Resumes with the values the caller first passed.
            takePhoto(upToServerAuto, lastSelectList);
          }
        } else {
          // Any denial ends the flow with a toast; the picker is not opened.
          showToast(getString(R.string.auth_fail));
        }
        break;
      case REQUEST_SELECT_PHOTO:
        // Same two-step flow as the camera case, reopening the gallery once both permissions are
        // held.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (ContextCompat.checkSelfPermission(this, Manifest.permission
              .WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SELECT_PHOTO);
          } else {
            // This resumes through the overload and values the caller first used.
            if (pendingCustomSelect) {
              selectPhoto(upToServerAuto, lastSelectList, pendingSelectNum, pendingSpanCount);
            } else {
              selectPhoto(upToServerAuto, lastSelectList);
            }
          }
        } else {
          showToast(getString(R.string.auth_fail));
        }
      default:
        break;
    }
  }


  @Override
  public void onPicGot(List<LocalMedia> realSelectList) {
    // A copy of the earlier selection, used only to look up returned items that were already
    // processed.
    ArrayList<PicFileBean> allSelectList = new ArrayList<>();
    if (lastSelectList != null && lastSelectList.size() > 0) {
      allSelectList.addAll(lastSelectList);
    }
    // Every returned item counts, reused ones too: 2 reused plus 1 new gives 3, and the batch
    // completes only after the new one finishes.
    shouldCompressCount = realSelectList.size();
    // Both lists are reused between picks, so old entries are dropped here.
    shouldPostList.clear();
    successList.clear();
    String picPath = null;
    for (int i = 0; i < realSelectList.size(); i++) {
      picPath = null;
      final LocalMedia localMedia = realSelectList.get(i);
      int position = -1;
      if (localMedia != null) {
        // An index of 0 or more is treated as a match with an earlier bean.
        position = ListUtil.containsMedia(allSelectList, localMedia);
        picPath = localMedia.getPath();
      }
      if (position >= 0) {
        // A reused bean goes straight into successList and not shouldPostList, so it is counted as
        // finished but not uploaded again.
        successList.add(allSelectList.get(position));
        checkFileCompressFinish();
      } else if (picPath != null) {
        setUpImagePic(picPath, localMedia);
      }
    }
  }

  /**
   * Decides per image whether to upload the file as is, copy it (gif on Android Q) or compress it;
   * every branch that handles the item calls checkFileCompressFinish once.
   */
  private void setUpImagePic(String picPath, LocalMedia localMedia) {
    // Before Android Q the picker path is a plain file path, so the file can be checked directly.
    if (!SdkVersionUtils.isQ()) {
      File picFile = new File(picPath);
      if (picFile.exists()) {
        // Missing files and files under 10 bytes skip the pass-through check and go to
        // compression.
        if (picFile.length() >= 10) {
          String parentDir = "";
          try {
            if (picFile.getParentFile() == null) {
              return;
            }
            // compressDir ends with a separator, so one is added to the canonical parent path for
            // the equals check.
            parentDir = picFile.getParentFile().getCanonicalPath() + File.separator;
          } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
          }
          // Files already in compressDir (earlier output) and png or gif files are uploaded
          // unchanged.
          if ((!TextUtils.isEmpty(compressDir) && compressDir.equals(parentDir))
              || picPath.endsWith("png") || picPath.endsWith("PNG") || picPath.endsWith("gif") ||
              picPath.endsWith("GIF")) {
            shouldPostList.add(new PicFileBean(localMedia, picPath, "", ""));
            checkFileCompressFinish();
            return;
          }
        }
      }
    } else {
      // On Q the path may be a content URI; the File is built only for the parent folder check.
      File picFile = new File(picPath);
      String parentDir = "";
      try {
        if (picFile.getParentFile() == null) {
          return;
        }
        parentDir = picFile.getParentFile().getCanonicalPath() + File.separator;
      } catch (IOException e) {
        LogUtil.e(TAG, e.getMessage());
      }
      if (!TextUtils.isEmpty(compressDir) && compressDir.equals(parentDir)) {
        shouldPostList.add(new PicFileBean(localMedia, picPath, "", ""));
        checkFileCompressFinish();
        return;
      } else if (picPath.endsWith("png") || picPath.endsWith("PNG")) {
        shouldPostList.add(new PicFileBean(localMedia, picPath, "", ""));
        checkFileCompressFinish();
        return;
      } else if ((!TextUtils.isEmpty(localMedia.getFileName()) && (localMedia.getFileName()
              .endsWith("gif") || localMedia.getFileName().endsWith("GIF")))) {
        // Android Q 下 gif 通过 content uri 拷贝到缓存目录后上传，不做压缩
        try {
          Uri uri = Uri.parse(picPath);
          ContentResolver cr = BaseApplication.getContext().getContentResolver();
          // The display name from the provider becomes the name of the cached copy.
          Cursor returnCursor = cr.query(uri, null, null, null, null);
          int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
          returnCursor.moveToFirst();
          String fileName = returnCursor.getString(nameIndex);
          returnCursor.close();

          File imagesDir = new File(BaseApplication.getContext().getCacheDir().getPath() + File
              .separator + "images");
          File toFile = new File(imagesDir, fileName);
          // A name with parts such as ".." could resolve outside the images folder; the exception
          // goes to the catch, which counts the item as finished without adding it.
          if (!toFile.getCanonicalPath().startsWith(imagesDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
          }

          // The content is read through a file descriptor from the ContentResolver, because the
          // URI is not a file path.
          FileDescriptor fileDescriptor =
              BaseApplication.getContext().getContentResolver().openFileDescriptor(
                  uri, "r").getFileDescriptor();
          FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
          // If the copy fails the item is not added, but it is still counted as finished.
          if (copyFile(fileInputStream, toFile)) {
            shouldPostList.add(new PicFileBean(localMedia, toFile.getPath(), "", ""));
          }
          checkFileCompressFinish();
        } catch (Exception e) {
          checkFileCompressFinish();
        }
        return;
      }
    }

    // Everything not passed through or copied above is compressed.
    setCompressor(localMedia, picPath);
  }

  /**
   * Creates the parent folders, replaces any existing target and copies in 1 KB chunks. Returns
   * true only if the copy and all closes succeed; any exception gives false.
   */
  private boolean copyFile(FileInputStream fileInputStream, File toFile) {
    try {
      if (!toFile.getParentFile().exists()) {
        toFile.getParentFile().mkdirs();
      }
      if (toFile.exists()) {
        toFile.delete();
      }
      FileOutputStream fileOutputStream = new FileOutputStream(toFile);
      byte[] buffer = new byte[1024];
      int byteRead = 0;
      // read returns -1 at end of stream, which ends the loop.
      while ((byteRead = fileInputStream.read(buffer)) > 0) {
        fileOutputStream.write(buffer, 0, byteRead);
      }
      fileOutputStream.flush();
      fileOutputStream.close();
      fileInputStream.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  private void setCompressor(final LocalMedia localMedia, String picPath) {
    // Built once and reused: JPEG output, width at most 1080, quality 100, written to compressDir.
    // Files picked again later then match the compressDir check in setUpImagePic.
    if (compressor == null) {
      compressor = new Compressor(this)
          .setMaxWidth(1080)
          .setQuality(100)
          .setCompressFormat(Bitmap.CompressFormat.JPEG)
          .setDestinationDirectoryPath(compressDir);
    }
    Flowable<File> compressFlowable = compressor.compressToFileAsFlowable(picPath);
    if (compressFlowable != null) {
      // Compression runs on an IO thread and results arrive on the main thread, so list changes
      // and the final UI work happen there.
      compressFlowable.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<File>() {
            @Override
            public void accept(File compressedFile) {
              if (shouldPostList != null) {
                shouldPostList.add(new PicFileBean(localMedia, compressedFile.getPath(), "",
                    ""));
              }
              // Called on success after the file is added; on error the item is only counted, so
              // the batch can still complete.
              checkFileCompressFinish();
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
              checkFileCompressFinish();
            }
          });
    }
  }

  /**
   * Synchronized because it changes the shared counter. With shouldCompressCount 3, the third call
   * resets the counter and delivers shouldPostList.
   */
  private synchronized void checkFileCompressFinish() {
    currentCompressCount++;
    if (currentCompressCount >= shouldCompressCount) {
      currentCompressCount = 0;
      onCompressPicGot(shouldPostList);
    }
  }

  @Override
  public void onCompressPicGot(ArrayList<PicFileBean> onPostPics) {
    // The broken-image toast appears only when there are no reused items and no prepared files.
    if (successList.size() == 0 && (onPostPics == null || onPostPics.size() == 0)) {
      showToast(getString(R.string.pic_broken));
    } else if (upToServerAuto && onPostPics.size() > 0) {
      showLoadingDialog(getString(R.string.upload_pic));
      picPostPresenter.postPics(onPostPics, "");
    } else if (upToServerAuto) {
      postPicsFinish(onPostPics);
    }
  }

  /**
   * Empty here; subclasses may override it.
   */
  public void onPreparePostPics(int picSize) {
  }

  @Override
  public void postPicResult(PicFileBean picFileBean, boolean success) {
    if (success) {
      successList.add(picFileBean);
      // 清理图片选择器的缓存文件
      PictureFileUtils.deleteCacheDirFile(BaseApplication.getContext(),
          PictureMimeType.ofImage());
      PictureFileUtils.deleteAllCacheDirFile(BaseApplication.getContext());
    }
    if (compressor != null) {
      compressor.closeFile();
    }
  }

  @Override
  public void postPicsFinish(List<PicFileBean> onPostPics) {
    dismissLoadingDialog();
    if (successList.size() == 0) {
      showToast(getString(R.string.upload_image_fail));
    }
    allSuccessPicsGot(successList);
  }

  /**
   * Empty here; subclasses override it to receive the final list.
   */
  public void allSuccessPicsGot(List<PicFileBean> picFileBeans) {
  }

  /**
   * Empty here; subclasses may override it.
   */
  public void picCancel(PicFileBean picFileBean) {
  }

  @Override
  protected void onDestroy() {
    // The compressor's file is closed before the activity is destroyed.
    if (compressor != null) {
      compressor.closeFile();
    }
    super.onDestroy();
  }
}
