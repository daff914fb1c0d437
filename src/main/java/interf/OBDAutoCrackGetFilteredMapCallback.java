/*
 * Callback receiving filtered-map entries as one key and value per call, plus success and failure.
 */
package interf;

/**
 * 获取过滤集合回调
 */
public interface OBDAutoCrackGetFilteredMapCallback {
    void onSuccess();
    void onGotFilteredMap(int key,int value);
    void onFailed();
}
