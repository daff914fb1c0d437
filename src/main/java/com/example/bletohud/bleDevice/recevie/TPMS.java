/*
 * Holds one reading as five ints with plain getters and setters; any field never set reads as 0.
 */
package com.example.bletohud.bleDevice.recevie;

public class TPMS {
    /**
     * The fields have package access, so code in this package can also read or write them without
     * the accessors.
     */
    int ID;
    int POS;
    int KPA;
    int TEMP;
    int VBAT;

    public int getID() {
        return ID;
    }

    public int getKPA() {
        return KPA;
    }

    public int getPOS() {
        return POS;
    }

    public int getTEMP() {
        return TEMP;
    }

    public int getVBAT() {
        return VBAT;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setKPA(int KPA) {
        this.KPA = KPA;
    }

    public void setPOS(int POS) {
        this.POS = POS;
    }

    public void setTEMP(int TEMP) {
        this.TEMP = TEMP;
    }

    public void setVBAT(int VBAT) {
        this.VBAT = VBAT;
    }
}
