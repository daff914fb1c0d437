/*
 * Holds one snapshot of vehicle readings: m_Valtage and m_LPK as floats, then ints for m_Rate,
 * m_Speed, m_Temperater, m_LeftOil, the m_Cur and m_Total pairs for ODO, drive time and idle time,
 * m_TotalOil, m_ErrorCount and m_VihecleStatus, plus a list of error codes. Every field is
 * private, with a getter and setter that store values unchanged. Units and ranges are therefore
 * set by the code that fills the object. The constructor leaves the numbers at zero and the list
 * null.
 */
package bean;

import java.util.ArrayList;

public class OBDVehicle {

	/**
	 * Only m_Valtage and m_LPK can hold fractions, and every other reading is a whole number.
	 */
	private float m_Valtage;
	private int m_Rate;
	private int m_Speed;
	private int m_Temperater;
	private float m_LPK;
	private int m_LeftOil;
	private int m_CurODO;
	private int m_TotalOil;
	private int m_TotalODO;
	private int m_CurDriveTime;
	private int m_CurIdleTime;
	private int m_TotalDriveTime;
	private int m_TotalIdleTime;
	/**
	 * m_ErrorCount is stored apart from m_ErrorCodeArr, and nothing in this class keeps it equal
	 * to the list's size.
	 */
	private int m_ErrorCount;
	private int m_VihecleStatus;
	/**
	 * The list stays null until setM_ErrorCodeArr is called, so callers of getM_ErrorCodeArr must
	 * handle null.
	 */
	private ArrayList<Integer> m_ErrorCodeArr;
	
	public OBDVehicle() {
	}

	public int getM_CurDriveTime() {
		return m_CurDriveTime;
	}

	public int getM_CurIdleTime() {
		return m_CurIdleTime;
	}

	public int getM_CurODO() {
		return m_CurODO;
	}

	/**
	 * This returns the stored list itself, so changes made through it alter this object.
	 */
	public ArrayList<Integer> getM_ErrorCodeArr() {
		return m_ErrorCodeArr;
	}

	public int getM_ErrorCount() {
		return m_ErrorCount;
	}

	public float getM_LPK() {
		return m_LPK;
	}

	public int getM_LeftOil() {
		return m_LeftOil;
	}

	public int getM_Rate() {
		return m_Rate;
	}

	public int getM_Speed() {
		return m_Speed;
	}

	public int getM_Temperater() {
		return m_Temperater;
	}

	public int getM_TotalDriveTime() {
		return m_TotalDriveTime;
	}

	public int getM_TotalIdleTime() {
		return m_TotalIdleTime;
	}

	public int getM_TotalODO() {
		return m_TotalODO;
	}

	public int getM_TotalOil() {
		return m_TotalOil;
	}

	public float getM_Valtage() {
		return m_Valtage;
	}

	public int getM_VihecleStatus() {
		return m_VihecleStatus;
	}

	public void setM_CurDriveTime(int m_CurDriveTime) {
		this.m_CurDriveTime = m_CurDriveTime;
	}

	public void setM_CurIdleTime(int m_CurIdleTime) {
		this.m_CurIdleTime = m_CurIdleTime;
	}

	public void setM_CurODO(int m_CurODO) {
		this.m_CurODO = m_CurODO;
	}

	/**
	 * The caller's list is kept by reference, so the caller's later edits show up here.
	 */
	public void setM_ErrorCodeArr(ArrayList<Integer> m_ErrorCodeArr) {
		this.m_ErrorCodeArr = m_ErrorCodeArr;
	}


	public void setM_ErrorCount(int m_ErrorCount) {
		this.m_ErrorCount = m_ErrorCount;
	}

	public void setM_LPK(float m_LPK) {
		this.m_LPK = m_LPK;
	}

	public void setM_LeftOil(int m_LeftOil) {
		this.m_LeftOil = m_LeftOil;
	}

	public void setM_Rate(int m_Rate) {
		this.m_Rate = m_Rate;
	}

	public void setM_Speed(int m_Speed) {
		this.m_Speed = m_Speed;
	}

	public void setM_Temperater(int m_Temperater) {
		this.m_Temperater = m_Temperater;
	}

	public void setM_TotalDriveTime(int m_TotalDriveTime) {
		this.m_TotalDriveTime = m_TotalDriveTime;
	}

	public void setM_TotalIdleTime(int m_TotalIdleTime) {
		this.m_TotalIdleTime = m_TotalIdleTime;
	}

	public void setM_TotalODO(int m_TotalODO) {
		this.m_TotalODO = m_TotalODO;
	}

	public void setM_TotalOil(int m_TotalOil) {
		this.m_TotalOil = m_TotalOil;
	}

	public void setM_Valtage(float m_Valtage) {
		this.m_Valtage = m_Valtage;
	}

	public void setM_VihecleStatus(int m_VihecleStatus) {
		this.m_VihecleStatus = m_VihecleStatus;
	}

	/**
	 * Fields print in declaration order, except that the error list comes before m_VihecleStatus,
	 * and an unset list prints as "null". The trailing Object toString adds the class name and
	 * identity hash code.
	 */
	@Override
	public final String toString() {
		return "OBDVehicle [m_Valtage=" + m_Valtage + ", m_Rate=" + m_Rate
				+ ", m_Speed=" + m_Speed + ", m_Temperater=" + m_Temperater
				+ ", m_LPK=" + m_LPK + ", m_LeftOil=" + m_LeftOil
				+ ", m_CurODO=" + m_CurODO + ", m_TotalOil=" + m_TotalOil
				+ ", m_TotalODO=" + m_TotalODO + ", m_CurDriveTime="
				+ m_CurDriveTime + ", m_CurIdleTime=" + m_CurIdleTime
				+ ", m_TotalDriveTime=" + m_TotalDriveTime
				+ ", m_TotalIdleTime=" + m_TotalIdleTime + ", m_ErrorCount="
				+ m_ErrorCount + ", m_ErrorCodeArr=" + m_ErrorCodeArr
				+ ", m_VihecleStatus=" + m_VihecleStatus + ", toString()="
				+ super.toString() + "]";
	}
}
