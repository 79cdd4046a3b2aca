/*
 * Routes parsed packets to handler objects keyed by sub command. AddPacketHandlers fills the map
 * by reflection over the nested classes of a given class. HandlePacket then looks up each packet's
 * sub_cmd_ and hands the packet on, logging any packet that has no handler.
 */
package com.rennerel.mobileplatform.netowrk;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.utils.ClassUtils;

import java.lang.reflect.Modifier;
import java.util.HashMap;

public class NetworkPacketDispatcher {
	/**
	 * Keyed by the sub command read as an unsigned 16-bit value; a later registration for the same
	 * ID replaces the earlier one.
	 */
	HashMap<Integer, IPacketHandler> handlers_;
	
	public NetworkPacketDispatcher()  {
		handlers_ = new HashMap<Integer, IPacketHandler>();
	}
	
	public boolean HandlePacket(NetworkPacket packet) {
		int cmd = packet.sub_cmd_;
		
		// The mask turns the signed short into its unsigned value, so (short)0x8001, which is
		// -32767, looks up key 32769.
		cmd=cmd&0xffff;
		IPacketHandler handler = handlers_.get(cmd);
		if( handler!= null ) {
			handler.HandlePacket(packet);
			return true;
		} else {
			LogG.d(this.getClass().getSimpleName(), String.format("Unhandled message:%s", ProtocolDefine.GetDesc( packet.sub_cmd_ ) ) );
		}
		
		return false;	
	}
	
	public void AddPacketHandler(int cmd, IPacketHandler handler) {}
	
	public void AddPacketHandlers(Class<?> cls) {
		for( Class<?> inner: cls.getClasses()) {
			// Keeps only nested classes that are both public and static; the class's simple name
			// must be one that ProtocolDefine.GetID maps to an ID.
			if( (inner.getModifiers()&(Modifier.PUBLIC|Modifier.STATIC))==(Modifier.PUBLIC|Modifier.STATIC)) {
				Integer cmd = ProtocolDefine.GetID( inner.getSimpleName() );
				if( cmd== null ) {
					LogG.d(this.getClass().getSimpleName(), String.format("Unknown packet handler:%s", inner.getSimpleName() ) );
				} else {
					// The cast means a matching class that does not implement IPacketHandler
					// throws ClassCastException here.
					IPacketHandler handler = (IPacketHandler)ClassUtils.CreateInstance(inner);
					handlers_.put(cmd, handler);
				}			
			}
		}
	}
}
