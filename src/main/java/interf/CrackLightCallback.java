/*
 * Callback whose single method crackLight receives a message string.
 */
package interf;

public interface CrackLightCallback {
	 void crackLight(String msg);
}
