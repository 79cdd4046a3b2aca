/*
 * Holds the per-session state of a streaming client: connection flags, session identifiers,
 * countdown timers, virtual pad data and the address lists used to reach the backend and the LS.
 * Failover works on lists of DomainParseEntity, each holding AddressUseStatus entries typed
 * domain, ipv6 or ipv4. The entry flagged in use marks the current address: connectNextAddress and
 * connectEntity move that flag and write the chosen address into beHostIp or lsHostIp through
 * setHostIpByFlag, and the ipv6 and domain queries read the same flags back. Ports, joystick URLs
 * and connect JSON are derived from playerIndex plus values held by DataCenter2 and NetApi. reset
 * and clearDomainLists drop session values and address lists between sessions.
 */
package com.draletro.core.datacenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.datacenter.entity.AddressUseStatus;
import com.draletro.core.datacenter.entity.AreaAccessInfo;
import com.draletro.core.datacenter.entity.DomainParseEntity;
import com.draletro.core.datacenter.entity.GamePadAllEntity;
import com.draletro.core.datacenter.entity.LsLaunchRspEntity;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.api.AreaSpecInfo;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.config.NetApi;
import com.pb.nano.Zennorio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCenter {

    /**
     * Package-private flags, so classes in this package can read or write them directly without
     * going through the logging setters below.
     */
    boolean lsConnected;
    boolean inited;
    boolean websocketConnected;
    boolean starting;
    boolean needRestart;
    boolean restarting;
    int streamMode;
    int frameRate;
    String gameInfo;
    public boolean keyboardStatusReported;
    public boolean specialMode;
    public int defaultTvMouseMode;
    public String resourceDomain;
    //启动状态
    boolean launchSuccess = false;

    private boolean launchInfoSent = false;
    private int screenMode;

    /**
     * Integer.MAX_VALUE means the timer is not set: decreaseTimers skips it, and getMinTimeout
     * returns MAX_VALUE when all three are unset.
     */
    private int idleDuration = Integer.MAX_VALUE;
    private int holdDuration = Integer.MAX_VALUE;
    private int leftChargeTime = Integer.MAX_VALUE;

    //controller服务器地址----
    private String controllerAddress;

    public int videoMode;
    //是否修改过编码
    private boolean startChangeCodec;
    //最后一次操作的时间
    private long lastActiveTime = 0;
    boolean clientStatusArchivesError = false;

    //webSocket相关
    boolean websocketFailed = false; //是否webSocket连接失败

    String beHostIp;
    String lsHostIp;

    public boolean h265Enabled = false;
    public int playerIndex;
    public String gamePath;

    private List<String> spareAddresses;
    private List<LsLaunchRspEntity.SceneWindowsExBean> sceneWindows;
    private String directIpAddress;
    private int directPort;
    private long sentTimestamp;

    /**
     * These three start empty, and their setters ignore null or empty input, so once set they keep
     * a value; reset does not clear them.
     */
    private String configAddress = "";
    private String configToken = "";
    private String serverAddress = "";
    /**
     * The list object itself is never replaced; setPadInfos clears and refills it, so a reference
     * obtained from getPadInfos sees later updates.
     */
    private ArrayList<Zennorio.PadInfo> padInfos = new ArrayList<>();
    public int areaType;
    public String controllerGamePadUrl;

    public List<AreaSpecInfo> areaSpecList;
    public int areaApplyMode;
    /**
     * Stays -1 until setFirstDefaultIndex is called or setPadInfos receives a non-empty list.
     */
    public long firstDefaultIndex = -1;

    public String uid = "";
    private int gameId = 0;
    private int uGameId = 0;
    /**
     * Volatile so a flow id written on one thread is seen by others; getFlowId fills in a
     * generated value when it is empty.
     */
    public volatile String flowId = "";
    public String deviceId = "";
    public long vimId = 0;
    public String flowSessionId = "";
    //单独记录 api设置的domain与ip
    public CopyOnWriteArrayList<DomainParseEntity> domainEntities;
    /**
     * LS address list; getCurrentUseEntity, isLsIpv6InUse, connectSpareDomains and the LS-side
     * ipv4/ipv6 queries all read it.
     */
    public CopyOnWriteArrayList<DomainParseEntity> lsDomainEntities;
    public GamePadAllEntity gamePadAll;

    //gamePad token
    public String vPadCert = "";
    /**
     * Zero makes startRr2Timer report at once; any other value is a delay in seconds before the
     * check.
     */
    int rr2DelaySeconds = 0;
    /**
     * -1 until setCacheRotate stores a value.
     */
    private int cacheRotate = -1;
    private AreaAccessInfo.BodyBean.DialPoint dialPoint;
    private int mouseSpeed;

    public DataCenter() {
    }

    /**
     * Picks one usable address from a single entity, flags it in use and stores it as the backend
     * or LS host. When connecting the backend and the domain entry is disabled, the domain entry's
     * own address is taken; otherwise the first non-domain entry that is enabled and has an
     * address wins. If nothing qualifies, only a log line is written and the host IP keeps its old
     * value.
     */
    private void connectEntity(DomainParseEntity resource, boolean isConnectBe) {
        if (resource == null || resource.mAddressUseStatuses == null || resource.mAddressUseStatuses.size() == 0) {
            VIULogger.water(9, "CoreData", "entity null");
            return;
        }

        // getAddressStatusByType never returns null; with no domain entry in the list, the
        // disabled check below runs on a detached placeholder.
        AddressUseStatus domain = getAddressStatusByType(resource.mAddressUseStatuses, AddressUseStatus.ConnectType.domain);

        // The LS path, where isConnectBe is false, never takes this branch and goes straight to
        // the ip scan.
        if (domain.isDisable() && isConnectBe) {
            domain.setInUse(true);
            setHostIpByFlag(domain.getAddress(), true);
            return;
        }
        // Entries are tried in list order; for entities built by addIpEntity that order is domain,
        // ipv6, ipv4, so the ipv6 entry is checked before the ipv4 one.
        for (int i = 0; i < resource.mAddressUseStatuses.size(); i++) {
            AddressUseStatus addressUseStatus = resource.mAddressUseStatuses.get(i);
            if (addressUseStatus.getConnectType() != AddressUseStatus.ConnectType.domain
                    && !addressUseStatus.isDisable() && !TextUtils.isEmpty(addressUseStatus.getAddress())) {
                addressUseStatus.setInUse(true);
                VIULogger.water(9, "CoreData", "use ip resource " + addressUseStatus.toString());
                setHostIpByFlag(addressUseStatus.getAddress(), isConnectBe);
                return;
            }
        }
        VIULogger.water(9, "CoreData", "domain no valid address :" + resource.toString());
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    /**
     * Audio disabled with a player index of 0 or less gives 48001; every other case gives 26 plus
     * the index, e.g. index 2 gives 28, and audio enabled with index 0 gives 26.
     */
    public int getSignalPort() {
        return !DataCenter2.getInstance().getAudioSettings().isAudioEnabled() && getPlayerIndex() <= 0 ?
                48001 : 26 + getPlayerIndex();
    }

    public ArrayList<Zennorio.PadInfo> getPadInfos() {
        return padInfos;
    }

    public AreaAccessInfo.BodyBean.DialPoint getDialPoint() {
        return dialPoint;
    }

    /**
     * Same rule as getSignalPort with other numbers: 47996 when audio is off and the index is 0 or
     * less, else 15 plus the index, e.g. index 3 gives 18.
     */
    public int getMediaPort() {
        return !DataCenter2.getInstance().getAudioSettings().isAudioEnabled() && getPlayerIndex() <= 0 ?
                47996 : 15 + getPlayerIndex();
    }

    public int getMouseSpeed() {
        return mouseSpeed;
    }

    public String getDirectIpAddress() {
        return directIpAddress;
    }

    public int getDirectPort() {
        return directPort;
    }

    public List<LsLaunchRspEntity.SceneWindowsExBean> getSceneWindows() {
        return sceneWindows;
    }

    public long getSentTimestamp() {
        return sentTimestamp;
    }

    public List<String> getSpareAddresses() {
        return spareAddresses;
    }

    public String getConfigAddress() {
        return configAddress;
    }

    public String getConfigToken() {
        return configToken;
    }


    public boolean isLaunchInfoSent() {
        return launchInfoSent;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isStarting() {
        return starting;
    }

    public boolean isClientStatusArchivesError() {
        return clientStatusArchivesError;
    }

    public boolean isNeedRestart() {
        return needRestart;
    }

    public boolean isRestarting() {
        return restarting;
    }

    //当前使用地址所属的域名是否有ipv6地址
    public boolean hasIpv6Address() {
        // Reads the backend list, not the LS list. The first entity found holding any in-use entry
        // decides the answer and later entities are not looked at; with no entry in use anywhere
        // the result is false.
        List<DomainParseEntity> resourceList = getDomainEntities();
        if (resourceList == null) {
            return false;
        }
        for (int i = 0; i < resourceList.size(); i++) {
            DomainParseEntity resource = resourceList.get(i);
            if (resource == null || resource.mAddressUseStatuses == null) {
                continue;
            }
            for (int j = 0; j < resource.mAddressUseStatuses.size(); j++) {
                AddressUseStatus addressUseStatus = resource.mAddressUseStatuses.get(j);
                if (addressUseStatus.isInUse()) {
                    AddressUseStatus addressUseStatusV6 = getAddressStatusByType(resource.mAddressUseStatuses, AddressUseStatus.ConnectType.ipv6);
                    return !TextUtils.isEmpty(addressUseStatusV6.getAddress());
                }
            }
        }
        return false;
    }

    public boolean isKeyboardStatusReported() {
        return keyboardStatusReported;
    }

    public boolean isLsConnected() {
        return lsConnected;
    }

    //当前使用的是ipv4，并且存在未被禁用的ipv6地址
    public boolean isIpv4Active() {
        // Reads the LS list through getCurrentUseEntity. Only the first in-use entry counts: the
        // result is true when that entry is ipv4 and the same entity's ipv6 entry has an address
        // and is not disabled.
        DomainParseEntity entity = getCurrentUseEntity();
        if (entity == null || entity.mAddressUseStatuses == null) {
            return false;
        }
        for (int i = 0; i < entity.mAddressUseStatuses.size(); i++) {
            AddressUseStatus addressUseStatus = entity.mAddressUseStatuses.get(i);
            if (addressUseStatus.isInUse()) {
                AddressUseStatus addressUseStatusV6 = getAddressStatusByType(entity.mAddressUseStatuses, AddressUseStatus.ConnectType.ipv6);
                return addressUseStatus.getConnectType() == AddressUseStatus.ConnectType.ipv4
                        && !TextUtils.isEmpty(addressUseStatusV6.getAddress())
                        && !addressUseStatusV6.isDisable();
            }

        }
        return false;
    }

    public boolean isLaunchSuccess() {
        return launchSuccess;
    }

    /**
     * Backend-list check: the first entity holding an in-use entry decides, by whether its domain
     * entry is disabled; false when the list is null or nothing is in use.
     */
    public boolean isDomainDisabled() {
        List<DomainParseEntity> entitys =  getDomainEntities();
        if (entitys == null) {
            return false;
        }

        for (int i = 0; i < entitys.size(); i++) {
            DomainParseEntity entity = entitys.get(i);
            if (entity == null) {
                continue;
            }

            if (entity.mAddressUseStatuses == null) {
                continue;
            }

            for (int j = 0; j < entity.mAddressUseStatuses.size(); j++) {
                AddressUseStatus addressUseStatus = entity.mAddressUseStatuses.get(j);
                if (addressUseStatus.isInUse()) {
                    AddressUseStatus addressUseStatusDomain
                            = getAddressStatusByType(entity.mAddressUseStatuses, AddressUseStatus.ConnectType.domain);
                    return addressUseStatusDomain.isDisable();
                }
            }
        }
        return false;
    }

    public boolean isCurrentDomainDisabled() {
        // LS-list counterpart of isDomainDisabled; when the in-use entity has no domain entry, the
        // disabled flag of the placeholder from getAddressStatusByType decides.
        DomainParseEntity entitys =  getCurrentUseEntity();
        if (entitys != null) {
            AddressUseStatus addressUseStatusDomain
                    = getAddressStatusByType(entitys.mAddressUseStatuses, AddressUseStatus.ConnectType.domain);
            return addressUseStatusDomain.isDisable();
        }
        return false;
    }

    //返回第一个dpadId为0的vpadId，没有则为1
    public int findDefaultVPadId(List<Zennorio.PadInfo> padInfoList) {
        // The list must be non-null; null elements are skipped and vpadId is narrowed to int.
        // setPadInfos only calls this with a non-empty list.
        for (int i = 0; i < padInfoList.size(); i++) {
            if (padInfoList.get(i) == null) {
                continue;
            }

            if (padInfoList.get(i).dpadId == 0) {
                return (int) padInfoList.get(i).vpadId;
            }
        }

        return 1;
    }

    /**
     * Returns the first entry whose type matches, comparing enum ordinals, which gives the same
     * result as comparing the constants. List elements must be non-null. The fallback is a new
     * object that is stored in no list, so flags set on it affect no address list.
     */
    public AddressUseStatus getAddressStatusByType(CopyOnWriteArrayList<AddressUseStatus> list, AddressUseStatus.ConnectType connectType) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getConnectType().ordinal() == connectType.ordinal()) {
                    return list.get(i);
                }
            }
        }

        VIULogger.water(9, "CoreData", "find getAddressStatusByType error");
        return new AddressUseStatus();
    }

    /**
     * Every value is passed through TimeUtils2.encode before it goes into the JSON. getFlowId may
     * generate and store a flow id as a side effect. A JSONException only prints a stack trace, so
     * the keys added before the failure are still returned.
     */
    public String buildConnectJson(int index,String vcert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host", TimeUtils2.encode((NetApi.getInstance().getHost())));
            jsonObject.put("port", TimeUtils2.encode((NetApi.getInstance().getPort()) + ""));
            jsonObject.put("gid", TimeUtils2.encode(getUGameId() + ""));
            jsonObject.put("flowId", TimeUtils2.encode(getFlowId()));
            jsonObject.put("uuid", TimeUtils2.encode(DataCenter2.getInstance().getAppData().uuid));
            jsonObject.put("vPadId", TimeUtils2.encode(index + ""));
            jsonObject.put("aToken", TimeUtils2.encode((DataCenter2.getInstance().getAppData().appToken)));
            jsonObject.put("vPadCert", TimeUtils2.encode(vcert));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * With connectDirectly the result is the JSON from buildConnectJson, not a URL. Otherwise the
     * page is chosen by the joystick test flag and the query string adds env from getEnvType and
     * isH5, which the JSON form does not carry.
     */
    public String buildJoystickUrl(int index, String vcert, boolean connectDirectly) {
        String joystickUrl = "https://webgame.example/lightplay/joystick/product/index.html#/v3";

        if (NetApi.getInstance().isJoystickTestEnv()) {
            joystickUrl = "https://webgame.example/lightplay/joystick/test/index.html#/v3";

        }

        if (connectDirectly) {
            return buildConnectJson(index, vcert);
        }

        return joystickUrl + "?add=" + TimeUtils2.encode(NetApi.getInstance().getHost())
                + "&port=" + TimeUtils2.encode((NetApi.getInstance().getPort()) + "")
                + "&vPadId=" + TimeUtils2.encode(index + "")
                + "&gid=" + TimeUtils2.encode(getUGameId() + "")
                + "&env=" + TimeUtils2.encode(getEnvType() + "")
                + "&flowId=" + TimeUtils2.encode(getFlowId())
                + "&uuid=" + TimeUtils2.encode(DataCenter2.getInstance().getAppData().uuid)
                + "&aToken=" + TimeUtils2.encode((DataCenter2.getInstance().getAppData().appToken))
                + "&vPadCert=" + TimeUtils2.encode(vcert)
                + "&isH5=" + TimeUtils2.encode(DataCenter2.getInstance().getAppData().h5Flag + "");
    }


    /**
     * Synchronized on this instance, so calls through this method do not interleave the busy check
     * with starting the timer.
     */
    public synchronized void startRr2TimerIfIdle() {
        if (!isBusy()) {
            startRr2Timer();
        }
    }

    /**
     * The logger refresh runs after the field is written, so any game id it reads is the new one.
     */
    public void setGameId(int gameId) {
        VIULogger.water(9, "DataCenter", "API-> setGameID=" + gameId);
        this.gameId = gameId;
        VIULogger.refreshParams();
    }

    public void setAreaApplyMode(int applyMode, List<AreaSpecInfo> areaSpecList){
        // Gson serializes the list only for the log line; a null list is logged as the text null
        // and still stored.
        VIULogger.water(9, "DataCenter", "API-> setAreaType: applyMode = " + applyMode
                + ", areaSpecList = " + new Gson().toJson(areaSpecList));
        this.areaApplyMode = applyMode;
        this.areaSpecList = areaSpecList;
    }

    public void setFirstDefaultIndex(long index) {
        VIULogger.water(9, "DataCenter", "API-> setFirstDefaultIndex=" + index);
        firstDefaultIndex = index;
    }

    public void setDialPoint(AreaAccessInfo.BodyBean.DialPoint dialPoint) {
        this.dialPoint = dialPoint;
    }

    public void setGamePadAll(GamePadAllEntity gamePadAll) {
        this.gamePadAll = gamePadAll;
    }

    public void setBeHostIp(String ip) {
        VIULogger.water(9, "DataCenter", "API-> setBeHostIp=" + ip);
        this.beHostIp = ip;
    }

    /**
     * Builds an entity of three entries, domain, ipv6 and ipv4, where only the ipv4 entry gets an
     * address and none is flagged in use, then appends it to the LS list held by DataCenter2's
     * device data. With nothing in use, a later connectNextAddress over that list falls back to
     * its first entity. It also stores the player index on this instance.
     */
    public void addIpEntity(String ip, int index) {
        DomainParseEntity entity = new DomainParseEntity();
        CopyOnWriteArrayList<AddressUseStatus> resourceList = new CopyOnWriteArrayList<>();
        AddressUseStatus domainStatus = new AddressUseStatus();
        domainStatus.setConnectType(AddressUseStatus.ConnectType.domain);

        AddressUseStatus ipv6Status = new AddressUseStatus();
        ipv6Status.setConnectType(AddressUseStatus.ConnectType.ipv6);

        AddressUseStatus ipv4Status = new AddressUseStatus();
        ipv4Status.setConnectType(AddressUseStatus.ConnectType.ipv4);
        ipv4Status.setAddress(ip);
        setPlayerIndex(index);

        resourceList.add(domainStatus);
        resourceList.add(ipv6Status);
        resourceList.add(ipv4Status);
        entity.setAddressUseStatuses(resourceList);

        CopyOnWriteArrayList<DomainParseEntity> lsResourceList = DataCenter2.getInstance().getDeviceData().getLsDomainEntities();
        // A missing list is created here and written back, so the first call also installs the
        // list.
        if (lsResourceList == null) {
            lsResourceList = new CopyOnWriteArrayList<>();
        }
        lsResourceList.add(entity);
        DataCenter2.getInstance().getDeviceData().setLsDomainEntities(lsResourceList);
    }

    public void setHostIpByFlag(String ip, boolean isBe) {
        if (isBe)
            setBeHostIp(ip);
        else
            setLsHostIp(ip);
    }

    /**
     * Moves to the next usable address after the one flagged in use. The entity list is copied,
     * but the entries inside are shared, so in-use flags change in the caller's lists. Example:
     * entries [domain D in use, ipv6 with no address, ipv4 A] clears D, skips the empty ipv6 entry
     * and connects to A. Only the first in-use entry found is handled; if no entry is in use
     * anywhere, the first entity is tried through connectEntity.
     */
    public void connectNextAddress(List<DomainParseEntity> entities, boolean isConnectBe) {
        if (entities == null || entities.size() == 0) {
            VIULogger.water(9, "CoreData", "no DomainParseEntity data ");
            return;
        }

        List<DomainParseEntity> resources = new CopyOnWriteArrayList<>(entities);
        VIULogger.water(9, "CoreData", "start find next ip address  " + resources);
        for (int i = 0; i < resources.size(); i++) {
            DomainParseEntity resource = resources.get(i);
            if (resource == null || resource.mAddressUseStatuses == null) {
                // A null entity or status list ends the whole search with no host change, rather
                // than skipping to the next entity.
                return;
            }
            List<AddressUseStatus> addressUseQueue = new CopyOnWriteArrayList<>(resource.mAddressUseStatuses);
            for (int j = 0; j < addressUseQueue.size(); j++) {
                AddressUseStatus addressUseStatus = addressUseQueue.get(j);
                if (addressUseStatus != null && addressUseStatus.isInUse()) {
                    addressUseStatus.setInUse(false);
                    //存在获取下一个有效ip,直接连接
                    boolean isFind = false;
                    // k runs from j up to size minus 2 and reads k+1, so only entries after the
                    // current one are candidates and the entry just cleared is not retried here.
                    for (int k = j; k < addressUseQueue.size() - 1; k++) {
                        AddressUseStatus addressUseStatusNext = addressUseQueue.get(k + 1);
                        if (!TextUtils.isEmpty(addressUseStatusNext.getAddress()) && !addressUseStatusNext.isDisable()) {
                            addressUseStatusNext.setInUse(true);
                            isFind = true;
                            VIULogger.water(9, "CoreData", "find ip resource " + addressUseStatusNext.toString());
                            setHostIpByFlag(addressUseStatusNext.getAddress(), isConnectBe);
                            return;
                        }
                    }

                    if (!isFind) {
                        //当前域名无法获取下一个地址，需切换域名
                        VIULogger.water(6, "CoreData", "current domain no valid address,find next domain");
                        // Wraps around: with 3 entities and i equal to 2 this picks index 0; with
                        // a single entity connectEntity rescans that same entity from its start.
                        DomainParseEntity entity = resources.get((i + 1) % resources.size());
                        VIULogger.water(9, "CoreData", entity.toString());
                        connectEntity(entity, isConnectBe);
                        return;

                    }
                }
            }
        }
        //兜底 重新尝试第一个域名
        DomainParseEntity entity = resources.get(0);
        VIULogger.water(9, "CoreData", "first get domain resource " + entity.toString());
        connectEntity(entity, isConnectBe);
    }

    //单独记录 api设置的domain与ip
    public void setDomainParseEntities(CopyOnWriteArrayList<DomainParseEntity> entities) {
        VIULogger.water(9, "DataCenter", "API-> setDomainParseEntities=" + (entities == null ? "null" : entities.toString()));
        this.domainEntities = entities;
    }

    public void setInited(boolean isInited) {
        this.inited = isInited;
    }

    //当前使用的域名中ipv6地址被禁用，并且ipv6有值
    public boolean hasDisabledIpv6() {
        // LS-list check: true only when the in-use entity's ipv6 entry is disabled and still holds
        // an address.
        DomainParseEntity entity = getCurrentUseEntity();
        if (entity == null) {
            return false;
        }

        AddressUseStatus addressUseStatus = getAddressStatusByType(entity.mAddressUseStatuses, AddressUseStatus.ConnectType.ipv6);
        if (addressUseStatus != null && addressUseStatus.isDisable()) {
            return !TextUtils.isEmpty(addressUseStatus.getAddress());
        }

        return false;
    }

    /**
     * Same fields as buildConnectJson plus isH5, which is stored unencoded, and env, which is
     * fixed at 1 regardless of getEnvType.
     */
    public String buildConnectJsonWithEnv(int index,String vcert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host", TimeUtils2.encode((NetApi.getInstance().getHost())));
            jsonObject.put("port", TimeUtils2.encode((NetApi.getInstance().getPort()) + ""));
            jsonObject.put("gid", TimeUtils2.encode(getUGameId() + ""));
            jsonObject.put("flowId", TimeUtils2.encode(getFlowId()));
            jsonObject.put("uuid", TimeUtils2.encode(DataCenter2.getInstance().getAppData().uuid));
            jsonObject.put("vPadId", TimeUtils2.encode(index + ""));
            jsonObject.put("aToken", TimeUtils2.encode((DataCenter2.getInstance().getAppData().appToken)));
            jsonObject.put("vPadCert", TimeUtils2.encode(vcert));
            jsonObject.put("isH5", DataCenter2.getInstance().getAppData().h5Flag);
            jsonObject.put("env", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * The joystick test flag takes priority; otherwise, when touch is enabled, testConfig equal to
     * 1 picks the test touch page, else the product touch page. With connectDirectly it returns
     * buildConnectJson, not the WithEnv variant.
     */
    public String buildJoystickUrlWithTouch(int index, String vcert, boolean connectDirectly) {
        String joystickUrl = "https://webgame.example/lightplay/joystick/product/index.html#/v3";

        if (NetApi.getInstance().isJoystickTestEnv()) {
            joystickUrl = "https://webgame.example/lightplay/joystick/test/index.html#/v3";

        } else if (NetApi.getInstance().isTouchJoystickEnabled()) {
            if (DataCenter2.getInstance().getStreamData().testConfig == 1) {
                joystickUrl = "https://webgame.example/lightplay/joystick/test/index.html#/v3Touch";

            } else {
                joystickUrl = "https://webgame.example/lightplay/joystick/product/index.html#/v3Touch";
            }

        }

        if (connectDirectly) {
            return buildConnectJson(index, vcert);
        }

        return joystickUrl + "?add=" + TimeUtils2.encode(NetApi.getInstance().getHost())
                + "&port=" + TimeUtils2.encode((NetApi.getInstance().getPort()) + "")
                + "&vPadId=" + TimeUtils2.encode(index + "")
                + "&gid=" + TimeUtils2.encode(getUGameId() + "")
                + "&env=" + TimeUtils2.encode(getEnvType() + "")
                + "&flowId=" + TimeUtils2.encode(getFlowId())
                + "&uuid=" + TimeUtils2.encode(DataCenter2.getInstance().getAppData().uuid)
                + "&aToken=" + TimeUtils2.encode((DataCenter2.getInstance().getAppData().appToken))
                + "&vPadCert=" + TimeUtils2.encode(vcert)
                + "&isH5=" + TimeUtils2.encode(DataCenter2.getInstance().getAppData().h5Flag + "");
    }

    /**
     * Clears session identifiers, timers and address lists for a new session. gameId becomes -1
     * rather than its initial 0, the cleared flowId makes the next getFlowId generate a fresh one,
     * and uGameId, playerIndex, host IPs and connection flags are left as they are.
     */
    public void reset() {
        uid = "";
        gameId = -1;
        flowId = "";
        vimId = 0;
        leftChargeTime = Integer.MAX_VALUE;
        holdDuration = Integer.MAX_VALUE;
        idleDuration = Integer.MAX_VALUE;
        lastActiveTime = 0;
        vPadCert = "";

        spareAddresses = null;
        lsDomainEntities = null;
        domainEntities = null;
        websocketFailed = false;
        clientStatusArchivesError = false;
    }

    public void setUGameId(int gameId) {
        VIULogger.water(9, "DataCenter", "API-> setuGameID=" + gameId);
        uGameId = gameId;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setVPadCert(String vPadCert) {
        this.vPadCert = vPadCert;
    }

    public void setLsDomainEntities(CopyOnWriteArrayList<DomainParseEntity> lsDomainEntities) {
        this.lsDomainEntities = lsDomainEntities;
    }


    /**
     * The idle check runs before the new value is stored, so it sees the previous flag: moving
     * from idle to starting starts the timer, while clearing starting when it was set does not.
     */
    public void setStarting(boolean starting) {
        startRr2TimerIfIdle();
        this.starting = starting;
    }


    /**
     * Across all entities, the first entry flagged in use decides; false for a null list or when
     * nothing is in use.
     */
    public boolean isIpv6InUse(List<DomainParseEntity> entities) {
        if (entities == null) {
            return false;
        }

        for (int i = 0; i < entities.size(); i++) {
            DomainParseEntity entity = entities.get(i);
            if (entity == null) {
                continue;
            }

            if (entity.mAddressUseStatuses == null) {
                continue;
            }

            for (int j = 0; j < entity.mAddressUseStatuses.size(); j++) {
                AddressUseStatus addressUseStatus = entity.mAddressUseStatuses.get(j);
                if (addressUseStatus.isInUse()) {
                    return addressUseStatus.getConnectType() == AddressUseStatus.ConnectType.ipv6;

                }
            }
        }

        return false;
    }


    public boolean isRenderTimeout() {
        // Set true by startRr2Timer whenever it posts the render report.
        return renderTimeout;
    }

    public void clearDomainLists() {
        // Unlike reset, this drops only the three address lists and leaves ids, timers and flags
        // untouched.
        spareAddresses = null;
        domainEntities = null;
        lsDomainEntities = null;
    }

    public void setAreaType(int areaType) {
        VIULogger.water(9, "DataCenter", "API-> setAreaType=" + areaType);
        this.areaType = areaType;
    }

    public void setSentTimestamp(long sentTimestamp) {
        this.sentTimestamp = sentTimestamp;
    }

    public void setServerAddress(String serverAddress) {
        // Null or empty input is ignored, so the previous address stays.
        if (!TextUtils.isEmpty(serverAddress)) {
            this.serverAddress = serverAddress;
        }
    }

    public void setPadInfos(List<Zennorio.PadInfo> padInfives) {
        // A non-empty list recomputes firstDefaultIndex and marks pad info as not ready in the app
        // data, e.g. pads [{dpadId 1, vpadId 2}, {dpadId 0, vpadId 5}] give 5. A null or empty
        // list still clears padInfos but keeps the old firstDefaultIndex.
        if (padInfives != null && padInfives.size() != 0) {
            firstDefaultIndex = findDefaultVPadId(padInfives);
            DataCenter2.getInstance().getAppData().setPadInfoReady(false);
            VIULogger.water(9, "CoreData", "set padInfoList:" + padInfives.size() + " first value:" + firstDefaultIndex);
        }
        padInfos.clear();
        if (padInfives != null) {
            padInfos.addAll(padInfives);
        }
    }

    public void setClientStatusArchivesError(boolean clientStatusArchivesError) {
        VIULogger.water(9, "DataCenter", "API-> setClientStatusArchivesError=" + clientStatusArchivesError);
        this.clientStatusArchivesError = clientStatusArchivesError;
    }

    /**
     * The state startRr2TimerIfIdle checks before starting the timer.
     */
    public boolean isBusy() {
        return starting || restarting;
    }

    public void connectDomainEntities() {
        // Backend path: fails over within domainEntities and writes the result to beHostIp.
        List<DomainParseEntity> entities = getDomainEntities();
        connectNextAddress(entities, true);
    }

    public void setCacheRotate(int cacheRotate) {
        VIULogger.water(9, "CoreData", "setCacheRotate:" + cacheRotate);
        this.cacheRotate = cacheRotate;
    }

    public void setVimId(long vimId) {
        VIULogger.water(9, "DataCenter", "API-> setVimID=" + vimId);
        this.vimId = vimId;
    }

    public void setControllerGamePadUrl(String controllerGamePadUrl) {
        VIULogger.water(9, "DataCenter", "API-> setControllerGamePadUrl=" + controllerGamePadUrl);
        this.controllerGamePadUrl = controllerGamePadUrl;
    }

    public void setSceneWindows(List<LsLaunchRspEntity.SceneWindowsExBean> sceneWindows) {
        this.sceneWindows = sceneWindows;
    }

    public void setNeedRestart(boolean needRestart) {
        this.needRestart = needRestart;
    }

    public boolean isStartChangeCodec() {
        return startChangeCodec;
    }

    public void connectSpareDomains() {
        // LS path: fails over within lsDomainEntities and writes the result to lsHostIp.
        List<DomainParseEntity> entities = getLsDomainEntities();
        connectNextAddress(entities, false);
    }

    boolean renderTimeout;

    public void setSpareAddresses(List<String> spareAddresses) {
        // The argument must be non-null, because it is logged through toString before it is
        // stored.
        VIULogger.water(9, "DataCenter", "API-> setSpareAddress=" + spareAddresses.toString());
        this.spareAddresses = spareAddresses;
    }

    public void setControllerAddress(String controllerAddress) {
        this.controllerAddress = controllerAddress;
    }

    public void setRestarting(boolean restarting) {
        // As with setStarting, the idle check sees the old restarting value, not the one being
        // set.
        startRr2TimerIfIdle();
        this.restarting = restarting;
    }

    public boolean isDomainIpv6InUse() {
        return isIpv6InUse(getDomainEntities());
    }

    public void setDefaultTvMouseMode(int defaultTvMouseMode) {
        VIULogger.water(9, "DataCenter", "API-> setDefault_tv_mouse_mode=" + defaultTvMouseMode);
        this.defaultTvMouseMode = defaultTvMouseMode;
    }

    public int getGameId() {
        return gameId;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFlowId(String flowId) {
        // Null is ignored, but an empty string is stored, and getFlowId later replaces it with a
        // generated id.
        if (flowId != null) {
            this.flowId = flowId;
            VIULogger.refreshParams();
            VIULogger.water(9, "DataCenter", "API-> setFlowID=" + flowId);
        }
    }


    public void setH265Enabled(boolean enable) {
        // Logs and writes only when the value changes.
        if (this.h265Enabled != enable) {
            VIULogger.water(9, "DataCenter", "API-> CoreData->setH265=" + enable);
            this.h265Enabled = enable;
        }
    }

    public boolean isLsIpv6InUse() {
        return isIpv6InUse(getLsDomainEntities());
    }

    public int getUGameId() {
        return uGameId;
    }

    public void setHoldDuration(int holdDuration) {
        VIULogger.water(9, "DataCenter", "API-> setHoldDuration=" + holdDuration);
        this.holdDuration = holdDuration;
    }

    public void setFlowSessionId(String flowSessionId) {
        VIULogger.water(9, "DataCenter", "API-> setFlowSessionID=" + flowSessionId);
        this.flowSessionId = flowSessionId;
    }

    public void setKeyboardStatusReported(boolean keyboardStatusReported) {
        VIULogger.water(9, "DataCenter", "API-> setHasReportKeyBoardStatus=" + keyboardStatusReported);
        this.keyboardStatusReported = keyboardStatusReported;
    }


    public boolean isWebsocketConnected() {
        return websocketConnected;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public void setGameInfo(String gameInfo) {
        // The raw string is stored first, then parsed. Invalid JSON only prints a stack trace and
        // leaves orientation alone, and so does an earlier setOrientation call from the API.
        // Otherwise portrait equal to 1 selects PORTRAIT and any other value, including a missing
        // key read as 0 by optInt, selects LANDSCAPE.
        VIULogger.water(9, "DataCenter", "API-> setGameInfo=" + gameInfo);
        this.gameInfo = gameInfo;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gameInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            if(DataCenter2.getInstance().getInputData().hasCallSetOrientation){
                VIULogger.water(9, "CoreData", "has called setOrientation interface，be Orientation is invalid");
                return;
            }
            int portrait = jsonObject.optInt("portrait");
            DataCenter2.getInstance().getInputData().setOrientation(portrait == 1 ? PlayOrientation.PORTRAIT : PlayOrientation.LANDSCAPE);
        }
    }

    public void setLaunchInfoSent(boolean launchInfoSent) {
        this.launchInfoSent = launchInfoSent;
    }



    public boolean isWebsocketFailed() {
        return websocketFailed;
    }


    public String getBeHostIp() {
        return beHostIp;
    }


    public void setIdleDuration(int idleDuration) {
        VIULogger.water(9, "DataCenter", "API-> setIdleDuration=" + idleDuration);
        this.idleDuration = idleDuration;
    }

    public void setGamePath(String gamePath) {
        VIULogger.water(9, "DataCenter", "API-> setGamePath=" + gamePath);
        this.gamePath = gamePath;
    }

    public void setLsConnected(boolean lsConnected) {
        VIULogger.water(9, "DataCenter", "API-> setLSConnected=" + lsConnected);
        this.lsConnected = lsConnected;
    }

    /**
     * Either path posts the timer render report only when neither render-2 report is already
     * pending, and then sets renderTimeout. With a delay of zero the check runs now; otherwise it
     * runs from a TimeoutManager callback registered under the name game frame.
     */
    public void startRr2Timer() {
        VIULogger.water(9, "CoreData", "startRR2Timer: " + rr2DelaySeconds);
        if (rr2DelaySeconds == 0) {
            if (!ReportQueue.getInstance().isPending(AppReportCode.CODE_GSM_NOTIFY_TIMER_RENDER_2)
                    && !ReportQueue.getInstance().isPending(AppReportCode.CODE_GSM_NOTIFY_CONTROL_RENDER_2)) {
                ReportQueue.getInstance().postReport(AppReportCode.CODE_GSM_NOTIFY_TIMER_RENDER_2);
                renderTimeout = true;
            }

        } else {
            // The delay is multiplied by 1000L in long arithmetic, so 5 seconds becomes 5000 ms
            // and large second counts do not overflow int.
            TimeoutManager.getInstance().addTimeout("game frame", rr2DelaySeconds * 1000L, new TimeoutCallback() {
                @Override
                public void onTimeout(String feature, long expireTime) {
                    if (!ReportQueue.getInstance().isPending(AppReportCode.CODE_GSM_NOTIFY_TIMER_RENDER_2)
                            && !ReportQueue.getInstance().isPending(AppReportCode.CODE_GSM_NOTIFY_CONTROL_RENDER_2)) {
                        ReportQueue.getInstance().postReport(AppReportCode.CODE_GSM_NOTIFY_TIMER_RENDER_2);
                        renderTimeout = true;
                    }
                }
            });
        }
    }

    public int getCacheRotate() {
        return cacheRotate;
    }

    public void setLeftChargeTime(int leftChargeTime) {
        VIULogger.water(9, "DataCenter", "API-> setLeftChargeTime=" + leftChargeTime);
        this.leftChargeTime = leftChargeTime;
    }

    public void setLsHostIp(String lsHostIp) {
        VIULogger.water(9, "DataCenter", "API-> setLsHostIp=" + lsHostIp);
        this.lsHostIp = lsHostIp;
    }

    public void setLaunchSuccess(boolean isSuccess) {
        VIULogger.water(9, "DataCenter", "API-> setLaunchSuccess=" + isSuccess);
        this.launchSuccess = isSuccess;

    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public void setResourceDomain(String resourceDomain) {
        VIULogger.water(9, "DataCenter", "API-> resourceDomain=" + resourceDomain);
        this.resourceDomain = resourceDomain;
    }

    public void setRenderTimeout(boolean renderTimeout) {
        this.renderTimeout = renderTimeout;
    }


    public String getControllerAddress() {
        return controllerAddress;
    }

    public void setMouseSpeed(int mouseSpeed) {
        this.mouseSpeed = mouseSpeed;
    }

    public void setDirectIpAddress(String directIpAddress) {
        VIULogger.water(9, "DataCenter", "API-> setDirectIpAddress=" + directIpAddress);
        this.directIpAddress = directIpAddress;
    }

    public void setSpecialMode(boolean mode) {
        VIULogger.water(9, "DataCenter", "API-> setSpecialMode=" + mode);
        specialMode = mode;
    }

    public int getDefaultTvMouseMode() {
        return defaultTvMouseMode;
    }


    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }


    public void setDeviceId(String deviceId) {
        // A null or empty id is replaced by a random string of 10 characters.
        this.deviceId = TextUtils.isEmpty(deviceId) ? TimeUtils2.randomString(10) : deviceId;
    }


    public void setStartChangeCodec(boolean startChangeCodec) {
        VIULogger.water(9, "DataCenter", "API-> setStartChangeCodec=" + startChangeCodec);
        this.startChangeCodec = startChangeCodec;
    }

    public CopyOnWriteArrayList<DomainParseEntity> getDomainEntities() {
        return domainEntities;
    }

    public void setDirectPort(int directPort) {
        VIULogger.water(9, "DataCenter", "API-> setDirectPort=" + directPort);
        this.directPort = directPort;
    }

    public void setUid(String uid) {
        VIULogger.water(9, "DataCenter", "API-> setUID=" + uid);
        this.uid = uid;
    }

    public void setWebsocketConnected(boolean websocketConnected) {
        VIULogger.water(9, "DataCenter", "API-> setWebsocketConnect=" + websocketConnected);
        this.websocketConnected = websocketConnected;
    }


    public CopyOnWriteArrayList<DomainParseEntity> getLsDomainEntities() {
        return lsDomainEntities;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public void setConfigAddress(String configAddress) {
        if (!TextUtils.isEmpty(configAddress)) {
            this.configAddress = configAddress;
        }
    }

    public void setWebsocketFailed(boolean websocketFailed) {
        VIULogger.water(9, "DataCenter", "API-> setWebsocketConnectFailed=" + websocketFailed);
        this.websocketFailed = websocketFailed;
    }

    /**
     * 2 in the test environment, 1 otherwise; sent as the env parameter of the joystick URLs.
     */
    public int getEnvType() {
        if (NetApi.getInstance().isTestEnv()) {
            return 2;
        }
        return 1;

    }

    public void setRr2DelaySeconds(int rr2Delay) {
        rr2DelaySeconds = rr2Delay;
    }

    public void setConfigToken(String configToken) {
        if (!TextUtils.isEmpty(configToken)) {
            this.configToken = configToken;
        }
    }

    public long getFirstDefaultIndex() {
        return firstDefaultIndex;
    }

    /**
     * Each timer is reduced only when it is set and still positive, so it can end below zero and
     * then stays there: idle 3 reduced by 5 becomes -2 and is skipped afterwards. The amount is
     * not checked, so a negative amount lengthens the timers.
     */
    public void decreaseTimers(int decreaseAmount) {
        //-------idle--------
        int idleTime = idleDuration;
        if (idleTime != Integer.MAX_VALUE && idleTime > 0) {
            idleDuration = idleTime - decreaseAmount;
        }
        //--------hold-------
        int holdTime = holdDuration;
        if (holdTime != Integer.MAX_VALUE && holdTime > 0) {
            holdDuration = holdTime - decreaseAmount;
        }
        //-------left-------
        int leftTime = leftChargeTime;
        if (leftTime != Integer.MAX_VALUE && leftTime > 0) {
            leftChargeTime = leftTime - decreaseAmount;
        }
    }


    public String getFlowId() {
        // An empty id is replaced through setFlowId by 0_ followed by 12 random characters, which
        // also logs it and refreshes the logger.
        if (TextUtils.isEmpty(flowId)) {
            setFlowId(0 + "_" + TimeUtils2.randomString(12));
        }
        return flowId;
    }

    public GamePadAllEntity getGamePadAll() {
        return gamePadAll;
    }

    /**
     * Smallest of the three timers, with unset ones at MAX_VALUE: idle unset, hold 300 and left
     * 120 give 120. A negative value left by decreaseTimers is the minimum.
     */
    public int getMinTimeout() {
        int minValue = idleDuration;
        if (holdDuration < minValue) {
            minValue = holdDuration;
        }
        if (leftChargeTime < minValue) {
            minValue = leftChargeTime;
        }

        return minValue;
    }


    /** The stream server's control port: the app's port in direct mode, else derived from the player index. */
    public int getInputPort() {
        // Direct mode needs a non-empty directIpAddress and a positive port; otherwise the result
        // is 51880 when audio is off and the index is 0 or less, else 4 plus the index, e.g. index
        // 1 gives 5.
        if (isDirectMode() && directPort > 0) {
            return directPort;
        }
        return !DataCenter2.getInstance().getAudioSettings().isAudioEnabled() && getPlayerIndex() <= 0 ?
                51880 : 4 + getPlayerIndex();
    }

    public int getScreenMode() {
        return screenMode;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    //ls连接模式，返回正在使用的实体
    public DomainParseEntity getCurrentUseEntity() {
        // Reads lsDomainEntities and returns the first entity holding any in-use entry; null when
        // the list is null or nothing is in use.
        List<DomainParseEntity> list = getLsDomainEntities();
        if (list == null) {
            VIULogger.water(9, "CoreData", "start getLsCurrentUseAddressEntity  null ");
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            DomainParseEntity entity = list.get(i);
            if (entity == null) {
                continue;
            }

            if (entity.mAddressUseStatuses == null) {
                continue;
            }

            for (int j = 0; j < entity.mAddressUseStatuses.size(); j++) {
                AddressUseStatus addressUseStatus = entity.mAddressUseStatuses.get(j);
                if (addressUseStatus.isInUse()) {
                    return entity;
                }
            }
        }

        return null;
    }

    public String getLsHostIp() {
        return lsHostIp;
    }

    /**
     * Returns the same field as getPlayerIndex.
     */
    public int getPlayerIndexValue() {
        return playerIndex;
    }

    // Stream milestones the session server (GSM) notifies over the control channel.
    private volatile boolean readyRender;
    /**
     * Volatile so a flag set on one thread is seen by others without locking.
     */
    private volatile boolean readyRender2;
    private volatile boolean endStreamGsm;
    private volatile boolean endStreamBe;
    private volatile boolean syncPacketSent;
    /**
     * Public and not written anywhere in this class.
     */
    public long startTime;
    // The game room of the session (room report field).
    public int roomId;
    private int maxRetryCount;
    private int joinMeetingTimeout;
    private int debugValue;
    private String debugText;
    /**
     * Starts true, so streaming counts as enabled until setStreamEnabled(false) is called.
     */
    private boolean streamEnabled = true;

    /** The session server said it is ready to render (control message 0x21). */
    public void setReadyRender(boolean readyRender) {
        this.readyRender = readyRender;
    }

    /** The session server said the game's own frames are ready (control message 0x23). */
    public void setReadyRender2(boolean readyRender2) {
        this.readyRender2 = readyRender2;
    }

    /**
     * isRenderNotified and isReadyRenderGsm both read readyRender.
     */
    public boolean isRenderNotified() {
        return readyRender;
    }

    public boolean isReadyRenderGsm() {
        return readyRender;
    }

    /**
     * isGameFrameReady and isReadyRenderBe both read readyRender2.
     */
    public boolean isGameFrameReady() {
        return readyRender2;
    }

    public boolean isReadyRenderBe() {
        return readyRender2;
    }

    public void setEndStreamGsm(boolean endStreamGsm) {
        this.endStreamGsm = endStreamGsm;
    }

    public void setEndStreamBe(boolean endStreamBe) {
        this.endStreamBe = endStreamBe;
    }

    public boolean isEndStreamGsm() {
        return endStreamGsm;
    }

    public boolean isEndStreamBe() {
        return endStreamBe;
    }

    /** Whether the one-time sync packet went out (PacketCreator.createSyncFlagPacket). */
    public boolean isSyncPacketSent() {
        return syncPacketSent;
    }

    public void setSyncPacketSent(boolean syncPacketSent) {
        this.syncPacketSent = syncPacketSent;
    }

    /** A direct connection: an address given by the app instead of one from the union server. */
    public boolean isDirectMode() {
        // A null or empty address means not direct; the port plays no part here.
        return !TextUtils.isEmpty(directIpAddress);
    }

    /** The backend (union) connection uses IPv4 when no IPv6 domain address is in use. */
    public boolean isBackendIpv4() {
        // Also true when the domain list is null or no entry is in use, since isIpv6InUse returns
        // false in those cases.
        return !isDomainIpv6InUse();
    }

    /** The stream engine (LS) connection uses IPv4 when no IPv6 LS address is in use. */
    public boolean isEngineIpv4() {
        // Also true when the LS list is null or no LS entry is in use.
        return !isLsIpv6InUse();
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * Stays 0 until setMaxRetryCount stores a value.
     */
    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /** Seconds a meeting join may take in total; 0 means no limit. */
    public int getJoinMeetingTimeout() {
        return joinMeetingTimeout;
    }

    public void setJoinMeetingTimeout(int seconds) {
        this.joinMeetingTimeout = seconds;
    }

    /**
     * The int overload fills debugValue and the String overload fills debugText; both log under
     * the same setDebugValue prefix.
     */
    public void setDebugValue(int debugValue) {
        VIULogger.water(9, "DataCenter", "API-> setDebugValue=" + debugValue);
        this.debugValue = debugValue;
    }

    public void setDebugValue(String debugText) {
        VIULogger.water(9, "DataCenter", "API-> setDebugValue=" + debugText);
        this.debugText = debugText;
    }

    public void setStreamEnabled(boolean streamEnabled) {
        this.streamEnabled = streamEnabled;
    }

    public boolean isStreamEnabled() {
        return streamEnabled;
    }
}
