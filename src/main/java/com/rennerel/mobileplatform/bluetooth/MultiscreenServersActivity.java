/*
 * Runs a ball that moves across several Bluetooth-linked screens. onCreate registers for two
 * MessageDispatcher types, looks up its own callbacks by reflection and hands them to a
 * Connection, which calls OnConnectionServiceReady. That method starts a server for TYPE CENTER or
 * a client otherwise; if the adapter is off it opens VisualSearchServerActivity instead, and the
 * picked address is connected in onActivityResult. While the surface exists, a PhysicsLoop thread
 * steps and draws the Ball about every 5 ms. When the ball hits an edge, the loop passes the ball
 * state to the peer assigned to that side or bounces it back. The side slots, mBall and mPosition
 * are volatile because the loop thread shares them with the connection callbacks.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.tvplatform.bluetooth.core.Connection;
import com.rennerel.tvplatform.bluetooth.core.IStatusListener;
import com.rennerel.tvplatform.bluetooth.core.StatusListener;
import com.rennerel.tvplatform.bluetooth.device.Ball;

import java.lang.reflect.Method;

public class MultiscreenServersActivity extends Activity implements
        SurfaceHolder.Callback, MessageHandler {
    public static final String TAG = "Multiscreen";
    /**
     * Request code for the server picker; onActivityResult acts only on results carrying it.
     */
    private static final int SERVER_LIST_RESULT_CODE = 35;
    private Connection mConnection;
    private int mType;
    /**
     * Replaced wholesale by showList, OnConnectionServiceReady and OnConnectionLost; the loop
     * reads it once per tick.
     */
    private volatile Ball mBall;
    /**
     * Side the ball was last handed to; OnConnectionLost compares it to decide whether to create a
     * new local ball.
     */
    private volatile int mPosition;
    private Paint bgPaint;
    private Paint ballPaint;
    private SurfaceView mSurface;
    private SurfaceHolder mHolder;
    private IStatusListener serviceReadyListener;
    private PhysicsLoop pLoop;
    private MultiscreenServersActivity self;
    /**
     * Filled by getMethod in onCreate and passed to Connection; getMethod finds only public
     * methods, so the callbacks must stay public with these exact parameter lists, or these fields
     * stay null.
     */
    private Method incomingMd;
    private Method maxConnMd;
    private Method msgReceivedMd;
    private Method connLostMd;
    /**
     * The same values are compared with Ball.update's result and sent as the "|n" suffix telling a
     * peer its entry side.
     */
    public static final int CENTER = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2, UP = 3, DOWN = 4;
    /**
     * An empty string marks a free side; a taken side holds the peer address.
     */
    private volatile String rightDevice = "";
    private volatile String leftDevice = "";
    private volatile String upDevice = "";
    private volatile String downDevice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //bind message
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_show_bluetooth_devices);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_send_bluetooth_message);

        this.self = this;
        Intent newIntent = getIntent();
        // Without a TYPE extra this defaults to RIGHT, so the activity runs as a client unless
        // CENTER is passed.
        mType = newIntent.getIntExtra("TYPE", RIGHT);
        this.setContentView(R.layout.bluetooth_server_list);
        mSurface = (SurfaceView) this.findViewById(R.id.surface);
        mHolder = mSurface.getHolder();
        // Drawing on top with a transparent format lets the surface show over the rest of the
        // window.
        mSurface.setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
        ballPaint = new Paint();
        ballPaint.setColor(Color.GREEN);
        ballPaint.setAntiAlias(true);
        // The listener's method is bound below before Connection is created with it, so readiness
        // can reach OnConnectionServiceReady.
        this.serviceReadyListener = new StatusListener(BluetoothGlobalData.CONN_SERVICE_READY);

        try {
            this.serviceReadyListener.setMethod(getClass().getMethod("OnConnectionServiceReady"), this);
            this.incomingMd = this.getClass().getMethod("OnIncomingConnection", String.class);
            this.maxConnMd = this.getClass().getMethod("OnMaxConnectionsReached");
            this.msgReceivedMd = this.getClass().getMethod("OnMessageReceived", String.class, String.class);
            this.connLostMd = this.getClass().getMethod("OnConnectionLost", String.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        mConnection = new Connection(MultiscreenServersActivity.this, serviceReadyListener);
        // surfaceCreated then starts the physics thread once the surface exists.
        mHolder.addCallback(self);
    }

    public void OnConnectionServiceReady() {
        LogG.d(TAG, "OnConnectionServiceReady");
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // START_MODE is stored globally because onActivityResult later reads it to pick
        // connectAsServer or connectAsClient.
        BluetoothGlobalData.START_MODE = mType == CENTER ? BluetoothGlobalData.SERVER_MODE
                : BluetoothGlobalData.CLIENT_MODE;
        // With the adapter on, a local ball is placed and the connection is started. With it off,
        // the picker opens instead.
        if (btAdapter.isEnabled()) {
            mBall = new Ball(true);
            if (mType == CENTER) {
                // A server is started only while no connectWorker is set in BluetoothGlobalData.
                if (BluetoothGlobalData.connectWorker == null) {
                    mConnection.startServer(4, this.incomingMd, this.maxConnMd,
                            this.msgReceivedMd, this.connLostMd);
                }
            } else
                mConnection.startClient(4, this.incomingMd, this.maxConnMd,
                        this.msgReceivedMd, this.connLostMd);
            self.setTitle("MultiScreen: " + mConnection.getName() + "-" + mConnection.getAddress());
        } else {
            showList();
        }
    }


    /**
     * Sets a Ball(false) as the current ball, then opens the picker. It is also called after each
     * incoming connection and on ui_show_bluetooth_devices.
     */
    public void showList() {
        mBall = new Ball(false);
        Intent serverIntent = new Intent(self, VisualSearchServerActivity.class);
        startActivityForResult(serverIntent, SERVER_LIST_RESULT_CODE);
    }

    /**
     * Gives the first free side in the order RIGHT, LEFT, UP, DOWN. For example, with right and
     * left taken, the next peer gets "ASSIGNMENT:UP". A fifth peer gets no side, but showList
     * still runs for it.
     */
    public void OnIncomingConnection(String address) {
        if (rightDevice.length() < 1) {
            mConnection.sendMessage(address, "ASSIGNMENT:RIGHT");
            rightDevice = address;
        } else if (leftDevice.length() < 1) {
            mConnection.sendMessage(address, "ASSIGNMENT:LEFT");
            leftDevice = address;
        } else if (upDevice.length() < 1) {
            mConnection.sendMessage(address, "ASSIGNMENT:UP");
            upDevice = address;
        } else if (downDevice.length() < 1) {
            mConnection.sendMessage(address, "ASSIGNMENT:DOWN");
            downDevice = address;
        }
        showList();
    }

    public void OnMaxConnectionsReached() {
    }

    /**
     * Only the first side holding the address is cleared. If the ball was last handed to that
     * side, a new local Ball(true) is created. An unknown address changes nothing.
     */
    public void OnConnectionLost(String address) {
        // Looks what position we lost
        if (rightDevice.equals(address)) {
            rightDevice = "";
            if (mPosition == RIGHT) {
                mBall = new Ball(true);
            }
        } else if (leftDevice.equals(address)) {
            leftDevice = "";
            if (mPosition == LEFT) {
                mBall = new Ball(true);
            }
        } else if (upDevice.equals(address)) {
            upDevice = "";
            if (mPosition == UP) {
                mBall = new Ball(true);
            }
        } else if (downDevice.equals(address)) {
            downDevice = "";
            if (mPosition == DOWN) {
                mBall = new Ball(true);
            }
        }

    }

    // We don't do anything with the message for the server
    public void OnMessageReceived(String address, String message) {
    }

    /**
     * lockCanvas can return null while the surface is unavailable; unlocking in finally posts the
     * canvas even if doDraw throws.
     */
    private void draw() {
        Canvas c = null;
        try {
            c = mHolder.lockCanvas();
            if (c != null) {
                doDraw(c);
            }
        } finally {
            if (c != null) {
                mHolder.unlockCanvasAndPost(c);
            }
        }
    }

    private void doDraw(Canvas c) {
        // The surface is cleared to transparent, then filled with black before the ball is drawn.
        c.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        c.drawRect(0, 0, c.getWidth(), c.getHeight(), bgPaint);
        if (mBall == null)
            return;

        float x = mBall.getX();
        float y = mBall.getY();
        // A coordinate of -1 leaves only the black background for this frame.
        if (x == -1 || y == -1)
            return;
        float xv = mBall.getXVelocity();
        // The sprite follows the horizontal direction: negative x velocity uses the left-facing
        // image. Both images are decoded again on every frame.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.android_right);
        if (xv < 0) {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.android_left);
        }
        Paint paint1 = new Paint();
        c.drawBitmap(bitmap, x - 17, y - 23, paint1);
    }

    // This is called when the device list is returned
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the picker is acted on; the picker presets RESULT_CANCELED, so
        // leaving it connects nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == SERVER_LIST_RESULT_CODE) {
            String address = data.getStringExtra(VisualSearchServerActivity.EXTRA_SELECTED_ADDRESS);
            if (BluetoothGlobalData.START_MODE == BluetoothGlobalData.SERVER_MODE) {
                mConnection.connectAsServer(mType, address, this.msgReceivedMd,
                        this.connLostMd);
            } else {
                mConnection.connectAsClient(mType, address, this.msgReceivedMd,
                        this.connLostMd);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mConnection != null)
            mConnection.shutdown();
        MessageDispatcher.Instance().UnRegisterHandler(this);
        super.onDestroy();
    }

    /**
     * Each surface creation starts a fresh thread; surfaceDestroyed stops it and drops the
     * reference.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        pLoop = new PhysicsLoop();
        pLoop.start();
    }

    // Called if the screen dimensions change
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // safeStop returns without waiting for the thread, so a tick already running may
            // finish after this.
            pLoop.safeStop();
        } finally {
            pLoop = null;
        }
    }

    public void sendMsg(String deviceAddress, String msg) {
        if (mConnection != null) {
            mConnection.sendMessage(deviceAddress, msg);
        }
    }

    /**
     * Runs one tick per loop: sleep, draw, step the ball, then either hand the ball off at an edge
     * or bounce it.
     */
    public class PhysicsLoop extends Thread {
        public volatile boolean running = true;

        private PhysicsLoop() {
        }

        @Override
        public void run() {
            // Fire the tik every 5ms and draw frame
            while (running) {
                try {
                    // A 5 ms sleep caps the loop at about 200 ticks per second.
                    Thread.sleep(5);
                    draw();
                    // Read once so the whole tick works on the same ball.
                    Ball mBall = MultiscreenServersActivity.this.mBall;
                    if (mBall != null) {
                        // update returns the side constant of an edge the ball reached; any other
                        // value means no edge and no hand-off.
                        int tik = mBall.update();
                        mBall.setAcceleration(0f, 0f);

                        // Detect whether we hit a boundary
                        if (tik == RIGHT) {
                            // Check if we have smeone on our right
                            if (rightDevice.length() > 1) {
                                // Send data to the client
                                int ret = mConnection.sendMessage(
                                        rightDevice, mBall.getState() + "|2"); // LEFT == 2
                                // A send result of 0 counts as delivered and records the side in
                                // mPosition; any other value bounces the ball instead.
                                if (ret == 0) {
                                    mPosition = RIGHT;
                                } else { // Something went wrong with the
                                    // sending, reject
                                    mBall.doRebound();
                                }
                            } else { // Reject
                                mBall.doRebound();
                            }
                        } else if (tik == LEFT) {
                            // Check if we have someone on our left
                            if (leftDevice.length() > 1) {
                                // Send data to the client
                                int ret = mConnection.sendMessage(
                                        leftDevice, mBall.getState() + "|1"); // RIGHT == 1
                                if (ret == 0) {
                                    mPosition = LEFT;
                                } else { // Something went wrong with the
                                    // sending, reject
                                    mBall.doRebound();
                                }
                            } else { // Reject
                                mBall.doRebound();
                            }
                        } else if (tik == UP) {
                            // Check if we have someone on our up
                            if (upDevice.length() > 1) {
                                // Send data to the client
                                int ret = mConnection.sendMessage(
                                        upDevice, mBall.getState() + "|4"); // DOWN == 4
                                if (ret == 0) {
                                    mPosition = UP;
                                } else { // Something went wrong with the
                                    // sending, reject
                                    mBall.doRebound();
                                }
                            } else { // Reject
                                mBall.doRebound();
                            }
                        } else if (tik == DOWN) {
                            // Check if we have someone on our down
                            if (downDevice.length() > 1) {
                                // Send data to the client
                                int ret = mConnection.sendMessage(
                                        downDevice, mBall.getState() + "|3"); // UP == 3
                                if (ret == 0) {
                                    mPosition = DOWN;
                                } else { // Something went wrong with the
                                    // sending, reject
                                    mBall.doRebound();
                                }
                            } else { // Reject
                                mBall.doRebound();
                            }
                        }
                    }
                } catch (InterruptedException ie) {
                    // safeStop interrupts the sleep, which lands here and ends the loop.
                    running = false;
                }
            }
        }

        /**
         * Clears the flag and interrupts the thread, so a thread in its sleep exits at once
         * instead of after the next tick.
         */
        public void safeStop() {
            running = false;
            interrupt();
        }
    }

    /*MessageHandler Methods - Start*/
    @Override
    public boolean HandleMessage(String msgType, Object arg1, Object arg2) {
        // Types are compared by reference, so senders must pass the MessageDefine constants
        // themselves.
        if (msgType == MessageDefine.ui_show_bluetooth_devices) {
            showList();
        } else if (msgType == MessageDefine.ui_send_bluetooth_message) {
            String content = (String) arg2;
            // arg2 must be a String, or the cast throws. It goes to the address in
            // BluetoothGlobalData.cdv, and nothing is sent while there is no connection.
            this.sendMsg(BluetoothGlobalData.cdv, content);
        }
        // Returns false for every message type.
        return false;
    }

    /*MessageHandler Methods - End*/
}
