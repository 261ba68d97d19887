package cn.com.albeza.ui;

/**
 * Told when a content starts (1) and stops (0) loading.
 */
interface StateListener {
    void onStateChanged(int state);
}
