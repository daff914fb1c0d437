/*
 * A pool task for one VideoDownloadClient2 download. It makes up to five connect attempts one
 * second apart; on success it waits 2 seconds and runs receiveFile, and if all five fail it
 * reports 1054.
 */
package controller;

final class DownloadStarter
        implements Runnable {
    private VideoDownloadClient2 client;

    DownloadStarter(VideoDownloadClient2 client) {
        this.client = client;
    }

    @Override
    public final void run() {
        for (int i = 0; i < 5; i++) {
            // connect also sends the download request, so a successful attempt leads straight to
            // receiving.
            if (this.client.connect()) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                VideoDownloadClient2.receiveFile(this.client);
                return;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (this.client.callback != null) {
            this.client.callback.onErro(1054);
        }
    }
}
