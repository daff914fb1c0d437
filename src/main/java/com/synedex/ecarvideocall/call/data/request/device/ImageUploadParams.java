/*
 * Posts to user/image; send fills image, cid and filename, all as plain form strings.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 上传头像
 */
public class ImageUploadParams extends DataRequest {
    public ImageUploadParams() {
        super("user/image", "image", "cid", "filename");
    }
}
