/*
 * Callback whose single method receives the configuration data as an int array.
 */
package interf;

public interface GetEngineeringConfigCallback {
    public void onGetData(final int[] data);
}
