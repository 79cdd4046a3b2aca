package com.draletro.core.datacenter.entity;

import java.util.ArrayList;
import java.util.List;

/** The controller layouts the server offers for the game (DataCenter.setGamePadAll), parsed with Gson. */
public class GamePadAllEntity {
    public List<Layout> layouts = new ArrayList<>();
    /** The id of the layout shown by default. */
    public int defaultId;

    public static class Layout {
        public int id;
        public String name;
        /** Where the layout JSON is downloaded from (see DataCenter.controllerGamePadUrl). */
        public String url;
    }

    /** The default layout, else the first one, else null. */
    public Layout getDefaultLayout() {
        for (Layout l : layouts) {
            if (l != null && l.id == defaultId) {
                return l;
            }
        }
        return layouts.isEmpty() ? null : layouts.get(0);
    }
}
