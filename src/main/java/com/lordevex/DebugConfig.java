/*
 * A compile-time debug switch, set to false here.
 */
package com.lordevex;

/**
 * 调试开关
 */
public final class DebugConfig {

	public static final boolean DEBUG = false;

}
