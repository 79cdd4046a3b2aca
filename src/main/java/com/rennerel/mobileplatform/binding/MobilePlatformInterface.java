/*
 * Wraps a native platform object behind a long pointer, turning each Java method into a static
 * MobilePlatformJNI call that receives the pointer and this wrapper. The no-argument constructor
 * creates a new native object that this wrapper owns. Instance() wraps an existing object without
 * taking ownership. delete frees an owned object once and zeroes the pointer, and finalize calls
 * delete when the wrapper is collected. Identifiers travel as BigInteger in both GetRakNetGUID and
 * SetRaknetId.
 */
package com.rennerel.mobileplatform.binding;

import java.math.BigInteger;

public class MobilePlatformInterface {
  /**
   * This is 0 after delete or when the wrapper was built around a 0 native pointer; methods still
   * forward it.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public MobilePlatformInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MobilePlatformInterface obj) {
    // A null wrapper yields 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is cleared before the native delete and the pointer is zeroed after it.
      // Repeat calls, such as finalize following an explicit delete, therefore do nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobilePlatformJNI.delete_MobilePlatformInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MobilePlatformInterface() {
    // Delegates to the two-argument constructor with cMemoryOwn true, so delete and finalize free
    // the native object created here.
    this(MobilePlatformJNI.new_MobilePlatformInterface(), true);
  }

  public boolean Initialize() {
    return MobilePlatformJNI.MobilePlatformInterface_Initialize(swigCPtr, this);
  }

  public void Shutdown() {
    MobilePlatformJNI.MobilePlatformInterface_Shutdown(swigCPtr, this);
  }

  public boolean InitRaknet() {
    return MobilePlatformJNI.MobilePlatformInterface_InitRaknet(swigCPtr, this);
  }

  public BigInteger GetRakNetGUID() {
    // The identifier comes back as a BigInteger rather than a long.
    return MobilePlatformJNI.MobilePlatformInterface_GetRakNetGUID(swigCPtr, this);
  }

  public int GetRakNetLocalIP() {
    return MobilePlatformJNI.MobilePlatformInterface_GetRakNetLocalIP(swigCPtr, this);
  }

  public int GetRakNetPort() {
    return MobilePlatformJNI.MobilePlatformInterface_GetRakNetPort(swigCPtr, this);
  }

  public void SetDifficult(String game, int dif) {
    MobilePlatformJNI.MobilePlatformInterface_SetDifficult(swigCPtr, this, game, dif);
  }

  public void SetGameplayType(int type) {
    MobilePlatformJNI.MobilePlatformInterface_SetGameplayType(swigCPtr, this, type);
  }

  public void ResetReplayChunk() {
    MobilePlatformJNI.MobilePlatformInterface_ResetReplayChunk(swigCPtr, this);
  }

  public void AddReplayChunk(int slot, int start, int end, int a, int b, byte[] compress, int compress_len, int ori_len) {
    // All arguments are forwarded unchanged. compress_len and ori_len travel separately from the
    // array, and nothing on this side compares them with compress.length.
    MobilePlatformJNI.MobilePlatformInterface_AddReplayChunk(swigCPtr, this, slot, start, end, a, b, compress, compress_len, ori_len);
  }

  public void SetSaveData(int slot, byte[] str, boolean isPosStart) {
    // The slot, byte array and isPosStart flag reach native code unchanged.
    MobilePlatformJNI.MobilePlatformInterface_SetSaveData(swigCPtr, this, slot, str, isPosStart);
  }

  public void ClearPairedInput() {
    MobilePlatformJNI.MobilePlatformInterface_ClearPairedInput(swigCPtr, this);
  }

  public int GetEmuFrame() {
    return MobilePlatformJNI.MobilePlatformInterface_GetEmuFrame(swigCPtr, this);
  }

  public void SetReplaySpeed(int speed) {
    MobilePlatformJNI.MobilePlatformInterface_SetReplaySpeed(swigCPtr, this, speed);
  }

  public void SetCpuSpeed(int speed) {
    MobilePlatformJNI.MobilePlatformInterface_SetCpuSpeed(swigCPtr, this, speed);
  }

  public void AmendMissingReplay(int frame) {
    MobilePlatformJNI.MobilePlatformInterface_AmendMissingReplay(swigCPtr, this, frame);
  }

  public void SetMyRoomInfo(int room_id, int slot) {
    MobilePlatformJNI.MobilePlatformInterface_SetMyRoomInfo(swigCPtr, this, room_id, slot);
  }

  public void ClearNetwork() {
    MobilePlatformJNI.MobilePlatformInterface_ClearNetwork(swigCPtr, this);
  }

  public void AddForwardServer(int v1, int v2, int v3) {
    MobilePlatformJNI.MobilePlatformInterface_AddForwardServer(swigCPtr, this, v1, v2, v3);
  }

  public void BeginConnectForwardServers() {
    MobilePlatformJNI.MobilePlatformInterface_BeginConnectForwardServers(swigCPtr, this);
  }

  public void SetP2pServers(String str) {
    MobilePlatformJNI.MobilePlatformInterface_SetP2pServers(swigCPtr, this, str);
  }

  public void BeginConnectP2pServers() {
    MobilePlatformJNI.MobilePlatformInterface_BeginConnectP2pServers(swigCPtr, this);
  }

  public void SetRaknetId(int uid, BigInteger id, int udpLocalIp, int udpLocalPort) {
    MobilePlatformJNI.MobilePlatformInterface_SetRaknetId(swigCPtr, this, uid, id, udpLocalIp, udpLocalPort);
  }

  public void ClearRoomSlotUid() {
    MobilePlatformJNI.MobilePlatformInterface_ClearRoomSlotUid(swigCPtr, this);
  }

  public void SetRoomSlotUid(int v1, int v2, boolean v3, int v4, int v5) {
    MobilePlatformJNI.MobilePlatformInterface_SetRoomSlotUid(swigCPtr, this, v1, v2, v3, v4, v5);
  }

  public void OnRoomStatusChange(int stauts) {
    MobilePlatformJNI.MobilePlatformInterface_OnRoomStatusChange(swigCPtr, this, stauts);
  }

  public boolean IsAllPlayerConnect() {
    return MobilePlatformJNI.MobilePlatformInterface_IsAllPlayerConnect(swigCPtr, this);
  }

  public void SetGameStatus(int v1, int v2, int v3, int v4, int v5, boolean v6) {
    MobilePlatformJNI.MobilePlatformInterface_SetGameStatus(swigCPtr, this, v1, v2, v3, v4, v5, v6);
  }

  public void PauseInputAndCallBack(int v1, int v2, int v3) {
    MobilePlatformJNI.MobilePlatformInterface_PauseInputAndCallBack(swigCPtr, this, v1, v2, v3);
  }

  public static MobilePlatformInterface Instance() {
    // Unlike FBAInterface.Instance, a 0 pointer is not turned into null here. Each call builds a
    // new wrapper with cMemoryOwn false, so delete on it clears the pointer without freeing the
    // native object.
    return new MobilePlatformInterface(MobilePlatformJNI.MobilePlatformInterface_Instance(), false);
  }

}
