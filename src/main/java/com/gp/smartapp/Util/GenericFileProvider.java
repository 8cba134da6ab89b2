/*
 * Empty FileProvider subclass; every behaviour is inherited unchanged from FileProvider.
 */
package com.gp.smartapp.Util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
