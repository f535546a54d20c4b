/*
 * Sends multipart POST requests through HttpURLConnection and turns the server reply into a
 * result. uploadPics builds the whole multipart body itself, with one part per image file followed
 * by the text fields, and returns the trimmed response text. upload only sets the headers and
 * hands the raw output stream to a caller-supplied OutputStreamParse, which writes the body. It
 * then treats the first byte of a 200 response as the success flag. The two methods share only the
 * log tag and keep no state between calls.
 */
package com.tordarex.home.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 
 * @类描述：基本功能的封装
 */
public final class HttpUtils {
	private static final String TAG = "dzq";

	/**
	 * 上传图片
	 * @param urlStr 上传地址
	 * @param filepath 图片文件路径列表
	 * @param params 表单参数
	 * @return 服务器返回内容，失败时为空字符串
	 */
	public static String uploadPics(final String urlStr,
			List<String> filepath, Map<String, String> params) {
		// Stays empty unless the whole exchange finishes, so any IOException makes the method
		// return "".
		String res = "";
		// The closing delimiter written later is PREFIX + BOUNDARY + "--" spelled out by hand, so
		// a change here must be matched there.
		String BOUNDARY = "--------boundary"; // 边界标识
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		URL url = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";"
					+ "boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// Each file becomes one part named by its index, e.g. i=0 with "/sdcard/pics/a.png"
			// gives name upload_file0 and filename "a.png"; a path with no "/" gives lastIndexOf
			// -1 and keeps the whole path.
			for (int i = 0; i < filepath.size(); i++) {
				// 文件

				String filename = filepath.get(i).substring(
						filepath.get(i).lastIndexOf("/") + 1);
				Log.i(TAG, "filename= " + filename);
				String name = "name=\"upload_file" + i + "\"";
				String fileName = "\"" + filename + "\"";
				String sb = PREFIX
						+ BOUNDARY
						+ LINE_END
						+
						/**
						 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
						 * filename是文件的名字，包含后缀名的 比如:abc.png
						 */
						"Content-Disposition: form-data; " + name + ";filename="
						+ fileName + LINE_END
						+ "Content-Type: image/jpeg" + LINE_END + LINE_END;
				dos.writeBytes(sb);
				// Copies the file in 1 KB chunks straight after its part header, whatever the real
				// format, since every part declares image/jpeg.
				FileInputStream is = new FileInputStream(filepath.get(i));
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
				}
				// Ends the file part with CRLF so the next boundary line starts on its own line.
				dos.writeBytes(LINE_END);
				is.close();
			}
			StringBuilder sb2 = new StringBuilder();
			// Text fields go after all file parts; a null or empty map writes only the closing
			// delimiter.
			if (params != null && !params.isEmpty()) {
				for (String key : params.keySet()) {
					String value = params.get(key);
					sb2.append("--");
					sb2.append(BOUNDARY);
					sb2.append("\r\n");
					sb2.append("Content-Disposition: form-data; ");
					sb2.append("name=\"");
					sb2.append(key + "\"");
					sb2.append("\r\n");
					sb2.append("\r\n");
					sb2.append(value);
					sb2.append("\r\n");
				}
			}
			sb2.append("----------boundary--" + "\r\n");
			dos.writeBytes(sb2.toString());
			dos.flush();
			Log.i(TAG, "sb2:" + sb2.toString());

			// 响应数据
			if (conn.getResponseCode() == 200) {
				Log.i(TAG, "success");
			}
			// For error statuses HttpURLConnection throws IOException here, which lands in the
			// catch and yields "".
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytes.write(ch);
			}
			// Decodes the collected bytes as UTF-8 and trims surrounding whitespace.
			res = bytes.toString("UTF-8").trim();
			dos.close();

		} catch (IOException e) {
			Log.i(TAG, "IOException: " + e);
			e.printStackTrace();
		}

		return res;
	}

	/**
	@param url 地址
	 * @param data 数据
	 * @param parse 将数据写入输出流
	 * @return 是否上传成功
	 */
	public static boolean upload(String url, final Object data, final OutputStreamParse<byte[]> parse) {
		// Stays false unless a 200 response arrives whose first byte is 1.
		boolean isSuccess = false;
		HttpURLConnection conn = null;
		OutputStream out = null;
		DataInputStream stream = null;
		try {
			URL serverUrl = new URL(url);
			conn = (HttpURLConnection) serverUrl.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.setRequestProperty("Charset", "UTF-8");
			// Only the header names the boundary "******"; the body comes entirely from parse,
			// which must use the same boundary.
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=******");
			out = conn.getOutputStream();
			// data must be a byte[]; any other type throws ClassCastException, which the catch
			// turns into false.
			parse.parser(out, (byte[]) data);
			out.flush();
			// Reading the status sends the request and waits, bounded by the 30-second timeouts
			// set above.
			int code = conn.getResponseCode();

			// Any other status leaves stream null, so the branch below logs FAILED and the result
			// stays false.
			if (code == HttpURLConnection.HTTP_OK) {
				stream = new DataInputStream(conn.getInputStream());
				Log.i(TAG, "HTTP_OK");
			} 
			if(null!=stream){
				// Only the first byte of the reply is read; an empty body throws EOFException and
				// the method returns false.
				byte result = stream.readByte();
				if (result == 1) {
					isSuccess = true;
					Log.i(TAG, "SUCCESS");
				} else {
					Log.i(TAG, "FAILED");
					isSuccess = false;
				}
			} else {
				Log.i(TAG, "FAILED");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "FAILED");
			isSuccess = false;
		} finally {
			// Cleanup errors are swallowed, so they never change the returned result.
			try {
				if (stream != null) {
					stream.close();
				}
				if (out != null) {
					out.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception se) {
			}
		}
		return isSuccess;
	}
	
	
}
