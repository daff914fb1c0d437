/*
 * Holds one alert record as plain mutable state: four int event values and five float values, each
 * with its own getter and setter. Setters store values as given without checks, so callers must
 * keep any ranges; unset fields read as zero.
 */
package bean;

public class ADASAlertEvent {
	
	/**
	 * Fields have package access, so code in the bean package can read and write them without the
	 * accessors.
	 */
	int m_FCWEvent;
	float m_HMWTime;
	int m_LDWEvent;
	int m_PDWEvent;
	float m_TTCTime;
	float m_VDistance;
	float m_LLDistance;
    float m_RLDistance;
    float m_PDistance;
	public int getM_FCWEvent() {
		return m_FCWEvent;
	}
	public float getM_HMWTime() {
		return m_HMWTime;
	}
	public int getM_LDWEvent() {
		return m_LDWEvent;
	}
	public float getM_LLDistance() {
		return m_LLDistance;
	}
	public int getM_PDWEvent() {
		return m_PDWEvent;
	}
	public float getM_PDistance() {
		return m_PDistance;
	}
	public float getM_RLDistance() {
		return m_RLDistance;
	}
	public float getM_TTCTime() {
		return m_TTCTime;
	}
	public float getM_VDistance() {
		return m_VDistance;
	}
	public void setM_FCWEvent(int mFCWEvent) {
		m_FCWEvent = mFCWEvent;
	}
	public void setM_HMWTime(float mHMWTime) {
		m_HMWTime = mHMWTime;
	}
	public void setM_LDWEvent(int mLDWEvent) {
		m_LDWEvent = mLDWEvent;
	}
	public void setM_LLDistance(float mLLDistance) {
		m_LLDistance = mLLDistance;
	}
	public void setM_PDWEvent(int mPDWEvent) {
		m_PDWEvent = mPDWEvent;
	}
	public void setM_PDistance(float mPDistance) {
		m_PDistance = mPDistance;
	}
	public void setM_RLDistance(float mRLDistance) {
		m_RLDistance = mRLDistance;
	}
	public void setM_TTCTime(float mTTCTime) {
		m_TTCTime = mTTCTime;
	}
	public void setM_VDistance(float mVDistance) {
		m_VDistance = mVDistance;
	}
	/**
	 * Final, so subclasses keep this format; fields print in a different order than declared, with
	 * m_VDistance after m_HMWTime and m_TTCTime last.
	 */
	@Override
	public final String toString() {
		return "ADASAlertEvent [m_FCWEvent=" + m_FCWEvent + ", m_HMWTime="
				+ m_HMWTime + ", m_VDistance=" + m_VDistance + ", m_LDWEvent="
				+ m_LDWEvent + ", m_LLDistance=" + m_LLDistance
				+ ", m_RLDistance=" + m_RLDistance + ", m_PDWEvent="
				+ m_PDWEvent + ", m_PDistance=" + m_PDistance + ", m_TTCTime="
				+ m_TTCTime + "]";
	}
}
