package bean;

/**
 * 标识产品的设备类型
 */
public class DeviceType {
	/** V系列视频产品 */
	public static final int V = 1;
	/** S系列双Sensor产品 */
	public static final int S = 2;
	/** F系列单Sensor产品 */
	public static final int F = 3;
}
