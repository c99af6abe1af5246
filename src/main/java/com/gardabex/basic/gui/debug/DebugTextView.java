/*
 * A TextView whose every constructor goes through init, which consults ApplicationUtils about the
 * debug keystore and then sets the view to GONE, so it takes no layout space.
 */
package com.gardabex.basic.gui.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardabex.basic.gui.utils.ApplicationUtils;

public class DebugTextView extends TextView{
	
	public DebugTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		init();
	}
	
	public DebugTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		init();
	}
	
	public DebugTextView(Context context){
		super(context);
		
		init();
	}
	
	protected void init(){
			ApplicationUtils.isDebugKeystore(getContext());
			setVisibility(View.GONE);
	}


}
