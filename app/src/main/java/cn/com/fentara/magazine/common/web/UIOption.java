/*
 * Lets web handlers ask the hosting screen for location, top bar changes, full-screen video, exit,
 * sharing and video preloading. Every method defaults to doing nothing, so a screen overrides only
 * what it supports.
 */
package cn.com.fentara.magazine.common.web;

import cn.com.fentara.magazine.common.share.AppShareItem;
import cn.com.fentara.magazine.common.share.ShareResult;
import cn.com.fentara.magazine.common.web.handler.ChangeTopBarItem;
import cn.com.fentara.magazine.common.web.handler.PlayVideoInFullScreenItem;

public interface UIOption {

    default void getAppLocation() {
    }

    default void changeTopBar(ChangeTopBarItem changeTopBarItem) {

    }

    default void fullScreen(PlayVideoInFullScreenItem inFullScreenItem) {

    }

    default void exit() {
    }

    default void openShareLayout(AppShareItem shareItem, ShareResult result) {
    }

    default void preLoadVideo(String videoUrl) {
    }
}
