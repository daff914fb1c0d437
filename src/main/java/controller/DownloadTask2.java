/*
 * Runnable that connects a VideoDownloadClient and then lets it receive the file, or reports error
 * 1054 through the client's callback when no attempt connects.
 */
package controller;

final class DownloadTask2 implements Runnable {
    private VideoDownloadClient owner;

    DownloadTask2(VideoDownloadClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 最多尝试5次建立连接，成功后开始接收文件
        for (int i = 0; i < 5; i++) {
            if (this.owner.createConnection()) {
                try {
                    // Two-second pause after the request has been sent and before reading the
                    // reply; an interrupt is only printed, and receiving still goes ahead.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.owner.getMessage();
                return;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (this.owner.progressCallback != null) {
            this.owner.progressCallback.onErro(1054);
        }
    }
}
