package com.draletro.core.bridge;

public class GamePadGamePadBridgeServiceImpl {
}
