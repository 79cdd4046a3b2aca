package com.controller.manager;

public class GamePadManager {
}
