/*
 * Drives device firmware and software upgrades by sending command frames through the SDK app
 * context and reacting to device replies delivered as named notifications. The constructor
 * subscribes this object to six notification names, and `update` routes each reply to the matching
 * branch. The upload methods check that the file exists, send a preparing command and return a
 * sender object. The two polling methods run a thread-pool loop that sends a progress query at a
 * fixed interval; the replies are decoded in `update` into calls on the shared `ProgressCallback`.
 * For the "ForS" flow, replies -33, -70 and -67 in turn mark the link connected, prepare a
 * `FirmwareUpdater`, and ask it for numbered packets.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.Environment;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.BoardUpgradeSender;
import controller.CommandCenter;
import controller.FileUploader;
import controller.FirmwareUpdater;
import controller.McuUpgradeSender;
import controller.UpgradeFileSender;

import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.UpdateDeviceForSCallback;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class DeviceUpdateHelper implements Observer {

    /**
     * Shared by the NET and OBD polls and by both progress branches in `update`; it is replaced
     * each time a poll starts.
     */
    private ProgressCallback progressCallback;
    /**
     * Set by `openDeviceUpdateModeForS`. The -33 reply fires it once and then clears it.
     */
    private UpdateDeviceForSCallback updatecallback;
    private Context context;
    /**
     * Created by `startUpdateForS`, or by `initUpdate` when still null. The -67 handler sends
     * packets through it.
     */
    FirmwareUpdater updataclient = null;

    public DeviceUpdateHelper(Context context) {
        this.context = context;


        // Each name registered here has a matching removal in `finalize`, so the two lists must be
        // kept in step.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-33), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-67), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-70), this);


        Vispect_SDK_NotifyCenter.addObserver("GETOBDUPDATAPROGRESS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETNETUPDATAPROGRESS", this);

    }

    /**
     * 打开设备的升级模式
     *
     * @param wifiOpenListener 升级模式开启成功的回调
     */
    public void openDeviceUpdateMode(OnWifiOpenListener wifiOpenListener) {
        // The listener is stored on `CommandCenter` before the command goes out, so it is already
        // in place when a reply is handled.
        CommandCenter.setWifiOpenListener(wifiOpenListener);
        Command command = CommandCenter.buildIntCommand(new int[]{0x20, 0x1, 0x0, 0x0, 0x03});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

    }

    /**
     * 升级阶段关闭AP 升级模式
     * <p/>
     * <br/>参数说明：当升级状态处成功或失败态，调用此方法即可关掉AP模式
     */
    public void closeDeviceUpdateMode() {
        // 9002 is split into two bytes by `intToBb`, and those bytes fill the third and fourth
        // slots of the frame.
        byte[] b = Vispect_SDK_CodeUtil.intToBb(9002);
        Command command = CommandCenter.buildIntCommand(new int[]{0x20, 0x0, b[0], b[1], 0x03});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

    }

    public void openDeviceUpdateModeForS(UpdateDeviceForSCallback updatecallback) {
        this.updatecallback = updatecallback;

        // The device answers under the name -33, which `update` handles by marking the link
        // connected and calling `onSuccess`.
        Command command = CommandCenter.buildFlaggedIntCommand(false, new int[]{-33, 0x0});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    public void startUpdateForS(String strPath, ProgressCallback progresscallback) {
        // A missing file reports 1070 through the callback, if there is one, and sends nothing.
        File clientupdataFile = new File(strPath);
        if (!clientupdataFile.exists()) {
            if (progresscallback != null) {
                progresscallback.onErro(1070);
            }
            return;
        }

        // Replaces any earlier updater, so later -67 packet requests read from this path.
        updataclient = new FirmwareUpdater(strPath, this.context, progresscallback);

        Command command = CommandCenter.buildFlaggedIntCommand(false, new int[]{-38, 0x0});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    boolean checktimeable;
    ProgressCallback progressforscallback;
    /**
     * Packet-request watchdog. If the flag is still true when `run` executes, no -67 request has
     * cleared it since the last run, so it reports 1072 and sends -34. The final assignment runs
     * in both cases and re-arms the flag. For example, `initUpdate` sets it true, a -67 reply sets
     * it false, the next run re-arms it, and a second run with no request between reports the
     * timeout.
     */
    Runnable check_timeout = new Runnable() {
        @Override
        public void run() {
            if (checktimeable) {
                if (progressforscallback != null) {
                    progressforscallback.onErro(1072);
                }

                Command command = CommandCenter.buildFlaggedIntCommand(false, new int[]{-34, 0x0});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                checktimeable = false;
            }
            checktimeable = true;
        }
    };

    /**
     * One flag shared by the NET and OBD polls. It is volatile so the loop thread sees a stop made
     * on another thread.
     */
    volatile boolean getProgrssable = false;
    /**
     * Each start increments this value, and a loop runs only while its captured value is current.
     * If a poll is stopped and restarted before the old thread wakes, the old loop sees generation
     * 1 against 2 and exits, even though the flag is true again.
     */
    volatile int pollGeneration = 0;

    /**
     * 开启线程，按 intervalTime 间隔轮询Net升级进度
     */
    public void startGetNetUpdateProgress(final ProgressCallback progressCallback, final long intervalTime) {
        // `progressCallback` must be non-null, because both error paths call it directly. An
        // interval under 1000 ms reports 2013. A poll of either kind already running reports 2014.
        if (!getProgrssable) {
            if (intervalTime < 1000) {
                progressCallback.onErro(2013);
                return;
            }
            this.progressCallback = progressCallback;
            getProgrssable = true;
            final int generation = ++pollGeneration;
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The loop sends one query, then sleeps for `intervalTime`. An interrupt is
                    // only logged, so only the flag or the generation check ends the loop.
                    while (getProgrssable && generation == pollGeneration) {
                        Command command = CommandCenter.buildIntCommand(new int[]{34, 22});
                        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                        try {
                            Thread.sleep(intervalTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            progressCallback.onErro(2014);
        }

    }

    /**
     * 停止获取Net升级进度
     */
    public void stopGetNETUpdateProgress() {
        // This clears the flag shared with the OBD poll. The loop thread notices only after its
        // current sleep ends.
        this.getProgrssable = false;
    }

    /**
     * Returns null after reporting 1070 when the file is missing. Otherwise it sends {41, 1} and
     * returns an uploader tagged "apk".
     */
    public FileUploader startSystemUpdate(String filePath, ProgressCallback progressCallback) {

        File file = new File(filePath);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }

        Command command = CommandCenter.buildIntCommand(new int[]{41, 1});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

        return new FileUploader(filePath, "apk", progressCallback);

    }

    /**
     * Same steps and command as `startSystemUpdate`, but the returned uploader is tagged "ota".
     */
    public FileUploader startOTAUpdate(String filePath, ProgressCallback progressCallback) {

        File file = new File(filePath);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }

        Command command = CommandCenter.buildIntCommand(new int[]{41, 1});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

        return new FileUploader(filePath, "ota", progressCallback);

    }

    /**
     * 获取OBD升级进度
     */
    public void startGetOBDUpdataProgress(final ProgressCallback progressCallback, final long intervalTime) {
        // Same rules as the NET poll (2013 for a short interval, 2014 when already polling), but
        // each query sends {34, 11}.
        if (!getProgrssable) {
            if (intervalTime < 1000) {
                progressCallback.onErro(2013);
                return;
            }
            this.progressCallback = progressCallback;
            getProgrssable = true;
            final int generation = ++pollGeneration;
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    while (getProgrssable && generation == pollGeneration) {
                        Command command = CommandCenter.buildIntCommand(new int[]{34, 11});
                        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                        try {
                            Thread.sleep(intervalTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            progressCallback.onErro(2014);
        }

    }

    /**
     * 停止获取OBD升级进度
     */
    public void stopGetOBDUpdataProgress() {
        // Clears the flag shared with the NET poll.
        this.getProgrssable = false;
    }




    /**
     * The upload methods differ only in the second command value (4, 5 or 6), the sender class and
     * its type tag. Each returns null after 1070 when the file is missing.
     */
    public  UpgradeFileSender uploadOBDUpdataFile(String filePath, ProgressCallback progressCallback) {

        File file = new File(filePath);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }

        Command command = CommandCenter.buildIntCommand(new int[]{41, 4});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        return new UpgradeFileSender(filePath, "obd", progressCallback);
    }


    public  BoardUpgradeSender uploadNETUpdataFile(String filePath, ProgressCallback progressCallback) {

        File file = new File(filePath);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }

        Command command = CommandCenter.buildIntCommand(new int[]{41, 5});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        return new BoardUpgradeSender(filePath, "net", progressCallback);
    }


    public  McuUpgradeSender uploadMCUUpdateFile(String filePath, ProgressCallback progressCallback) {
        File file = new File(filePath);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }

        Command command = CommandCenter.buildIntCommand(new int[]{41, 6});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        return new McuUpgradeSender(filePath, "mcu", progressCallback);
    }

    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-33), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-67), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-70), this);


        Vispect_SDK_NotifyCenter.removeObserver("GETOBDUPDATAPROGRESS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETNETUPDATAPROGRESS", this);
        super.finalize();
    }

    @Override
    public void update(Observable observable, Object data) {

        // Every registered name arrives as `NotificationData`. The names are distinct, so at most
        // one branch below runs per call.
        final Vispect_SDK_NotifyCenter.NotificationData nd = (Vispect_SDK_NotifyCenter.NotificationData) data;

        if (String.valueOf(-33).equalsIgnoreCase(nd.getName())) {
            Vispect_SDK_AppContext.getInstance().setConnected(true);
            if (updatecallback != null) {
                updatecallback.onSuccess();
                updatecallback = null;
            }
        }

        if (String.valueOf(-70).equalsIgnoreCase(nd.getName())) {

            Vispect_SDK_XuLog.d("ClientUpdata_S", "收到准备好升级的命令");
            // After -33 has cleared `updatecallback`, this `onSuccess` is skipped.
            initUpdate();
            if (updatecallback != null) {
                updatecallback.onSuccess();
            }
        }
        if (String.valueOf(-67).equalsIgnoreCase(nd.getName())) {
            Vispect_SDK_XuLog.d("ClientUpdata_S", "收到请求数据的包");
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The payload is the requested packet index in hex; for example, "1A" gives
                    // 26. Sending that packet clears the watchdog flag.
                    int index = Integer.valueOf((String) nd.getObject(), 16);
                    if (updataclient != null) {
                        updataclient.sendPacket(index);
                        checktimeable = false;
                    }
                }
            });
        }
        /**
         * 升级进度返回值
         */
        if ("GETOBDUPDATAPROGRESS".equals(nd.getName())) {
            if (progressCallback != null) {
                // The first byte is checked first: 0x01 reports 2015, 0x03 reports 2016, and 0x06
                // calls `onDone`, then the method returns. Otherwise a second byte of 0x00 or 0xFF
                // reports the third byte as progress; the byte 0xFF widens to -1, which equals
                // 0xffffffff. For example, 00 00 32 gives 50. A second byte of 0x01 means done,
                // 0x02 reports 2018, 0x03 reports 2019, and other values are ignored. The payload
                // needs at least three bytes.
                byte[] res = Vispect_SDK_CodeUtil.stringToByte((String) nd.getObject());
                if (res[0] == 0x01 || res[0] == 0x03 || res[0] == 0x06) {
                    switch (res[0]) {
                        case 0x01:
                            progressCallback.onErro(2015);
                            break;
                        case 0x02:
                            break;
                        case 0x03:
                            progressCallback.onErro(2016);
                            break;
                        case 0x04:

                            break;
                        case 0x05:
                            break;
                        case 0x06:
                            progressCallback.onDone("", "");
                            break;
                    }
                    return;
                }
                if (res[1] == 0x00 || res[1] == 0xffffffff) {
                    byte b2 = res[2];
                    progressCallback.onProgressChange(b2);
                    return;
                }
                switch (res[1]) {
                    case 0x01:
                        progressCallback.onDone("", "");
                        break;
                    case 0x02:
                        progressCallback.onErro(2018);
                        break;
                    case 0x03:
                        progressCallback.onErro(2019);
                        break;
                }
            }
        }
        /**
         * 升级进度返回值
         */
        if ("GETNETUPDATAPROGRESS".equals(nd.getName())) {
            if (progressCallback != null) {
                // Decoded by the same rules as the OBD branch above.
                byte[] res = Vispect_SDK_CodeUtil.stringToByte((String) nd.getObject());
                if (res[0] == 0x01 || res[0] == 0x03 || res[0] == 0x06) {
                    switch (res[0]) {
                        case 0x01:
                            progressCallback.onErro(2015);
                            break;
                        case 0x02:
                            break;
                        case 0x03:
                            progressCallback.onErro(2016);
                            break;
                        case 0x04:

                            break;
                        case 0x05:
                            break;
                        case 0x06:
                            progressCallback.onDone("", "");
                            break;
                    }
                    return;
                }
                if (res[1] == 0x00 || res[1] == 0xffffffff) {
                    byte b2 = res[2];
                    progressCallback.onProgressChange(b2);
                    return;
                }
                switch (res[1]) {
                    case 0x01:
                        progressCallback.onDone("", "");
                        break;
                    case 0x02:
                        progressCallback.onErro(2018);
                        break;
                    case 0x03:
                        progressCallback.onErro(2019);
                        break;
                }
            }
        }
    }

    private void initUpdate() {
        // The image must be named "updata.bin" at the external storage root. An updater made
        // earlier by `startUpdateForS` is kept rather than replaced. When the file is missing, the
        // flow fails with 1070 through `updatecallback`. Exceptions are printed and swallowed.
        String sdcardRoot = Environment.getExternalStorageDirectory().getPath();

        try {
            if (new File(sdcardRoot + "/updata.bin").exists()) {
                //更新的文档必须放在SD卡根目录下
                if (updataclient == null) {
                    updataclient = new FirmwareUpdater(sdcardRoot + "/updata.bin", this.context, progressforscallback);
                }

                // Arms the watchdog so that a run of `check_timeout` without a packet request
                // reports 1072.
                checktimeable = true;
            } else {
                if (updatecallback != null) {
                    updatecallback.onFail(1070);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
