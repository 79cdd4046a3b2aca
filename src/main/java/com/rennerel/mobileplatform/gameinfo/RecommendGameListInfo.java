/*
 * Holds a recommendation list id and the game ids it contains.
 */
package com.rennerel.mobileplatform.gameinfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendGameListInfo {
	public int id_;
	public List<Integer> game_id_ = new ArrayList<>();
}
