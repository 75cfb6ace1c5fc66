/*
 * Receives the checked radio view id after MainTabController switches tabs; subclasses override
 * onTabChanged.
 */
package com.fenlavio.oep.adapter;

public class TabSelectCallback {
	public void onTabChanged(int checkedId){
		
	}
}
