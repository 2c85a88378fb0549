/*
 * Shrinks an image file by decoding it, turning it upright from its EXIF orientation, scaling it
 * so the longer side equals the requested size, and writing the result to a second file.
 * exifToDegrees and rotate feed compressImage, which recycles both bitmaps it holds in its finally
 * block.
 */
package com.fendatec.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Only the three pure rotation tags map to degrees. Normal, undefined and mirrored
     * orientations all give 0, so mirrored images are not flipped.
     */
    public static int exifToDegrees(int exifOrientation) {
        int rotation = 0;

        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotation = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotation = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotation = 270;
        }

        return rotation;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) degrees, (float) bitmap.getWidth() / 2.0F, (float) bitmap.getHeight() / 2.0F);

            try {
                // With filtering on, the new bounds fit the rotated image, so a 90 or 270 degree
                // turn swaps width and height. The source is recycled only when a different bitmap
                // came back.
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != converted) {
                    bitmap.recycle();
                    bitmap = converted;
                }
            } catch (OutOfMemoryError e) {
                // keep the unrotated bitmap
            }
        }

        return bitmap;
    }

    public static Boolean compressImage(File originalFile, File tempFile, int scalBitmapSize) {
        Bitmap originalBm = null;
        Bitmap resizedBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;//시스템적으로 공간이 부족해지면 메모리를 회수할 수 있다.
            options.inDither = true;//색상보정 하여 이미지 로드, 이미지 품질이 좋아지지만, 속도가 조금 떨어진다.

            originalBm = BitmapFactory.decodeFile(originalFile.getAbsolutePath(), options);

            if (originalBm == null) {
                Logger.error("originalBm is null");

                return false;
            }
            ExifInterface exif = null;

            try {
                exif = new ExifInterface(originalFile.getAbsolutePath());

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int exifDegree = exifToDegrees(orientation);

                Logger.debug("exifDegree : " + exifDegree);

                if (exifDegree != 0) {
                    originalBm = rotate(originalBm, exifDegree);
                }

            } catch (IOException e) {
                // A missing or unreadable EXIF block is not fatal; the bitmap simply stays as
                // decoded.
                e.printStackTrace();
            }

            int width = originalBm.getWidth();
            int height = originalBm.getHeight();

            Logger.error("originalBm width :" + width + " , height : " + height);

            float scaledWidth = 0;
            float scaledHeight = 0;

            if (width > height) {
                // When the longer side already fits, true is returned without writing tempFile, so
                // the original file is the one that fits. The finally block still recycles the
                // decoded bitmap.
                if (width <= scalBitmapSize) return true;

                // Example: 4000x3000 with size 1280 gives a ratio of 1.333 and a 1280x960 target.
                // The scale is then 0.32 on both axes, so the aspect ratio is kept.
                float mWidth = (float) width / height;

                scaledWidth = (float)scalBitmapSize;
                scaledHeight  = scaledWidth / mWidth;
            } else {
                if (height <= scalBitmapSize) return true;

                float mWidth = (float) height / width;
                scaledHeight  = (float)scalBitmapSize;
                scaledWidth = scaledHeight / mWidth;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaledWidth / width, scaledHeight / height);

            resizedBitmap = Bitmap.createBitmap(originalBm, 0, 0, width, height, matrix, true);

            Logger.error("resizedBitmap width :" + resizedBitmap.getWidth() + " , height : " + resizedBitmap.getHeight());

            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                // From API 24 the output is JPEG at quality 80. Below that, PNG is written, and
                // PNG ignores the quality argument.
                if (Build.VERSION.SDK_INT >= 24) {
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } else {
                    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                }
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        } finally {
            // This runs on every exit, including the early returns. Exceptions other than
            // IOException, such as out-of-memory errors, are not caught and propagate after it.
            Logger.error("finally");

            if (originalBm != null) {
                originalBm.recycle(); // bitmap 비트맵 변수 해제해줌
            }

            if (resizedBitmap != null) {
                resizedBitmap.recycle();
            }
        }
    }

}
