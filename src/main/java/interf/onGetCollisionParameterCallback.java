/*
 * Reports the collision parameters as six ints, or a failure code.
 */
package interf;

//得到防碰撞参数
public interface onGetCollisionParameterCallback {
    public void onSuccess(int p1, int p2, int p3, int p4, int p5, int p6);
    public void onFail(int code);
}
