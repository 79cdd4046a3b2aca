/*
 * Test screen that inflates a layout and adds one SimpleButton, sized 300 by 80 and labelled "test
 * Test", to its RelativeLayout.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.SimpleButton;

public class VisualJoystickDemoActivity extends Activity {

	VisualJoystickDemoActivity self;
	String TAG = "[VisualJoystickDemoActivity]";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a1_test_custom_ui);
        
        RelativeLayout rl = (RelativeLayout)this.findViewById(R.id.testCustomUi);
        // The button is built with the base context instead of the activity.
        SimpleButton button = new SimpleButton(this.getBaseContext());
        button.setSize(300, 80);
        button.setText("test Test");
        
        rl.addView(button);
 
        self = this;
	}

	/**
	 * Empty: the body does nothing.
	 */
	private void adjustPostion(){
	}
}
