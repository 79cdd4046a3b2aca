package com.draletro.core.datacenter.entity;

import java.util.List;

/** Reply of the stream launch: among others the scene windows the game can report. */
public class LsLaunchRspEntity {
    private List<SceneWindowsExBean> sceneWindowsEx;

    public List<SceneWindowsExBean> getSceneWindowsEx() {
        return sceneWindowsEx;
    }

    /** One scene the game can switch to: its mode, index within the mode and name. */
    public static class SceneWindowsExBean {
        private int mode;
        private int index;
        private String description;

        public int getMode() {
            return mode;
        }

        public int getIndex() {
            return index;
        }

        public String getDescription() {
            return description;
        }
    }
}
