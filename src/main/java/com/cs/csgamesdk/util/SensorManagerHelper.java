package com.cs.csgamesdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度传感器检测摇动，摇动时回调（登录后用于唤出悬浮窗）
 */
public class SensorManagerHelper implements SensorEventListener {
    /** 摇动速度阈值 */
    private static final int SPEED_THRESHOLD = 3000;
    /** 两次检测的时间间隔 */
    private static final int UPDATE_INTERVAL_TIME = 70;
    private static SensorManagerHelper instance;
    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private boolean registered;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;

    public interface OnShakeListener {
        void onShake();
    }

    private SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized SensorManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SensorManagerHelper(context);
        }
        return instance;
    }

    /** 设置摇动监听并开始检测 */
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (!registered && sensor != null) {
            registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** 停止检测 */
    public static void stop() {
        if (instance != null && instance.registered) {
            instance.sensorManager.unregisterListener(instance);
            instance.registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        if (interval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
