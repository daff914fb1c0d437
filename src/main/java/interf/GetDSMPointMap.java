/*
 * Callback delivering a map from integer keys to point lists, or a failure without a code.
 */
package interf;

import android.graphics.Point;

import java.util.List;
import java.util.Map;

public interface GetDSMPointMap {
    void onSuccess(Map<Integer, List<Point>> map);

    /**
     * 获取失败
     */
    void onFail();
}
