package cn.com.albeza.ui;

/**
 * The close button of a full-screen preview, as of any content.
 */
class PreviewCloseListener extends ContentCloseListener {
    PreviewCloseListener(AlbezaActivity activity) {
        super(activity);
    }
}
