package cn.com.fentara.magazine.backend

import backend.BackendServer
import backend.Codec
import cn.com.fentara.magezine.crypo.AESUtil
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil

/**
 * Starts the backend stand-in with the app's own codec, so its key stays in the app alone. A
 * harness calls [start] in the app's JVM; [main] serves on its own until stopped.
 */
object AppBackend {
    private val codec = object : Codec {
        override fun encrypt(plain: String): String = AESUtil.encrypt(plain)

        override fun decode(encoded: String): String = EncryptionAlgorithmUtil.decode(encoded)
    }

    /** Starts a server on [port] (0 picks a free one) and points the app's hosts at it (backend.url). */
    fun start(port: Int = 0): BackendServer {
        val server = BackendServer(codec)
        server.start(port)
        System.setProperty("backend.url", server.baseUrl())
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8080)
        println("Backend stand-in on ${server.baseUrl()}: run the app with -Dbackend.url=${server.baseUrl()}")
        Thread.currentThread().join()
    }
}
