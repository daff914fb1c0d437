/*
 * Groups detected lane markings as a count and an array that are set separately. Nothing ties mNum
 * to the array length or caps either at MAX_LANE_MARKING_NUM, and toString prints "null" for an
 * unset array.
 */
package bean;

import java.util.Arrays;

public class DasLaneMarkings {
    private int mNum;
    private DasLaneMarking[] mObjArr;
    public final static int MAX_LANE_MARKING_NUM = 6;
    
	public static int getMaxLaneMarkingNum() {
		return MAX_LANE_MARKING_NUM;
	}
	public int getmNum() {
		return mNum;
	}
	public void setmNum(int mNum) {
		this.mNum = mNum;
	}
	public DasLaneMarking[] getmObjArr() {
		return mObjArr;
	}
	public void setmObjArr(DasLaneMarking[] mObjArr) {
		this.mObjArr = mObjArr;
	}
	
	@Override
	public final String toString() {
		return "DasLaneMarkings [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()=" + super.toString()
				+ "]";
	}

}
