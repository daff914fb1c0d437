/*
 * Groups detected pedestrians as a count and an array that are set independently, so mNum may
 * differ from the array length. MAX_PEDESTRAINS_NUM is 20, but neither setter checks against it.
 */
package bean;

import java.util.Arrays;

public class DasPedestrians {
    private int mNum;
    private DasPedestrian[] mObjArr;
    public final static int MAX_PEDESTRAINS_NUM = 20;
    
	public static int getMaxPedestrainsNum() {
		return MAX_PEDESTRAINS_NUM;
	}
	public int getmNum() {
		return mNum;
	}
	public void setmNum(int mNum) {
		this.mNum = mNum;
	}
	public DasPedestrian[] getmObjArr() {
		return mObjArr;
	}
	public void setmObjArr(DasPedestrian[] mObjArr) {
		this.mObjArr = mObjArr;
	}
	@Override
	public final String toString() {
		return "DasPedestrians [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()=" + super.toString()
				+ "]";
	}
	
	
    
}
