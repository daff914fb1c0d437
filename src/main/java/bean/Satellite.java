/*
 * Collects the values of one satellite from a GPS reply; fields are written only through setters
 * and can be read back only through toString.
 */
package bean;

/**
 * One satellite of a GPS reply (35/00).
 */
public class Satellite {
    private boolean hasAlmanac;
    private boolean hasephemeris;
    private boolean beuse;
    private float azimuth;
    private float hight;
    private float SNR;
    private long TNC;

    public void setHasAlmanac(boolean hasAlmanac) {
        this.hasAlmanac = hasAlmanac;
    }

    public void setHasephemeris(boolean hasephemeris) {
        this.hasephemeris = hasephemeris;
    }

    public void setBeuse(boolean beuse) {
        this.beuse = beuse;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    public void setHight(float hight) {
        this.hight = hight;
    }

    public void setSNR(float SNR) {
        this.SNR = SNR;
    }

    public void setTNC(long TNC) {
        this.TNC = TNC;
    }

    /**
     * Lists all seven fields in declaration order, with the field names spelled as they stand
     * here.
     */
    @Override
    public String toString() {
        return "Satellite [hasAlmanac=" + hasAlmanac + ", hasephemeris=" + hasephemeris + ", beuse=" + beuse
                + ", azimuth=" + azimuth + ", hight=" + hight + ", SNR=" + SNR + ", TNC=" + TNC + "]";
    }
}
