/*
 * Holder for one detected vehicle: a bounding box from top, bottom, left and right edges, x and y
 * distances, mTTC and mHeadway as floats, and an integer mVehicleID. It has no logic beyond its
 * accessors. The final toString prints each field and appends Object's class-and-hash string, so
 * two instances with equal values still log differently.
 */
package bean;

public class DasVehicle {
    private int             mTop;
    private int             mBottom;
    private int             mLeft;
    private int             mRight;
    private int             mXDistance;
    private int             mYDistance;
    private float           mTTC;
    private float           mHeadway;
    /**
     * A plain int with no uniqueness check here; matching a vehicle across objects depends on
     * whoever sets it.
     */
    private int             mVehicleID;
	public int getmTop() {
		return mTop;
	}
	public void setmTop(int mTop) {
		this.mTop = mTop;
	}
	public int getmBottom() {
		return mBottom;
	}
	public void setmBottom(int mBottom) {
		this.mBottom = mBottom;
	}
	public int getmLeft() {
		return mLeft;
	}
	public void setmLeft(int mLeft) {
		this.mLeft = mLeft;
	}
	public int getmRight() {
		return mRight;
	}
	public void setmRight(int mRight) {
		this.mRight = mRight;
	}
	public int getmXDistance() {
		return mXDistance;
	}
	public void setmXDistance(int mXDistance) {
		this.mXDistance = mXDistance;
	}
	public int getmYDistance() {
		return mYDistance;
	}
	public void setmYDistance(int mYDistance) {
		this.mYDistance = mYDistance;
	}
	public float getmTTC() {
		return mTTC;
	}
	public void setmTTC(float mTTC) {
		this.mTTC = mTTC;
	}
	public float getmHeadway() {
		return mHeadway;
	}
	public void setmHeadway(float mHeadway) {
		this.mHeadway = mHeadway;
	}
	public int getmVehicleID() {
		return mVehicleID;
	}
	public void setmVehicleID(int mVehicleID) {
		this.mVehicleID = mVehicleID;
	}
	
	@Override
	public final String toString() {
		return "DasVehicle [mTop=" + mTop + ", mBottom=" + mBottom + ", mLeft=" + mLeft + ", mRight=" + mRight
				+ ", mXDistance=" + mXDistance + ", mYDistance=" + mYDistance + ", mTTC=" + mTTC + ", mHeadway="
				+ mHeadway + ", mVehicleID=" + mVehicleID + ", toString()=" + super.toString() + "]";
	}
    
    
    
}
