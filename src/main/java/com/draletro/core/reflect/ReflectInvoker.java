package com.draletro.core.reflect;

public class ReflectInvoker {
}
