/*
 * Turns try-start replies and later queue messages into IClaimLineUp callbacks. stateAnalysis
 * stores the reply. If the reply has no server (serverId -1) or its server is in use, it reports a
 * queue update with position and estimatedWaitTime. Otherwise it reports a try start with the
 * serverId. A later claim-success message overwrites the stored serverId before reporting, and
 * onStop clears the stored reply and JSON.
 */
package com.veltetro.movingrtc.epic.claim

import com.veltetro.movingrtc.bean.TryStartGameBean
import com.veltetro.movingrtc.interfaces.claim.IClaimLineUp
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.utils.LogUtil

import org.json.JSONObject

class ClaimLineUp(iClaimLineUp: IClaimLineUp<Any>?) {
    private val TAG :String  =ClaimControl::class.java.name
    //排队结果回调，
    private var iClaimLineUp: IClaimLineUp<Any>? =null

    //待领取确认   排队机制
    private var tryStartGameBean: TryStartGameBean? = null
    /**
     * Holds the most recently parsed queue-progress or claim-success payload.
     */
    private var jSONObject: JSONObject? = null

    init {
        if (iClaimLineUp != null) {
            this.iClaimLineUp = iClaimLineUp
        }
    }

    //处理排队机制的各种情况
    fun stateAnalysis(tryStartGameBean : TryStartGameBean){
        // Kept so that SuccessClaimed(String) can write the finally assigned serverId into it
        // later.
        this.tryStartGameBean = tryStartGameBean
         // For example, serverId 12 with isInUse false leads to onTryStart(12). serverId 12 with
         // isInUse true, or serverId -1, leads to onQueueUpdate with the position and the wait
         // time.
         if  (tryStartGameBean.serverId != -1L ){
           if (tryStartGameBean.isInUse){
                val jsonObject = JSONObject()
                jsonObject.put("position",tryStartGameBean.queuePosition )
                jsonObject.put("estimatedWaitTime",tryStartGameBean.estimatedWaitTime )
                queuing(jsonObject);
            }else{
                SuccessClaimed(tryStartGameBean.serverId);
            }
        }else{
            val jsonObject = JSONObject()
            jsonObject.put("position",tryStartGameBean.queuePosition )
            jsonObject.put("estimatedWaitTime",tryStartGameBean.estimatedWaitTime )
            queuing(jsonObject);
        }

    }


  //2.正在排队更新信息,
    fun queueProgress(messageConsumer: MessageConsumer){
        // The whole payload is forwarded as the queue update, and a payload that is not a JSON
        // object throws JSONException.
        this.jSONObject = JSONObject(messageConsumer.data)
        LogUtil.d(TAG , "jSONObject $jSONObject")
        jSONObject?.let {
            queuing(it)
        }
    }
    //3. 排队有了空闲 确认排队  去试玩
    fun SuccessClaimed(serverId :Any){
        iClaimLineUp?.onTryStart(serverId)

    }

    //3. 排队有了空闲 确认排队  去试玩
    fun SuccessClaimed(data: String){
        jSONObject = JSONObject(data)
        tryStartGameBean?.serverId = (jSONObject as JSONObject).optLong("serverId")
        val  iClaimLineUp = this.iClaimLineUp
        if(tryStartGameBean != null){
            iClaimLineUp?.onTryStart(  (tryStartGameBean as TryStartGameBean ).serverId)
        }

    }


    //5.排队 排队中的回执

    fun queuing(json : JSONObject){
        iClaimLineUp?.onQueueUpdate(json)
    }
    /**
     * Once this runs, a later claim-success message reports nothing until stateAnalysis runs
     * again.
     */
    fun onStop(){
        tryStartGameBean =null
        jSONObject =null
    }



}
