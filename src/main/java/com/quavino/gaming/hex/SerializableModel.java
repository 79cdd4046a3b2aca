package com.quavino.gaming.hex;

import java.io.Serializable;

/**
 * 可序列化的Model，实现Serializable可序列化接口
 */
public class SerializableModel implements Serializable {
}
