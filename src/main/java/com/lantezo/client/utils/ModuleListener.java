/*
 * Callback for a module view's scroll offset and two alpha values, plus names for two module
 * views.
 */
package com.lantezo.client.utils;

import java.io.Serializable;

public interface ModuleListener extends Serializable {

	void onModuleViewChanged(int scrollY, float alpha, float alphaIn);

	final class ModuleViewNames {
		public final static String MODULE_VIEW_1 = "ModuleView1";
		public final static String MODULE_VIEW_2 = "ModuleView2";
	}
}
