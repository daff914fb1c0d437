package interf;

/**
 * 连接状态的监听
 * 
 */
public interface SocketConnectStateListener {

	/**
	 * 连接成功
	 */
	public void success();
	
	/**
	 * 连接失败
	 */
	public void timeout();
}
