/*
 * Builds a lookup table from Android integer key codes to readable string labels, so code that
 * receives a KeyEvent key code can turn it into a name with one map lookup. The table is filled
 * once, by a static initializer that runs when the class is first loaded, and is then read through
 * the public static field; no method wraps it. Nearly every label is the exact text of the
 * KeyEvent constant used as its key, the one exception being a raw number key whose label is "10".
 */
package com.rennerel.mobileplatform.input;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * Holds no instance state; everything lives in the shared static map, so creating an instance
 * gives nothing that the class name alone does not already reach.
 */
public class InputMappingTable {
	/**
	 * Maps key code to label. The field is public, static and not final, so any class can read,
	 * add, replace or remove entries, or even point it at another map, and every reader sees that
	 * change. HashMap.get returns null for a code with no entry, so callers must handle null for
	 * codes outside this list. Keys are boxed Integers: a lookup with an int or Integer finds
	 * them, but one with a Long or Short of the same value returns null, because boxed values of
	 * different classes are never equal.
	 */
	public static HashMap<Integer,String> imTable = new HashMap<Integer,String>();    
	static {
		// The static block runs once, when the class is initialized, and finishes before any
		// outside code can see imTable, so readers always get the full table. Entries start with
		// the top-row digit keys. A put on an existing key replaces its label, so if two keys here
		// held the same int value, the later line would decide the name.
		imTable.put(KeyEvent.KEYCODE_0, "KEYCODE_0");
		imTable.put(KeyEvent.KEYCODE_1, "KEYCODE_1");
		imTable.put(KeyEvent.KEYCODE_2, "KEYCODE_2");
		imTable.put(KeyEvent.KEYCODE_3, "KEYCODE_3");
		imTable.put(KeyEvent.KEYCODE_4, "KEYCODE_4");
		imTable.put(KeyEvent.KEYCODE_5, "KEYCODE_5");
		imTable.put(KeyEvent.KEYCODE_6, "KEYCODE_6");
		imTable.put(KeyEvent.KEYCODE_7, "KEYCODE_7");
		imTable.put(KeyEvent.KEYCODE_8, "KEYCODE_8");
		imTable.put(KeyEvent.KEYCODE_9, "KEYCODE_9");
		// This entry uses a bare integer rather than a KeyEvent constant, and its label "10" does
		// not follow the KEYCODE_ naming of its neighbours. Code that parses labels, for example
		// by stripping a leading "KEYCODE_", gets "10" back unchanged for key code 206.
		imTable.put(206, "10");
		// Letter keys A through Z, each labelled with its constant name. Iteration over the map
		// does not follow these lines, since a HashMap iterates by hash bucket rather than by
		// insertion order, so anything that lists the table in order must sort it itself.
		imTable.put(KeyEvent.KEYCODE_A, "KEYCODE_A");
		imTable.put(KeyEvent.KEYCODE_B, "KEYCODE_B");
		imTable.put(KeyEvent.KEYCODE_C, "KEYCODE_C");
		imTable.put(KeyEvent.KEYCODE_D, "KEYCODE_D");
		imTable.put(KeyEvent.KEYCODE_E, "KEYCODE_E");
		imTable.put(KeyEvent.KEYCODE_F, "KEYCODE_F");
		imTable.put(KeyEvent.KEYCODE_G, "KEYCODE_G");
		imTable.put(KeyEvent.KEYCODE_H, "KEYCODE_H");
		imTable.put(KeyEvent.KEYCODE_I, "KEYCODE_I");
		imTable.put(KeyEvent.KEYCODE_J, "KEYCODE_J");
		imTable.put(KeyEvent.KEYCODE_K, "KEYCODE_K");
		imTable.put(KeyEvent.KEYCODE_L, "KEYCODE_L");
		imTable.put(KeyEvent.KEYCODE_M, "KEYCODE_M");
		imTable.put(KeyEvent.KEYCODE_N, "KEYCODE_N");
		imTable.put(KeyEvent.KEYCODE_O, "KEYCODE_O");
		imTable.put(KeyEvent.KEYCODE_P, "KEYCODE_P");
		imTable.put(KeyEvent.KEYCODE_Q, "KEYCODE_Q");
		imTable.put(KeyEvent.KEYCODE_R, "KEYCODE_R");
		imTable.put(KeyEvent.KEYCODE_S, "KEYCODE_S");
		imTable.put(KeyEvent.KEYCODE_T, "KEYCODE_T");
		imTable.put(KeyEvent.KEYCODE_U, "KEYCODE_U");
		imTable.put(KeyEvent.KEYCODE_V, "KEYCODE_V");
		imTable.put(KeyEvent.KEYCODE_W, "KEYCODE_W");
		imTable.put(KeyEvent.KEYCODE_X, "KEYCODE_X");
		imTable.put(KeyEvent.KEYCODE_Y, "KEYCODE_Y");
		imTable.put(KeyEvent.KEYCODE_Z, "KEYCODE_Z");
		// From here the remaining names run in alphabetical order of their labels, which makes a
		// missing or doubled entry easy to spot but has no effect on lookups.
		imTable.put(KeyEvent.KEYCODE_ALT_LEFT, "KEYCODE_ALT_LEFT");
		imTable.put(KeyEvent.KEYCODE_ALT_RIGHT, "KEYCODE_ALT_RIGHT");
		imTable.put(KeyEvent.KEYCODE_APOSTROPHE, "KEYCODE_APOSTROPHE");
		imTable.put(KeyEvent.KEYCODE_APP_SWITCH, "KEYCODE_APP_SWITCH");
		imTable.put(KeyEvent.KEYCODE_ASSIST, "KEYCODE_ASSIST");
		imTable.put(KeyEvent.KEYCODE_AT, "KEYCODE_AT");
		imTable.put(KeyEvent.KEYCODE_AVR_INPUT, "KEYCODE_AVR_INPUT");
		imTable.put(KeyEvent.KEYCODE_AVR_POWER, "KEYCODE_AVR_POWER");
		imTable.put(KeyEvent.KEYCODE_BACK, "KEYCODE_BACK");
		imTable.put(KeyEvent.KEYCODE_BACKSLASH, "KEYCODE_BACKSLASH");
		imTable.put(KeyEvent.KEYCODE_BOOKMARK, "KEYCODE_BOOKMARK");
		imTable.put(KeyEvent.KEYCODE_BREAK, "KEYCODE_BREAK");
		imTable.put(KeyEvent.KEYCODE_BRIGHTNESS_DOWN, "KEYCODE_BRIGHTNESS_DOWN");
		imTable.put(KeyEvent.KEYCODE_BRIGHTNESS_UP, "KEYCODE_BRIGHTNESS_UP");
		// The button names are sorted as text, not as numbers, so BUTTON_10 to BUTTON_16 sit
		// between BUTTON_1 and BUTTON_2. When adding a numbered button, place it by the same text
		// order to keep the list searchable by eye.
		imTable.put(KeyEvent.KEYCODE_BUTTON_1, "KEYCODE_BUTTON_1");
		imTable.put(KeyEvent.KEYCODE_BUTTON_10, "KEYCODE_BUTTON_10");
		imTable.put(KeyEvent.KEYCODE_BUTTON_11, "KEYCODE_BUTTON_11");
		imTable.put(KeyEvent.KEYCODE_BUTTON_12, "KEYCODE_BUTTON_12");
		imTable.put(KeyEvent.KEYCODE_BUTTON_13, "KEYCODE_BUTTON_13");
		imTable.put(KeyEvent.KEYCODE_BUTTON_14, "KEYCODE_BUTTON_14");
		imTable.put(KeyEvent.KEYCODE_BUTTON_15, "KEYCODE_BUTTON_15");
		imTable.put(KeyEvent.KEYCODE_BUTTON_16, "KEYCODE_BUTTON_16");
		imTable.put(KeyEvent.KEYCODE_BUTTON_2, "KEYCODE_BUTTON_2");
		imTable.put(KeyEvent.KEYCODE_BUTTON_3, "KEYCODE_BUTTON_3");
		imTable.put(KeyEvent.KEYCODE_BUTTON_4, "KEYCODE_BUTTON_4");
		imTable.put(KeyEvent.KEYCODE_BUTTON_5, "KEYCODE_BUTTON_5");
		imTable.put(KeyEvent.KEYCODE_BUTTON_6, "KEYCODE_BUTTON_6");
		imTable.put(KeyEvent.KEYCODE_BUTTON_7, "KEYCODE_BUTTON_7");
		imTable.put(KeyEvent.KEYCODE_BUTTON_8, "KEYCODE_BUTTON_8");
		imTable.put(KeyEvent.KEYCODE_BUTTON_9, "KEYCODE_BUTTON_9");
		imTable.put(KeyEvent.KEYCODE_BUTTON_A, "KEYCODE_BUTTON_A");
		imTable.put(KeyEvent.KEYCODE_BUTTON_B, "KEYCODE_BUTTON_B");
		imTable.put(KeyEvent.KEYCODE_BUTTON_C, "KEYCODE_BUTTON_C");
		imTable.put(KeyEvent.KEYCODE_BUTTON_L1, "KEYCODE_BUTTON_L1");
		imTable.put(KeyEvent.KEYCODE_BUTTON_L2, "KEYCODE_BUTTON_L2");
		imTable.put(KeyEvent.KEYCODE_BUTTON_MODE, "KEYCODE_BUTTON_MODE");
		imTable.put(KeyEvent.KEYCODE_BUTTON_R1, "KEYCODE_BUTTON_R1");
		imTable.put(KeyEvent.KEYCODE_BUTTON_R2, "KEYCODE_BUTTON_R2");
		imTable.put(KeyEvent.KEYCODE_BUTTON_SELECT, "KEYCODE_BUTTON_SELECT");
		imTable.put(KeyEvent.KEYCODE_BUTTON_START, "KEYCODE_BUTTON_START");
		imTable.put(KeyEvent.KEYCODE_BUTTON_THUMBL, "KEYCODE_BUTTON_THUMBL");
		imTable.put(KeyEvent.KEYCODE_BUTTON_THUMBR, "KEYCODE_BUTTON_THUMBR");
		imTable.put(KeyEvent.KEYCODE_BUTTON_X, "KEYCODE_BUTTON_X");
		imTable.put(KeyEvent.KEYCODE_BUTTON_Y, "KEYCODE_BUTTON_Y");
		imTable.put(KeyEvent.KEYCODE_BUTTON_Z, "KEYCODE_BUTTON_Z");
		imTable.put(KeyEvent.KEYCODE_CALCULATOR, "KEYCODE_CALCULATOR");
		imTable.put(KeyEvent.KEYCODE_CALENDAR, "KEYCODE_CALENDAR");
		imTable.put(KeyEvent.KEYCODE_CALL, "KEYCODE_CALL");
		imTable.put(KeyEvent.KEYCODE_CAMERA, "KEYCODE_CAMERA");
		imTable.put(KeyEvent.KEYCODE_CAPS_LOCK, "KEYCODE_CAPS_LOCK");
		imTable.put(KeyEvent.KEYCODE_CAPTIONS, "KEYCODE_CAPTIONS");
		imTable.put(KeyEvent.KEYCODE_CHANNEL_DOWN, "KEYCODE_CHANNEL_DOWN");
		imTable.put(KeyEvent.KEYCODE_CHANNEL_UP, "KEYCODE_CHANNEL_UP");
		imTable.put(KeyEvent.KEYCODE_CLEAR, "KEYCODE_CLEAR");
		imTable.put(KeyEvent.KEYCODE_COMMA, "KEYCODE_COMMA");
		imTable.put(KeyEvent.KEYCODE_CONTACTS, "KEYCODE_CONTACTS");
		imTable.put(KeyEvent.KEYCODE_CTRL_LEFT, "KEYCODE_CTRL_LEFT");
		imTable.put(KeyEvent.KEYCODE_CTRL_RIGHT, "KEYCODE_CTRL_RIGHT");
		// DEL and FORWARD_DEL are separate codes and get separate labels. The same holds for the
		// LEFT and RIGHT modifier pairs such as ALT, CTRL, META and SHIFT, so left and right
		// presses of one modifier map to different names.
		imTable.put(KeyEvent.KEYCODE_DEL, "KEYCODE_DEL");
		imTable.put(KeyEvent.KEYCODE_DPAD_CENTER, "KEYCODE_DPAD_CENTER");
		imTable.put(KeyEvent.KEYCODE_DPAD_DOWN, "KEYCODE_DPAD_DOWN");
		imTable.put(KeyEvent.KEYCODE_DPAD_LEFT, "KEYCODE_DPAD_LEFT");
		imTable.put(KeyEvent.KEYCODE_DPAD_RIGHT, "KEYCODE_DPAD_RIGHT");
		imTable.put(KeyEvent.KEYCODE_DPAD_UP, "KEYCODE_DPAD_UP");
		imTable.put(KeyEvent.KEYCODE_DVR, "KEYCODE_DVR");
		imTable.put(KeyEvent.KEYCODE_EISU, "KEYCODE_EISU");
		imTable.put(KeyEvent.KEYCODE_ENDCALL, "KEYCODE_ENDCALL");
		imTable.put(KeyEvent.KEYCODE_ENTER, "KEYCODE_ENTER");
		imTable.put(KeyEvent.KEYCODE_ENVELOPE, "KEYCODE_ENVELOPE");
		imTable.put(KeyEvent.KEYCODE_EQUALS, "KEYCODE_EQUALS");
		imTable.put(KeyEvent.KEYCODE_ESCAPE, "KEYCODE_ESCAPE");
		imTable.put(KeyEvent.KEYCODE_EXPLORER, "KEYCODE_EXPLORER");
		// Function keys follow the same text ordering, with F10 to F12 placed right after F1.
		imTable.put(KeyEvent.KEYCODE_F1, "KEYCODE_F1");
		imTable.put(KeyEvent.KEYCODE_F10, "KEYCODE_F10");
		imTable.put(KeyEvent.KEYCODE_F11, "KEYCODE_F11");
		imTable.put(KeyEvent.KEYCODE_F12, "KEYCODE_F12");
		imTable.put(KeyEvent.KEYCODE_F2, "KEYCODE_F2");
		imTable.put(KeyEvent.KEYCODE_F3, "KEYCODE_F3");
		imTable.put(KeyEvent.KEYCODE_F4, "KEYCODE_F4");
		imTable.put(KeyEvent.KEYCODE_F5, "KEYCODE_F5");
		imTable.put(KeyEvent.KEYCODE_F6, "KEYCODE_F6");
		imTable.put(KeyEvent.KEYCODE_F7, "KEYCODE_F7");
		imTable.put(KeyEvent.KEYCODE_F8, "KEYCODE_F8");
		imTable.put(KeyEvent.KEYCODE_F9, "KEYCODE_F9");
		imTable.put(KeyEvent.KEYCODE_FOCUS, "KEYCODE_FOCUS");
		imTable.put(KeyEvent.KEYCODE_FORWARD, "KEYCODE_FORWARD");
		imTable.put(KeyEvent.KEYCODE_FORWARD_DEL, "KEYCODE_FORWARD_DEL");
		imTable.put(KeyEvent.KEYCODE_FUNCTION, "KEYCODE_FUNCTION");
		imTable.put(KeyEvent.KEYCODE_GRAVE, "KEYCODE_GRAVE");
		imTable.put(KeyEvent.KEYCODE_GUIDE, "KEYCODE_GUIDE");
		imTable.put(KeyEvent.KEYCODE_HEADSETHOOK, "KEYCODE_HEADSETHOOK");
		imTable.put(KeyEvent.KEYCODE_HENKAN, "KEYCODE_HENKAN");
		imTable.put(KeyEvent.KEYCODE_HOME, "KEYCODE_HOME");
		imTable.put(KeyEvent.KEYCODE_INFO, "KEYCODE_INFO");
		imTable.put(KeyEvent.KEYCODE_INSERT, "KEYCODE_INSERT");
		imTable.put(KeyEvent.KEYCODE_KANA, "KEYCODE_KANA");
		imTable.put(KeyEvent.KEYCODE_KATAKANA_HIRAGANA, "KEYCODE_KATAKANA_HIRAGANA");
		imTable.put(KeyEvent.KEYCODE_LANGUAGE_SWITCH, "KEYCODE_LANGUAGE_SWITCH");
		imTable.put(KeyEvent.KEYCODE_LEFT_BRACKET, "KEYCODE_LEFT_BRACKET");
		imTable.put(KeyEvent.KEYCODE_MANNER_MODE, "KEYCODE_MANNER_MODE");
		imTable.put(KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK, "KEYCODE_MEDIA_AUDIO_TRACK");
		imTable.put(KeyEvent.KEYCODE_MEDIA_CLOSE, "KEYCODE_MEDIA_CLOSE");
		imTable.put(KeyEvent.KEYCODE_MEDIA_EJECT, "KEYCODE_MEDIA_EJECT");
		imTable.put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "KEYCODE_MEDIA_FAST_FORWARD");
		imTable.put(KeyEvent.KEYCODE_MEDIA_NEXT, "KEYCODE_MEDIA_NEXT");
		imTable.put(KeyEvent.KEYCODE_MEDIA_PAUSE, "KEYCODE_MEDIA_PAUSE");
		imTable.put(KeyEvent.KEYCODE_MEDIA_PLAY, "KEYCODE_MEDIA_PLAY");
		imTable.put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "KEYCODE_MEDIA_PLAY_PAUSE");
		imTable.put(KeyEvent.KEYCODE_MEDIA_PREVIOUS, "KEYCODE_MEDIA_PREVIOUS");
		imTable.put(KeyEvent.KEYCODE_MEDIA_RECORD, "KEYCODE_MEDIA_RECORD");
		imTable.put(KeyEvent.KEYCODE_MEDIA_REWIND, "KEYCODE_MEDIA_REWIND");
		imTable.put(KeyEvent.KEYCODE_MEDIA_STOP, "KEYCODE_MEDIA_STOP");
		imTable.put(KeyEvent.KEYCODE_MENU, "KEYCODE_MENU");
		imTable.put(KeyEvent.KEYCODE_META_LEFT, "KEYCODE_META_LEFT");
		imTable.put(KeyEvent.KEYCODE_META_RIGHT, "KEYCODE_META_RIGHT");
		imTable.put(KeyEvent.KEYCODE_MINUS, "KEYCODE_MINUS");
		imTable.put(KeyEvent.KEYCODE_MOVE_END, "KEYCODE_MOVE_END");
		imTable.put(KeyEvent.KEYCODE_MOVE_HOME, "KEYCODE_MOVE_HOME");
		imTable.put(KeyEvent.KEYCODE_MUHENKAN, "KEYCODE_MUHENKAN");
		imTable.put(KeyEvent.KEYCODE_MUSIC, "KEYCODE_MUSIC");
		imTable.put(KeyEvent.KEYCODE_MUTE, "KEYCODE_MUTE");
		imTable.put(KeyEvent.KEYCODE_NOTIFICATION, "KEYCODE_NOTIFICATION");
		imTable.put(KeyEvent.KEYCODE_NUM, "KEYCODE_NUM");
		// Numeric keypad digits are separate key codes from the top-row digits mapped at the
		// start, so a lookup tells the two apart even where both type the same character.
		imTable.put(KeyEvent.KEYCODE_NUMPAD_0, "KEYCODE_NUMPAD_0");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_1, "KEYCODE_NUMPAD_1");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_2, "KEYCODE_NUMPAD_2");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_3, "KEYCODE_NUMPAD_3");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_4, "KEYCODE_NUMPAD_4");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_5, "KEYCODE_NUMPAD_5");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_6, "KEYCODE_NUMPAD_6");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_7, "KEYCODE_NUMPAD_7");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_8, "KEYCODE_NUMPAD_8");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_9, "KEYCODE_NUMPAD_9");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_ADD, "KEYCODE_NUMPAD_ADD");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_COMMA, "KEYCODE_NUMPAD_COMMA");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, "KEYCODE_NUMPAD_DIVIDE");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_DOT, "KEYCODE_NUMPAD_DOT");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_ENTER, "KEYCODE_NUMPAD_ENTER");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_EQUALS, "KEYCODE_NUMPAD_EQUALS");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN, "KEYCODE_NUMPAD_LEFT_PAREN");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "KEYCODE_NUMPAD_MULTIPLY");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN, "KEYCODE_NUMPAD_RIGHT_PAREN");
		imTable.put(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, "KEYCODE_NUMPAD_SUBTRACT");
		imTable.put(KeyEvent.KEYCODE_NUM_LOCK, "KEYCODE_NUM_LOCK");
		imTable.put(KeyEvent.KEYCODE_PAGE_DOWN, "KEYCODE_PAGE_DOWN");
		imTable.put(KeyEvent.KEYCODE_PAGE_UP, "KEYCODE_PAGE_UP");
		imTable.put(KeyEvent.KEYCODE_PERIOD, "KEYCODE_PERIOD");
		imTable.put(KeyEvent.KEYCODE_PICTSYMBOLS, "KEYCODE_PICTSYMBOLS");
		imTable.put(KeyEvent.KEYCODE_PLUS, "KEYCODE_PLUS");
		imTable.put(KeyEvent.KEYCODE_POUND, "KEYCODE_POUND");
		imTable.put(KeyEvent.KEYCODE_POWER, "KEYCODE_POWER");
		imTable.put(KeyEvent.KEYCODE_PROG_BLUE, "KEYCODE_PROG_BLUE");
		imTable.put(KeyEvent.KEYCODE_PROG_GREEN, "KEYCODE_PROG_GREEN");
		imTable.put(KeyEvent.KEYCODE_PROG_RED, "KEYCODE_PROG_RED");
		imTable.put(KeyEvent.KEYCODE_PROG_YELLOW, "KEYCODE_PROG_YELLOW");
		imTable.put(KeyEvent.KEYCODE_RIGHT_BRACKET, "KEYCODE_RIGHT_BRACKET");
		imTable.put(KeyEvent.KEYCODE_RO, "KEYCODE_RO");
		imTable.put(KeyEvent.KEYCODE_SCROLL_LOCK, "KEYCODE_SCROLL_LOCK");
		imTable.put(KeyEvent.KEYCODE_SEARCH, "KEYCODE_SEARCH");
		imTable.put(KeyEvent.KEYCODE_SEMICOLON, "KEYCODE_SEMICOLON");
		imTable.put(KeyEvent.KEYCODE_SETTINGS, "KEYCODE_SETTINGS");
		imTable.put(KeyEvent.KEYCODE_SHIFT_LEFT, "KEYCODE_SHIFT_LEFT");
		imTable.put(KeyEvent.KEYCODE_SHIFT_RIGHT, "KEYCODE_SHIFT_RIGHT");
		imTable.put(KeyEvent.KEYCODE_SLASH, "KEYCODE_SLASH");
		imTable.put(KeyEvent.KEYCODE_SOFT_LEFT, "KEYCODE_SOFT_LEFT");
		imTable.put(KeyEvent.KEYCODE_SOFT_RIGHT, "KEYCODE_SOFT_RIGHT");
		imTable.put(KeyEvent.KEYCODE_SPACE, "KEYCODE_SPACE");
		imTable.put(KeyEvent.KEYCODE_STAR, "KEYCODE_STAR");
		imTable.put(KeyEvent.KEYCODE_STB_INPUT, "KEYCODE_STB_INPUT");
		imTable.put(KeyEvent.KEYCODE_STB_POWER, "KEYCODE_STB_POWER");
		imTable.put(KeyEvent.KEYCODE_SWITCH_CHARSET, "KEYCODE_SWITCH_CHARSET");
		imTable.put(KeyEvent.KEYCODE_SYM, "KEYCODE_SYM");
		imTable.put(KeyEvent.KEYCODE_SYSRQ, "KEYCODE_SYSRQ");
		imTable.put(KeyEvent.KEYCODE_TAB, "KEYCODE_TAB");
		imTable.put(KeyEvent.KEYCODE_TV, "KEYCODE_TV");
		imTable.put(KeyEvent.KEYCODE_TV_INPUT, "KEYCODE_TV_INPUT");
		imTable.put(KeyEvent.KEYCODE_TV_POWER, "KEYCODE_TV_POWER");
		// KEYCODE_UNKNOWN has its own entry, so a lookup for that code returns a label instead of
		// null. A null result therefore means only that the code is absent from this list.
		imTable.put(KeyEvent.KEYCODE_UNKNOWN, "KEYCODE_UNKNOWN");
		imTable.put(KeyEvent.KEYCODE_VOLUME_DOWN, "KEYCODE_VOLUME_DOWN");
		imTable.put(KeyEvent.KEYCODE_VOLUME_MUTE, "KEYCODE_VOLUME_MUTE");
		imTable.put(KeyEvent.KEYCODE_VOLUME_UP, "KEYCODE_VOLUME_UP");
		imTable.put(KeyEvent.KEYCODE_WINDOW, "KEYCODE_WINDOW");
		imTable.put(KeyEvent.KEYCODE_YEN, "KEYCODE_YEN");
		imTable.put(KeyEvent.KEYCODE_ZENKAKU_HANKAKU, "KEYCODE_ZENKAKU_HANKAKU");
		imTable.put(KeyEvent.KEYCODE_ZOOM_IN, "KEYCODE_ZOOM_IN");
		// This is the last entry. A new key code needs only a put inside this block to become
		// visible to every reader of imTable, because readers go to the map directly. Keep its
		// label equal to the constant's name unless a different label is intended, as with the
		// bare-number entry above.
		imTable.put(KeyEvent.KEYCODE_ZOOM_OUT, "KEYCODE_ZOOM_OUT");		
	};
}
