/*
 * Reports video storage duration, photo count and the sound flag, or a failure code.
 */
package interf;

//得到视频存储时长和录音开关
public interface onGetFoundationSetCallback {
    public void onSuccess(int videoStorageDuration,int photoCount,boolean sound);
    public void onFail(int code);
}
