/*
 * Callback delivering a JSON response object, or an integer error code on failure.
 */
package interf;

import org.json.JSONObject;

/**
 * 
 *Obd葫芦相关的回调接口
 */
public interface Vispect_SDK_ResultCallback {
	public void onResponse(JSONObject object);

	public void onFailure(int erroCode);
}
