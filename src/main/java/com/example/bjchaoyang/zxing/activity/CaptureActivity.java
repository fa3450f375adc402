/*
 * Scans QR codes from the preview of camera 0 and returns the first decoded text to the caller.
 * The surface callback opens the camera once the SurfaceView exists and releases it when the
 * surface goes away. In between, every preview frame goes to handleFrame, which decodes the whole
 * frame. On success it sets the "result" extra and finishes the activity. Frames without a
 * readable code are dropped, and scanning continues with the next frame.
 */
package com.example.bjchaoyang.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.bjchaoyang.R;
import com.example.bjchaoyang.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * QR scanner: decodes camera preview frames and returns the first text as result extra "result".
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    /**
     * Taken from the camera's preview size, and passed with each frame so the decoder knows the
     * frame's layout.
     */
    private int previewWidth;
    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no camera on the device the preview stays empty and nothing is scanned.
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            camera = Camera.open(0);
            // Rotates only the on-screen preview; the frame bytes keep the sensor's width and
            // height.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CaptureActivity", "camera not available", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        handleFrame(data, previewWidth, previewHeight);
    }

    /**
     * Decodes one NV21 frame; on the first QR code found returns its text and finishes.
     */
    public void handleFrame(byte[] data, int width, int height) {
        // Frames keep arriving until the surface is destroyed, so once a code has been decoded,
        // later frames must not set a second result.
        if (isFinishing()) {
            return;
        }
        // Reads the luminance plane at the start of the NV21 data, using the full frame as the
        // crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // no code in this frame
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before the preview stops, so no frame reaches handleFrame
            // after the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
