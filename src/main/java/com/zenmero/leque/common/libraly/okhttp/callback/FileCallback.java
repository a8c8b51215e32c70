/*
 * Subclasses must handle the error and the finished file, while onStart and onProgress are
 * optional hooks. saveFile streams the body into the file in 8192-byte reads and calls onProgress
 * after each read on the downloading thread. Both streams are closed even when a write fails.
 */
package com.zenmero.leque.common.libraly.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a download as destDir/destFileName, reporting progress as a fraction from 0 to 1.
 */
public abstract class FileCallback {

    private final String destDir;

    private final String destFileName;

    public FileCallback(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    public void onStart(Request request, int id) {
    }

    public void onProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /**
     * Writes the response body to the destination file and returns it.
     */
    public File saveFile(Response response, int id) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists()) {
            // If the folder cannot be made, the FileOutputStream below throws
            // FileNotFoundException, which the caller reports through onError.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        InputStream in = response.body().byteStream();
        // An existing file with the same name is overwritten.
        OutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // Fraction read so far: 8192 of 32768 bytes gives 0.25.
                onProgress(sum * 1.0f / total, total, id);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
