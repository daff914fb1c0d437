/*
 * Single callback carrying a success flag with the IP address and the port, both as strings.
 */
package interf;

/**
 * 
 *获取IP地址端口号回调接口
 */
public interface GetIPandPortCallback {
     void onRequest(boolean isSuccess, String ip, String port);
}
