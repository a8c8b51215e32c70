/*
 * Reports update progress to its user: five callbacks must be implemented, while download
 * completion and the check's start and end default to doing nothing.
 */
package com.zenmero.leque.common.module.update.listener;

import com.zenmero.leque.common.module.update.model.DialogItem;

/**
 * Callbacks of UpdateHelper. The methods with a body are the ones a listener may leave out.
 */
public interface DialogListener {

    void onCancel();

    void onDownload(DialogItem item);

    void onInstall();

    void onIgnore();

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);

    default void onDownloadComplete() {
    }

    default void onCheckStart() {
    }

    /**
     * @param item null when the check gave no result
     */
    default void onCheckFinish(DialogItem item) {
    }
}
