/*
 * Asks the server whether a newer app version exists, offers it in a dialog, downloads the APK and
 * hands it to the system installer. startUpdate calls checkVersion, whose success callback stores
 * the response in versionModel and runs CheckVersionTask. That task builds a DialogItem off the
 * main thread and then shows the matching dialog. Confirming starts DownloadTask at once on Wi-Fi,
 * or after a second confirmation on other networks. The download callbacks post messages to
 * messageHandler, which drives the progress display. On completion it either installs right away
 * for forced updates or posts a tap-to-install notification; cacheMap, forceUpdate and the
 * progress widgets carry state between these steps.
 */
package com.zenmero.leque.common.module.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenmero.leque.R;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.okhttp.OkHttpHelper;
import com.zenmero.leque.common.libraly.okhttp.callback.FileCallback;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.utils.app.AppUtil;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.module.update.dialog.UpdateDialog;
import com.zenmero.leque.common.module.update.listener.DialogListener;
import com.zenmero.leque.common.module.update.model.DialogItem;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.NetworkUtil;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.setting.model.RpsCheckVersionModel;
import com.zenmero.leque.setting.model.RqsCheckVersionModel;

import java.io.File;
import java.util.HashMap;

import okhttp3.Request;

public class UpdateHelper {
    private Context context;
    /**
     * Resolved once when the class loads. Every download goes into a folder under this root that
     * is named after the app.
     */
    private static final String storagePath = Environment.getExternalStorageDirectory().getPath();
    private String key;
    private boolean showLatestToast;
    /**
     * Only queryUpdate sets this, when the server marks the update as forced. messageHandler reads
     * it to choose between installing at once and posting a notification.
     */
    private boolean forceUpdate;
    /**
     * showUpdateDialog offers an update of type 2 only when this is true.
     */
    private boolean immediateUpdate;

    /**
     * The progress UI for non-zero update types. updateProgress creates it on first use;
     * installApk or the error path of a download dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * The progress UI for type 0 updates. It is built once and reused, so each progress step
     * replaces the text and bar of the same notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private DialogListener listener;

    /**
     * Carries APP_NAME and APK_PATH from download() to the completion handler and the reinstall
     * dialog, which read them later on the main thread.
     */
    private HashMap<String, String> cacheMap = new HashMap<>();

    private Handler mainHandler = new Handler();

    /**
     * The latest check response. It is assigned in checkVersion's success callback before
     * CheckVersionTask starts, and that task reads it in the background.
     */
    private RpsCheckVersionModel versionModel = null;

    /**
     * Holds the cellular confirmation dialog so that download failures can close it.
     */
    private UpdateDialog updateDialog;

    /**
     * Copies the builder's choices. forceUpdate starts false and is decided later from the server
     * response.
     */
    private UpdateHelper(Builder builder) {
        this.context = builder.context;
        this.key = builder.key;

        this.immediateUpdate = builder.immediate;
        this.showLatestToast = builder.showToast;
    }

    /**
     * A null listener keeps any listener set earlier. With a null context nothing is requested.
     * The installed version name is sent as the client version.
     */
    public void startUpdate(DialogListener listener) {
        if (listener != null) {
            this.listener = listener;
        }

        if (context == null) {
            LogUtils.debug("UpdateHelper", "The context must not be null.");
            return;
        }

        checkVersion(AppUtil.getVersionName(context));
    }

    /**
     * Used for forced updates once the download has finished. Its confirm button relaunches the
     * installer on the APK path stored in cacheMap.
     */
    private void showReinstallDialog() {
        final UpdateDialog dialog = new UpdateDialog(context, "重新安装", "退出应用", 4);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installApk(Uri.parse("file://" + cacheMap.get("APK_PATH")));
            }
        });
        dialog.show();
    }

    /**
     * The second confirmation used off Wi-Fi. The dialog variant follows the update type: type 0
     * gets variant 2 and any other type gets variant 3. Confirming dismisses it and starts
     * DownloadTask with the same item. The dialog is returned so the caller can keep it in
     * updateDialog.
     */
    private UpdateDialog showContinueDialog(final DialogItem item) {
        final UpdateDialog dialog;
        if (item.getUpdateType() == 0) {
            dialog = new UpdateDialog(context, "继续下载", "取消下载", 2);
        } else {
            dialog = new UpdateDialog(context, "继续下载", "退出应用", 3);
        }
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                new DownloadTask().execute(item);
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Chooses the dialog from the update type. Type 0 comes from a non-forced response and type 1
     * from a forced one. Type 2 is handled only when immediateUpdate is set, and any other value
     * shows nothing. All three branches confirm the same way: dismiss, then download at once on
     * Wi-Fi, or ask again through showContinueDialog.
     */
    private void showUpdateDialog(final DialogItem item) {
        if (item.getUpdateType() == 0) {
            final UpdateDialog dialog = new UpdateDialog(context, item.getSize(),
                    item.getDescription(), item.getVersion(),ContextUtil.getString(R.string.update_immediate_tip), ContextUtil.getString(R.string.update_no_tip), 0);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // Any network type other than NETWORK_WIFI goes through the extra
                    // confirmation.
                    if (NetworkUtil.getChangedNetworkType() != NetworkUtil.NETWORK_WIFI) {
                        updateDialog = showContinueDialog(item);
                    } else {
                        new DownloadTask().execute(item);
                    }
                }
            });
            dialog.show();
        } else if (item.getUpdateType() == 1) {
            final UpdateDialog dialog = new UpdateDialog(context, item.getSize(),
                    item.getDescription(), item.getVersion(), ContextUtil.getString(R.string.update_immediate_tip), ContextUtil.getString(R.string.update_exit_app_tip), 1);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    if (NetworkUtil.getChangedNetworkType() != NetworkUtil.NETWORK_WIFI) {
                        updateDialog = showContinueDialog(item);
                    } else {
                        new DownloadTask().execute(item);
                    }
                }
            });
            dialog.show();
        } else if (item.getUpdateType() == 2 && immediateUpdate) {
            final UpdateDialog dialog = new UpdateDialog(context, item.getSize(),
                    item.getDescription(), item.getVersion(), "立刻更新", "暂不更新", 0);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (NetworkUtil.getChangedNetworkType() != NetworkUtil.NETWORK_WIFI) {
                        updateDialog = showContinueDialog(item);
                    } else {
                        new DownloadTask().execute(item);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Runs on the main thread, called from onProgress or from messageHandler. It first removes any
     * queued what-1 message, so that a late start message carrying 0 cannot be drawn over newer
     * progress. Type 0 reports through a notification; every other type uses a ProgressDialog the
     * user cannot cancel.
     */
    private void updateProgress(DialogItem item, int progress) {
        messageHandler.removeMessages(1);

        if (context == null) {
            return;
        }

        if (item.getUpdateType() == 0) {
            // For example, a progress of 42 gives the content text "42%".
            StringBuffer sb = new StringBuffer();
            sb.append(progress);
            sb.append("%");
            String updateStr = sb.toString();
            // The content intent wraps an empty Intent. FLAG_CANCEL_CURRENT replaces any earlier
            // PendingIntent with request code 0.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Built only once, so the ticker and title are set on the first call. Later calls
            // change only the text and the bar.
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setTicker("开始下载...").setContentTitle(item.getAppName())
                        .setContentIntent(contentIntent);
            }
            notificationBuilder.setContentText(updateStr);
            notificationBuilder.setProgress(100, progress, false);
            // The fixed id 273 makes each call replace the same notification. installApk and the
            // completion handler use the same id.
            notificationManager.notify(273, notificationBuilder.build());
        } else {
            // Created and shown with the first progress value. Later calls only move the bar.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("正在下载更新");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            progressDialog.setProgress(progress);
        }

    }

    /**
     * doInBackground starts the file request from a worker thread. The request's callbacks report
     * back through publishProgress and messageHandler.
     */
    private class DownloadTask extends AsyncTask<DialogItem, Integer, Boolean> {

        /**
         * The item being downloaded. onProgress needs it for its update type.
         */
        DialogItem model;

        @Override
        protected Boolean doInBackground(DialogItem[] params) {
            return download(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer[] values) {
            onProgress(values);
        }

        /**
         * Uses only the first item. The APK path is <storage
         * root>/<appName>/<appName><version>.apk, so name X and version 2.1 give .../X/X2.1.apk.
         * The folder is created if missing, and an older file with the same name is deleted first.
         * APK_PATH is rebuilt from the same parts and must stay in step with apkPath and apkName.
         * An empty url skips the request, and the method returns true in every case.
         */
        protected Boolean download(final DialogItem... params) {
            model = params[0];
            String url = params[0].getUrl();
            String apkName = params[0].getAppName() + params[0].getVersion() + ".apk";
            String apkPath = storagePath + File.separator + params[0].getAppName();

            File file = new File(apkPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            final File apkFile = new File(file, apkName);
            if (apkFile.exists()) {
                apkFile.delete();
            }

            cacheMap.put("APP_NAME", params[0].getAppName());
            cacheMap.put("APK_PATH", storagePath + File.separator + params[0].getAppName() + File.separator + apkName);

            LogUtils.debug("UpdateHelper", "apkUrl=" + url);

            if (!TextUtils.isEmpty(url)) {

                try {
                    OkHttpHelper.get().url(url)
                            .build()
                            .execute(new FileCallback(file.getAbsolutePath(), apkName) {
                                @Override
                                public void onStart(Request request, int id) {
                                    // Posts a what-1 message with progress 0 and the item. The
                                    // main thread then shows the progress UI before any bytes
                                    // arrive.
                                    messageHandler.obtainMessage(1, 0, -1, params[0]).sendToTarget();
                                }

                                @Override
                                public void onProgress(float progress, long total, int id) {
                                    // progress arrives as a fraction, and the cast truncates it:
                                    // 0.375 becomes 37.
                                    publishProgress((int) (progress * 100));
                                }

                                @Override
                                public void onError(okhttp3.Call call, Exception e, int id) {
                                    ToastUtil.show("网络不稳定，取消下载...");
                                    // Closes the cellular confirmation dialog if it is still
                                    // visible.
                                    if (updateDialog != null && updateDialog.isShowing()) {
                                        updateDialog.dismiss();
                                    }
                                    // The forced update's progress dialog cannot be cancelled: it
                                    // is closed after the progress messages posted before this.
                                    messageHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    // The what-2 message hands completion to the main thread for
                                    // installing or notifying. The listener is told directly from
                                    // this callback's thread.
                                    messageHandler.obtainMessage(2).sendToTarget();

                                    if (listener != null) {
                                        listener.onDownloadComplete();
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Covers exceptions thrown while building or starting the request. The
                    // confirmation dialog closes and a toast is shown, as in onError.
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    ToastUtil.show("数据加载失败,取消下载...");
                }

            }

            return true;
        }

        /**
         * Runs on the main thread through onProgressUpdate. It updates the UI for the current
         * model, then forwards the percent to the listener.
         */
        protected void onProgress(Integer[] params) {
            Integer p = params[0];
            updateProgress(model, p);
            if (listener != null) {
                listener.onProgress(p);
            }
            LogUtils.debug("UpdateHelper", "progress" + p);
        }

        protected void onResult(Boolean result) {

        }
    }

    /**
     * Returns null when there is no context or the package manager cannot find this package.
     */
    private PackageInfo getPackageInfo() {

        PackageInfo pi = null;

        if (context == null)
            return null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Returns the installed app's label, or null when getPackageInfo returns null.
     */
    private String getAppLabel() {

        PackageInfo pkg = getPackageInfo();
        return pkg != null ? pkg.applicationInfo
                .loadLabel(context.getPackageManager()).toString() : null;
    }

    /**
     * Closes the progress dialog, tells the listener, launches the system installer for the APK
     * uri and removes notification 273. With a null context it only logs.
     */
    private void installApk(Uri uri) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
        if (context != null) {
            if (listener != null) {
                listener.onInstall();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            if (notificationManager != null) {
                notificationManager.cancel(273);
            }
        } else {
            LogUtils.debug("NullPointerException",
                    "The context must not be null.");
        }

    }

    /**
     * Public, so it can also be called without startUpdate. It posts the platform, the given
     * version and 2 to the check_version method. A null success body ends the flow. A failure logs
     * and, if toasts are enabled, reports the failure.
     */
    public void checkVersion(String clientVersion) {
        RqsCheckVersionModel rq = new RqsCheckVersionModel("android", clientVersion, 2);
        HttpManager.request(new ApiBodyRequest("coach.do?method=check_version").setStringBody(ApiParamsBuilder.getInstance().build(rq)))
                .subscribe(new ApiCallback<RpsCheckVersionModel>(false) {
                    @Override
                    public void onSuccess(RpsCheckVersionModel rpsCheckVersionModel) {
                        if (rpsCheckVersionModel != null) {
                            LogUtils.debug("UpdateHelper", "mRpsCheckVersionModelFrom=" + rpsCheckVersionModel.toString());
                            versionModel = rpsCheckVersionModel;
                            // CheckVersionTask reads versionModel, so the assignment above must
                            // come before execute.
                            new CheckVersionTask().execute(key);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                        if (showLatestToast) {
                            Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a DialogItem from versionModel on a worker thread. onPreExecute and onPostExecute run
     * on the main thread around that step.
     */
    private class CheckVersionTask extends
            AsyncTask<String, Integer, DialogItem> {
        @Override
        protected DialogItem doInBackground(String[] params) {
            return queryUpdate(params);

        }

        @Override
        protected void onPostExecute(DialogItem dialogItem) {
            onCheckResult(dialogItem);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onCheckStart();
            }
        }

        /**
         * Returns null when there was no response or when building the item threw. The update type
         * is 1 when the server flags a forced update and 0 otherwise, and type 1 also sets
         * forceUpdate. The name comes from the string resource. Only if that is empty does it fall
         * back to the installed label, and then to the resource again.
         */
        protected DialogItem queryUpdate(String[] params) {
            DialogItem updateItem = null;
            try {
                if (versionModel != null) {
                    updateItem = new DialogItem();
                    updateItem.setAppName(ContextUtil.getString(R.string.app_name));
                    updateItem.setUrl(versionModel.getUpdated_url());
                    updateItem.setDescription(versionModel.getDescription());
                    updateItem.setVersion(versionModel
                            .getClient_version());
                    updateItem.setSize(versionModel.getSize());
                    updateItem.setUpdateType((versionModel
                            .getForce_updated()) ? 1 : 0);
                    updateItem.setUpdated(versionModel.getUpdated());
                    LogUtils.debug("UpdateHelper", updateItem.toString());
                }

                if (updateItem != null
                        && TextUtils.isEmpty(updateItem.getAppName())) {
                    String application = getAppLabel();
                    updateItem.setAppName(application == null ? ContextUtil.getString(R.string.app_name)
                            : application);
                }

                if (updateItem != null) {
                    if (updateItem.getUpdateType() != null
                            && updateItem.getUpdateType() == 1) {
                        forceUpdate = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateItem = null;
            }
            return updateItem;
        }

        /**
         * An item with isUpdated true opens the update dialog. Otherwise, when toasts are enabled,
         * the user is told the app is current. A null item gives that same message in a long
         * toast. The listener always receives onCheckFinish, with null when no item was built.
         */
        protected void onCheckResult(DialogItem dialogItem) {
            super.onPostExecute(dialogItem);
            if (dialogItem != null) {
                if (context != null && dialogItem != null) {
                    if (dialogItem.isUpdated()) {
                        showUpdateDialog(dialogItem);
                    } else if (showLatestToast) {
                        Toast.makeText(context, "当前已是最新版", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (showLatestToast) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (showLatestToast) {
                    Toast.makeText(context, "当前已是最新版", Toast.LENGTH_LONG).show();
                }
            }

            if (listener != null) {
                listener.onCheckFinish(dialogItem);
            }
        }

    }


    // what 1: download progress, what 2: download finished
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1 carries the item in obj and the percent in arg1. On what 2, a forced update
            // shows the reinstall dialog and starts the installer at once. Otherwise a
            // notification opens the installer on APK_PATH when tapped, replacing the progress
            // notification under the same id 273.
            switch (msg.what) {
                case 1:
                    updateProgress((DialogItem) msg.obj, msg.arg1);
                    break;
                case 2:
                    if (forceUpdate) {
                        showReinstallDialog();
                        installApk(Uri.parse("file://" + cacheMap.get("APK_PATH")));
                    } else {
                        // Reuses the progress builder when it exists, so the icon, title, text and
                        // content intent are overwritten here.
                        if (notificationBuilder == null) {
                            notificationBuilder = new NotificationCompat.Builder(context);
                        }
                        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon)
                                .setContentTitle(cacheMap.get("APP_NAME"))
                                .setContentText("下载完成，点击安装")
                                .setTicker("任务下载完成");

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + cacheMap.get("APK_PATH")),
                                "application/vnd.android.package-archive");

                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(context, 0, intent, 0);
                        notificationBuilder.setContentIntent(pendingIntent);

                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        notificationManager.notify(273, notificationBuilder.build());

                    }
                    break;
            }
        }
    };

    /**
     * Collects the context, key and toast choice. build passes them to the private constructor.
     */
    public static class Builder {
        private String key;
        private Context context;
        private boolean showDialog = true;
        private boolean showToast = true;
        private boolean immediate = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The key is later passed to CheckVersionTask.execute.
         */
        public Builder setKey(String updateKey) {
            this.key = updateKey;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        /**
         * Controls the "up to date" and "check failed" toasts in checkVersion and onCheckResult;
         * the default is true.
         */
        public Builder setShowToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }
}
