/*
 * Holder for one detected pedestrian: a bounding box given by top, bottom, left and right edges, x
 * and y distances, and a headway value. Fields are set and read only through the m-prefixed
 * accessors. The final toString prints every field, followed by Object's identity string.
 */
package bean;

public class DasPedestrian {
    private int             mTop;
    private int             mBottom;
    private int             mLeft;
    private int             mRight;
    private int             mXDistance;
    private int             mYDistance;
    private float           mHeadway;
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
	public float getmHeadway() {
		return mHeadway;
	}
	public void setmHeadway(float mHeadway) {
		this.mHeadway = mHeadway;
	}
	@Override
	public final String toString() {
		return "DasPedestrian [mTop=" + mTop + ", mBottom=" + mBottom + ", mLeft=" + mLeft + ", mRight=" + mRight
				+ ", mXDistance=" + mXDistance + ", mYDistance=" + mYDistance + ", mHeadway=" + mHeadway
				+ ", toString()=" + super.toString() + "]";
	}
	
	
	
}
