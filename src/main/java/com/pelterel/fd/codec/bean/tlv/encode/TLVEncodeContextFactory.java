package com.pelterel.fd.codec.bean.tlv.encode;

public class TLVEncodeContextFactory {

	public TLVEncodeContext createEncodeContext(Class<?> valueType, TLVEncodeContext parent) {
		return new TLVEncodeContext(valueType, parent);
	}
}
