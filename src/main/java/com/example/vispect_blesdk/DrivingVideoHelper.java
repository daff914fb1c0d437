/*
 * Sends command requests to a connected recorder for video lists, file locking, Wi-Fi and the
 * download channel, and routes the asynchronous replies back to the caller's listeners. Each
 * request method stores its listener in a field, builds a Command through CommandCenter and sends
 * its encoded form through the Vispect_SDK_AppContext singleton. Replies arrive later as named
 * notifications from Vispect_SDK_NotifyCenter, which calls update. Each listener is a single
 * field, so a newer request of the same kind replaces the earlier listener, and the reply goes to
 * whichever listener was set last. The download methods create a new client on every call and keep
 * only the newest one.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.DVRInfo;
import bean.G2DVRInfo;

import controller.Vispect_SDK_CollisionDownloadClient;
import controller.VideoDownloadClient;
import controller.FileDownloader;
import controller.CommandCenter;
import controller.VideoDownloadClient2;

import interf.CollosionVideoOperationListener;
import interf.DrivingVideoOperationListener;
import interf.G2DrivingVideoOperationListener;
import interf.GetVideosTypeListener;
import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.WarringVideoOperationListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class DrivingVideoHelper implements Observer {

	private final static String TAG = "DrivingVideoHelper";
	/**
	 * Shared buffer for the plain, ADAS and collision lists. Each reply clears and refills this
	 * same object, and that object is what the listeners receive, so a caller that keeps an
	 * earlier page without copying it sees that page overwritten.
	 */
	private ArrayList<DVRInfo> videos = new ArrayList<DVRInfo>();
	/**
	 * Shared buffer for both G2 record and G2 alarm replies, with the same reuse as videos, so one
	 * kind of reply overwrites the other.
	 */
	private ArrayList<G2DVRInfo> g2Videos = new ArrayList<G2DVRInfo>();
	
	private VideoDownloadClient adasWarringDownloadClient;
	
	private Vispect_SDK_CollisionDownloadClient CollisionDownloadClient;
	
	private FileDownloader clientDownload;
	
	private VideoDownloadClient2 g2VideoDownloadClient;
	
    /**
     * Builds a new VideoDownloadClient2 on every call and replaces the stored one, so only the
     * latest client stays reachable from this helper.
     */
    public VideoDownloadClient2 getG2VideoDownloadClient(int sport,int startPos,String filename,Boolean type,ProgressCallback callback){
        g2VideoDownloadClient = new VideoDownloadClient2(sport,startPos,filename,type,callback);
        return g2VideoDownloadClient;
    }

	private Context context;
	/**
	 * Shared by getVideos and both lock methods, so a lock request redirects later list replies to
	 * the lock caller's listener, and the reverse.
	 */
	private DrivingVideoOperationListener listener;
	
	private WarringVideoOperationListener warringlistener;
	
	private CollosionVideoOperationListener collisionListener;
	
	private G2DrivingVideoOperationListener getG2AlarmVideo;
	
    private G2DrivingVideoOperationListener getG2RecordVideo;
    
    private GetVideosTypeListener typelistener;
	
	
	/**
	 * Subscribes to the ten fixed notification names that update handles. The numeric names match
	 * the first values of the commands sent below, for example 36 for list requests and 37 for
	 * lock and type requests.
	 */
	public DrivingVideoHelper(Context context) {
		this.context = context;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(36), this);
		
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(16), this);
		
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(32), this);
        
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(37), this);
        
        Vispect_SDK_NotifyCenter.addObserver("GETADASWARRINGVIDEOS", this);
        
        Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONVIDEOS", this);
        
        Vispect_SDK_NotifyCenter.addObserver("GETVIEDOSTYPE", this);
        
        Vispect_SDK_NotifyCenter.addObserver("SETG2FILEPRO", this);
        
        Vispect_SDK_NotifyCenter.addObserver("GETG2VIDEOLIST", this);
        
        Vispect_SDK_NotifyCenter.addObserver("GETG2ALARMLIST", this);
	}
	
	/**
	 * 获取行车记录仪的录像文件类型
	 */
	public void getVideosType(GetVideosTypeListener listener){
		this.typelistener = listener;
		// The reply is delivered through the "GETVIEDOSTYPE" notification, which update casts to
		// Integer and passes to typelistener.onSuccess.
		Command command = CommandCenter.buildIntCommand(new int[]{37, 4});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/**
	 * 获取行车记录仪视频文件列表
	 *
	 * @param pageIndex
	 * @param pageSize
	 */
	public void getVideos(int pageIndex, int pageSize, DrivingVideoOperationListener ts) {
		this.listener = ts;
        // The caller's zero-based page index is sent as one-based, so pageIndex 0 requests page 1.
        // Only the first two bytes of the encoded number go into the command.
        byte[] pi = Vispect_SDK_CodeUtil.intToBb((pageIndex + 1));
        Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :" +
                Vispect_SDK_CodeUtil.bytesToString(pi));

        // The second value, 0, selects this list among the three sibling requests. ADAS uses 1 and
        // collision uses 2, and all three share the same page-byte layout followed by pageSize.
        Command command = CommandCenter.buildIntCommand(new int[]{36, 0, pi[0], pi[1], pageSize});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

   /**
     * 获取ADAS报警的视频列表
     *
     * @param pageIndex
     * @param pageSize
     */
	public void getADASWarringVideos(int pageIndex, int pageSize, WarringVideoOperationListener ts){
    	this.warringlistener = ts;
    	// Same page encoding as getVideos. The reply comes back under "GETADASWARRINGVIDEOS"
    	// rather than "36", so it reaches warringlistener only.
    	byte[] pi = Vispect_SDK_CodeUtil.intToBb((pageIndex + 1));
        Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :" +
                Vispect_SDK_CodeUtil.bytesToString(pi));

        Command command = CommandCenter.buildIntCommand(new int[]{36, 1, pi[0], pi[1], pageSize});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }
	
   /**
     * 获取碰撞报警录像文件列表
     * @param pageIndex
     * @param pageSize
     * @param ts
     */
	public void getCollisionVideos(int pageIndex, int pageSize, CollosionVideoOperationListener ts){
	    	this.collisionListener = ts;
	    	// Same page encoding again. The reply arrives under "GETCOLLISIONVIDEOS" and is handed
	    	// to collisionListener.
	    	byte[] pi = Vispect_SDK_CodeUtil.intToBb((pageIndex + 1));
	        Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :" +
	                Vispect_SDK_CodeUtil.bytesToString(pi));
	
	        Command command = CommandCenter.buildIntCommand(new int[]{36, 2, pi[0], pi[1], pageSize});
	        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

	 /**
     * 获取 G2行车记录仪视频列表
     *
     * @param pageNum
     * @param fileIndex
     * @param eof
     */
	public void getG2RecordVideo(int eof, int fileIndex, int pageNum, G2DrivingVideoOperationListener listener) {
		this.getG2RecordVideo = listener;
        // The payload string is joined in argument order: eof as a 16-bit conversion, then
        // fileIndex and pageNum, each through intToStr with width 2. The device receives them in
        // that order, whatever order the parameter docs list.
        StringBuffer buffer= new StringBuffer().
                append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(eof))).
                append(Vispect_SDK_CodeUtil.intToStr(fileIndex,2)).
                append(Vispect_SDK_CodeUtil.intToStr(pageNum,2));
        // The reply comes back as "GETG2VIDEOLIST". A null object there becomes onFail(2011)
        // rather than onLast.
        Command command = CommandCenter.buildCommand(buffer.toString(),new int[]{36, 5});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }
	
	/**
     * 获取 G2行车记录仪报警视频列表
     *
     * @param pageNum
     * @param fileIndex
     * @param eof
     */
	public void getG2AlarmVideo(int eof, int fileIndex, int pageNum,G2DrivingVideoOperationListener listener) {
		this.getG2AlarmVideo = listener;
        StringBuffer buffer= new StringBuffer().
                append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(eof))).
                append(Vispect_SDK_CodeUtil.intToStr(fileIndex,2)).
                append(Vispect_SDK_CodeUtil.intToStr(pageNum,2));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(6), this);//注册获取G2报警视频的观察者
        // The reply comes back as "GETG2ALARMLIST" and fills the same g2Videos buffer as the
        // record list.
        Command command = CommandCenter.buildCommand(buffer.toString(),new int[]{36, 6});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

	/**
     * 锁定或者解锁一个录像文件 G2
     *
     * @param info
     * @param lock
     */
    public void lockorunlockg2(G2DVRInfo info, boolean lock,DrivingVideoOperationListener l) {
        this.listener = l;
    	Command command = null;
        if (lock) {
            // The file name is encoded by transToCode with width 28, then "01" is appended to lock
            // or "00" to unlock. Code 37,3 targets G2 files, while lockeorunlock uses 37,0.
            command = CommandCenter.buildCommand(new StringBuffer().append(
            		Vispect_SDK_CodeUtil.transToCode(info.getName().toString(), 28)).append("01").toString(),
                    new int[]{37, 3});
        } else {
            command = CommandCenter.buildCommand(new StringBuffer().append(
            		Vispect_SDK_CodeUtil.transToCode(info.getName().toString(), 28)).append("00").toString(),
                    new int[]{37, 3});
        }
        // The outcome reaches this.listener.onLockOrUnlockResult when a "37" or "SETG2FILEPRO"
        // notification arrives.
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }
    
	 /**
     * 锁定或者解锁一个录像文件
     *
     * @param info
     * @param lock
     */
    public void lockeorunlock(DVRInfo info, boolean lock,DrivingVideoOperationListener l) {
        this.listener = l;
    	Command command = null;
        if (lock) {
            command = CommandCenter.buildCommand(new StringBuffer().append(
            		Vispect_SDK_CodeUtil.transToCode(info.getName().toString(), 28)).append("01").toString(),
                    new int[]{37, 0});
        } else {
            command = CommandCenter.buildCommand(new StringBuffer().append(
            		Vispect_SDK_CodeUtil.transToCode(info.getName().toString(), 28)).append("00").toString(),
                    new int[]{37, 0});
        }
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }
	

    /**
     * 打开wifi
     */
    public void openDeviceWifi(OnWifiOpenListener l) {
    	// The Wi-Fi listener is kept by CommandCenter, not by this helper, so its reply is routed
    	// outside update.
    	CommandCenter.setWifiOpenListener(l);
        Command command = CommandCenter.buildIntCommand(new int[]{32, 1, 0, 0, 1});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }
    
    
    public VideoDownloadClient downADASWarringVideoFile(int pos,String filename,ProgressCallback callback){
    	// Each call creates a fresh client and replaces the stored one. Only filename and callback
    	// reach the client.
    	adasWarringDownloadClient = new VideoDownloadClient(filename,callback);
    	return adasWarringDownloadClient;
    }
    
    
    public Vispect_SDK_CollisionDownloadClient downCollisionMultiMediaFile(int type,String filename,ProgressCallback callback){
    	// The type argument is passed straight to the collision client along with the file name
    	// and callback.
    	CollisionDownloadClient = new Vispect_SDK_CollisionDownloadClient(type,filename,callback);
    	return CollisionDownloadClient;
    }

    /**
     * 关闭wifi
     */
    public void closeDeviceWifi() {
        Command command = CommandCenter.buildIntCommand(new int[]{32, 0, 0, 0, 1});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * 打开下载通道
     */
    public void openDownloadProt() {
        Command command = CommandCenter.buildIntCommand(new int[]{51, 4});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * 关闭下载通道
     */
    public void closeDownloadProt() {
        Command command = CommandCenter.buildIntCommand(new int[]{51, 5});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }



    /**
     * 下载视屏文件
     *
     * @param filename
     * @param callback
     * @return
     */
    public FileDownloader downloadAVideo(String filename, ProgressCallback callback) {
    	// The stored client is the one resetDownloadCallback checks, so calling this again for
    	// another file makes the reset refuse the earlier file.
    	clientDownload = new FileDownloader(filename,callback);
        return clientDownload;
    }

    public void resetDownloadCallback(String videoFileName,ProgressCallback callback){
    	// The reset applies only when the latest downloadAVideo client has exactly this file name.
    	// For example, after downloadAVideo("a.mp4", ...), a reset for "b.mp4" reports error 1056
    	// to the new callback and leaves the old callback attached. A null callback would fail at
    	// onErro.
    	if(clientDownload == null || !clientDownload.getFileName().equals(videoFileName)){
    		callback.onErro(1056);
    		return;
    	}
    	clientDownload.setCallback(callback);
    }

    @Override
    protected void finalize() throws Throwable {
        // Removes the same ten names the constructor added, in the same order.
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(36), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(16), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(32), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(37), this);
        Vispect_SDK_NotifyCenter.removeObserver("GETADASWARRINGVIDEOS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCOLLISIONVIDEOS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETVIEDOSTYPE", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETG2FILEPRO", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETG2VIDEOLIST", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETG2ALARMLIST", this);
        super.finalize();
    }

    @Override
    public void update(Observable observable, Object data) {
    	 // Every notification must carry a NotificationData, otherwise this cast throws. Names are
    	 // distinct, so at most one branch below acts even though later checks are separate ifs.
    	 Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;
        if (String.valueOf(36).equalsIgnoreCase(notificationData.getName())) {
        	// A null payload means there is no further page. onLast is called and nothing in
        	// videos changes.
        	if(null == notificationData.getObject()){
        		if (this.listener != null) {
        			this.listener.onLast();
        		}
        		return;
        	}
            ArrayList<DVRInfo> merge = (ArrayList<DVRInfo>) notificationData.getObject();
            this.videos.clear();
            this.videos.addAll(merge);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + this.videos.size());
            if (this.listener != null) {
                this.listener.onGetVideoList(videos);
            }
        }
        
        else if(notificationData.getName().equals("GETG2VIDEOLIST")){
        	// Without a registered G2 record listener the payload is ignored and only logged, so
        	// g2Videos keeps its previous contents.
        	if(null != getG2RecordVideo){ 
        		if(notificationData.getObject()==null){
	       			 this.getG2RecordVideo.onFail(2011);
	       			 return;
	       		 }
             ArrayList<G2DVRInfo> merge = (ArrayList<G2DVRInfo>) notificationData.getObject();
             this.g2Videos.clear();
             this.g2Videos.addAll(merge);
             Vispect_SDK_XuLog.e(TAG, "get G2 video list:" + this.g2Videos.size());
                 this.getG2RecordVideo.onGetVideoList(g2Videos);
        	}  
        	else Vispect_SDK_XuLog.d(TAG, "no G2 video list listener");
        }
        
        else if(notificationData.getName().equals("GETG2ALARMLIST")){
        	// Mirrors the record-list branch but uses the alarm listener. Both branches write into
        	// the one g2Videos buffer.
        	if(null != getG2AlarmVideo){
        		if(notificationData.getObject()==null){
	       			 this.getG2AlarmVideo.onFail(2011);
	       			 return;
	       		 }
            ArrayList<G2DVRInfo> merge = (ArrayList<G2DVRInfo>) notificationData.getObject();
            this.g2Videos.clear();
            this.g2Videos.addAll(merge);
            Vispect_SDK_XuLog.e(TAG, "get G2 alarm video list:" + this.g2Videos.size());
	            this.getG2AlarmVideo.onGetVideoList(g2Videos);
        	}else Vispect_SDK_XuLog.d(TAG, "no G2 alarm list listener");
        }
        if(String.valueOf(37).equalsIgnoreCase(notificationData.getName())){

            // The payload must be a hexadecimal string, since parsing happens before any listener
            // check. For example "00" parses to 0 and reports true, and "01" parses to 1 and
            // reports false. A null or non-hex payload throws NumberFormatException.
            int i = Integer.valueOf((String) notificationData.getObject(), 16);
            if (i== 0) {
                if (this.listener != null)
                    this.listener.onLockOrUnlockResult(true);
            } else {
                if (this.listener != null)
                    this.listener.onLockOrUnlockResult(false);
            }
        }

        // A "16" notification ends paging for the plain list the same way a null "36" payload
        // does.
        if(String.valueOf(16).equalsIgnoreCase(notificationData.getName())){
            if (this.listener != null) {
                this.listener.onLast();
            }
        }
        
        if("GETADASWARRINGVIDEOS".equalsIgnoreCase(notificationData.getName())){
        	// A null payload ends ADAS paging through onLast and leaves the shared buffer
        	// untouched.
        	if(null == notificationData.getObject()){
        		if (this.warringlistener != null)
        			this.warringlistener.onLast();
        		
        		return;
        	}
            ArrayList<DVRInfo> merge = (ArrayList<DVRInfo>) notificationData.getObject();
            this.videos.clear();
            this.videos.addAll(merge);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + this.videos.size());
            if (this.warringlistener != null)
                this.warringlistener.onGetVideoList(videos);
        }
        
        if("GETVIEDOSTYPE".equalsIgnoreCase(notificationData.getName())){
        	// The payload is cast to Integer. If no type listener was set, the reply is dropped.
        	if (typelistener != null)
        		typelistener.onSuccess((Integer)notificationData.getObject());
        }
        
        if("GETCOLLISIONVIDEOS".equalsIgnoreCase(notificationData.getName())){
        	// A null payload ends collision paging. Otherwise the list replaces the contents of
        	// the same videos buffer used by the other two list kinds.
        	if(null == notificationData.getObject()){
        		if (this.collisionListener != null)
        			this.collisionListener.onLast();
        		return;
        	}
        	ArrayList<DVRInfo> merge = (ArrayList<DVRInfo>) notificationData.getObject();
            this.videos.clear();
            this.videos.addAll(merge);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + this.videos.size());
            if (this.collisionListener != null)
                this.collisionListener.onGetVideoList(videos);
        }
        
        if("SETG2FILEPRO".equalsIgnoreCase(notificationData.getName())){
           // Same hexadecimal parse and true-on-zero rule as the "37" branch, and it reports to
           // the same listener field.
           int i = Integer.valueOf((String) notificationData.getObject(), 16);
            if (i== 0) {
                if (this.listener != null)
                    this.listener.onLockOrUnlockResult(true);
            } else {
                if (this.listener != null)
                    this.listener.onLockOrUnlockResult(false);
            }
        }
    }
}
