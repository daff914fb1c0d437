package interf;

/**
 * Four DSM settings arrive together. onFail carries no code.
 */
public interface GetDsmSensitivityLevel {

    /**
     * @param cameraMounting             安装方式
     * @param drivingForm 驾驶模式
     * @param revertCamera                摄像头倒置
     * @param light                  清晰度
     */
    void onSuccess(int cameraMounting, int drivingForm, int revertCamera, int light);

    void onFail();

}
