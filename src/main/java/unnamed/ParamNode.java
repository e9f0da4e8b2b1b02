/*
 * Nodes form a tree in which only the root, the node with a null parent, owns the header, footer
 * and param lists. Every add method on a child passes its entry up the parent chain, so the whole
 * tree fills one set of lists. Subclasses supply a name and an init step, and may supply a suffix
 * that the append methods attach to values. readConfig reads two static fields from a class found
 * by name through reflection.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ParamNode {
	public final ParamNode parent;

	public List<AdConfigEntry> headers;
	public List<AdConfigEntry> footers;
	public List<AdConfigEntry> params;

	/**
	 * The lists exist only on the root. On any other node these fields stay null, so read them
	 * through the root.
	 */
	public ParamNode(ParamNode parent) {
		this.parent = parent;
		if (this.parent == null) {
			this.headers = new ArrayList<>();
			this.footers = new ArrayList<>();
			this.params = new ArrayList<>();
		}
	}

	public void addParam(String key, String value) {
		if (parent == null) {
			AdConfigEntry param = new AdConfigEntry();
			param.key = key;
			param.value = value;
			this.params.add(param);
		} else {
			parent.addParam(key, value);
		}
	}

	public void addFooter(String key, String value) {
		if (parent == null) {
			AdConfigEntry param = new AdConfigEntry();
			param.key = key;
			param.value = value;
			this.footers.add(param);
		} else {
			parent.addFooter(key, value);
		}
	}

	public void addHeader(String key, String value) {
		if (parent == null) {
			AdConfigEntry param = new AdConfigEntry();
			param.key = key;
			param.value = value;
			this.headers.add(param);
		} else {
			parent.addHeader(key, value);
		}
	}

	public void addTypedParam(String key, int priority, String value) {
		if (parent == null) {
			AdConfigEntry param = new AdConfigEntry();
			param.key = key;
			param.priority = priority;
			param.value = value;
			this.params.add(param);
		} else {
			parent.addTypedParam(key, priority, value);
		}
	}

	/**
	 * 以当前节点名称添加尾部参数，后缀非空时附加在值之后
	 * @param signStr 参数值，为空时不添加
	 */
	public void appendFooter(String signStr) {
		// A null or empty value adds nothing, and the footer key is always this node's getName().
		if (TextUtils.isEmpty(signStr)) {
			return;
		}
		if (TextUtils.isEmpty(getSuffix())) {
			addFooter(getName(), signStr);
		} else {
			addFooter(getName(), signStr +  StringDecoder.decode("") + getSuffix());
		}
	}

	/**
	 * 添加头部参数，后缀非空时附加在值之后
	 * @param signStr 参数名
	 */
	public void appendHeader(String signStr) {
		// Unlike appendFooter, this method does not check for an empty argument, and signStr
		// becomes the key rather than the value.
		if (TextUtils.isEmpty(getSuffix())) {
			addHeader(signStr, StringDecoder.decode(""));
		} else {
			addHeader(signStr, StringDecoder.decode("") + getSuffix());
		}
	}

	public ConfigModel.ConfigEntry readConfig(String clazzName) {
		ConfigModel.ConfigEntry configEntry = new ConfigModel.ConfigEntry();
		try {
			// get(null) reads static fields: the first is cast to Integer for priority and the
			// second to String for key. Any failure, such as a missing class or field, a
			// non-static field or a different type, lands in the empty catch and the method
			// returns null.
			final Class<?> clazz = Class.forName(clazzName);
			final Field keyEntry = clazz.getDeclaredField(StringDecoder.decode(""));
			final Field valueEntry = clazz.getDeclaredField(StringDecoder.decode(""));
			keyEntry.setAccessible(true);
			valueEntry.setAccessible(true);
			final Object key = keyEntry.get(null);
			final Object value = valueEntry.get(null);
			configEntry.priority = (Integer) key;
			configEntry.key = (String) value;
			return configEntry;
		} catch (Exception e) {
		}

		return null;
	}

	public String getSuffix() {
		return "";
	}

	public String getPrefix() {
		return "";
	}

	public abstract String getName();
	public abstract void init(Context context);
}
