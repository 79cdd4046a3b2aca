/*
 * Builds the on-screen virtual gamepad from a JSON layout that comes from a network response, from
 * a per-mode edited file on storage, or from a bundled asset. getControllerListAndSetDefault
 * records the screen metrics and fetches the layout URL. handleRsp then parses a VirtualAllEntity,
 * checks its gid, applies the mouse settings, picks the controller_list entry whose mode equals
 * default_mode and passes it to setupView. createLayout can later redraw a given mode from the
 * VirtualAllEntity cached in VirtualEntityManager, falling back to the local default layout.
 * setupView saves the entity per mode, applies the hide checks and hands each key to
 * addSingleHandleKey, which scales its rectangle and dispatches on viewType to the creator methods
 * of the base class. Screen metrics, the context and the last parsed response are static, so they
 * are shared by all instances and the latest call overwrites them.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.entity.VirtualAllEntity;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.input.virtualController.entity.VirtualGroupEntity;
import com.controller.input.virtualController.entity.VirtualViewEntity;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.manager.ResourceManager;
import com.controller.utils.FileUtils;
import com.controller.utils.NetWorkUtils;
import com.controller.utils.OnNetCallBack;
import com.controller.utils.SyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.api.APIFactory;
import com.draletro.play.config.NetApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class VirtualControllerConfigLoader extends VirtualControllerConfigBase
{
    public final static String OSC_PREFERENCE = "OSC";
    private static final String TAG = "VirtualControllerConfig";
    public static final String KEY_SUFFIX = ".json";
    /**
     * Sentinel position values: KEY_HIDE (-2) makes createLayout hide the controller, and
     * KEY_LOACAL (-1) selects the local default or edited layout instead of a server mode.
     */
    public static final int KEY_HIDE = -2;
    public static final int KEY_LOACAL = -1;

    private VirtualControllerNew mVirtualControllerNew; // 虚拟手柄本体
    /**
     * View type codes matched against keyData.viewType in addSingleHandleKey; 106 shares the
     * left-stick branch, and 100, 120, 121 and 300 all build a digital button.
     */
    public static final int VIEW_TYPE_LEFT_ANALOG_STICK = 101;
    public static final int VIEW_TYPE_RIGHT_ANALOG_STICK = 102;
    public static final int VIEW_TYPE_LEFT_TRIGGER = 103;
    public static final int VIEW_TYPE_RIGHT_TRIGGER = 104;
    public static final int VIEW_TYPE_KEY_BOARD = 105;
    public static final int VIEW_TYPE_XYAB = 100;
    public static final int VIEW_TYPE_KEY_MOUSE = 107;
    public static final int VIEW_TYPE_KEY_DIRECTION_TRIGGER = 108;
    public static final int VIEW_TYPE_KEY_COMBINATION = 109;
    public static final int VIEW_TYPE_KEY_COMBINATION_ANY = 110;
    public static final int VIEW_TYPE_KEY_SCOLL = 111;
    public static final int VIEW_TYPE_ROUND_MENU_VIEW = 112;
    public static final int VIEW_TYPE_CLICK_JOY = 113;
    public static final int VIEW_TYPE_RELATIVE_ABSOLUTE_SWITCH = 106;
    public static final int VIEW_TYPE_SHOW_INPUT = 120;
    public static final int VIEW_TYPE_START_ZOOM = 121;
    public static final int VIEW_TYPE_SINGLE_BUTTON = 300;

    /**
     * 屏幕分辨率，用于等比例缩放
     */
    private static float screenDensity = 1f;
    /**
     * These start at 1280x720 and density 1 until createLayout or getControllerListAndSetDefault
     * reads the real display; being static, the most recent call wins for every instance.
     */
    private static int screenWidth = 1280;
    private static int screenHeight = 720;
    /**
     * Holds the application context rather than the passed one, so this static field does not keep
     * a shorter-lived context such as an Activity reachable.
     */
    private static Context mContext;
    /**
     * Looks the drawable up by its full name through ResourceManager; any exception is swallowed
     * and null is returned, so callers must handle null. The context argument is not used.
     */
    public static Drawable getDrawable(Context context, String drawableFullName)
    {
        Drawable drawable = null;
        try
        {
            drawable = ResourceManager.getDrawable(drawableFullName);
        }
        catch (Exception e)
        {
        }
        return drawable;
    }

    public static void initContext(Context context)
    {
        mContext = context.getApplicationContext();
    }
    /**
     * Redraws the controller for one position. After refreshing the screen metrics, a server mode
     * found in the cached controller_list is used, and an edited file for that mode's current edit
     * index takes priority over the server entry. Anything else falls back to the local default.
     * Example: position 2 with no edited file uses the controller_list entry whose mode is 2,
     * while position 5 missing from the list ends up with simple.json and virtual type KEY_LOACAL.
     */
    public void createLayout(final VirtualControllerNew xbox, int position, Context context)
    {
        VirtualGroupEntity handleEntity = null;
        mVirtualControllerNew = xbox;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (xbox != null)
        {
            xbox.setScreenHeight(screenHeight);
            xbox.setScreenWidth(screenWidth);
        }
        // KEY_HIDE returns before any layout is resolved, so nothing is written to storage or
        // drawn for it.
        if(position == KEY_HIDE)
        {
            xbox.hide();
            return;
        }
        VirtualAllEntity virtual = VirtualEntityManager.getInstance().getVirtualAllEntity();
        boolean find = false;
        // KEY_LOACAL skips the search and always reaches the local fallback below; so does a null
        // cached entity, which is the case before any server response has been parsed.
        if(virtual != null && position!=KEY_LOACAL)
        {
            List<VirtualGroupEntity> controllerList = virtual.controller_list;
            for (int i = 0; i < controllerList.size(); i++)
            {
                if (position == controllerList.get(i).mode)
                {
                    // A non-empty path means an edited copy of this mode exists for the current
                    // edit index. If that file reads as empty, fileConvertToEntity yields null and
                    // setupView later draws nothing.
                    String modeJsonPath = FileUtils.handleJsonPathExists(position, VirtualEntityManager.sVirtualEntityManager.getCurEditIndex(position));
                    if(!TextUtils.isEmpty(modeJsonPath))
                        handleEntity = fileConvertToEntity(modeJsonPath);
                    else
                        handleEntity = controllerList.get(i);
                    find = true;
                    break;
                }
            }

        }

        if(!find)
        {
            // The virtual type is switched to KEY_LOACAL together with the local entity, so the
            // manager reports the layout that is actually shown.
            handleEntity = getDefaultOrEditHandle();
            setDefaultMode(KEY_LOACAL);
        }

        setupView(xbox,context,handleEntity,position);
    }

    /**
     * Reads the whole file and parses it with Gson; null or empty content returns null, while
     * malformed JSON makes Gson throw to the caller.
     */
    public static VirtualGroupEntity fileConvertToEntity(String handlePath)
    {
        VirtualGroupEntity virtual = null;
        String mode = FileUtils.readFile(handlePath);
        if (mode != null && mode.length() > 0)
        {
            Gson gson = new Gson();
            virtual = gson.fromJson(mode,
                    new TypeToken<VirtualGroupEntity>()
                    {
                    }.getType());
        }
        return virtual;
    }

    /**
     * Saves the entity as JSON under the mode's path at index 0, but only when no file is there
     * yet, so an edited layout already stored at that path is never overwritten. Example: the
     * first call for mode 3 writes the file, and later calls for mode 3 leave it as is.
     */
    public static void updateFileByMode(int mode,VirtualGroupEntity entity)
    {
        // KEY_HIDE (-2) and lower, and a missing entity, are skipped; KEY_LOACAL (-1) and every
        // server mode with an entity reach the file step.
        if(mode < -1 || entity == null)
            return;
        // The path always uses index 0, whatever the current edit index for this mode is.
        String modeJsonPath = FileUtils.getHandleJsonPath(mode,0);
        APIFactory.getIGamePadBridgeService().debugLog(TAG,"getHandleJsonPath: " + modeJsonPath);
        if(!FileUtils.isFileExist(modeJsonPath))
        {
            if(FileUtils.writeStringToFile(new Gson().toJson(entity),modeJsonPath,false))
                APIFactory.getIGamePadBridgeService().waterLog(TAG," write file success :"+modeJsonPath);
            else
                APIFactory.getIGamePadBridgeService().waterLog(TAG," write file failed :"+modeJsonPath);
        }
        // The old-layout file for this mode is removed on every call that gets past the check
        // above, whether or not the new file was just written.
        String oldModeJsonPath = FileUtils.getHandleOldJsonPath(mode);

        APIFactory.getIGamePadBridgeService().debugLog(TAG,"handleOldJsonPath: " + oldModeJsonPath);
        if(FileUtils.isFileExist(oldModeJsonPath)){
            if(FileUtils.deleteFile(oldModeJsonPath))
                APIFactory.getIGamePadBridgeService().waterLog(TAG," delete old file success :"+modeJsonPath);
            else
                APIFactory.getIGamePadBridgeService().waterLog(TAG," delete old failed :"+modeJsonPath);
        }
    }

    /**
     * Uses the edited KEY_LOACAL file for the current edit index when one exists; otherwise it
     * uses the bundled asset, simple-nodesc.json when names are shown and simple.json otherwise.
     * Whatever results, even null, is stored as the manager's default JSON entity.
     */
    public static VirtualGroupEntity getDefaultOrEditHandle()
    {
        VirtualGroupEntity virtualGroupEntity = null;
        VirtualEntityManager.getInstance().getGid();
        String editFilePath = FileUtils.handleJsonPathExists(KEY_LOACAL, VirtualEntityManager.sVirtualEntityManager.getCurEditIndex(KEY_LOACAL));
        APIFactory.getIGamePadBridgeService().waterLog(TAG,"editFilePath:"+editFilePath);
        if(TextUtils.isEmpty(editFilePath))
        {
            boolean isShowName = GamePadDataCenter.getInstance().isShowNameDesc();
            // These names contain no "sdcard", so getVritualConfigLocal reads them from the app
            // assets.
            virtualGroupEntity = getVritualConfigLocal(isShowName ? "simple-nodesc.json" : "simple.json");
            if(virtualGroupEntity == null)
            {
                APIFactory.getIGamePadBridgeService().waterLog(TAG, "parse default json failed");
            }else
            {
                APIFactory.getIGamePadBridgeService().waterLog(TAG, "parse default json success");
            }
        }else
        {
            virtualGroupEntity = fileConvertToEntity(editFilePath);
        }
        VirtualEntityManager.getInstance().setDefaultJsonEntity(virtualGroupEntity);
        return virtualGroupEntity;
    }

    /**
     * Entry point for the first load. It caches the application context, the controller and the
     * screen metrics before the request starts, so the scaling state is ready by the time
     * handleRsp draws.
     */
    public void getControllerListAndSetDefault(final VirtualControllerNew xbox, final Context context, String url, final OnGamePadFinishListener onControllerFinishListener)
    {

        mContext = context.getApplicationContext();
        mVirtualControllerNew = xbox;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (xbox != null)
        {
            xbox.setScreenHeight(screenHeight);
            xbox.setScreenWidth(screenWidth);
        }
        getCurrentVirtualFromNetWork(xbox,context,url,onControllerFinishListener);
    }
    /**
     * Paths containing "sdcard" are read from storage, and any other string is treated as an asset
     * name; handlePath must be non-null because contains is called on it. Empty or unreadable
     * content gives null.
     */
    public static VirtualGroupEntity getVritualConfigLocal(String handlePath)
    {
        VirtualGroupEntity virtual = null;
        String mode = "";
        if(handlePath.contains("sdcard"))
            mode = FileUtils.readFile(handlePath);
        else
            mode = getFromAssets(handlePath);
        if (mode != null && mode.length() > 0)
        {
            Gson gson = new Gson();
            virtual = gson.fromJson(mode,
                    new TypeToken<VirtualGroupEntity>()
                    {
                    }.getType());
        }
        return virtual;
    }
    /**
     * Hide checks run in a fixed order: the hide-before-loading flag, then a connected physical
     * input device, then watch mode without allocated control. Each one sets the hide-controller
     * flag and returns before anything is drawn. A null entity returns only after these checks,
     * and without setting the flag.
     */
    public void setupView(VirtualControllerNew vcn, Context context, VirtualGroupEntity handleEntity,int mode){
        // This runs before every hide check below, so the per-mode file is written even when the
        // controller ends up hidden; a null entity writes nothing.
        updateFileByMode(mode,handleEntity);
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "setupView: Mode:"+mode);
        if (GamePadDataCenter.getInstance().isIsHideBeforeLoadingControl())
        {
            GamePadDataCenter.getInstance().setHideController(true);
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "call hideGamePad before loadingControllerInfo,so hide");
            return;
        }

        // A physical device hides the pad only when physical input is not disabled and the device
        // is not a gamepad-effect device; both exceptions keep the virtual pad visible.
        if (!APIFactory.getIGamePadBridgeService().isPhysicalInputDeviceDisable() && APIFactory.getIGamePadBridgeService().isExistInputDevices()&&!APIFactory.getIGamePadBridgeService().isGamePadEffectDevice()) // 外设存在时隐藏虚拟手柄
        {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "exist input devices,hide virtual gamePad");
            GamePadDataCenter.getInstance().setHideController(true);
            return;
        }
        if(APIFactory.getIGamePadBridgeService().isJoinWatchMode() && !APIFactory.getIGamePadBridgeService().hasAllocateControl())
        {
            GamePadDataCenter.getInstance().setHideController(true);
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "current watch mode , hide gamepad");
            return;
        }
        if (handleEntity == null)
        {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "handle entity find null");
            return;
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "handle json:" + handleEntity.toString());
        List<VirtualViewEntity> keys = handleEntity.keys;
        // A missing or empty keys list leaves the controller without a show call and adds no
        // elements.
        if (keys != null && keys.size() > 0)
        {
            if(mVirtualControllerNew != null) {
                mVirtualControllerNew.show();
            }
            // Keys whose id equals the manager's left or right joystick id are flagged hidden;
            // every drawing branch of addSingleHandleKey returns on isHide, so they are skipped.
            // The flag is written into the entity itself, and in createLayout that can be the
            // cached controller_list entry, so it stays set there for later redraws.
            for (int i=0;i<handleEntity.keys.size();i++)
            {
                VirtualViewEntity keyEntity = handleEntity.keys.get(i);
                if(keyEntity.id == VirtualEntityManager.getInstance().getLeftId()
                        ||keyEntity.id ==VirtualEntityManager.getInstance().getRightId()) {

                    keyEntity.isHide = true;
                    APIFactory.getIGamePadBridgeService().waterLog(TAG, "id :" + keyEntity.id + " need to hide cause has config joystick id ");
                }
            }
            // Adding happens in a second pass, after every hide flag has been set.
            for (VirtualViewEntity keyEntity : handleEntity.keys)
            {
                addSingleHandleKey(vcn, context, keyEntity);
            }
        }
    }

    /**
     * Scales the stored rectangle: left and right by the horizontal scale, top and bottom by the
     * vertical scale, and width and height by the size scale, each truncated to int. Example: left
     * 100 with scaleHor 1.5 gives 150, and width 81 with scaleSize 0.5 gives 40 (40.5 truncated).
     */
    public static void addSingleHandleKey(VirtualControllerNew vcn, Context context, VirtualViewEntity keyEntity)
    {
        int leftValue = (int) ((keyEntity.keyLayout.left * GamePadDataCenter.getInstance().getScaleHor()));
        int topValue = (int) ((keyEntity.keyLayout.top * GamePadDataCenter.getInstance().getScaleVer()));
        int rightValue = (int) ((keyEntity.keyLayout.right * GamePadDataCenter.getInstance().getScaleHor()));
        int bottomValue = (int) ((keyEntity.keyLayout.bottom * GamePadDataCenter.getInstance().getScaleVer()));
        int widthValue = (int) ((keyEntity.keyLayout.width * GamePadDataCenter.getInstance().getScaleSize()));
        int heightValue = (int) ((keyEntity.keyLayout.height * GamePadDataCenter.getInstance().getScaleSize()));

        // The first and second cmd codes stay 0 when the cmd list is null or shorter; for example,
        // cmd [7] gives 7 and 0.
        int cmd_first_button = 0;
        int cmd_second_button = 0;
        if (keyEntity.keyData.cmd != null && keyEntity.keyData.cmd.size() > 0)
        {
            cmd_first_button = keyEntity.keyData.cmd.get(0);
        }
        if (keyEntity.keyData.cmd != null && keyEntity.keyData.cmd.size() > 1)
        {
            cmd_second_button = keyEntity.keyData.cmd.get(1);
        }
        // The show-name flag forces the name; otherwise the description is used when the manager
        // displays descriptions, and the name when it does not.
        String name = "";
        if(GamePadDataCenter.getInstance().isShowNameDesc())
            name = keyEntity.keyData.name;
        else {
            if(VirtualEntityManager.getInstance().isDisplayDesc())
                name = keyEntity.keyData.desc;
            else
                name = keyEntity.keyData.name;
        }

        // 4: WINDOWS_TOUCH mouse mode
        if(VirtualEntityManager.getInstance().mouseMode == 4) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG,"WINDOWS_TOUCH mode，intercept showing handle");
            return;
        }

        // An unknown viewType reaches default and adds nothing. Each return on isHide has the same
        // effect as break, because nothing follows the switch.
        switch (keyEntity.keyData.viewType)
        {
            case VIEW_TYPE_KEY_DIRECTION_TRIGGER:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createDirectionStick(vcn, context, keyEntity.keyData.bgN, keyEntity.keyData.src, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.keyData.cmd,keyEntity.keyData.doubleClick), leftValue, topValue, rightValue, bottomValue, widthValue, heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_LEFT_ANALOG_STICK:
            case VIEW_TYPE_RELATIVE_ABSOLUTE_SWITCH:
                if (keyEntity.isHide)
                {
                    return;
                }
                // Both the left analog stick and the relative-absolute switch build a left stick;
                // the viewType argument lets the creator tell them apart.
                vcn.addElement(createLeftStick(vcn, context, keyEntity.keyData.bgN, keyEntity.keyData.src, keyEntity.keyLayout.fontSize, keyEntity.id,cmd_first_button,keyEntity.keyData.viewType), leftValue, topValue, rightValue, bottomValue, widthValue, heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_RIGHT_ANALOG_STICK:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createRightStick(vcn, context, keyEntity.keyData.bgN, keyEntity.keyData.src, keyEntity.keyLayout.fontSize, keyEntity.id), leftValue, topValue, rightValue, bottomValue, widthValue, heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_LEFT_TRIGGER:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createLeftTrigger(0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.keyData.pressMode,keyEntity.keyData.pressMoveAction), leftValue, topValue, rightValue, bottomValue, widthValue,
                        heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_RIGHT_TRIGGER:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createRightTrigger(0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.keyData.pressMode,keyEntity.keyData.pressMoveAction), leftValue, topValue, rightValue, bottomValue, widthValue,
                        heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_KEY_MOUSE:
                if (keyEntity.isHide)
                {
                    return;
                }
                // The first cmd code selects the mouse button kind: 1 gives 100, and anything
                // else, including the 0 of an empty list, gives 101.
                vcn.addElement(
                        createMouseButton(cmd_first_button == 1 ? 100
                                : 101, cmd_first_button, 0, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context,
                                keyEntity.keyLayout.fontSize, keyEntity.id),
                        leftValue, topValue, rightValue, bottomValue, widthValue,
                        heightValue, keyEntity.id);
                break;
            case VIEW_TYPE_KEY_COMBINATION:
                if (keyEntity.isHide)
                {
                    return;
                }
                // Combination keys receive the whole cmd list rather than the first code, so every
                // code in it can be sent together.
                vcn.addElement(createCombinationKey(0, keyEntity.keyData.cmd,0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id), leftValue,
                        topValue, rightValue,
                        bottomValue, widthValue,
                        heightValue, keyEntity.id);
                break;
            case VIEW_TYPE_KEY_COMBINATION_ANY://带子属性的组合
                if (keyEntity.isHide)
                {
                    return;
                }
                // Unlike a plain combination, this variant and the scroll button also receive the
                // child key data of the entry.
                vcn.addElement(createCombinationKeyAny(0, keyEntity.keyData.cmd,0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.childKeyData),
                        leftValue,
                        topValue, rightValue,
                        bottomValue, widthValue,
                        heightValue, keyEntity.id);
                break;
            case VIEW_TYPE_KEY_SCOLL:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createScrollButton(0, keyEntity.keyData.cmd,0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.childKeyData),
                        leftValue,
                        topValue, rightValue,
                        bottomValue, widthValue,
                        heightValue, keyEntity.id);
                break;
            case VIEW_TYPE_ROUND_MENU_VIEW:
                if (keyEntity.isHide)
                {
                    return;
                }
                // The round menu receives both cmd codes plus the child key data used for its
                // items.
                vcn.addElement(createMenuViewButton(0, cmd_first_button, cmd_second_button, 0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.keyData.viewType,keyEntity.childKeyData), leftValue, topValue, rightValue, bottomValue, widthValue, heightValue,
                        keyEntity.id);
                break;

            case VIEW_TYPE_CLICK_JOY:
                if (keyEntity.isHide)
                {
                    return;
                }
                // The click stick is the only branch here that gets both the raw name and the
                // description, independent of the label chosen above.
                vcn.addElement(createClickStick(vcn, context, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, keyEntity.keyLayout.fontSize, keyEntity.id,cmd_first_button,keyEntity.keyData.viewType,keyEntity.keyData.name,keyEntity.keyData.desc,keyEntity.childKeyData), leftValue, topValue, rightValue, bottomValue, widthValue, heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_KEY_BOARD:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createKeyBoardButton(0, cmd_first_button,0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.keyData.pressMode,keyEntity.keyData.pressMoveAction),
                        leftValue, topValue,
                        rightValue, bottomValue,
                        widthValue, heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_SINGLE_BUTTON:
                if (keyEntity.isHide)
                {
                    return;
                }
                // The single button and the group below make the same call; viewType is passed
                // through so the created button can behave by type.
                vcn.addElement(createDigitalButton(0, cmd_first_button, cmd_second_button, 0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id ,keyEntity.keyData.viewType,keyEntity.keyData.pressMode,keyEntity.keyData.pressMoveAction),
                        leftValue, topValue,
                        rightValue,
                        bottomValue, widthValue,
                        heightValue,
                        keyEntity.id);
                break;
            case VIEW_TYPE_XYAB:
            case VIEW_TYPE_SHOW_INPUT:
            case VIEW_TYPE_START_ZOOM:
                if (keyEntity.isHide)
                {
                    return;
                }
                vcn.addElement(createDigitalButton(0, cmd_first_button, cmd_second_button, 0, name, keyEntity.keyData.desc, keyEntity.keyData.bgN, keyEntity.keyData.bgH, keyEntity.keyData.src, vcn, context, keyEntity.keyLayout.fontSize, keyEntity.id,keyEntity.keyData.viewType,keyEntity.keyData.pressMode,keyEntity.keyData.pressMoveAction),
                        leftValue, topValue,
                        rightValue,
                        bottomValue, widthValue,
                        heightValue,
                        keyEntity.id);
                break;
            default:
                break;
        }
    }


    /**
     * Stores the path in the static mCurrentConfigPath, so it is shared by every instance.
     */
    public static void setVirtualFilePath(String configPath)
    {
        mCurrentConfigPath = configPath;
    }

    /**
     * Joins the asset's lines without line breaks, which keeps JSON valid because newlines between
     * tokens are only whitespace. Any failure, such as a missing asset, is printed and null is
     * returned.
     */
    private static String getFromAssets(String fileName)
    {
        try
        {
            InputStreamReader inputReader = new InputStreamReader(ResourceManager.getContext().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String mCurrentConfigPath;
    private static VirtualAllEntity mCurrentVirtualGroupEntity;
    private static int retryTime = 0;
    private static int maxRetryTime = 3;
    /**
     * An empty control string puts the controller in local mode and finishes at once. An http or
     * https URL is fetched asynchronously with a retry limit of 1, and success goes to handleRsp.
     * Failure falls back to local mode for operator apps, or to the manager's default mode
     * otherwise, and then finishes.
     */
    private void getCurrentVirtualFromNetWork(final VirtualControllerNew controller, final Context context, String controls,
                                              final OnGamePadFinishListener onGamePadFinishListener)
    {
        if (TextUtils.isEmpty(controls))
        {
            if(mVirtualControllerNew != null)
            {
                // The empty-string case only switches the controller to local mode and draws
                // nothing; the listener is still notified.
                mVirtualControllerNew.setVirtualHandleMode(KEY_LOACAL);
            }
            if(onGamePadFinishListener!=null)
                onGamePadFinishListener.onFinish();
            return;
        }

        if (isFromNetWork(controls))
        {

            NetWorkUtils netWorkUtils = new NetWorkUtils.Builder().setMaxReTryTime(1).build();
            netWorkUtils.httpGetAysnc(controls, new OnNetCallBack()
            {
                @Override
                public void onSuccess(String response)
                {
                    handleRsp(controller, context, response, onGamePadFinishListener);
                }

                @Override
                public void onRetryError(String errorMsg)
                {
                    // Line breaks are removed from the error text by SyUtils.replaceBlank before
                    // it is logged.
                    APIFactory.getIGamePadBridgeService().waterLog(TAG, "get handle msg error " + SyUtils.replaceBlank(errorMsg));

                    APIFactory.getIGamePadBridgeService().reportWater(2700002, 0, false,"手柄json配置文件不存在");
                    if(NetApi.getInstance().isOperatorApp() ) {
                        if(controller!=null)
                        {
                            // The context is only checked for null here; with a null context the
                            // controller mode is left unchanged, but the virtual type is still set
                            // to local below.
                            if(context!=null) {
                                controller.setVirtualHandleMode(KEY_LOACAL);
                            } else {
                                APIFactory.getIGamePadBridgeService().errorLog(TAG, "input context null!! "+errorMsg);
                            }
                        }
                        setDefaultMode(KEY_LOACAL);
                    }else {
                        VirtualEntityManager.getInstance().setDefaultMode();
                    }
                    // retryTime is set back to zero once the request has finally failed.
                    retryTime = 0;
                    if (onGamePadFinishListener!=null)
                        onGamePadFinishListener.onFinish();
                }
            });
        }else
        {
            // In this branch the listener is notified before the fallback mode is applied, while
            // the network-failure path applies the fallback first.
            APIFactory.getIGamePadBridgeService().errorLog(TAG, "control url is not valid ");
            if (onGamePadFinishListener!=null)
                onGamePadFinishListener.onFinish();

            if(NetApi.getInstance().isOperatorApp() ) {
                if(controller!=null) {
                    controller.setVirtualHandleMode(KEY_LOACAL);
                }
            } else {
                VirtualEntityManager.getInstance().setDefaultMode();
            }
        }
    }

    /**
     * The finally block calls the listener once on every path, including the gid mismatch return
     * and any exception. When default_mode matches no entry in the list, entity stays null and
     * setupView draws nothing.
     */
    public void handleRsp(final VirtualControllerNew vcn, final Context context, String response, OnGamePadFinishListener onGamePadFinishListener){
        Gson gson = new Gson();
        try
        {
            // Clearing first means a Gson failure cannot leave an earlier response in the static
            // field, because a throwing fromJson never assigns.
            mCurrentVirtualGroupEntity = null;
            mCurrentVirtualGroupEntity = gson.fromJson(response,
                    new TypeToken<VirtualAllEntity>()
                    {
                    }.getType());
            if(mCurrentVirtualGroupEntity!=null)
            {
                // A response for another gid is rejected before any setting is applied, and the
                // manager is put in its default mode.
                if (mCurrentVirtualGroupEntity.gid != APIFactory.getIGamePadBridgeService().getGid())
                {
                    APIFactory.getIGamePadBridgeService().reportWater(2700001, 0, false,"手柄json配置文件gid不匹配");
                    VirtualEntityManager.getInstance().setDefaultMode();
                    return;
                }
                APIFactory.getIGamePadBridgeService().reportWater(2700000, 0, false,"手柄json配置文件读取成功");
                // Mouse settings are applied before the controller_list check, so they take effect
                // even when the list is empty.
                VirtualEntityManager.getInstance().setMouseEnable(mCurrentVirtualGroupEntity.default_mouse_enable == 1);
                VirtualEntityManager.getInstance().setMouseMode(mCurrentVirtualGroupEntity.default_mouse_mode);
                VirtualEntityManager.getInstance().setGame_mouse_sensitivity(mCurrentVirtualGroupEntity.game_mouse_sensitivity);
                VirtualEntityManager.getInstance().setMouseEnable(mCurrentVirtualGroupEntity.default_mouse_enable == 1);
                VirtualEntityManager.getInstance().setMouseMode(mCurrentVirtualGroupEntity.default_mouse_mode);
                VirtualEntityManager.getInstance().setGame_mouse_sensitivity(mCurrentVirtualGroupEntity.game_mouse_sensitivity);
                List<VirtualGroupEntity> controllerList = mCurrentVirtualGroupEntity.controller_list;
                if (controllerList != null && controllerList.size() != 0)
                {
                    // The parsed response is cached in the manager before the mode is chosen;
                    // createLayout later reads controller_list from this cache.
                    VirtualEntityManager.getInstance().setVirtualAllEntity(mCurrentVirtualGroupEntity);
                    VirtualGroupEntity entity = null;
                    int mode = -1;
                    for (int i = 0; i < mCurrentVirtualGroupEntity.controller_list.size(); i++)
                    {
                        VirtualGroupEntity groupEntity = mCurrentVirtualGroupEntity.controller_list.get(i);

                        if (mCurrentVirtualGroupEntity.default_mode == groupEntity.mode)
                        {
                            // An old-version edited file wins over the new-version one. setupView
                            // then passes the loaded entity to updateFileByMode, which writes it
                            // to the new path when that file is absent and deletes the old file,
                            // moving an old edit to the new layout.
                            String editFilePath = FileUtils.handleOldVersionJsonPathExists(groupEntity.mode);
                            String editFilePathNew = FileUtils.handleJsonPathExists(groupEntity.mode, VirtualEntityManager.sVirtualEntityManager.getCurEditIndex(groupEntity.mode));
                            APIFactory.getIGamePadBridgeService().debugLog(TAG,"handleRspOld: " + editFilePath);
                            APIFactory.getIGamePadBridgeService().debugLog(TAG,"handleRspNew: " + editFilePathNew);
                            if(!TextUtils.isEmpty(editFilePath))
                            {
                                entity = fileConvertToEntity(editFilePath);
                            }else if(!TextUtils.isEmpty(editFilePathNew))
                            {
                                entity = fileConvertToEntity(editFilePathNew);
                            }else
                            {
                                entity = groupEntity;
                            }

                            setDefaultMode(mCurrentVirtualGroupEntity.default_mode);
                            mode = groupEntity.mode;
                            // The chosen mode number is stored on the controller as its view
                            // config name.
                            vcn.mViewConfigName = mode;
                            break;
                        }
                    }
                    // When no entry matches default_mode, entity stays null and mode stays -1, so
                    // setupView writes nothing and returns at its null check without drawing.
                    setupView(vcn,context,entity,mode);
                }
            }
        }
        catch (Exception e)
        {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "virtual exception:" + e.toString());
            e.printStackTrace();
        }
        finally
        {
            if (onGamePadFinishListener!=null)
                onGamePadFinishListener.onFinish();
        }
    }
    /**
     * Sets the manager's virtual type to the given mode; KEY_LOACAL marks the local layout.
     */
    private static void setDefaultMode(int mode)
    {
        VirtualEntityManager.getInstance().setVirtualType(mode);
    }

    private static boolean isFromNetWork(String controls)
    {
        if (controls == null)
            return false;
        return (controls.contains("http://") || controls.contains("https://"));
    }

    /**
     * Returns yy percent of xx, truncated toward zero; for example getPercent(1280, 25) is 320 and
     * getPercent(5, 30) is 1 (1.5 truncated).
     */
    private static int getPercent(int xx, int yy)
    {
        return (int) (xx * (yy / 100f));
    }

    /**
     * Delegates to the controller, which hides or shows the element registered under this id; vcn
     * must be non-null.
     */
    public static void hideOrShowView(int view, VirtualControllerNew vcn, boolean isHide)
    {
        vcn.hideOrShowIdView(view, isHide);
    }

}
