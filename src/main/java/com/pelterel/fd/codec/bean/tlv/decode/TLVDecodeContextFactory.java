package com.pelterel.fd.codec.bean.tlv.decode;

public class TLVDecodeContextFactory {

	public TLVDecodeContext createDecodeContext(Class<?> valueType, TLVDecodeContext parent) {
		return new TLVDecodeContext(valueType, parent);
	}
}
