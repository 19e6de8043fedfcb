/*
 * Wraps Apache HttpClient for blocking GET and POST calls that return the raw response body as
 * bytes, or null when no usable body comes back. Each call builds a fresh client whose connect and
 * socket timeouts are both timeOut. It copies the given headers onto the request and writes the
 * HTTP status into the shared statusCode field, which GetStatusCode reads afterwards. statusCode
 * is reset to -1 at the start of every call, so it stays -1 when no response arrived. A 301 or 302
 * reply is followed by a GET to its Location header, whatever the first method was. postFile also
 * applies the RuntimeData server headers and parses the reply into a RingMessageP for its
 * callback.
 */
package com.app.hellovoice;

import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.RingMessageP;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpEngine {
	/**
	 * Milliseconds, used for both the connect and the read timeout; 30000 is 30 seconds.
	 */
	private int timeOut = 30000;
	/**
	 * -1 means no status was received by the latest call.
	 */
	private int statusCode = -1;

	public HttpEngine(){
		
	}
	
	public HttpEngine(int _timeoutConnection)
	{
		timeOut = _timeoutConnection;
	}
	
	/**
	 * Default header list; Connection: Close asks the server not to keep the socket open, which
	 * fits the new client built for every call.
	 */
	public static List<NameValuePair> getHeaders() {

		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new BasicNameValuePair("Accept", "*/*"));
		headers.add(new BasicNameValuePair("Connection", "Close"));
		return headers;
	}

	public int GetStatusCode() {
		return statusCode;
	}

	/**
	 * Get 请求
	 * 
	 * @param url
	 *            服务器请求地址
	 * @param headers
	 *            请求头信息
	 * @return 服务器返回数据
	 */
	public byte[] Get(String url, List<NameValuePair> headers) {
		HttpGet httpRequest = new HttpGet(url);
		// The reset means an exception before any response leaves -1 here, not the previous call's
		// status.
		statusCode = -1;
		try {
			//将请求头添加到Get请求
			for (int i = 0; i < headers.size(); i++) {
				// setHeader replaces an earlier header of the same name, so for a name repeated in
				// the list only its last value is sent.
				httpRequest.setHeader(headers.get(i).getName(), headers.get(i)
						.getValue());
			}
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
			HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			
			// Only 200 yields a body; any other 2xx code, such as 204, falls through to null.
			if (statusCode == 200) {
				
				return EntityUtils.toByteArray(httpResponse.getEntity());
			} 
			else if (statusCode == 301 || statusCode == 302) {
				// The first header whose trimmed name matches "location" in any case supplies the
				// target.
				org.apache.http.Header[] hs = httpResponse.getAllHeaders();
				String redirLocation = "";
				if (hs != null && hs.length > 0) {
					for (int i = 0; i < hs.length; i++) {
						if (hs[i].getName().trim().toLowerCase().equals("location")) {
							redirLocation = hs[i].getValue();
							break;
						}
					}
				}

				// Each hop recurses into Get, so statusCode ends as the status of the last hop; a
				// 301 or 302 with no Location returns null.
				if (redirLocation.length() > 0) {
					// 请求重定向URL
					return Get(redirLocation, headers);
				}
			}
		
		} 
		catch (Exception e) {
			// Any exception, including a timeout or a null header list, is printed and becomes a
			// null return.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Post 请求
	 * 
	 * @param url
	 *            服务器请求地址
	 * @param headers
	 *            头信息
	 * @param postParameters
	 *            表单参数
	 * @param utf
	 *            字符格式
	 * @return 服务器返回数据
	 */
	public byte[] Post(String url, List<NameValuePair> headers,
			List<NameValuePair> postParameters, String utf) {
		// Stays null unless a 200 body is read; a redirect returns its own result directly.
		byte[] strResult = null;
		HttpResponse httpResponse = null;
		
		statusCode=-1;
		
		HttpPost httpRequest = new HttpPost(url);
		try {
			// Encodes the pairs as a URL-encoded form in the given charset; an unsupported charset
			// name throws, and the method then returns null.
			HttpEntity httpentity = new UrlEncodedFormEntity(postParameters, utf);
			httpRequest.setEntity(httpentity);
			for (int i = 0; i < headers.size(); i++) {
				httpRequest.setHeader(headers.get(i).getName(), headers.get(i)
						.getValue());
			}
			
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut); 
			HttpConnectionParams.setSoTimeout(httpParameters, timeOut); 
			
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			httpResponse = httpClient.execute(httpRequest);
			statusCode=httpResponse.getStatusLine().getStatusCode();
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toByteArray(httpResponse.getEntity());
			} 
			else if (httpResponse.getStatusLine().getStatusCode()==301 ||
					httpResponse.getStatusLine().getStatusCode()==302)
			{
				org.apache.http.Header[] hs=httpResponse.getAllHeaders();
				String redirLocation="";
				
				if (hs!=null && hs.length>0){
					for (int i=0;i<hs.length;i++){
						if ( hs[i].getName().trim().toLowerCase().equalsIgnoreCase("location") ){
							redirLocation=hs[i].getValue();
							break;
						}
					}
				}
				
				if (redirLocation.length()>0){
					// A redirected POST is sent again as a GET to the Location with the same
					// headers, so the form body is dropped.
					return Get(redirLocation, headers);
				}
			}  
			else if(httpResponse.getStatusLine().getStatusCode()>=400)
			{
				// strResult is already null here, so every status other than 200 or a followed
				// redirect returns null.
				strResult = null;
			}
		} catch (Exception e) {
		}
		// Unlike Get, exceptions are swallowed without output, so statusCode is the only trace: it
		// is -1 when no response arrived.
		return strResult;
	}
	
	/**
	 * Post 请求
	 * 
	 * @param url
	 *            服务器请求地址
	 * @param headers
	 *            头信息
	 * @param postString
	 *            请求体字符串
	 * @param utf
	 *            字符格式
	 * @return 服务器返回数据
	 */
	public byte[] Post(String url, List<NameValuePair> headers,
			String postString, String utf) {
		byte[] strResult = null;
		HttpResponse httpResponse = null;
		statusCode=-1;
		
		HttpPost httpRequest = new HttpPost(url);
		try {
			// The string becomes the raw body, encoded in the given charset; headers from the list
			// are applied afterwards on the same request.
			HttpEntity httpentity = new StringEntity(postString,utf);
			httpRequest.setEntity(httpentity);
			for (int i = 0; i < headers.size(); i++) {
				httpRequest.setHeader(headers.get(i).getName(), headers.get(i)
						.getValue());
			}
			
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut); 
			HttpConnectionParams.setSoTimeout(httpParameters, timeOut); 
			
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			httpResponse = httpClient.execute(httpRequest);
			statusCode=httpResponse.getStatusLine().getStatusCode();
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toByteArray(httpResponse.getEntity());
			} 
			else if (httpResponse.getStatusLine().getStatusCode()==301 ||
					httpResponse.getStatusLine().getStatusCode()==302)
			{
				org.apache.http.Header[] hs=httpResponse.getAllHeaders();
				String redirLocation="";
				
				if (hs!=null && hs.length>0){
					for (int i=0;i<hs.length;i++){
						if ( hs[i].getName().trim().toLowerCase().equalsIgnoreCase("location") ){
							redirLocation=hs[i].getValue();
							break;
						}
					}
				}
				
				if (redirLocation.length()>0){
					return Get(redirLocation, headers);
				}
			}  
			else if(httpResponse.getStatusLine().getStatusCode()>=400)
			{
				strResult = null;
			}
		} catch (Exception e) {
		}
		return strResult;
	}	

	/**
	 * Post 请求
	 * 
	 * @param url
	 *            服务器请求地址
	 * @param headers
	 *            头信息
	 * @param postBytes
	 *            请求体数据
	 * @return 服务器返回数据
	 */
	public byte[] Post(String url, List<NameValuePair> headers, byte[] postBytes) {
		byte[] strResult = null;
		HttpResponse httpResponse = null;
		statusCode=-1;
		HttpPost httpRequest = new HttpPost(url);
		try {
			// The bytes are sent unchanged as the body; the status and redirect handling below
			// matches the other Post overloads.
			HttpEntity httpentity = new ByteArrayEntity(postBytes);
			httpRequest.setEntity(httpentity);
			for (int i = 0; i < headers.size(); i++) {
				httpRequest.setHeader(headers.get(i).getName(), headers.get(i)
						.getValue());
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut); 
			HttpConnectionParams.setSoTimeout(httpParameters, timeOut); 

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			httpResponse = httpClient.execute(httpRequest);
			statusCode=httpResponse.getStatusLine().getStatusCode();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toByteArray(httpResponse.getEntity());
			} 
			else if (httpResponse.getStatusLine().getStatusCode()==301 ||
					httpResponse.getStatusLine().getStatusCode()==302)
			{
				org.apache.http.Header[] hs=httpResponse.getAllHeaders();
				String redirLocation="";
				
				if (hs!=null && hs.length>0){
					for (int i=0;i<hs.length;i++){
						if ( hs[i].getName().trim().toLowerCase().equalsIgnoreCase("location") ){
							redirLocation=hs[i].getValue();
							break;
						}
					}
				}
				
				if (redirLocation.length()>0){
					return Get(redirLocation, headers);
				}
			}  
			else if(httpResponse.getStatusLine().getStatusCode()>=400)
			{
				strResult = null;
			}
		} catch (Exception e) {
		}
		return strResult;
	}

	/**
	 * Blocking upload whose callback runs on the calling thread before the method returns. With a
	 * null url or file, no request is made, the callback is never called, and null is returned.
	 */
	public byte[] postFile(final String url, final File file,
			List<NameValuePair> headers,
			final RequestDataCallback<RingMessageP> callbak) {
		byte[] strResult = null;
		HttpResponse httpResponse = null;
		statusCode = -1;
		if (url != null && file != null) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeOut);
				HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpPost httpRequest = new HttpPost(url);

				for (int i = 0; i < headers.size(); i++) {
					httpRequest.setHeader(headers.get(i).getName(), headers
							.get(i).getValue());
				}
				// 使用服务端请求头
				for (Header h : RuntimeData.getInstance().getServerHeader()) {
					// Server headers are set after the caller's, so on a name clash the server
					// value replaces the caller's value.
					httpRequest.setHeader(h);
				}

				// The whole file is the request body, typed binary/octet-stream, not a multipart
				// form.
				FileEntity fileEntity = new FileEntity(file,
						"binary/octet-stream");
				httpRequest.setEntity(fileEntity);
				httpResponse = httpClient.execute(httpRequest);

				if (httpResponse != null) {
					statusCode = httpResponse.getStatusLine().getStatusCode();
					if (httpResponse.getStatusLine().getStatusCode() == 200) {

						strResult = EntityUtils.toByteArray(httpResponse
								.getEntity());
					} else if (httpResponse.getStatusLine().getStatusCode() == 301
							|| httpResponse.getStatusLine().getStatusCode() == 302) {
						org.apache.http.Header[] hs = httpResponse
								.getAllHeaders();
						String redirLocation = "";

						if (hs != null && hs.length > 0) {
							for (int i = 0; i < hs.length; i++) {
								if (hs[i].getName().trim().toLowerCase()
										.equalsIgnoreCase("location")) {
									redirLocation = hs[i].getValue();
									break;
								}
							}
						}

						if (redirLocation.length() > 0) {
							// Unlike the Post overloads, the redirect result is not returned at
							// once but goes on to JSON parsing and the callback.
							strResult = Get(redirLocation, headers);
						} else {
							strResult = null;
						}
					} else if (httpResponse.getStatusLine().getStatusCode() >= 400) {
						strResult = null;
					}
				}
			} catch (Exception e) {
			}

			Gson gson = new Gson();
			// A null result, from any failure or a body that is not JSON, is passed to the
			// callback as null. Callers must check for it.
			if (strResult != null) {
				RingMessageP task = null;
				try {
					// new String uses the platform default charset to turn the body bytes into
					// text before Gson reads them.
					task = gson.fromJson(new String(strResult), RingMessageP.class);
				} catch (JsonSyntaxException e) {
				}
				callbak.dataCallback(task);
			}
			else{
				callbak.dataCallback(null);
			}
		}
		// The raw bytes are returned even though the callback already received the parsed form, so
		// callers can use either one.
		return strResult;
	}
}
