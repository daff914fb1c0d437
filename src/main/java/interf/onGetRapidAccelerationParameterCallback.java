/*
 * Reports four rapid acceleration threshold ints, or an integer failure code.
 */
package interf;

//急加速的阙值
public interface onGetRapidAccelerationParameterCallback {
    void onSuccess(int value1, int value2, int value3, int value4);
    void onFail(int code);
}
