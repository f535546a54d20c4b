package com.tordarex.home.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 把数据写入上传的输出流
 */
public interface OutputStreamParse<T> {
	void parser(OutputStream out, T data) throws IOException;
}
