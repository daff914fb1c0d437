/*
 * Callback delivering a list of SideAlarmEvent entries, or a failure without a code.
 */
package interf;

import java.util.ArrayList;

/**
 * 侧向录充配置回调
 */
public interface GetSIdeAlarmCallback {
    void OnSuccess(ArrayList<SideAlarmEvent> OE);

    void onFail();
}
