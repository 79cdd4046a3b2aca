package com.controller.keyboard.engine;

/** The state the keyboard lays out for (its current page); layout() gives that page's rows. */
public final class Context {
    private static final LayoutManager LAYOUTS = new LayoutManager();
    public final KeyBoardType keyBoardType;

    public Context(KeyBoardType keyBoardType) {
        this.keyBoardType = keyBoardType;
    }

    /** A fresh copy of the page's rows. */
    public LayoutEntry layout() {
        return LAYOUTS.getLayout(this);
    }
}
