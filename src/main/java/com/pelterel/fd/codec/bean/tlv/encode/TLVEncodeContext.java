package com.pelterel.fd.codec.bean.tlv.encode;

/**
 * 编码上下文：要编码的bean类型
 */
public class TLVEncodeContext {
	private final Class<?> valueType;
	private final TLVEncodeContext parent;

	public TLVEncodeContext(Class<?> valueType, TLVEncodeContext parent) {
		this.valueType = valueType;
		this.parent = parent;
	}

	public Class<?> getValueType() {
		return valueType;
	}

	public TLVEncodeContext getParent() {
		return parent;
	}
}
