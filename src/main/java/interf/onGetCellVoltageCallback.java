/*
 * Callback delivering one integer voltage reading, or a failure code.
 */
package interf;

public interface onGetCellVoltageCallback  {
    public void onSuccess(int volatage);
    public void onFail(int errocode);
}
