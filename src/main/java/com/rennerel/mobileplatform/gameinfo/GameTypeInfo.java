/*
 * Game category record; MachineInfo.BuildGameTypeInfo appends game ids to game_id_.
 */
package com.rennerel.mobileplatform.gameinfo;

import java.util.ArrayList;
import java.util.List;

public class GameTypeInfo {
	public int id_;
	public String name_;
	public String title_;

	public List<Integer> game_id_ = new ArrayList<Integer>();

}
