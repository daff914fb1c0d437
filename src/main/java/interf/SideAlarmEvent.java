/*
 * Mutable holder for one side alarm, delivered in lists through GetSIdeAlarmCallback and
 * RealViewCallback. It holds a box type, a box given by top-left and bottom-right points, target,
 * TTC, distance, headway, position, colour and a front-or-back warning. Each is a plain field with
 * a getter and a setter and no checks on its value.
 */
package interf;

import android.graphics.Point;

/**
 * A new instance has every int field at 0 and both points null until the setters run, so anyone
 * reading getLeftTop or getRightBtm must handle null.
 */
public  class SideAlarmEvent{
	/**
	 * 报警边框类型
	 */
	private int alarmType;
	private int target;
	private int ttc;
	/**
	 * The setters and getters pass the Point reference through as given, so later changes to that
	 * mutable Point show up here too.
	 */
	private Point leftTop;
	private Point rightBtm;
	private int distance;
	private int headway;
	/**
	 * 车辆方位
	 */
	private int horizontal;

	/**
	 * 报警车距红绿
	 */
	private int color;
	/**
	 * 前后警告
	 */
	private int isFont;
	public int getAlarmType() {
		return alarmType;
	}
	public int getColor() {
		return color;
	}
	public int getDistance() {
		return distance;
	}
	public int getHeadway() {
		return headway;
	}
	public int getHorizontal() {
		return horizontal;
	}
	public int getIsFont() {
		return isFont;
	}
	public Point getLeftTop() {
		return leftTop;
	}
	public Point getRightBtm() {
		return rightBtm;
	}
	public int getTarget() {
		return target;
	}
	public int getTtc() {
		return ttc;
	}
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setHeadway(int headway) {
		this.headway = headway;
	}
	public void setHorizontal(int horizontal) {
		this.horizontal = horizontal;
	}
	public void setIsFont(int isFont) {
		this.isFont = isFont;
	}
	public void setLeftTop(Point leftTop) {
		this.leftTop = leftTop;
	}
	public void setRightBtm(Point rightBtm) {
		this.rightBtm = rightBtm;
	}
	public void setTarget(int target) {
		this.target = target;
	}
	public void setTtc(int ttc) {
		this.ttc = ttc;
	}
}
