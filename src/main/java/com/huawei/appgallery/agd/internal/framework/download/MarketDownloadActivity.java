/*
 * Runs a dialog-driven flow that fetches the details of an APK from the store, downloads it,
 * installs it and gives its caller an activity result. onCreate shows an inquiry dialog; accepting
 * it starts DownloadTask. On a background thread, the task asks StoreAgent for the APK's details,
 * clears the target file and drives HttpDownloader. Codes from the downloader reach the UI thread
 * through publishProgress: 0–100 update the progress dialog, -1 ends with a failure toast, and -2
 * launches the system installer. The installer's result comes back through onActivityResult. Exit
 * paths call notifyStatus before finish(), so the caller sees RESULT_OK only after a successful
 * install.
 */
package com.huawei.appgallery.agd.internal.framework.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;
import com.huawei.appgallery.agd.internal.service.store.agent.StoreAgent;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appgallery.agdsdk.R;
import com.huawei.appmarket.service.externalservice.distribution.download.detail.AppDetailRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.detail.AppDetailResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.detail.AppInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;

public class MarketDownloadActivity extends Activity {

    private static final String TAG = "MarketDownloadActivity";
    /**
     * Intent extra key for the package name. The value may be null and is used only in log lines
     * via notifyStatus.
     */
    private static final String PACKAGE_NAME = "taskPackageName";
    /**
     * Ties the installer's result back to onActivityResult. Results with any other request code
     * skip notifyStatus but still finish the activity.
     */
    private static final int INSTALL_REQUEST_CODE = 1000;

    private String packageName;
    private DownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before any content is added, as requestWindowFeature requires, so the activity's
        // own window has no title bar behind its dialogs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SafeIntent intent = new SafeIntent(getIntent());
        packageName = intent.getStringExtra(PACKAGE_NAME);
        showInstallDialog();
    }

    private void showInstallDialog() {
        AlertDialog dialog = new InstallDialogBuilder().build();
        showDialog(dialog);
    }

    /**
     * RESULT_OK from the installer reports -2. Anything else, including the user backing out of
     * the installer, shows the failure toast and reports -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (INSTALL_REQUEST_CODE == requestCode) {
            if (resultCode == RESULT_OK) {
                AgdLog.info(TAG, "AppGallery install succeed");
                notifyStatus(packageName, -2);
            } else {
                AgdLog.error(TAG, "AppGallery install failed");
                showInstallFailedToast();
                notifyStatus(packageName, -1);
            }
        }
        finish();
    }

    /**
     * Builds the first prompt: Install leads to the download, while Cancel or the back key ends
     * the flow with -3.
     */
    class InstallDialogBuilder {
        private AlertDialog.Builder builder;
        private AlertDialog dialog;

        public AlertDialog build() {
            builder = new AlertDialog.Builder(MarketDownloadActivity.this);
            builder.setTitle(null);
            builder.setMessage(getResources().getText(R.string.agdsdk_guide_hiapp_inquiry));
            builder.setPositiveButton(getResources().getText(R.string.agdsdk_install), new InstallClickListener());
            builder.setNegativeButton(getResources().getText(R.string.agdsdk_cancel), new CancelClickListener());
            builder.setOnKeyListener(new BackKeyListener());
            dialog = builder.create();
            return dialog;
        }
    }

    /**
     * Checks connectivity before entering the download task, so an offline device ends immediately
     * with a toast and -1.
     */
    class InstallClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            if (FileUtils.isNetworkAvailable(MarketDownloadActivity.this)) {
                startDownload();
            } else {
                showNoNetworkToast();
                notifyStatus(packageName, -1);
                finish();
            }
        }
    }

    private void showNoNetworkToast() {
        Toast.makeText(this,getResources().getString(R.string.agdsdk_no_available_network_prompt_toast),Toast.LENGTH_SHORT).show();
    }
    class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            notifyStatus(packageName, -3);
            finish();
        }
    }

    /**
     * Acts only on ACTION_UP, so one back press cancels once rather than on both the down and the
     * up event. Returning true consumes the event, so the dialog's default back handling does not
     * also run.
     */
    class BackKeyListener implements DialogInterface.OnKeyListener {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 返回键
            if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
                notifyStatus(packageName, -3);
                finish();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the downloader's code convention: -2 becomes RESULT_OK, while -1 (failure) and -3 (user
     * cancel) both become RESULT_CANCELED. The caller cannot tell those two apart from the result
     * code. The result is delivered when finish() runs.
     */
    private void notifyStatus(String packageName, int status) {
        AgdLog.info(TAG, "notifyStatus package=" + packageName + ", status=" + status);
        setResult(status == -2 ? RESULT_OK : RESULT_CANCELED);
    }

    /**
     * The progress dialog is built and shown before the task starts, so its views exist when the
     * first update arrives. The same builder is passed to the task as its UI target.
     */
    private void startDownload() {
        AgdLog.info(TAG, "AppGallery download start");
        ProgressDialogBuilder builder = new ProgressDialogBuilder();
        showDialog(builder.build());
        downloadTask = new DownloadTask(builder);
        downloadTask.execute();
    }

    /**
     * cancel(true) marks the task as cancelled and interrupts its thread. After that, AsyncTask
     * drops publishProgress calls, so later codes from the downloader no longer reach this
     * finishing activity's dialogs.
     */
    private void stopDownload() {
        AgdLog.info(TAG, "AppGallery stopDownload");
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Builds the progress dialog and stays the target for updates. Its cancel view opens a
     * confirmation dialog rather than stopping the download directly.
     */
    class ProgressDialogBuilder {
        private AlertDialog dialog;
        private ProgressBar progressBar;
        private TextView progressText;

        public AlertDialog build() {
            dialog = new AlertDialog.Builder(MarketDownloadActivity.this).create();
            LayoutInflater inflater = LayoutInflater.from(MarketDownloadActivity.this);
            View dialogView = inflater.inflate(getResources().getLayout(R.layout.agdsdk_app_dl_progress_dialog), null);
            progressBar = dialogView.findViewById(R.id.third_app_dl_progressbar);
            progressBar.setMax(100);
            progressText = dialogView.findViewById(R.id.third_app_dl_progress_text);
            View cancel = dialogView.findViewById(R.id.cancel_bg);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });

            dialog.setView(dialogView);
            // Back and outside touches are blocked, so during a download the only way out is the
            // cancel view and its confirmation.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            progressText.setText(FileUtils.formatPercent(0));
            return dialog;
        }

        /**
         * The null checks make calls made before build() do nothing.
         */
        public void setProgress(int progress) {
            if (progressText != null) {
                progressText.setText(FileUtils.formatPercent(progress));
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Bridges the downloader's worker-thread callbacks to the UI. onProgress runs on the
     * background thread and only publishes; onProgressUpdate applies each code on the main thread.
     */
    class DownloadTask extends AsyncTask<Void, Integer, Void> implements ProgressListener {
        private ProgressDialogBuilder activityListener;

        public DownloadTask(ProgressDialogBuilder listener) {
            this.activityListener = listener;
        }

        @Override
        protected Void doInBackground(Void... values) {
            downloadFile();
            return null;
        }

        @Override
        public void onProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 0–100 updates the bar and text. -1 and -2 are terminal: -1 dismisses the dialog,
            // shows a toast, reports failure and finishes, while -2 dismisses and hands the
            // verified file to the installer. Any other value is ignored.
            int progress = values[0];
            if (progress >= 0 && progress <= 100) {
                if (activityListener != null) {
                    activityListener.setProgress(progress);
                }
            } else if (progress == -1) {
                if (activityListener != null) {
                    activityListener.dismiss();
                }
                showInstallFailedToast();
                notifyStatus(packageName, -1);
                finish();
            } else if (progress == -2) {
                activityListener.dismiss();
                startInstall();
            }
        }

        /**
         * Runs on the background thread in order: fetch details, clear the target path, then
         * download. A failure in either of the first two steps reports -1 through the same channel
         * the downloader uses, so the UI handles every failure in one place.
         */
        private void downloadFile() {
            DownloadInfo downloadInfo = getHiAppInfo();
            if (downloadInfo == null) {
                onProgress(-1);
                return;
            }
            if (!prepareDownloadFile()) {
                onProgress(-1);
                return;
            }
            Context context = MarketDownloadActivity.this.getApplicationContext();
            HttpDownloader downloader = new HttpDownloader(context, downloadInfo, getDownloadFilePath(), this);
            downloader.download();
        }

        /**
         * A blocking store call on the background thread. Both the transport response code and the
         * return code must be 0, and the response must be an AppDetailResponse with a non-null
         * appInfo, or the method returns null.
         */
        private DownloadInfo getHiAppInfo() {
            AgdLog.info(TAG, "getHiAppInfo begin");
            ResponseBean response = StoreAgent.invokeStore(new AppDetailRequest(MarketDownloadActivity.this));
            if (response.getResponseCode() != 0 || response.getRtnCode() != 0) {
                AgdLog.error(TAG, "getHiAppInfo error: responseCode:" +
                        response.getResponseCode() + ", returnCode:" + response.getRtnCode());
                return null;
            }
            AppInfo appInfo = null;
            if (response instanceof AppDetailResponse) {
                appInfo = ((AppDetailResponse) response).appInfo;
            }
            if (appInfo == null) {
                return null;
            }
            // Rejects a response that lacks a package, size, digest or URL. The size check also
            // keeps HttpDownloader's percentage division from dividing by zero.
            if (TextUtils.isEmpty(appInfo.getPackage()) || appInfo.getSize() == 0
                    || TextUtils.isEmpty(appInfo.getSha256()) || TextUtils.isEmpty(appInfo.getDownUrl())) {
                AgdLog.error(TAG, "getHiAppInfo error");
                return null;
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setPackageName(appInfo.getPackage());
            downloadInfo.setSize(appInfo.getSize());
            downloadInfo.setSha256(appInfo.getSha256());
            downloadInfo.setDownUrl(appInfo.getDownUrl());
            downloadInfo.setVersionCode(appInfo.getVersionCode());
            return downloadInfo;
        }
    }

    /**
     * Does nothing, so the negative button only closes the confirmation and the download keeps
     * running.
     */
    private static class EmptyClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * One fixed path under the app's internal files directory is shared by prepareDownloadFile,
     * HttpDownloader and the install intent. Each run therefore reuses the same file.
     */
    private String getDownloadFilePath() {
        return getFilesDir() + File.separator + DownloadConstants.apkPath;
    }

    /**
     * Creates missing parent directories and deletes any leftover file, so the download starts
     * from an empty path. Returns false if either step fails, which the task turns into -1.
     */
    private boolean prepareDownloadFile() {
        String filePath = getDownloadFilePath();
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) {
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    AgdLog.error(TAG, "prepareDownloadFile failed");
                    return false;
                }
            }
        }

        if (file.exists()) {
            if (!file.delete()) {
                AgdLog.error(TAG, "prepareDownloadFile failed");
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the installer for a result through IntentUtils. The outcome returns to
     * onActivityResult under INSTALL_REQUEST_CODE.
     */
    private void startInstall() {
        IntentUtils intentUtils = new IntentUtils();
        intentUtils.safeStartActivityForResult(this, createInstallIntent(), INSTALL_REQUEST_CODE);
    }

    private Intent createInstallIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String filePath = getDownloadFilePath();
        String type = "application/vnd.android.package-archive";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".agdsdk.fileprovider", new File(filePath));
            intent.setDataAndType(contentUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        }
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        // Asks the installer to return an activity result, which onActivityResult reads to choose
        // between -2 and -1.
        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
        return intent;
    }

    private void showInstallFailedToast() {
        Toast.makeText(this, getResources().getString(R.string.agdsdk_install_failed), Toast.LENGTH_SHORT).show();
    }

    private void showCancelDialog() {
        AlertDialog dialog = new CancelDialogBuilder().build();
        showDialog(dialog);
    }
    class StopDownloadClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            stopDownload();
            notifyStatus(packageName, -3);
            finish();
        }
    }

    /**
     * Builds the confirmation shown from the progress dialog's cancel view. Confirming stops the
     * task, reports -3 and finishes; declining leaves the download running.
     */
    class CancelDialogBuilder {
        private AlertDialog.Builder builder;
        private AlertDialog dialog;

        public AlertDialog build() {
            builder = new AlertDialog.Builder(MarketDownloadActivity.this);
            builder.setTitle(null);
            builder.setMessage(getResources().getText(R.string.agdsdk_cancel_download_inquiry));
            builder.setPositiveButton(getResources().getText(R.string.agdsdk_cancel_download_confirm), new StopDownloadClickListener());
            builder.setNegativeButton(getResources().getText(R.string.agdsdk_cancel), new EmptyClickListener());
            dialog = builder.create();
            return dialog;
        }
    }

    /**
     * Skips showing a dialog when the activity is finishing or destroyed, because showing one on a
     * dead window throws. Callbacks such as the cancel view can still fire after finish().
     */
    private void showDialog(Dialog dialog) {
        if (!this.isDestroyed() && !this.isFinishing()) {
            dialog.show();
        }
    }
}
