/*
 * Callback with a single no-argument method, onGetPic.
 */
package interf;

/**
 * 
 *获取手机图片的监听
 */
public interface OnGetPicLisetener {
	void onGetPic();
}
