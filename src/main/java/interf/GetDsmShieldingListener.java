/*
 * Callback delivering nine positional integer values, or a failure without a code.
 */
package interf;

public interface GetDsmShieldingListener {

    void onSuccess(int one,int two,int three,int four,int five,int six,int seven,int eight,int nine);

    /**
     * 获取失败
     */
    void onFail();

}
