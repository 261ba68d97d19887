package cn.com.fentara.magezine.util

/** Where a picture's path points: the network, a local file or content Uri, or inline base64 data. */
enum class ImageType {
    NETWORK_IMAGE,
    LOCAL_IMAGE,
    BASE64_IMAGE
}
