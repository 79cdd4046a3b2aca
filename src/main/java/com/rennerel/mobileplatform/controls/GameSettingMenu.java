/*
 * Settings panel for the game's on-screen controls: the constructors inflate game_setting_menu,
 * and initViews wires its buttons, radio group and two seek bars to this view before loading the
 * saved screen mode. User actions are forwarded to a GameSettingMenuListener set through
 * setListener. While the listener is null, taps are dropped, and the screen-mode button then does
 * not advance. The screen mode cycles through 0 to 4 in playScreenFullFlag, is persisted with
 * SPUtils under "full_screen_flag" and is mirrored as the screen button's label. Callers position
 * the seek bars with the setSeekBar methods, and only user drags are reported back.
 */
package com.rennerel.mobileplatform.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;

public class GameSettingMenu extends RelativeLayout implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {
    private GameSettingMenuListener mListener;
    private SeekBar settingSeekBar;
    private SeekBar settingSeekBar2;
    RadioButton posSet;
    RadioButton sizeSet;
    RadioButton alphaSet;
    RadioGroup radgroup;

    private Button screenSet;
    /**
     * Current screen mode, replaced by the saved value in initScreenSetting during construction.
     */
    private int playScreenFullFlag = 0; // 0:默认屏, 1:16比9, 2:4比3, 3:居中, 4:全屏幕
    /**
     * Upper bound of the cycle; a click that passes it wraps the mode to 0.
     */
    private final int playScreenFullFlagMax = 4;

    public GameSettingMenu(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.game_setting_menu,this);
        this.initViews();
    }

    public GameSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.game_setting_menu,this);
        this.initViews();
    }


    public GameSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.game_setting_menu,this);
        this.initViews();
    }

    @Override
    public void onClick(View v) {

        if( v.getId() == R.id.set_open ) { // 显示
            if(mListener != null) {
                mListener.onSetOpenClick();
                LogG.d("GameSettingMenu","onClick.onSetOpenClick");
            }
        }else if( v.getId() == R.id.set_ctrl) { // 弹出操作区
            if(mListener != null) {
                LogG.d("GameSettingMenu","onClick.onSetCtrlClick");
                mListener.onSetCtrlClick();
            }
        }else  if(v.getId() == R.id.setting_close) {// 关闭设置区
            if(mListener != null){
                LogG.d("GameSettingMenu","onClick.onSettingCloseClick");
                mListener.onSettingCloseClick();
            }
        }else if(v.getId() == R.id.setting_revert){  //恢复默认位置
            if( mListener != null){
                LogG.d("GameSettingMenu","onClick.onSettingRevertClick");
                mListener.onSettingRevertClick();
            }
        }else if (v.getId() == R.id.setting_screen) {
            if( mListener != null){
                // Increment, then wrap: from 4 the value becomes 5, exceeds the max and resets to
                // 0; an out-of-range saved value such as 7 also becomes 0 on the next click.
                playScreenFullFlag++;
                LogG.d("GameSettingMenu","onClick.setting_screen = " + playScreenFullFlag);
                if(playScreenFullFlag > playScreenFullFlagMax){
                    playScreenFullFlag = 0;
                }
                // The new mode is saved and the label updated before the listener is told, so the
                // listener can read the new value through getPlayScreenFull.
                writeFullScreen(playScreenFullFlag);
                setScreenSetBtnText();
                mListener.onSettingScreenClick(playScreenFullFlag);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignoring non-user changes keeps setSeekBarProcess and setSeekBar2Process from echoing
        // back to the listener.
        if(fromUser){
            if(mListener != null) {
                // The second argument tells the bars apart: 1 for settingSeekBar2 and 0 for any
                // other bar, which here is settingSeekBar.
                mListener.onSeekBarProgressChanged(progress, ((seekBar == this.settingSeekBar2)?1:0) );
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void initViews( ){
        posSet = findViewById(R.id.pos_set);
        sizeSet = findViewById(R.id.size_set);
        alphaSet = findViewById(R.id.alpha_set);
        radgroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Fires only when the checked button changes, so selecting the option that is already
        // checked sends nothing; showSettingCtrl handles that case.
        radgroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.pos_set){
                if(mListener != null){
                    mListener.onPosSetClick();
                }

            }else if(checkedId == R.id.size_set){
                if(mListener != null){
                    mListener.onSizeSetClick();
                }
            }else if(checkedId == R.id.alpha_set){
                if(mListener != null){
                    mListener.onAlphaSetClick();
                }
            }
        });

        Button close_btn =  (Button) findViewById(R.id.setting_close);
        Button open_btn =  (Button) findViewById(R.id.set_open);
        Button ctrl_btn = (Button)findViewById(R.id.set_ctrl);
        Button revert_btn = (Button)findViewById(R.id.setting_revert);
        close_btn.setOnClickListener(this);
        open_btn.setOnClickListener(this);
        ctrl_btn.setOnClickListener(this);
        revert_btn.setOnClickListener(this); //恢复默认位置
        settingSeekBar = (SeekBar)findViewById(R.id.setting_seek);
        settingSeekBar.setOnSeekBarChangeListener(this);

        settingSeekBar2 = (SeekBar)findViewById(R.id.setting_seek2);
        settingSeekBar2.setOnSeekBarChangeListener(this);

        // Runs last; it reads the saved mode and then sets the screen button's label from it.
        this.initScreenSetting();
    }


    public void setListener(GameSettingMenuListener listener) {
        this.mListener = listener;
    }
    /**
     * Sets the first bar's position and makes it visible; the change is not reported to the
     * listener because it does not come from the user.
     */
    public void setSeekBarProcess(int process){
        settingSeekBar.setProgress(process);
        settingSeekBar.setVisibility(View.VISIBLE);
    }
    public void setSeekBarHide(){
        settingSeekBar.setVisibility(View.GONE);
    }
    public  void setSeekBar2Process(int process){
        settingSeekBar2.setProgress(process);
        settingSeekBar2.setVisibility(View.VISIBLE);
    }
    public void setSeekBar2Hide(){
        settingSeekBar2.setVisibility(View.GONE);
    }

    public void showSettingCtrl() {
        // If position is already selected, setChecked would not change the group, so the listener
        // is called directly; otherwise checking it triggers onPosSetClick through the radio group
        // listener.
        if(posSet.isChecked()) {
            if (mListener != null) {
                mListener.onCallShowSettingCtrl();
            }
        }else{
            posSet.setChecked(true);
        }
    }

    public int getPlayScreenFull() {
        return this.playScreenFullFlag;
    }

    private void initScreenSetting() {
        this.playScreenFullFlag = readFullScreen();
        screenSet = (Button)findViewById(R.id.setting_screen);
        screenSet.setOnClickListener(this);
        this.setScreenSetBtnText();
    }
    @SuppressLint("SetTextI18n")
    private void setScreenSetBtnText() {
        // Any value outside 0 to 3, including an out-of-range saved one, falls through to the last
        // label.
        if(this.playScreenFullFlag == 0 ){
            screenSet.setText("默认屏");
        } else if (this.playScreenFullFlag == 1 ){
            screenSet.setText("16比9");
        } else if (this.playScreenFullFlag == 2 ){
            screenSet.setText("4比3");
        } else if (this.playScreenFullFlag == 3 ){
            screenSet.setText("居中");
        } else {
            screenSet.setText("全屏幕");
        }

    }

    private int readFullScreen(){

        // Returns 0 when nothing has been saved yet; the value is not range-checked here.
        return SPUtils.getInstance().getInt("full_screen_flag", 0);
    }
    private void writeFullScreen(int value){

        // Updates the field and the saved preference together.
        this.playScreenFullFlag = value;
        SPUtils.getInstance().put("full_screen_flag", value);
    }

    // 设置界面
    public interface GameSettingMenuListener {
        /**
         * flag is 1 when the second seek bar moved and 0 for the first.
         */
        void onSeekBarProgressChanged(int progress, int flag);
        void onSetOpenClick();
        void onSetCtrlClick();
        void onSettingCloseClick();
        void onPosSetClick();
        void onSizeSetClick();
        void onAlphaSetClick();
        void onCallShowSettingCtrl();
        void onSettingScreenClick(int flag);
        void onSettingRevertClick();
    }
}
