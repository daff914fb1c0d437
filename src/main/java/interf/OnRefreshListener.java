/*
 * Listener with two no-argument hooks: pull-down refresh and loading more.
 */
package interf;

public interface OnRefreshListener {
    void onDownPullRefresh();

    void onLoadingMore();
}
