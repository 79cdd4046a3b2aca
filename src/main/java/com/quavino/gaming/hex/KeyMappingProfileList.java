package com.quavino.gaming.hex;

import java.util.ArrayList;

/** The key mappings of a game for a screen ratio, as the server lists them. */
public class KeyMappingProfileList extends ArrayList<KeyMappingProfile> {
}
