/*
 * Transfer callback: progress as a long, completion with a path and MD5, or an error code.
 */
package interf;

public interface ProgressCallback {
	public void onProgressChange(long progress);

	public void onDone(String path,String md5);

	public void onErro(int code);
}
