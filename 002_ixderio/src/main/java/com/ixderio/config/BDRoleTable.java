package com.ixderio.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The access bits of each role for each class of configuration object: the bits for the class
 * (create, list, ...) and the bits for its objects (read, write, delete, ...). A class without
 * bits of its own has the bits of its nearest superclass.
 */
public class BDRoleTable {

	/**
	 * Role, then class, then a pair: index 0 the class bits, index 1 the instance bits.
	 */
	private final Map<String, Map<Class<?>, int[]>> itsBits = new HashMap<String, Map<Class<?>, int[]>>();

	public BDRoleTable() {
	}

	public void setBits(String pRole, Class<?> pClass, int pClassBits, int pInstanceBits) {
		Map<Class<?>, int[]> byClass = itsBits.get(pRole);
		if (byClass == null) {
			byClass = new HashMap<Class<?>, int[]>();
			itsBits.put(pRole, byClass);
		}
		// Setting the same role and class again replaces both bit sets.
		byClass.put(pClass, new int[] { pClassBits, pInstanceBits });
	}

	private int[] bits(String pRole, Class<?> pClass) {
		Map<Class<?>, int[]> byClass = itsBits.get(pRole);
		if (byClass == null) {
			return null;
		}
		// The first class up the chain with an entry wins, so a subclass entry hides its
		// superclass's; interfaces are not looked at.
		for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
			int[] b = byClass.get(c);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	public int getClassBits(String pRole, Class<?> pClass) {
		int[] b = bits(pRole, pClass);
		return b == null ? 0 : b[0];
	}

	public int getInstanceBits(String pRole, Class<?> pClass) {
		int[] b = bits(pRole, pClass);
		return b == null ? 0 : b[1];
	}

	/** True if pRole has all of pBits on the objects of pClass. */
	public boolean hasInstanceBits(String pRole, Class<?> pClass, int pBits) {
		// Every asked bit must be held: holding 3 and asking 6 gives false; asking 0 is always
		// true.
		return (getInstanceBits(pRole, pClass) & pBits) == pBits;
	}

	public boolean hasRole(String pRole) {
		// True for any role given bits by setBits, even bits of 0.
		return itsBits.containsKey(pRole);
	}
}
