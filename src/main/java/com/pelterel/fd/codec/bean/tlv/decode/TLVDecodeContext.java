package com.pelterel.fd.codec.bean.tlv.decode;

/**
 * 解码上下文：要还原的bean类型
 */
public class TLVDecodeContext {
	private final Class<?> valueType;
	private final TLVDecodeContext parent;

	public TLVDecodeContext(Class<?> valueType, TLVDecodeContext parent) {
		this.valueType = valueType;
		this.parent = parent;
	}

	public Class<?> getValueType() {
		return valueType;
	}

	public TLVDecodeContext getParent() {
		return parent;
	}
}
