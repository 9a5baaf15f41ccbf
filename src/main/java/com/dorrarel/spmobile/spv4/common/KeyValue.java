/*
 * Pairs a key with its display text for list widgets. Equality and hash follow the key alone, and
 * a null key is handled on both sides, so two entries with null keys compare equal and hash to 0.
 */
package com.dorrarel.spmobile.spv4.common;

/**
 * Eintrag fuer Spinner und Auswahllisten: ein Schluessel und die angezeigte Bezeichnung.
 * Zwei Eintraege sind gleich, wenn ihre Schluessel gleich sind; die Bezeichnung zaehlt nicht,
 * so findet ein Suchobjekt mit leerer Bezeichnung (indexOf, getPosition) den Eintrag.
 * Angezeigt wird die Bezeichnung (toString).
 */
public class KeyValue<K, V> {

	private K key;
	private V value;

	public KeyValue(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof KeyValue)) {
			return false;
		}
		// Any KeyValue counts here whatever its type parameters, so the key's own equals decides;
		// an Integer key 5 never equals a Long key 5, because Integer.equals rejects a Long.
		Object otherKey = ((KeyValue<?, ?>) obj).getKey();
		if (key == null) {
			return otherKey == null;
		}
		return key.equals(otherKey);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		return value == null ? "" : value.toString();
	}
}
