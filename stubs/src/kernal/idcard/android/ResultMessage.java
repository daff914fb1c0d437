/*
 * Stand-in for the kernal ID-card OCR SDK's ResultMessage (native, licensed, not on Maven Central):
 * the fields read off a document.
 */
package kernal.idcard.android;

public class ResultMessage {
    /** The document type recognised (> 0), or a negative error code. */
    public int ReturnRecogIDCard;
    /** Index 0: the document's name; from 1 on, its fields in the document's order. */
    public String[] GetRecogResult = new String[0];
}
