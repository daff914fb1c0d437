/*
 * Callback delivering a flag with a list of area points, or a failure code.
 */
package interf;

import android.graphics.Point;

import java.util.ArrayList;

public interface PointOfAreaListener {
    public void onSuccess(int flag, ArrayList<Point> points);

    public void onFail(int code);

}
