package com.draletro.player.network.logic;

public interface StreamTimeoutListener {
}
