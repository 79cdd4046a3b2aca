package com.draletro.player;

public class PlayerManager {
}
