/*
 * Generic operation result: success without data, or failure with an integer code.
 */
package interf;

/**
 * 
 *操作结果信息
 */
public interface ResultListner {
	void onSuccess();
	void onFail(int code);
}
