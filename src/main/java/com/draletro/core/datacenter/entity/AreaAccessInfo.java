package com.draletro.core.datacenter.entity;

public class AreaAccessInfo {
}
