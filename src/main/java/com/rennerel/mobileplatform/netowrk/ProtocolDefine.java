/*
 * Holds the numeric ids of servers and protocol commands as public static int fields, and at class
 * load builds two lookup maps between each field's name and its value. The static block reflects
 * over the class's own declared fields, so any public static int added here is registered
 * automatically. GetID and GetDesc then translate names to ids and ids to names, for example when
 * logging packets.
 */
package com.rennerel.mobileplatform.netowrk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ProtocolDefine {
    /**
     * Non-protocol values such as this one and PACKET_LEN_OFFSET are also public static ints, so
     * they are registered too; GetDesc(6) returns "PACKET_LEN_OFFSET".
     */
    public static int GAME_VERSION = 0x14081000;

    public static int PACKET_LEN_OFFSET = 6;
    public static int PROTOFLAG_RET = 0x08000;

    //服务器ID编码
    public static int PROTO_CMD_FS = 0x0346;// 838 转发服务器
    public static int PROTO_CMD_GT = 0x0889; // gate server
    public static int PROTO_CMD_FORWARDSERVER = 0x0219;// 537 转发服务器
    public static int PROTO_CMD_LS = 0x0534; // 1332

    //--------登录流程---------- begin
    //客户端登录
    public static int PROTOSUB_LS_LOGIN_PLUS2 = 0xC2;

    //--------登录流程---------- end


    public static int PROTOSUB_LOBBY_ROOM_RESET = 0x250D;
    public static int TVG_CREATE_ROOM = 0x60;
    public static int TVG_QUERY_ROOMLIST_LARGE = 0x5F;


    //-----------与大厅GM服聊天的协议------begin
    public static int PROTOSUB_HTTPGATE_PLAYER_GET_MSG = 0x00005106;
    public static int PROTOSUB_IM_BASICINFO = 0xD1;     //玩家登录GM大厅
    public static int PROTOSUB_IM_CONTACTINFO = 0xD2;   //返回好友信息（Gate首次登陆会触发该协议）
    public static int PROTOSUB_IM_FIRSTONLINE = 0xD0;   //成员上线通知（发送自己的GM_UID给Gate）
    public static int PROTOSUB_IM_GROUPINFO = 0xD3;     //返回房间信息（Gate首次登陆会触发该协议))

    public static int WEB_GM_CMD_ANNOUS = 0x00006100;
    //-----------与大厅GM服聊天的协议------end



    // -------房间相关 ------begin
    public static int TVG_CHANGE_ROOM_HOST_BROADCAST = 0x276;

    //创建房间，加入一个房间
    public static int TVG_CREATE_ROOM_CREATED_BROADCAST = 0x260;
    public static int TVG_ENTER_EMU_ROOM = 0x62;
    public static int TVG_ENTER_EMU_ROOM_ENTERED_BROADCAST = 0x262;
    public static int TVG_LEAVE_ROOM = 0x66;


    public static int TVG_REPLAY_REQ = 0x91; // 145
    public static int TVG_REPLAY_RECIEVED = 0x191; // 401
    public static int TVG_ZHUANGBI_ROOM = 0x019E; // 414
    public static int TVG_ZHUANGBI_ROOM_NTF = 0x019F; // 415

    //查询工会信息
    public static int TVG_GUILD = 0x0194; // 404
    public static int TVG_END_GAME_BROADCAST = 0x27E; // 638
    public static int TVG_REPLAY_DATA_NTF = 0x290; // 656

    public static int TVG_WIN_LOSS_UPLOAD_NTF = 0x29B; // 667

    public static int TVG_CHATTO_ROOM = 0x7A; // 122
    public static int TVG_CHATTO_ROOM_BROADCAST = 0x27A; // 634
    public static int TVG_CHATTO_SERVER_BROADCAST = 0x279; // 633
    public static int TVG_SHITLIST_REQ = 0x0119; // 281
    public static int TVG_PREVILEGE_UPDATE = 0x0110; // 272

    public static int TVG_EMU_SAVE_REQ = 0x96; //150

    public static int TVG_RECONNECT_SERVER = 0x99; //153

    public static int TVG_USER_SHUT_UP = 0x0197; //407
    // -------房间相关 ------end


    public static int TVG_MIDWAYJOIN_GAME = 0x7B; //123
    public static int TVG_MIDWAYJOIN_GAME_BROADCAST = 0x27B; //635
    public static int TVG_SERVER_INOUT_PACK_BROADCAST = 0x169; //361
    public static int TVG_ROOM_DESTROY_BROADCAST = 0x0466; //1126


    //登录协议，获取用户信息
    public static int TVG_QUERY_BASE_TREE = 0x5A;    //基础详细信息
    public static int TVG_QUERY_NUM = 0x5B; // 91 查询
    public static int TVG_QUERY_SERVER_USER_LIST = 0x69; // 查询

    //查询模拟器房间列表
    public static int TVG_QUERY_EMU_ROOMLIST_LARGE = 0x63;

    public static int TVG_CHECK_ALIVE = 0x80;

    //注销游戏
    public static int TVG_USER_LOGOUT = 0x56; // 86

    public static int TVG_ENTER_SERVER = 0x67; // 103
    public static int TVG_ENTER_SERVER_ENTERED_BROADCAST = 0x267; // 615

    public static int TVG_LEAVE_SERVER = 0x68; // 104
    public static int TVG_LEAVE_SERVER_LEFT_BROADCAST = 0x268; // 616

    //查询用户信息
    public static int TVG_QUERY_USER_INFO = 0x59;

    /**
     * These maps are declared after every constant and before the static block. Static
     * initialisers run in textual order, so both the values and the maps exist when the block
     * runs.
     */
    static private HashMap<String, Integer> desc_to_id_ = new HashMap<String, Integer>();
    static private HashMap<Integer, String> id_to_desc_ = new HashMap<Integer, String>();
    static {
        Field[] fields = ProtocolDefine.class.getDeclaredFields();
        for (Field field : fields) {
            // The mask test requires both the PUBLIC and STATIC bits; final is neither required
            // nor excluded, and the private maps fail the int type test.
            if (field.getType() == int.class && (field.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) == (Modifier.PUBLIC | Modifier.STATIC)) {
                try {
                    // Values are read once, at class load; the fields are not final, so
                    // reassigning one later leaves the maps holding the old value.
                    int id = field.getInt(null);
                    String desc = field.getName();
                    // If two fields shared a value, id_to_desc_ would keep whichever came last in
                    // getDeclaredFields order, which Java does not specify.
                    id_to_desc_.put(id, desc);
                    desc_to_id_.put(desc, id);
                }
                catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for an unknown name, so a caller unboxing the result into an int must check it
     * first.
     */
    static public Integer GetID(String desc) {
        return desc_to_id_.get(desc);
    }

    static public String GetDesc(int id) {
        String desc = id_to_desc_.get(id);
        if(desc == null) {
            // Unknown ids fall back to uppercase hex without a prefix, so GetDesc(1234) gives
            // "4D2".
            desc = String.format("%X", id);
        }
        return desc;
    }
}
