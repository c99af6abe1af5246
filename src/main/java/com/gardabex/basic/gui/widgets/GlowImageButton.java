/*
 * An ImageButton that draws a soft white glow over itself while pressed. Each constructor sets up
 * the same Paint: anti-aliased, white at alpha 50 of 255, blurred with a radius-15 normal mask
 * filter. onTouchEvent sets or clears drawGlow and invalidates, and draw paints the glow on top of
 * the regular button content whenever that flag is set.
 */
package com.gardabex.basic.gui.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class GlowImageButton extends ImageButton {
	
	Paint paint =new Paint();
	boolean drawGlow = false;
	
	public GlowImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        paint.setColor(Color.WHITE);
        paint.setAlpha(50);
		
	}
	
	public GlowImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        paint.setColor(Color.WHITE);
        paint.setAlpha(50);
		
	}
	
	public GlowImageButton(Context context) {
		super(context);
		paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        paint.setColor(Color.WHITE);
        paint.setAlpha(50);
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(drawGlow){
		// The circle is centred with radius half the width, so a 100x60 button gets radius 50
		// centred at (50,30), reaching past its height.
		canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN, UP and CANCEL change the glow state, but every event still requests a redraw.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
			drawGlow = true;
		else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
			drawGlow = false;
		invalidate();
		return super.onTouchEvent(event);
	}
	

}
