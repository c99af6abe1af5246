package com.gardabex.basic.binding;

import java.lang.ref.SoftReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List that holds its elements through soft references, so a listener kept only here can be
 * collected. Cleared entries are dropped when the size is read; get may still return null for an
 * entry cleared since.
 */
public class SoftList<T> extends AbstractList<T> {

	private final List<SoftReference<T>> references = new ArrayList<SoftReference<T>>();

	@Override
	public boolean add(T element) {
		return references.add(new SoftReference<T>(element));
	}

	@Override
	public T get(int index) {
		return references.get(index).get();
	}

	@Override
	public T remove(int index) {
		return references.remove(index).get();
	}

	@Override
	public int size() {
		for (Iterator<SoftReference<T>> it = references.iterator(); it.hasNext();) {
			if (it.next().get() == null) {
				it.remove();
			}
		}
		return references.size();
	}
}
