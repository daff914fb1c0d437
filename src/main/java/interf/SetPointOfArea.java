/*
 * Callback for setting area points: success, or failure with an integer code.
 */
package interf;

public interface SetPointOfArea {
    public void onSuccess();
    public void onFail(int code);

}
