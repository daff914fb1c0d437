/*
 * Stand-in for OkServer's com.lzy.okserver.download.DownloadTask (com.lzy.net:okserver, not on Maven
 * Central): runs the request through OkHttp on a thread of its own, writes the body into the folder
 * under the URL's last path segment and tells the listeners on the main thread.
 */
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike OkServer's task, this one has no pause or remove, and onRemove is never sent.
 */
public class DownloadTask {
    private final Request<File, ? extends Request> request;
    private final File folder;
    private final Progress progress = new Progress();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request, File folder) {
        this.request = request;
        this.folder = folder;
        progress.tag = tag;
        progress.url = request.getUrl();
        String name = Uri.parse(request.getUrl()).getLastPathSegment();
        // The name comes from the URL alone; OkServer also reads the name from the response's
        // Content-Disposition header.
        progress.filePath = new File(folder, name == null || name.isEmpty() ? tag.hashCode() + ".tmp" : name).getAbsolutePath();
    }

    /** The real task stores itself in a database; here it only lives in memory. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.LOADING;
        progress.exception = null;
        call = request.getRawCall();
        Call running = call;
        post(l -> l.onStart(progress));
        Thread thread = new Thread(() -> download(running), "okdownload");
        thread.setDaemon(true);
        thread.start();
    }

    /** Drops what was downloaded and starts again. */
    public synchronized void restart() {
        if (call != null) {
            call.cancel();
        }
        new File(progress.filePath).delete();
        progress.status = Progress.NONE;
        progress.fraction = 0;
        progress.currentSize = 0;
        start();
    }

    private void download(Call running) {
        File file = new File(progress.filePath);
        // No Range header is sent, so every start writes the file from its first byte; OkServer
        // resumes a partial download.
        try (Response response = running.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            folder.mkdirs();
            progress.totalSize = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress.currentSize = done;
                    progress.fraction = progress.totalSize > 0 ? (float) done / progress.totalSize : 0;
                    post(l -> l.onProgress(progress));
                }
            }
            progress.fraction = 1;
            progress.status = Progress.FINISH;
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (IOException | RuntimeException e) {
            if (running.isCanceled()) {
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(l -> l.onError(progress));
        }
    }

    private interface Call1 {
        void call(DownloadListener listener);
    }

    private void post(Call1 event) {
        main.post(() -> {
            for (DownloadListener listener : listeners) {
                event.call(listener);
            }
        });
    }
}
