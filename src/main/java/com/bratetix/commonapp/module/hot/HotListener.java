/*
 * Empty interface in the hot module; declares no methods.
 */
package com.bratetix.commonapp.module.hot;

public interface HotListener {
}
