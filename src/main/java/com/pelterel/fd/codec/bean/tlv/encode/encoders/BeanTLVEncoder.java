package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContextFactory;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 把带@TLVAttribute字段的bean编码为TLV字节流：每个非空字段依次写入
 * 4字节tag、4字节长度和值；List的值是各非空元素的"4字节长度+值"，嵌套bean的值是它自己的TLV流。
 */
public class BeanTLVEncoder {
	private final TLVEncodeContextFactory encodeContextFactory = new TLVEncodeContextFactory();

	public TLVEncodeContextFactory getEncodeContextFactory() {
		return encodeContextFactory;
	}

	public byte[] encode(Object bean, TLVEncodeContext context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Field field : tlvFields(context.getValueType())) {
				Object value = field.get(bean);
				if (value == null) {
					continue;
				}
				TLVAttribute attr = field.getAnnotation(TLVAttribute.class);
				byte[] bytes = encodeValue(value, attr.charset(), context);
				out.write(ByteBuffer.allocate(8).putInt(attr.tag()).putInt(bytes.length).array());
				out.write(bytes);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("TLV encode failed: " + context.getValueType(), e);
		}
		return out.toByteArray();
	}

	private byte[] encodeValue(Object value, String charset, TLVEncodeContext context) throws Exception {
		if (value instanceof Byte) {
			return new byte[] { (Byte) value };
		} else if (value instanceof Boolean) {
			return new byte[] { (byte) ((Boolean) value ? 1 : 0) };
		} else if (value instanceof Short) {
			return ByteBuffer.allocate(2).putShort((Short) value).array();
		} else if (value instanceof Integer) {
			return ByteBuffer.allocate(4).putInt((Integer) value).array();
		} else if (value instanceof Long) {
			return ByteBuffer.allocate(8).putLong((Long) value).array();
		} else if (value instanceof String) {
			return ((String) value).getBytes(Charset.forName(charset));
		} else if (value instanceof byte[]) {
			return (byte[]) value;
		} else if (value instanceof List) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Object item : (List<?>) value) {
				if (item == null) {
					continue;
				}
				byte[] bytes = encodeValue(item, charset, context);
				out.write(ByteBuffer.allocate(4).putInt(bytes.length).array());
				out.write(bytes);
			}
			return out.toByteArray();
		}
		return encode(value, encodeContextFactory.createEncodeContext(value.getClass(), context));
	}

	/**
	 * 类及其父类中所有带@TLVAttribute的字段，父类的在前
	 */
	public static List<Field> tlvFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		if (type == null || type == Object.class) {
			return fields;
		}
		fields.addAll(tlvFields(type.getSuperclass()));
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(TLVAttribute.class) && !Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
