/*
 * Describes one quick-save file named name_date.type under the user save directory of a game
 * version. One constructor parses an existing file name into name, date and type. The other stamps
 * a new save with the current time and builds the file name from its parts. Both then look up
 * server and version ids for the version name and build the save and png paths.
 */
package com.rennerel.mobileplatform.data;

import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameQuickSave {
    public int game_;
    public int server_;
    public int version_;
    public String version_name_;
    public String version_title_;

    public String name_;
    public long date_;
    public String type_;

    private String file_name_;
    public String path_;
    public String png_path_;
    public String date_string;   // format string : yyyy-MM-dd HH:mm

    /**
     * Field initialisers run before either constructor body, so the formatter is ready for
     * buildDateString.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public GameQuickSave(){}

    public GameQuickSave(String file_name, int game, String version_name){
        file_name_ = file_name;
        game_ = game;
        version_name_ = version_name;
        parseServerAndVersion();
        parseField();
        buildPath();
    }

    public GameQuickSave(String name, int game, String version_name, String type){
        name_ = name;
        game_ = game;
        version_name_ =  version_name;
        type_ = type;
        date_ = new Date().getTime();
        buildDateString();
        parseServerAndVersion();
        parseFileName();
        buildPath();
    }

    private void parseField(){
        int dotIndex = file_name_.lastIndexOf('.');
        int underscoreIndex = file_name_.lastIndexOf('_');
        // Uses the last dot and the last underscore: "my_slot_123.sav" gives type_ ".sav", name_
        // "my_slot" and date_ 123.
        type_ = file_name_.substring(dotIndex);
        name_ = file_name_.substring(0, underscoreIndex);
        date_ = new Date(Long.valueOf(file_name_.substring(underscoreIndex + 1, dotIndex))).getTime();
        buildDateString();
    }

    private void parseFileName(){
        file_name_ = name_ + '_' + date_ + '.' + type_;
    }

    private void parseServerAndVersion(){
        int[] ids = GameInfoManager.Instance().SearchIdsByVersionName(version_name_);
        // If there is no match or the game differs, server_ and version_ stay 0 and version_title_
        // stays null.
        if (-1 == ids[0] || game_ != ids[0])
            return;
        server_ = ids[1];
        version_ = ids[2];
        GameVersionInfo version_info = GameInfoManager.Instance().GetVersionInfo(ids[0], ids[1], ids[2]);
        if(version_info.name_.equals(version_name_)){
            version_title_ = version_info.title_;
        }
    }

    private void buildPath(){
        path_ = MobilePlatformConfig.GetUserGameSaveDir(version_name_) + '/' + file_name_;

        // The png path extends the full save path, so "x.sav" becomes "x.sav.png".
        png_path_ = path_ + ".png";
    }

    private void buildDateString(){
        date_string = sdf.format(new Date(date_));
    }

}
