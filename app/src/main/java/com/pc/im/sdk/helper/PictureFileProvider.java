/*
 * Subclasses the androidx FileProvider without changing any of its behaviour.
 */
package com.pc.im.sdk.helper;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
