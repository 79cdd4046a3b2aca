package com.rennerel.mobileplatform.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.input.InputManager;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.tvplatform.bluetooth.core.BluetoothService;
import com.rennerel.tvplatform.bluetooth.core.IConnection;
import com.rennerel.tvplatform.bluetooth.core.IConnectionCallback;
import com.rennerel.tvplatform.bluetooth.device.JoystickBackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisualJoystickTest {

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The on-screen pad of the game screens: dragging the stick sets player 1's direction, letting go clears it. */
    @Test
    public void draggingTheStickSteersPlayerOne() {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatformApplication.getInstance().init(app);
        BluetoothVisualJoystick pad = new BluetoothVisualJoystick(app, null, 0);
        pad.initUserConfig(2, 1);
        pad.setButtonByGameType(2, 4);
        pad.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 1280, 720);
        JoystickBackView back = null;
        for (int i = 0; i < ((ViewGroup) pad).getChildCount(); i++) {
            if (pad.getChildAt(i) instanceof JoystickBackView) back = (JoystickBackView) pad.getChildAt(i);
        }
        assertNotNull(back);
        float cx = back.getWidth() / 2f, cy = back.getHeight() / 2f;

        touch(back, MotionEvent.ACTION_DOWN, cx + 400, cy);
        int right = InputManager.getJoyInput(0);
        touch(back, MotionEvent.ACTION_MOVE, cx - 400, cy);
        int left = InputManager.getJoyInput(0);
        assertEquals(1 << BluetoothProtocolDefine.JOYPAD_RIGHT, right & 0xf0);
        assertEquals(1 << BluetoothProtocolDefine.JOYPAD_LEFT, left & 0xf0);

        touch(back, MotionEvent.ACTION_UP, cx - 400, cy);
        assertEquals(0, InputManager.getJoyInput(0) & 0xf0);
    }

    /** A controller's link: its messages reach the app, and when it hangs up the app is told the link is lost. */
    @Test
    public void aControllerThatHangsUpIsReportedLost() throws Exception {
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        List<String> events = new CopyOnWriteArrayList<>();
        IConnection.Stub.asInterface(service.onBind(null)).registerCallback("app", new IConnectionCallback.Stub() {
            public void incomingConnection(String address) {}
            public void maxConnectionsReached() {}
            public void messageReceived(String address, String message) { events.add(address + ":" + message); }
            public void connectionLost(String address) { events.add(address + " lost"); }
        });
        String address = "00:11:22:33:44:55";
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        service.startMessageThread(socket, address);
        OutputStream controller = shadowOf(socket).getInputStreamFeeder();
        controller.write("UP\0".getBytes(StandardCharsets.UTF_8));
        controller.close();
        for (int i = 0; i < 500 && events.size() < 2; i++) Thread.sleep(10);
        assertEquals(List.of(address + ":UP", address + " lost"), events);
        assertNull(service.getSocketByAddress(address));
    }
}
