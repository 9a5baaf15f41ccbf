package com.dorrarel.spmobile.spv4.common;

/**
 * Util class containing the SpMobile modules/menus 
 *
 */
public class ModuleUtil {
	/**
	 * check if the module is enabled
	 * @param moduleId bit position of the module in the configured module mask
	 * @return true/false
	 */
	public static Boolean moduleEnabled(Integer moduleId) {
        // A missing "module" entry enables nothing. A non-numeric entry throws
        // NumberFormatException.
        Long iModule = Configuration.get("module") != null ? Long.parseLong(Configuration.get("module")) : 0l;
        // Example: mask 5 (binary 101) enables ids 0 and 2. Java uses only the low 6 bits of a
        // long shift count, so id 64 would test bit 0.
        return ((iModule >> moduleId) & 1) == 1;
	}
}
