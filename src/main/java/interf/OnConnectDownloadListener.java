/*
 * Callback with onSuccess, onFail and onDone methods, none of which takes arguments.
 */
package interf;

public interface OnConnectDownloadListener {
	void onSuccess();

	void onFail();

	void onDone();
}
