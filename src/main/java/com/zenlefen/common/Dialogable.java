/*
 * Contract for a holder that adds, removes and finds UglyDialog instances, either by instance or
 * by class.
 */
package com.zenlefen.common;

public interface Dialogable {
	boolean isDialogExist(UglyDialog dialog);
	boolean isDialogExist(Class<? extends UglyDialog> dialog_class);
	
	void addDialog(UglyDialog dialog);
	void removeDialog(UglyDialog dialog);
}
