/*
 * A View subclass with the three standard constructors and a static table of the letters A to Z,
 * built once when the class loads.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AlphabetScrollbar extends View {
	private static String[]	alphabet_	= new String[26];
	
	static
	{
		for( char i=0; i<26; ++i )
			alphabet_[i] = String.format( "%c", 65 + i );
	}

	public AlphabetScrollbar(Context context)
    {
        super(context);
    }
	
    public AlphabetScrollbar(Context context, AttributeSet attr)
    {
        super(context, attr);
    }
    
    public AlphabetScrollbar(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }
    
}
