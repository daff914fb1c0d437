/*
 * Callback delivering four positional voice type integers, or a failure code.
 */
package interf;

public interface onGetADASVoiceTypeCallback {
    public void onSuccess(int one,int two,int three,int fouth);
    public void onFail(int code);
}
