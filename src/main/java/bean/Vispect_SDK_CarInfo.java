package bean;

/**
 * Vehicle data handed to GetCarInfoListener; no field of it is read or written anywhere.
 */
public class Vispect_SDK_CarInfo {
}
