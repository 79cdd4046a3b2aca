// Stand-in for the arcade servers (a game's servers are not rebuilt): a local login server, the gate's HTTP
// API (/game/ lobby calls, /zone/<id>/ zone calls) and the gate's TCP link, on 127.0.0.1. It decodes the
// client's protobuf requests (URL-safe Base64 of a little-endian short message id and the message; TCP frames
// of int length, short id, one byte, body) and answers from its own small data: the accounts added to it, one
// game with one zone, the players who entered it, the rooms they make and the gifts they present (gift counts, 1080). Chat sent over HTTP reaches the zone's players over TCP,
// and so does a player's entering or leaving a room, and the seat taken, to the room's other members.
// Its download server (plain HTTP/1.1, /download/...) serves the files the catalogue names, made here: a ROM is a small
// zip holding the ROM's name, a difficulty's save is a state in the emulator stand-in's format at frame 0.
package com.rennerel.arcadeserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Common;
import com.rennerel.mobileplatform.protobufG.ErrorCode.Err;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.protobufG.Gate;
import com.rennerel.mobileplatform.protobufG.Login;
import com.rennerel.mobileplatform.protobufG.Zone;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArcadeServer implements Closeable {
    public static final int GAME_ID = 1, ZONE_ID = 1, ZONE_SERVER_ID = 7;
    static final String GAME_CFG = "{\"Name\":\"kof97\",\"Title\":\"The Fighters 97\",\"Desc\":\"\",\"Id\":1,"
            + "\"GameType\":2,\"BIOS\":0,\"Coins\":1,\"Rom1\":\"kof97.zip\",\"Rom2\":\"\",\"MobileHide\":0}";
    static final String ZONE_CFG = "{\"Name\":\"Arcade Zone 1\",\"Id\":1,\"P2p\":0,\"Limit\":100,\"MaxRoomNum\":50,"
            + "\"Slot\":2,\"ServerType\":0,\"MobileHide\":0,\"VersionList\":[{\"Id\":1,\"Name\":\"kof97\",\"Title\":\"Standard\","
            + "\"Rom1\":\"kof97\",\"Rom2\":\"\",\"Rom1Md5\":\"" + md5(rom("kof97")) + "\",\"Rom2Md5\":\"\",\"Provider\":\"\",\"CpuCore\":0,"
            + "\"Bios\":0,\"Buttons\":4,\"DifficultList\":[{\"id\":1,\"name\":\"normal\",\"title\":\"Normal\",\"md5\":\"" + md5(save("kof97")) + "\"}]}]}";

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer download = new MockWebServer();
    private final ServerSocket gate;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Integer> uids = new ConcurrentHashMap<>();
    private final Map<Integer, String> names = new ConcurrentHashMap<>();
    private final Map<Integer, String> tokens = new ConcurrentHashMap<>();
    private final Set<Integer> zonePlayers = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Zone.RoomInfo.Builder> rooms = new ConcurrentHashMap<>();
    private final Map<Integer, OutputStream> links = new ConcurrentHashMap<>();
    /** Each player's gift counts from the presents made here: haoQi (gifts given) and heat (gifts got). */
    private final Map<Integer, int[]> gifts = new ConcurrentHashMap<>();
    /** Files (ROM or version_difficulty names) the download server has not got: it answers 404 for them. */
    public final Set<String> withheld = ConcurrentHashMap.newKeySet();
    /** The message ids received, HTTP and TCP, in order. */
    public final List<Integer> received = new CopyOnWriteArrayList<>();

    public ArcadeServer() throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        // the client's OkHttp speaks HTTP/2 with prior knowledge
        http.setProtocols(Collections.singletonList(Protocol.H2_PRIOR_KNOWLEDGE));
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] reply = onHttp(request.getPath());
                return reply == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(new String(reply, java.nio.charset.StandardCharsets.US_ASCII));
            }
        });
        http.start(local, 0);
        download.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return onDownload(request.getPath(), request.getHeader("Range"));
            }
        });
        download.start(local, 0);
        gate = new ServerSocket(0, 50, local);
        Thread t = new Thread(this::acceptLoop, "arcade-gate");
        t.setDaemon(true);
        t.start();
    }

    /** Adds an account; password is what the client sends (its MD5 text). Returns the uid. */
    public int addAccount(String account, String password) {
        int uid = 1000 + uids.size() + 1;
        passwords.put(account, password);
        uids.put(account, uid);
        names.put(uid, account);
        return uid;
    }

    public String httpAddr() {
        return "127.0.0.1:" + http.getPort();
    }

    /** The download address the catalogue's files are fetched from (the server group's httpdownload url). */
    public String downloadUrl() {
        return "http://127.0.0.1:" + download.getPort() + "/download/";
    }

    public String tcpAddr() {
        return "127.0.0.1:" + gate.getLocalPort();
    }

    /** Whether uid has logged in on the gate's TCP link. */
    public boolean onGate(int uid) {
        return links.containsKey(uid);
    }

    @Override
    public void close() throws IOException {
        http.shutdown();
        download.shutdown();
        gate.close();
    }

    /**
     * Another player (an account added here) enters the zone and opens a room in it, as a lobby would show it;
     * returns the room's id.
     */
    public int openRoom(String account) {
        return openRoom(account, "");
    }

    /** As openRoom(account), the room locked by password unless that is empty: others enter it only with the password. */
    public int openRoom(String account, String password) {
        int uid = uids.get(account);
        zonePlayers.add(uid);
        Zone.EnterRoomSMsg rsp = (Zone.EnterRoomSMsg) enterRoom(uid, Zone.EnterRoomCMsg.newBuilder().setIsCreate(true)
                .setCfg(Zone.RoomCfgInfo.newBuilder().setRoomName(account + "'s room").setVersionId(1).setDifficultId(1)
                        .setHasPassword(!password.isEmpty()).setPassword(password)).build());
        return rsp.getRoom().getId();
    }

    /** Another player (an account added here) says text to the zone, as its chat request (561) would. */
    public void say(String account, String text) {
        int uid = uids.get(account);
        Game.ChatNtf ntf = Game.ChatNtf.newBuilder().setUid(uid).setMsgType(Attribute.ChatMsgType.CMT_ZONE)
                .setContent(Game.ChatContent.newBuilder().setMsgRaw(text).setMsgAfterFilter(text)).build();
        byte[] frame = frame(2449, Gate.GateForwardToPlayerMsg.newBuilder().setCmdId(562).setChatNtf(ntf).build());
        for (int to : zonePlayers) send(to, frame);
    }

    /** Another player (an account added here, in the zone) enters room roomId, as its enter-room request would; returns its slot. */
    public Attribute.RoomSlot joinRoom(String account, int roomId) {
        Message rsp = enterRoom(uids.get(account), Zone.EnterRoomCMsg.newBuilder().setRoomId(roomId).build());
        return rsp instanceof Zone.EnterRoomSMsg ? ((Zone.EnterRoomSMsg) rsp).getSlot() : null;
    }

    /** Another player (an account added here) presents count gifts to uid, as its present request would. */
    public synchronized void present(String account, int uid, int count) {
        gifts.computeIfAbsent(uids.get(account), k -> new int[2])[0] += count;
        gifts.computeIfAbsent(uid, k -> new int[2])[1] += count;
    }

    /** Tells the members of room, but uid, that uid entered (CT_ADD) or left (CT_DEL) it. */
    private void tellRoom(Zone.RoomInfo.Builder room, Attribute.ChangeType ct, Game.RoomPlayerOne one) {
        Game.PlayerInOutRoomNtf ntf = Game.PlayerInOutRoomNtf.newBuilder()
                .setRoomId(Game.RoomId.newBuilder().setGameId(GAME_ID).setZoneId(ZONE_ID).setRoomId(room.getId()))
                .addPlayers(Game.RoomPlayerChange.newBuilder().setCt(ct).setUid(one.getUid()).setPlayer(one)).build();
        tellRoom(room, one.getUid(), Gate.GateForwardToPlayerMsg.newBuilder().setCmdId(532).setPlayerInOutRoomNtf(ntf));
    }

    /** Tells the members of room, but uid, the notice msg. */
    private void tellRoom(Zone.RoomInfo.Builder room, int uid, Gate.GateForwardToPlayerMsg.Builder msg) {
        byte[] frame = frame(2449, msg.build());
        for (Game.RoomPlayerOne p : room.getPlayerListList()) if (p.getUid() != uid) send(p.getUid(), frame);
        for (Game.RoomPlayerOne p : room.getObListList()) if (p.getUid() != uid) send(p.getUid(), frame);
    }

    // ---- downloads: roms/<rom>.zip, roms2/<rom>_<md5>.zip, stb2/<version>_<difficulty>_<md5>.fs

    static byte[] rom(String name) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(name + ".bin");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(name.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A state at frame 0 of game: magic, the name in 256 bytes, frame, four boxes' x and y, four inputs, audio phase. */
    static byte[] save(String game) {
        ByteBuffer state = ByteBuffer.allocate(8 + 256 + 4 + 16 + 16 + 16 + 4).order(ByteOrder.nativeOrder());
        state.put("MPSTATE1".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        byte[] name = game.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        state.put(name).position(8 + 256).putInt(0);
        for (int i = 0; i < 4; i++) state.putInt(40 + i * 70);
        for (int i = 0; i < 4; i++) state.putInt(224 / 2);
        return state.array();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse onDownload(String path, String range) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/download/(roms2?|stb2)/([A-Za-z0-9]+)(_[A-Za-z0-9_]*)?\\.(zip|fs)").matcher(path);
        boolean stb = m.matches() && m.group(1).equals("stb2");
        MockResponse notFound = new MockResponse().setStatus("HTTP/1.1 404 Not Found");
        if (!m.matches() || stb != m.group(4).equals("fs") || (stb && m.group(3) == null)) return notFound;
        String name = stb ? m.group(2) + m.group(3).replaceAll("_[0-9a-f]{32}$|_$", "") : m.group(2);
        if (withheld.contains(name)) return notFound;
        byte[] file = stb ? save(m.group(2)) : rom(m.group(2));
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= file.length) return new MockResponse().setResponseCode(416);
        okio.Buffer body = new okio.Buffer().write(file, from, file.length - from);
        return new MockResponse().setResponseCode(from > 0 ? 206 : 200).setBody(body);
    }

    // ---- HTTP: /login/<b64>, /game/<b64>, /zone/<zoneServerId>/<b64>

    private byte[] onHttp(String path) {
        String[] parts = path.split("/");
        try {
            boolean zone = parts.length == 4 && parts[1].equals("zone");
            if ((parts.length == 3 && (parts[1].equals("login") || parts[1].equals("game"))) || zone) {
                if (zone && Integer.parseInt(parts[2]) != ZONE_SERVER_ID) return null;
                ByteBuffer packet = ByteBuffer.wrap(Base64.getUrlDecoder().decode(parts[parts.length - 1])).order(ByteOrder.LITTLE_ENDIAN);
                int id = packet.getShort();
                byte[] body = new byte[packet.remaining()];
                packet.get(body);
                received.add(id);
                Message answer = parts[1].equals("login") ? login(id, body) : parts[1].equals("game") ? game(id, body) : zone(id, body);
                if (answer != null) return Base64.getUrlEncoder().encode(answer.toByteArray());
            }
        } catch (IllegalArgumentException | InvalidProtocolBufferException | java.nio.BufferUnderflowException e) {
            return null;
        }
        return null;
    }

    private static Common.BaseSMsg error(Err err, String text) {
        return Common.BaseSMsg.newBuilder().setRet(err).setErrStr(text).build();
    }

    private Message login(int id, byte[] body) throws InvalidProtocolBufferException {
        if (id != 256) return null;
        Login.LsLoginCMsg req = Login.LsLoginCMsg.parseFrom(body);
        String password = passwords.get(req.getAccount());
        if (password == null || !password.equals(req.getPassword())) {
            return Login.LsLoginSMsg.newBuilder().setRet(Err.WRONG_PASSWORD).setErrStr("wrong account or password").build();
        }
        int uid = uids.get(req.getAccount());
        String token = UUID.randomUUID().toString();
        tokens.put(uid, token);
        return Login.LsLoginSMsg.newBuilder().setRet(Err.SUCCESS).setUid(uid).setToken(token)
                .setGame(Common.ServerInfo.newBuilder().setId(1).setHttpAddr(httpAddr()).setTcpAddr(tcpAddr())).build();
    }

    /** Every lobby and zone request starts with uid (1) and gameToken (2): the same two fields as QueryZoneRoomListCMsg. */
    private int caller(byte[] body) throws InvalidProtocolBufferException {
        Zone.QueryZoneRoomListCMsg who = Zone.QueryZoneRoomListCMsg.parseFrom(body);
        String token = tokens.get(who.getUid());
        return token != null && token.equals(who.getGameToken()) ? who.getUid() : 0;
    }

    private Message game(int id, byte[] body) throws InvalidProtocolBufferException {
        int uid = caller(body);
        if (uid == 0) return error(Err.NOT_DEFINED, "not logged in");
        switch (id) {
            case 512:
                return Game.EnterLobbySMsg.newBuilder().setRet(Err.SUCCESS)
                        .setGate(Common.ServerInfo.newBuilder().setId(1).setTcpAddr(tcpAddr()).setHttpAddr(httpAddr())).build();
            case 513:
                return Game.GameCfgQuerySMsg.newBuilder().setRet(Err.SUCCESS).build();
            case 514:   // the player's info: the stand-in's players hold no resources and no VIP
                return Game.UserInfoSMsg.newBuilder().setRet(Err.SUCCESS).build();
            case 515:   // nothing has changed since
                return Game.RefreshInfoSMsg.newBuilder().setRet(Err.SUCCESS).build();
            case 560:
                return Game.QueryAllZoneListSMsg.newBuilder().setRet(Err.SUCCESS)
                        .addGameList(Game.GameCfgInfo.newBuilder().setGameId(GAME_ID).setCfgStr(GAME_CFG))
                        .addZoneList(Game.ZoneCfgInfo.newBuilder().setGameId(GAME_ID).setZoneId(ZONE_ID).setCfgStr(ZONE_CFG)).build();
            case 516:
                return Game.QueryZoneInfoSMsg.newBuilder().setRet(Err.SUCCESS)
                        .addZoneList(Game.ZoneInfoOne.newBuilder().setZoneId(ZONE_ID).setPlayerNum(zonePlayers.size())).build();
            case 517: {
                Game.EnterZoneCMsg req = Game.EnterZoneCMsg.parseFrom(body);
                if (req.getGameId() != GAME_ID || req.getZoneId() != ZONE_ID) return error(Err.NOT_IN_ZONE, "no such zone");
                zonePlayers.add(uid);
                return Game.EnterZoneSMsg.newBuilder().setRet(Err.SUCCESS).setZoneServerId(ZONE_SERVER_ID).setZoneCfgStr(ZONE_CFG).build();
            }
            case 561: {
                Game.ChatCMsg req = Game.ChatCMsg.parseFrom(body);
                Game.ChatNtf ntf = Game.ChatNtf.newBuilder().setUid(uid).setMsgType(Attribute.ChatMsgType.CMT_ZONE)
                        .setContent(req.getContent().toBuilder().setMsgAfterFilter(req.getContent().getMsgRaw())).build();
                byte[] frame = frame(2449, Gate.GateForwardToPlayerMsg.newBuilder().setCmdId(562).setChatNtf(ntf).build());
                for (int to : zonePlayers) send(to, frame);
                return error(Err.SUCCESS, "");
            }
            case 1080: {
                Zone.PresentGift2PlayerCMsg req = Zone.PresentGift2PlayerCMsg.parseFrom(body);
                if (req.getAction() == 1) {   // the stand-in's players hold no coupons to pay for a gift
                    return Zone.PresentGift2PlayerSMsg.newBuilder().setRet(Err.SUB_COUPON_FAILED_FOR_NOT_ENOUGH_COUPON)
                            .setErrStr("not enough coupons").build();
                }
                Zone.PresentGift2PlayerSMsg.Builder b = Zone.PresentGift2PlayerSMsg.newBuilder().setRet(Err.SUCCESS);
                for (int q : req.getQueryUidList()) {
                    int[] g = gifts.getOrDefault(q, new int[2]);
                    b.addQuickInfo(Zone.PresentGiftPlayerQuickInfoOne.newBuilder().setUid(q).setHaoQi(g[0]).setHeat(g[1]));
                }
                return b.build();
            }
            default:
                return null;
        }
    }

    private Message zone(int id, byte[] body) throws InvalidProtocolBufferException {
        int uid = caller(body);
        if (uid == 0) return error(Err.NOT_DEFINED, "not logged in");
        if (!zonePlayers.contains(uid)) return error(Err.NOT_IN_ZONE, "not in zone");
        switch (id) {
            case 1024: {
                Zone.QueryZonePlayerListSMsg.Builder b = Zone.QueryZonePlayerListSMsg.newBuilder().setRet(Err.SUCCESS);
                for (int p : zonePlayers) {
                    b.addPlayerList(Game.PlayerInfo.newBuilder().setUid(p).setBase(Game.PlayerInfoBase.newBuilder().setNickName(names.get(p))));
                }
                return b.build();
            }
            case 1025: {
                Zone.QueryZoneRoomListSMsg.Builder b = Zone.QueryZoneRoomListSMsg.newBuilder().setRet(Err.SUCCESS);
                for (Zone.RoomInfo.Builder room : rooms.values()) b.addRoomList(room);
                return b.build();
            }
            case 1026:
                return enterRoom(uid, Zone.EnterRoomCMsg.parseFrom(body));
            case 1027:
                leaveRooms(uid);
                return error(Err.SUCCESS, "");
            default:
                return null;
        }
    }

    /** Creates a room (id 0 with isCreate) with the caller as host in slot 1, or seats the caller in a room: the first free player slot, else as an observer. */
    private synchronized Message enterRoom(int uid, Zone.EnterRoomCMsg req) {
        Zone.RoomInfo.Builder room;
        if (req.getRoomId() == 0 && req.getIsCreate()) {
            leaveRooms(uid);
            int id = 100 + rooms.size() + 1;
            while (rooms.containsKey(id)) id++;
            // two player slots, open, and the win/loss count of each
            room = Zone.RoomInfo.newBuilder().setId(id).setCfg(req.getCfg()).setStatus(Attribute.RoomStatus.RS_IDLE).setHostUid(uid)
                    .addSlotStatus(Attribute.SlotStatus.SS_OPEN).addSlotStatus(Attribute.SlotStatus.SS_OPEN).addWinLoss(0).addWinLoss(0);
            rooms.put(id, room);
        } else {
            room = rooms.get(req.getRoomId());
            if (room == null) return error(Err.ROOM_NOT_FOUND, "room not found");
            if (room.getCfg().getHasPassword() && !room.getCfg().getPassword().equals(req.getEnterPass())) {
                return error(Err.WRONG_PASSWORD, "wrong room password");
            }
            leaveRooms(uid);
        }
        Set<Attribute.RoomSlot> taken = new java.util.HashSet<>();
        for (Game.RoomPlayerOne p : room.getPlayerListList()) taken.add(p.getSlot());
        Attribute.RoomSlot slot = Attribute.RoomSlot.SLOT_PLAYER_OB;
        for (int i = 0; i < 2; i++) {   // the zone's Slot: 2 players
            if (!taken.contains(Attribute.RoomSlot.forNumber(i))) {
                slot = Attribute.RoomSlot.forNumber(i);
                break;
            }
        }
        Game.RoomPlayerOne one = Game.RoomPlayerOne.newBuilder().setUid(uid).setSlot(slot).setIsHost(room.getHostUid() == uid).build();
        if (slot == Attribute.RoomSlot.SLOT_PLAYER_OB) room.addObList(one); else room.addPlayerList(one);
        tellRoom(room, Attribute.ChangeType.CT_ADD, one);
        if (slot != Attribute.RoomSlot.SLOT_PLAYER_OB) {   // and which seat the player took (1040)
            tellRoom(room, uid, Gate.GateForwardToPlayerMsg.newBuilder().setCmdId(1040).setChangeRoomSlotNtf(Zone.ChangeRoomSlotNtf.newBuilder()
                    .setRoomId(Game.RoomId.newBuilder().setGameId(GAME_ID).setZoneId(ZONE_ID).setRoomId(room.getId()))
                    .setUid(uid).setSlot(slot.getNumber()).setIsHost(one.getIsHost())));
        }
        return Zone.EnterRoomSMsg.newBuilder().setRet(Err.SUCCESS).setRoom(room).setSlot(slot).build();
    }

    private synchronized void leaveRooms(int uid) {
        for (Zone.RoomInfo.Builder room : rooms.values()) {
            for (int i = room.getPlayerListCount() - 1; i >= 0; i--) {
                if (room.getPlayerList(i).getUid() != uid) continue;
                tellRoom(room, Attribute.ChangeType.CT_DEL, room.getPlayerList(i));
                room.removePlayerList(i);
            }
            for (int i = room.getObListCount() - 1; i >= 0; i--) {
                if (room.getObList(i).getUid() != uid) continue;
                tellRoom(room, Attribute.ChangeType.CT_DEL, room.getObList(i));
                room.removeObList(i);
            }
            if (room.getPlayerListCount() == 0 && room.getObListCount() == 0) rooms.remove(room.getId());
        }
    }

    // ---- gate TCP

    private static byte[] frame(int id, Message msg) {
        byte[] body = msg.toByteArray();
        return ByteBuffer.allocate(body.length + 7).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(body.length).putShort((short) id).put((byte) 0).put(body).array();
    }

    private void send(int uid, byte[] frame) {
        OutputStream out = links.get(uid);
        if (out == null) return;
        synchronized (out) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                links.remove(uid);
            }
        }
    }

    private void acceptLoop() {
        while (!gate.isClosed()) {
            try {
                Socket s = gate.accept();
                Thread t = new Thread(() -> serve(s), "arcade-gate-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        int uid = 0;
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[7];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                byte[] body = new byte[h.getInt()];
                int id = h.getShort();
                in.readFully(body);
                received.add(id);
                if (id == 2304) {
                    Gate.GateLoginCMsg req = Gate.GateLoginCMsg.parseFrom(body);
                    boolean ok = req.getGameToken().equals(tokens.get(req.getUid()));
                    if (ok) {
                        uid = req.getUid();
                        links.put(uid, out);
                    }
                    Gate.GateLoginSMsg.Builder rsp = Gate.GateLoginSMsg.newBuilder().setRet(ok ? Err.SUCCESS : Err.NOT_DEFINED);
                    synchronized (out) {
                        out.write(frame(2305, rsp.build()));
                    }
                } else if (id == 549) {
                    synchronized (out) {
                        out.write(frame(550, Gate.HeartBeatSMsg.newBuilder().setServerTime(System.currentTimeMillis()).build()));
                    }
                }
            }
        } catch (IOException e) {
            if (uid != 0) links.remove(uid);
        }
    }
}
