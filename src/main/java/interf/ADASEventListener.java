/*
 * Callback interface whose single method onWarring receives an integer code.
 */
package interf;

public interface ADASEventListener {
public void onWarring(int code);
}
