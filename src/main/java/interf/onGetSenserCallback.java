/*
 * Delivers three float readings x, y and z, or an integer failure code.
 */
package interf;

public interface onGetSenserCallback {
    public void onSuccess(float x, float y, float z);
    public void onFail(int code);
}
