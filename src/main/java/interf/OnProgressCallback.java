package interf;

/**
 * 进度回调
 * 
 */
public interface OnProgressCallback {
	/**
	 * 文件传输进度
	 */
	public void onProgress(float percent);
	
}
