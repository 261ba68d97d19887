package cn.com.albeza.ui;

/**
 * The close button of a link, as of any content.
 */
class LinkCloseListener extends ContentCloseListener {
    LinkCloseListener(AlbezaActivity activity) {
        super(activity);
    }
}
