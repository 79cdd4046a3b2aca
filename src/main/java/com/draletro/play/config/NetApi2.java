package com.draletro.play.config;

public class NetApi2 {
}
