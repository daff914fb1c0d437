/*
 * Holds a GPS reading in a second layout: float position and altitude, an int speed, a long time,
 * a satellite count with a list of Satellite entries, and three status-like ints. The fields are
 * package-private, so other bean classes can reach them without the accessors. Every accessor
 * stores or returns its value unchanged.
 */
package bean;

import java.util.ArrayList;

/**
 * 所有内容与V系列摄像头相同的内容放此处
 *
 */

public class GPSData_V {

	
	float altitude;//海拔高度
	
	float latitude;//纬度
	
	float longitude;//经度
	
	int loaded;
	
	int satelliteCount;//卫星数量
	
	/**
	 * The list starts empty rather than null, so getSatellites returns a usable list until
	 * setSatellites is given null. satelliteCount is a separate field, and this class never keeps
	 * it equal to the list size.
	 */
	ArrayList<Satellite> satellites = new ArrayList<Satellite>();//卫星数据数组
	
	int speed;//速度
	
	long time;//时间
	
	int  UseStatus;
	
	int  loadingStatus;
	
	public float getAltitude() {
		return altitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public int getLoaded() {
		return loaded;
	}

	public int getLoadingStatus() {
		return loadingStatus;
	}

	public float getLongitude() {
		return longitude;
	}

	public int getSatelliteCount() {
		return satelliteCount;
	}

	/**
	 * This returns the stored list itself, so adding or removing entries through it changes this
	 * object.
	 */
	public ArrayList<Satellite> getSatellites() {
		return satellites;
	}

	public int getSpeed() {
		return speed;
	}

	public long getTime() {
		return time;
	}

	public int getUseStatus() {
		return UseStatus;
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLoaded(int loaded) {
		this.loaded = loaded;
	}

	public void setLoadingStatus(int loadingStatus) {
		this.loadingStatus = loadingStatus;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setSatelliteCount(int satelliteCount) {
		this.satelliteCount = satelliteCount;
	}

	/**
	 * The caller's list is kept by reference, so the caller's later edits show up here, and
	 * passing null replaces the initial empty list.
	 */
	public void setSatellites(ArrayList<Satellite> satellites) {
		this.satellites = satellites;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * The parameter is useStatus and the field is UseStatus, so the assignment needs no this
	 * prefix.
	 */
	public void setUseStatus(int useStatus) {
		UseStatus = useStatus;
	}

	/**
	 * Satellites print through ArrayList's toString, which calls each element's toString. Unlike
	 * the other beans, this method does not append Object's toString.
	 */
	@Override
	public final String toString() {
		return "GPSData{" +
				"loadingStatus=" + loadingStatus +
				", UseStatus=" + UseStatus +
				", loaded=" + loaded +
				", speed=" + speed +
				", time=" + time +
				", longitude=" + longitude +
				", latitude=" + latitude +
				", altitude=" + altitude +
				", satelliteCount=" + satelliteCount +
				", satellites=" + satellites +
				'}';
	}
}
