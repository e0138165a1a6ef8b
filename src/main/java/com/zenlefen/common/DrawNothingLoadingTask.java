/*
 * Each hook is empty, and processLoading returns true on its very first call.
 */
package com.zenlefen.common;

/**
 * By doing nothing, loading can finished.
 */
public class DrawNothingLoadingTask implements LoadingTask{

	public void prepareLoading() {}

	public void drawLoading(int frame) { }

	public boolean processLoading() {
		return true;
	}

	public void disposeLoading() { }	

	public void postLoading() {}

}
