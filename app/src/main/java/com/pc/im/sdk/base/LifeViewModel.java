package com.pc.im.sdk.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

/**
 * 生命周期观察ViewModel
 **/
public class LifeViewModel extends ViewModel implements LifecycleObserver {
}
