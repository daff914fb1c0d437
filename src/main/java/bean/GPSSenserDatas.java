/*
 * Bundles an array of GPSData fixes and an array of SenserData readings into one object. Both
 * fields are volatile, so an array set on one thread becomes visible to readers on other threads,
 * although the array elements are not covered. The setters accept arrays of any length, whatever
 * the static limits say.
 */
package bean;

import java.util.Arrays;

public class GPSSenserDatas {
	
	private volatile GPSData[] mGps;
	private volatile SenserData[] mSenserArr;
	private static final int MAX_GPS_NUM = 10;
	private static final int MAX_SENSER_NUM = 100;
	
	public GPSSenserDatas() {
	}

	public static int getMaxGpsNum() {
		return MAX_GPS_NUM;
	}

	public static int getMaxSenserNum() {
		return MAX_SENSER_NUM;
	}

	public GPSData[] getmGps() {
		try{
			return mGps;
		}catch(Exception e){
			return null;
		}
	}

	public SenserData[] getmSenserArr() {
		try{
			return mSenserArr;
		}catch(Exception e){
			return null;
		}
	}

	public void setmGps(GPSData[] mGps) {
		try{
			this.mGps = mGps;
		}catch(Exception e){
			
		}
	}

	public void setmSenserArr(SenserData[] mSenserArr) {
		try{
			this.mSenserArr = mSenserArr;
		}catch(Exception e){
			
		}
	}

	@Override
	public final String toString() {
		// Arrays.toString prints "null" for an unset array instead of throwing.
		return "GPSSenserDatas [mGps=" + Arrays.toString(mGps)
				+ ", mSenserArr=" + Arrays.toString(mSenserArr)
				+ ", toString()=" + super.toString() + "]";
	}
}
