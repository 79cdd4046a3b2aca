package com.privilin.hmcp.beans;

/**
 * 云游戏实例的架构
 */
public enum GameArchitectureType {
    ARM, X86
}
