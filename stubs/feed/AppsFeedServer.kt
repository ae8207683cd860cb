// Stand-in for the more-apps feed server, which can't be had here: serves the JSON list of apps in
// stubs/apps.json over HTTP on this machine's loopback address, on a free port.
package feed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class AppsFeedServer(feed: File = File("stubs/apps.json")) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/apps.json"

    init {
        server.createContext("/apps.json") { exchange ->
            val body = feed.readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
