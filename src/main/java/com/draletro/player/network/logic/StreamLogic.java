package com.draletro.player.network.logic;

public class StreamLogic {
}
