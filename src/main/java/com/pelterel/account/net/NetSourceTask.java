/*
 * Runs one blocking POST on whatever thread executes it. The request bean is TLV-encoded into the
 * body, and the response bytes are read back, gunzipped when the server reports gzip. postMethod
 * does all the network work and returns null on every failure path. run turns that null-or-bytes
 * result into a single listener callback. The three fields are set in the constructor and only
 * read afterwards, and the response stays raw bytes for the listener to decode.
 */
package com.pelterel.account.net;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class NetSourceTask<T extends BaseReq, Q extends BaseResp> implements Runnable {
    private static final String GZIP_ENCODING = "gzip";
    /**
     * 60 * 1000 = 60000 ms is used as both the connect and the read timeout, so a connect or any
     * single read that stalls for a minute throws an IOException and ends in onFailed.
     */
    private static final int MAX_TIMEOUT_TIME = 60 * 1000; // 网络超时

    private OnReslutListener listener;// 回调的listener
    private String url;// 链接地址

    private T req;// request参数,tlv格式

    /**
     * req must be non-null, because postMethod calls req.getClass() before its try block, so a
     * null request throws out of run instead of reaching onFailed.
     */
    public NetSourceTask(String url, OnReslutListener listener,T req) {
        super();
        this.url = url;
        this.listener = listener;
        this.req = req;
    }

    private byte[] postMethod() {
        BeanTLVEncoder encoder = new BeanTLVEncoder();// 编码工具
        TLVEncodeContextFactory encodeContextFactory = encoder.getEncodeContextFactory();
        TLVEncodeContext encodeContext = encodeContextFactory.createEncodeContext(req.getClass(), null);

        byte[] params1 = encoder.encode(req, encodeContext);

        // The array after ByteUtils.union, not params1, is what sets Content-Length and is
        // written, so the header length must come from this final array.
        byte[] params = ByteUtils.union(params1);
        HttpURLConnection conn = null; // 声明HttpURLConnection类型对象
        InputStream is = null;
        GZIPInputStream gzis = null;
        OutputStream os = null;// 声明输出流对象
        ByteArrayOutputStream baos = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection(); // 打开链接

            conn.setReadTimeout(MAX_TIMEOUT_TIME);
            conn.setConnectTimeout(MAX_TIMEOUT_TIME);
            conn.setRequestMethod("POST"); // 设置以POST方式提交
            conn.setDoInput(true); // 设置可输入
            conn.setDoOutput(true); // 设置可输出
            conn.setUseCaches(false); // 设置不使用缓存
            conn.setRequestProperty("Content-Type", "application/x-tar"); // 设置请求正文类型
            // The length must match params.length exactly, because that same array is written in
            // one call below.
            conn.setRequestProperty("Content-Length", String.valueOf(params.length)); // 设置请求正文长度
            // Accepting gzip is why the response handling below checks Content-Encoding before
            // choosing how to read.
            conn.setRequestProperty("Accept-Encoding", "gzip");// 添加gzip压缩头
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");// 设置字符集

            // The body must be fully written and closed before getInputStream, since opening the
            // input stream sends the request and no output can follow it.
            os = conn.getOutputStream(); // 获取输出流对象
            os.write(params); // 写入POST正文
            os.flush(); // 刷新缓冲区
            os.close();

            is = conn.getInputStream();

            // Only exactly 200 is read; a 201 or 204, for example, skips both branches and reaches
            // the final return null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String header = conn.getContentEncoding();
                // The comparison ignores case, so "GZIP" also selects decompression, and a missing
                // header gives null and the plain branch.
                boolean isGzip = header != null && header.equalsIgnoreCase(GZIP_ENCODING);// 判断当前的数据流是否是gzip流

                if (isGzip) {
                    gzis = new GZIPInputStream(is);
                    baos = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    int read = -1;

                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte body takes
                    // reads of 1024, 1024 and 452 bytes.
                    while ((read = gzis.read(b)) != -1) {
                        baos.write(b, 0, read);
                    }
                    byte[] result = baos.toByteArray();

                    // Disconnecting and nulling conn and the streams before returning leaves the
                    // finally block, which still runs after the return, nothing to close twice.
                    conn.disconnect();
                    conn = null;

                    try {
                        if (is != null) {
                            is.close();
                        }
                        gzis.close();
                        baos.close();
                    } catch (Exception e) {
                    }
                    baos = null;
                    gzis = null;
                    is = null;

                    return result;
                } else {
                    baos = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    int read = -1;
                    while ((read = is.read(b)) != -1) {
                        baos.write(b, 0, read);
                    }
                    byte[] result = baos.toByteArray();

                    conn.disconnect();
                    conn = null;

                    try {
                        if (is != null) {
                            is.close();
                        }
                        baos.close();
                    } catch (Exception e) {
                    }
                    baos = null;
                    is = null;

                    return result;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns, and swallows close errors so they
            // cannot replace the null result of a failed request.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (gzis != null) {
                    gzis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void run() {
        // The callback runs on the same thread that runs this task, right after the request
        // finishes.
        byte[] result = postMethod();
        if (result == null) {
            // onFailed always receives null from this class, since no response bean is decoded
            // here, so listeners must accept a null BaseResp.
            listener.onFailed(null);
        } else {
            // A 200 response with an empty body gives an empty non-null array, which still counts
            // as success.
            listener.onSucess(result);
        }
    }

    /**
     * Each run that returns normally calls exactly one of these two methods.
     */
    public interface OnReslutListener {
        public void onSucess(byte[] result);

        public void onFailed(BaseResp baseResp);
    }

}
