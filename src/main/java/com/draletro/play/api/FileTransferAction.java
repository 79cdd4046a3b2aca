package com.draletro.play.api;

public class FileTransferAction {
}
