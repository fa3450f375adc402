/*
 * Drives CaptureActivity under Robolectric through one scan. It registers a camera, creates the
 * preview surface by hand and feeds two preview frames: a blank one that must leave the activity
 * running, then one with a drawn QR code whose text must come back as the OK result. Last, it
 * destroys the surface and checks that the camera was released.
 */
package com.example.bjchaoyang.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.bjchaoyang.AppTest;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

public class CaptureActivityTest extends AppTest {

    @Test
    public void cameraFrameWithQrCodeReturnsItsText() throws Exception {
        // Registers camera 0 so the shadow has a camera that the activity can open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        Set<SurfaceHolder.Callback> callbacks = shadowOf(preview).getFakeSurfaceHolder().getCallbacks();
        // Robolectric does not create the surface itself, so the test calls each registered
        // callback, and the next assertion checks that this started the preview.
        callbacks.forEach(c -> c.surfaceCreated(preview.getHolder()));
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A 4:2:0 frame is width*height luma bytes plus half as many chroma bytes; for example, a
        // 640x480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All-white luma holds no code, so this first frame must not finish the activity.
        Arrays.fill(frame, (byte) 0xFF);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(capture.isFinishing());

        BitMatrix qr = new QRCodeWriter().encode("https://h5/sign?id=42", BarcodeFormat.QR_CODE, 120, 120);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Writes the 120x120 code into the luma plane, offset a third of the way in, with
                // dark modules as 0 and light ones as 255; at 640x480 its top-left corner lands at
                // (213,160).
                frame[(y + size.height / 3) * size.width + x + size.width / 3] = qr.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("https://h5/sign?id=42", shadowOf(capture).getResultIntent().getStringExtra("result"));
        callbacks.forEach(c -> c.surfaceDestroyed(preview.getHolder()));
        assertTrue(shadowOf(camera).isReleased());
    }
}
