/*
 * Defines the int codes 0 to 8 for remote control actions: UP, DOWN, OK, ENTER, EXIT, and the
 * START and STOP pairs for UP_L and DOWN_L. The class holds no state, so these constants are its
 * only content.
 */
package bean;

public class RemoteControlOperation {
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int OK = 2;
	public static final int ENTER = 3;
	public static final int EXIT = 4;
	public static final int START_UP_L = 5;
	public static final int START_DOWN_L = 6;
	public static final int STOP_UP_L = 7;
	public static final int STOP_DOWN_L = 8;

	public RemoteControlOperation() {
	}

}
