/*
 * Callback delivering the recording setting as one integer, or a failure without a code.
 */
package interf;

public interface GetVideosTypeListener {

        /**
         *  获取设置的录像配置成功
         */
        void onSuccess(int stype);

        /**
         * 获取失败
         */
        void onFail();

}
