package com.zenmero.leque.common.libraly.http.callback;

/**
 * Told how much of a request body has been written.
 */
public interface ProgressListener {

    /**
     * @param contentLength -1 when the length is unknown
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
