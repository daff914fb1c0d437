/*
 * Receives the bind result for Vispect_SDK_BleService and writes the service and its BLE object
 * into the owning Vispect_SDK_AppContext, where getBleService and getBle read them.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import service.Vispect_SDK_BleService;

public class Vispect_SDK_AppContext$XuServiceConnection implements ServiceConnection {
    private Vispect_SDK_AppContext owner; // 持有外部类的引用

    // 构造函数，接收外部类的实例
    public Vispect_SDK_AppContext$XuServiceConnection(Vispect_SDK_AppContext owner) {
        this.owner = owner;
    }

    // 当服务连接成功时调用此方法
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 如果服务不为空，则获取服务实例
        if (service != null) {
            // The cast expects the service's LocalBinder; a null binder, as init passes, leaves
            // both fields unchanged.
            owner.bleService = ((Vispect_SDK_BleService.LocalBinder) service).getService(); // 通过LocalBinder获取服务实例
            owner.ble = owner.bleService.getBle(); // 获取BLE实例

            // 检查蓝牙适配器是否启用
            if (owner.ble != null) {
                // The service is still kept when getBle returns null; only this call is skipped.
                owner.ble.adapterEnabled(); // 如果BLE实例不为空，则调用其方法检查适配器是否启用
            }
        }
    }

    // 当服务断开连接时调用此方法
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only bleService is cleared; ble keeps its last value.
        owner.bleService = null; // 清空服务实例
    }
}
