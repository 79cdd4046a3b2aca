package com.draletro.play.areaping;

public class IpNode {
}
