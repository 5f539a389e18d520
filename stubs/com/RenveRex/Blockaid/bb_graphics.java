/*
 * Colour and alpha live in two shared Paints that every later draw call uses, and no draw can run
 * before MonkeyGame has sized the view and made the canvas.
 */
package com.RenveRex.Blockaid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import java.io.IOException;
import java.io.InputStream;

// Stands in for Monkey X's mojo.graphics module: draws with Android's Canvas onto a backbuffer Bitmap the size
// of the game view (MonkeyGame makes it); images load from the assets' monkey/ folder.
class bb_graphics{
	static Bitmap backbuffer;
	static Canvas canvas;
	static final Paint paint=new Paint();
	static final Paint imagePaint=new Paint();
	public static int g_DeviceWidth(){
		return bb_app.view.getWidth();
	}
	public static int g_DeviceHeight(){
		return bb_app.view.getHeight();
	}
	public static int g_Cls(float t_r,float t_g,float t_b){
		canvas.drawColor(Color.rgb((int)t_r,(int)t_g,(int)t_b));
		return 0;
	}
	// The colour also tints images.
	public static int g_SetColor(float t_r,float t_g,float t_b){
		int t_color=Color.rgb((int)t_r,(int)t_g,(int)t_b);
		paint.setColor(Color.argb(paint.getAlpha(),(int)t_r,(int)t_g,(int)t_b));
		imagePaint.setColorFilter(new LightingColorFilter(t_color,0));
		return 0;
	}
	public static int g_SetAlpha(float t_alpha){
		paint.setAlpha((int)(t_alpha*255.0F));
		imagePaint.setAlpha((int)(t_alpha*255.0F));
		return 0;
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		canvas.drawRect(t_x,t_y,t_x+t_w,t_y+t_h,paint);
		return 0;
	}
	public static int g_DrawEllipse(float t_x,float t_y,float t_xRadius,float t_yRadius){
		canvas.drawOval(t_x-t_xRadius,t_y-t_yRadius,t_x+t_xRadius,t_y+t_yRadius,paint);
		return 0;
	}
	public static int g_DrawLine(float t_x1,float t_y1,float t_x2,float t_y2){
		canvas.drawLine(t_x1,t_y1,t_x2,t_y2,paint);
		return 0;
	}
	// Flags 1 puts the handle in the middle of each frame. A missing file gives null.
	public static c_Image g_LoadImage2(String t_path,int t_frameWidth,int t_frameHeight,int t_frameCount,int t_flags){
		c_Image t_image=new c_Image();
		try(InputStream t_in=bb_app.view.getContext().getAssets().open("monkey/"+t_path)){
			t_image.bitmap=BitmapFactory.decodeStream(t_in);
		}catch(IOException t_e){
			return null;
		}
		t_image.width=t_frameWidth;
		t_image.height=t_frameHeight;
		t_image.columns=t_image.bitmap.getWidth()/t_frameWidth;
		if((t_flags&1)!=0){
			t_image.handleX=t_frameWidth/2.0F;
			t_image.handleY=t_frameHeight/2.0F;
		}
		return t_image;
	}
	public static int g_DrawImage(c_Image t_image,float t_x,float t_y,int t_frame){
		int t_fx=t_frame%t_image.columns*t_image.width;
		int t_fy=t_frame/t_image.columns*t_image.height;
		t_x-=t_image.handleX;
		t_y-=t_image.handleY;
		canvas.drawBitmap(t_image.bitmap,new Rect(t_fx,t_fy,t_fx+t_image.width,t_fy+t_image.height),new RectF(t_x,t_y,t_x+t_image.width,t_y+t_image.height),imagePaint);
		return 0;
	}
	// Rotation in degrees, counter-clockwise, about the handle.
	public static int g_DrawImage2(c_Image t_image,float t_x,float t_y,float t_rotation,float t_scaleX,float t_scaleY,int t_frame){
		canvas.save();
		canvas.translate(t_x,t_y);
		canvas.rotate(-t_rotation);
		canvas.scale(t_scaleX,t_scaleY);
		g_DrawImage(t_image,0.0F,0.0F,t_frame);
		canvas.restore();
		return 0;
	}
	// Pitch 0 means rows of width pixels.
	public static int g_ReadPixels(int[] t_pixels,int t_x,int t_y,int t_width,int t_height,int t_offset,int t_pitch){
		backbuffer.getPixels(t_pixels,t_offset,t_pitch==0?t_width:t_pitch,t_x,t_y,t_width,t_height);
		return 0;
	}
}
