/*
 * Carries one GPS fix as plain fields: time, latitude, longitude, altitude, status, direction,
 * speed and two satellite counts. The empty constructor leaves every field at zero, and each
 * setter stores its value unchanged, so any unit or range rule belongs to the code that fills the
 * object. GPSSenserDatas holds these objects in an array next to sensor readings.
 */
package bean;

public class GPSData {
	/**
	 * m_Time is a long while the counts below are ints, and this class sets no unit for it.
	 */
	private long m_Time;
	/**
	 * Position and altitude are doubles here, while GPSData_V keeps the same values as floats.
	 */
	private double m_Latitude;
	private double m_Longitude;
	private double m_Altitude;
	private int m_Status;
	private int m_Direct;
	private int m_Speed;
	private int m_StarNum;
	private int m_StarInViewNum;
	
	public GPSData() {
	}

	public double getM_Altitude() {
		return m_Altitude;
	}

	public int getM_Direct() {
		return m_Direct;
	}

	public double getM_Latitude() {
		return m_Latitude;
	}

	public double getM_Longitude() {
		return m_Longitude;
	}

	public int getM_Speed() {
		return m_Speed;
	}

	public int getM_StarInViewNum() {
		return m_StarInViewNum;
	}

	public int getM_StarNum() {
		return m_StarNum;
	}


	public int getM_Status() {
		return m_Status;
	}

	public long getM_Time() {
		return m_Time;
	}

	


	public void setM_Altitude(double m_Altitude) {
		this.m_Altitude = m_Altitude;
	}

	public void setM_Direct(int m_Direct) {
		this.m_Direct = m_Direct;
	}
	public void setM_Latitude(double m_Latitude) {
		this.m_Latitude = m_Latitude;
	}

	public void setM_Longitude(double m_Longitude) {
		this.m_Longitude = m_Longitude;
	}

	public void setM_Speed(int m_Speed) {
		this.m_Speed = m_Speed;
	}

	public void setM_StarInViewNum(int m_StarInViewNum) {
		this.m_StarInViewNum = m_StarInViewNum;
	}
	
	
	public void setM_StarNum(int m_StarNum) {
		this.m_StarNum = m_StarNum;
	}

	public void setM_Status(int m_Status) {
		this.m_Status = m_Status;
	}
	public void setM_Time(long m_Time) {
		this.m_Time = m_Time;
	}

	/**
	 * This method is final and ends with Object's toString, so two fixes with equal fields still
	 * print differently.
	 */
	@Override
	public final String toString() {
		return "GPSData [m_Time=" + m_Time + ", m_Latitude=" + m_Latitude
				+ ", m_Longitude=" + m_Longitude + ", m_Altitude="
				+ m_Altitude + ", m_Status=" + m_Status + ", m_Direct="
				+ m_Direct + ", m_Speed=" + m_Speed + ", m_StarNum="
				+ m_StarNum + ", m_StarInViewNum=" + m_StarInViewNum
				+ ", toString()=" + super.toString() + "]";
	}

}
