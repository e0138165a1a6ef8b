package com.zenlefen.common;

/**
 * An interface only knows to do something and draw it while doing it.
 */
public interface LoadingTask {
	
	/**
	 * Prepare before loading. Maybe load loading graph.
	 */
	void prepareLoading();
	
	/**
	 * Draw during loading.
	 * @param frame the number of times being evoked, for the animation.
	 */
	void drawLoading(int frame);
	
	/*
	 * Some permanent loading here.
	 */
	boolean processLoading();
	
	
	/**
	 * Dispose dirty works when appropriate after game loading finished.
	 */
	void disposeLoading();
	
	/**
	 * Post loading after all loading finished.
	 */
	void postLoading();
}
