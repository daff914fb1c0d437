/*
 * Callback delivering one integer value, or a failure without a code.
 */
package interf;

public interface GetUDPcamera {
        void onSuccess(int value);
        /**
         * 获取失败
         */
        void onFail();

}
