/*
 * Callback delivering one integer camera type, or a failure without a code.
 */
package interf;

public interface GetG2CameraType {
    void onSuccess(int cameraType);
    void onFail();
}
