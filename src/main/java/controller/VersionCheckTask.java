package controller;

import app.Vispect_SDK_AppContext;

/**
 * Runs after a non-G2 device reported its software version: the version code is kept as the
 * timestamp the OBD polls test (28/02 from version 13000 on, else 28/01).
 */
final class VersionCheckTask implements Runnable {

    @Override
    public void run() {
        Vispect_SDK_AppContext context = Vispect_SDK_AppContext.getInstance();
        context.setTimestamp(context.getUsedMemory());
    }
}
