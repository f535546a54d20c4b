package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把BeanTLVEncoder写出的TLV字节流还原为上下文指定类型的bean，不认识的tag跳过；
 * 流被截断或不是TLV时抛出IllegalArgumentException。
 */
public class BeanTLVDecoder {
	private final TLVDecodeContextFactory decodeContextFactory = new TLVDecodeContextFactory();

	public TLVDecodeContextFactory getDecodeContextFactory() {
		return decodeContextFactory;
	}

	public Object decode(int length, byte[] bytes, TLVDecodeContext context) {
		if (length > bytes.length) {
			throw new IllegalArgumentException("TLV length " + length + " past " + bytes.length + " bytes");
		}
		return decodeBean(ByteBuffer.wrap(bytes, 0, length), context);
	}

	private Object decodeBean(ByteBuffer buffer, TLVDecodeContext context) {
		try {
			Object bean = context.getValueType().newInstance();
			Map<Integer, Field> fields = new HashMap<Integer, Field>();
			for (Field field : BeanTLVEncoder.tlvFields(context.getValueType())) {
				fields.put(field.getAnnotation(TLVAttribute.class).tag(), field);
			}
			while (buffer.hasRemaining()) {
				int tag = buffer.getInt();
				ByteBuffer value = slice(buffer, buffer.getInt());
				Field field = fields.get(tag);
				if (field != null) {
					String charset = field.getAnnotation(TLVAttribute.class).charset();
					field.set(bean, decodeValue(value, field.getType(), field.getGenericType(), charset, context));
				}
			}
			return bean;
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("not a TLV body of " + context.getValueType(), e);
		}
	}

	private static ByteBuffer slice(ByteBuffer buffer, int length) {
		if (length < 0 || length > buffer.remaining()) {
			throw new IllegalArgumentException("TLV value of " + length + " bytes past the end of the body");
		}
		ByteBuffer value = buffer.slice();
		value.limit(length);
		buffer.position(buffer.position() + length);
		return value;
	}

	private Object decodeValue(ByteBuffer value, Class<?> type, Type genericType, String charset,
			TLVDecodeContext context) {
		if (type == Byte.class || type == byte.class) {
			return value.get();
		} else if (type == Boolean.class || type == boolean.class) {
			return value.get() != 0;
		} else if (type == Short.class || type == short.class) {
			return value.getShort();
		} else if (type == Integer.class || type == int.class) {
			return value.getInt();
		} else if (type == Long.class || type == long.class) {
			return value.getLong();
		} else if (type == String.class) {
			byte[] bytes = new byte[value.remaining()];
			value.get(bytes);
			return new String(bytes, Charset.forName(charset));
		} else if (type == byte[].class) {
			byte[] bytes = new byte[value.remaining()];
			value.get(bytes);
			return bytes;
		} else if (List.class.isAssignableFrom(type)) {
			Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			List<Object> list = new ArrayList<Object>();
			while (value.hasRemaining()) {
				list.add(decodeValue(slice(value, value.getInt()), (Class<?>) itemType, itemType, charset, context));
			}
			return list;
		}
		return decodeBean(value, decodeContextFactory.createDecodeContext(type, context));
	}
}
