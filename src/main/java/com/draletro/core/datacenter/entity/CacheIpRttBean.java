package com.draletro.core.datacenter.entity;

public class CacheIpRttBean {
}
