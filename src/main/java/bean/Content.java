/*
 * Assembles the payload that Command frames. Each create overload clears the list and appends four
 * bytes parsed from the app token. It then adds its int arguments cut to one byte each, then any
 * extra hex string or byte array, and optionally one random byte. Command reads the resulting list
 * for its length, body and check sum.
 */
package bean;

import app.Vispect_SDK_AppContext;
import app.AppPaths;

import java.util.ArrayList;

import utils.Vispect_SDK_XuLog;

public class Content {

    public Content() {

    }

    public Content(byte[] content){
        for(byte b : content){
            contentArrayList.add(b);
        }
    }

   

    private ArrayList<Byte> contentArrayList = new ArrayList<>();

    public ArrayList<Byte> getContentArrayList() {
        return contentArrayList;
    }

    public void setContentArrayList(ArrayList<Byte> contentArrayList) {
        this.contentArrayList = contentArrayList;
    }

    /**
     * Needs a token of at least 8 hex characters, each pair becoming one byte, so "12ab34cd" gives
     * 0x12, 0xab, 0x34, 0xcd. The context is set on AppPaths before the token is read.
     */
    private void addToken() {
    	AppPaths.setContext(Vispect_SDK_AppContext.getInstance().getContext());
        String tokenStr = AppPaths.getToken();
        for (int i = 0; i < 4; i++) {
            String strTemp = tokenStr.substring(i * 2, i * 2 + 2);
            Byte b = (byte) ((int) Integer.valueOf(strTemp, 16));
            getContentArrayList().add(b);
        }

    }

    private void addSequence() {

    }

    private void addNumber() {

    }

    private void addRandom() {
        // Math.random() * 255 truncates to 0..254, so 255 never appears; values over 127 wrap
        // negative, so 200 is stored as -56.
        contentArrayList.add(contentArrayList.size(), (byte) (int) (Math.random() * 255));
    }

    public void create(int... data) {
        contentArrayList.clear();
        addToken();
        for (int i : data) {
            // The cast keeps only the low 8 bits, so 0x1ff is stored as -1.
            getContentArrayList().add(Byte.valueOf((byte) i));
        }
        addRandom();
    }


    public void create(boolean useRandom, int... data) {
        contentArrayList.clear();
        addToken();
        for (int i : data) {
            getContentArrayList().add(Byte.valueOf((byte) i));
        }
        if (useRandom) {
            addRandom();
        }

    }

    public void create(boolean useRandom, String str, int... data) {
        contentArrayList.clear();
        addToken();
        for (int i : data) {
            getContentArrayList().add(Byte.valueOf((byte) i));
        }
        // An odd-length string drops its last character, so "abc" adds only 0xab. A non-hex pair
        // throws NumberFormatException from Integer.valueOf.
        for (int i = 0; i < str.length() / 2; i++) {
            String s = str.substring(i * 2, i * 2 + 2);
            getContentArrayList().add(Byte.valueOf((byte) ((int) Integer.valueOf(s, 16))));
        }
        if (useRandom) {
            addRandom();
        }
    }

    public void create(boolean useRandom, byte[] b, int... data) {
        contentArrayList.clear();
        addToken();
        for (int i : data) {
            getContentArrayList().add(Byte.valueOf((byte) i));
        }
        for (byte bt : b) {
            getContentArrayList().add(bt);
        }
        if (useRandom) {
            addRandom();
        }
    }

    public String toCode() {
        StringBuffer sb = new StringBuffer();
        for (int b : contentArrayList) {
            sb.append(String.format("%02x", (byte) b));
        }
        return sb.toString();
    }


    public static void main(String[] args) {
        Content content = new Content();
        // With no data the payload is the 4 token bytes plus one random byte.
        content.create();
        Vispect_SDK_XuLog.d("content:" + content.toCode());
    }
}
