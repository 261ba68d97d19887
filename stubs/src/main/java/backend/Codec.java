package backend;

/**
 * Stand-in for the backend's side of the app's own encodings: whoever starts the server hands it
 * the app's codec (its AESUtil and EncryptionAlgorithmUtil), so the key lives in the app alone.
 */
public interface Codec {

    /** Encrypts a plain text the way the app's AESUtil.decrypt reads it (account info). */
    String encrypt(String plain);

    /** Reads back a value the app encoded with EncryptionAlgorithmUtil.encode (phone, password). */
    String decode(String encoded);
}
