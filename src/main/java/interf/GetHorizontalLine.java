/*
 * Callback delivering one integer line value, or a failure without a code.
 */
package interf;

public interface GetHorizontalLine {

    void onSuccess(int line);

    /**
     * 获取失败
     */
    void onFail();

}
