package com.draletro.play.api;

/** How this player joins the session: alone, assisting, against others, watching, or a meeting. */
public enum PlayMode {
    CutScreen, Assist, Against, Watch, Meeting;
}
