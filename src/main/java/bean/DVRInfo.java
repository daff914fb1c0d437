/*
 * Serializable record of one file entry: its name, a state string, whether a local copy exists, a
 * downloading flag with a progress count, and lock and selection flags. It holds data only;
 * toString lists every field and appends Object's class-and-hash string.
 */
package bean;

import java.io.Serializable;

public class DVRInfo implements Serializable{

	private boolean hasLocalFile;	// 本地文件
	private boolean isDownloading;	// 下载状态
	private int progressValue;		// 下载完成数
	private String name;			// 文件名
	private String state;			// 视频状态
	
	public String getName() {
		return name;
	}
	public String getState() {
		return state;
	}
	public boolean isHasLocalFile() {
		return hasLocalFile;
	}
	public boolean isDownloading() {
		return isDownloading;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setHasLocalFile(boolean hasLocalFile) {
		this.hasLocalFile = hasLocalFile;
	}
	public int getProgressValue() {
		return progressValue;
	}
	public void setIsDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}
	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}
	@Override
	public final String toString() {
		return "DVRInfo [name=" + name + ", hasLocalFile=" + hasLocalFile + ", state=" + state + ", isDownloading="
				+ isDownloading + ", progressValue=" + progressValue  +", lock=" + lock +", check=" + check+ ", toString()=" + super.toString() + "]";
	}
	public boolean isLock() {
		return lock;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	/**
	 * These two flags are package-private, so code in package bean can change them without going
	 * through the setters.
	 */
	boolean lock = false; // 文件是否锁定(重要视频)
	boolean check = false;	//文件是否被选中

}
