/*
 * Turns a string into a square QR code bitmap inside an RxJava Observable. Nothing is encoded
 * until the Observable is subscribed; an encoding failure thrown by the callable reaches the
 * subscriber's onError.
 */
package com.renratra.intersection.manager;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 生成二维码图片
 */
public class QRCodeManager {

    /**
     * Encodes content as a size x size QR code, dark modules in foregroundColor on white; built on
     * an io thread, delivered on the main thread.
     */
    public static Observable<Bitmap> encodeQRCode(final String content, final int size, final int foregroundColor) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                // UTF-8 lets non-ASCII content encode, H is the highest error-correction level,
                // and the margin is a one-module quiet zone.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 1);
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
                // Pixels are laid out row by row: with size 200, module (x=3, y=2) lands at index
                // 2 * 200 + 3 = 403.
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // The stride equals size because each row of the array holds exactly one bitmap
                // row.
                bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
