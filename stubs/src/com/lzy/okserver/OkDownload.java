/*
 * Stand-in for OkServer's com.lzy.okserver.OkDownload (com.lzy.net:okserver, not on Maven Central):
 * makes download tasks that save into <external storage>/download/.
 */
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class OkDownload {
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return new DownloadTask(tag, request, new File(Environment.getExternalStorageDirectory(), "download"));
    }
}
