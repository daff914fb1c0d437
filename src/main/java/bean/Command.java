/*
 * Builds and parses byte frames around a Content payload. bulid() writes two length bytes, the
 * payload and two check bytes into commandArrayList, then copies them into a new list. In that
 * copy 0x1b, 0x1e and 0x1c are escaped behind 0x1c, and the whole is wrapped with 0x1b 0x00 in
 * front and 0x1e at the end. The byte constructors go the other way: they keep the raw frame and
 * slice the payload out at fixed offsets without undoing escapes. isReasonable() and toCode() look
 * at whichever frame the list holds.
 */
package bean;

import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

public class Command {

    public Command(){
    }

    /**
     * Content is every byte between the first 4 and the last 3, so the decoded input must be at
     * least 7 bytes. A 10-byte frame gives 3 content bytes.
     */
    public Command(String command){
        byte [] bytes  = new byte[0];
        try {
            // If decoding fails, the stack trace is printed and bytes stays empty, so the array
            // size below is -7 and the constructor throws NegativeArraySizeException.
            bytes = Hex.decodeHex(command.toCharArray());
        } catch (DecoderException e) {
            e.printStackTrace();
        }
        for(byte b:bytes){
            commandArrayList.add(b);
        }
        // The offsets fit the unescaped layout bulid() writes: 0x1b, 0x00 and two length bytes in
        // front, and two check bytes and 0x1e behind.
        byte[] content = new byte[bytes.length-7];
        System.arraycopy(bytes,4,content,0,bytes.length-7);
        this.content = new Content(content);

    }

    /**
     * Uses the same slicing as the hex constructor on raw bytes. The array must hold at least 7
     * bytes.
     */
    public Command(byte[] command){
        for(byte b:command){
            commandArrayList.add(b);
        }
        byte[] content = new byte[command.length-7];
        System.arraycopy(command,4,content,0,command.length-7);
        this.content = new Content(content);
    }

    /**
     * Holds the parsed frame, or the escaped frame after bulid(); bulid() also uses it as scratch
     * space for the unescaped body.
     */
    private ArrayList<Byte> commandArrayList = new ArrayList<>();

    private Content content;

    public byte [] getBytearray(){
    	byte[] byteArr = new byte[commandArrayList.size()];
        for (int i =0;i<commandArrayList.size();i++){
        	byteArr[i] = commandArrayList.get(i);
        }
        return byteArr;
    }

    /**
     * Returns the list itself, so edits by the caller change this command.
     */
    public ArrayList<Byte> getCommandArrayList() {
        return commandArrayList;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Returns null when isReasonable() fails. Otherwise returns a new list without the first 4 and
     * last 3 bytes.
     */
    public ArrayList<Byte> getContentArrayList(){
        ArrayList<Byte> contentArrayList = null;
        if(isReasonable()){
            contentArrayList = new ArrayList<Byte>(commandArrayList.subList(4,commandArrayList.size()-3));   //去掉前4字节和末尾3字节
        }
        return contentArrayList;
    }

    /**
     * Reads index 3 of the list it is given, not this command's own list, as a signed byte: 0x0c
     * gives 12 and 0x80 gives -128.
     */
    public int getContextLength(ArrayList<Byte> commandArrayList){
        return commandArrayList.get(3);
    }

   private void addContentLength(){
        // The stored length is the payload size plus 7, the unescaped frame overhead. A 5-byte
        // payload gives 12, which is formatted as "000c" and split into 0x00 and 0x0c. Null or
        // empty content writes two zero bytes.
        if(content!=null&&content.getContentArrayList().size()!=0){
            String sendBytesCodeTemp = String.format("%04x", content.getContentArrayList().size()+7);   //内容+7
            Byte b1 = (byte) ((int) Integer.valueOf(sendBytesCodeTemp.substring(0, 2),16));
            Byte b2 = (byte) ((int) Integer.valueOf(sendBytesCodeTemp.substring(2, 4),16));
            commandArrayList.add(b1);
            commandArrayList.add(b2);
        }
        else {
           Byte b1 = (byte) 0;
           Byte b2 = (byte) 0;
           commandArrayList.add(b1);
           commandArrayList.add(b2);
        }

    }


   private void addReviewCode(){
	   // Starting at 27 equals 0x1b plus 0x00, the two leading bytes that bulid() puts into result
	   // rather than into this list, so the sum counts them too.
	   int pre = 0;
       pre = pre+27;
       if(Vispect_SDK_AppContext.getInstance().isFastSend()){
           for(Byte b:commandArrayList){
               pre += Vispect_SDK_CodeUtil.getUnsignedintbyB(b);
           }
           byte [] bb = Vispect_SDK_CodeUtil.intToBb(pre);
           commandArrayList.add(bb[0]);
           commandArrayList.add(bb[1]);
       }
       else{
           // This branch adds signed values, so 0xff counts as -1, unlike the fast-send branch.
           for(Byte b:commandArrayList){
               pre += b;
           }

           byte [] bb = Vispect_SDK_CodeUtil.intToBb(pre);
           commandArrayList.add(bb[0]);
           commandArrayList.add(bb[1]);
       }
    }

    /**
     * Only the minimum size and the two marker bytes are checked; the length field and the check
     * bytes are not compared.
     */
    public boolean isReasonable(){
        if(commandArrayList.size()<7){
            return false;
        }
        if(commandArrayList.get(0).byteValue() != 0x1b){
            return false;
        }
        if(commandArrayList.get(commandArrayList.size()-1).byteValue()!=0x1e){
            return false;
        }
        return true;
    }

    public void setCommandArrayList(ArrayList<Byte> commandArrayList) {
        this.commandArrayList = commandArrayList;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    //生成校验码，转义，封装
    public void bulid(){
        // Clearing first lets bulid() run again on the same content and rebuild from scratch
        // instead of escaping an earlier frame.
        commandArrayList.clear();
        ArrayList<Byte> result = new ArrayList<Byte>();
        byte b = 0x1b;
        result.add(b);  // 添加前包头BY1
        b=0x00;
        result.add(b);
        // The order matters because addReviewCode() sums whatever bytes are already in the list
        // when it runs.
        addContentLength(); //添加长度
        addContent(); // 添加内容
        addReviewCode();  //添加检验码
        // Escaping keeps 0x1b and 0x1e out of the body, so they appear only as the first and last
        // byte of the frame; a payload byte 0x1e is sent as 0x1c 0x02, and 0x1c itself as 0x1c
        // 0x03.
        for(int i=0;i<commandArrayList.size();i++){
            if(commandArrayList.get(i)==0x1b){
                b = 0x1c;
                result.add(b);
                b=0x01;
                result.add(b);
            }else if(commandArrayList.get(i)==0x1e){
                b = 0x1c;
                result.add(b);
                b=0x02;
                result.add(b);
            }
            else if(commandArrayList.get(i)==0x1c){
                b = 0x1c;
                result.add(b);
                b=0x03;
                result.add(b);
            }
            else {
                result.add(commandArrayList.get(i));
            }
        }

        b = 0x1e;
        result.add(b); // 添加包尾
        commandArrayList.clear();
        commandArrayList.addAll(result);
    }

    //添加内容
    private void addContent() {
        if(content!=null&&content.getContentArrayList().size()!=0){
            for(Byte b: content.getContentArrayList()){
                commandArrayList.add(b);
            }
        }
    }

    public String toCode(){
        StringBuffer sb = new StringBuffer();
        // Unboxing widens each Byte to int and the cast narrows it back, so %02x prints two
        // unsigned hex digits, for example "ff" for -1.
        for(int b:commandArrayList){
            sb.append(String.format("%02x",(byte) b));
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        // With no content the frame is 0x1b, 0x00, two zero length bytes, then check bytes derived
        // from a sum of 27, then 0x1e.
        Command command = new Command();
        command.bulid();
        Vispect_SDK_XuLog.d(command.toCode());
    }
}
