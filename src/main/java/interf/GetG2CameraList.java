/*
 * Callback delivering the camera list as an ArrayList of Point values, or a failure without a
 * code.
 */
package interf;

import android.graphics.Point;

import java.util.ArrayList;

public interface GetG2CameraList {
        /**
         *  获取摄像头列表成功
         *
         * @param cameraList
         */
        void onSuccess(ArrayList<Point> cameraList);

        /**
         * 获取失败
         */
        void onFail();

}
