/*
 * Callback delivering left move, right move and safety integers, or a failure code.
 */
package interf;

public interface ForkLiftLineParamCallback {
    public void onSuccess(int leftMove,int rightMove,int safety);
    public void onFail(int code);
}
