package com.controller.manager;

public class ResourceManager {
}
