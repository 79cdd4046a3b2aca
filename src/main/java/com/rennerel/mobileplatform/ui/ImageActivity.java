/*
 * Full-screen viewer for an array of image URLs passed in the intent extras, starting at a given
 * index. A horizontal swipe on the image, measured from touch-down to touch-up, steps to the
 * previous or next picture with wrap-around. Each step reloads the image through Glide and updates
 * a "current/total" label. The close button finishes the activity.
 */
package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;

public class ImageActivity extends Activity implements View.OnClickListener, View.OnTouchListener{

    /**
     * X coordinate saved at ACTION_DOWN and kept until ACTION_UP to measure the swipe.
     */
    private int movX;
    private int defX;
    private int curPos = 0;
    /**
     * Number of pictures, set from pics.length in onCreate.
     */
    private int page = 0;
    private String pics[];
    
    TextView pager;
    ImageView image;
    Button close;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		
		pager = (TextView) findViewById(R.id.pager);
		image = (ImageView)findViewById(R.id.image);
		image.setOnTouchListener(this);
		close = (Button)findViewById(R.id.close);
		close.setOnClickListener(this);
		
		Bundle parameter = getIntent().getExtras();
		curPos = parameter.getInt(BundleParameterDefine.pic_cur_);
		pics = parameter.getStringArray(BundleParameterDefine.pic_url_);
		page = pics.length;
		showImage();
	}

	@Override
	public void onClick(View view) {	
		if (view.getId() == R.id.close) {
			finish();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
        // With zero or one picture there is nothing to page through, so touches are consumed and
        // ignored.
        if (page < 2) {
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            movX = (int) event.getX();
            break;
        case MotionEvent.ACTION_UP:
            int upX = (int) event.getX();
            // Positive when the finger moved left: down at 300 and up at 200 gives 100, which is
            // above 10, so goRight shows the next picture. Moves of 10 pixels or less either way
            // do nothing.
            defX = movX - upX;
            if (defX < -10) {
            	goLeft();
            }
            if (defX > 10) {
            	goRight();
            }
            break;
        }
		return true;
	}
	
	private void showImage() {
		Glide.with(this).load(pics[curPos]).placeholder(R.drawable.logo).into(image);
        // The label is 1-based: index 2 of 5 shows "3/5".
        pager.setText((curPos + 1) + "/" + page);
	}
	
	private void goLeft() {
		// Wraps from the first picture to the last, so index 0 of 5 becomes 4.
		if (curPos < 1) {
			curPos = page - 1;
		} else {
			curPos --;
		}
		showImage();
	}
	
	private void goRight() {
		// Wraps from the last index back to 0, so index 4 of 5 becomes 0.
		if (curPos >= (page - 1)) {
			curPos = 0;
		} else {
			curPos ++;
		}
		showImage();
	}
}
