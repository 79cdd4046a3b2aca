/*
 * Wraps a native object behind a long pointer and exposes its operations as Java methods. Each
 * method passes the pointer and this wrapper to a matching static MobilePlatformJNI call.
 * swigCMemOwn records whether this wrapper must free the native object. delete frees it at most
 * once and zeroes the pointer, and finalize calls delete when the wrapper is collected. Instance()
 * returns a non-owning wrapper, so deleting it clears only the Java side.
 */
package com.rennerel.mobileplatform.binding;

public class FBAInterface {
  /**
   * 0 means no native object. Methods forward the pointer unchanged even after delete has zeroed
   * it.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public FBAInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FBAInterface obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete and the pointer is zeroed after it, inside a
      // synchronized method. A repeat call, such as finalize after an explicit delete, therefore
      // does nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobilePlatformJNI.delete_FBAInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static FBAInterface Instance() {
    long cPtr = MobilePlatformJNI.FBAInterface_Instance();
    // A native 0 pointer becomes a Java null. Otherwise the wrapper is built with cMemoryOwn
    // false, so delete never frees the shared native object.
    return (cPtr == 0) ? null : new FBAInterface(cPtr, false);
  }

  public boolean Initialize(String resourceDir) {
    return MobilePlatformJNI.FBAInterface_Initialize(swigCPtr, this, resourceDir);
  }

  public boolean Inited() {
    return MobilePlatformJNI.FBAInterface_Inited(swigCPtr, this);
  }

  public void Shutdown() {
    MobilePlatformJNI.FBAInterface_Shutdown(swigCPtr, this);
  }

  public boolean LoadGame(String gameName, String ips) {
    return MobilePlatformJNI.FBAInterface_LoadGame(swigCPtr, this, gameName, ips);
  }

  public void Update() {
    MobilePlatformJNI.FBAInterface_Update(swigCPtr, this);
  }

  public void FillTexture(int color) {
    MobilePlatformJNI.FBAInterface_FillTexture(swigCPtr, this, color);
  }

  public void UnLoadGame() {
    MobilePlatformJNI.FBAInterface_UnLoadGame(swigCPtr, this);
  }

  public void EmuEnd() {
    MobilePlatformJNI.FBAInterface_EmuEnd(swigCPtr, this);
  }

  public void SendStringData(int from, byte[] str) {
    MobilePlatformJNI.FBAInterface_SendStringData(swigCPtr, this, from, str);
  }

  public int GetRotation() {
    return MobilePlatformJNI.FBAInterface_GetRotation(swigCPtr, this);
  }

  public int GetVideoWidth() {
    return MobilePlatformJNI.FBAInterface_GetVideoWidth(swigCPtr, this);
  }

  public int GetVideoHeight() {
    return MobilePlatformJNI.FBAInterface_GetVideoHeight(swigCPtr, this);
  }

  public PixelFormat GetVideoPixelFormat() {
    // The native int result is turned into a PixelFormat constant by PixelFormat.swigToEnum.
    return PixelFormat.swigToEnum(MobilePlatformJNI.FBAInterface_GetVideoPixelFormat(swigCPtr, this));
  }

  public int GetVideoPitch() {
    return MobilePlatformJNI.FBAInterface_GetVideoPitch(swigCPtr, this);
  }

  public void GetAudioBuffer(byte[] buffer) {
    MobilePlatformJNI.FBAInterface_GetAudioBuffer(swigCPtr, this, buffer);
  }

  public int GetAudioBufferSize() {
    return MobilePlatformJNI.FBAInterface_GetAudioBufferSize(swigCPtr, this);
  }

  public void SetInputSlot(int slot, int input) {
    MobilePlatformJNI.FBAInterface_SetInputSlot(swigCPtr, this, slot, input);
  }

  public int CheatEnable(int index, int flag) {
    return MobilePlatformJNI.FBAInterface_CheatEnable(swigCPtr, this, index, flag);
  }

  public void SetEmuState(int set, int a, int b) {
    MobilePlatformJNI.FBAInterface_SetEmuState(swigCPtr, this, set, a, b);
  }

  public boolean StateSaveToFile(String path) {
    return MobilePlatformJNI.FBAInterface_StateSaveToFile(swigCPtr, this, path);
  }

  public boolean StateLoadFromFile(String path) {
    return MobilePlatformJNI.FBAInterface_StateLoadFromFile(swigCPtr, this, path);
  }

  public boolean SaveScreenShotToFile(String path) {
    return MobilePlatformJNI.FBAInterface_SaveScreenShotToFile(swigCPtr, this, path);
  }

}
