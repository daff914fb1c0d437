/*
 * Holds the record for one file in a file listing: its name, type, whether a local copy exists, a
 * state string, a downloading flag and progress, plus lock and selection flags. Each getter and
 * setter only reads or writes its field with no checks, so callers must keep related values
 * consistent, such as progress against the downloading flag. It implements Serializable, so
 * instances can be written and read back with standard Java serialization.
 */
package bean;

import java.io.Serializable;

public class G2DVRInfo implements Serializable{
	
	//文件名称
	private String name;
	
	//文件类型
	private String type;
	
	//本地是否存在
	private boolean hasLocalFile;
	
	//当前状态
	private String state;
	
	//是否正在下载
	private boolean isDownloading;
	
	//下载进度值
	private int progressValue;
	
	//文件是否上锁
	boolean lock = false;
	
	//是否选中
	boolean check = false;

	//获取文件名称
	public String getName() {
		return name;
	}

	//获取进度值
	public int getProgressValue() {
		return progressValue;
	}

	//获取文件状态
	public String getState() {
		return state;
	}
	
	//获取文件类型
	public String getType() {
		return type;
	}

	//文件是否被选中
	public boolean isCheck() {
		return check;
	}

	//是否正在下载
	public boolean isDownloading() {
		return isDownloading;
	}

	//本地是否存在文件
	public boolean isHasLocalFile() {
		return hasLocalFile;
	}

	//文件是否上锁
	public boolean isLock() {
		return lock;
	}

	//设置是否被选中
	public void setCheck(boolean check) {
		this.check = check;
	}
	
	//设置是否有本地文件
	public void setHasLocalFile(boolean hasLocalFile) {
		this.hasLocalFile = hasLocalFile;
	}
	
	//设置是否正在下载
	public void setIsDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}
	
	//设置文件是否上锁
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	
	//设置文件名称
	public void setName(String name) {
		this.name = name;
	}

	//设置文件下载进度
	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}
	
	//设置文件状态
	public void setState(String state) {
		this.state = state;
	}
	
	//设置文件类型
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * This method is final, so subclasses cannot change it, and it ends with Object's toString,
	 * which adds the class name and identity hash code.
	 */
	@Override
	public final String toString() {
		return "DVRInfo [name=" + name + ", hasLocalFile=" + hasLocalFile
				+ ", state=" + state + ", isDownloading=" + isDownloading
				+ ", progressValue=" + progressValue + ", lock=" + lock
				+ ", check=" + check + ", toString()=" + super.toString()
				+ "]";
	}
	
}
