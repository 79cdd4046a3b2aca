package com.draletro.core.gameFlow;

public class GameFlowStatus {
}
