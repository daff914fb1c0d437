/*
 * Tries up to five times to open the client's connection, pausing one second after each failure.
 * On success it waits two seconds, asks the client to fetch its message and stops; if all five
 * attempts fail it reports code 1054 through the client's progress callback.
 */
package controller;

final class CollisionRetryTask implements Runnable {
    private Vispect_SDK_CollisionDownloadClient client;

    CollisionRetryTask(Vispect_SDK_CollisionDownloadClient client) {
        this.client = client;
    }

    /**
     * 多线程循环 连接到服务器
     * 定时尝试链接
     */
    @Override
    public final void run() {
        // Each pass is one attempt, and returning from inside the loop is the only way the final
        // error callback is skipped.
        for (int i = 0; i < 5; i++) {
            if (this.client.createConnection()) {
                // 连接服务器成功
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                client.getMessage();
                return;
            } else {
                // 连接服务器失败
                try {
                    // 休息 1000毫秒 然后再次尝试链接
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


        if (client.progressCallback != null) {
            //回调 ：五次链接失败
            client.progressCallback.onErro(1054);
        }
    }
}
