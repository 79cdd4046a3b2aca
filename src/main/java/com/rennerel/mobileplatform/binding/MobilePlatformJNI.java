/*
 * Declares the Java-side entry points into a native library for two interfaces, a networked
 * platform layer (rooms, peers, replay, save data) and an emulator core (game loading, input,
 * audio, video, save states). Every method is static and native; instance calls take a raw native
 * handle as a long plus the Java proxy object it belongs to. Handles come from
 * new_MobilePlatformInterface or the two Instance methods, and delete_ methods release them. The
 * library must be loaded before the first call, or the JVM throws UnsatisfiedLinkError.
 */
package com.rennerel.mobileplatform.binding;

import java.math.BigInteger;

public class MobilePlatformJNI {
  /**
   * Allocates a native MobilePlatformInterface and returns its address as a long handle, which
   * every MobilePlatformInterface_ call below expects as its first argument.
   */
  public final static native long new_MobilePlatformInterface();
  /**
   * Frees the native object behind the handle; the handle must not be passed to any other method
   * afterwards.
   */
  public final static native void delete_MobilePlatformInterface(long jarg1);
  public final static native boolean MobilePlatformInterface_Initialize(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_Shutdown(long jarg1, MobilePlatformInterface jarg1_);
  /**
   * Returns a handle rather than a Java object, so the caller wraps it in a proxy before making
   * instance calls.
   */
  public final static native long MobilePlatformInterface_Instance();
  public final static native void MobilePlatformInterface_SetDifficult(long jarg1, MobilePlatformInterface jarg1_, String jarg2, int jarg3);
  public final static native void MobilePlatformInterface_SetGameplayType(long jarg1, MobilePlatformInterface jarg1_, int jarg2);
  /**
   * The byte array crosses the JNI boundary as a Java array; its length is implied by the array
   * itself, not passed separately.
   */
  public final static native void MobilePlatformInterface_SetSaveData(long jarg1, MobilePlatformInterface jarg1_, int jarg2, byte[] jarg3, boolean jarg4);
  public final static native void MobilePlatformInterface_SetMyRoomInfo(long jarg1, MobilePlatformInterface jarg1_, int jarg2, int jarg3);
  public final static native void MobilePlatformInterface_ClearNetwork(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_SetP2pServers(long jarg1, MobilePlatformInterface jarg1_, String jarg2);
  public final static native void MobilePlatformInterface_BeginConnectP2pServers(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_AddForwardServer(long jarg1, MobilePlatformInterface jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native void MobilePlatformInterface_BeginConnectForwardServers(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_SetGameStatus(long jarg1, MobilePlatformInterface jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, boolean jarg7);
  public final static native int MobilePlatformInterface_GetEmuFrame(long jarg1, MobilePlatformInterface jarg1_);
  public final static native boolean MobilePlatformInterface_InitRaknet(long jarg1, MobilePlatformInterface jarg1_);
  /**
   * Returned as a BigInteger rather than a long, so Java callers must compare values with equals,
   * not ==.
   */
  public final static native BigInteger MobilePlatformInterface_GetRakNetGUID(long jarg1, MobilePlatformInterface jarg1_);
  public final static native int MobilePlatformInterface_GetRakNetLocalIP(long jarg1, MobilePlatformInterface jarg1_);
  public final static native int MobilePlatformInterface_GetRakNetPort(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_OnRoomStatusChange(long jarg1, MobilePlatformInterface jarg1_, int jarg2);
  public final static native void MobilePlatformInterface_SetRoomSlotUid(long jarg1, MobilePlatformInterface jarg1_, int jarg2, int jarg3, boolean jarg4, int jarg5, int jarg6);
  public final static native void MobilePlatformInterface_ClearRoomSlotUid(long jarg1, MobilePlatformInterface jarg1_);
  /**
   * Takes the GUID in the same BigInteger form that GetRakNetGUID returns, so a value read on one
   * side can be passed here unchanged.
   */
  public final static native void MobilePlatformInterface_SetRaknetId(long jarg1, MobilePlatformInterface jarg1_, int jarg2, BigInteger jarg3, int jarg4, int jarg5);
  public final static native boolean MobilePlatformInterface_IsAllPlayerConnect(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_SetReplaySpeed(long jarg1, MobilePlatformInterface jarg1_, int jarg2);
  public final static native void MobilePlatformInterface_ResetReplayChunk(long jarg1, MobilePlatformInterface jarg1_);
  /**
   * Chunk data travels as a byte array together with eight int parameters describing it.
   */
  public final static native void MobilePlatformInterface_AddReplayChunk(long jarg1, MobilePlatformInterface jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, byte[] jarg7, int jarg8, int jarg9);
  public final static native void MobilePlatformInterface_AmendMissingReplay(long jarg1, MobilePlatformInterface jarg1_, int jarg2);
  public final static native void MobilePlatformInterface_ClearPairedInput(long jarg1, MobilePlatformInterface jarg1_);
  public final static native void MobilePlatformInterface_SetCpuSpeed(long jarg1, MobilePlatformInterface jarg1_, int jarg2);
  public final static native void MobilePlatformInterface_PauseInputAndCallBack(long jarg1, MobilePlatformInterface jarg1_, int jarg2, int jarg3, int jarg4);
  /**
   * There is no new_FBAInterface, so an FBAInterface handle can only be obtained from
   * FBAInterface_Instance.
   */
  public final static native void delete_FBAInterface(long jarg1);
  public final static native boolean FBAInterface_Initialize(long jarg1, FBAInterface jarg1_, String jarg2);
  public final static native void FBAInterface_Update(long jarg1, FBAInterface jarg1_);
  public final static native void FBAInterface_Shutdown(long jarg1, FBAInterface jarg1_);
  public final static native void FBAInterface_SetInput2P(long jarg1, FBAInterface jarg1_, int jarg2);
  public final static native long FBAInterface_Instance();
  public final static native int FBAInterface_CheatEnable(long jarg1, FBAInterface jarg1_, int jarg2, int jarg3);
  public final static native boolean FBAInterface_SaveScreenShotToFile(long jarg1, FBAInterface jarg1_, String jarg2);
  public final static native void FBAInterface_SetInputSlot(long jarg1, FBAInterface jarg1_, int jarg2, int jarg3);
  public final static native void FBAInterface_SetInput(long jarg1, FBAInterface jarg1_, int jarg2);
  public final static native boolean FBAInterface_LoadGame(long jarg1, FBAInterface jarg1_, String jarg2, String jarg3);
  public final static native boolean FBAInterface_StateLoadFromFile(long jarg1, FBAInterface jarg1_, String jarg2);
  public final static native boolean FBAInterface_StateSaveToFile(long jarg1, FBAInterface jarg1_, String jarg2);
  /**
   * The caller supplies the destination array and native code fills it; GetAudioBufferSize is the
   * matching query a caller can use to size it.
   */
  public final static native void FBAInterface_GetAudioBuffer(long jarg1, FBAInterface jarg1_, byte[] jarg2);
  public final static native int FBAInterface_GetAudioBufferSize(long jarg1, FBAInterface jarg1_);
  public final static native void FBAInterface_EmuEnd(long jarg1, FBAInterface jarg1_);
  public final static native boolean FBAInterface_Inited(long jarg1, FBAInterface jarg1_);
  public final static native void FBAInterface_UnLoadGame(long jarg1, FBAInterface jarg1_);
  public final static native void FBAInterface_SendStringData(long jarg1, FBAInterface jarg1_, int jarg2, byte[] jarg3);
  public final static native void FBAInterface_SetEmuState(long jarg1, FBAInterface jarg1_, int jarg2, int jarg3, int jarg4);
  /**
   * Takes an int argument only; no buffer is passed from Java.
   */
  public final static native void FBAInterface_FillTexture(long jarg1, FBAInterface jarg1_, int jarg2);
  /**
   * Width, height, pitch and pixel format are queried separately, so a caller reading a frame
   * should fetch all four for the same frame.
   */
  public final static native int FBAInterface_GetVideoWidth(long jarg1, FBAInterface jarg1_);
  public final static native int FBAInterface_GetVideoHeight(long jarg1, FBAInterface jarg1_);
  public final static native int FBAInterface_GetVideoPitch(long jarg1, FBAInterface jarg1_);
  /**
   * The returned int can be converted with PixelFormat.swigToEnum, where 0 maps to PF_XRGB8888 and
   * 1 to PF_RGB565.
   */
  public final static native int FBAInterface_GetVideoPixelFormat(long jarg1, FBAInterface jarg1_);
  public final static native int FBAInterface_GetRotation(long jarg1, FBAInterface jarg1_);
}
