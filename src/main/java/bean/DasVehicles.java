/*
 * Groups detected vehicles as a count and an array that are set independently. MAX_VEHICLE_NUM,
 * which is 12, is private and read through getMaxVehicleNum(); neither setter checks against it.
 */
package bean;

import java.util.Arrays;

public class DasVehicles {
    private int mNum;
    private DasVehicle[]  mObjArr;
    private final static int MAX_VEHICLE_NUM = 12;
    
	public static int getMaxVehicleNum() {
		return MAX_VEHICLE_NUM;
	}
	public int getmNum() {
		return mNum;
	}
	public void setmNum(int mNum) {
		this.mNum = mNum;
	}
	public DasVehicle[] getmObjArr() {
		return mObjArr;
	}
	public void setmObjArr(DasVehicle[] mObjArr) {
		this.mObjArr = mObjArr;
	}
	
	@Override
	public final String toString() {
		return "DasVehicles [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()=" + super.toString()
				+ "]";
	}
}
