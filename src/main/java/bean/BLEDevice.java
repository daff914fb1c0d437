/*
 * Wraps an Android BluetoothDevice with a signal-strength value and a connection flag that starts
 * false; check_uuid searches the UUIDs the device reports.
 */
package bean;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

public class BLEDevice {
	private  BluetoothDevice bluetoothDevice;
	private int rssi;
	private boolean conntect;

    public BLEDevice(){
    	conntect = false;
    }
	/**
	 * False when no device is set or getUuids gives null or an empty array; otherwise true if any
	 * entry's string form equals uuid ignoring case, with the loop running on after a match.
	 */
	public boolean check_uuid(String uuid){
		boolean b_uuid = false;
		if(bluetoothDevice!=null){
			ParcelUuid[] uuids =bluetoothDevice.getUuids();
			if(uuids!=null&&uuids.length > 0){
				for(ParcelUuid u:uuids){
					// compare the UUID's string form with the given string
					if(u.toString().equalsIgnoreCase(uuid)){
					   b_uuid = true;
					}
				}
				return b_uuid;
			}
		}
		return b_uuid;
	}

	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}
	public int getRssi() {
		return rssi;
	}
	public boolean isConntect() {
		return conntect;
	}
	public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}
	public void setConntect(boolean conntect) {
		this.conntect = conntect;
	}
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
	
}
