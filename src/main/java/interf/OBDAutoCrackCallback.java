/*
 * Callback covering the stages of the OBD auto-crack process, where every stage pairs a success or
 * finish callback with a failure callback. The stages are collecting all CAN data (finishing with
 * a list size), filtering out fixed data and changed data (each finishing with a refresh time),
 * starting, polling and stopping review, restarting, and reading the filter list size or the
 * OBDAutoCrackElement list itself.
 */
package interf;

import bean.OBDAutoCrackElement;

import java.util.ArrayList;

public interface OBDAutoCrackCallback {
    public void onStartGetAllCANDataListSuccess();

    public void onGetAllCANDataListFinish(int size);

    public void onStartGetAllCANDataListFailed();

    public void onStartToFilterOutFixedDataSuccess();

    public void onToFilterOutFixedDataFinish(int refreshTime);

    public void onStartToFilterOutFixedDataFailed();

    public void onStartFilterOutChangedDataSuccess();

    public void onFilterOutChangedDataFinish(int refreshTime);

    public void onStartFilterOutChangedDataFailed();

    public void onStartReviewSuccess();

    public void onStartReviewFailed();

    public void onGetCurReviewStatusSuccess(int curIndexVal, int curNextStatus);

    public void onGetCurReviewStatusFailed();

    public void onStopReviewSuccess();

    public void onStopReviewFailed();

    public void onGetCurBeFilterListSizeFailed();

    public void onRestartToCrackSuccess();

    public void onRestartToCrackFailed();

    public void onGetCurBeFilterListSizeSuccess(int size);

    public void onGetCurBeFilterListSuccess(final ArrayList<OBDAutoCrackElement> source);

    public void onGetCurBeFilterListFailed();

}
