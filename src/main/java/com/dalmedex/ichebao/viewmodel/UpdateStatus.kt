/*
 * Enumerates the stages and failures of a download, device Wi-Fi connection and upload flow.
 */
package com.dalmedex.ichebao.viewmodel

enum class UpdateStatus {
    DownloadingFile,
    DownloadFileError,
    OpeningDeviceWifi,
    OpenDeviceWifiFail,
    WaitingConnectDeviceWifi,
    UploadingFile,
    UploadFileSuccess,
    UploadFileFail
}
