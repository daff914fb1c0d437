/*
 * Record of one driver event: number, type, time, duration, GPS and sensor samples, video fields
 * and a list of address strings. Each array has its own count field that is set separately, so
 * mGPSDataCount need not match mGpsArr.length. It holds data only, and toString expands both
 * arrays through Arrays.toString.
 */
package bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DriverEvent {
    private int mNO;
    private int mType;
    /**
     * The getter and setter pass the Date object itself, so changing it outside also changes this
     * event.
     */
    private Date mTime;
    private int mContinueTime;
    private int mGPSDataCount;
    private GPSData[]  mGpsArr;
    private int mSenserDataCount;
    private SenserData[] mSenserArr;
    private int mVideoSave;
    private int mVideoCount;
    /**
     * Stays null until set, and toString then prints "null".
     */
    private ArrayList<String> sAddrArr;
    
    
	public int getmNO() {
		return mNO;
	}
	public void setmNO(int mNO) {
		this.mNO = mNO;
	}
	public int getmType() {
		return mType;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}
	public Date getmTime() {
		return mTime;
	}
	public void setmTime(Date mTime) {
		this.mTime = mTime;
	}
	public int getmContinueTime() {
		return mContinueTime;
	}
	public void setmContinueTime(int mContinueTime) {
		this.mContinueTime = mContinueTime;
	}
	public int getmGPSDataCount() {
		return mGPSDataCount;
	}
	public void setmGPSDataCount(int mGPSDataCount) {
		this.mGPSDataCount = mGPSDataCount;
	}
	public GPSData[] getmGpsArr() {
		return mGpsArr;
	}
	public void setmGpsArr(GPSData[] mGpsArr) {
		this.mGpsArr = mGpsArr;
	}
	public int getmSenserDataCount() {
		return mSenserDataCount;
	}
	public void setmSenserDataCount(int mSenserDataCount) {
		this.mSenserDataCount = mSenserDataCount;
	}
	public SenserData[] getmSenserArr() {
		return mSenserArr;
	}
	public void setmSenserArr(SenserData[] mSenserArr) {
		this.mSenserArr = mSenserArr;
	}
	public int getmVideoSave() {
		return mVideoSave;
	}
	public void setmVideoSave(int mVideoSave) {
		this.mVideoSave = mVideoSave;
	}
	public int getmVideoCount() {
		return mVideoCount;
	}
	public void setmVideoCount(int mVideoCount) {
		this.mVideoCount = mVideoCount;
	}
	public ArrayList<String> getsAddrArr() {
		return sAddrArr;
	}
	public void setsAddrArr(ArrayList<String> sAddrArr) {
		this.sAddrArr = sAddrArr;
	}
	/**
	 * Arrays.toString prints "null" for an unset array and otherwise calls each element's own
	 * toString.
	 */
	@Override
	public final String toString() {
		return "DriverEvent [mNO=" + mNO + ", mType=" + mType + ", mTime=" + mTime
				+ ", mContinueTime=" + mContinueTime + ", mGPSDataCount=" + mGPSDataCount 
				+ ", mGpsArr=" + Arrays.toString(mGpsArr) + ", mSenserDataCount="
				+ mSenserDataCount + ", mSenserArr=" + Arrays.toString(mSenserArr) + ", mVideoSave=" + mVideoSave
				+ ", mVideoCount=" + mVideoCount + ", sAddrArr=" + sAddrArr
				+ ", toString()=" + super.toString() + "]";
	}
    
    
    
}
