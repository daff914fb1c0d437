/*
 * Delivers the UUID as a string, or an integer failure code.
 */
package interf;

/**
 * 获取UUID回调
 */
public interface onGetUUIDCallback {
    public void onSuccess(String s);
    public void onFail(int code);
}
