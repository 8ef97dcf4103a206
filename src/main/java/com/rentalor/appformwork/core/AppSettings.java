/*
 * Reads and writes typed settings in the private "app_settings" preferences file. Each Item is an
 * inner class bound to its enclosing AppSettings, so items are created through an AppSettings
 * instance and share its preferences. getValue checks that the key is present before calling the
 * subclass's read. setValue calls the subclass's write, or removes the key for null.
 */
package com.rentalor.appformwork.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent settings, one SharedPreferences file. An app declares its own items in a subclass,
 * e.g. {@code public final StringItem LOGIN_USER_CODE = new StringItem("login_user_code", "");}.
 * An item that was never set reads as its default value.
 */
public class AppSettings {

	private final SharedPreferences mPreferences;

	/**
	 * Version of the config dictionary database (see RecruitDataManager); the default is the
	 * version bundled with the app.
	 */
	public final LongItem CONFIG_DB_VER = new LongItem("config_db_ver", 1L);

	public AppSettings(Context context) {
		mPreferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	/**
	 * Holds the key and default of one typed setting and leaves the typed SharedPreferences getter
	 * and putter to the subclass.
	 */
	public abstract class Item<T> {
		protected final String mKey;
		private final T mDefaultValue;

		protected Item(String key, T defaultValue) {
			mKey = key;
			mDefaultValue = defaultValue;
		}

		public T getDefaultValue() {
			return mDefaultValue;
		}

		public T getValue() {
			return mPreferences.contains(mKey) ? read(mPreferences) : mDefaultValue;
		}

		public void setValue(T value) {
			SharedPreferences.Editor editor = mPreferences.edit();
			// Null is stored as absence, so a later getValue returns the default again; for
			// example, setValue(null) on CONFIG_DB_VER makes it read 1L.
			if (value == null) {
				editor.remove(mKey);
			} else {
				write(editor, value);
			}
			// apply updates the in-memory values at once and writes to disk in the background
			// without reporting a failure.
			editor.apply();
		}

		protected abstract T read(SharedPreferences preferences);

		protected abstract void write(SharedPreferences.Editor editor, T value);
	}

	public class StringItem extends Item<String> {
		public StringItem(String key, String defaultValue) {
			super(key, defaultValue);
		}

		@Override
		protected String read(SharedPreferences preferences) {
			return preferences.getString(mKey, getDefaultValue());
		}

		@Override
		protected void write(SharedPreferences.Editor editor, String value) {
			editor.putString(mKey, value);
		}
	}

	public class BooleanItem extends Item<Boolean> {
		public BooleanItem(String key, boolean defaultValue) {
			super(key, defaultValue);
		}

		@Override
		protected Boolean read(SharedPreferences preferences) {
			// The constructor takes a primitive boolean, so the default unboxed here is never
			// null; IntItem and LongItem rely on the same rule.
			return preferences.getBoolean(mKey, getDefaultValue());
		}

		@Override
		protected void write(SharedPreferences.Editor editor, Boolean value) {
			editor.putBoolean(mKey, value);
		}
	}

	public class IntItem extends Item<Integer> {
		public IntItem(String key, int defaultValue) {
			super(key, defaultValue);
		}

		@Override
		protected Integer read(SharedPreferences preferences) {
			return preferences.getInt(mKey, getDefaultValue());
		}

		@Override
		protected void write(SharedPreferences.Editor editor, Integer value) {
			editor.putInt(mKey, value);
		}
	}

	public class LongItem extends Item<Long> {
		public LongItem(String key, long defaultValue) {
			super(key, defaultValue);
		}

		@Override
		protected Long read(SharedPreferences preferences) {
			return preferences.getLong(mKey, getDefaultValue());
		}

		@Override
		protected void write(SharedPreferences.Editor editor, Long value) {
			editor.putLong(mKey, value);
		}
	}

	/**
	 * Stores the constant's name; a stored name the enum does not have reads as the default.
	 */
	public class EnumItem<E extends Enum<E>> extends Item<E> {
		public EnumItem(String key, E defaultValue) {
			super(key, defaultValue);
		}

		@Override
		protected E read(SharedPreferences preferences) {
			String name = preferences.getString(mKey, null);
			// Finds the enum type through the default value, so the default must not be null;
			// getDeclaringClass gives the enum type even for a constant with its own body.
			for (E constant : getDefaultValue().getDeclaringClass().getEnumConstants()) {
				if (constant.name().equals(name)) {
					return constant;
				}
			}
			return getDefaultValue();
		}

		@Override
		protected void write(SharedPreferences.Editor editor, E value) {
			// Only name() is stored, so after a constant is renamed, values saved under the old
			// name read as the default.
			editor.putString(mKey, value.name());
		}
	}
}
