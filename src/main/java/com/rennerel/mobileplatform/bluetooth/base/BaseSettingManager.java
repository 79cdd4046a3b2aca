/*
 * Builds and drives an on-screen settings menu for a Bluetooth virtual gamepad, with five entries,
 * and the setting pages it opens. build() looks up the activity's views and creates a
 * TextViewMenuFrame that is handed this object together with the reflected onItemSelected method.
 * A menu selection goes to onItemSelected, which calls SetupSettingLayout to place a page into
 * settingLayout. The visual-button page binds three seek bars whose changes reach the joystick
 * through onProgressChanged. The combo page is split into a real-button tab and a combo tab,
 * switched by setComboSettingTitleStyle. Combo flags are read from and written to the SingleCombo
 * objects held by DevicePositionCache.
 */
package com.rennerel.mobileplatform.bluetooth.base;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache;
import com.rennerel.mobileplatform.bluetooth.device.SingleCombo;
import com.rennerel.mobileplatform.component.ISimpleMenu;
import com.rennerel.mobileplatform.component.SimpleToggleButton;
import com.rennerel.mobileplatform.component.TextViewMenuFrame;

import java.lang.reflect.Method;

/**
 * Acts as the seek bar listener for the visual-button page and as the ISimpleMenu that the menu
 * frame asks for item views. All view lookups go through rootActivity, so a view is found only
 * while it is attached to the activity's hierarchy.
 */
public class BaseSettingManager implements SeekBar.OnSeekBarChangeListener,
		 ISimpleMenu {
	public enum SettingPageType {
		VisualComboSetting,
		RealButtonSetting,
		ViewSetting,
		BaseSetting,
	}
	
	/**
	 * Receives scale, alpha and drag-mode changes from the settings pages; it must be set before
	 * any page is opened or a slider is moved.
	 */
	protected BluetoothVisualJoystick bluetoothVisualJoystick;
	protected Activity rootActivity;
	/**
	 * Shared by both combo page titles. A click on the combo title selects tab 1, and any other
	 * view selects tab 0, the real-button tab.
	 */
	protected View.OnClickListener toggleSettingPageListener;
	
	// layouts
	protected ViewGroup layout_gamepad_;
	/**
	 * Built in build(); isShowing, show and hide all delegate to it.
	 */
	protected TextViewMenuFrame layout_setting_menu;
	/**
	 * Container that holds the visual-button page; it is emptied each time a page is set up.
	 */
	protected LinearLayout settingLayout;
	/**
	 * Container that holds the real/combo page added by buildComboSetting, and it is cleared by
	 * that page's go-back bar.
	 */
	protected LinearLayout settingLayout4;
	protected RelativeLayout settingMenuLayout;
	
	/**
	 * Inflated once and kept, so repeated visits reuse the same view tree along with its listeners
	 * and slider positions.
	 */
	protected LinearLayout buttonLayout;
	protected LinearLayout realAndComboLayout;
	/**
	 * Tracks the page that is currently attached. It is set to buttonLayout for visual buttons and
	 * reset to null when the combo page's go-back bar is pressed.
	 */
	protected LinearLayout currentSettingLayout;
	
	protected Resources resources;
	
	/**
	 * build() runs inside the constructor, so an override of build in a subclass runs before that
	 * subclass's own field initialisers.
	 */
	public BaseSettingManager(Activity activity) {
		this.rootActivity = activity;	
		this.build();
	}
	
	public void build() {
		// When there is no activity, every view field stays null, and any later call that touches
		// them will throw.
		if (rootActivity == null) return;
		
		this.layout_gamepad_ = (ViewGroup)rootActivity.findViewById(R.id.layout_gamepad);
		this.resources = rootActivity.getResources();
		this.settingMenuLayout = (RelativeLayout) rootActivity.findViewById(R.id.RLayout_game_play_setting_menu);
		this.settingLayout = (LinearLayout) rootActivity.findViewById(R.id.RLayout_game_play_setting);
		
		// Inflated with no parent; the menu frame receives this content and shows it later inside
		// settingMenuLayout.
		LinearLayout menuContent = (LinearLayout)
				rootActivity.getLayoutInflater().inflate(R.layout.setting_menu, null);
		
		// getMethod on getClass() resolves public methods, including inherited ones, so a subclass
		// override of onItemSelected is the one found. If the lookup fails, the stack trace is
		// printed and null is passed for all five entries.
		Method onItemSelectedMethod = null;
		try {
			onItemSelectedMethod = this.getClass().getMethod("onItemSelected", View.class);
		} catch (NoSuchMethodException e ) {
			
			e.printStackTrace();
		}
		
		// Item ids and methods are paired by array position, so the five ids here and the five
		// method slots must stay the same length and order.
		this.layout_setting_menu = new TextViewMenuFrame(
				new int[]{
						R.id.joystickVisualButtonMenu,
						R.id.joystickComboButtonMenu,
						R.id.joystickRealButtonMenu,
						R.id.joystickViewSettingMenu,
						R.id.joystickBaseSettingMenu
				},
				new Method[] {
						onItemSelectedMethod,
						onItemSelectedMethod,
						onItemSelectedMethod,
						onItemSelectedMethod,
						onItemSelectedMethod},
				this,
				menuContent);
		
		this.toggleSettingPageListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogG.d("SettingPageListener", "view.getId(), R.id.settingComboButtonComboPage = " + v.getId() + " , " + R.id.settingComboButtonComboPage);
				
				// Tab index 1 means the combo tab; setComboSettingTitleStyle treats every other
				// value as the real-button tab.
				if (v.getId() == R.id.settingComboButtonComboPage) {
					setComboSettingTitleStyle(1);
				} else {
					setComboSettingTitleStyle(0);
				}
			}			
		};
	}
	
	/**
	 * Gives callers the menu frame so they can attach or query it directly.
	 */
	public TextViewMenuFrame getSettingMenu() {
		return this.layout_setting_menu;
	}
	
	/**
	 * 菜单点击触发函数
	 */
	public boolean onItemSelected(View view) {
		// Ids that match none of the five menu entries are ignored, and true is still returned.
		int id = view.getId();
		if (id == R.id.joystickVisualButtonMenu) {
			SetupSettingLayout(BluetoothGlobalData.SettingType.VisualButton);
		} else if (id == R.id.joystickComboButtonMenu) {
			SetupSettingLayout(BluetoothGlobalData.SettingType.ComboButton);
		} else if (id == R.id.joystickRealButtonMenu) {
			SetupSettingLayout(BluetoothGlobalData.SettingType.RealButton);
		} else if (id == R.id.joystickViewSettingMenu) {
			SetupSettingLayout(BluetoothGlobalData.SettingType.ViewSetting);
		} else if (id == R.id.joystickBaseSettingMenu) {
			SetupSettingLayout(BluetoothGlobalData.SettingType.BaseSetting);
		}
		
		// Always reports the click as handled.
		return true;
	}
	
	/**
	 * 创建SettingLayout
	 * @param gotoSettingLayout 需要创建的Layout
	 */
	private void SetupSettingLayout(BluetoothGlobalData.SettingType gotoSettingLayout) {
		
		// Both containers are emptied first, so the cached page views have no parent and can be
		// added again without the framework's already-has-a-parent error.
		settingLayout.removeAllViews();
		settingLayout4.removeAllViews();
		this.layout_gamepad_.setVisibility(View.VISIBLE);
		
		// Dragging is turned off for every page; only the visual-button branch turns it back on at
		// the end.
		this.bluetoothVisualJoystick.setNeedDrag(false);
		
		LayoutInflater inflater = rootActivity.getLayoutInflater();
		
		// Only the visual-button type builds a page here. The other four types stop after the
		// shared reset above, which leaves the containers empty and dragging off.
		if (gotoSettingLayout == BluetoothGlobalData.SettingType.VisualButton) {
			
			// Visual Button Setting
			
			if (buttonLayout == null) {
				// The null check makes the inflate happen only on the first visit; later visits
				// reuse the same instance.
				buttonLayout = (LinearLayout) inflater.inflate(
						R.layout.setting_visual_button, null);
			}
			
			// The page must be attached before the findViewById calls below, because those calls
			// search the activity's hierarchy and return null for a detached page.
			settingLayout.addView(buttonLayout);
			
			View goBackBar = (LinearLayout) rootActivity.findViewById(R.id.settingVisualButtonGoBackBar);
			if (goBackBar != null) {
				// A new listener replaces the previous one on every visit, so listeners do not
				// pile up on the bar.
				goBackBar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Leaving the page turns off drag mode and removes the page.
						// layout_gamepad_ is not touched here; it stays visible from setup.
						bluetoothVisualJoystick.setNeedDrag(false);
						
						settingLayout.removeAllViews();
						
					}
				});
			}
			// Sliders start from the cached values. Scale maps as progress = floor(200 × (scale −
			// 1)), so a scale of 1.5 starts the bar at 100 and a scale of 1.0 starts it at 0.
			SeekBar scaleJoystickSeekBar = (SeekBar)rootActivity.findViewById(R.id.settingVisualButtonSeekBar1);
			if (scaleJoystickSeekBar != null) {
				// Math.floor runs before the int cast, so a scale just under a step still rounds
				// down to the lower progress value.
				scaleJoystickSeekBar.setProgress((int) Math.floor( 200 * (DevicePositionCache.joystickScaleValue - 1f)));
				scaleJoystickSeekBar.setOnSeekBarChangeListener(this);
			}
			
			SeekBar scaleButtonSeekBar = (SeekBar)rootActivity.findViewById(R.id.settingVisualButtonSeekBar2);
			if (scaleButtonSeekBar != null) {
				scaleButtonSeekBar.setProgress((int)Math.floor( 200 * (DevicePositionCache.deviceScaleValue - 1)));
				scaleButtonSeekBar.setOnSeekBarChangeListener(this);
			}
			
			SeekBar alphaButtonSeekBar = (SeekBar)rootActivity.findViewById(R.id.settingVisualButtonSeekBar3);
			if (alphaButtonSeekBar != null) {
				// Alpha is inverted, progress = 100 × (1 − alpha). An alpha of 0.5 gives 50, and a
				// fully opaque alpha of 1 gives 0.
				alphaButtonSeekBar.setProgress((int)(100 * (1 - DevicePositionCache.deviceAlpha)));
				alphaButtonSeekBar.setOnSeekBarChangeListener(this);
			}
			
			// Drag mode is turned on only after the sliders are set up, so the buttons can be
			// repositioned while this page is open.
			this.bluetoothVisualJoystick.setNeedDrag(true);
			
			// Recorded so other code can tell which page is on screen.
			this.currentSettingLayout = buttonLayout;
			
		} else if (gotoSettingLayout == BluetoothGlobalData.SettingType.ComboButton) {
			// Combo Button Setting
			
		} else if (gotoSettingLayout == BluetoothGlobalData.SettingType.RealButton) {
			// Real Button Setting
			
		} else if (gotoSettingLayout == BluetoothGlobalData.SettingType.ViewSetting) {
			// View Setting
			
		} else if (gotoSettingLayout == BluetoothGlobalData.SettingType.BaseSetting) {
			// Base Setting	
				
		}
	}
	
	/**
	 * pageId 1 shows the combo tab and wires its controls, and any other value shows the
	 * real-button tab. The detail views are hidden with INVISIBLE rather than GONE, so they still
	 * take up their layout space.
	 */
	public void setComboSettingTitleStyle(int pageId) {
		
		// These four views are looked up in the activity, so the real/combo page must already be
		// attached when this runs, as buildComboSetting does before calling it.
		TextView realPageTitle = (TextView) rootActivity.findViewById(R.id.settingComboButtonRealPage);
		TextView comboPageTitle = (TextView) rootActivity.findViewById(R.id.settingComboButtonComboPage);
		View realPageDetail = (LinearLayout) rootActivity.findViewById(R.id.settingComboButtonRealPageDetail);
		View comboPageDetail = (LinearLayout) rootActivity.findViewById(R.id.settingComboButtonComboPageDetail);

		// 指示选中的页
		if (pageId == 1) {
			
			// On the combo tab, the active title gets the light_black background and the inactive
			// one gets transparent_black; the else branch swaps these colours.
			realPageTitle.setBackgroundColor(resources.getColor(R.color.transparent_black));
			realPageTitle.setTextColor(resources.getColor(R.color.transparent_black_deep));
			realPageDetail.setVisibility(View.INVISIBLE);
			
			comboPageTitle.setBackgroundColor(resources.getColor(R.color.light_black));
			comboPageTitle.setTextColor(resources.getColor(R.color.transparent_black));
			comboPageDetail.setVisibility(View.VISIBLE);
			
			// 连击按键参数设置
			View.OnClickListener comboSettingOnClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Shared by all 28 controls on the combo tab. The tag's letter chooses a flag
					// (a to f) or the delete action (t), and its digit chooses combo 1 to 4. After
					// any click, the delete button of each of the four combos is shown only if
					// that combo's needDelete() is true.
					SimpleToggleButton toggle = (SimpleToggleButton) v;
					String tag = (String) v.getTag();
					// Remains null when the tag matches no combo; no flag or text is then changed,
					// and only the delete-button refresh runs.
					SingleCombo working = null;
					// 确定选中键值
					if (tag == "a1" || tag == "b1"
							|| tag == "c1"
							|| tag == "d1"
							|| tag == "e1"
							|| tag == "f1" 
							|| tag == "t1") {
						// 第一个组合键 Combo Button 1
						working = DevicePositionCache.getSingleComboByKey(DevicePositionCache.FIRST_COMBO_BUTTON);
						// Each letter button flips one boolean on the combo and copies the new
						// value into the toggle, so the toggle's state always follows the cached
						// combo. For example, pressing a1 while aSelected is false sets it to true
						// and shows the toggle as on.
						if (tag == "a1") {
							working.aSelected = !working.aSelected;
							toggle.setStatus(working.aSelected);
						} else if (tag == "b1") {
							working.bSelected = !working.bSelected;
							toggle.setStatus(working.bSelected);
						} else if (tag == "c1") {
							working.cSelected = !working.cSelected;
							toggle.setStatus(working.cSelected);
						} else if (tag == "d1") {
							working.dSelected = !working.dSelected;
							toggle.setStatus(working.dSelected);
						} else if (tag == "e1") {
							working.eSelected = !working.eSelected;
							toggle.setStatus(working.eSelected);
						} else if (tag == "f1") {
							working.fSelected = !working.fSelected;
							toggle.setStatus(working.fSelected);
						} else if (tag == "t1") {
							// Delete first turns off the six toggle visuals, then clears the
							// combo's flags through deleteAll, then hides its own button. The
							// refresh after this also hides the button if needDelete() is now
							// false.
							setButtonsSameStatus(new int[]{
									R.id.settingComboButton1A,
									R.id.settingComboButton1B,
									R.id.settingComboButton1C,
									R.id.settingComboButton1D,
									R.id.settingComboButton1E,
									R.id.settingComboButton1F
							}, false);
							// Clears the data to match the toggles that were just switched off, so
							// the text set below shows the emptied combo.
							working.deleteAll();
							toggle.setVisibility(View.INVISIBLE);
						}
						
						((TextView)rootActivity.findViewById(R.id.settingComboButton1Text)).setText(
								working.getComboString());
					}  else if (tag == "a2" || tag == "b2"
							|| tag == "c2"
							|| tag == "d2"
							|| tag == "e2"
							|| tag == "f2" 
							|| tag == "t2") {
						// 第二个组合键 Combo Button 2
						working = DevicePositionCache.getSingleComboByKey(DevicePositionCache.SECOND_COMBO_BUTTON);
						if (tag == "a2") {
							working.aSelected = !working.aSelected;
							toggle.setStatus(working.aSelected);
						} else if (tag == "b2") {
							working.bSelected = !working.bSelected;
							toggle.setStatus(working.bSelected);
						} else if (tag == "c2") {
							working.cSelected = !working.cSelected;
							toggle.setStatus(working.cSelected);
						} else if (tag == "d2") {
							working.dSelected = !working.dSelected;
							toggle.setStatus(working.dSelected);
						} else if (tag == "e2") {
							working.eSelected = !working.eSelected;
							toggle.setStatus(working.eSelected);
						} else if (tag == "f2") {
							working.fSelected = !working.fSelected;
							toggle.setStatus(working.fSelected);
						} else if (tag == "t2") {
							setButtonsSameStatus(new int[]{
									R.id.settingComboButton2A,
									R.id.settingComboButton2B,
									R.id.settingComboButton2C,
									R.id.settingComboButton2D,
									R.id.settingComboButton2E,
									R.id.settingComboButton2F
							}, false);
							working.deleteAll();
							toggle.setVisibility(View.INVISIBLE);
						}
						
						((TextView)rootActivity.findViewById(R.id.settingComboButton2Text)).setText(
								working.getComboString());
					}  else if (tag == "a3" || tag == "b3"
							|| tag == "c3"
							|| tag == "d3"
							|| tag == "e3"
							|| tag == "f3" 
							|| tag == "t3") {
						// 第三个组合键 Combo Button 3
						working = DevicePositionCache.getSingleComboByKey(DevicePositionCache.THIRD_COMBO_BUTTON);
						if (tag == "a3") {
							working.aSelected = !working.aSelected;
							toggle.setStatus(working.aSelected);
						} else if (tag == "b3") {
							working.bSelected = !working.bSelected;
							toggle.setStatus(working.bSelected);
						} else if (tag == "c3") {
							working.cSelected = !working.cSelected;
							toggle.setStatus(working.cSelected);
						} else if (tag == "d3") {
							working.dSelected = !working.dSelected;
							toggle.setStatus(working.dSelected);
						} else if (tag == "e3") {
							working.eSelected = !working.eSelected;
							toggle.setStatus(working.eSelected);
						} else if (tag == "f3") {
							working.fSelected = !working.fSelected;
							toggle.setStatus(working.fSelected);
						} else if (tag == "t3") {
							setButtonsSameStatus(new int[]{
									R.id.settingComboButton3A,
									R.id.settingComboButton3B,
									R.id.settingComboButton3C,
									R.id.settingComboButton3D,
									R.id.settingComboButton3E,
									R.id.settingComboButton3F
							}, false);
							working.deleteAll();
							toggle.setVisibility(View.INVISIBLE);
						}
						
						((TextView)rootActivity.findViewById(R.id.settingComboButton3Text)).setText(
								working.getComboString());
					}  else if (tag == "a4" || tag == "b4"
							|| tag == "c4"
							|| tag == "d4"
							|| tag == "e4"
							|| tag == "f4" 
							|| tag == "t4") {
						// 第四个组合键 Combo Button 4
						working = DevicePositionCache.getSingleComboByKey(DevicePositionCache.FORTH_COMBO_BUTTON);
						if (tag == "a4") {
							working.aSelected = !working.aSelected;
							toggle.setStatus(working.aSelected);
						} else if (tag == "b4") {
							working.bSelected = !working.bSelected;
							toggle.setStatus(working.bSelected);
						} else if (tag == "c4") {
							working.cSelected = !working.cSelected;
							toggle.setStatus(working.cSelected);
						} else if (tag == "d4") {
							working.dSelected = !working.dSelected;
							toggle.setStatus(working.dSelected);
						} else if (tag == "e4") {
							working.eSelected = !working.eSelected;
							toggle.setStatus(working.eSelected);
						} else if (tag == "f4") {
							working.fSelected = !working.fSelected;
							toggle.setStatus(working.fSelected);
						} else if (tag == "t4") {
							setButtonsSameStatus(new int[]{
									R.id.settingComboButton4A,
									R.id.settingComboButton4B,
									R.id.settingComboButton4C,
									R.id.settingComboButton4D,
									R.id.settingComboButton4E,
									R.id.settingComboButton4F
							}, false);
							working.deleteAll();
							toggle.setVisibility(View.INVISIBLE);
						}
						
						((TextView)rootActivity.findViewById(R.id.settingComboButton4Text)).setText(
								working.getComboString());
					}
					
					// 设置删除键状态
					SingleCombo combo = DevicePositionCache.getSingleComboByKey(DevicePositionCache.FIRST_COMBO_BUTTON);
					((SimpleToggleButton)rootActivity.findViewById(R.id.settingComboButton1Delete)).setVisibility(
							combo.needDelete() ? View.VISIBLE : View.INVISIBLE);
					
					// The same needDelete check repeats for combos 2, 3 and 4, so pressing a
					// button on one combo can also change the delete-button visibility of the
					// others.
					combo = DevicePositionCache.getSingleComboByKey(DevicePositionCache.SECOND_COMBO_BUTTON);
					((SimpleToggleButton)rootActivity.findViewById(R.id.settingComboButton2Delete)).setVisibility(
							combo.needDelete() ? View.VISIBLE : View.INVISIBLE);
					
					combo = DevicePositionCache.getSingleComboByKey(DevicePositionCache.THIRD_COMBO_BUTTON);
					((SimpleToggleButton)rootActivity.findViewById(R.id.settingComboButton3Delete)).setVisibility(
							combo.needDelete() ? View.VISIBLE : View.INVISIBLE);
					
					combo = DevicePositionCache.getSingleComboByKey(DevicePositionCache.FORTH_COMBO_BUTTON);
					((SimpleToggleButton)rootActivity.findViewById(R.id.settingComboButton4Delete)).setVisibility(
							combo.needDelete() ? View.VISIBLE : View.INVISIBLE);
					
				}
				
				// Sets every listed toggle to the same status. A null or empty array does nothing,
				// and each id must resolve to a SimpleToggleButton in the activity.
				public void setButtonsSameStatus(int[] toggleButtons,
						boolean status) {
					if (toggleButtons == null || toggleButtons.length == 0)
						return;
					for (int i = 0; i < toggleButtons.length; i++) {
						((SimpleToggleButton)rootActivity.findViewById(toggleButtons[i])).setStatus(status);
					}
				}
			};
			
			// Combo 1
			SingleCombo single = DevicePositionCache.getSingleComboByKey(DevicePositionCache.FIRST_COMBO_BUTTON);
			// Each of the four combos below is wired the same way: its summary text, then its
			// delete button, then toggles A to F, each given a tag, a starting state from the
			// cache, and the shared listener.
			TextView combo1 = ((TextView)rootActivity.findViewById(R.id.settingComboButton1Text));
			combo1.setText(single.getComboString());
			
			SimpleToggleButton toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1Delete);
			// The tag is the only link between a button and the branch of the listener that
			// handles it, so changing a tag string here requires the same change in the listener's
			// comparisons.
			toggleButton.setTag( "t1");
			toggleButton.setVisibility(single.needDelete() ? View.VISIBLE : View.INVISIBLE);
			// A new listener object is built on every call with pageId 1, and it replaces the
			// previous listener on every button.
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1A);
			toggleButton.setTag("a1");
			toggleButton.setStatus(single.aSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1B);
			toggleButton.setTag("b1");
			toggleButton.setStatus(single.bSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1C);
			toggleButton.setTag("c1");
			toggleButton.setStatus(single.cSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1D);
			toggleButton.setTag("d1");
			toggleButton.setStatus(single.dSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1E);
			toggleButton.setTag("e1");
			toggleButton.setStatus(single.eSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton1F);
			toggleButton.setTag("f1");
			toggleButton.setStatus(single.fSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
					
			// Combo 2
			single = DevicePositionCache.getSingleComboByKey(DevicePositionCache.SECOND_COMBO_BUTTON);
			TextView combo2 = ((TextView)rootActivity.findViewById(R.id.settingComboButton2Text));
			combo2.setText(single.getComboString());
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2Delete);
			toggleButton.setTag( "t2");
			toggleButton.setVisibility(single.needDelete() ? View.VISIBLE : View.INVISIBLE);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2A);
			toggleButton.setTag("a2");
			toggleButton.setStatus(single.aSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2B);
			toggleButton.setTag("b2");
			toggleButton.setStatus(single.bSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2C);
			toggleButton.setTag("c2");
			toggleButton.setStatus(single.cSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2D);
			toggleButton.setTag("d2");
			toggleButton.setStatus(single.dSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2E);
			toggleButton.setTag("e2");
			toggleButton.setStatus(single.eSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton2F);
			toggleButton.setTag("f2");
			toggleButton.setStatus(single.fSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			// Combo 3
			single = DevicePositionCache.getSingleComboByKey(DevicePositionCache.THIRD_COMBO_BUTTON);
			TextView combo3 = ((TextView)rootActivity.findViewById(R.id.settingComboButton3Text));
			combo3.setText(single.getComboString());
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3Delete);
			toggleButton.setTag( "t3");
			toggleButton.setVisibility(single.needDelete() ? View.VISIBLE : View.INVISIBLE);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3A);
			toggleButton.setTag("a3");
			toggleButton.setStatus(single.aSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3B);
			toggleButton.setTag("b3");
			toggleButton.setStatus(single.bSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3C);
			toggleButton.setTag("c3");
			toggleButton.setStatus(single.cSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3D);
			toggleButton.setTag("d3");
			toggleButton.setStatus(single.dSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3E);
			toggleButton.setTag("e3");
			toggleButton.setStatus(single.eSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton3F);
			toggleButton.setTag("f3");
			toggleButton.setStatus(single.fSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			// Combo 4
			single = DevicePositionCache.getSingleComboByKey(DevicePositionCache.FORTH_COMBO_BUTTON);
			TextView combo4 = ((TextView)rootActivity.findViewById(R.id.settingComboButton4Text));
			combo4.setText(single.getComboString());
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4Delete);
			toggleButton.setTag( "t4");
			toggleButton.setVisibility(single.needDelete() ? View.VISIBLE : View.INVISIBLE);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4A);
			toggleButton.setTag("a4");
			toggleButton.setStatus(single.aSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4B);
			toggleButton.setTag("b4");
			toggleButton.setStatus(single.bSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4C);
			toggleButton.setTag("c4");
			toggleButton.setStatus(single.cSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4D);
			toggleButton.setTag("d4");
			toggleButton.setStatus(single.dSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4E);
			toggleButton.setTag("e4");
			toggleButton.setStatus(single.eSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
			toggleButton = (SimpleToggleButton)
					rootActivity.findViewById(R.id.settingComboButton4F);
			toggleButton.setTag("f4");
			toggleButton.setStatus(single.fSelected);
			toggleButton.setOnClickListener(comboSettingOnClickListener);
			
		} else {
			
			// The real-button tab is restored with the colours reversed. The combo controls keep
			// their existing listeners and are only hidden.
			realPageTitle.setBackgroundColor(resources.getColor(R.color.light_black));
			realPageTitle.setTextColor(resources.getColor(R.color.transparent_black));
			realPageDetail.setVisibility(View.VISIBLE);
			
			comboPageTitle.setBackgroundColor(resources.getColor(R.color.transparent_black));
			comboPageTitle.setTextColor(resources.getColor(R.color.transparent_black_deep));
			comboPageDetail.setVisibility(View.INVISIBLE);
			
		}
		
	}
	
	/**
	 * Attaches the shared real/combo page to settingLayout4, wires both tab titles and the go-back
	 * bar, then applies the chosen tab. The page is inflated only once and reused.
	 */
	private LinearLayout buildComboSetting( int pageId ) {
		if (realAndComboLayout == null) {
			realAndComboLayout = (LinearLayout) rootActivity.getLayoutInflater().inflate(
					R.layout.setting_combo_button, null);
		}
		// Must come before the lookups and the tab-style call below, because they search the
		// activity and would get null for views that are not attached.
		settingLayout4.addView(realAndComboLayout);
		
		// 页标题切换
		View realPageTitle = (TextView) rootActivity.findViewById(R.id.settingComboButtonRealPage);
		View comboPageTitle = (TextView) rootActivity.findViewById(R.id.settingComboButtonComboPage);
		// Both titles use toggleSettingPageListener, so clicking either one switches tabs
		// according to which title was clicked.
		if (realPageTitle != null) {
			realPageTitle.setOnClickListener(toggleSettingPageListener);
		}
		if (comboPageTitle != null) {
			comboPageTitle.setOnClickListener(toggleSettingPageListener);
		}
		
		// The go-back bar also shows the gamepad and clears currentSettingLayout, which the visual
		// page's go-back bar does not do.
		View comboGoBackBar = (LinearLayout) rootActivity.findViewById(R.id.settingVisualComboGoBackBar);
		if (comboGoBackBar != null) {
			comboGoBackBar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					settingLayout4.removeAllViews();
					layout_gamepad_.setVisibility(View.VISIBLE);
					currentSettingLayout = null;
				}
			});
		}
		
		// Applies the tab passed in: 1 for combo, any other value for real buttons.
		setComboSettingTitleStyle(pageId);
		
		// Returns the cached page, which is now attached to settingLayout4.
		return realAndComboLayout;
	}
	
	/**
	 * Passes progress 0 to all three setters, the same as moving each visual-button slider to its
	 * left end, which maps to a scale of 1.0 and an alpha of 1 by the mapping used above.
	 */
	private void resetVisualSetting() {
		bluetoothVisualJoystick.setJoystickScale(0);
		bluetoothVisualJoystick.setButtonsScale(0);
		bluetoothVisualJoystick.setAllAlpha(0);
	}
	
	/**
	 * Reports whether the menu frame is currently shown.
	 */
	public boolean isShowing() {
		
		return layout_setting_menu.isShowing();
		
	}

	public void hide() {
		
		layout_setting_menu.hide();
	}

	/**
	 * Shows the menu inside settingMenuLayout, the container found in build().
	 */
	public void show() {
		
		layout_setting_menu.show(settingMenuLayout);		
	}

	/**
	 * @see {@link ISimpleMenu}
	 */
	@Override
	public View getMenuItem(int id) {
		
		// Lets the menu frame find each item by id in the activity. The result is null if the menu
		// content is not yet attached.
		return rootActivity.findViewById(id);
	}
	
	/**
	 * Raw slider progress goes directly to the joystick, whatever the source. Events triggered by
	 * the setProgress calls in SetupSettingLayout arrive here as well as those from the user.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Dispatches on the view id, so only the three visual-button sliders have any effect;
		// other seek bars are ignored.
		int id = seekBar.getId();
		if (id == R.id.settingVisualButtonSeekBar1) {
			this.bluetoothVisualJoystick.setJoystickScale(progress);
		} else if (id == R.id.settingVisualButtonSeekBar2) {
			this.bluetoothVisualJoystick.setButtonsScale(progress);
		} else if (id == R.id.settingVisualButtonSeekBar3) {
			this.bluetoothVisualJoystick.setAllAlpha(progress);
		}
	}
	
	/**
	 * Nothing is needed when a drag starts; values are applied continuously in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		// Marks the value where the drag stopped as the secondary progress, so the bar shows the
		// last committed position during the next drag.
		seekBar.setSecondaryProgress(seekBar.getProgress());
	}
}
