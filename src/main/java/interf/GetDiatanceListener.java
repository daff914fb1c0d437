/*
 * Callback delivering low, high and warring integers, or a failure code.
 */
package interf;

public interface GetDiatanceListener {
    public void onSuccess(int low,int high,int warring);

    public void onFail(int  code);
}
