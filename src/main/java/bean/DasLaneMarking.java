/*
 * Plain holder for one detected lane marking: a type code, endpoints A and B as integer x/y pairs,
 * an x distance and a cross speed. It carries two separate sets of type codes, and nothing in the
 * class checks mType against either set.
 */
package bean;

public class DasLaneMarking {
    private int mType;
    private int mEndpointAX;
    private int mEndpointAY;
    private int mEndpointBX;
    private int mEndpointBY;
    private int mXDistance;
    private float mCrossSpeed;
    
    /**左侧实线*/
    public final static byte KEY_ADAS_TARGET_LEFT_FULL_LINE = 3;
    /**左侧虚线*/
    public final static byte KEY_ADAS_TARGET_LEFT_DOT_LINE = 1;
    /**右侧实线*/
    public final static byte KEY_ADAS_TARGET_RIGHT_FULL_LINE = 4;
    /**右侧虚线*/
    public final static byte KEY_ADAS_TARGET_RIGHT_DOT_LINE = 2;
    
	/**
	 * These private codes, 1 for solid and 2 for dash, overlap the byte codes above, where 1 marks
	 * a left dashed line; the static getters are the only way to read them.
	 */
	private final static int LANE_MARKING_TYPE_SOLID = 1;
	private final static int LANE_MARKING_TYPE_DASH = 2;
	
	public static int getLaneMarkingTypeSolid() {
		return LANE_MARKING_TYPE_SOLID;
	}
	public static int getLaneMarkingTypeDash() {
		return LANE_MARKING_TYPE_DASH;
	}
	public int getmType() {
		return mType;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}
	public int getmEndpointAX() {
		return mEndpointAX;
	}
	public void setmEndpointAX(int mEndpointAX) {
		this.mEndpointAX = mEndpointAX;
	}
	public int getmEndpointAY() {
		return mEndpointAY;
	}
	public void setmEndpointAY(int mEndpointAY) {
		this.mEndpointAY = mEndpointAY;
	}
	public int getmEndpointBX() {
		return mEndpointBX;
	}
	public void setmEndpointBX(int mEndpointBX) {
		this.mEndpointBX = mEndpointBX;
	}
	public int getmEndpointBY() {
		return mEndpointBY;
	}
	public void setmEndpointBY(int mEndpointBY) {
		this.mEndpointBY = mEndpointBY;
	}
	public int getmXDistance() {
		return mXDistance;
	}
	public void setmXDistance(int mXDistance) {
		this.mXDistance = mXDistance;
	}
	public float getmCrossSpeed() {
		return mCrossSpeed;
	}
	public void setmCrossSpeed(float mCrossSpeed) {
		this.mCrossSpeed = mCrossSpeed;
	}
	/**
	 * toString is final, so subclasses cannot change this log format; it ends with Object's
	 * class-and-hash string.
	 */
	@Override
	public final String toString() {
		return "DasLaneMarking [mType=" + mType + ", mEndpointAX=" + mEndpointAX + ", mEndpointAY=" + mEndpointAY
				+ ", mEndpointBX=" + mEndpointBX + ", mEndpointBY=" + mEndpointBY + ", mXDistance=" + mXDistance
				+ ", mCrossSpeed=" + mCrossSpeed + ", toString()=" + super.toString() + "]";
	}
    
    
    
}
