/*
 * Review callback: success, a next value with its status, or failure.
 */
package interf;

/**
 * 校验回调
 */
public interface OBDAutoCrackReviewCallback {
    void onSuccess();
    void onGotStatus(int nextVal,int status);
    void onFailed();
}
