package com.draletro.play.preferences;

public class PlayPreferences {
}
