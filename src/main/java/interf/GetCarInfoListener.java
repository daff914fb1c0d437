/*
 * Callback delivering a Vispect_SDK_CarInfo object, or an error code through onErro.
 */
package interf;

import bean.Vispect_SDK_CarInfo;

public interface GetCarInfoListener {
	public void onGetCarInfoData(Vispect_SDK_CarInfo carInfo);

	public void onErro(int code);
}
