package com.draletro.core.gameFlow.status.subGameStatus;

public class LsStatus {
}
