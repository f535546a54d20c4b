package com.pelterel.fd.util;

public class ByteUtils {

	/**
	 * 按顺序拼接多个字节数组，null视为空数组
	 */
	public static byte[] union(byte[]... arrays) {
		int length = 0;
		for (byte[] array : arrays) {
			length += array == null ? 0 : array.length;
		}
		byte[] result = new byte[length];
		int pos = 0;
		for (byte[] array : arrays) {
			if (array != null) {
				System.arraycopy(array, 0, result, pos, array.length);
				pos += array.length;
			}
		}
		return result;
	}
}
