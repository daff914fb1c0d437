/*
 * Stand-in for the phone's back camera (android.hardware.Camera) under Robolectric. Robolectric's camera
 * opens but never produces a preview frame (its preview surface is never created), so this plays the
 * lens: install() registers one back-facing camera; showQrCode(view, text) renders the scene "a QR code
 * of this text held inside the scanner's on-screen frame" as an NV21 frame of the opened camera's preview
 * size, in the sensor's orientation, and hands it to the scanner view found in the view tree, as the
 * camera would.
 */
package com.dalmedex.ichebao.stub;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.shadows.ShadowCamera;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import java.util.Arrays;

public final class CameraStandIn {
    private CameraStandIn() {
    }

    /** One back camera, mounted like a phone's (sensor turned 90 degrees). */
    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Delivers one frame showing a QR code of text; false when no scanner under root has its camera open. */
    public static boolean showQrCode(View root, String text) throws WriterException {
        BarcodeScannerView scanner = findScanner(root);
        if (scanner == null || scanner.getChildCount() == 0) return false; // no scanner, or its camera is not open yet
        Camera camera = Camera.open(ShadowCamera.getLastOpenedCameraId());
        Camera.Size size = camera.getParameters().getPreviewSize();
        int turns = scanner.getRotationCount() % 4;
        // What the user sees: the sensor image turned clockwise `turns` times.
        int w = turns % 2 == 0 ? size.width : size.height, h = turns % 2 == 0 ? size.height : size.width;
        Rect target = scanner.getFramingRectInPreview(w, h);
        if (target == null) return false;
        byte[] seen = new byte[w * h];
        Arrays.fill(seen, (byte) 255);
        int side = Math.min(target.width(), target.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = target.centerX() - code.getWidth() / 2, top = target.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) seen[(top + y) * w + left + x] = 0;
            }
        }
        // Back to the sensor's orientation: one counter-clockwise turn per clockwise turn.
        for (int i = 0; i < turns; i++) {
            byte[] sensor = new byte[seen.length];
            for (int y = 0; y < w; y++) {
                for (int x = 0; x < h; x++) sensor[x + y * h] = seen[(w - 1 - y) + x * w];
            }
            seen = sensor;
            int t = w; w = h; h = t;
        }
        byte[] nv21 = Arrays.copyOf(seen, seen.length * 3 / 2);
        Arrays.fill(nv21, seen.length, nv21.length, (byte) 128);
        scanner.onPreviewFrame(nv21, camera);
        return true;
    }

    private static BarcodeScannerView findScanner(View view) {
        if (view instanceof BarcodeScannerView) return (BarcodeScannerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BarcodeScannerView found = findScanner(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
