/*
 * Shared constants for channel data: charset, block ID, eight-byte magic marker and short size.
 */
package cn.com.fentara.magazine.common.utils.common;

public class ChannelConstants {
	public static final String CONTENT_CHARSET = "UTF-8";
	public static final int CHANNEL_BLOCK_ID = -2012129793;
	static final byte[] V1_MAGIC = { 'l', 't', 'l', 'o', 'v', 'e', 'z', 'h' };
	static final int SHORT_LENGTH = 2;
}
