package com.rennerel.mobileplatform.ui.gameplay.view;

/**
 * Receives the clicked position, its state flags and ArenaPlayerView.PlayerStatus.
 */
public interface OnPlayerPositionClickListener {
	public void onClick(int position, boolean isHostPosition, boolean isRoomLocked, boolean isHostView, ArenaPlayerView.PlayerStatus status);
}
