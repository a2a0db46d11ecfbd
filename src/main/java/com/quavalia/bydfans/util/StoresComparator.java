/*
 * Orders StoresBean objects by ascending sort key, where a negative difference puts o1 first. Any
 * other object type fails the cast.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;

import java.util.Comparator;

public class StoresComparator implements Comparator {
   
	@Override
	public int compare(Object o1, Object o2) {
		StoresBean mo1=(StoresBean)o1;
		StoresBean mo2=(StoresBean)o2;
		
		return (int) (mo1.getSortKey()-mo2.getSortKey());
	}

}
