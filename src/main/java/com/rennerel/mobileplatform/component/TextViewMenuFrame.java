/*
 * Turns a container of TextViews into a touch-driven popup menu whose items call handler methods
 * on a receiver by reflection. The constructor pairs each item ID with a Method. show places the
 * root view near the bottom-right of a RelativeLayout and installs one shared touch listener on
 * every item found through receiverObj.getMenuItem. A press highlights the item and invokes its
 * handler. The release restores the normal colors and calls hide, which removes the listeners and
 * empties the parent. The color setters take effect on the next touch.
 */
package com.rennerel.mobileplatform.component;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class TextViewMenuFrame
{
	protected View.OnTouchListener itemTouchHandler;
	protected ArrayList<Integer> menuItems = new ArrayList<Integer>();
	protected HashMap<Integer, Method> touchHandlers = new HashMap<Integer, Method>();

	protected int backgroundColorNormal;
	protected int backgroundColorTouched;
	protected int textColorNormal;
	protected int textColorTouched;

	protected ISimpleMenu receiverObj;
	protected ViewGroup rootObj;
	protected ViewGroup parent;
	protected boolean hasShowed;

	public TextViewMenuFrame(int[] menuItems, Method[] touchHandlers, ISimpleMenu receiver, ViewGroup root)
	{
		this.receiverObj = receiver;
		this.rootObj = root;
		this.backgroundColorNormal = 0xffc3c3c3;
		this.backgroundColorTouched = 0xffbee0ff;
		this.textColorNormal = 0xff1c1c1c;
		this.textColorTouched = 0xff302f3c;

		itemTouchHandler = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent ev)
			{
				// Masking strips the pointer index, so secondary-pointer events reach the same
				// cases. The handler runs on press, not release, and returning true keeps the
				// later events of the gesture coming here. The release case falls through to
				// default and returns false.
				int nAction = ev.getAction() & MotionEvent.ACTION_MASK;
				switch (nAction)
		    	{
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_DOWN:
				{
					setItemTouched(view, true);

					Method handler = TextViewMenuFrame.this.touchHandlers.get(view.getId());
					if (handler != null)
					{ 
						try
						{
							handler.invoke(receiverObj, view);
						}
						catch (IllegalAccessException e)
						{
							e.printStackTrace();
						}
						catch (InvocationTargetException e)
						{
							e.printStackTrace();
						}
					}
					return true;
				}
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
				{
					setItemTouched(view, false);
				}
				default:
				{
					break;
				}
		        }
				return false;
			}
		};

		// Items are registered only when both arrays are non-empty and of equal length; otherwise
		// the menu stays empty. A repeated ID appears twice in the list, while the map keeps its
		// last Method.
		if (menuItems != null && menuItems.length > 0 &&
				touchHandlers != null && touchHandlers.length > 0 &&
				menuItems.length == touchHandlers.length)
		{
			for (int i = 0; i < menuItems.length; i++)
			{
				this.menuItems.add(menuItems[i]);
				this.touchHandlers.put(menuItems[i], touchHandlers[i]);
			}
		}
	}

	public void buildListener(boolean set)
	{
		for (int i = 0; i < menuItems.size(); i++)
		{
			TextView item = (TextView)receiverObj.getMenuItem(menuItems.get(i));
			if (item != null)
			{
				if (set)
					item.setOnTouchListener(itemTouchHandler);
				else
					item.setOnTouchListener(null);
			}
		}
	}

	public void setBackgroundColorNormal(int backgroundColorNormal)
	{
		this.backgroundColorNormal = backgroundColorNormal;
	}

	public void setBackgroundColorTouched(int backgroundColorTouched)
	{
		this.backgroundColorTouched = backgroundColorTouched;
	}

	public void setTextColorNormal(int textColorNormal)
	{
		this.textColorNormal = textColorNormal;
	}

	public void setTextColorTouched(int textColorTouched)
	{
		this.textColorTouched = textColorTouched;
	}

	public void destory()
	{
		buildListener(false);

		menuItems.clear();
		touchHandlers.clear();

		receiverObj = null;
	}

	public void setItemTouched(View item, boolean touched)
	{
		TextView textView = ((TextView)item);
		if (touched)
		{
			textView.setBackgroundColor(backgroundColorTouched);
			textView.setTextColor(textColorTouched);
		}
		else
		{
			textView.setBackgroundColor(backgroundColorNormal);
			textView.setTextColor(textColorNormal);

			hide();
		}
	}

	public boolean isShowing()
	{
		return hasShowed;
	}

	public void show(RelativeLayout parent)
	{
		if (rootObj != null && parent != null)
		{
			this.parent = parent;

			parent.removeAllViews();
			this.parent.addView(rootObj);

			// UNSPECIFIED specs let the root report its natural size. The parent must already be
			// laid out. With a 720 by 1280 parent and a 200 by 300 root, leftMargin is 720-200-13
			// = 507 and topMargin is 1280-300-5 = 975, while an unlaid parent gives negative
			// margins.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			rootObj.measure(widthSpec, heightSpec);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootObj.getMeasuredWidth(), rootObj.getMeasuredHeight());
			params.leftMargin = parent.getWidth() - rootObj.getMeasuredWidth() - 13;
			params.topMargin = parent.getHeight() - rootObj.getMeasuredHeight() - 5;

			rootObj.setLayoutParams(params);

			buildListener(true);
		}

		// isShowing reports true after this call even when rootObj or parent was null and nothing
		// was attached.
		hasShowed = true;
	}

	public void hide()
	{
		if (parent != null)
		{
			buildListener(false);

			parent.removeAllViews();
		}

		hasShowed = false;
	}
}
