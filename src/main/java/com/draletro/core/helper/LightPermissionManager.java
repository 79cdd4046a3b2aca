package com.draletro.core.helper;

public class LightPermissionManager {
}
