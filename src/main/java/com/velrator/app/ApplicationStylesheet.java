/*
 * Empty subclass giving the app its stylesheet type with all TiStylesheet behaviour inherited.
 */
package com.velrator.app;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
