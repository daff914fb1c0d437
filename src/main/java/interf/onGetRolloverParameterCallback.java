/*
 * Reports four rollover threshold ints, or an integer failure code.
 */
package interf;

//overturn的阙值
public interface onGetRolloverParameterCallback {
    public void onSuccess(int mValue1, int mValue2, int mValue3, int mValue4);
    public void onFail(int code);
}
