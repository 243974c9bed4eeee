package com.weldazo.config;

import org.apache.http.client.HttpClient;

/**
 * Creates the HTTP clients handed out by HttpClientHolder.
 */
public interface HttpClientFactory {

	/**
	 * Each call makes a client; whether clients are shared is up to the holder.
	 */
	HttpClient createClient();
}
