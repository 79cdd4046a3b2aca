/*
 * Loads the cheat list for one game, server and version. The constructor finds the local cheat
 * file path and its download url through GameInfoManager, then read parses the file as GBK text. A
 * cheat line opens a cheat, a default line sets its default option, and other non-empty lines add
 * options to it. A cheat titled 选择开始关卡 is kept in select instead of the cheat list. exist records
 * whether the file was found, and GoldFingerManager uses it with cdn_exist, url and path to decide
 * on a download.
 */
package com.rennerel.mobileplatform.data;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.download.Downloader;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GoldFinger {
    static Downloader downloader_;
    int game_id_;
    int server_id_;
    int version_id_;
    /**
     * Only read sets this, and it stays unchanged when path is null or empty.
     */
    public boolean exist = false;
    /**
     * Nothing here clears it, so it stays true unless set from outside.
     */
    public boolean cdn_exist = true;
    public String url;
    public String path;

    public GoldFinger(int game_id, int server_id, int version_id) {
        this.game_id_ = game_id;
        this.server_id_ = server_id;
        this.version_id_ = version_id;
        GetPath();
        read();
    }

    public GoldFinger() {
    }

    ArrayList<GoldFingerCheat> cheats = new ArrayList<>();
    GoldFingerCheat select;

    public GoldFingerCheat getSelect() {
        return select;
    }

    public ArrayList<GoldFingerCheat> getCheats() {
        return cheats;
    }

    /**
     * Covers the listed cheats only, not select.
     */
    public void resetCheats() {
        for(GoldFingerCheat cheat : cheats) {
            cheat.reset();
        }
    }

    public class GoldFingerCheat {
        /**
         * Counts the cheat lines read before this one, including lines with an empty title.
         */
        int id;
        public boolean op_inited = false;
        String title;
        ArrayList<GoldFingerCheatOp> ops = new ArrayList<>();
        /**
         * The current choice, in the same terms as def, which read takes from a default line.
         */
        int select;
        int def;

        public GoldFingerCheat(String title) {
            this.title = title;
        }

        public GoldFingerCheat(String title, int id) {
            this.title = title;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<GoldFingerCheatOp> getOps() {
            return ops;
        }

        public int getOpsSize() {
            return ops.size();
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getDef() {
            return def;
        }

        /**
         * Also moves the current selection to the new default.
         */
        public void setDef(int def) {
            this.def = def;
            this.reset();
        }

        public void reset() {
            this.setSelect(def);
        }

        /**
         * Options keep their file order.
         */
        public void AddGoldFingerCheatOp(int _val, String _title, String _data) {
            GoldFingerCheatOp op = new GoldFingerCheatOp();
            op.val = _val;
            op.title = _title;
            op.data = _data;
            ops.add(op);
        }

        public class GoldFingerCheatOp {
            public int val;
            public String title;
            public String data;

            /**
             * Lets an option show as its title wherever it is turned into a string.
             */
            @Override
            public String toString() {
                return title;
            }
        }
    }

    /**
     * If any lookup fails, path and url stay null and read then returns at once.
     */
    private void GetPath() {
        GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
        if (game_info == null)
            return;
        GameZoneInfo zone_info = game_info.GetServerInfo(server_id_);
        if (zone_info == null)
            return;
        GameVersionInfo version_info = zone_info.GetVersionInfo(version_id_);
        if (version_info == null)
            return;

        path = MobilePlatformConfig.GetIniPathByGame(version_info.name_);
        url = MobilePlatformConfig.GetIniDownloadUrl(version_info.name_);

        LogG.e("gf", path);
    }

    public void read() {
        LogG.e("GoldFinger", "path: " + path);
        GoldFingerCheat cheat = null;
        // Clears earlier results first, because GoldFingerManager calls read again on cached
        // objects.
        select = null;
        cheats.clear();
        if (path == null || path.isEmpty()) {
            return;
        }

        File cheat_file = new File(path);
        if (!cheat_file.exists()) {
            exist = false;
            return;
        }
        exist = true;

        FileInputStream in = null;
        try {
            // 找到cheat文件：找到cheat开头的行后，将"cheat后面的值赋给cheat，在有下一个cheat开头的前所有带数字开头的行都执行一个op
            in = new FileInputStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(in, "GBK");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = null;
            line = reader.readLine();
            int count = 0;
            while (line != null) {
                if (line.startsWith("cheat")) {
                    // Drops the word cheat and all double quotes: cheat "Speed" gives Speed.
                    String title = line.substring(5).trim().replaceAll("\"", "");
                    // An empty title creates nothing, so the following default and option lines
                    // still attach to the previous cheat, yet count still advances.
                    if (!"".equals(title.trim())) {
                        cheat = new GoldFingerCheat(title, count);

                        if (title.equals("选择开始关卡")) {
                            select = cheat;
                        } else {
                            cheats.add(cheat);
                        }
                    }

                    count++;
                } else if (line.startsWith("default")) {
                    // default and option lines apply to the last non-empty cheat. Before any
                    // cheat line, cheat is null, and the resulting exception ends the read through the
                    // catch below.
                    String defText = line.substring(7).trim();
                    cheat.setDef(Integer.parseInt(defText));
                } else if (!"".equals(line)) {
                    // Example: 2 "Max",ab,cd gives val 2, title Max and data ab,cd.
                    String[] split = line.split(",");
                    if (split.length > 0) {

                        String op = split[0];
                        String ops[] = op.split(" ");
                        int op_val = Integer.parseInt(ops[0]);
                        String op_title = ops[1].trim().replaceAll("\"", "");
                        // Data needs at least two commas; with one comma, as in 1 "On",x, data is
                        // empty.
                        if (split.length > 2) {
                            cheat.AddGoldFingerCheatOp(op_val, op_title, line.replace(split[0] + ",", ""));
                        } else {
                            cheat.AddGoldFingerCheatOp(op_val, op_title, "");
                        }
                    }
                }
                line = reader.readLine();
            }

            reader.close();
        } catch (IOException e) {
            // Any failure, such as a non-numeric value or a missing title token, stops reading and
            // keeps the cheats parsed so far.
            LogG.e("devuser", "read gold finger io error");
        } catch (Exception e) {
            LogG.e("devuser", "read gold finger other error");
        } finally {
            // Closes the stream even when reading failed, since the reader close above is skipped
            // on errors.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogG.e("devuser", "close gold finger io error");
                }
            }
        }
    }
}
