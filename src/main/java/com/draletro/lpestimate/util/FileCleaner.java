package com.draletro.lpestimate.util;

public class FileCleaner {
}
