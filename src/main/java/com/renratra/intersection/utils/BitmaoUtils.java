/*
 * Shrinks bitmaps by re-encoding them as JPEG at qualities that drop by ten per step until the
 * encoded size falls under a limit. qualityCompress writes the bytes to a file with a 200 KB
 * limit, and compressImage decodes them into a new bitmap with a 100 KB limit. Pixel dimensions
 * stay the same.
 */
package com.renratra.intersection.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmaoUtils {
    /**
     * 质量压缩法
     * 只能压缩bitmap的占用体积,并不能减少其小大的本身
     * @param bit 要压缩的图片
     * @param withFileName 压缩完成之后的保存的名称
     */
    public static void qualityCompress(Bitmap bit, File withFileName){
        // Any existing file is removed and recreated, so the output always replaces it.
        if(withFileName.exists()){
            withFileName.delete();
        }
        try {
            withFileName.createNewFile();
            ByteArrayOutputStream baos= new ByteArrayOutputStream();
            bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality=90;
            //如果大小大于指定大小则压缩照片,反之
            while (baos.toByteArray().length / 1024>200) {   //循环判断如果压缩后图片是否大于200kb,大于继续压缩
                baos.reset();   //重置baos即清空baos
                bit.compress(Bitmap.CompressFormat.JPEG, quality, baos);  //这里压缩quality%，把压缩后的数据存放到baos中
                // Qualities tried are 90, 80 … 10. After encoding at 10 the loop ends even if the
                // result is still over the limit.
                if (quality<=10){
                    break;
                }
                quality -= 10;  //每次都减少10
            }
            // Writes whatever the buffer holds last: the first quality-100 encoding or the last
            // reduced one.
            FileOutputStream fos = new FileOutputStream(withFileName);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片质量压缩 循环压缩
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The first pass re-encodes at 100, then 90 down to 0. After that options becomes -10 and
        // the loop stops.
        while ( baos.toByteArray().length / 1024>100 && options >= 0) {   //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a newly decoded bitmap; the argument bitmap is not changed.
        image = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return image;
    }


}
