/*
 * Static HTTP helpers for GET requests and for form or header-only POST requests. Every method
 * builds its own DefaultHttpClient with the same 15-second timeouts and adds an Accept-Devices
 * header. A non-200 reply is logged, the client's connection manager is shut down and null is
 * returned. On success the body stream is returned with the client still open, so the caller reads
 * and closes it. fetchStatusCode instead returns just the code, or -1.
 */
package com.weldazo.http;

import com.weldazo.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {
	
	private static final String TAG = "HttpHelper";
	/**
	 * Milliseconds, used alike for the connection-manager wait, the socket read timeout and the
	 * connect timeout.
	 */
	private static final int TIMEOUT = 15000; //timout 15 seconds;

	
	public static InputStream postWithHeader(String url, String key, String value) {
    	InputStream stream = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams httpParams = httpClient.getParams();
        ConnManagerParams.setTimeout(httpParams, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);

    	// No entity is set, so this POST sends only headers, with an empty body.
    	HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.addHeader("Accept-Devices", "Android"); 
			httpPost.addHeader(key, value);
			// setHeader replaces any earlier header of that name, so a caller key of Content-Type
			// is overridden here.
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			StatusLine statusLine = httpResponse.getStatusLine();
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				LogUtils.LOGW(TAG, "Error " + statusLine.getStatusCode() + " for URL " + url);
				httpClient.getConnectionManager().shutdown();
				return null;
			}
			HttpEntity httpEntity = httpResponse.getEntity();						
			stream = httpEntity.getContent();		

		} catch (ClientProtocolException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
    	// Any caught exception leaves stream null, so callers get the same null as for a non-200
    	// reply.
    	return stream;    	
    }	
	
		
		
	
	 public static int fetchStatusCode(String url){
	        DefaultHttpClient httpClient = new DefaultHttpClient();
	        HttpGet httpGet = new HttpGet(url);
	        int statusCode;
	        
	        httpGet.addHeader("Accept-Devices", "Android");
	        httpGet.addHeader("wm-mmi-sdk", "1");

	        HttpParams httpParams = httpClient.getParams();
	        ConnManagerParams.setTimeout(httpParams, TIMEOUT);
	        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);

			HttpResponse response;
			
			try {
				
				response = httpClient.execute(httpGet);
				/* Check status code */
				statusCode = response.getStatusLine().getStatusCode();
				// Only the code is needed: shutting the client down releases its connection.
				httpClient.getConnectionManager().shutdown();

				// A 404 maps to -1, the same value returned on an IOException, so both read as
				// failure to the caller.
				if(statusCode == HttpStatus.SC_NOT_FOUND)
				{
					return -1;
				}
				else
				{
					return statusCode;
				}
	        } catch (IOException e) {
	        	// Aborting releases the request's connection; the client itself is not shut down
	        	// on this path.
	        	httpGet.abort();
	            e.printStackTrace();
	            return -1;
	        }
	    }

	
	public static InputStream getStream(String url){		
        InputStream is = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        
        httpGet.addHeader("Accept-Devices", "Android");
        httpGet.addHeader("wm-mmi-sdk", "1");

        HttpParams httpParams = httpClient.getParams();
        ConnManagerParams.setTimeout(httpParams, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);

		HttpResponse response;
		
		try {
			
			response = httpClient.execute(httpGet);
			/* Check status code */
			int statusCode = response.getStatusLine().getStatusCode();

			// Unlike fetchStatusCode, any code other than 200 yields null here, not the code
			// itself.
			if(statusCode != HttpStatus.SC_OK)
			{
				LogUtils.LOGW(TAG, "Error " + statusCode + " for URL " + url);
				httpClient.getConnectionManager().shutdown();
				return null;
			}

			// The client is left running so the returned stream can still be read; shutting it
			// down would close the connection.
			is=response.getEntity().getContent();

        } catch (IOException e) {
        	httpGet.abort();
            e.printStackTrace();
        }

		// Null after an IOException, since is is only set on a 200 reply.
		return is;
	}	

	public static InputStream postForm(String url, List<NameValuePair> nameValuePairs)
	{
		// A null agent makes postFormWithAgent skip the User-Agent header.
		return postFormWithAgent(url, nameValuePairs, null);
	}

	public static InputStream postFormWithAgent(String url, List<NameValuePair> nameValuePairs, String userAgent)
	{
        InputStream stream = null;
        DefaultHttpClient httpclient = new DefaultHttpClient(); 

		HttpParams httpParams = httpclient.getParams();
        ConnManagerParams.setTimeout(httpParams, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);

		HttpPost httppost = new HttpPost(url);

		if (userAgent != null)
			httppost.setHeader("User-Agent", userAgent);

		try {             		
	    	httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httppost.addHeader("Accept-Devices", "Android");
			// UrlEncodedFormEntity can throw UnsupportedEncodingException, an IOException, which
			// the catch below swallows, leaving stream null.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));	
		    
		    HttpResponse response = httpclient.execute(httppost);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				LogUtils.LOGW(TAG, "Error " + statusLine.getStatusCode() + " for URL " + url);
				httpclient.getConnectionManager().shutdown();
				return null;
			}
			HttpEntity httpEntity = response.getEntity();
			stream = httpEntity.getContent();	        
		} catch (ClientProtocolException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return stream;
	}	
}
