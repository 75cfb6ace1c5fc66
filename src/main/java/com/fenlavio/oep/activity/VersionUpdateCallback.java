/*
 * Acts on the update dialog's buttons. Confirming shows the download dialog and has ApkDownloader
 * fetch the result's download URL into AppConfig.externalDir as oep.apk, with the activity and its
 * handler passed along. Cancelling finishes MainActivity, so declining the update closes that
 * screen.
 */
package com.fenlavio.oep.activity;

import com.fenlavio.oep.common.ApkDownloader;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.ConfirmDialogCallback;

final class VersionUpdateCallback implements ConfirmDialogCallback {
    final VersionCheckTask task;
    private final UserInfoResult result;

    VersionUpdateCallback(VersionCheckTask task, UserInfoResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void onConfirm() {
        MainActivity.showDownloadDialog(task.activity);
        new ApkDownloader(task.activity, task.activity.handler).download(result.getResult()
                .getDownloadUrl(), AppConfig.externalDir, "oep.apk");
    }

    @Override
    public final void onCancel() {
        task.activity.finish();
    }
}
