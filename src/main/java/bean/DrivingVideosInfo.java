/*
 * Holds one driving video's time string with lock and selection flags, which start as false. The
 * fields are package-private, so code in package bean can change them without the setters.
 */
package bean;

public class DrivingVideosInfo {
	String time;
	boolean lock = false;// 文件是否锁定(重要视频)
	boolean check = false;// 文件是否被选中

	public String getTime() {
		return time;
	}

	public boolean isCheck() {
		return check;
	}

	public boolean isLock() {
		return lock;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public final String toString() {
		return "DrivingVideosInfo [time=" + time + ", lock=" + lock + ", check=" + check + ", toString()="
				+ super.toString() + "]";
	}

}
