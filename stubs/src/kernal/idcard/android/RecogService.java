/*
 * Stand-in for the kernal ID-card OCR engine (native, licensed, not on Maven Central). It reads no
 * printed characters: it reads the document's text where the picture carries it as a QR code, one
 * field per line in the document's order (for the vehicle licence, type 6: plate, vehicle type,
 * owner, address, model, VIN, engine number, register date, issue date, use character).
 */
package kernal.idcard.android;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

public class RecogService {
    /** No document found on the picture. */
    public static final int ERROR_NOT_FOUND = -1;
    /** The document type is unknown or its fields are incomplete. */
    public static final int ERROR_FIELDS = -2;

    private static final Map<Integer, String> DOCUMENTS = new HashMap<>();
    private static final Map<Integer, Integer> FIELD_COUNTS = new HashMap<>();

    static {
        DOCUMENTS.put(6, "中华人民共和国机动车行驶证");
        FIELD_COUNTS.put(6, 10);
    }

    public ResultMessage recognize(int type, Bitmap picture) {
        ResultMessage message = new ResultMessage();
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            message.ReturnRecogIDCard = ERROR_NOT_FOUND;
            return message;
        }
        String[] fields = text.split("\n", -1);
        Integer count = FIELD_COUNTS.get(type);
        if (count == null || fields.length != count) {
            message.ReturnRecogIDCard = ERROR_FIELDS;
            return message;
        }
        String[] result = new String[count + 1];
        result[0] = DOCUMENTS.get(type);
        for (int i = 0; i < count; i++) result[i + 1] = fields[i].trim();
        message.GetRecogResult = result;
        message.ReturnRecogIDCard = type;
        return message;
    }
}
