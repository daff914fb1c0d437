/*
 * Holds one sensor sample that is filled field by field through setters and read back only through
 * toString.
 */
package bean;

/**
 * One G-sensor sample: acceleration and gyroscope on three axes.
 */
public class SenserData {
    /**
     * Acceleration axes are 16-bit signed shorts, so each holds -32768 to 32767; a caller with a
     * wider value must narrow it before calling the setter.
     */
    private short mAccelerationX;
    private short mAccelerationY;
    private short mAccelerationZ;
    /**
     * Gyroscope axes are ints, wider than the acceleration fields.
     */
    private int mGyroscopeX;
    private int mGyroscopeY;
    private int mGyroscopeZ;

    public void setmAccelerationX(short mAccelerationX) {
        this.mAccelerationX = mAccelerationX;
    }

    public void setmAccelerationY(short mAccelerationY) {
        this.mAccelerationY = mAccelerationY;
    }

    public void setmAccelerationZ(short mAccelerationZ) {
        this.mAccelerationZ = mAccelerationZ;
    }

    public void setmGyroscopeX(int mGyroscopeX) {
        this.mGyroscopeX = mGyroscopeX;
    }

    public void setmGyroscopeY(int mGyroscopeY) {
        this.mGyroscopeY = mGyroscopeY;
    }

    public void setmGyroscopeZ(int mGyroscopeZ) {
        this.mGyroscopeZ = mGyroscopeZ;
    }

    @Override
    public String toString() {
        return "SenserData [mAccelerationX=" + mAccelerationX + ", mAccelerationY=" + mAccelerationY
                + ", mAccelerationZ=" + mAccelerationZ + ", mGyroscopeX=" + mGyroscopeX + ", mGyroscopeY="
                + mGyroscopeY + ", mGyroscopeZ=" + mGyroscopeZ + "]";
    }
}
