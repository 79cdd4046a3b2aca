/*
 * Loads a game on a background thread: it prepares the ROM and state data for the chosen game,
 * zone and version, then looks up that version's name and ips. It sets difficulty and CPU speed on
 * the shared gameplay manager, then initializes the emulator interface and loads the game. The
 * Boolean outcome is stored, passed to an optional listener, and can be polled afterwards.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.os.AsyncTask;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.GamePlayManager;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.utils.RomUtils;

public class LoadingTask extends AsyncTask<Integer, Integer, Boolean>{
  public interface LoadingTaskListener{
    public void onPostExecute(Boolean result);
  }
  private final String TAG = this.getClass().getSimpleName();
  public void SetListener(LoadingTaskListener listener){
    listener_ = listener;
  }

  @Override
  public Boolean doInBackground(Integer... params) {
    // params must hold at least five values in this order: game, zone, version, type, difficulty;
    // fewer throws ArrayIndexOutOfBoundsException.
    int game_id = params[0];
    int zone_id = params[1];
    int version_id = params[2];
    int type_id = params[3];
    int diff_id = params[4];
    
    if(!RomUtils.PrepareRomForLoading(game_id, zone_id, version_id)){
      LogG.v("xyz_debugtag", "doInBackground false1");
      return false;
    }
    if(!RomUtils.PrepareStaForLoading(game_id, zone_id, version_id, diff_id)){
      LogG.v("xyz_debugtag", "doInBackground false2");
      return false;
    }
    
    GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id);
    GameZoneInfo zone_info = null;
    if(game_info!=null) {
      zone_info = game_info.GetServerInfo(zone_id);
    }
    GameVersionInfo version_info = null;
    if(zone_info!=null) {
      version_info = zone_info.GetVersionInfo(version_id);
    }
    
    // A missing game, zone or version all end here with false, so game_info is non-null from here
    // on.
    if(version_info==null)
      return false;
    String ri_name = version_info.name_;
    String ri_ips = version_info.ips_;

    // map difficulty id to its letter code
    String diff = "n";
    // Ids other than 1 to 4, such as 0, keep the default "n", the same as id 2.
    if(diff_id==1){
      diff="e";
    }else if(diff_id==2){
      diff="n";
    }
    else if(diff_id==3){
      diff="h";
    }
    else if(diff_id==4){
      diff="s";
    }

    GamePlayManager game_play_manager = GamePlayManager.Instance();
    // Locks the shared singleton so the difficulty and CPU speed are set together against other
    // code synchronizing on it.
    synchronized(game_play_manager){
      game_play_manager.SetDiff(diff,game_info.sram_);
      game_play_manager.CheckSetCpuSpeed(ri_name);
    }

    if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomSlot == Attribute.RoomSlot.SLOT_UNDEFINED){
      int current_room_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId;
    }
    
    FBAInterface fba_interface = FBAInterfaceManager.Instance();
    synchronized(fba_interface){
      LogG.v(TAG, "fba_interface.Initialize");
      fba_interface.Initialize(MobilePlatformConfig.GetResourceDir());
      LogG.v(TAG, "fba_interface.LoadGame begin");
      // On failure the interface is shut down before returning false, undoing the Initialize
      // above.
      if(!fba_interface.LoadGame(ri_name, ri_ips)){
        LogG.v(TAG, "fba_interface.LoadGame failed");
        fba_interface.Shutdown();
        return false;
      }
      else{
        LogG.v(TAG, "fba_interface.LoadGame success");
      }
    }
    return true;
  }
  
  @Override
  public void onPostExecute(Boolean result) {

    // Runs on the UI thread; result_ is set before the listener is called, so GetResult already
    // holds the final value inside the callback.
    result_ = result;
    if(listener_!=null)
      listener_.onPostExecute(result);
  }
  

  /**
   * Returns false until the task has finished, because result_ defaults to false; check Finished
   * first.
   */
  public boolean GetResult(){
    return result_;
  }
  
  public boolean Finished(){
    return getStatus() == AsyncTask.Status.FINISHED;
  }
  
  /**
   * Set through SetListener; null means no callback is made.
   */
  LoadingTaskListener listener_;
  boolean result_;
}
