/*
 * Keeps each player's joypad state as a bit mask in BluetoothProtocolDefine.input_, players 0 to
 * 3. setJoyInput is the one writer: it sets, clears or replaces bits. The button and joystick
 * setters build masks with 1 << index and then call it. The joystick helpers treat bits 4 to 7
 * (mask 0xf0) as the direction group. inputEnhance rewrites player 0's direction bits on each
 * call, using static history from earlier calls to resolve opposite directions and patch
 * transitions. Every method is static synchronized, so all of them share the class lock.
 */
package com.rennerel.mobileplatform.input;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine;
import com.rennerel.mobileplatform.config.MPGlobalData;

public class InputManager {
	//===============================================================
	//						Joypad按键
	//===============================================================
	
	private static final String TAG = "InputManager";
	
	public static final String B_JOYSTICK = "j:";
	public static final String B_BUTTON = "b:";
	
	/**
	 * These are the modes for setJoyInput. OR sets the given bits, AND clears them, NONE stores
	 * the value as given.
	 */
	public static int NONE = 0;
	public static int OR = 1;
	public static int AND = 2;

	private synchronized static int getButtonHandled(int type)
	{
		// type is a bit index, so type 5 gives 0x20. Java takes shift counts modulo 32, so an
		// index of 32 or more wraps around.
		return 1 << type;
	}

	private synchronized static int getJoystickHandled(int input1, int input2)
	{
		// -1 means no direction. Example: inputs 4 and 6 give 0x50; inputs -1 and -1 give 0.
		int mask = 0;
		if (input1 != -1) {
			mask |= (1 << input1);
		}

		if (input2 != -1) {
			mask |= (1 << input2);
		}

		return mask;
	}

	private synchronized static int getJoystickHandledSingle(int input1)
	{
		int mask = 0;
		if (input1 != -1) {
			mask |= (1 << input1);
		}
		return mask;
	}
	
	public synchronized static int setButtonInput(int player, int type, boolean isPressed)
	{	
		// A press sets the button's bit and a release clears it; the return value is the player's
		// full mask after the change.
		if(isPressed == true){
			setJoyInput(player, getButtonHandled(type), OR);
		}else{
			setJoyInput(player, getButtonHandled(type), AND);
		}
		
		return getJoyInput(player);
	}

	public synchronized static int getCurrentJoystickValue()
	{
		int curHandled = getJoyInput(0);
		// Shifts the direction group down to a 0 to 15 value. Example: 0x53 masks to 0x50 and
		// shifts to 5.
		curHandled &= 0xf0;
		curHandled >>= 4;
		return curHandled;
	}
	
	public synchronized static int getJoystickValue(int input)
	{
		int curHandled = getJoyInput(0);
		// ORs the candidate bits into player 0's state without storing them, then returns the
		// direction group as it would then read.
		curHandled |= input;
		curHandled &= 0xf0;
		curHandled >>= 4;
		return curHandled;
	}

	public synchronized static boolean notNeedUpdate(int player, int input)
	{
		int curHandled = getJoyInput(player);
		// Only the direction bits are compared, so an input that has bits outside 0xf0 never
		// matches.
		curHandled &= 0xf0;
		if (curHandled == input)
			return true;
		else
			return false;
	}
	
	public synchronized static int setJoystickInputNew(int player,int input1, int input2)
    {
		int inputHandled = getJoystickHandled(input1, input2);

		// If the requested directions are already exactly set, the reset and rewrite are skipped.
		if (notNeedUpdate(player, inputHandled)) {
			return getJoyInput(player);
		}

        // All four direction bits are cleared first, so the new mask replaces the directions
        // instead of adding to them.
        resetJoystickInput(player);
        setJoyInput(player, inputHandled, OR);

        return getJoyInput(player);
    }
	
	public synchronized static int setJoystickInput(int input1, int input2)
	{
		int inputHandled = getJoystickHandled(input1, input2);

		if (notNeedUpdate(0, inputHandled)) {
			return getJoyInput(0);
		}

		resetJoystickInput(0);
		setJoyInput(0, inputHandled, OR);
		
		return getJoyInput(0);
	}

	public synchronized static int setJoystickInputSingle(int player, int input)
	{
		int inputHandled = getJoystickHandledSingle(input);

		// This compares the whole direction group with one bit and then ORs, so other held
		// directions stay set. Example: with 0x10 held, input 6 gives 0x40, which differs, so the
		// result is 0x50.
		if (notNeedUpdate(player, inputHandled)) {
			return getJoyInput(player);
		}

		setJoyInput(player, inputHandled, OR);

		return getJoyInput(player);
	}
	
	public synchronized static int resetJoystickInput(int player)
	{	
		// AND mode clears the bits of 0xf0, so all four directions are released and the buttons
		// keep their state.
		setJoyInput(player, 0xf0, AND);
		return getJoyInput(player);
	}

	public synchronized static void resetJoystickInputSingle(int player, int input)
	{
		int inputHandled = getJoystickHandledSingle(input);
		setJoyInput(player, inputHandled, AND);
	}

	public synchronized static int getJoyInput(int player)
	{
		// Player indexes outside 0 to 3 read as 0 here, and setJoyInput ignores them.
		if (player < 0 || player > 3)
			return 0;
		
		return BluetoothProtocolDefine.input_[player];
	}	
	
	public synchronized static void setJoyInput(int player, int input, int mode)
	{
		if (player < 0 || player > 3)
			return;
		
		int oldinput = BluetoothProtocolDefine.input_[player];
		if(mode != NONE){
			if(mode == AND){
				// Example: old value 0x53 with input 0x10 in AND mode gives 0x43. An unknown
				// nonzero mode keeps the old value.
				input = (~input) & oldinput;
			}else if(mode == OR){
				input = input | oldinput;
			}else{
				input = oldinput;
			}
		}
		
		BluetoothProtocolDefine.input_[player] = input;
		
		return;
	}

    /**
     * lastSingleDirect is the most recent lone direction in inputEnhance's output (0 to 3, or -1
     * for none), and lastSingleCnt is its age. The *2 pair holds the lone direction that came
     * before it.
     */
    static int lastSingleDirect = -1;
    static int lastSingleCnt    =  0;
    static int lastSingleDirect2 = -1;
    static int lastSingleCnt2    =  0;


    /**
     * These hold the direction bits of the previous inputEnhance output.
     */
    static boolean isLastUp     = false;
    static boolean isLastDown   = false;
    static boolean isLastLeft   = false;
    static boolean isLastRight  = false;

    /**
     * The conflict counters count consecutive calls with both opposite directions held. The
     * isConflictLast* flags record the directions of the last call that had no conflict.
     */
    static int isUpDownConflict = 0;
    static int isLeftRightConflict = 0;
    static int isLeftRightConflictLast = 0;
    static boolean isConflictLastUp  = false;
    static boolean isConflictLastDown  = false;
    static boolean isConflictLastLeft  = false;
    static boolean isConflictLastRight  = false;




	 /////////////////////////////////////////////////////////////
     /// Direction input enhancement for player 1: resolves opposite
     /// directions pressed together and smooths direction changes.
     //////////////////////////////////////////////////////////////
    public synchronized static void inputEnhance(){

    	// Mode 1 when versionName is "killbld"; mode 2 when gameName is kof97 or kof97m, which
    	// overrides mode 1; otherwise 0. Mode 1 allows two conflict calls instead of one, and mode
    	// 2 turns off most of the transition patches below.
    	int n3ds = 0;
        if("killbld".equals(MPGlobalData.versionName))
            n3ds = 1;
        else
            n3ds = 0;

        if("kof97".equals(MPGlobalData.gameName) || "kof97m".equals(MPGlobalData.gameName))
            n3ds = 2;

        int cntConflict = 2;
        int isLeft = 0;
        int isRight = 0;
        int isUp = 0;
        int isDown = 0;
        // Edits are made on this copy and stored back into input_[0] only at the end of the
        // method.
        int input_ = BluetoothProtocolDefine.input_[0];
        if(n3ds==1)cntConflict=2;
        else cntConflict=1;

        for(int i = 0; i < BluetoothProtocolDefine.JOYPAD_INPUT_MAX; i ++) {
            if((BluetoothProtocolDefine.input_[0] & (1 << i)) != 0) {
                if (i == BluetoothProtocolDefine.JOYPAD_UP) {
                    LogG.d("inputEnhance","isUp");
                    isUp = 1;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_DOWN) {
                    LogG.d("inputEnhance","isDown");
                    isDown = 1;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_LEFT) {
                    LogG.d("inputEnhance","isLeft");
                    isLeft = 1;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_RIGHT) {
                    LogG.d("inputEnhance","isRight");
                    isRight = 1;
                }
            }
        }

        // While up and down are both held, both are cleared for the first cntConflict calls. After
        // that, the direction held before the conflict is dropped and the newer one kept; if
        // neither was recorded, both stay cleared. Example with cntConflict 1 and up held before:
        // the first call clears both, and from the second call on only down remains.
        if(isUp!=0 && isDown!=0){
        	isUpDownConflict++;
            if(isUpDownConflict>cntConflict) {
                // conflict lasted more than cntConflict frames: drop the direction held before it
                if (isConflictLastUp) {
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_UP);
                } else if (isConflictLastDown) {
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_DOWN);
                } else {
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_UP);
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_DOWN);
                }
            }
            else{
                input_ &=~(1 << BluetoothProtocolDefine.JOYPAD_UP);
                input_ &=~(1 << BluetoothProtocolDefine.JOYPAD_DOWN);
            }
        }
        else{
        	isUpDownConflict = 0;
        }

        isLeftRightConflictLast = isLeftRightConflict;
        if(isLeft!=0 && isRight!=0){
            isLeftRightConflict++;
            if(isLeftRightConflict>cntConflict) {
                // conflict lasted more than cntConflict frames: drop the direction held before it
                if (isConflictLastLeft) {
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_LEFT);
                } else if (isConflictLastRight) {
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
                } else {
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_LEFT);
                    input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
                }
            }
            else {
                input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_LEFT);
                input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
            }
        }
        else{
        	isLeftRightConflict = 0;
        }

        // This scan only sets flags. Flags set by the first scan stay at 1 even when the conflict
        // step cleared that bit.
        for(int i = 0; i < BluetoothProtocolDefine.JOYPAD_INPUT_MAX; i ++) {
            if((input_ & (1 << i)) != 0) {
                if (i == BluetoothProtocolDefine.JOYPAD_UP) {
                    isUp = 1;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_DOWN) {
                    isDown = 1;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_LEFT) {
                    isLeft = 1;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_RIGHT) {
                    isRight = 1;
                }
            }

        }

        // lastSingleDirect / lastSingleDirect2: 0 - up, 1 - down, 2 - left, 3 - right
        if (isLastDown && isLastRight && isLeft != 0 && isRight == 0 && isDown != 0 && lastSingleDirect == 3 && n3ds != 2) {
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_LEFT);
        }
        else if (isLastDown && isLastLeft && isRight != 0 && isLeft == 0 && isDown != 0 && lastSingleDirect == 2 && n3ds != 2) {
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
        }
        else if (isLastDown && isLastLeft && isRight != 0 && isLeft == 0 && isDown == 0 && isUp == 0 && lastSingleDirect == 2 && n3ds != 2) {
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_DOWN);
        }
        else if (isLastDown && isLastRight && isLeft != 0 && isRight == 0 && isDown == 0 && isUp == 0 && lastSingleDirect == 3 && n3ds != 2) {
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_LEFT);
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_DOWN);
        }
        else if (isLastDown && !isLastLeft && !isLastRight && isRight != 0 && isLeft == 0 && isUp == 0 && isDown ==0 && lastSingleDirect2 == 2 && n3ds != 2) {
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_DOWN);
        }
        else if (isLastDown && !isLastLeft && !isLastRight && isLeft != 0 && isRight == 0 && isUp == 0 && isDown ==0 && lastSingleDirect2 == 3 && n3ds != 2) {
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_DOWN);
        }
        // The previous output was right without up or down, and now only down is held. Right is
        // added back, keeping down+right.
        if (isLastRight && !isLastUp && !isLastDown && isDown != 0 && isLeft == 0 && isRight == 0 && n3ds != 2) {
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
        }
        if (isLastLeft && !isLastUp && !isLastDown && isDown != 0 && isLeft == 0 && isRight == 0 && n3ds != 2) {
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_LEFT);
        }
        // Unlike the patches above, this one does not check the mode. After a lone left, then a
        // lone down, then down+right, releasing right turns the output into right alone.
        if (lastSingleDirect2 == 2 && lastSingleDirect == 1 && isLastDown && isLastRight && isRight == 0) {
            // keep only "right"
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_UP);
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_DOWN);
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_LEFT);
        }
        else if (lastSingleDirect2 == 3 && lastSingleDirect == 1 && isLastDown && isLastLeft && isLeft == 0) {
            // keep only "left"
            input_ |= (1 << BluetoothProtocolDefine.JOYPAD_LEFT);
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_UP);
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_DOWN);
            input_ &= ~(1 << BluetoothProtocolDefine.JOYPAD_RIGHT);
        }
        
        // When a pair is not in conflict, its records are cleared here and then refilled from this
        // call's output below. They therefore describe the last call that had no conflict.
        if (isUpDownConflict == 0) {
        	isConflictLastUp = false;
            isConflictLastDown = false;
        }
        if (isLeftRightConflict == 0) {
        	isConflictLastLeft = false;
            isConflictLastRight = false;
        }



        for(int i = 0; i < BluetoothProtocolDefine.JOYPAD_INPUT_MAX; i ++) {
            if((1<<i & input_) != 0) {
                if (i == BluetoothProtocolDefine.JOYPAD_UP) {
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_DOWN) {
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_LEFT) {
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_RIGHT) {
                }
            }
        }

        for(int i = 0; i < BluetoothProtocolDefine.JOYPAD_INPUT_MAX; i ++) {
            if((input_ & (1 << i)) != 0) {
                if (isUpDownConflict == 0) {
	                if (i == BluetoothProtocolDefine.JOYPAD_UP) {
		                isConflictLastUp = true;
	                }
	                else if (i == BluetoothProtocolDefine.JOYPAD_DOWN) {
	                    isConflictLastDown = true;
	                }
                }
                if (isLeftRightConflict == 0) {
	                if (i == BluetoothProtocolDefine.JOYPAD_LEFT) {
			            isConflictLastLeft = true;
		            }
		            else if (i == BluetoothProtocolDefine.JOYPAD_RIGHT) {
		                isConflictLastRight = true;
		            }
                }
            }
        }

        // This call's output becomes the "previous" state for the next call.
        isLastUp = false;
        isLastDown = false;
        isLastLeft = false;
        isLastRight = false;
        for(int i = 0; i < BluetoothProtocolDefine.JOYPAD_INPUT_MAX; i ++) {
            if((input_ & (1 << i)) != 0) {
                if (i == BluetoothProtocolDefine.JOYPAD_UP) {
                    isLastUp = true;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_DOWN) {
                    isLastDown = true;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_LEFT) {
                    isLastLeft = true;
                }
                else if (i == BluetoothProtocolDefine.JOYPAD_RIGHT) {
                    isLastRight = true;
                }
            }
        }

        // This local copy keeps the value from before the update, so a change of lone direction
        // can be detected below.
        int lastSingleDirect = InputManager.lastSingleDirect;
        if(isLastUp && !isLastDown && !isLastLeft && !isLastRight){
            InputManager.lastSingleDirect = 0;
            InputManager.lastSingleCnt = 1;
        }
        else if(!isLastUp && isLastDown && !isLastLeft && !isLastRight){
            InputManager.lastSingleDirect = 1;
            InputManager.lastSingleCnt = 1;
        }
        else if(!isLastUp && !isLastDown && isLastLeft && !isLastRight){
            InputManager.lastSingleDirect = 2;
            InputManager.lastSingleCnt = 1;
        }
        else if(!isLastUp && !isLastDown && !isLastLeft && isLastRight){
            InputManager.lastSingleDirect = 3;
            InputManager.lastSingleCnt = 1;
        }
        // When the lone direction changes, the old one moves into lastSingleDirect2 and its age
        // restarts.
        if(lastSingleDirect != InputManager.lastSingleDirect){
            lastSingleDirect2 = lastSingleDirect;
            InputManager.lastSingleCnt2 = 1;
        }

        // With no direction held at all, both history slots and both counters are reset.
        if(!isLastUp && !isLastDown && !isLastLeft && !isLastRight){
            InputManager.lastSingleDirect = -1;
            lastSingleDirect2 = -1;
            InputManager.lastSingleCnt = 0;
            InputManager.lastSingleCnt2 = 0;
        }
        // Each call with a lone direction resets the count to 1, and it then becomes 2 here. The
        // value therefore only expires on the 7th straight call without a lone direction, when it
        // passes 8.
        if(lastSingleCnt>0) {
            InputManager.lastSingleCnt++;
            if (lastSingleCnt>8) {
                InputManager.lastSingleCnt = 0;
                InputManager.lastSingleDirect = -1;
            }
        }
        // lastSingleDirect2 ages the same way, but its count restarts only when the lone direction
        // changes. It therefore expires on the 7th call after that change.
        if(lastSingleCnt2>0) {
            InputManager.lastSingleCnt2++;
            if (lastSingleCnt2>8) {
                InputManager.lastSingleCnt2 = 0;
                lastSingleDirect2 = -1;
            }
        }
        // The adjusted mask replaces player 0's stored input in one write.
        BluetoothProtocolDefine.input_[0] = input_;
    }
}
