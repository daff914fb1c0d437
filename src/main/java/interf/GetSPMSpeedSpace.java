/*
 * Callback delivering space and speed integers, or a failure code.
 */
package interf;

public interface GetSPMSpeedSpace {
        void onSuccess(int space,int speed);

        void onFail(int code);
}
