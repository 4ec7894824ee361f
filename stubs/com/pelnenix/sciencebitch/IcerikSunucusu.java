package com.pelnenix.sciencebitch;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the content server http://content.example, which can't be had here.
 * Serves the files under stubs/content.example by the request's path, 404 for the rest.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort settings (pom.xml).
 */
public class IcerikSunucusu {
	static final File KOK = new File("stubs/content.example");

	public static void baslat() throws IOException {
		HttpServer sunucu;
		try {
			sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1",
					Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
		} catch (BindException e) {
			return; // already running, started from another Robolectric sandbox
		}
		sunucu.createContext("/", istek -> {
			File dosya = new File(KOK, istek.getRequestURI().getPath());
			if (dosya.isFile()) {
				istek.sendResponseHeaders(200, dosya.length());
				Files.copy(dosya.toPath(), istek.getResponseBody());
			} else {
				istek.sendResponseHeaders(404, -1);
			}
			istek.close();
		});
		sunucu.start();
	}
}
