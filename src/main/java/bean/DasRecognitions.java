/*
 * Bundles the vehicle, lane marking and pedestrian groups into one object. toString concatenates
 * each group's own toString, so a group left unset prints as "null" instead of throwing.
 */
package bean;

public class DasRecognitions {
    private DasVehicles       mVehicle;
    private DasLaneMarkings  mLane;
    private DasPedestrians    mPedestrians;
	public DasVehicles getmVehicle() {
		return mVehicle;
	}
	public void setmVehicle(DasVehicles mVehicle) {
		this.mVehicle = mVehicle;
	}
	public DasLaneMarkings getmLane() {
		return mLane;
	}
	public void setmLane(DasLaneMarkings mLane) {
		this.mLane = mLane;
	}
	public DasPedestrians getmPedestrians() {
		return mPedestrians;
	}
	public void setmPedestrians(DasPedestrians mPedestrians) {
		this.mPedestrians = mPedestrians;
	}
	@Override
	public final String toString() {
		return "DasRecognitions [mVehicle=" + mVehicle + ", mLane=" + mLane + ", mPedestrians=" + mPedestrians
				+ ", toString()=" + super.toString() + "]";
	}
    
    
}
