package com.draletro.core.cloudconfigcenter;

public class CloudConfigCenter {
}
