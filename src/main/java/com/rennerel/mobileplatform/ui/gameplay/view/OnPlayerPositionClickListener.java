package com.rennerel.mobileplatform.ui.gameplay.view;

/**
 * Receives the clicked position's user id, state flags and ArenaPlayerView.PlayerStatus.
 */
public interface OnPlayerPositionClickListener {
	public void onClick(int user_id, boolean occupied, boolean ai, boolean has_attended, ArenaPlayerView.PlayerStatus status);
}
