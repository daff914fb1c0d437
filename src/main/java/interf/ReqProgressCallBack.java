/*
 * Request callback: completion, progress as two long values, and the resulting file path.
 */
package interf;

/**
 * 请求进度回调
 */
public interface ReqProgressCallBack {
	public void onDone();

	/**
	 * 传输过程中
	 */
	public void onProgress(long percent, long percent2);

	/**
	 * 返回路径
	 */
	public void onFile(String path);
}
