/*
 * Stores one row of controller layout settings per game name in an SQLite table and reads it back
 * as flat String arrays. The constructor opens the database file from MobilePlatformConfig, fills
 * the shared column list and creates the table on first use. Writes go through handleSetting,
 * which updates the row when the game name already exists and inserts one otherwise. Reads go
 * through getSettingInfo, which returns the full row, or getSettingInfoForView, which trims it for
 * display. The array index order set up in buildBase is the single layout that every String[] in
 * this class follows.
 */
package com.rennerel.mobileplatform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.bluetooth.device.RealButtonSetting;
import com.rennerel.mobileplatform.bluetooth.device.SingleCombo;
import com.rennerel.mobileplatform.bluetooth.device.VisualObject;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;

import java.io.File;
import java.io.IOException;

public class PlatformDbHelper extends SQLiteOpenHelper {
	/**
	 * Handed only to the SQLiteOpenHelper superclass; every query here runs on db, which
	 * buildDatabase opens from the configured file path.
	 */
	protected static final String          DATABASE_NAME  = "rennerel_db";
	protected static final int             DATABASE_VERSION = 1;
	protected static final String          TABLE_NAME  = "ctrl_setting";
	
	/**
	 * Autoincrement key; left out of columns, so it is never written by name and serves only to
	 * order select results newest first.
	 */
	protected static final String          CS_ID = "cs_id";
	protected static final String          CS_GAME_NAME = "cs_game_name";
	protected static final String          CS_DEVICE_PROP = "cs_device_prop";
	
	/**
	 * The horizon and vertical groups mirror each other, 13 columns each, and fill array indices
	 * 2..14 and 15..27.
	 */
	protected static final String          CS_HORIZON_JOY = "cs_horizon_joy";
	protected static final String          CS_HORIZON_A = "cs_horizon_a";
	protected static final String          CS_HORIZON_B = "cs_horizon_b";
	protected static final String          CS_HORIZON_C = "cs_horizon_c";
	protected static final String          CS_HORIZON_D = "cs_horizon_d";
	protected static final String          CS_HORIZON_E = "cs_horizon_e";
	protected static final String          CS_HORIZON_F = "cs_horizon_f";
	protected static final String          CS_HORIZON_START = "cs_horizon_start";
	protected static final String          CS_HORIZON_ICONSTART = "cs_horizon_iconstart";
	protected static final String          CS_HORIZON_COMBO0 = "cs_horizon_combo0";
	protected static final String          CS_HORIZON_COMBO1 = "cs_horizon_combo1";
	protected static final String          CS_HORIZON_COMBO2 = "cs_horizon_combo2";
	protected static final String          CS_HORIZON_COMBO3 = "cs_horizon_combo3";
	
	protected static final String          CS_VERTICAL_JOY = "cs_vertical_joy";
	protected static final String          CS_VERTICAL_A = "cs_vertical_a";
	protected static final String          CS_VERTICAL_B = "cs_vertical_b";
	protected static final String          CS_VERTICAL_C = "cs_vertical_c";
	protected static final String          CS_VERTICAL_D = "cs_vertical_d";
	protected static final String          CS_VERTICAL_E = "cs_vertical_e";
	protected static final String          CS_VERTICAL_F = "cs_vertical_f";
	protected static final String          CS_VERTICAL_START = "cs_vertical_start";
	protected static final String          CS_VERTICAL_ICONSTART = "cs_vertical_iconstart";
	protected static final String          CS_VERTICAL_COMBO0 = "cs_vertical_combo0";
	protected static final String          CS_VERTICAL_COMBO1 = "cs_vertical_combo1";
	protected static final String          CS_VERTICAL_COMBO2 = "cs_vertical_combo2";
	protected static final String          CS_VERTICAL_COMBO3 = "cs_vertical_combo3";

	protected static final String          CS_COMBO0_ITEMS = "cs_combo0_items";
	protected static final String          CS_COMBO1_ITEMS = "cs_combo1_items";
	protected static final String          CS_COMBO2_ITEMS = "cs_combo2_items";
	protected static final String          CS_COMBO3_ITEMS = "cs_combo3_items";
	protected static final String          CS_REAL_BUTTONS = "cs_real_buttons";
	
	/**
	 * Filled by the column's DEFAULT CURRENT_TIMESTAMP on insert; getValuesOfModify never writes
	 * it, so an update leaves it unchanged.
	 */
	protected static final String          LAST_UPDATE_DATE = "last_update_date";
	/**
	 * Column names in table order without cs_id, 34 entries; index i here is index i of every
	 * setting array passed to or returned by this class.
	 */
	protected String[]                     columns;
	
	protected Context                      context;
	/**
	 * The connection opened by buildDatabase; every method here queries through it rather than
	 * through the superclass's getWritableDatabase.
	 */
	protected SQLiteDatabase               db;
	protected Cursor                       settingInfo;
	
	/**
	 * Lazily created shared helper; see getInstance.
	 */
	private static PlatformDbHelper        instance_;
	
	/**
	 * The steps must run in this order: select() in buildInfo needs both the columns built by
	 * buildBase and the connection opened by buildDatabase.
	 */
	public PlatformDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		this.context = context;
		buildBase();
		buildDatabase();
		buildInfo();
	}
	
	/**
	 * Both callbacks are empty; the table is created by createTabel from buildInfo on the db
	 * field.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * There is no IF NOT EXISTS, so this throws SQLiteException when the table is already there;
	 * buildInfo calls it only after a query on the table fails. SQLite gives varchar(n) TEXT
	 * affinity and does not enforce the length.
	 */
	public void createTabel(){
		String sql = "Create table "+ TABLE_NAME +"(" + CS_ID + " integer primary key autoincrement, " + CS_GAME_NAME + " varchar(20), " + CS_DEVICE_PROP + " varchar(23), "+ CS_HORIZON_JOY + " varchar(35), " + CS_HORIZON_A + " varchar(35), " + CS_HORIZON_B + " varchar(35), " + CS_HORIZON_C + " varchar(35), " + CS_HORIZON_D + " varchar(35), " + CS_HORIZON_E + " varchar(35), " + CS_HORIZON_F + " varchar(35), " + CS_HORIZON_START + " varchar(35), " + CS_HORIZON_ICONSTART + " varchar(35), " + CS_HORIZON_COMBO0 + " varchar(35), " + CS_HORIZON_COMBO1 + " varchar(35), " + CS_HORIZON_COMBO2 + " varchar(35), " + CS_HORIZON_COMBO3 + " varchar(35), " + CS_VERTICAL_JOY + " varchar(35), " + CS_VERTICAL_A + " varchar(35), " + CS_VERTICAL_B + " varchar(35), " + CS_VERTICAL_C + " varchar(35), " + CS_VERTICAL_D + " varchar(35), " + CS_VERTICAL_E + " varchar(35), " + CS_VERTICAL_F + " varchar(35), " + CS_VERTICAL_START + " varchar(35), " + CS_VERTICAL_ICONSTART + " varchar(35), " + CS_VERTICAL_COMBO0 + " varchar(35), " + CS_VERTICAL_COMBO1 + " varchar(35), " + CS_VERTICAL_COMBO2 + " varchar(35), " + CS_VERTICAL_COMBO3 + " varchar(35), " + CS_COMBO0_ITEMS + " varchar(12), " + CS_COMBO1_ITEMS + " varchar(12), " + CS_COMBO2_ITEMS + " varchar(12), " + CS_COMBO3_ITEMS + " varchar(12), " + CS_REAL_BUTTONS + " varchar(53), " + LAST_UPDATE_DATE+" DATETIME DEFAULT CURRENT_TIMESTAMP);";
		db.execSQL(sql);
	}
	/**
	 * Builds the projection used by select and the index map used by getValuesOfModify; must run
	 * before either is called.
	 */
	public void buildBase(){
		columns    = new String[]{CS_GAME_NAME,
			       CS_DEVICE_PROP,
			       CS_HORIZON_JOY,
			       CS_HORIZON_A,
			       CS_HORIZON_B,
			       CS_HORIZON_C,
			       CS_HORIZON_D,
			       CS_HORIZON_E,
			       CS_HORIZON_F,
			       CS_HORIZON_START,
			       CS_HORIZON_ICONSTART,
			       CS_HORIZON_COMBO0,
			       CS_HORIZON_COMBO1,
			       CS_HORIZON_COMBO2,
			       CS_HORIZON_COMBO3,
			       CS_VERTICAL_JOY,
			       CS_VERTICAL_A,
			       CS_VERTICAL_B,
			       CS_VERTICAL_C,
			       CS_VERTICAL_D,
			       CS_VERTICAL_E,
			       CS_VERTICAL_F,
			       CS_VERTICAL_START,
			       CS_VERTICAL_ICONSTART,
			       CS_VERTICAL_COMBO0,
			       CS_VERTICAL_COMBO1,
			       CS_VERTICAL_COMBO2,
			       CS_VERTICAL_COMBO3,
			       CS_COMBO0_ITEMS,
			       CS_COMBO1_ITEMS,
			       CS_COMBO2_ITEMS,
			       CS_COMBO3_ITEMS,
			       CS_REAL_BUTTONS,
			       LAST_UPDATE_DATE};
	}
	
	/**
	 * Creates the directory and an empty file if they are missing; a createNewFile failure is only
	 * printed and opening is still attempted. SQLite accepts a zero-length file as a new empty
	 * database.
	 */
	public void buildDatabase(){
		
		File file = new File(MobilePlatformConfig.GetEtcDir());
		File dbFile=new File(MobilePlatformConfig.GetEtcFilePath());
		if(!file.exists())file.mkdirs();
		if(!dbFile.exists()){try {
			dbFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		db =  SQLiteDatabase.openOrCreateDatabase(dbFile,null);
	}
	
	/**
	 * Probes the table with a full select and closes the cursor at once. If creation also fails,
	 * the error is only printed and construction still completes.
	 */
	public void buildInfo(){
		// A failing query means the table does not exist yet
		try {
		select().close();
		} catch (SQLiteException e) {
			try {
				createTabel();
			} catch (SQLiteException e1) {
				e1.printStackTrace();
			}
		}

	}
	
	/**
	 * Copies setting[i] into columns[i] for i = 0..32, so the array needs at least 33 entries or
	 * an ArrayIndexOutOfBoundsException is thrown; extra entries are ignored. For example, a
	 * 34-entry row from getSettingInfo has its date at index 33 dropped, and LAST_UPDATE_DATE
	 * keeps its database value.
	 */
	public ContentValues getValuesOfModify(String[] setting){
		ContentValues values=new ContentValues();
		values.put(columns[0], setting[0]);
		values.put(columns[1], setting[1]);
		values.put(columns[2], setting[2]);
		values.put(columns[3], setting[3]);
		values.put(columns[4], setting[4]);
		values.put(columns[5], setting[5]);
		values.put(columns[6], setting[6]);
		values.put(columns[7], setting[7]);
		values.put(columns[8], setting[8]);
		values.put(columns[9], setting[9]);
		values.put(columns[10], setting[10]);
		values.put(columns[11], setting[11]);
		values.put(columns[12], setting[12]);
		values.put(columns[13], setting[13]);
		values.put(columns[14], setting[14]);

		values.put(columns[15], setting[15]);
		values.put(columns[16], setting[16]);
		values.put(columns[17], setting[17]);
		values.put(columns[18], setting[18]);
		values.put(columns[19], setting[19]);
		values.put(columns[20], setting[20]);
		values.put(columns[21], setting[21]);
		values.put(columns[22], setting[22]);
		values.put(columns[23], setting[23]);
		values.put(columns[24], setting[24]);
		values.put(columns[25], setting[25]);
		values.put(columns[26], setting[26]);
		values.put(columns[27], setting[27]);
		
		values.put(columns[28], setting[28]);
		values.put(columns[29], setting[29]);
		values.put(columns[30], setting[30]);
		values.put(columns[31], setting[31]);
		values.put(columns[32], setting[32]);
		
		return values;
	}
	
	
	/**
	 * Returns every row with the columns projection, highest cs_id first; the caller must close
	 * the cursor. SQLiteException is rethrown unchanged, which is what lets buildInfo detect a
	 * missing table.
	 */
	public Cursor select() throws SQLiteException {
		Cursor cur = null;
		try {
			cur = db.query(TABLE_NAME, columns, null, null,null, null, CS_ID+" desc");
		} catch (SQLiteException e) {
			throw e;
		}
		return cur;
	}
	
	public Cursor rawSelect(String searchValue) {
		// The game name is bound as a parameter; "select *" also returns cs_id. The caller closes
		// the cursor.
		return db.rawQuery("select * from "+TABLE_NAME+" where "+CS_GAME_NAME+"=?", new String[]{searchValue});
	}
	
	
	/**
	* insert Data
	*/
	public long insert(String[] values){
		// SQLiteDatabase.insert returns the new row id, or -1 on failure. It does no duplicate
		// check on the game name; handleSetting makes that choice.
		return db.insert(TABLE_NAME, null, getValuesOfModify(values));
	}
	
	
	/**
	 * data update
	 */
	public void update(String where,String[] updateValue) {
		// Every row whose game name equals where gets the same values; the affected row count from
		// db.update is discarded.
		db.update(TABLE_NAME, getValuesOfModify(updateValue), CS_GAME_NAME+"=?", new String[]{where});
	}
	
	
	/**
	 * Index 0 must hold the game name. For example, the first save for a game finds no row and
	 * inserts one; a later save with the same name finds it and updates it in place. The lookup
	 * cursor is closed before writing.
	 */
	public void handleSetting(String[] parsedRawSetting) {
		printArray(parsedRawSetting);
		String gameName = parsedRawSetting[0];
		Cursor regData = rawSelect(gameName);
		boolean exists = regData.moveToFirst();
		regData.close();
		if(exists) {
			update(gameName, parsedRawSetting);
		}else {
			insert(parsedRawSetting);
		}
	}
	
	
	/**
	 * Returns 34 defaults in the same order as getSettingInfo: blank name, "0,0,0" device prop, 26
	 * VisualObject defaults (13 horizon, 13 vertical), 4 SingleCombo, 1 RealButtonSetting and a
	 * placeholder date string.
	 */
	public String[] getEmptyData() {
		return new String[] {
				"",
				"0,0,0",
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				VisualObject.toEmptySetupString(),
				SingleCombo.toEmptySetupString(),
				SingleCombo.toEmptySetupString(),
				SingleCombo.toEmptySetupString(),
				SingleCombo.toEmptySetupString(),
				RealButtonSetting.toEmptySetupString(),
				"[DEFAULT DATE]"
		};
	}
	
	
	public void printArray(String[] inputArr) {
		// A null array logs nothing; otherwise each element is logged with its index.
		if(inputArr == null) return;
		for(int i=0; i < inputArr.length; i++) {
			LogG.d("( printArray )", "========>> ("+i+") :: "+inputArr[i]);
		}
	}
	
	/**
	 * When a row exists, returns 32 values from the device prop through the real buttons; when
	 * none exists, returns getEmptyData().
	 */
	public String[] getSettingInfoForView(String gameName) {
		String[] setting = getSettingInfo(gameName);
		printArray(setting);
		String[] viewSetting;

		// Skip the game name and keep the next 32 values
		if(setting != null) {
			viewSetting = new String[32];
			// Source indices 1..32 map to 0..31; the date at source index 33 is not copied.
			System.arraycopy(setting, 1, viewSetting, 0, 32);
		}else {
			viewSetting= getEmptyData();
		}
		
		return viewSetting;
	}
	
	
	
	/**
	 * Returns null when no row matches; otherwise it returns the first row the cursor yields as a
	 * 34-entry array in columns order, with the date last. The cursor is closed on both paths.
	 */
	public String[] getSettingInfo(String gameName) {
		Cursor cursor = rawSelect(gameName);
		String[] retArr = null;
		if(cursor.moveToFirst()) {			
			retArr = new String[] {
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_GAME_NAME)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_DEVICE_PROP)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_JOY)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_A)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_B)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_C)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_D)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_E)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_F)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_START)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_ICONSTART)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_COMBO0)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_COMBO1)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_COMBO2)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_HORIZON_COMBO3)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_JOY)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_A)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_B)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_C)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_D)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_E)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_F)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_START)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_ICONSTART)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_COMBO0)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_COMBO1)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_COMBO2)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_VERTICAL_COMBO3)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_COMBO0_ITEMS)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_COMBO1_ITEMS)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_COMBO2_ITEMS)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_COMBO3_ITEMS)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.CS_REAL_BUTTONS)),
				cursor.getString(cursor.getColumnIndex(PlatformDbHelper.LAST_UPDATE_DATE))
			};
		}
		cursor.close();
		return retArr;
	}
	
	
	
	/**
	 * The first call builds the helper, opening the database and creating the table, and later
	 * calls return it; a context passed after the first call is ignored.
	 */
	public static PlatformDbHelper getInstance(Context context) {
		if(instance_ == null) instance_ = new PlatformDbHelper(context);
		return instance_;
	}
}
