/*
 * Receives live data: pixel bytes with a length, speed text, three sensor floats, DSM alarm point
 * maps, ADAS DrawShape lists, side SideAlarmEvent lists, or an error code.
 */
package interf;

import android.graphics.Point;

import bean.DrawShape;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 *串口数据返回的回调结果
 */
public interface RealViewCallback {
	public void onGetPixData(byte[] data, int len);

	public void onGetSpeedData(String speed);

	public void onGetSensorData(float x, float y, float z);

	public void onErro(int code);

	public void onGetDSMAlarmInfo(Map<Integer, List<Point>> data);

	public void onGetADASRecInfo(ArrayList<DrawShape> points);

	public void onGetSideRecInfo(ArrayList<SideAlarmEvent> points);
}
