/*
 * Turns text into QR-code and Code 128 barcode bitmaps with ZXing, and finds where a readable code
 * sits inside an existing bitmap. Each encoder asks a ZXing writer for a bit matrix and paints set
 * cells opaque black and clear cells opaque white into an ARGB_8888 bitmap. For a barcode with its
 * text, createCode128Bitmap chains encodeBarcodeBitmap, then createTextBitmap to render the text
 * through an off-screen TextView, then combineBitmaps to stack the two on one canvas. The methods
 * keep no state, and caught encoding or decoding exceptions end in a null return rather than a
 * throw.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenex.common.utils.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 使用zxing生成二维码/条形码 图片
 */
public class ZXingUtils {

	/**
	 * 
	 * 生成二维码图片
	 * @param string
	 *            传入生成的二维码中的内容
	 * @param widthPix
	 *            图片的宽
	 * @param heightPix
	 *            图片的高
	 * @return Bitmap 二维码图片
	 * 
	 */
	public static Bitmap createQrBitmap(String string, int widthPix, int heightPix) {
		// Stays null when encoding throws, so a WriterException also yields a null return.
		Bitmap bitmap = null;
		try {
			// 判断内容是否为空
			if (string == null || "".equals(string) || string.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			// The UTF-8 character set hint governs how the text, including Chinese, is turned into
			// bytes inside the symbol.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new QRCodeWriter().encode(string,
					BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
			// One int per pixel in row-major order: pixel (x, y) lives at y * widthPix + x, so
			// with widthPix 200 the pixel at x 5, y 2 is index 405.
			int[] pixels = new int[widthPix * heightPix];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(widthPix, heightPix,
					Bitmap.Config.ARGB_8888);
			// The stride widthPix matches the row-major layout of the array; any other stride
			// would shift each row sideways.
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 
	 * 生成code128条形码bitmap
	 * @param context
	 * @param content
	 * @param WidthPix
	 * @param heightPix
	 * @param shown 是否在条形码下方显示内容文字
	 * @return Bitmap
	 * 
	 */
	public static Bitmap createCode128Bitmap(Context context,String content,int WidthPix,int heightPix,boolean shown) {

        // Null when encoding fails; with shown false that null goes straight back to the caller.
        Bitmap bitmap =  encodeBarcodeBitmap(content, BarcodeFormat.CODE_128, WidthPix, heightPix);
        if(shown){
        	// The text strip is 40 pixels wider than the requested barcode width.
        	int baeWidth =WidthPix +40;
        	
        	// The text starts at the left edge, heightPix pixels down, which is right under a
        	// barcode of the requested height.
        	PointF viewOrigin = new PointF(0,heightPix);

        	Bitmap bitMatrixBitmap1=null;
        	// The strip has the barcode's height, so for a barcode that encodes at exactly 300 ×
        	// 100 the strip is 340 × 100 and the combined image 660 × 200.
        	bitMatrixBitmap1 = createTextBitmap(content,baeWidth,heightPix, context);
        	// Gives null if either bitmap is null.
        	bitmap = combineBitmaps(bitmap, bitMatrixBitmap1, viewOrigin);
        }
        return bitmap;
	}


    /**
     * Sizes the pixel array from the matrix's own width and height, so a matrix larger than
     * requested is copied whole; null hints leave ZXing's defaults in force.
     */
    protected static Bitmap encodeBarcodeBitmap(String contentsToEncode, BarcodeFormat format, int WidthPix,int heightPix) {

        Bitmap bitmap =null;
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            result = writer.encode(contentsToEncode, format, WidthPix,heightPix, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        
        // If encode threw above, null has already been returned, so result is non-null here.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        bitmap =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    protected static Bitmap createTextBitmap(String contentsToEncode,int WidthPix,int heightPix,Context context ) {
        Bitmap bitmap=null;
        // Renders the text by laying out a TextView that is never attached to a window.
        TextView codetext = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        codetext.setLayoutParams(params);
        codetext.setText(contentsToEncode);
        // setHeight and setWidth fix the view at exactly heightPix × WidthPix pixels, so the
        // unspecified measure below still yields that size.
        codetext.setHeight(heightPix);
        codetext.setGravity(Gravity.CENTER_HORIZONTAL);
        codetext.setWidth(WidthPix);
        // The drawing cache must be enabled for getDrawingCache to return the rendered bitmap.
        codetext.setDrawingCacheEnabled(true);
        codetext.setTextColor(0xff000000);
        codetext.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measure and layout must run before buildDrawingCache; without them the view has no size
        // to draw.
        codetext.layout(0, 0, codetext.getMeasuredWidth(),
                codetext.getMeasuredHeight());
        codetext.buildDrawingCache();
        bitmap = codetext.getDrawingCache();

            return bitmap;
    }
    protected static Bitmap combineBitmaps(Bitmap overlayBitmap, Bitmap bitMatrixBitmap, PointF viewOrigin){
        if (overlayBitmap == null || bitMatrixBitmap == null || viewOrigin== null){
            return null;
        }
        // Wide enough for both images side by side plus a 20-pixel margin, and tall enough for
        // both stacked; ARGB_4444 uses two bytes per pixel instead of four.
        Bitmap combinedBitmap = Bitmap.createBitmap(overlayBitmap.getWidth() + bitMatrixBitmap.getWidth() +20, overlayBitmap.getHeight() + bitMatrixBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(combinedBitmap);
        // The barcode is drawn 20 pixels in from the left; the text then goes at viewOrigin below
        // it.
        canvas.drawBitmap(overlayBitmap, 20, 0, null);
        canvas.drawBitmap(bitMatrixBitmap, viewOrigin.x, viewOrigin.y, null);
        canvas.save();
        canvas.restore();
        return combinedBitmap;
    }
    
    /**
     * 查找bitmap中二维码的位置
     */
    public static RectF findQRCodeRect(Bitmap bitmap){
    	// bitmap must be non-null, or getWidth throws NullPointerException.
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	int[] pixels = new int[width * height];
    	//取出bitmap的像素
    	bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    	RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
    	// HybridBinarizer thresholds the luminance in local blocks, which copes with uneven
    	// lighting across the image.
    	BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
    	MultiFormatReader reader = new MultiFormatReader();
        try {
        	//解码图片中的二维码
        	Result result = reader.decode(bitmap1);
        	// Linear barcodes report only two points, so they fall through to the null return.
        	if(result!=null && result.getResultPoints().length>=3){
        		//获取二维码的第一个和第三个位置的像素点的位置，就是二维码的位置
        		   float leftPoint_x=result.getResultPoints()[0].getX();
        		   float leftPoint_y=result.getResultPoints()[0].getY();
        		   // For a QR code ZXing orders the points bottom-left, top-left, top-right finder
        		   // centres, so points 0 and 2 are diagonal.
        		   float rightPoint_x=result.getResultPoints()[2].getX();
        		   float rightPoint_y=result.getResultPoints()[2].getY();
        		   // Min and max keep the rectangle valid at any orientation: points (10, 90) and
        		   // (90, 10) give left 10, top 10, right 90, bottom 90.
        		   RectF rect = new RectF(Math.min(leftPoint_x, rightPoint_x), Math.min(leftPoint_y, rightPoint_y),
        				   Math.max(leftPoint_x, rightPoint_x), Math.max(leftPoint_y, rightPoint_y));
        		   LogUtils.logMessage("AAA", "findQRCodeInImage:" + rect.toString());
        		   return rect;
        	}
		} catch (ReaderException e) {
			e.printStackTrace();
		}
    	return null;
    	
    }

}
