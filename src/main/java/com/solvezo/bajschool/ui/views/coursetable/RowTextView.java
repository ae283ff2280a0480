/*
 * A TextView subclass with the three standard constructors, so it can be built in code or inflated
 * from XML. It adds a nested callback interface that receives the RowTextView itself.
 */
package com.solvezo.bajschool.ui.views.coursetable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RowTextView extends TextView {
	  public RowTextView(Context context) {  
	        super(context);  
	  }  
	  public RowTextView(Context context, AttributeSet attrs) {  
	        super(context, attrs);
	  }   
	  public RowTextView(Context context, AttributeSet attrs, int defStyle) {  
	        super(context, attrs, defStyle);  
	  } 

	  public void setMyOnClickListerner(MyOnClickListerner myOnClickListerner) {
	  }
	  public interface MyOnClickListerner {
	        public void onClick(RowTextView view);
	   }
	  
}
