/*
 * Callback whose single method receives a yes or no choice as a boolean.
 */
package interf;

/**
 * 
 *是否的信息监听
 */
public interface OnClickYesOrNoListener {
	void isyes(boolean yes);
}
