package com.draletro.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draletro.core.api.APIFactory;
import com.draletro.core.api.ILightPlay;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.api.OnControlVPadCallBack;
import com.draletro.play.api.OnWebAddressCallBack;
import com.pb.nano.Zennorio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Virtual pads of a session: groups are allocated from the pads no device drives, a pad is in at
 * most one group, and the web gamepad page is addressed to the first free pad of the session
 * (none before the session's pad list arrived).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualPadTest {
    private final List<String> results = new ArrayList<>();
    private final OnControlVPadCallBack cb = new OnControlVPadCallBack() {
        @Override
        public void onSuccess(int groupId, int[] vPadIds) {
            results.add("ok " + groupId + " " + Arrays.toString(vPadIds));
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + msg);
        }
    };

    private static Zennorio.PadInfo pad(long vpadId, int dpadId) {
        Zennorio.PadInfo p = new Zennorio.PadInfo();
        p.vpadId = vpadId;
        p.dpadId = dpadId;
        return p;
    }

    @Before
    public void setUp() {
        DataCenter dev = DataCenter2.getInstance().getDeviceData();
        dev.setPadInfos(Arrays.asList(pad(1, 0), pad(2, 5), pad(3, 0)));
    }

    @After
    public void tearDown() {
        DataCenter2.getInstance().getDeviceData().setPadInfos(new ArrayList<>());
        DataCenter2.getInstance().getDeviceData().setFlowId("");
    }

    @Test
    public void groupsTakeOnlyFreePadsAndGiveThemBackOnRelease() {
        ILightPlay lp = APIFactory.createILightPlay();
        final int[][] ids = new int[1][];
        final int[] group = new int[1];
        lp.allocateControlVPad(new OnControlVPadCallBack() {
            @Override
            public void onSuccess(int groupId, int[] vPadIds) {
                group[0] = groupId;
                ids[0] = vPadIds;
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        }, 4);
        // Pad 2 is driven by device 5, so only 1 and 3 are free.
        assertArrayEquals(new int[]{1, 3}, ids[0]);
        assertEquals(4, lp.getMaxTotalVPad());

        lp.allocateControlVPad(cb, 4);
        assertEquals("failed no free virtual pad", results.get(0));

        lp.releaseControlVPad(cb, group[0]);
        assertEquals("ok " + group[0] + " [1, 3]", results.get(1));
        lp.releaseControlVPad(cb, group[0]);
        assertTrue(results.get(2).startsWith("failed unknown group"));
    }

    @Test
    public void theWebGamepadPageIsAddressedToTheFirstFreePad() {
        ILightPlay lp = APIFactory.createILightPlay();
        final List<String> got = new ArrayList<>();
        OnWebAddressCallBack web = new OnWebAddressCallBack() {
            @Override
            public void onSuccess(String address) {
                got.add(address);
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("failed " + msg);
            }
        };
        DataCenter2.getInstance().getDeviceData().setPadInfos(new ArrayList<>());
        lp.getWebAddressAsync(true, false, web);
        assertEquals("failed no virtual pads in this session yet", got.get(0));
        assertEquals("", lp.getWebGamePadAddress());

        DataCenter2.getInstance().getDeviceData().setPadInfos(Arrays.asList(pad(1, 7), pad(2, 0)));
        DataCenter2.getInstance().getDeviceData().setFlowId("flow-42");
        lp.getWebAddressAsync(true, false, web);
        String url = got.get(1);
        // Pad 1 is driven by device 7; pad 2 is the first free one.
        assertTrue(url, url.contains("vPadId=2"));
        assertTrue(url, url.contains("flowId=flow-42"));
        assertTrue(url, url.endsWith("&land=1&autoClose=0"));
        assertEquals(url, lp.getQrcodeAddress());
    }
}
