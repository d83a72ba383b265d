/*
 * Decodes, measures and saves Android bitmaps for photo selection. getBitmapCompressFromFile first
 * reads only the bounds of a file larger than 1 MB. It then either subsamples the image toward
 * 1280x720 or, when the image already fits, picks a lighter pixel config by file size before
 * decoding the pixels. getBitMapSizeSD measures encoded size by saving through saveBitmap to a
 * temporary file and deleting it.
 */
package com.norvotec.april.im.ui.photoselect.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;

public class BitMapUtil {

	/**
	 * Returns null for files of 1 MB or less, and for missing files, whose size is -1.
	 */
	public static Bitmap getBitmapCompressFromFile (String filePath){
		long dataSize = bitmapSizeBytes(new File(filePath));
		Bitmap bitmap = null;
		if(dataSize / 1024  > 1024){
			BitmapFactory.Options options = bitmapOptions();
			BitmapFactory.decodeFile(filePath, options);
			int inSampleSize;
			if(outWidth(options)>1280||outHeight(options)>720){
				// Height and width come first to match inSampleSize's parameter order, with
				// 720x1280 as the box.
				inSampleSize = inSampleSize(outHeight(options),
						outWidth(options), 720, 1280);
				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filePath, options);
			}else{
				cQuality(dataSize /1024, options);
				// Cleared so this decode loads pixels instead of only bounds again.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filePath, options);
			}
		}
		return bitmap;
	}

	public static String saveBitmap(Bitmap bitmap, String savepath, String name) {
		return saveBitmap(bitmap, savepath, name, 0);
	}

	/**
	 * Quality is 100 minus percent, so 0 keeps full quality. Bitmaps with alpha get .png and the
	 * others .jpg, and name is appended to savepath with no separator.
	 */
	public static String saveBitmap(Bitmap bitmap, String savepath, String name, int percent) {
		File file = new File(savepath);
		if (!file.exists()) {
			file.mkdirs();
		}
		String imgpath = "";
		CompressFormat format;
		String extension;
		FileOutputStream fileOut = null;
		imgpath = savepath + name;
		int quality = 100 - percent;
		try {
			if (bitmap.hasAlpha()) {
				format = CompressFormat.PNG;
				extension = ".png";
				imgpath += extension;
				fileOut = new FileOutputStream(imgpath);
				bitmap.compress(format, quality, fileOut);
			} else {
				format = CompressFormat.JPEG;
				extension = ".jpg";
				imgpath += extension;
				fileOut = new FileOutputStream(imgpath);
				bitmap.compress(format, quality, fileOut);
			}
			fileOut.flush();
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			imgpath = "";
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			imgpath = "";
		}
		// An empty path is returned when writing failed.
		return imgpath;
	}

	/**
	 * Picks the byte-count call available on the running API level.
	 */
	public static long getBitmapsize(Bitmap bmp) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bmp.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bmp.getByteCount();
		}
		return bmp.getRowBytes() * bmp.getHeight();
	}

	/**
	 * A failed save gives an empty path, whose File does not exist, so -1 is returned.
	 */
	public static long getBitMapSizeSD(Bitmap bmp){
		String filePath=SDCardPaths.IMAGE_PATH+"/";
		String fileName=""+ System.currentTimeMillis();
		String path=saveBitmap(bmp, filePath, fileName);
		File f= new File(path);
		long dataSize=bitmapSizeBytes(f);
		f.delete();
		return dataSize;
	}

	private static long bitmapSizeBytes(File file) {
		if (file.exists()) {
			return file.length();
		} else {
			return -1;
		}
	}

	/**
	 * Whole MB plus 2 for sizes above 1 MB, else 0; 3,500,000 bytes gives 3 + 2 = 5.
	 */
	public static int getWkPercent(long bsize){
		int percent = 0;
		if(bsize / 1024  > 1024){
			percent = (int)bsize/(1024*1024)+2;
		}
		return percent;
	}

	private static int outHeight(Options opts){
		return opts.outHeight;
	}

	private static int outWidth(Options opts){
		return opts.outWidth;
	}

	/**
	 * Takes the smaller rounded ratio; 4000x3000 against 1280x720 gives min(round(3.125)=3,
	 * round(4.17)=4) = 3.
	 */
	private static int inSampleSize(int outHeight, int outWidth, int height,
			int width) {
		int inSampleSize = 1;
		if (outWidth > width || outHeight > height) {
			final int widthRatio = Math.round((float) outWidth / (float) width);
			final int heightRatio = Math.round((float) outHeight / (float) height);
			inSampleSize = widthRatio < heightRatio ? widthRatio: heightRatio;
		}
		return inSampleSize;
	}

	private static void cQuality(long dataSize, Options options){
		// KB divided by 1024 gives whole MB: 1 or 2 selects ARGB_4444, any other value ALPHA_8.
		switch ((int)dataSize /1024) {
		case 1:
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			break;
		case 2:
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			break;
		default:
			options.inPreferredConfig = Bitmap.Config.ALPHA_8;
			break;
		}
	}

	private static Options bitmapOptions(){
		Options opts = new Options();
		opts.inTempStorage = new byte[1024 * 200];
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Callers must clear this before decoding pixels.
		opts.inJustDecodeBounds = true;
		return opts;
	}

	/**
	 * Non-positive sizes give a dstMinWH square; otherwise the longer side is raised or lowered
	 * into the min and max limits.
	 */
	public static ImageSize getThumbnailDisplaySize (float srcWidth, float srcHeight, float dstMaxWH, float dstMinWH){
		ImageSize imsize = null;
		if(srcWidth <= 0 || srcHeight <= 0){
			imsize = new BitMapUtil.ImageSize((int)dstMinWH, (int)dstMinWH);
		}else{
			float dstWidth;
			float dstHeight;
			boolean isWidth;
			if(srcHeight < srcWidth){
				isWidth = true;
				dstHeight = srcHeight;
				dstWidth = srcWidth;
			}else{
				isWidth = false;
				dstHeight = srcWidth;
				dstWidth = srcHeight;
			}
			float temp;
			float displayHeight;
			float displayWidth;
			if(dstHeight < dstMinWH){
				temp = dstMinWH / dstHeight;
				displayHeight = dstMinWH;
				if((dstWidth * temp) > dstMaxWH){
					displayWidth = dstMaxWH;
				}else{
					displayWidth = dstWidth * temp;
				}
			}else if(dstWidth > dstMaxWH){
				// Example: 2000x500 with max 400 and min 100 scales by 0.2, giving 400x100.
				temp = dstMaxWH / dstWidth;
				displayWidth = dstMaxWH;
				if((dstHeight * temp) < dstMinWH){
					displayHeight = dstMinWH;
				}else{
					displayHeight = dstHeight * temp;
				}
			}else{
				displayHeight = dstHeight;
				displayWidth = dstWidth;
			}
			// Swaps back so the result keeps the source orientation.
			if(isWidth){
				imsize = new BitMapUtil.ImageSize((int)displayWidth, (int)displayHeight);
			}else{
				imsize = new BitMapUtil.ImageSize((int)displayHeight, (int)displayWidth);
			}
		}
		return imsize;
	}

	/**
	 * Image display size class
	 *
	 */
	 public static class ImageSize {
		  public int width = 0;
		  public int height = 0;
		  public ImageSize(int width, int height) {
		   this.width = width;
		   this.height = height;
		  }
	 }
}
